/*
 * Robolectric tests of the login screen. A shared submit helper fills the phone and password
 * fields and clicks the submit button. Empty input is checked straight after the click, while
 * answers that depend on the backend are passed to Backend.await as conditions. Each test then
 * reads the toast, the saved "user" entry and the next started activity.
 */
package com.example.dzwxdemo;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.example.dzwxdemo.util.SpUtils;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * JUnit 4 builds a new test instance for each test method, so each test gets its own activity
     * and field views.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * This runs in the constructor, which JUnit calls before it applies the Backend rule.
     */
    private final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    private final EditText phone = activity.findViewById(R.id.login_form_phone);
    private final EditText password = activity.findViewById(R.id.login_form_pwd);

    /**
     * Both fields are overwritten on every call, so a submit never keeps text from an earlier
     * submit.
     */
    private void submit(String phoneText, String passwordText) {
        phone.setText(phoneText);
        password.setText(passwordText);
        activity.findViewById(R.id.login_form_submit).performClick();
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefusedWithAToast() throws Exception {
        submit("", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // The test expects a password of a single space to be refused like an empty one.
        submit("13800000001", " ");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // The expected toast text is the message BackendServer's login route returns when no
        // seeded user matches both phone and password.
        submit("13800000001", "wrong1");
        Backend.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login must leave no "user" entry in SpUtils and start no activity.
        assertNull(SpUtils.getBean(activity, "String", "user"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void eyeIconShowsAndHidesThePassword() {
        // The test assumes the password starts masked: the first tap shows it and the second masks
        // it again.
        activity.findViewById(R.id.login_form_img_visible).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        activity.findViewById(R.id.login_form_img_visible).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void verifiedUserIsSavedAndGoesHome() throws Exception {
        submit("13800000001", "123456");
        // The activity finishing is the condition for the answer having been handled; only then is
        // the started intent checked.
        Backend.await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The stored user is JSON text, so it is cast to String and parsed.
        JSONObject user = new JSONObject((String) SpUtils.getBean(activity, "String", "user"));
        assertEquals(1, user.getLong("userId"));
    }

    @Test
    public void userWithoutFaceVerificationGoesToIdentityVerification() throws Exception {
        // This second account is expected to be sent to identity verification instead of home.
        submit("13800000002", "654321");
        Backend.await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthIdentityActivity.class.getName(), next.getComponent().getClassName());
    }
}
