/*
 * Shows the user agreement with a toolbar whose back arrow closes the screen; init must find the
 * toolbar before initToolbar uses it.
 */
package com.example.dzwxdemo;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

/**
 * 用户协议
 */
public class UserAgreementActivity extends BaseActivity {
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_agreement_layout);
        init();
        initToolbar(toolbar);
    }

    @Override
    protected void init() {
        toolbar = findViewById(R.id.t_ua_toolbar);
    }
}
