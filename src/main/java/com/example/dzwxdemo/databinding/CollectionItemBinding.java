/*
 * Binds one collection_item tree: a RelativeLayout root with a CircleImageView and a TextView.
 * inflate passes the new root to bind. bind requires collection_image and then collection_name,
 * and throws with the first missing id's resource name.
 */
package com.example.dzwxdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.dzwxdemo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CollectionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * CircleImageView comes from the de.hdodenhof circleimageview library. The layout must declare
   * that class or a subclass under collection_image, or the lookup in bind fails its cast.
   */
  @NonNull
  public final CircleImageView collectionImage;

  @NonNull
  public final TextView collectionName;

  private CollectionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView collectionImage, @NonNull TextView collectionName) {
    this.rootView = rootView;
    this.collectionImage = collectionImage;
    this.collectionName = collectionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the root LayoutParams from parent and
    // leaves adding it to the caller. Passing true calls addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.collection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionItemBinding bind(@NonNull View rootView) {
    // Falls through to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.collection_image;
      CircleImageView collectionImage = rootView.findViewById(id);
      if (collectionImage == null) {
        break missingId;
      }

      id = R.id.collection_name;
      TextView collectionName = rootView.findViewById(id);
      if (collectionName == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a RelativeLayout.
      return new CollectionItemBinding((RelativeLayout) rootView, collectionImage, collectionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
