/*
 * Settings screen with a back-arrow toolbar, a row that opens the about page and a logout button.
 */
package com.example.dzwxdemo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.example.dzwxdemo.util.SpUtils;

/**
 * 设置：关于我们、退出登录
 */
public class SettingActivity extends BaseActivity {
    private Toolbar toolbar;
    private RelativeLayout aboutUs;
    private Button logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        init();
        initToolbar(toolbar);

        aboutUs.setOnClickListener(view -> {
            Intent intent = new Intent(this, AboutUsActivity.class);
            startActivity(intent);
        });

        logout.setOnClickListener(view -> {
            // Clears the stored user by writing null under the same key the login screen saves to.
            SpUtils.putBean(this, "user", null);
            Intent intent = new Intent(this, LoginActivity.class);
            // A new task with the old one cleared removes every earlier screen, so back from login
            // leaves the app instead of returning here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });
    }

    @Override
    protected void init() {
        toolbar = findViewById(R.id.t_setting_title);
        aboutUs = findViewById(R.id.setting_rl_about_us);
        logout = findViewById(R.id.logout);
    }
}
