/*
 * Gives typed, non-null references to the eleven identified views of the course_layout layout,
 * whose root is a LinearLayout. Callers either call inflate, which builds the tree from
 * R.layout.course_layout and passes it to bind, or call bind directly on a tree inflated
 * elsewhere. bind looks up each view once by ID and stops at the first one that is absent. It
 * hands the references to the private constructor only when all are found, so no instance ever has
 * an unset field.
 */
package com.example.dzwxdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.example.dzwxdemo.DemoQSVideoView;
import com.example.dzwxdemo.R;

public final class CourseLayoutBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, as the ViewBinding interface requires; it is the same object
     * bind received, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnCollect;

    @NonNull
    public final TextView courseEpisode;

    @NonNull
    public final ScrollView courseEpisodeContent;

    @NonNull
    public final TextView courseIntro;

    @NonNull
    public final TextView courseIntroContent;

    @NonNull
    public final LinearLayout courseLinearLayout;

    @NonNull
    public final TextView courseName;

    @NonNull
    public final TextView courseSubjectName;

    @NonNull
    public final TextView courseToTest;

    /**
     * Typed as the app's DemoQSVideoView, so the course_video element in the layout must be that
     * class or a subclass, or the implicit cast in bind throws ClassCastException.
     */
    @NonNull
    public final DemoQSVideoView courseVideo;

    @NonNull
    public final Toolbar tCourseTitle;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private CourseLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCollect,
            @NonNull TextView courseEpisode, @NonNull ScrollView courseEpisodeContent,
            @NonNull TextView courseIntro, @NonNull TextView courseIntroContent,
            @NonNull LinearLayout courseLinearLayout, @NonNull TextView courseName,
            @NonNull TextView courseSubjectName, @NonNull TextView courseToTest,
            @NonNull DemoQSVideoView courseVideo, @NonNull Toolbar tCourseTitle) {
        this.rootView = rootView;
        this.btnCollect = btnCollect;
        this.courseEpisode = courseEpisode;
        this.courseEpisodeContent = courseEpisodeContent;
        this.courseIntro = courseIntro;
        this.courseIntroContent = courseIntroContent;
        this.courseLinearLayout = courseLinearLayout;
        this.courseName = courseName;
        this.courseSubjectName = courseSubjectName;
        this.courseToTest = courseToTest;
        this.courseVideo = courseVideo;
        this.tCourseTitle = tCourseTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with no parent and no attaching, so the root gets no layout parameters
        // generated from its XML attributes by a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CourseLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // the parent; the parent, when given, only supplies layout parameters, and attaching is
        // done separately below.
        View root = inflater.inflate(R.layout.course_layout, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; with null this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CourseLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the ID that
        // was not found. Lookups run in this fixed order, and only the first missing view is
        // reported. Example: if course_intro is absent, the four earlier lookups succeed, id is
        // R.id.course_intro at the break, and the exception names course_intro even if later views
        // are also missing.
        missingId: {
            id = R.id.btn_collect;
            TextView btnCollect = rootView.findViewById(id);
            if (btnCollect == null) {
                break missingId;
            }

            id = R.id.course_episode;
            TextView courseEpisode = rootView.findViewById(id);
            if (courseEpisode == null) {
                break missingId;
            }

            id = R.id.course_episode_content;
            ScrollView courseEpisodeContent = rootView.findViewById(id);
            if (courseEpisodeContent == null) {
                break missingId;
            }

            id = R.id.course_intro;
            TextView courseIntro = rootView.findViewById(id);
            if (courseIntro == null) {
                break missingId;
            }

            id = R.id.course_intro_content;
            TextView courseIntroContent = rootView.findViewById(id);
            if (courseIntroContent == null) {
                break missingId;
            }

            id = R.id.course_linear_layout;
            LinearLayout courseLinearLayout = rootView.findViewById(id);
            if (courseLinearLayout == null) {
                break missingId;
            }

            id = R.id.course_name;
            TextView courseName = rootView.findViewById(id);
            if (courseName == null) {
                break missingId;
            }

            id = R.id.course_subject_name;
            TextView courseSubjectName = rootView.findViewById(id);
            if (courseSubjectName == null) {
                break missingId;
            }

            id = R.id.course_to_test;
            TextView courseToTest = rootView.findViewById(id);
            if (courseToTest == null) {
                break missingId;
            }

            id = R.id.course_video;
            DemoQSVideoView courseVideo = rootView.findViewById(id);
            if (courseVideo == null) {
                break missingId;
            }

            id = R.id.t_course_title;
            Toolbar tCourseTitle = rootView.findViewById(id);
            if (tCourseTitle == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeed; the cast assumes the layout's root
            // element is a LinearLayout and throws ClassCastException for any other root.
            return new CourseLayoutBinding((LinearLayout) rootView, btnCollect, courseEpisode,
                    courseEpisodeContent, courseIntro, courseIntroContent, courseLinearLayout,
                    courseName, courseSubjectName, courseToTest, courseVideo, tCourseTitle);
        }
        // Converts the numeric ID into its resource name so the message is readable; this local
        // variable may share the label's name because Java keeps labels in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
