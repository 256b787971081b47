/*
 * Shows the app version on an about screen and opens the user agreement screen when its link text
 * is tapped; init binds both text views and must run before either is used.
 */
package com.example.dzwxdemo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.dzwxdemo.util.VersionUtils;

public class AboutUsActivity extends BaseActivity {
    private TextView versionName, userAgreement;  // 版本
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_layout);
        init();

        // The version line joins VersionUtils.getVersion and VersionUtils.getVersionName with a
        // dot, after a "Version" prefix.
        versionName.setText("Version  " + VersionUtils.getVersion(this) + "." + VersionUtils.getVersionName(this));

        userAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutUsActivity.this, UserAgreementActivity.class);
                startActivity(intent);
            }
        });
    }
    @Override
    protected void init() {
        versionName = findViewById(R.id.version_name);
        userAgreement = findViewById(R.id.user_agreement);
    }
}
