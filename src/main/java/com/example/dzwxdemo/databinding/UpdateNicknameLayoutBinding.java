/*
 * Wraps the nickname-update layout: a RelativeLayout root holding a Button, an EditText and a
 * Toolbar, all required. inflate builds the tree and hands the root to bind. bind finds the three
 * views by id in a fixed order and either constructs the binding or throws an exception naming the
 * first missing id.
 */
package com.example.dzwxdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.example.dzwxdemo.R;

/**
 * Nickname的布局渲染
 */
public final class UpdateNicknameLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnUnlSubmit;

  @NonNull
  public final EditText etUnlNickname;

  @NonNull
  public final Toolbar tUnlTitle;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a non-null view.
   */
  private UpdateNicknameLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnUnlSubmit, @NonNull EditText etUnlNickname, @NonNull Toolbar tUnlTitle) {
    this.rootView = rootView;
    this.btnUnlSubmit = btnUnlSubmit;
    this.etUnlNickname = etUnlNickname;
    this.tUnlTitle = tUnlTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateNicknameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateNicknameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value, not parent; attaching is done separately
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.update_nickname_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateNicknameLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup exits with id holding that view's id. For example, if only t_unl_title is
    // missing, btn_unl_submit and et_unl_nickname pass and the message names t_unl_title.
    missingId: {
      id = R.id.btn_unl_submit;
      Button btnUnlSubmit = rootView.findViewById(id);
      if (btnUnlSubmit == null) {
        break missingId;
      }

      id = R.id.et_unl_nickname;
      EditText etUnlNickname = rootView.findViewById(id);
      if (etUnlNickname == null) {
        break missingId;
      }

      id = R.id.t_unl_title;
      Toolbar tUnlTitle = rootView.findViewById(id);
      if (tUnlTitle == null) {
        break missingId;
      }

      // Reached only when all three views exist. The root must be a RelativeLayout or this cast
      // throws.
      return new UpdateNicknameLayoutBinding((RelativeLayout) rootView, btnUnlSubmit,
          etUnlNickname, tUnlTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
