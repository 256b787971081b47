/*
 * Wraps the user-agreement layout: a RelativeLayout root with a required TextView and a required
 * Toolbar. inflate creates the tree and delegates to bind, which finds both views by id and builds
 * the binding, or throws an exception naming the id that is absent.
 */
package com.example.dzwxdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.example.dzwxdemo.R;

/**
 * UserAgreement的布局渲染
 */
public final class UserAgreementLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView agreementContent;

  @NonNull
  public final Toolbar tUaToolbar;

  private UserAgreementLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView agreementContent, @NonNull Toolbar tUaToolbar) {
    this.rootView = rootView;
    this.agreementContent = agreementContent;
    this.tUaToolbar = tUaToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAgreementLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserAgreementLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root instead of parent, which bind then casts. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.user_agreement_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserAgreementLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup leaves this block with id still set to the id just tried. If both views are
    // absent, agreement_content is reported, because it is checked first.
    missingId: {
      id = R.id.agreement_content;
      TextView agreementContent = rootView.findViewById(id);
      if (agreementContent == null) {
        break missingId;
      }

      id = R.id.t_ua_toolbar;
      Toolbar tUaToolbar = rootView.findViewById(id);
      if (tUaToolbar == null) {
        break missingId;
      }

      return new UserAgreementLayoutBinding((RelativeLayout) rootView, agreementContent,
          tUaToolbar);
    }
    // Turns the numeric id into its resource name for the message. Resources.NotFoundException is
    // thrown instead if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
