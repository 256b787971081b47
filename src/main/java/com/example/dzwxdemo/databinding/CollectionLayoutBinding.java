/*
 * Binds the collection_layout tree: a RelativeLayout root with a ListView and an androidx Toolbar.
 * inflate hands the inflated root to bind. bind looks up lv_collection_list, then
 * t_collection_title, and throws, naming the first missing id, unless both are present.
 */
package com.example.dzwxdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.example.dzwxdemo.R;

public final class CollectionLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only the ListView reference is held here; this class sets no adapter or listener on it.
   */
  @NonNull
  public final ListView lvCollectionList;

  @NonNull
  public final Toolbar tCollectionTitle;

  private CollectionLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView lvCollectionList, @NonNull Toolbar tCollectionTitle) {
    this.rootView = rootView;
    this.lvCollectionList = lvCollectionList;
    this.tCollectionTitle = tCollectionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root rather than parent. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.collection_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionLayoutBinding bind(@NonNull View rootView) {
    // Falls through to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.lv_collection_list;
      ListView lvCollectionList = rootView.findViewById(id);
      if (lvCollectionList == null) {
        break missingId;
      }

      id = R.id.t_collection_title;
      Toolbar tCollectionTitle = rootView.findViewById(id);
      if (tCollectionTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws.
      return new CollectionLayoutBinding((RelativeLayout) rootView, lvCollectionList,
          tCollectionTitle);
    }
    // If lv_collection_list is missing, the title lookup never runs and only that first id is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
