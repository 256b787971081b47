/*
 * Plays one course video for the logged-in user, lists the other courses of its subject, toggles a
 * collection mark, opens the exam and runs a timed face check during playback. Background threads
 * call the HTTP endpoints and hand their results to the main-thread handler as message codes 0 to
 * 5, which update the views. Loading runs initMediaPlayer, whose initCourseVideo sends code 1 to
 * bind the video in getdata, and then code 2 to build the episode rows. Starting playback arms a
 * timer that sends code 4, which pauses and takes a photo; onActivityResult uploads it, and code 5
 * checks it for a face, then resumes playback or retakes the photo. Lifecycle methods save the
 * play position and release the player.
 */
package com.example.dzwxdemo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.dzwxdemo.dto.Course;
import com.example.dzwxdemo.dto.User;
import com.example.dzwxdemo.util.BaiduCE;
import com.example.dzwxdemo.util.CommonUtils;
import com.example.dzwxdemo.util.OkHttpUtil;
import com.example.dzwxdemo.util.SpUtils;
import com.example.dzwxdemo.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zxy.tiny.Tiny;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.song.videoplayer.PlayListener;
import org.song.videoplayer.QSVideoView;

public class CourseActivity extends BaseActivity {
    DemoQSVideoView courseVideo;
    private User user = null;
    /**
     * Course shown now; taken from the intent in onCreate and replaced when an episode row is
     * clicked, then read by every request that builds a URL or body.
     */
    Long courseId;
    /**
     * Filled on a background thread by initCourseVideo and read on the main thread by handler code
     * 1 and getdata; stays null until the first successful fetch, and a failed fetch keeps the
     * previous course.
     */
    Course course = null;
    TextView collect;
    /**
     * Local collection state; the click listener flips it before sending the request, so handler
     * code 3 draws the icon for the new state.
     */
    Boolean collectFlag = false;
    /**
     * Other courses of the same subject, appended by initMediaPlayer; each episode row's view id
     * is its index in this list.
     */
    List<Course> courseList = new ArrayList<>();

    TextView introContent;
    TextView subjectNameTV;
    /**
     * Relative path of the last uploaded face photo, set by handler code 5 and sent by
     * saveFaceDetect; reset to null before each new photo is taken.
     */
    String detectPhotoUrl = null;
    /**
     * Public and static, so it holds the parent subject name of the most recently created
     * instance.
     */
    public static String subjectPName = "";
    private final int taskTime = (int) ((1 + Math.random() * (6 - 1)) + 10) * 60 * 1000;
    Timer timer = null;
    TimerTask task = null;
    /**
     * Created during construction on the main thread, so it handles messages there; background
     * threads post codes 0 load, 1 course loaded, 2 episode list ready, 3 collection toggled, 4
     * face check due and 5 photo uploaded.
     */
    public Handler handler = new Handler() {
        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    // Sent once storage permission is granted under request code 1.
                    initMediaPlayer();
                    break;
                case 1:
                    // show collection state and course details
                    if (course.getCollectionUser() == null) {
                        collectFlag = false;

                        collect.setBackgroundResource(R.drawable.collect_uncheck);
                    } else {
                        collectFlag = true;
                        collect.setBackgroundResource(R.drawable.collect_checked);
                    }
                    // Binds the video URL, resume position and play listener of the course just
                    // loaded; it runs on every code 1, so choosing another episode rebinds the
                    // player.
                    getdata();
                    subjectNameTV.setText(course.getSubjectName());
                    introContent.setText(course.getDescription());
                    break;
                case 2:
                    // Rows are rebuilt from scratch each time, so the list always shows the
                    // current contents of courseList.
                    courseLL.removeAllViews();
                    for (int i = 0; i < courseList.size(); i++) {
                        // one row per course of the subject
                        LinearLayout child_LL = new LinearLayout(getBaseContext());
                        LinearLayout.LayoutParams child_LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        child_LP.setMargins(60, 20, 60, 20);
                        child_LL.setLayoutParams(child_LP);
                        child_LL.setOrientation(LinearLayout.HORIZONTAL);
                        // The index doubles as the view id so the click listener can find its
                        // course: ids 0, 1 and 2 map to courseList positions 0, 1 and 2.
                        child_LL.setId(i);
                        child_LL.setOnClickListener(view -> {
                            int index = view.getId();
                            Course thisCourse = courseList.get(index);
                            courseId = thisCourse.getCourseId();
                            // The course fetch blocks, so it cannot run on the main thread; it
                            // runs in a new thread and its result comes back as handler code 1.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // reset face detection for the newly chosen course
                                        detectFlag = false;
                                        // Clearing detectFlag and cancelling the timer drops any
                                        // check pending for the old course, so the next EVENT_PLAY
                                        // arms a fresh one for the new course.
                                        if (timer != null) {
                                            timer.cancel();
                                        }
                                        timer = null;
                                        task = null;
                                        initCourseVideo();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        });
                        // episode number
                        TextView courseIcon = new TextView(getBaseContext());
                        LinearLayout.LayoutParams courseIcon_LP = new LinearLayout.LayoutParams(90,60);
                        courseIcon.setLayoutParams(courseIcon_LP);
                        courseIcon.setGravity(Gravity.CENTER);
                        courseIcon.setBackgroundResource(R.drawable.course_logo);
                        // Two-digit episode number from the 1-based position: index 0 shows 01 and
                        // index 11 shows 12.
                        courseIcon.setText(String.format("%02d", i + 1));
                        courseIcon.setTextColor(getBaseContext().getResources().getColorStateList(R.color.white));
                        courseIcon.setTextSize(11);
                        child_LL.addView(courseIcon, 0);
                        // course name
                        TextView courseName = new TextView(getBaseContext());
                        LinearLayout.LayoutParams courseName_LP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        courseName_LP.setMargins(30, 0, 30, 0);
                        courseName.setLayoutParams(courseName_LP);
                        courseName.setGravity(Gravity.CENTER);
                        courseName.setText(courseList.get(i).getCourseName());
                        courseName.setTextColor(getBaseContext().getResources().getColorStateList(R.color.black));
                        courseName.setTextSize(11);
                        child_LL.addView(courseName, 1);
                        courseLL.addView(child_LL, i);
                    }
                    break;
                case 3:
                    // Draws the icon from collectFlag, which the click listener has already
                    // flipped; this code is only sent when the server answered code 200.
                    if (collectFlag) {
                        collect.setBackgroundResource(R.drawable.collect_checked);
                    } else {
                        collect.setBackgroundResource(R.drawable.collect_uncheck);
                    }
                    break;
                case 4: // face check due: pause and take a front photo
                    try {
                        // Playback is paused first, so the video stays stopped until a face is
                        // found.
                        courseVideo.pause();
                        // Both camera and storage are needed; if either is missing, request code 6
                        // is used, and onRequestPermissionsResult sends code 4 again once it is
                        // granted.
                        if (ContextCompat.checkSelfPermission(CourseActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(CourseActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(CourseActivity.this,
                                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
                        } else {
                            try {
                                detectPhotoUrl = null;
                                Toast toast = Toast.makeText(CourseActivity.this, "\u5373\u5c06\u8fdb\u884c\u4eba\u8138\u8bc6\u522b\uff0c\u8be5\u4fe1\u606f\u5173\u7cfb\u5230\u60a8\u7684\u8003\u8bd5\u8d44\u683c\uff0c\u8bf7\u5c3d\u91cf\u4fdd\u8bc1\u83b7\u53d6\u7684\u4eba\u8138\u4fe1\u606f\u5b8c\u6574", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                // Request code 1 must match the case in onActivityResult that
                                // compresses and uploads the picture.
                                takeFrontPhoto(1);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    // uploaded photo: check it for a face
                    Map<String, Object> map = (Map<String, Object>) msg.obj;
                    // The map comes from saveImageToServer: url is the server's relative src path
                    // and bitmap is the image fetched back.
                    detectPhotoUrl = (String) map.get("url");
                    Log.d("detectPhotoUrl", detectPhotoUrl);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The face check is a network call, so it runs off the main
                                // thread; it receives the relative path as stored.
                                Boolean faceExist = BaiduCE.faceDetect(detectPhotoUrl);
                                if (faceExist) {
                                    // On success the check is recorded, and playback resumes on
                                    // the main thread.
                                    saveFaceDetect();
                                    runOnUiThread(() -> courseVideo.play());
                                } else {
                                    // no face found: take another photo
                                    runOnUiThread(() -> {
                                        try {
                                            // No face was found, so a new photo is taken; the
                                            // upload and check repeat until a face is found, and
                                            // the video stays paused meanwhile.
                                            detectPhotoUrl = null;
                                            Toast toast = Toast.makeText(CourseActivity.this, "\u5373\u5c06\u8fdb\u884c\u4eba\u8138\u8bc6\u522b\uff0c\u8be5\u4fe1\u606f\u5173\u7cfb\u5230\u60a8\u7684\u8003\u8bd5\u8d44\u683c\uff0c\u8bf7\u5c3d\u91cf\u4fdd\u8bc1\u83b7\u53d6\u7684\u4eba\u8138\u4fe1\u606f\u5b8c\u6574", Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                            takeFrontPhoto(1);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                default:
                    break;
            }
        }
    };

    private TextView intro;
    private TextView episode;
    LinearLayout courseLL;
    private TextView test;

    private ScrollView episodeContent;
    Boolean detectFlag = false; // face detection timer running
    /**
     * Records whether the video was playing when onPause ran, so onResume restarts it only in that
     * case.
     */
    private boolean playFlag;
    private Toolbar toolbar;
    /**
     * Last known play position, in the units of getPlayTime and getPosition; set in getdata and by
     * the release runnable.
     */
    private int position;
    /**
     * Upload endpoint for face photos, built in onCreate with the user id and passed on by
     * onActivityResult.
     */
    private String url;
    private TextView courseName;
    /**
     * Written by the thread that initExamFrequency starts; until that answer arrives, it keeps its
     * earlier value, which is 0 on first use.
     */
    public static int examFrequency; // remaining exam attempts

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_layout);
        Intent courseIntent = getIntent();
        // A missing extra gives 0, which, like a null user, sends the user to login instead of
        // building the screen.
        courseId = courseIntent.getLongExtra("courseId", 0);
        subjectPName = courseIntent.getStringExtra("subjectPName");
        // logged-in user
        String userStr = (String) SpUtils.getBean(this, "String", "user");
        // The user is kept as a JSON string by SpUtils; a null string makes Gson return a null
        // user.
        Gson gson = new Gson();
        user = gson.fromJson(userStr, User.class);
        if (courseId != 0 && user != null) {
            // Views must be bound by init before initToolbar and the listeners below use them.
            init();
            initToolbar(toolbar);
            url = "http://203.0.113.10:8080/external/upload/face_detect?user_id=" + user.getUserId();
            // storage permission is needed before playing
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Below API 23 permissions are granted at install, so the player loads at once;
                // otherwise loading waits for the result of request code 1.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, CommonUtils.PERMISSIONS_STORAGE, 1);
                } else {
                    initMediaPlayer();
                }
            } else {
                initMediaPlayer();
            }
            // toggle collection
            collect.setOnClickListener(view -> {
                // The flag flips before the request, and the icon is redrawn from it only when the
                // server answers code 200.
                collectFlag = !collectFlag;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String callStr = OkHttpUtil.post("http://203.0.113.10:8080/external/collection?obj_id="
                                    + courseId + "&user_id=" + user.getUserId(), null);
                            JSONObject call_json = new JSONObject(callStr);
                            if (call_json.getInt("code") == 200) {
                                handler.sendEmptyMessage(3);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            });

            episode.setOnClickListener(view -> {
                intro.setBackground(null);
                episode.setBackground(getResources().getDrawable(R.drawable.bottom_red_border));
                introContent.setVisibility(View.GONE);
                episodeContent.setVisibility(View.VISIBLE);
            });

            // this subject category has no exam
            String sanName = "\u4e09\u7c7b\u4eba\u5458\u7ee7\u7eed\u6559\u80b2";
            // A null subjectPName leaves the exam button without a listener; the named category
            // gets a blank label instead.
            if (subjectPName != null) {
                if (!subjectPName.equals(sanName)) {
                    test.setOnClickListener(view -> {
                         System.out.println(examFrequency);

                        // examFrequency is loaded asynchronously, so a click made before that load
                        // finishes sees its earlier value.
                        if (examFrequency > 0) {
                            Intent intent = new Intent(this, ExaminationActivity.class);
                            intent.putExtra("courseId", courseId);
                            intent.putExtra("userId", user.getUserId());
                            intent.putExtra("userName", user.getUsername());
                            startActivity(intent);
                            // The course screen closes once the exam has been opened.
                            finish();
                        } else {
                            Toast.makeText(this, "\u6ca1\u6709\u8003\u8bd5\u673a\u4f1a\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\uff01", Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    test.setText("  ");
                }
            }
            intro.setOnClickListener(view -> {
                intro.setBackground(getResources().getDrawable(R.drawable.bottom_red_border));
                episode.setBackground(null);
                introContent.setVisibility(View.VISIBLE);
                episodeContent.setVisibility(View.GONE);
            });
        } else {
            // not logged in
            Intent intent = new Intent(this, LoginActivity.class);
            // With no user or no course id, only the login screen is started; this activity keeps
            // unbound views, which is why the lifecycle methods check courseVideo for null.
            startActivity(intent);
        }
    }

    @Override
    protected void init() {
        toolbar = findViewById(R.id.t_course_title);
        collect = findViewById(R.id.btn_collect);
        courseVideo = findViewById(R.id.course_video);
        intro = findViewById(R.id.course_intro);
        episode = findViewById(R.id.course_episode);
        introContent = findViewById(R.id.course_intro_content);
        episodeContent = findViewById(R.id.course_episode_content);
        subjectNameTV = findViewById(R.id.course_subject_name);
        courseLL = findViewById(R.id.course_linear_layout);
        courseName = findViewById(R.id.course_name);
        test = findViewById(R.id.course_to_test);
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar just installed by setSupportActionBar, so these
        // calls act on it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> finish());
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }

    /**
     * Loads everything for courseId on one background thread, in order: the play record, the exam
     * attempts (on their own thread), the course (handler code 1) and the subject's course list
     * (code 2). The list step needs course, so it is skipped while no course has been fetched.
     */
    final void initMediaPlayer() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    initPlayRecord();
                    initExamFrequency();

                    initCourseVideo();

                    if (course != null) {
                        String url = "http://203.0.113.10:8080/external/courses?subject_id="
                                + course.getSubject() + "&user_id=" + user.getUserId();
                        String callStr = OkHttpUtil.get(url);
                        JSONObject call_json = new JSONObject(callStr);
                        if (call_json.getInt("code") == 200) {
                            Gson gson = new Gson();
                            JsonParser jsonParser = new JsonParser();
                            // The data field is read as text and parsed again as a JSON array, and
                            // each element becomes a Course through Gson.
                            JsonArray jsonArray = jsonParser.parse(call_json.getString("data")).getAsJsonArray();
                            for (JsonElement obj : jsonArray) {
                                Course c = gson.fromJson(obj, Course.class);
                                courseList.add(c);
                            }
                            // build the episode list
                            handler.sendEmptyMessage(2);
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Request code 1 is the storage request from onCreate; code 6 is the camera and storage
        // request from handler code 4.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    handler.sendEmptyMessage(0);
                } else {
                    Toast.makeText(this, "\u62d2\u7edd\u6743\u9650\uff0c\u5c06\u65e0\u6cd5\u4f7f\u7528\u7a0b\u5e8f\u3002",
                            Toast.LENGTH_LONG).show();
                    // Playback cannot start without storage, so the screen closes.
                    finish();
                }
                break;
            case 6: // camera allowed: take the face check's photo now
                // Only the first result, the camera, is checked before code 4 is sent again; code
                // 4 then checks both permissions itself.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    handler.sendEmptyMessage(4);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds the current course to the player only when it has a video URL; a blank URL leaves the
     * player as it was. The saved play time is applied before setUp, and the listener saves
     * progress on pause, arms the face timer on play and records completion.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    final void getdata() {
        if (StringUtils.isNotBlank(course.getVideourl())) {
            Log.d("url", OkHttpUtil.server() + course.getVideourl());
            // The relative videourl is appended to OkHttpUtil.server() to form the stream address.
            String url = OkHttpUtil.server() + course.getVideourl();
            if (course.getPlayTime() != null) {
                position = course.getPlayTime();
                courseVideo.seekTo(course.getPlayTime());
            }
            courseName.setText(course.getCourseName());
            courseVideo.setUp(url, course.getCourseName());
            courseVideo.setPlayListener(new PlayListener() {
                @Override
                public void onEvent(int what, Integer... extra) {
                    switch (what) {
                        case QSVideoView.EVENT_PAUSE:
                        case 16:
                            // A pause and event 16 both save the position through savePlayRecord.
                            savePlayRecord();
                            break;
                    }
                    // playback started: schedule a face check
                    if (what == QSVideoView.EVENT_PLAY) {
                        try {
                            // detectFlag allows one pending check at a time; further play events
                            // are ignored until a pause or a course switch clears it.
                            if (!detectFlag) {
                                detectFlag = true;
                                timer = new Timer();
                                task = new TimerTask() {
                                    @Override
                                    public void run() {
                                        handler.sendEmptyMessage(4);
                                    }
                                };
                                // The delay is 15 minutes when the course duration exceeds 900000,
                                // which is 15 minutes in milliseconds, and 5 minutes otherwise: a
                                // duration of 600000 gives a check after 300000 ms, and one of
                                // 1200000 gives a check after 900000 ms.
                                int delay = 1000 * 60 * 15;
                                int time = 1000 * 60 * 5;
                                if (course.getDuration() > delay) {
                                    time = delay;
                                }
                                // One-shot schedule; the timer task only posts code 4, so the
                                // camera work happens on the main thread.
                                timer.schedule(task, time);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // paused: cancel the pending face check
                        if (what == QSVideoView.EVENT_PAUSE) {
                            // Cancelling both the timer and the task drops the pending check, so
                            // the next play starts the countdown over.
                            if (detectFlag) {
                                courseVideo.pause();
                                detectFlag = false;
                                timer.cancel();
                                timer = null;
                                task.cancel();
                                task = null;
                            }
                        }
                    }
                }

                @Override
                public void onMode(int mode) {

                }

                @Override
                public void onStatus(int status) {
                    switch (status) {
                        case QSVideoView.STATE_AUTO_COMPLETE:
                            // Reaching auto-complete reports the course as finished.
                            savePlayFinishRecord();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
            // Restarts only if playback was running when onPause stored playFlag.
            if (playFlag) {
                courseVideo.play();
            }
            // Removing the delayed release posted by onStop keeps the player when the user returns
            // within 15 seconds.
            handler.removeCallbacks(runnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (courseVideo == null) { // never set up: sent to login
            return;
        }
        // In floating-window mode playback continues, so nothing is paused or saved.
        if (courseVideo.isSystemFloatMode()) {
            // the floating window keeps playing
        } else {
            playFlag = courseVideo.isPlaying();
            courseVideo.pause();
            savePlayRecord();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (courseVideo == null) {
            return;
        }
        if (courseVideo.isSystemFloatMode()) {
        } else {
            // Outside floating mode, a release is posted 15 seconds out; onResume removes it, and
            // so does onDestroy after releasing.
            System.out.println(courseVideo.getPosition());
            // release the player if the activity stays in the background
            handler.postDelayed(runnable, 1000 * 15);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (courseVideo == null) {
            return;
        }
        if (courseVideo.isSystemFloatMode()) {
            // The floating window is closed before the player is released.
            courseVideo.quitWindowFloat();
        }
        courseVideo.release();
        handler.removeCallbacks(runnable);
        if (timer != null) { // no face check after the screen is gone
            timer.cancel();
        }
    }

    // remembers the position and releases the player
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // After auto-complete, position keeps its earlier value instead of being read from the
            // finished player.
            if (courseVideo.getCurrentState() != QSVideoView.STATE_AUTO_COMPLETE) {
                position = courseVideo.getPosition();
            }
            courseVideo.release();
        }
    };

    /**
     * Called on a background thread, from initMediaPlayer or an episode click, because
     * OkHttpUtil.get blocks; on code 200 it replaces course and sends code 1, otherwise course
     * keeps its old value.
     */
    final void initCourseVideo() {
        try {
            String url = "http://203.0.113.10:8080/external/course?course_id=" + courseId
                    + "&user_id=" + user.getUserId();
            String callStr = OkHttpUtil.get(url);
            JSONObject call_json = new JSONObject(callStr);
            if (call_json.getInt("code") == 200) {
                Gson gson = new Gson();
                course = gson.fromJson(call_json.getString("data"), Course.class);
                handler.sendEmptyMessage(1);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    // saves the current play position
    private void savePlayRecord() {
        // Posts userId, courseId and the player's current position as JSON on a new thread;
        // failures are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = "http://203.0.113.10:8080/external/play_record";
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userId",user.getUserId());
                    jsonObject.put("courseId",courseId);
                    jsonObject.put("time",courseVideo.getPosition());
                    String body = jsonObject.toString();
                    String callStr = OkHttpUtil.post(url,body);
                    JSONObject call_json = new JSONObject(callStr);
                    call_json.getInt("code");
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Posts userId and courseId to mark the course finished; called from onStatus on
     * auto-complete.
     */
    private void savePlayFinishRecord() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = "http://203.0.113.10:8080/external/play_finish_record";
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userId",user.getUserId());
                    jsonObject.put("courseId",courseId);
                    String body = jsonObject.toString();
                    String callStr = OkHttpUtil.post(url,body);
                    JSONObject call_json = new JSONObject(callStr);
                    call_json.getInt("code");
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }



    /**
     * Runs first on initMediaPlayer's thread, and the request blocks that thread until it answers,
     * before the course is fetched.
     */
    private void initPlayRecord() {
        try {
            String url = "http://203.0.113.10:8080/external/question_play?course_id=" + courseId
                    + "&user_id=" + user.getUserId();
            String callStr = OkHttpUtil.get(url);
            JSONObject call_json = new JSONObject(callStr);
            if (call_json.getInt("code") == 200) {
                Gson gson = new Gson();

            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    // saves a successful face check
    final void saveFaceDetect() {
        // Posts the relative photo path from handler code 5 together with userId, courseId and the
        // current position.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = "http://203.0.113.10:8080/external/face_detect" ;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userId",user.getUserId());
                    jsonObject.put("courseId",courseId);
                    jsonObject.put("time",courseVideo.getPosition());
                    jsonObject.put("faceDetectUrl",detectPhotoUrl);
                    String body = jsonObject.toString();
                    String callStr = OkHttpUtil.post(url,body);
                    JSONObject call_json = new JSONObject(callStr);
                    call_json.getInt("code");
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // compresses the taken photo and uploads it
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request code 1, from takeFrontPhoto(1); a cancelled capture or unmounted
        // external storage ends the flow with the video still paused.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode != RESULT_CANCELED) {
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        return;
                    }
                    Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                    // readpic() supplies the taken photo; Tiny compresses it to a file with
                    // default options, and only a produced file is uploaded to url, the face
                    // upload endpoint.
                    Tiny.getInstance().source(readpic()).asFile().withOptions(options).compress((isSuccess, bitmap, outfile, t) -> {
                        if (outfile != null) saveImageToServer(bitmap, outfile, url);
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a multipart form with the file under the field name file, then uploads it on a
     * background thread. The reply's data.src is the stored photo's relative path: prefixed with
     * the host, it fetches the image back, and the bare path is handed to handler code 5.
     */
    public void saveImageToServer(final Bitmap bitmap, String outfile, String url) {
        File file = new File(outfile);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = OkHttpUtil.uploadPhoto(url, requestBody);
                    JSONObject jsonObject = new JSONObject(response);
                    // This local url shadows the upload endpoint parameter and is used only to
                    // fetch the image back.
                    String url = "http://203.0.113.10:8080" + jsonObject.getJSONObject("data").getString("src");
                    Bitmap bitmap = OkHttpUtil.getPhoto(url);
                    Map<String, Object> map = new HashMap<>();
                    map.put("url", jsonObject.getJSONObject("data").getString("src"));
                    map.put("bitmap", bitmap);
                    handler.sendMessage(handler.obtainMessage(5, map));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // loads the remaining exam attempts
    public void initExamFrequency() {
        // Starts its own thread, so initMediaPlayer goes on to the course fetch without waiting,
        // and examFrequency may be set later.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = "http://203.0.113.10:8080/external/exam_frequency?user_id=" + user.getUserId()
                            + "&course_id=" + courseId;
                    String callStr = OkHttpUtil.get(url);
                    JSONObject call_json = new JSONObject(callStr);
                    if (call_json.getInt("code") == 200) {
                        Gson gson = new Gson();
                        // data is parsed as a plain integer; a code other than 200 leaves the
                        // earlier value.
                        examFrequency = gson.fromJson(call_json.getString("data"), int.class);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
