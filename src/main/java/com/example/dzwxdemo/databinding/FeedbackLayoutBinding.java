/*
 * Binds the feedback_layout layout: a RelativeLayout root with two EditTexts
 * (feedback_form_content and feedback_form_title), a Button feedback_form_submit and an androidx
 * Toolbar. inflate turns R.layout.feedback_layout into a view tree and forwards it to bind. bind
 * collects the four views by ID and constructs the binding only if every one is present.
 */
package com.example.dzwxdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.example.dzwxdemo.R;

public final class FeedbackLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Holds the EditText view itself, so reading its text through this field gives whatever is in
     * the view at that moment rather than a value captured at bind time.
     */
    @NonNull
    public final EditText feedbackFormContent;

    @NonNull
    public final Button feedbackFormSubmit;

    @NonNull
    public final EditText feedbackFormTitle;

    @NonNull
    public final Toolbar tFeedbackTitle;

    /**
     * Private, so bind is the only way to obtain an instance, and each argument has been checked
     * for null before it arrives here.
     */
    private FeedbackLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull EditText feedbackFormContent, @NonNull Button feedbackFormSubmit,
            @NonNull EditText feedbackFormTitle, @NonNull Toolbar tFeedbackTitle) {
        this.rootView = rootView;
        this.feedbackFormContent = feedbackFormContent;
        this.feedbackFormSubmit = feedbackFormSubmit;
        this.feedbackFormTitle = feedbackFormTitle;
        this.tFeedbackTitle = tFeedbackTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the caller must place getRoot into a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the RelativeLayout root comes back; when attachToParent is true,
        // parent must not be null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.feedback_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedbackLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The first null lookup breaks out with id set to that view's ID. Example: if
        // feedback_form_submit is missing, feedback_form_content has already been found, id is
        // R.id.feedback_form_submit, and the exception names it while feedback_form_title and
        // t_feedback_title go unchecked.
        missingId: {
            id = R.id.feedback_form_content;
            EditText feedbackFormContent = rootView.findViewById(id);
            if (feedbackFormContent == null) {
                break missingId;
            }

            id = R.id.feedback_form_submit;
            Button feedbackFormSubmit = rootView.findViewById(id);
            if (feedbackFormSubmit == null) {
                break missingId;
            }

            id = R.id.feedback_form_title;
            EditText feedbackFormTitle = rootView.findViewById(id);
            if (feedbackFormTitle == null) {
                break missingId;
            }

            id = R.id.t_feedback_title;
            Toolbar tFeedbackTitle = rootView.findViewById(id);
            if (tFeedbackTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the view given to bind is a
            // RelativeLayout.
            return new FeedbackLayoutBinding((RelativeLayout) rootView, feedbackFormContent,
                    feedbackFormSubmit, feedbackFormTitle, tFeedbackTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
