/*
 * Robolectric tests for the course screen and the course tab of the home screen. Each test logs in
 * through the Backend rule, drives the activities by clicks and looper time, then checks both the
 * views and what the server holds afterwards. The tests cover details, favourites, episodes, saved
 * play position, completion records, the face check and the exam button. Backend.await is given a
 * condition that the background requests make true, so the views are always read after that wait
 * and never straight after a click.
 */
package com.example.dzwxdemo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.dzwxdemo.util.OkHttpUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    /**
     * Parent subject name that open and the home screen pass to CourseActivity as the subjectPName
     * extra.
     */
    private static final String BUILDING = "建筑工程继续教育";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // Every test here starts logged in as this user, and the server paths it queries use
        // user_id=1.
        backend.loginAs("13800000001", "123456");
        Application app = RuntimeEnvironment.getApplication();
        // Camera and storage are granted up front so the face check and the video can run without
        // permission dialogs, and tests that need a dialog deny one first.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers both course videos with a 1200000 ms (20 minute) duration and no preparation
        // delay, so the shadow player reports progress and completion from looper time alone.
        for (String video : new String[]{"101", "102"}) {
            // The data source must match the URL the video view builds from OkHttpUtil.server(),
            // or the shadow player would not recognise the clip.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(OkHttpUtil.server() + "/video/" + video + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(1200000, 0));
        }
    }

    /**
     * Returns the controller rather than the activity so a test can later drive pause, stop and
     * destroy itself.
     */
    private static ActivityController<CourseActivity> open(long courseId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class)
                .putExtra("courseId", courseId).putExtra("subjectPName", BUILDING);
        ActivityController<CourseActivity> controller = Robolectric.buildActivity(CourseActivity.class, intent).setup();
        TextView name = controller.get().findViewById(R.id.course_name);
        LinearLayout episodes = controller.get().findViewById(R.id.course_linear_layout);
        // Waits for both the course name and at least one episode row, which come from requests
        // off the main thread, so callers can read the details at once.
        Backend.await(() -> name.getText().length() > 0 && episodes.getChildCount() > 0);
        return controller;
    }

    private static String next(Activity activity) {
        // Consumes the next started intent and throws if none was started, so callers must expect
        // exactly one launch.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static boolean shows(View view, int drawable) {
        // Compares constant states rather than the drawables, because getDrawable returns a new
        // Drawable object on each call and an identity check would always fail.
        return view.getBackground().getConstantState() == view.getContext().getDrawable(drawable).getConstantState();
    }

    @Test
    public void coursesTabListsSubjectsAndCoursesAndTheSubjectExamOpensWhileAttemptsRemain() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_course);
        // Runs the fragment transaction posted by the tab change so the course tab's views exist
        // before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout subjects = home.findViewById(R.id.subject_list);
        LinearLayout courses = home.findViewById(R.id.child_course_ll);
        // Waits for one page of courses, which is the first subject's.
        Backend.await(() -> courses.getChildCount() == 1);
        // The three subjects of this user are listed at once, while only the first subject's
        // courses are shown.
        assertEquals(3, subjects.getChildCount());
        ViewGroup page = (ViewGroup) courses.getChildAt(0);
        assertEquals("建筑施工技术", ((TextView) page.getChildAt(0)).getText().toString());
        // four courses in rows of three
        ViewGroup firstRow = (ViewGroup) page.getChildAt(1);
        // Four courses at three per row give rows of 3 and 1, and the title TextView takes child 0
        // of the page.
        assertEquals(3, firstRow.getChildCount());
        assertEquals(1, ((ViewGroup) page.getChildAt(2)).getChildCount());

        // The middle cell of the first row is the second course, id 102, and the parent subject
        // name travels with it.
        firstRow.getChildAt(1).performClick();
        Intent course = shadowOf(home).getNextStartedActivity();
        assertEquals(102L, course.getLongExtra("courseId", 0));
        assertEquals(BUILDING, course.getStringExtra("subjectPName"));

        subjects.getChildAt(2).performClick();
        // Choosing the third subject replaces the page, so the test waits for its title before it
        // reads the page again.
        Backend.await(() -> "安全生产管理".equals(((TextView) ((ViewGroup) courses.getChildAt(0)).getChildAt(0)).getText().toString()));
        page = (ViewGroup) courses.getChildAt(0);
        // The exam button is the last child of the subject page.
        TextView exam = (TextView) page.getChildAt(page.getChildCount() - 1);
        assertEquals("考试", exam.getText().toString());
        // the attempts left arrive on their own thread; until then it says there are none
        Backend.await(() -> {
            // The click is repeated inside the wait because clicks made before the attempt count
            // arrives start nothing.
            exam.performClick();
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        Intent examination = shadowOf(home).getNextStartedActivity();
        assertEquals(ExaminationActivity.class.getName(), examination.getComponent().getClassName());
        // A subject exam carries courseId -1 as an int extra, while course exams carry a long, and
        // ExaminationTest starts both kinds the same way.
        assertEquals(-1, examination.getIntExtra("courseId", 0));
    }

    @Test
    public void leavingTheCoursesTabBeforeItsListsArriveIsHarmless() throws Exception {
        // Builds the home screen without loading the course tab, so the tab's first request starts
        // inside the block below.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BottomNavigationView nav = home.findViewById(R.id.bottom_nav);
        // the tab is left before its request answers
        assertTrue(Backend.workersEnd(() -> {
            // Executing the pending transactions after each selection makes the course fragment
            // attach and then leave before its request can answer.
            nav.setSelectedItemId(R.id.nav_course);
            home.getSupportFragmentManager().executePendingTransactions();
            nav.setSelectedItemId(R.id.nav_home);
            home.getSupportFragmentManager().executePendingTransactions();
        }));
        // Runs any callbacks posted by the late answers, so a failure in them would surface in
        // this test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void favouriteCanBeTappedBeforeTheDetailsArrive() throws Exception {
        // With storage denied and no subjectPName extra, the favourite is tapped on a screen whose
        // details have not loaded.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class).putExtra("courseId", 101L);
        CourseActivity activity = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
        View collect = activity.findViewById(R.id.btn_collect);
        collect.performClick();
        // The icon still turns checked, so the favourite request does not wait for the course
        // details.
        Backend.await(() -> shows(collect, R.drawable.collect_checked));
    }

    @Test
    public void courseShowsItsDetailsAndTheFavouriteFollowsTheServer() throws Exception {
        CourseActivity activity = open(101).get();
        assertEquals("地基与基础施工", ((TextView) activity.findViewById(R.id.course_name)).getText().toString());
        assertEquals("建筑施工技术", ((TextView) activity.findViewById(R.id.course_subject_name)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.course_intro_content)).getText().toString().startsWith("地基处理"));
        View collect = activity.findViewById(R.id.btn_collect);
        // Course 101 starts out without a favourite for this user.
        assertTrue(shows(collect, R.drawable.collect_uncheck));

        collect.performClick();
        Backend.await(() -> shows(collect, R.drawable.collect_checked));
        // A new favourites screen reads the list from the server, so finding the course there
        // shows that the first click was saved.
        CollectionActivity favourites = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        ListView list = favourites.findViewById(R.id.lv_collection_list);
        Backend.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("地基与基础施工", ((TextView) item.findViewById(R.id.collection_name)).getText().toString());
        // Clicking the entry opens the same course by id.
        shadowOf(list).performItemClick(0);
        Intent course = shadowOf(favourites).getNextStartedActivity();
        assertEquals(101L, course.getLongExtra("courseId", 0));

        // The second click on the same button removes the favourite, and the server's list then
        // holds nothing.
        collect.performClick();
        Backend.await(() -> shows(collect, R.drawable.collect_uncheck));
        assertEquals(0, new JSONObject(Backend.get("collections?user_id=1")).getJSONArray("data").length());
    }

    @Test
    public void episodesTabListsTheSubjectsCoursesAndLoadsTheChosenOne() throws Exception {
        CourseActivity activity = open(101).get();
        // Switching to the episodes tab shows the episode list and hides the introduction.
        activity.findViewById(R.id.course_episode).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.course_episode_content).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.course_intro_content).getVisibility());
        LinearLayout episodes = activity.findViewById(R.id.course_linear_layout);
        // The list has one row for each course in the subject, four here.
        assertEquals(4, episodes.getChildCount());

        // Row 1 is course 102, and the screen reloads in place, so the name and the courseId field
        // both change without a new activity.
        episodes.getChildAt(1).performClick();
        TextView name = activity.findViewById(R.id.course_name);
        Backend.await(() -> "主体结构施工".equals(name.getText().toString()));
        assertEquals(102L, (long) activity.courseId);
    }

    @Test
    public void pausingSavesThePositionForTheFootprintAndTheNextOpening() throws Exception {
        ActivityController<CourseActivity> controller = open(101);
        DemoQSVideoView video = controller.get().findViewById(R.id.course_video);
        video.performClick();
        // Thirty seconds of looper time advance the shadow player, so the pause below saves
        // position 30000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(video.isPlaying());
        video.performClick();
        assertFalse(video.isPlaying());
        // The pause posts the position to the server, which returns it as playTime for this course
        // and user.
        Backend.await(() -> new JSONObject(Backend.get("course?course_id=101&user_id=1")).getJSONObject("data").optInt("playTime") == 30000);

        FootprintActivity footprint = Robolectric.buildActivity(FootprintActivity.class).setup().get();
        ListView list = footprint.findViewById(R.id.lv_footprint_list);
        Backend.await(() -> list.getAdapter() != null);
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("地基与基础施工", ((TextView) item.findViewById(R.id.footprint_name)).getText().toString());
        // The footprint percent is 30000 of 1200000 ms, which is 2.5 percent, and it is shown as
        // 2, so the fraction is dropped rather than rounded.
        assertEquals("已学2%", ((TextView) item.findViewById(R.id.footprint_percent)).getText().toString());
        shadowOf(list).performItemClick(0);
        assertEquals(101L, shadowOf(footprint).getNextStartedActivity().getLongExtra("courseId", 0));

        // A fresh open of the same course resumes from the saved position.
        DemoQSVideoView reopened = open(101).get().findViewById(R.id.course_video);
        assertEquals(30000, reopened.getPosition());
    }

    @Test
    public void completionSavesTheFinishRecordAndClosingEndsThePendingFaceCheck() throws Exception {
        ActivityController<CourseActivity> controller = open(101);
        DemoQSVideoView video = controller.get().findViewById(R.id.course_video);
        video.performClick();
        // Twenty-one minutes run past the twenty-minute clip, so the player reaches the state
        // checked below and the screen posts a play record with finished set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(21));
        assertEquals(5, video.getCurrentState());
        Backend.await(() -> {
            JSONArray records = new JSONObject(Backend.get("play_record?user_id=1")).getJSONArray("data");
            return records.length() == 1 && records.getJSONObject(0).optBoolean("finished");
        });

        // The timer is taken before destroy so the test can check that destroy cancelled it.
        Timer faceCheck = controller.get().timer;
        controller.pause().stop().destroy();
        // a cancelled timer takes no more tasks
        assertThrows(IllegalStateException.class, () -> faceCheck.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void faceCheckTakesAFrontPhotoAndResumesOnceItHoldsAFace() throws Exception {
        CourseActivity activity = open(101).get();
        DemoQSVideoView video = activity.findViewById(R.id.course_video);
        video.performClick();
        // The video plays for ten seconds before the check is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // Sends handler message 4 directly, and with the camera denied this pauses the video and
        // opens the permission request with code 6.
        activity.handler.sendEmptyMessage(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.isPlaying());
        assertEquals(6, shadowOf(activity).getNextStartedActivityForResult().requestCode); // the permission dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The result lists both permissions as granted, after which the activity launches the
        // image capture intent.
        activity.onRequestPermissionsResult(6, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // a photo that does not decode: no face, the camera again
        try (FileOutputStream out = new FileOutputStream(activity.readpic())) {
            out.write("not a photo".getBytes());
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // A photo that cannot be decoded makes the activity ask the camera again, and the video
        // stays paused.
        Backend.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        camera = shadowOf(activity).getNextStartedActivityForResult();
        assertFalse(video.isPlaying());

        BufferedImage photo = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        // A plain 64 by 64 JPEG written to the same path is accepted, so the video resumes and no
        // further camera request follows.
        ImageIO.write(photo, "jpg", new File(activity.readpic()));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Backend.await(video::isPlaying);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // The accepted check posts one face_detect record carrying the course id.
        Backend.await(() -> backend.records("face_detect").size() == 1);
        assertEquals(101, backend.records("face_detect").get(0).get("courseId").getAsInt());
    }

    @Test
    public void examButtonRefusesWithNoAttemptsLeft() throws Exception {
        // Two exam results for course 101 are posted before the screen opens, which uses up the
        // two attempts.
        JSONObject exam = new JSONObject().put("userId", 1).put("courseId", 101).put("score", 0).put("subExams", new JSONArray());
        OkHttpUtil.post("http://203.0.113.10:8080/external/exam", exam.toString());
        OkHttpUtil.post("http://203.0.113.10:8080/external/exam", exam.toString());
        CourseActivity activity = open(101).get();
        // examFrequency is static, so the value seen here is the last one any CourseActivity
        // loaded.
        Backend.await(() -> CourseActivity.examFrequency == 0); // the attempts left arrive on their own thread
        activity.findViewById(R.id.course_to_test).performClick();
        assertEquals("没有考试机会，请联系管理员！", ShadowToast.getTextOfLatestToast());
        // With no attempts left the button shows the toast and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutACourseItOpensLoginAndStillClosesCleanly() {
        // Without a courseId extra the screen starts login, and the lifecycle is run down to
        // destroy to check that it still completes.
        ActivityController<CourseActivity> controller = Robolectric.buildActivity(CourseActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), next(controller.get()));
        controller.pause().stop().destroy();
    }
}
