/*
 * Holds typed references to the thirteen required views of login_layout, all under a
 * RelativeLayout root: six ImageViews, two EditTexts, two TextViews, a Button and two
 * ImageButtons. Both inflate overloads inflate without attaching, add the root to parent by hand
 * when asked, and pass it to bind. bind resolves every id in the same order the fields are
 * declared and only then builds the holder through the private constructor, so a caller never sees
 * a binding with a null field. Any absent id aborts with a NullPointerException naming it.
 */
package com.example.dzwxdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.dzwxdemo.R;

public final class LoginLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final ImageView imgPwd;

  @NonNull
  public final ImageView loginBgd;

  @NonNull
  public final TextView loginFormForgetPwd;

  /**
   * A plain ImageView rather than a button; the binding attaches no click handling, so any must be
   * added by the caller.
   */
  @NonNull
  public final ImageView loginFormImgVisible;

  /**
   * The binding stores the EditText view only; any entered text is read from the view by the
   * caller.
   */
  @NonNull
  public final EditText loginFormPhone;

  @NonNull
  public final EditText loginFormPwd;

  @NonNull
  public final TextView loginFormRegister;

  @NonNull
  public final Button loginFormSubmit;

  @NonNull
  public final ImageView loginLogo;

  @NonNull
  public final ImageButton loginTypePhone;

  @NonNull
  public final ImageButton loginTypeWeixin;

  @NonNull
  public final ImageView rectangle3;

  /**
   * Reachable only from bind, which has already checked each argument against null.
   */
  private LoginLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgPhone,
      @NonNull ImageView imgPwd, @NonNull ImageView loginBgd,
      @NonNull TextView loginFormForgetPwd, @NonNull ImageView loginFormImgVisible,
      @NonNull EditText loginFormPhone, @NonNull EditText loginFormPwd,
      @NonNull TextView loginFormRegister, @NonNull Button loginFormSubmit,
      @NonNull ImageView loginLogo, @NonNull ImageButton loginTypePhone,
      @NonNull ImageButton loginTypeWeixin, @NonNull ImageView rectangle3) {
    this.rootView = rootView;
    this.imgPhone = imgPhone;
    this.imgPwd = imgPwd;
    this.loginBgd = loginBgd;
    this.loginFormForgetPwd = loginFormForgetPwd;
    this.loginFormImgVisible = loginFormImgVisible;
    this.loginFormPhone = loginFormPhone;
    this.loginFormPwd = loginFormPwd;
    this.loginFormRegister = loginFormRegister;
    this.loginFormSubmit = loginFormSubmit;
    this.loginLogo = loginLogo;
    this.loginTypePhone = loginTypePhone;
    this.loginTypeWeixin = loginTypeWeixin;
    this.rectangle3 = rectangle3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning parent instead of the inflated layout, while
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.login_layout, parent, false);
    // Valid only with a non-null parent. The one-argument overload passes null together with
    // false, so it never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of this block with id left on that lookup's value. For
    // example, if everything up to login_form_pwd resolves but login_form_register does not, the
    // message names login_form_register's resource.
    missingId: {
      id = R.id.img_phone;
      ImageView imgPhone = rootView.findViewById(id);
      if (imgPhone == null) {
        break missingId;
      }

      id = R.id.img_pwd;
      ImageView imgPwd = rootView.findViewById(id);
      if (imgPwd == null) {
        break missingId;
      }

      id = R.id.login_bgd;
      ImageView loginBgd = rootView.findViewById(id);
      if (loginBgd == null) {
        break missingId;
      }

      id = R.id.login_form_forget_pwd;
      TextView loginFormForgetPwd = rootView.findViewById(id);
      if (loginFormForgetPwd == null) {
        break missingId;
      }

      id = R.id.login_form_img_visible;
      ImageView loginFormImgVisible = rootView.findViewById(id);
      if (loginFormImgVisible == null) {
        break missingId;
      }

      id = R.id.login_form_phone;
      EditText loginFormPhone = rootView.findViewById(id);
      if (loginFormPhone == null) {
        break missingId;
      }

      id = R.id.login_form_pwd;
      EditText loginFormPwd = rootView.findViewById(id);
      if (loginFormPwd == null) {
        break missingId;
      }

      id = R.id.login_form_register;
      TextView loginFormRegister = rootView.findViewById(id);
      if (loginFormRegister == null) {
        break missingId;
      }

      id = R.id.login_form_submit;
      Button loginFormSubmit = rootView.findViewById(id);
      if (loginFormSubmit == null) {
        break missingId;
      }

      id = R.id.login_logo;
      ImageView loginLogo = rootView.findViewById(id);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.login_type_phone;
      ImageButton loginTypePhone = rootView.findViewById(id);
      if (loginTypePhone == null) {
        break missingId;
      }

      id = R.id.login_type_weixin;
      ImageButton loginTypeWeixin = rootView.findViewById(id);
      if (loginTypeWeixin == null) {
        break missingId;
      }

      id = R.id.rectangle_3;
      ImageView rectangle3 = rootView.findViewById(id);
      if (rectangle3 == null) {
        break missingId;
      }

      // The root is cast last, so a wrongly typed root is reported only after all thirteen
      // children are found.
      return new LoginLayoutBinding((RelativeLayout) rootView, imgPhone, imgPwd, loginBgd,
          loginFormForgetPwd, loginFormImgVisible, loginFormPhone, loginFormPwd, loginFormRegister,
          loginFormSubmit, loginLogo, loginTypePhone, loginTypeWeixin, rectangle3);
    }
    // Converts the integer id to its package:type/entry name so the exception text identifies the
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
