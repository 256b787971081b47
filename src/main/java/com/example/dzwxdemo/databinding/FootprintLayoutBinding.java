/*
 * Binds the footprint_layout layout, whose RelativeLayout root contains a ListView
 * lv_footprint_list and an androidx Toolbar t_footprint_title. inflate builds the tree, attaches
 * it to a parent only on request, and hands it to bind. bind verifies that both views exist before
 * creating the binding.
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

public final class FootprintLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The same ListView object that is in the tree, so an adapter set through this field drives
     * the displayed list directly.
     */
    @NonNull
    public final ListView lvFootprintList;

    @NonNull
    public final Toolbar tFootprintTitle;

    private FootprintLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull ListView lvFootprintList, @NonNull Toolbar tFootprintTitle) {
        this.rootView = rootView;
        this.lvFootprintList = lvFootprintList;
        this.tFootprintTitle = tFootprintTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FootprintLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FootprintLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, the returned view is the layout root, which is what bind
        // expects and casts to RelativeLayout.
        View root = inflater.inflate(R.layout.footprint_layout, parent, false);
        // Attaching is done here so the caller can request it without changing what inflate
        // returns; a true flag with a null parent throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FootprintLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // If lv_footprint_list is missing the block exits at once with id set to its ID, so a
        // missing toolbar would go unreported in the same call.
        missingId: {
            id = R.id.lv_footprint_list;
            ListView lvFootprintList = rootView.findViewById(id);
            if (lvFootprintList == null) {
                break missingId;
            }

            id = R.id.t_footprint_title;
            Toolbar tFootprintTitle = rootView.findViewById(id);
            if (tFootprintTitle == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root, matching getRoot's declared type.
            return new FootprintLayoutBinding((RelativeLayout) rootView, lvFootprintList,
                    tFootprintTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
