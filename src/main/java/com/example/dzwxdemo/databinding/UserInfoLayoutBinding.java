/*
 * Holds typed references to the views of the user_info_layout resource, whose root is a
 * RelativeLayout, so callers do not repeat findViewById lookups. Callers either use one of the
 * inflate overloads, which both end in bind, or call bind directly on a root they have already
 * inflated. bind looks up each of the thirteen required child ids in turn and builds an instance
 * only when all of them are found. The first id that finds no view is reported by resource name in
 * a NullPointerException. All fields are final and set once in the private constructor.
 */
package com.example.dzwxdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.example.dzwxdemo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class UserInfoLayoutBinding implements ViewBinding {
  /**
   * Root of the bound layout; bind casts the given view to RelativeLayout, so a root of any other
   * type fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView civUilPhoto;

  @NonNull
  public final Toolbar tUilTitle;

  @NonNull
  public final TextView userInfoIdcard;

  @NonNull
  public final TextView userInfoName;

  @NonNull
  public final TextView userInfoNickname;

  @NonNull
  public final TextView userInfoPhone;

  @NonNull
  public final ImageView userInfoRightPhoto;

  @NonNull
  public final RelativeLayout userInfoRlNickname;

  @NonNull
  public final RelativeLayout userInfoRlPhoto;

  @NonNull
  public final TextView userInfoTextIdcard;

  @NonNull
  public final TextView userInfoTextName;

  @NonNull
  public final TextView userInfoTextNickname;

  @NonNull
  public final TextView userInfoTextPhone;

  /**
   * Private so that instances come only from bind, which has already checked that every view is
   * non-null.
   */
  private UserInfoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView civUilPhoto, @NonNull Toolbar tUilTitle,
      @NonNull TextView userInfoIdcard, @NonNull TextView userInfoName,
      @NonNull TextView userInfoNickname, @NonNull TextView userInfoPhone,
      @NonNull ImageView userInfoRightPhoto, @NonNull RelativeLayout userInfoRlNickname,
      @NonNull RelativeLayout userInfoRlPhoto, @NonNull TextView userInfoTextIdcard,
      @NonNull TextView userInfoTextName, @NonNull TextView userInfoTextNickname,
      @NonNull TextView userInfoTextPhone) {
    this.rootView = rootView;
    this.civUilPhoto = civUilPhoto;
    this.tUilTitle = tUilTitle;
    this.userInfoIdcard = userInfoIdcard;
    this.userInfoName = userInfoName;
    this.userInfoNickname = userInfoNickname;
    this.userInfoPhone = userInfoPhone;
    this.userInfoRightPhoto = userInfoRightPhoto;
    this.userInfoRlNickname = userInfoRlNickname;
    this.userInfoRlPhoto = userInfoRlPhoto;
    this.userInfoTextIdcard = userInfoTextIdcard;
    this.userInfoTextName = userInfoTextName;
    this.userInfoTextNickname = userInfoTextNickname;
    this.userInfoTextPhone = userInfoTextPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing, so the root's XML layout params are not resolved
   * against any container.
   */
  @NonNull
  public static UserInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand afterwards, so root is
    // the layout's own RelativeLayout rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.user_info_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoLayoutBinding bind(@NonNull View rootView) {
    // id records which lookup is in progress, so after a break the code below the block knows
    // which view was missing.
    int id;
    // Labeled block: each failed lookup breaks out of it, skips the constructor call and falls
    // through to the exception.
    missingId: {
      id = R.id.civ_uil_photo;
      CircleImageView civUilPhoto = rootView.findViewById(id);
      if (civUilPhoto == null) {
        break missingId;
      }

      id = R.id.t_uil_title;
      Toolbar tUilTitle = rootView.findViewById(id);
      if (tUilTitle == null) {
        break missingId;
      }

      id = R.id.user_info_idcard;
      TextView userInfoIdcard = rootView.findViewById(id);
      if (userInfoIdcard == null) {
        break missingId;
      }

      id = R.id.user_info_name;
      TextView userInfoName = rootView.findViewById(id);
      if (userInfoName == null) {
        break missingId;
      }

      id = R.id.user_info_nickname;
      TextView userInfoNickname = rootView.findViewById(id);
      if (userInfoNickname == null) {
        break missingId;
      }

      id = R.id.user_info_phone;
      TextView userInfoPhone = rootView.findViewById(id);
      if (userInfoPhone == null) {
        break missingId;
      }

      id = R.id.user_info_right_photo;
      ImageView userInfoRightPhoto = rootView.findViewById(id);
      if (userInfoRightPhoto == null) {
        break missingId;
      }

      id = R.id.user_info_rl_nickname;
      RelativeLayout userInfoRlNickname = rootView.findViewById(id);
      if (userInfoRlNickname == null) {
        break missingId;
      }

      id = R.id.user_info_rl_photo;
      RelativeLayout userInfoRlPhoto = rootView.findViewById(id);
      if (userInfoRlPhoto == null) {
        break missingId;
      }

      id = R.id.user_info_text_idcard;
      TextView userInfoTextIdcard = rootView.findViewById(id);
      if (userInfoTextIdcard == null) {
        break missingId;
      }

      id = R.id.user_info_text_name;
      TextView userInfoTextName = rootView.findViewById(id);
      if (userInfoTextName == null) {
        break missingId;
      }

      id = R.id.user_info_text_nickname;
      TextView userInfoTextNickname = rootView.findViewById(id);
      if (userInfoTextNickname == null) {
        break missingId;
      }

      id = R.id.user_info_text_phone;
      TextView userInfoTextPhone = rootView.findViewById(id);
      if (userInfoTextPhone == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view.
      return new UserInfoLayoutBinding((RelativeLayout) rootView, civUilPhoto, tUilTitle,
          userInfoIdcard, userInfoName, userInfoNickname, userInfoPhone, userInfoRightPhoto,
          userInfoRlNickname, userInfoRlPhoto, userInfoTextIdcard, userInfoTextName,
          userInfoTextNickname, userInfoTextPhone);
    }
    // For example, if user_info_phone is absent, id still holds R.id.user_info_phone, and the
    // message carries that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
