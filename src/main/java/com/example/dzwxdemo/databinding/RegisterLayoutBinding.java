/*
 * Gives typed access to every view of the register layout so callers never look children up by id
 * themselves. Either inflate overload builds the layout and hands its root to bind. bind can also
 * be used on a tree that is already inflated. bind finds all 16 required children in a fixed order
 * and passes them to the private constructor; if one is absent it throws instead. The finished
 * binding never changes: each field is set once, and getRoot returns the RelativeLayout that bind
 * received.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.example.dzwxdemo.R;

/**
 * Register的布局渲染
 */
public final class RegisterLayoutBinding implements ViewBinding {
  /**
   * The root of the bound tree: the very object passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is non-null after construction, because bind throws before it reaches
   * the constructor if any lookup returns null.
   */
  @NonNull
  public final Button registerFormBtnCaptcha;

  @NonNull
  public final EditText registerFormCaptcha;

  @NonNull
  public final ImageView registerFormImgCaptcha;

  @NonNull
  public final ImageButton registerFormImgClean;

  @NonNull
  public final ImageView registerFormImgLock;

  @NonNull
  public final ImageView registerFormImgPhone;

  @NonNull
  public final ImageView registerFormImgRelock;

  @NonNull
  public final ImageView registerFormImgRevisible;

  @NonNull
  public final ImageView registerFormImgVisible;

  @NonNull
  public final RelativeLayout registerFormLayoutCaptcha;

  @NonNull
  public final EditText registerFormPhone;

  @NonNull
  public final EditText registerFormPwd;

  @NonNull
  public final EditText registerFormRepwd;

  @NonNull
  public final Button registerFormSubmit;

  @NonNull
  public final Toolbar tRTitle;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded. Several
   * parameters share a type (six ImageViews, four EditTexts, two Buttons), so a swapped argument
   * in bind would still compile and would put a view in the wrong field.
   */
  private RegisterLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button registerFormBtnCaptcha, @NonNull EditText registerFormCaptcha,
      @NonNull ImageView registerFormImgCaptcha, @NonNull ImageButton registerFormImgClean,
      @NonNull ImageView registerFormImgLock, @NonNull ImageView registerFormImgPhone,
      @NonNull ImageView registerFormImgRelock, @NonNull ImageView registerFormImgRevisible,
      @NonNull ImageView registerFormImgVisible,
      @NonNull RelativeLayout registerFormLayoutCaptcha, @NonNull EditText registerFormPhone,
      @NonNull EditText registerFormPwd, @NonNull EditText registerFormRepwd,
      @NonNull Button registerFormSubmit, @NonNull Toolbar tRTitle,
      @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.registerFormBtnCaptcha = registerFormBtnCaptcha;
    this.registerFormCaptcha = registerFormCaptcha;
    this.registerFormImgCaptcha = registerFormImgCaptcha;
    this.registerFormImgClean = registerFormImgClean;
    this.registerFormImgLock = registerFormImgLock;
    this.registerFormImgPhone = registerFormImgPhone;
    this.registerFormImgRelock = registerFormImgRelock;
    this.registerFormImgRevisible = registerFormImgRevisible;
    this.registerFormImgVisible = registerFormImgVisible;
    this.registerFormLayoutCaptcha = registerFormLayoutCaptcha;
    this.registerFormPhone = registerFormPhone;
    this.registerFormPwd = registerFormPwd;
    this.registerFormRepwd = registerFormRepwd;
    this.registerFormSubmit = registerFormSubmit;
    this.tRTitle = tRTitle;
    this.tvUserAgreement = tvUserAgreement;
  }

  /**
   * Returns the stored root rather than searching again, so every call yields the same instance.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached; the
   * caller decides where the view goes.
   */
  @NonNull
  public static RegisterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it directly.
   */
  @NonNull
  public static RegisterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching. With false the inflater returns the new root and uses
    // parent only to build its layout params. With true it would return parent, and bind would
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.register_layout, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if an id is missing the exception is thrown after
      // the view is already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a RelativeLayout and that contains all 16 ids. findViewById
   * searches the root and all its descendants, so nesting depth does not matter. A root of another
   * type passes every lookup and then fails at the cast in the return statement.
   */
  @NonNull
  public static RegisterLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. id still holds the
    // id just tried, so the code after the block reports the first missing view in lookup order.
    // For example, if both register_form_btn_captcha and register_form_captcha are absent, only
    // register_form_btn_captcha is named, because it is checked first.
    missingId: {
      id = R.id.register_form_btn_captcha;
      // findViewById is generic, so this assignment infers Button. A view with this id of an
      // unrelated type throws ClassCastException here instead of breaking out of the block.
      Button registerFormBtnCaptcha = rootView.findViewById(id);
      if (registerFormBtnCaptcha == null) {
        break missingId;
      }

      id = R.id.register_form_captcha;
      EditText registerFormCaptcha = rootView.findViewById(id);
      if (registerFormCaptcha == null) {
        break missingId;
      }

      id = R.id.register_form_img_captcha;
      ImageView registerFormImgCaptcha = rootView.findViewById(id);
      if (registerFormImgCaptcha == null) {
        break missingId;
      }

      id = R.id.register_form_img_clean;
      ImageButton registerFormImgClean = rootView.findViewById(id);
      if (registerFormImgClean == null) {
        break missingId;
      }

      id = R.id.register_form_img_lock;
      ImageView registerFormImgLock = rootView.findViewById(id);
      if (registerFormImgLock == null) {
        break missingId;
      }

      id = R.id.register_form_img_phone;
      ImageView registerFormImgPhone = rootView.findViewById(id);
      if (registerFormImgPhone == null) {
        break missingId;
      }

      id = R.id.register_form_img_relock;
      ImageView registerFormImgRelock = rootView.findViewById(id);
      if (registerFormImgRelock == null) {
        break missingId;
      }

      id = R.id.register_form_img_revisible;
      ImageView registerFormImgRevisible = rootView.findViewById(id);
      if (registerFormImgRevisible == null) {
        break missingId;
      }

      id = R.id.register_form_img_visible;
      ImageView registerFormImgVisible = rootView.findViewById(id);
      if (registerFormImgVisible == null) {
        break missingId;
      }

      id = R.id.register_form_layout_captcha;
      RelativeLayout registerFormLayoutCaptcha = rootView.findViewById(id);
      if (registerFormLayoutCaptcha == null) {
        break missingId;
      }

      id = R.id.register_form_phone;
      EditText registerFormPhone = rootView.findViewById(id);
      if (registerFormPhone == null) {
        break missingId;
      }

      id = R.id.register_form_pwd;
      EditText registerFormPwd = rootView.findViewById(id);
      if (registerFormPwd == null) {
        break missingId;
      }

      id = R.id.register_form_repwd;
      EditText registerFormRepwd = rootView.findViewById(id);
      if (registerFormRepwd == null) {
        break missingId;
      }

      id = R.id.register_form_submit;
      Button registerFormSubmit = rootView.findViewById(id);
      if (registerFormSubmit == null) {
        break missingId;
      }

      id = R.id.t_r_title;
      Toolbar tRTitle = rootView.findViewById(id);
      if (tRTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = rootView.findViewById(id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // Reached only when all 16 lookups found a view.
      return new RegisterLayoutBinding((RelativeLayout) rootView, registerFormBtnCaptcha,
          registerFormCaptcha, registerFormImgCaptcha, registerFormImgClean, registerFormImgLock,
          registerFormImgPhone, registerFormImgRelock, registerFormImgRevisible,
          registerFormImgVisible, registerFormLayoutCaptcha, registerFormPhone, registerFormPwd,
          registerFormRepwd, registerFormSubmit, tRTitle, tvUserAgreement);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message is
    // readable. It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means no binding is ever returned with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
