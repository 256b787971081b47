/*
 * Robolectric tests of the settings, about-us, user-agreement and feedback screens. Each test
 * builds one activity, clicks a view and checks which activity it starts through the next helper.
 */
package com.example.dzwxdemo;

import android.content.Intent;
import android.widget.TextView;

import com.example.dzwxdemo.util.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Robolectric's getNextStartedActivity takes intents off a queue, so successive calls return
     * successive starts. A click that starts nothing leaves a null intent, and the test then fails
     * with a NullPointerException.
     */
    private static String next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void settingsOpenAboutUsAndLogOutForgetsTheUser() throws Exception {
        // The user is logged in before the activity is built, so the "user" entry already exists
        // when the logout click is checked.
        backend.loginAs("13800000001", "123456");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.setting_rl_about_us).performClick();
        assertEquals(AboutUsActivity.class.getName(), next(activity));

        assertNotNull(SpUtils.getBean(activity, "String", "user"));
        activity.findViewById(R.id.logout).performClick();
        assertNull(SpUtils.getBean(activity, "String", "user"));
        // The about-us intent was taken by the earlier call, so this call reads the intent started
        // by logout.
        assertEquals(LoginActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutUsShowsThePackagesVersionAndOpensTheAgreement() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The expected text is exact, including the two spaces after "Version".
        assertEquals("Version  115.1.1.5", ((TextView) activity.findViewById(R.id.version_name)).getText().toString());
        activity.findViewById(R.id.user_agreement).performClick();
        assertEquals(UserAgreementActivity.class.getName(), next(activity));
    }

    @Test
    public void userAgreementShowsItsTextUnderItsToolbar() {
        UserAgreementActivity activity = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        // A non-null support action bar shows that the activity installed its toolbar as the
        // action bar.
        assertNotNull(activity.getSupportActionBar());
        assertTrue(((TextView) activity.findViewById(R.id.agreement_content)).getText().toString().contains("示例学堂"));
    }

    @Test
    public void feedbackSubmitOpensSettings() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The feedback form is submitted without any input and is still expected to open settings.
        activity.findViewById(R.id.feedback_form_submit).performClick();
        assertEquals(SettingActivity.class.getName(), next(activity));
    }
}
