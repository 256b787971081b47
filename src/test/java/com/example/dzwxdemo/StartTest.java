/*
 * Logs in, then starts whatever activity the manifest declares as the launcher and walks through
 * its bottom navigation. The test checks that the home tab shows its carousel view and that the
 * course tab lists three subjects. It also checks that the "my" tab shows the logged-in user's
 * nickname.
 */
package com.example.dzwxdemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    @SuppressWarnings("unchecked")
    public void launcherShowsHomeAndTheBottomNavigationSwitchesTabs() throws Exception {
        // Logging in first means the launcher finds a saved user.
        backend.loginAs("13800000001", "123456");
        Context app = RuntimeEnvironment.getApplication();
        // The launcher class is looked up from the package manager rather than named, so the test
        // follows the manifest.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        BottomNavigationView nav = activity.findViewById(R.id.bottom_nav);
        assertEquals(3, nav.getMenu().size());
        assertNotNull(activity.findViewById(R.id.shuffling));

        nav.setSelectedItemId(R.id.nav_course);
        // The subject list is filled after a backend answer, so the wait covers both the view
        // appearing and its three rows.
        Backend.await(() -> activity.findViewById(R.id.subject_list) != null
                && ((LinearLayout) activity.findViewById(R.id.subject_list)).getChildCount() == 3);
        // The home tab's view must be gone once the course tab is shown.
        assertNull(activity.findViewById(R.id.shuffling));

        nav.setSelectedItemId(R.id.nav_my);
        Backend.await(() -> activity.findViewById(R.id.tv_fm_nickname) != null);
        assertEquals("学员张三", ((TextView) activity.findViewById(R.id.tv_fm_nickname)).getText().toString());
    }
}
