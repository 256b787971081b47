/*
 * Tests the change-password screen against the test backend. Without a saved user it opens the
 * login screen. With one, it rejects bad input by toast, then changes the password on the server
 * so the next login with the new password succeeds.
 */
package com.example.dzwxdemo;

import android.os.Looper;
import android.widget.EditText;

import com.example.dzwxdemo.util.OkHttpUtil;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void notLoggedInOpensLogin() {
        ChangePwdActivity activity = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordIsCheckedThenChangedForTheNextLogin() throws Exception {
        backend.loginAs("13800000002", "654321");
        ChangePwdActivity activity = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        EditText password = activity.findViewById(R.id.change_pwd_form_pwd);
        EditText confirm = activity.findViewById(R.id.change_pwd_form_repwd);

        // Each row is password, confirmation and expected toast: a space alone counts as empty,
        // five characters is too short, and a missing or different confirmation is refused.
        String[][] refused = {{" ", "", "密码不能为空"}, {"12345", "12345", "密码长度不能小于6"},
                {"abcdef", "", "请确认密码"}, {"abcdef", "abcdeg", "请确认密码"}};
        for (String[] input : refused) {
            password.setText(input[0]);
            confirm.setText(input[1]);
            activity.findViewById(R.id.change_pwd_form_submit).performClick();
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
        }

        password.setText("abcdef");
        confirm.setText("abcdef");
        // workersEnd waits for the submit's worker thread, so the finish and the server change are
        // done before the asserts.
        assertTrue(Backend.workersEnd(() -> activity.findViewById(R.id.change_pwd_form_submit).performClick()));
        assertTrue(activity.isFinishing());
        // The success toast is posted to the main looper and shows only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(201, shadowOf(activity).getResultCode());

        JSONObject form = new JSONObject().put("phone", "13800000002").put("password", "abcdef");
        // Code 200 shows the backend accepted the new password.
        assertEquals(200, new JSONObject(OkHttpUtil.post("http://203.0.113.10:8080/external/login", form.toString())).getInt("code"));
    }
}
