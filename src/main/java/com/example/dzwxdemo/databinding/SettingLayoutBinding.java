/*
 * Wraps the setting layout: a RelativeLayout root with three required children, a Button, a
 * RelativeLayout and a Toolbar. inflate creates the tree and delegates to bind. bind looks up each
 * child by id in a fixed order, then either builds the binding or throws an exception naming the
 * first id it could not find.
 */
package com.example.dzwxdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.example.dzwxdemo.R;

/**
 * 个人设置的布局渲染
 */
public final class SettingLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button logout;

  @NonNull
  public final RelativeLayout settingRlAboutUs;

  @NonNull
  public final Toolbar tSettingTitle;

  private SettingLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button logout,
      @NonNull RelativeLayout settingRlAboutUs, @NonNull Toolbar tSettingTitle) {
    this.rootView = rootView;
    this.logout = logout;
    this.settingRlAboutUs = settingRlAboutUs;
    this.tSettingTitle = tSettingTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the new root rather than parent, which the RelativeLayout
    // cast in bind depends on; parent only supplies layout params.
    View root = inflater.inflate(R.layout.setting_layout, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup leaves the block with id set to that view's id. For example, if
    // setting_rl_about_us is absent, the logout check has already passed and the message names
    // setting_rl_about_us.
    missingId: {
      id = R.id.logout;
      Button logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.setting_rl_about_us;
      RelativeLayout settingRlAboutUs = rootView.findViewById(id);
      if (settingRlAboutUs == null) {
        break missingId;
      }

      id = R.id.t_setting_title;
      Toolbar tSettingTitle = rootView.findViewById(id);
      if (tSettingTitle == null) {
        break missingId;
      }

      // The cast requires the root handed to bind to be a RelativeLayout.
      return new SettingLayoutBinding((RelativeLayout) rootView, logout, settingRlAboutUs,
          tSettingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
