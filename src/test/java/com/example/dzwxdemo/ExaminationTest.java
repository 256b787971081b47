/*
 * Robolectric tests for the examination, grade and exam records screens. A test starts
 * ExaminationActivity with the extras the course screen passes, waits for the question views,
 * answers by clicking option views, submits, then checks the grade intent, the grade screen text
 * and the exam saved on the server. Course exams (long courseId) take a face photo through the
 * camera before questions count, and the subject exam (int courseId -1) is used to count attempts
 * down. Some tests take the network away through Backend.goOffline to check what still works.
 */
package com.example.dzwxdemo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.dzwxdemo.dto.Question;
import com.example.dzwxdemo.util.CommonUtils;
import com.example.dzwxdemo.util.OkHttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExaminationTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        backend.loginAs("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Starts the examination as the course screen does and waits for its questions. */
    private static ExaminationActivity start(Intent intent, int questions) throws Exception {
        ExaminationActivity activity = Robolectric.buildActivity(ExaminationActivity.class, intent).setup().get();
        LinearLayout exam = activity.findViewById(R.id.exam_linear_layout);
        // The exam layout holds one child before the questions, so n questions give n + 1
        // children.
        Backend.await(() -> exam.getChildCount() == questions + 1);
        return activity;
    }

    private static Intent exam(Object courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExaminationActivity.class)
                .putExtra("userId", 1L).putExtra("userName", "张三");
        // A Long gives a long extra for a course exam and an Integer gives an int extra for the
        // subject exam, so both extra types reach the activity as the course screen sends them.
        return courseId instanceof Long ? intent.putExtra("courseId", (Long) courseId) : intent.putExtra("courseId", (Integer) courseId);
    }

    /** The option views of question i: radio buttons or check boxes. */
    private static ViewGroup options(Activity activity, int i) {
        LinearLayout exam = activity.findViewById(R.id.exam_linear_layout);
        // Question i sits at child i + 1 and its options at child 2 of that question view.
        return (ViewGroup) ((ViewGroup) exam.getChildAt(i + 1)).getChildAt(2);
    }

    private static Intent submit(ExaminationActivity activity) throws Exception {
        activity.findViewById(R.id.t_exam_commit).performClick();
        // Submission finishes the activity only after its requests return, so the grade intent is
        // read after the wait.
        Backend.await(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Flattens the TextView texts of a view tree depth first, each followed by a bar. Buttons and
     * radio buttons are TextViews too, so their labels appear in order with the rest.
     */
    private static String texts(ViewGroup group) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ViewGroup) {
                all.append(texts((ViewGroup) group.getChildAt(i)));
            } else if (group.getChildAt(i) instanceof TextView) {
                all.append(((TextView) group.getChildAt(i)).getText()).append('|');
            }
        }
        return all.toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void courseExamTakesAFacePhotoAndScoresTheRightAnswers() throws Exception {
        // Course 101 has three questions, and the exam starts the camera for a face photo once its
        // questions are shown.
        ExaminationActivity activity = start(exam(101L), 3);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        try (FileOutputStream out = new FileOutputStream(activity.readpic())) {
            // An undecodable photo makes the activity start the camera again, as on the course
            // screen.
            out.write("not a photo".getBytes());
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Backend.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        camera = shadowOf(activity).getNextStartedActivityForResult();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", new File(activity.readpic()));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The second, decodable photo is accepted and posts one face_detect record.
        Backend.await(() -> backend.records("face_detect").size() == 1);

        options(activity, 0).getChildAt(0).performClick();     // 对: right
        options(activity, 1).getChildAt(0).performClick();     // A: wrong, B is right
        options(activity, 2).getChildAt(0).performClick();     // A, C, D: right
        options(activity, 2).getChildAt(2).performClick();
        options(activity, 2).getChildAt(3).performClick();
        // Question 2 is the only wrong one, so the score is 10, and num lists the wrong index 1
        // counted from zero.
        Intent grade = submit(activity);

        assertEquals(GradeActivity.class.getName(), grade.getComponent().getClassName());
        assertEquals(10, grade.getLongExtra("score", 0));
        assertEquals(Arrays.asList(1), grade.getIntegerArrayListExtra("num"));
        ArrayList<Question> questions = grade.getParcelableArrayListExtra("questionList");
        assertEquals("B", questions.get(1).getAnswer());
        // The saved exam stores the same grade, and the multiple choice answer is saved as the
        // letters picked in order.
        JSONObject saved = new JSONObject(Backend.get("find_exam?user_id=1")).getJSONArray("data").getJSONObject(0);
        assertEquals(10, saved.getInt("grade"));
        JSONObject multiple = saved.getJSONArray("subExams").getJSONObject(2);
        assertEquals(3, multiple.getInt("questionId"));
        assertEquals("ACD", multiple.getString("choice"));
        // A passing course exam also asks the server for a certificate, once.
        assertEquals(1, backend.records("generate_certificate").size());

        GradeActivity result = Robolectric.buildActivity(GradeActivity.class, grade).setup().get();
        LinearLayout answers = result.findViewById(R.id.answer_linear_layout);
        // The answer area waits for four children, the header plus the wrong question with its
        // right answer.
        Backend.await(() -> answers.getChildCount() == 4);
        String shown = texts(answers);
        assertTrue(shown, shown.startsWith("建筑施工技术-地基与基础施工|10|成绩|错题集|"));
        assertTrue(shown, shown.contains("2.下列属于深基础的是：|") && shown.endsWith("正确答案：B|"));
        // One course exam has been taken, so one of the two attempts remains.
        assertEquals("剩余考试机会1次|(共两次)|", texts(result.findViewById(R.id.t_exam_frequency)));

        // the network gone: the grade still shows
        Backend.goOffline();
        LinearLayout offline = Robolectric.buildActivity(GradeActivity.class, grade).setup().get().findViewById(R.id.answer_linear_layout);
        Backend.await(() -> offline.getChildCount() == 4);
        assertTrue(texts(offline).startsWith("建筑施工技术-地基与基础施工|10|成绩|错题集|"));

        result.findViewById(R.id.t_exam_close).performClick();
        // Closing a course exam's grade returns to that course by id.
        Intent course = shadowOf(result).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(101L, course.getLongExtra("courseId", 0));
    }

    @Test
    public void subjectExamCountsItsAttemptsDownToNone() throws Exception {
        // The subject exam starts with two attempts, so the first pass leaves one and the second
        // leaves none.
        for (int attemptsLeft = 1; attemptsLeft >= 0; attemptsLeft--) {
            ExaminationActivity activity = start(exam(-1), 3);
            assertEquals("1.生产经营单位的主要负责人对本单位安全生产工作全面负责。", ((TextView) ((ViewGroup) ((ViewGroup) ((ViewGroup)
                    activity.findViewById(R.id.exam_linear_layout)).getChildAt(1)).getChildAt(1)).getChildAt(0)).getText().toString());
            // Picking option 0 of question 1 scores 30 of 100, the same sheet on both passes.
            options(activity, 1).getChildAt(0).performClick();   // 30 of 100
            GradeActivity result = Robolectric.buildActivity(GradeActivity.class, submit(activity)).setup().get();
            String left = "剩余考试机会" + attemptsLeft + "次|(共两次)|";
            Backend.await(() -> left.equals(texts(result.findViewById(R.id.t_exam_frequency))));
            assertEquals(30, result.getIntent().getLongExtra("score", 0));
            // the same answers post the same sheet: this exam's own, not the earlier one's too
            JSONArray saved = new JSONObject(Backend.get("find_exam?user_id=1")).getJSONArray("data");
            // The first and last saved sheets must match, so each submission posts only its own
            // answers, even after a resit in the same process.
            assertEquals(saved.getJSONObject(0).getJSONArray("subExams").toString(),
                    saved.getJSONObject(saved.length() - 1).getJSONArray("subExams").toString());

            // Clears earlier launches so a null below means the resit started nothing.
            shadowOf(result).clearNextStartedActivities();
            result.findViewById(R.id.t_exam_resit).performClick();
            Intent resit = shadowOf(result).getNextStartedActivity();
            if (attemptsLeft > 0) {
                assertEquals(ExaminationActivity.class.getName(), resit.getComponent().getClassName());
            } else {
                assertNull(resit);
                result.findViewById(R.id.t_exam_close).performClick();
                // With no attempts left, closing a subject exam's grade goes to the home screen
                // instead of a course.
                assertEquals(HomeActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    @Test
    public void examAsksForStorageAndShowsItsQuestionsOnceAllowed() throws Exception {
        // Both permissions denied: the activity first asks for storage with request code 1.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ExaminationActivity activity = Robolectric.buildActivity(ExaminationActivity.class, exam(101L)).setup().get();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(1, CommonUtils.PERMISSIONS_STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        LinearLayout exam = activity.findViewById(R.id.exam_linear_layout);
        // The questions load only after storage is granted, and the activity keeps running rather
        // than finishing.
        Backend.await(() -> exam.getChildCount() == 4);
        assertFalse(activity.isFinishing());

        // the face photo: the camera is asked for, and opens once allowed
        Backend.await(() -> shadowOf(activity).getLastRequestedPermission().requestCode == 6);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(6, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void backKeyAsksAndOnYesSubmitsWithZero() throws Exception {
        ExaminationActivity activity = start(exam(101L), 3);
        // Only question 1 is answered, and correctly, yet leaving by the back key scores zero.
        options(activity, 0).getChildAt(0).performClick();     // a right answer still counts nothing
        // goOffline returns the server setting it replaced, which is put back below so the
        // back-key submission can reach the server.
        String server = Backend.goOffline();
        // the network is gone: not saved
        assertTrue(Backend.workersEnd(() -> activity.findViewById(R.id.t_exam_commit).performClick()));
        System.setProperty("dzwx.server", server);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出吗", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(activity::isFinishing);
        // Confirming the dialog finishes with a score of 0 in the started intent.
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getLongExtra("score", -1));
        JSONObject saved = new JSONObject(Backend.get("find_exam?user_id=1")).getJSONArray("data").getJSONObject(0);
        assertEquals(0, saved.getInt("grade"));
        // The saved sheet lists questions 1 and 3 with score 0: the picked answer for question 1,
        // and no choice for the unanswered multiple choice question.
        assertEquals("[{\"questionId\":1,\"answer\":\"1\",\"choice\":\"1\",\"score\":0},{\"questionId\":3,\"answer\":\"ACD\",\"score\":0}]",
                saved.getJSONArray("subExams").toString());
    }

    @Test
    public void courseWithoutQuestionsSaysSo() throws Exception {
        // Course 103 has no questions, so the activity shows the error toast and finishes.
        ExaminationActivity activity = Robolectric.buildActivity(ExaminationActivity.class, exam(103L)).setup().get();
        Backend.await(() -> "获取试题出现错误，请联系管理员！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());

        Backend.goOffline(); // nor without its play record
        // Offline, course 101 cannot load what the exam needs and finishes as well.
        ExaminationActivity offline = Robolectric.buildActivity(ExaminationActivity.class, exam(101L)).setup().get();
        Backend.await(offline::isFinishing);
    }

    @Test
    public void recordsListTheExamsTaken() throws Exception {
        // One exam with score 15 is posted so the records list holds exactly one item.
        JSONObject exam = new JSONObject().put("userId", 1).put("courseId", 101).put("score", 15).put("subExams", new JSONArray());
        OkHttpUtil.post("http://203.0.113.10:8080/external/exam", exam.toString());
        // Opening a first screen keeps class loading out of the timed opening below.
        Robolectric.buildActivity(ExamActivity.class).setup(); // the first screen loads the view classes
        long opening = System.nanoTime();
        ExamActivity activity = Robolectric.buildActivity(ExamActivity.class).setup().get();
        // Opening must take under a second, so the list has to load after the screen is shown.
        assertTrue("opens without waiting for the list", System.nanoTime() - opening < 1_000_000_000L);
        ListView list = activity.findViewById(R.id.lv_exam_list);
        Backend.await(() -> list.getCount() == 1);
        ViewGroup item = (ViewGroup) list.getAdapter().getView(0, null, list);
        assertTrue(texts(item), texts(item).startsWith("建筑施工技术地基与基础施工|15分|"));
        shadowOf(list).performItemClick(0);
        // Clicking a record toasts its subject and course name.
        assertEquals("建筑施工技术地基与基础施工", ShadowToast.getTextOfLatestToast());
    }
}
