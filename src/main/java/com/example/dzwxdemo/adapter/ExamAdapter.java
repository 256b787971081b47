/*
 * List adapter that fills each exam row with its name, grade and time, reusing a recycled row when
 * one is passed in.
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
import com.example.dzwxdemo.dto.Exam;

import java.util.List;

/**
 * 考试记录列表：名称、成绩、时间
 */
public class ExamAdapter extends ArrayAdapter<Exam> {
    private final int resourceId;

    public ExamAdapter(Context context, int resource, List<Exam> objects) {
        super(context, resource, objects);
        // The layout must contain exam_name, exam_grade and exam_time.
        resourceId = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row still shows an earlier exam, so every field is set again on each call.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        // The grade is a string shown with the 分 suffix, so "90" becomes "90分".
        Exam exam = getItem(position);
        ((TextView) view.findViewById(R.id.exam_name)).setText(exam.getName());
        ((TextView) view.findViewById(R.id.exam_grade)).setText(exam.getGrade() + "分");
        ((TextView) view.findViewById(R.id.exam_time)).setText(exam.getTime());
        return view;
    }
}
