/*
 * Wraps the test layout, whose root is a LinearLayout holding one required Toolbar. inflate builds
 * the tree and calls bind. bind finds the Toolbar by id and returns the binding, or throws an
 * exception naming the id when the Toolbar is absent.
 */
package com.example.dzwxdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.example.dzwxdemo.R;

/**
 * 检测的布局渲染
 */
public final class TestLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar tTestTitle;

  private TestLayoutBinding(@NonNull LinearLayout rootView, @NonNull Toolbar tTestTitle) {
    this.rootView = rootView;
    this.tTestTitle = tTestTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new LinearLayout root instead of parent, so the cast in bind
    // applies to the right view. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.test_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.t_test_title;
      Toolbar tTestTitle = rootView.findViewById(id);
      if (tTestTitle == null) {
        break missingId;
      }

      // This root must be a LinearLayout, unlike the RelativeLayout roots expected by the other
      // bindings here.
      return new TestLayoutBinding((LinearLayout) rootView, tTestTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
