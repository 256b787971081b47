/*
 * List adapter that shows each saved course as a round image and its name, reusing a recycled row
 * when the list passes one in.
 */
package com.example.dzwxdemo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.dzwxdemo.R;
import com.example.dzwxdemo.dto.Collection;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 收藏列表：课程图片和名称
 */
public class CollectionAdapter extends ArrayAdapter<Collection> {
    private final int resourceId;

    public CollectionAdapter(Context context, int resource, List<Collection> objects) {
        super(context, resource, objects);
        // The given layout must contain collection_image and collection_name, which getView looks
        // up.
        resourceId = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Inflating against the parent without attaching lets the row use the parent's layout
        // params.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        CircleImageView image = view.findViewById(R.id.collection_image);
        TextView name = view.findViewById(R.id.collection_name);
        // Every row gets the same bundled course_logo image.
        image.setImageResource(R.drawable.course_logo);
        name.setText(getItem(position).getCourseName());
        return view;
    }
}
