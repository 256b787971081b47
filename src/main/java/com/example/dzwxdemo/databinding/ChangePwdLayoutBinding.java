/*
 * Binds the change_pwd_layout tree: a RelativeLayout root, two EditText fields, four ImageViews, a
 * submit Button and an androidx Toolbar. inflate produces the root and passes it to bind. bind
 * resolves the eight ids in the same order as the fields and throws at the first one absent. A
 * built instance is immutable and exposes every view as non-null; this class sets no listeners,
 * leaving input handling to its callers.
 */
package com.example.dzwxdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.example.dzwxdemo.R;

public final class ChangePwdLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView changePwdFormImgLock;

  @NonNull
  public final ImageView changePwdFormImgRelock;

  @NonNull
  public final ImageView changePwdFormImgRevisible;

  @NonNull
  public final ImageView changePwdFormImgVisible;

  @NonNull
  public final EditText changePwdFormPwd;

  @NonNull
  public final EditText changePwdFormRepwd;

  @NonNull
  public final Button changePwdFormSubmit;

  @NonNull
  public final Toolbar tChangePwdTitle;

  /**
   * Parameters are positional, and bind passes them in the same order. The four ImageView
   * parameters sit next to each other, as do the two EditText parameters, so swapping
   * changePwdFormPwd and changePwdFormRepwd would compile and bind the wrong fields.
   */
  private ChangePwdLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView changePwdFormImgLock, @NonNull ImageView changePwdFormImgRelock,
      @NonNull ImageView changePwdFormImgRevisible, @NonNull ImageView changePwdFormImgVisible,
      @NonNull EditText changePwdFormPwd, @NonNull EditText changePwdFormRepwd,
      @NonNull Button changePwdFormSubmit, @NonNull Toolbar tChangePwdTitle) {
    this.rootView = rootView;
    this.changePwdFormImgLock = changePwdFormImgLock;
    this.changePwdFormImgRelock = changePwdFormImgRelock;
    this.changePwdFormImgRevisible = changePwdFormImgRevisible;
    this.changePwdFormImgVisible = changePwdFormImgVisible;
    this.changePwdFormPwd = changePwdFormPwd;
    this.changePwdFormRepwd = changePwdFormRepwd;
    this.changePwdFormSubmit = changePwdFormSubmit;
    this.tChangePwdTitle = tChangePwdTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePwdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from its layout_ attributes until some
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePwdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent generate the root's LayoutParams while
    // still returning the root itself for bind. attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.change_pwd_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePwdLayoutBinding bind(@NonNull View rootView) {
    // Falls through to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.change_pwd_form_img_lock;
      ImageView changePwdFormImgLock = rootView.findViewById(id);
      if (changePwdFormImgLock == null) {
        break missingId;
      }

      id = R.id.change_pwd_form_img_relock;
      ImageView changePwdFormImgRelock = rootView.findViewById(id);
      if (changePwdFormImgRelock == null) {
        break missingId;
      }

      id = R.id.change_pwd_form_img_revisible;
      ImageView changePwdFormImgRevisible = rootView.findViewById(id);
      if (changePwdFormImgRevisible == null) {
        break missingId;
      }

      id = R.id.change_pwd_form_img_visible;
      ImageView changePwdFormImgVisible = rootView.findViewById(id);
      if (changePwdFormImgVisible == null) {
        break missingId;
      }

      id = R.id.change_pwd_form_pwd;
      // findViewById searches the whole subtree below the root, and the cast to EditText throws
      // ClassCastException if another view type carries this id.
      EditText changePwdFormPwd = rootView.findViewById(id);
      if (changePwdFormPwd == null) {
        break missingId;
      }

      id = R.id.change_pwd_form_repwd;
      EditText changePwdFormRepwd = rootView.findViewById(id);
      if (changePwdFormRepwd == null) {
        break missingId;
      }

      id = R.id.change_pwd_form_submit;
      Button changePwdFormSubmit = rootView.findViewById(id);
      if (changePwdFormSubmit == null) {
        break missingId;
      }

      id = R.id.t_change_pwd_title;
      Toolbar tChangePwdTitle = rootView.findViewById(id);
      if (tChangePwdTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws, even after every lookup succeeded.
      return new ChangePwdLayoutBinding((RelativeLayout) rootView, changePwdFormImgLock,
          changePwdFormImgRelock, changePwdFormImgRevisible, changePwdFormImgVisible,
          changePwdFormPwd, changePwdFormRepwd, changePwdFormSubmit, tChangePwdTitle);
    }
    // For example, when both password fields are found but change_pwd_form_submit is not, id is
    // that button's id and the message ends with its name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
