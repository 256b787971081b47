/*
 * Binds one footprint_item row: a RelativeLayout root with a nested RelativeLayout
 * footprint_all_title, a CircleImageView from the de.hdodenhof library, and three TextViews.
 * inflate creates the row from R.layout.footprint_item, optionally under a parent, and calls bind.
 * bind finds the five views in a fixed order and throws NullPointerException naming the first ID
 * that cannot be found.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class FootprintItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A RelativeLayout found by ID under the root; it is a separate field from rootView, which is
     * reached through getRoot.
     */
    @NonNull
    public final RelativeLayout footprintAllTitle;

    /**
     * Typed as CircleImageView, so the footprint_image element must be that library class or a
     * subclass, or bind fails with ClassCastException.
     */
    @NonNull
    public final CircleImageView footprintImage;

    @NonNull
    public final TextView footprintName;

    @NonNull
    public final TextView footprintPercent;

    @NonNull
    public final TextView footprintTime;

    private FootprintItemBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout footprintAllTitle, @NonNull CircleImageView footprintImage,
            @NonNull TextView footprintName, @NonNull TextView footprintPercent,
            @NonNull TextView footprintTime) {
        this.rootView = rootView;
        this.footprintAllTitle = footprintAllTitle;
        this.footprintImage = footprintImage;
        this.footprintName = footprintName;
        this.footprintPercent = footprintPercent;
        this.footprintTime = footprintTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FootprintItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so no layout parameters are generated for the root from its
        // XML attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FootprintItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the row's own root is bound. Passing a parent with
        // attachToParent false gives the row that parent's layout parameters without adding it.
        View root = inflater.inflate(R.layout.footprint_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FootprintItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run footprint_all_title, footprint_image, footprint_name, footprint_percent,
        // footprint_time. Example: if only footprint_percent is absent, three lookups pass, id is
        // R.id.footprint_percent at the break, and footprint_time is never looked up.
        missingId: {
            id = R.id.footprint_all_title;
            RelativeLayout footprintAllTitle = rootView.findViewById(id);
            if (footprintAllTitle == null) {
                break missingId;
            }

            id = R.id.footprint_image;
            CircleImageView footprintImage = rootView.findViewById(id);
            if (footprintImage == null) {
                break missingId;
            }

            id = R.id.footprint_name;
            TextView footprintName = rootView.findViewById(id);
            if (footprintName == null) {
                break missingId;
            }

            id = R.id.footprint_percent;
            TextView footprintPercent = rootView.findViewById(id);
            if (footprintPercent == null) {
                break missingId;
            }

            id = R.id.footprint_time;
            TextView footprintTime = rootView.findViewById(id);
            if (footprintTime == null) {
                break missingId;
            }

            // Reached only when all five views were found; the cast requires the root passed to
            // bind to be a RelativeLayout.
            return new FootprintItemBinding((RelativeLayout) rootView, footprintAllTitle,
                    footprintImage, footprintName, footprintPercent, footprintTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
