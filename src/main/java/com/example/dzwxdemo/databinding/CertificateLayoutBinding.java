/*
 * Wraps the certificate_layout tree, a RelativeLayout root holding an ImageView and an androidx
 * Toolbar. inflate hands the inflated root to bind. bind looks up certificate, then
 * t_certificate_title, and builds the binding only when both exist, otherwise throwing with the
 * missing id's resource name.
 */
package com.example.dzwxdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.example.dzwxdemo.R;

public final class CertificateLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView certificate;

  @NonNull
  public final Toolbar tCertificateTitle;

  private CertificateLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView certificate, @NonNull Toolbar tCertificateTitle) {
    this.rootView = rootView;
    this.certificate = certificate;
    this.tCertificateTitle = tCertificateTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CertificateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertificateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not parent, is returned and bound; addView then
    // attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.certificate_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertificateLayoutBinding bind(@NonNull View rootView) {
    // Falls through to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.certificate;
      ImageView certificate = rootView.findViewById(id);
      if (certificate == null) {
        break missingId;
      }

      id = R.id.t_certificate_title;
      Toolbar tCertificateTitle = rootView.findViewById(id);
      if (tCertificateTitle == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout fails this cast.
      return new CertificateLayoutBinding((RelativeLayout) rootView, certificate, tCertificateTitle);
    }
    // If certificate is missing, t_certificate_title is never looked up and only the first id
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
