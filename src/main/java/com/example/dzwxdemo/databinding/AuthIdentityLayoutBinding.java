/*
 * Gives typed access to the auth_identity_layout tree: a RelativeLayout root and nineteen required
 * child views, among them text fields, image buttons, image views, a Spinner, a Button and an
 * androidx Toolbar. inflate builds the tree and hands its root to bind. bind looks up every id in
 * a fixed order and stops at the first one missing, throwing with that id's resource name. A
 * binding exists only once all lookups succeed, so callers can use every public field without null
 * checks, and each field refers to a view inside the tree returned by getRoot.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.example.dzwxdemo.R;

/**
 * All fields are final and assigned once in the private constructor, which only bind calls.
 */
public final class AuthIdentityLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each of the three EditText fields has a matching ImageButton field with an ImgClean suffix;
   * this class only holds them and sets no listeners.
   */
  @NonNull
  public final EditText authFormCertificateNo;

  @NonNull
  public final ImageButton authFormCertificateNoImgClean;

  @NonNull
  public final EditText authFormIdcard;

  @NonNull
  public final ImageButton authFormIdcardImgClean;

  @NonNull
  public final ImageView authFormImgCertificateNo;

  @NonNull
  public final ImageView authFormImgIdcard;

  @NonNull
  public final ImageView authFormImgName;

  @NonNull
  public final ImageView authFormImgSubject;

  @NonNull
  public final EditText authFormName;

  @NonNull
  public final ImageButton authFormNameImgClean;

  @NonNull
  public final Spinner authFormSubject;

  @NonNull
  public final Button authFormSubmit;

  @NonNull
  public final TextView idcardImgText;

  @NonNull
  public final TextView oneInchPhotoText;

  @NonNull
  public final Toolbar tAiTitle;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final ImageView updateIdcardFront;

  @NonNull
  public final ImageView updateIdcardNegative;

  @NonNull
  public final ImageView updateOneInchPhoto;

  /**
   * Parameter order must match the argument order in bind's return statement. Several neighbours
   * share a type, such as the four ImageView parameters from authFormImgCertificateNo to
   * authFormImgSubject, so a swap would still compile and silently bind the wrong view.
   */
  private AuthIdentityLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText authFormCertificateNo,
      @NonNull ImageButton authFormCertificateNoImgClean, @NonNull EditText authFormIdcard,
      @NonNull ImageButton authFormIdcardImgClean, @NonNull ImageView authFormImgCertificateNo,
      @NonNull ImageView authFormImgIdcard, @NonNull ImageView authFormImgName,
      @NonNull ImageView authFormImgSubject, @NonNull EditText authFormName,
      @NonNull ImageButton authFormNameImgClean, @NonNull Spinner authFormSubject,
      @NonNull Button authFormSubmit, @NonNull TextView idcardImgText,
      @NonNull TextView oneInchPhotoText, @NonNull Toolbar tAiTitle,
      @NonNull TextView tvUserAgreement, @NonNull ImageView updateIdcardFront,
      @NonNull ImageView updateIdcardNegative, @NonNull ImageView updateOneInchPhoto) {
    this.rootView = rootView;
    this.authFormCertificateNo = authFormCertificateNo;
    this.authFormCertificateNoImgClean = authFormCertificateNoImgClean;
    this.authFormIdcard = authFormIdcard;
    this.authFormIdcardImgClean = authFormIdcardImgClean;
    this.authFormImgCertificateNo = authFormImgCertificateNo;
    this.authFormImgIdcard = authFormImgIdcard;
    this.authFormImgName = authFormImgName;
    this.authFormImgSubject = authFormImgSubject;
    this.authFormName = authFormName;
    this.authFormNameImgClean = authFormNameImgClean;
    this.authFormSubject = authFormSubject;
    this.authFormSubmit = authFormSubmit;
    this.idcardImgText = idcardImgText;
    this.oneInchPhotoText = oneInchPhotoText;
    this.tAiTitle = tAiTitle;
    this.tvUserAgreement = tvUserAgreement;
    this.updateIdcardFront = updateIdcardFront;
    this.updateIdcardNegative = updateIdcardNegative;
    this.updateOneInchPhoto = updateOneInchPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthIdentityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes produce no LayoutParams, so a container
    // that later adds getRoot() gives it default ones.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthIdentityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself rather than parent, and
    // that root is what bind must receive. The optional addView then attaches it and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.auth_identity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthIdentityLayoutBinding bind(@NonNull View rootView) {
    // Falls through to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.auth_form_certificate_no;
      // findViewById searches the root and all its descendants, so the view may sit at any depth.
      // The result is cast to the local type, so a view of another class under this id throws
      // ClassCastException instead of reaching the null check.
      EditText authFormCertificateNo = rootView.findViewById(id);
      if (authFormCertificateNo == null) {
        break missingId;
      }

      id = R.id.auth_form_certificate_no_img_clean;
      ImageButton authFormCertificateNoImgClean = rootView.findViewById(id);
      if (authFormCertificateNoImgClean == null) {
        break missingId;
      }

      id = R.id.auth_form_idcard;
      EditText authFormIdcard = rootView.findViewById(id);
      if (authFormIdcard == null) {
        break missingId;
      }

      id = R.id.auth_form_idcard_img_clean;
      ImageButton authFormIdcardImgClean = rootView.findViewById(id);
      if (authFormIdcardImgClean == null) {
        break missingId;
      }

      id = R.id.auth_form_img_certificate_no;
      ImageView authFormImgCertificateNo = rootView.findViewById(id);
      if (authFormImgCertificateNo == null) {
        break missingId;
      }

      id = R.id.auth_form_img_idcard;
      ImageView authFormImgIdcard = rootView.findViewById(id);
      if (authFormImgIdcard == null) {
        break missingId;
      }

      id = R.id.auth_form_img_name;
      ImageView authFormImgName = rootView.findViewById(id);
      if (authFormImgName == null) {
        break missingId;
      }

      id = R.id.auth_form_img_subject;
      ImageView authFormImgSubject = rootView.findViewById(id);
      if (authFormImgSubject == null) {
        break missingId;
      }

      id = R.id.auth_form_name;
      EditText authFormName = rootView.findViewById(id);
      if (authFormName == null) {
        break missingId;
      }

      id = R.id.auth_form_name_img_clean;
      ImageButton authFormNameImgClean = rootView.findViewById(id);
      if (authFormNameImgClean == null) {
        break missingId;
      }

      id = R.id.auth_form_subject;
      Spinner authFormSubject = rootView.findViewById(id);
      if (authFormSubject == null) {
        break missingId;
      }

      id = R.id.auth_form_submit;
      Button authFormSubmit = rootView.findViewById(id);
      if (authFormSubmit == null) {
        break missingId;
      }

      id = R.id.idcard_img_text;
      TextView idcardImgText = rootView.findViewById(id);
      if (idcardImgText == null) {
        break missingId;
      }

      id = R.id.one_inch_photo_text;
      TextView oneInchPhotoText = rootView.findViewById(id);
      if (oneInchPhotoText == null) {
        break missingId;
      }

      id = R.id.t_ai_title;
      // The local type is androidx.appcompat.widget.Toolbar, so the layout must use that class or
      // a subclass under t_ai_title; a platform android.widget.Toolbar there would fail the cast.
      Toolbar tAiTitle = rootView.findViewById(id);
      if (tAiTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = rootView.findViewById(id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.update_idcard_front;
      ImageView updateIdcardFront = rootView.findViewById(id);
      if (updateIdcardFront == null) {
        break missingId;
      }

      id = R.id.update_idcard_negative;
      ImageView updateIdcardNegative = rootView.findViewById(id);
      if (updateIdcardNegative == null) {
        break missingId;
      }

      id = R.id.update_one_inch_photo;
      ImageView updateOneInchPhoto = rootView.findViewById(id);
      if (updateOneInchPhoto == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; bind on any other root throws
      // ClassCastException even if all ids are present.
      return new AuthIdentityLayoutBinding((RelativeLayout) rootView, authFormCertificateNo,
          authFormCertificateNoImgClean, authFormIdcard, authFormIdcardImgClean,
          authFormImgCertificateNo, authFormImgIdcard, authFormImgName, authFormImgSubject,
          authFormName, authFormNameImgClean, authFormSubject, authFormSubmit, idcardImgText,
          oneInchPhotoText, tAiTitle, tvUserAgreement, updateIdcardFront, updateIdcardNegative,
          updateOneInchPhoto);
    }
    // For example, if every view up to one_inch_photo_text is found but t_ai_title is not, id is
    // R.id.t_ai_title here and the exception names it. Later ids such as tv_user_agreement are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
