/*
 * Fragment base class that gives subclasses a refresh(Bundle) hook and a list item click handler;
 * both do nothing until overridden.
 */
package com.example.dzwxdemo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment implements AdapterView.OnItemClickListener {

    public void refresh(Bundle bundle) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
