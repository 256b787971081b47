/*
 * List adapter for study history rows: course name, the watched share as a whole percent, and the
 * record's creation time.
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
import com.example.dzwxdemo.dto.Footprint;

import java.util.List;

/**
 * 学习足迹列表：课程名称、观看进度、时间
 */
public class FootprintAdapter extends ArrayAdapter<Footprint> {
    private final int resourceId;

    public FootprintAdapter(Context context, int resource, List<Footprint> objects) {
        super(context, resource, objects);
        // The layout must contain footprint_name, footprint_percent and footprint_time.
        resourceId = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        Footprint footprint = getItem(position);
        // Integer division truncates: time 45000 of duration 120000 gives 4500000 / 120000 = 37,
        // shown as 已学37%; a zero or negative duration shows 0 instead of dividing by zero.
        long percent = footprint.getDuration() > 0 ? footprint.getTime() * 100 / footprint.getDuration() : 0;
        ((TextView) view.findViewById(R.id.footprint_name)).setText(footprint.getCourseName());
        ((TextView) view.findViewById(R.id.footprint_percent)).setText("已学" + percent + "%");
        ((TextView) view.findViewById(R.id.footprint_time)).setText(footprint.getCreateTime());
        return view;
    }
}
