/*
 * Shows a feedback form with title and content fields under a toolbar; tapping submit opens
 * SettingActivity.
 */
package com.example.dzwxdemo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

public class FeedbackActivity extends BaseActivity {
    private Toolbar toolbar;
    private EditText title, content;
    private Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);

        init();

        initToolbar(toolbar);

        // Submit starts SettingActivity on top of this screen without finishing it.
        submit.setOnClickListener(view -> {
            Intent i = new Intent(this, SettingActivity.class);
            startActivity(i);
        });

    }

    /**
     * Binds all four views; it must run before initToolbar and the listener setup.
     */
    @Override
    protected void init() {
        toolbar = findViewById(R.id.t_feedback_title);
        title = findViewById(R.id.feedback_form_title);
        content = findViewById(R.id.feedback_form_content);
        submit = findViewById(R.id.feedback_form_submit);
    }
}
