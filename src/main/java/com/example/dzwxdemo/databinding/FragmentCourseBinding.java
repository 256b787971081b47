/*
 * Binds the fragment_course layout: a RelativeLayout root holding three LinearLayouts
 * (child_course_ll, fc_course_search, subject_list), an EditText et_course_search and an ImageView
 * fc_img_search. inflate creates the tree from R.layout.fragment_course, optionally adds it to a
 * parent, and passes it to bind. bind resolves all five views by ID in a fixed order. It throws
 * NullPointerException naming the first missing one, so callers either get every field set or no
 * binding at all.
 */
package com.example.dzwxdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.dzwxdemo.R;

public final class FragmentCourseBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Three of the bound views are LinearLayouts; each is matched only by its ID, so swapping IDs
     * between them in the layout would bind the wrong container without any error.
     */
    @NonNull
    public final LinearLayout childCourseLl;

    @NonNull
    public final EditText etCourseSearch;

    @NonNull
    public final LinearLayout fcCourseSearch;

    @NonNull
    public final ImageView fcImgSearch;

    @NonNull
    public final LinearLayout subjectList;

    private FragmentCourseBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout childCourseLl, @NonNull EditText etCourseSearch,
            @NonNull LinearLayout fcCourseSearch, @NonNull ImageView fcImgSearch,
            @NonNull LinearLayout subjectList) {
        this.rootView = rootView;
        this.childCourseLl = childCourseLl;
        this.etCourseSearch = etCourseSearch;
        this.fcCourseSearch = fcCourseSearch;
        this.fcImgSearch = fcImgSearch;
        this.subjectList = subjectList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCourseBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to calling the three-argument form with a null parent and attachToParent
        // false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCourseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout parameters here; adding to it is done in
        // the next step, so the root returned is always the layout's own RelativeLayout.
        View root = inflater.inflate(R.layout.fragment_course, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCourseBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Example: if child_course_ll, et_course_search and fc_course_search are found but
        // fc_img_search is not, id holds R.id.fc_img_search at the break, the message names that
        // ID, and subject_list is never looked up.
        missingId: {
            id = R.id.child_course_ll;
            LinearLayout childCourseLl = rootView.findViewById(id);
            if (childCourseLl == null) {
                break missingId;
            }

            id = R.id.et_course_search;
            EditText etCourseSearch = rootView.findViewById(id);
            if (etCourseSearch == null) {
                break missingId;
            }

            id = R.id.fc_course_search;
            LinearLayout fcCourseSearch = rootView.findViewById(id);
            if (fcCourseSearch == null) {
                break missingId;
            }

            id = R.id.fc_img_search;
            ImageView fcImgSearch = rootView.findViewById(id);
            if (fcImgSearch == null) {
                break missingId;
            }

            id = R.id.subject_list;
            LinearLayout subjectList = rootView.findViewById(id);
            if (subjectList == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed; bind throws ClassCastException if its
            // root is not a RelativeLayout.
            return new FragmentCourseBinding((RelativeLayout) rootView, childCourseLl,
                    etCourseSearch, fcCourseSearch, fcImgSearch, subjectList);
        }
        // getResourceName turns the integer ID into its full resource name so the exception
        // message identifies which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
