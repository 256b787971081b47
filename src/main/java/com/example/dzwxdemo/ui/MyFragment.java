/*
 * Builds the "My" page: it reads the saved user from shared preferences, shows the nickname and
 * phone, and wires four buttons that each open another screen. With no saved user it sends the
 * reader to the login screen and returns the bare layout, with no click listeners attached.
 */
package com.example.dzwxdemo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.dzwxdemo.CollectionActivity;
import com.example.dzwxdemo.ExamActivity;
import com.example.dzwxdemo.FootprintActivity;
import com.example.dzwxdemo.LoginActivity;
import com.example.dzwxdemo.R;
import com.example.dzwxdemo.SettingActivity;
import com.example.dzwxdemo.dto.User;
import com.example.dzwxdemo.util.SpUtils;
import com.google.gson.Gson;

/**
 * 我的：用户信息、收藏、考试记录、学习足迹、设置
 */
public class MyFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my, container, false);

        // The "String" type makes getBean return the stored string, or null when the key is
        // absent.
        String userStr = (String) SpUtils.getBean(getContext(), "String", "user");
        // Gson returns null for a null string, which is what routes a first launch into the branch
        // below.
        User user = new Gson().fromJson(userStr, User.class);
        if (user == null) {
            // Returning early keeps the getters below from being called on a null user.
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return v;
        }
        ((TextView) v.findViewById(R.id.tv_fm_nickname)).setText(user.getNickname());
        ((TextView) v.findViewById(R.id.tv_fm_phone)).setText(user.getPhone());

        v.findViewById(R.id.btn_fm_collection).setOnClickListener(view -> startActivity(new Intent(getActivity(), CollectionActivity.class)));
        v.findViewById(R.id.btn_fm_exam).setOnClickListener(view -> startActivity(new Intent(getActivity(), ExamActivity.class)));
        v.findViewById(R.id.btn_fm_footprint).setOnClickListener(view -> startActivity(new Intent(getActivity(), FootprintActivity.class)));
        v.findViewById(R.id.ib_fm_setting).setOnClickListener(view -> startActivity(new Intent(getActivity(), SettingActivity.class)));
        return v;
    }
}
