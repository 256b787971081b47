/*
 * Login screen: a submit tap checks that both fields are filled, then posts them as JSON from a
 * background thread and passes the reply to handler on the main thread. A reply with code 200
 * stores the user data and opens either identity checking or home, depending on the user's face
 * record; any other code, or a network or parse error, ends in a centered toast.
 */
package com.example.dzwxdemo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.dzwxdemo.dto.User;
import com.example.dzwxdemo.util.OkHttpUtil;
import com.example.dzwxdemo.util.SpUtils;
import com.example.dzwxdemo.util.StringUtils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 手机号、密码登录
 */
public class LoginActivity extends BaseActivity {
    private EditText phone, password;
    private Button submit;
    private ImageView pwdVisible;
    /**
     * False while the password is masked; each tap on the eye icon flips it.
     */
    private Boolean pwdFlag = false;

    /**
     * Created during activity construction on the main thread, so it handles messages on the main
     * looper; the worker thread only sends to it.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 登录成功：保存用户，未通过人脸实名认证的先去认证
                    // obj is the reply's data object as a JSON string, saved as is and also parsed
                    // into User.
                    String userStr = (String) msg.obj;
                    SpUtils.putBean(LoginActivity.this, "user", userStr);
                    User user = new Gson().fromJson(userStr, User.class);
                    Intent intent = new Intent(LoginActivity.this,
                            user.getFaceCollection() == null ? AuthIdentityActivity.class : HomeActivity.class);
                    startActivity(intent);
                    // Finishing removes login from the back stack.
                    finish();
                    break;
                case 2:
                    showToast((String) msg.obj);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        init();

        pwdVisible.setOnClickListener(v -> {
            // Flips first, then tests: from false, the first tap makes it true and shows plain
            // text; the next tap masks it again.
            if (!(pwdFlag = !pwdFlag)) {
                pwdVisible.setBackgroundResource(R.drawable.invisible_grey);
                password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                pwdVisible.setBackgroundResource(R.drawable.visible_grey);
                password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });

        submit.setOnClickListener(v -> {
            String phoneStr = phone.getText().toString().trim();
            // Both values are trimmed, so leading or trailing spaces in a password are never sent.
            String pwd = password.getText().toString().trim();
            if (StringUtils.isBlank(phoneStr)) {
                showToast("请输入手机号");
                return;
            }
            if (StringUtils.isBlank(pwd)) {
                showToast("请输入密码");
                return;
            }
            // The request runs off the main thread, where Android forbids network access.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonData = new JSONObject();
                        jsonData.put("phone", phoneStr);
                        jsonData.put("password", pwd);
                        String callStr = OkHttpUtil.post("http://203.0.113.10:8080/external/login", jsonData.toString());
                        JSONObject call_json = new JSONObject(callStr);
                        if (call_json.getInt("code") == 200) {
                            // Only the data object is passed on, as a string, to be stored and
                            // parsed on the main thread.
                            handler.sendMessage(handler.obtainMessage(1, call_json.getJSONObject("data").toString()));
                        } else {
                            // A missing msg field falls back to a generic retry message.
                            handler.sendMessage(handler.obtainMessage(2, call_json.optString("msg", "登录失败，请重试")));
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        // A failed request or an unreadable reply shows a toast instead of ending
                        // the thread with an exception.
                        handler.sendMessage(handler.obtainMessage(2, "网络错误，请重试"));
                    }
                }
            }).start();
        });
    }

    @Override
    protected void init() {
        phone = findViewById(R.id.login_form_phone);
        password = findViewById(R.id.login_form_pwd);
        submit = findViewById(R.id.login_form_submit);
        pwdVisible = findViewById(R.id.login_form_img_visible);
    }

    private void showToast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        // Centers the toast instead of the default position near the bottom.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
