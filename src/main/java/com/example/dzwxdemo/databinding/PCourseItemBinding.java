/*
 * Binds a p_course_item row: a RelativeLayout root holding a single required TextView. inflate
 * creates the row, optionally adds it to parent, and hands it to bind. bind throws a
 * NullPointerException naming p_course_name if that view is absent, and casts the root to
 * RelativeLayout.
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

public final class PCourseItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView pCourseName;

  private PCourseItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView pCourseName) {
    this.rootView = rootView;
    this.pCourseName = pCourseName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PCourseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PCourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the row's layout params, while attachToRoot false keeps the row detached
    // unless attachToParent asks for the addView below.
    View root = inflater.inflate(R.layout.p_course_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PCourseItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.p_course_name;
      TextView pCourseName = rootView.findViewById(id);
      if (pCourseName == null) {
        break missingId;
      }

      // Reached only when p_course_name was found; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new PCourseItemBinding((RelativeLayout) rootView, pCourseName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
