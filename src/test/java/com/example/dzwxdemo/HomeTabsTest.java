/*
 * Robolectric tests for the home screen's banner, subject grid and Me tab. The banner test moves
 * the main looper clock by whole seconds to check paging, the dot indicator, a touch hold and
 * stopping when the tab changes. The grid tests check both its content from the logged-in user and
 * its wrapping layout with fixed size cells, and the Me tab tests check the user fields, the
 * launched pages and the login redirect when nobody is logged in.
 */
package com.example.dzwxdemo;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Returns the index of the dot whose background shares the selected drawable's constant state,
     * or -1, and fails if two dots match.
     */
    private static int selectedDot(LinearLayout points) {
        Drawable.ConstantState selected = points.getContext().getDrawable(R.drawable.shape_point_selected).getConstantState();
        int found = -1;
        for (int i = 0; i < points.getChildCount(); i++) {
            if (points.getChildAt(i).getBackground().getConstantState() == selected) {
                assertEquals("one selected dot", -1, found);
                found = i;
            }
        }
        return found;
    }

    @Test
    public void bannerAdvancesEveryTwoSecondsUnlessTouchedAndItsDotFollows() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MyViewPager pager = activity.findViewById(R.id.shuffling);
        LinearLayout points = activity.findViewById(R.id.points);
        assertEquals(3, points.getChildCount());
        int start = pager.getCurrentItem();
        // The dot follows the page modulo three, so page 7 would select dot 1.
        assertEquals(start % 3, selectedDot(points));

        // Two seconds of looper time move the banner one page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(start + 1, pager.getCurrentItem());
        assertEquals((start + 1) % 3, selectedDot(points));

        long now = SystemClock.uptimeMillis();
        // A held touch stops paging: four seconds pass with the page unchanged.
        pager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(start + 1, pager.getCurrentItem());

        // Releasing the touch restarts the two-second step.
        pager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(start + 2, pager.getCurrentItem());
        assertEquals((start + 2) % 3, selectedDot(points));

        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_course);
        // After switching to the course tab, four seconds pass without paging.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("the banner stops with its page", start + 2, pager.getCurrentItem());
    }

    @Test
    public void gridShowsTheUsersSubjectsAndOpensTheCourseScreen() throws Exception {
        backend.loginAs("13800000001", "123456");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        WarpLinearLayout grid = activity.findViewById(R.id.warp_linear_layout);
        // Waits for the three subject cells loaded for the logged-in user, each label at child 1
        // of its cell.
        Backend.await(() -> grid.getChildCount() == 3);
        String[] contents = {"施工技术", "工程造价", "安全生产"};
        for (int i = 0; i < 3; i++) {
            assertEquals(contents[i], ((TextView) ((ViewGroup) grid.getChildAt(i)).getChildAt(1)).getText().toString());
        }

        // A click on the grid itself opens the course screen.
        grid.performClick();
        assertEquals(CourseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gridWrapsCellsIntoRows() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        WarpLinearLayout grid = activity.findViewById(R.id.warp_linear_layout);
        for (int i = 0; i < 3; i++) {
            View cell = new View(activity);
            cell.setLayoutParams(new ViewGroup.LayoutParams(40, 30));
            grid.addView(cell);
        }
        // Cells 40 wide in a width of 100: two fit on the first row (80), the third wraps to a
        // second row at top 30, so the height is 2 × 30 = 60.
        grid.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 100, grid.getMeasuredHeight());
        assertEquals(60, grid.getMeasuredHeight());
        assertEquals(40, grid.getChildAt(1).getLeft());
        assertEquals(0, grid.getChildAt(2).getLeft());
        assertEquals(30, grid.getChildAt(2).getTop());
    }

    @Test
    public void meTabShowsTheUserAndOpensItsPages() throws Exception {
        backend.loginAs("13800000001", "123456");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_my);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("学员张三", ((TextView) activity.findViewById(R.id.tv_fm_nickname)).getText().toString());
        assertEquals("13800000001", ((TextView) activity.findViewById(R.id.tv_fm_phone)).getText().toString());

        // Buttons and expected pages pair up by index.
        int[] buttons = {R.id.btn_fm_collection, R.id.btn_fm_exam, R.id.btn_fm_footprint, R.id.ib_fm_setting};
        Class<?>[] pages = {CollectionActivity.class, ExamActivity.class, FootprintActivity.class, SettingActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(pages[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void meTabWithoutAUserOpensLogin() {
        // No loginAs here, so opening the Me tab starts the login screen.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_my);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
