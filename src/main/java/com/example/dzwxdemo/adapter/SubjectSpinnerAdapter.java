/*
 * Plain array adapter of subject names for a spinner, adding nothing beyond the constructor it
 * forwards.
 */
package com.example.dzwxdemo.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 专业下拉框
 */
public class SubjectSpinnerAdapter extends ArrayAdapter<String> {

    public SubjectSpinnerAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
    }
}
