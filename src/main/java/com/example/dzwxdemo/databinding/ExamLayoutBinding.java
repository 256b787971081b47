/*
 * Binds the exam_layout layout, a RelativeLayout root holding a ListView lv_exam_list and a
 * Toolbar t_exam_title. inflate produces the tree from R.layout.exam_layout and passes it to bind,
 * which checks that both views exist before building the instance.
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

public final class ExamLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ListView lvExamList;

    /**
     * This is the androidx.appcompat Toolbar, so the layout element must be that class or a
     * subclass rather than the platform android.widget.Toolbar, or the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final Toolbar tExamTitle;

    private ExamLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ListView lvExamList,
            @NonNull Toolbar tExamTitle) {
        this.rootView = rootView;
        this.lvExamList = lvExamList;
        this.tExamTitle = tExamTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExamLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExamLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only shapes the root's layout parameters; adding it to the parent
        // happens in the next step so inflate always returns the layout root.
        View root = inflater.inflate(R.layout.exam_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExamLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Only two lookups; a missing lv_exam_list is reported even if t_exam_title is also
        // absent, since the block exits at the first null.
        missingId: {
            id = R.id.lv_exam_list;
            ListView lvExamList = rootView.findViewById(id);
            if (lvExamList == null) {
                break missingId;
            }

            id = R.id.t_exam_title;
            Toolbar tExamTitle = rootView.findViewById(id);
            if (tExamTitle == null) {
                break missingId;
            }

            // The cast ties bind to layouts whose root is a RelativeLayout.
            return new ExamLayoutBinding((RelativeLayout) rootView, lvExamList, tExamTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
