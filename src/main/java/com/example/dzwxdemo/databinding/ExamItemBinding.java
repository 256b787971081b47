/*
 * Holds the RelativeLayout root of the exam_item layout and its three TextViews exam_grade,
 * exam_name and exam_time. Callers go through inflate, which creates a detached tree or one added
 * to a given parent, and then bind. bind resolves each view by ID and throws NullPointerException
 * naming the first ID it cannot find.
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

public final class ExamItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView examGrade;

    @NonNull
    public final TextView examName;

    @NonNull
    public final TextView examTime;

    private ExamItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView examGrade,
            @NonNull TextView examName, @NonNull TextView examTime) {
        this.rootView = rootView;
        this.examGrade = examGrade;
        this.examName = examName;
        this.examTime = examTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExamItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater creates no layout parameters for the root from its
        // XML attributes; pass a parent through the three-argument overload when those attributes
        // matter.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExamItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so the inflated RelativeLayout, not the parent, is what
        // bind receives and casts.
        View root = inflater.inflate(R.layout.exam_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExamItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Example: on a tree holding exam_grade and exam_name but no exam_time, the first two
        // lookups pass, id is R.id.exam_time at the break, and the thrown message ends with that
        // ID's resource name.
        missingId: {
            id = R.id.exam_grade;
            TextView examGrade = rootView.findViewById(id);
            if (examGrade == null) {
                break missingId;
            }

            id = R.id.exam_name;
            TextView examName = rootView.findViewById(id);
            if (examName == null) {
                break missingId;
            }

            id = R.id.exam_time;
            TextView examTime = rootView.findViewById(id);
            if (examTime == null) {
                break missingId;
            }

            // Throws ClassCastException if the view passed to bind is not a RelativeLayout.
            return new ExamItemBinding((RelativeLayout) rootView, examGrade, examName, examTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
