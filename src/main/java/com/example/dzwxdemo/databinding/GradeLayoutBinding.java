/*
 * Wraps the grade_layout view tree in a holder with typed references to its five required
 * children: two LinearLayouts, two Buttons and an AppCompat Toolbar. Both inflate overloads finish
 * in bind, which searches the root for each id in turn and constructs the holder only once all
 * five are present. A missing id produces a NullPointerException carrying that id's resource name.
 * A root that is not a RelativeLayout produces a ClassCastException.
 */
package com.example.dzwxdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.example.dzwxdemo.R;

public final class GradeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout answerLinearLayout;

  @NonNull
  public final Button tExamClose;

  @NonNull
  public final LinearLayout tExamFrequency;

  @NonNull
  public final Button tExamResit;

  /**
   * This is the androidx AppCompat Toolbar, not android.widget.Toolbar, so the view in the layout
   * must be of that class for the assignment in bind to succeed.
   */
  @NonNull
  public final Toolbar tTakeExamGrade;

  private GradeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout answerLinearLayout, @NonNull Button tExamClose,
      @NonNull LinearLayout tExamFrequency, @NonNull Button tExamResit,
      @NonNull Toolbar tTakeExamGrade) {
    this.rootView = rootView;
    this.answerLinearLayout = answerLinearLayout;
    this.tExamClose = tExamClose;
    this.tExamFrequency = tExamFrequency;
    this.tExamResit = tExamResit;
    this.tTakeExamGrade = tTakeExamGrade;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GradeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GradeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the layout root and not parent is returned and bound.
    // Here parent only supplies layout params, and it is attached manually below when
    // attachToParent asks for it.
    View root = inflater.inflate(R.layout.grade_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GradeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from answer_linear_layout to t_take_exam_grade. The first one that returns null
    // ends the block with id still set to that lookup's value, and the code below names it.
    missingId: {
      id = R.id.answer_linear_layout;
      LinearLayout answerLinearLayout = rootView.findViewById(id);
      if (answerLinearLayout == null) {
        break missingId;
      }

      id = R.id.t_exam_close;
      Button tExamClose = rootView.findViewById(id);
      if (tExamClose == null) {
        break missingId;
      }

      id = R.id.t_exam_frequency;
      LinearLayout tExamFrequency = rootView.findViewById(id);
      if (tExamFrequency == null) {
        break missingId;
      }

      id = R.id.t_exam_resit;
      Button tExamResit = rootView.findViewById(id);
      if (tExamResit == null) {
        break missingId;
      }

      id = R.id.t_take_exam_grade;
      Toolbar tTakeExamGrade = rootView.findViewById(id);
      if (tTakeExamGrade == null) {
        break missingId;
      }

      return new GradeLayoutBinding((RelativeLayout) rootView, answerLinearLayout, tExamClose,
          tExamFrequency, tExamResit, tTakeExamGrade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
