/*
 * Binds the four identified TextViews of the dialog_select_photo layout, rooted in a LinearLayout,
 * so callers can reach them as fields instead of repeated lookups. inflate builds the tree and
 * hands it to bind, and bind can also be called on a tree inflated elsewhere. bind throws rather
 * than return a partly filled binding.
 */
package com.example.dzwxdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.dzwxdemo.R;

public final class DialogSelectPhotoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final TextView photo;

    @NonNull
    public final TextView photograph;

    private DialogSelectPhotoBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
            @NonNull TextView dialogTitle, @NonNull TextView photo, @NonNull TextView photograph) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.dialogTitle = dialogTitle;
        this.photo = photo;
        this.photograph = photograph;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the caller is responsible for adding
        // getRoot to a view hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned root is the layout's own LinearLayout; if
        // attachToParent is true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_select_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectPhotoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run in the order cancel, dialog_title, photo, photograph. The first one that
        // returns null leaves its ID in id and jumps past the return to the error path below.
        missingId: {
            id = R.id.cancel;
            TextView cancel = rootView.findViewById(id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView dialogTitle = rootView.findViewById(id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.photo;
            TextView photo = rootView.findViewById(id);
            if (photo == null) {
                break missingId;
            }

            id = R.id.photograph;
            TextView photograph = rootView.findViewById(id);
            if (photograph == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout, matching getRoot's return
            // type.
            return new DialogSelectPhotoBinding((LinearLayout) rootView, cancel, dialogTitle, photo,
                    photograph);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
