/*
 * Resolves the views of the fragment_my layout into one immutable holder, so callers reach each
 * child through a typed final field instead of repeated lookups. Callers either inflate the layout
 * through one of the inflate overloads, both of which end in bind, or hand an already inflated
 * root straight to bind. bind looks up all fourteen child ids in a fixed order and builds the
 * holder only when every one is found. Otherwise it throws, naming the first absent id. The root
 * itself must be a RelativeLayout, because bind casts it and getRoot returns it as one.
 */
package com.example.dzwxdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.dzwxdemo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentMyBinding implements ViewBinding {
  /**
   * The view handed to bind, kept so getRoot can return it; every child field below was found
   * inside it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnFmCertificate;

  @NonNull
  public final RelativeLayout btnFmCollection;

  @NonNull
  public final RelativeLayout btnFmExam;

  @NonNull
  public final RelativeLayout btnFmFootprint;

  /**
   * The type comes from the CircleImageView library, so the view under civ_fm_profile_photo must
   * be of that class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView civFmProfilePhoto;

  @NonNull
  public final ImageButton ibFmSetting;

  /**
   * Typed as a RelativeLayout and bound to ib_fm_user_info, so callers get a layout container
   * here, not an ImageButton like ibFmSetting.
   */
  @NonNull
  public final RelativeLayout ibFmUserInfo;

  @NonNull
  public final ImageView imgFmCertificate;

  @NonNull
  public final ImageView imgFmCollection;

  @NonNull
  public final ImageView imgFmExam;

  @NonNull
  public final ImageView imgFmFootprint;

  @NonNull
  public final RelativeLayout rlFmUserInfo;

  @NonNull
  public final TextView tvFmNickname;

  @NonNull
  public final TextView tvFmPhone;

  /**
   * Private, so instances come only from bind, which has checked every argument against null
   * before calling this.
   */
  private FragmentMyBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnFmCertificate, @NonNull RelativeLayout btnFmCollection,
      @NonNull RelativeLayout btnFmExam, @NonNull RelativeLayout btnFmFootprint,
      @NonNull CircleImageView civFmProfilePhoto, @NonNull ImageButton ibFmSetting,
      @NonNull RelativeLayout ibFmUserInfo, @NonNull ImageView imgFmCertificate,
      @NonNull ImageView imgFmCollection, @NonNull ImageView imgFmExam,
      @NonNull ImageView imgFmFootprint, @NonNull RelativeLayout rlFmUserInfo,
      @NonNull TextView tvFmNickname, @NonNull TextView tvFmPhone) {
    this.rootView = rootView;
    this.btnFmCertificate = btnFmCertificate;
    this.btnFmCollection = btnFmCollection;
    this.btnFmExam = btnFmExam;
    this.btnFmFootprint = btnFmFootprint;
    this.civFmProfilePhoto = civFmProfilePhoto;
    this.ibFmSetting = ibFmSetting;
    this.ibFmUserInfo = ibFmUserInfo;
    this.imgFmCertificate = imgFmCertificate;
    this.imgFmCollection = imgFmCollection;
    this.imgFmExam = imgFmExam;
    this.imgFmFootprint = imgFmFootprint;
    this.rlFmUserInfo = rlFmUserInfo;
    this.tvFmNickname = tvFmNickname;
    this.tvFmPhone = tvFmPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container; use the
    // three-argument form when the root will be placed in a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand afterwards. The inflater still uses parent to build
    // layout params, but it returns the layout root itself rather than parent, and bind needs that
    // root.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names exactly the view
    // that was missing.
    int id;
    // Each lookup breaks out of this labeled block on the first null, skipping the constructor, so
    // the order below decides which id is reported. For example, if btn_fm_certificate is found
    // but btn_fm_collection is not, the block stops at the second lookup and the message names
    // btn_fm_collection's resource.
    missingId: {
      id = R.id.btn_fm_certificate;
      RelativeLayout btnFmCertificate = rootView.findViewById(id);
      if (btnFmCertificate == null) {
        break missingId;
      }

      id = R.id.btn_fm_collection;
      RelativeLayout btnFmCollection = rootView.findViewById(id);
      if (btnFmCollection == null) {
        break missingId;
      }

      id = R.id.btn_fm_exam;
      RelativeLayout btnFmExam = rootView.findViewById(id);
      if (btnFmExam == null) {
        break missingId;
      }

      id = R.id.btn_fm_footprint;
      RelativeLayout btnFmFootprint = rootView.findViewById(id);
      if (btnFmFootprint == null) {
        break missingId;
      }

      id = R.id.civ_fm_profile_photo;
      CircleImageView civFmProfilePhoto = rootView.findViewById(id);
      if (civFmProfilePhoto == null) {
        break missingId;
      }

      id = R.id.ib_fm_setting;
      ImageButton ibFmSetting = rootView.findViewById(id);
      if (ibFmSetting == null) {
        break missingId;
      }

      id = R.id.ib_fm_user_info;
      RelativeLayout ibFmUserInfo = rootView.findViewById(id);
      if (ibFmUserInfo == null) {
        break missingId;
      }

      id = R.id.img_fm_certificate;
      ImageView imgFmCertificate = rootView.findViewById(id);
      if (imgFmCertificate == null) {
        break missingId;
      }

      id = R.id.img_fm_collection;
      ImageView imgFmCollection = rootView.findViewById(id);
      if (imgFmCollection == null) {
        break missingId;
      }

      id = R.id.img_fm_exam;
      ImageView imgFmExam = rootView.findViewById(id);
      if (imgFmExam == null) {
        break missingId;
      }

      id = R.id.img_fm_footprint;
      ImageView imgFmFootprint = rootView.findViewById(id);
      if (imgFmFootprint == null) {
        break missingId;
      }

      id = R.id.rl_fm_user_info;
      RelativeLayout rlFmUserInfo = rootView.findViewById(id);
      if (rlFmUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_fm_nickname;
      TextView tvFmNickname = rootView.findViewById(id);
      if (tvFmNickname == null) {
        break missingId;
      }

      id = R.id.tv_fm_phone;
      TextView tvFmPhone = rootView.findViewById(id);
      if (tvFmPhone == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a RelativeLayout, even if
      // all fourteen children were found.
      return new FragmentMyBinding((RelativeLayout) rootView, btnFmCertificate, btnFmCollection,
          btnFmExam, btnFmFootprint, civFmProfilePhoto, ibFmSetting, ibFmUserInfo,
          imgFmCertificate, imgFmCollection, imgFmExam, imgFmFootprint, rlFmUserInfo, tvFmNickname,
          tvFmPhone);
    }
    // getResourceName gives the full package:type/entry form of the id, so the error points at the
    // layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an exception and never a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
