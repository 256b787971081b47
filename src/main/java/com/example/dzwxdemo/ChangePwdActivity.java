/*
 * Lets a signed-in user set a new password. onCreate reads the stored user and sends the user to
 * LoginActivity if none is stored; otherwise it binds the views and wires three tap handlers. The
 * submit handler runs validateForm on the UI thread, which fills jsonData. A background thread
 * then PUTs that JSON for the user's id and reports the server code with a toast; a 200 code also
 * sets result 201 and finishes. Each eye icon toggles one field between masked and plain text
 * using its own flag.
 */
package com.example.dzwxdemo;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.example.dzwxdemo.dto.User;
import com.example.dzwxdemo.util.OkHttpUtil;
import com.example.dzwxdemo.util.SpUtils;
import com.example.dzwxdemo.util.StringUtils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwdActivity extends BaseActivity {
    /**
     * Parsed from the stored user JSON in onCreate; its id is the query parameter of the update
     * request.
     */
    User user;
    /**
     * Built by validateForm only when every check passes; the submit thread sends the body from
     * the latest successful validation.
     */
    JSONObject jsonData;

    private Toolbar toolbar;
    private EditText password, confirmPassword;  // input information
    private Button register; // register button
    private ImageView pwdVisible, rePwdVisible; // pwd eye

    private Boolean checkFlag = false;
    /**
     * Both eye flags start false; after a toggle, true means that field was switched to plain
     * text.
     */
    private Boolean  pwdFlag = checkFlag, rePwdFlag = checkFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pwd_layout);

        // 获取用户
        String userStr = (String) SpUtils.getBean(this, "String", "user");
        Gson gson = new Gson();
        user = gson.fromJson(userStr, User.class);

        // Returning here keeps the listeners below from being attached, since init has not bound
        // the views in this branch.
        if (user == null) {
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            finish();
            return;
        }
        else {
            init();
            initToolbar(toolbar);
        }


        register.setOnClickListener(v -> {
            try {
                if (validateForm()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String submitUrl = "http://203.0.113.10:8080/external/user?user_id=" + user.getUserId();

                                // The network call runs off the UI thread; any failure, including
                                // a reply that is not JSON, only prints a stack trace and shows no
                                // toast.
                                String resultStr = OkHttpUtil.put(submitUrl, jsonData.toString());

                                JSONObject result = new JSONObject(resultStr);
                                // Only code 200 counts as success; any other code shows the retry
                                // toast and the screen stays open.
                                if (result.getInt("code") == 200) {
                                    runOnUiThread(() -> {
                                    Toast toast = Toast.makeText(ChangePwdActivity.this, "修改成功！", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    });

                                    Intent i = new Intent();
                                    // Result code 201 with an empty intent is what the starting
                                    // screen receives after a successful change.
                                    setResult(201, i);
                                    finish();
                                }
                                else {
                                    runOnUiThread(() -> {
                                    Toast toast = Toast.makeText(ChangePwdActivity.this, "更新失败，请重试", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        });

        pwdVisible.setOnClickListener(v -> {
            // The assignment flips the flag first and the test reads the new value: from false, a
            // first tap makes it true and shows plain text, and a second tap masks the field
            // again.
            if (!(pwdFlag = !pwdFlag)) {
                pwdVisible.setBackgroundResource(R.drawable.invisible_grey);
                password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            else {
                pwdVisible.setBackgroundResource(R.drawable.visible_grey);
                password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });

        // 确认密码是否可视
        rePwdVisible.setOnClickListener(v -> {
            // Same flip-then-test as the password eye, applied to the confirm field and its own
            // flag.
            if (!(rePwdFlag = !rePwdFlag)) {
                rePwdVisible.setBackgroundResource(R.drawable.invisible_grey);
                confirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

            }
            else {
                rePwdVisible.setBackgroundResource(R.drawable.visible_grey);
                confirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });
    }

    @Override
    protected void init() {
        toolbar = findViewById(R.id.t_change_pwd_title);
        password = findViewById(R.id.change_pwd_form_pwd);
        confirmPassword = findViewById(R.id.change_pwd_form_repwd);
        register = findViewById(R.id.change_pwd_form_submit);
        pwdVisible = findViewById(R.id.change_pwd_form_img_visible);
        rePwdVisible = findViewById(R.id.change_pwd_form_img_revisible);
    }

    /**
     * Checks run in order and stop at the first failure with a centered toast; both fields are
     * trimmed first, so "  abc12 " counts as five characters and fails the length rule.
     */
    private Boolean validateForm() throws JSONException {
        String pwd = password.getText().toString().trim();
        String rePwd = confirmPassword.getText().toString().trim();

        if (StringUtils.isBlank(pwd)) {
            Toast toast = Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return false;
        }
        else if (pwd.length() < 6) {
            Toast toast = Toast.makeText(this, "密码长度不能小于6", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return  false;
        }
        else if (StringUtils.isBlank(rePwd)) {
            Toast toast = Toast.makeText(this, "请确认密码", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return false;
        }
        else if (!pwd.equals(rePwd)) {
            Toast toast = Toast.makeText(this, "请确认密码", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return false;
        }

        // A fresh object is built on each successful check and holds only the password key; put
        // can throw JSONException, which the click handler catches.
        jsonData = new JSONObject();
        jsonData.put("password", pwd);

        return  true;
    }
}
