/*
 * Gives field access to the four identified views of the examination_layout layout under its
 * RelativeLayout root: two LinearLayouts, a Button and an androidx Toolbar. inflate creates the
 * tree from R.layout.examination_layout, optionally adds it to a parent, and calls bind. bind
 * finds each view by ID in a fixed order and throws NullPointerException with the resource name of
 * the first one missing.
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

public final class ExaminationLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout examLinearLayout;

    @NonNull
    public final Button tExamCommit;

    /**
     * Typed as LinearLayout despite its name, so the element with ID t_exam_time must be a
     * LinearLayout or subclass, and callers treat it as a container, not a text view.
     */
    @NonNull
    public final LinearLayout tExamTime;

    @NonNull
    public final Toolbar tTakeExamTitle;

    private ExaminationLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout examLinearLayout, @NonNull Button tExamCommit,
            @NonNull LinearLayout tExamTime, @NonNull Toolbar tTakeExamTitle) {
        this.rootView = rootView;
        this.examLinearLayout = examLinearLayout;
        this.tExamCommit = tExamCommit;
        this.tExamTime = tExamTime;
        this.tTakeExamTitle = tTakeExamTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExaminationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with parent null and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExaminationLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here keeps the returned view the layout root; with true LayoutInflater
        // would return the parent instead, and bind would cast the wrong view.
        View root = inflater.inflate(R.layout.examination_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExaminationLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Example: if exam_linear_layout and t_exam_commit are found but t_exam_time is not, id is
        // R.id.t_exam_time when the block is left, and t_take_exam_title is never looked up.
        missingId: {
            id = R.id.exam_linear_layout;
            LinearLayout examLinearLayout = rootView.findViewById(id);
            if (examLinearLayout == null) {
                break missingId;
            }

            id = R.id.t_exam_commit;
            Button tExamCommit = rootView.findViewById(id);
            if (tExamCommit == null) {
                break missingId;
            }

            id = R.id.t_exam_time;
            LinearLayout tExamTime = rootView.findViewById(id);
            if (tExamTime == null) {
                break missingId;
            }

            id = R.id.t_take_exam_title;
            Toolbar tTakeExamTitle = rootView.findViewById(id);
            if (tTakeExamTitle == null) {
                break missingId;
            }

            // Reached only after all four lookups return non-null views; the root cast requires a
            // RelativeLayout.
            return new ExaminationLayoutBinding((RelativeLayout) rootView, examLinearLayout,
                    tExamCommit, tExamTime, tTakeExamTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
