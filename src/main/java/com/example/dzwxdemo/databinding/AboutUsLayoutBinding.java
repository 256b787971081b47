/*
 * Turns the about_us_layout tree into a typed handle on its LinearLayout root and three child
 * views. Both inflate overloads end in bind. bind checks each required id under the root in a
 * fixed order. It then either calls the private constructor or throws, naming the first id it did
 * not find, so every field of a built instance holds a non-null view.
 */
package com.example.dzwxdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.dzwxdemo.R;

public final class AboutUsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView aboutUsLogo;

  @NonNull
  public final TextView userAgreement;

  @NonNull
  public final TextView versionName;

  private AboutUsLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView aboutUsLogo,
      @NonNull TextView userAgreement, @NonNull TextView versionName) {
    this.rootView = rootView;
    this.aboutUsLogo = aboutUsLogo;
    this.userAgreement = userAgreement;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutUsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutUsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false this call returns the layout's own root, which is what bind needs,
    // while a non-null parent still supplies its layout params. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.about_us_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutUsLayoutBinding bind(@NonNull View rootView) {
    // Falls through to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.about_us_logo;
      ImageView aboutUsLogo = rootView.findViewById(id);
      if (aboutUsLogo == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      TextView userAgreement = rootView.findViewById(id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.version_name;
      TextView versionName = rootView.findViewById(id);
      if (versionName == null) {
        break missingId;
      }

      return new AboutUsLayoutBinding((LinearLayout) rootView, aboutUsLogo, userAgreement,
          versionName);
    }
    // If only version_name is absent, id still holds R.id.version_name here and the message ends
    // with its name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
