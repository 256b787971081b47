/*
 * Runs a timed exam for one course on a page whose questions are built in code. Worker threads
 * fetch the course, the learner's viewing record, the remaining attempt count and the question
 * list over HTTP, then post numbered messages to the main-thread handler. The handler renders each
 * question, starts the countdown and begins a face-photo check. Answer listeners record choices
 * and points in static maps. The submit button, the timer or the confirmed back key turns these
 * maps into JSON, and saveExam grades and posts them. After a successful save it requests a
 * certificate, clears the shared maps and opens GradeActivity.
 */
package com.example.dzwxdemo;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.dzwxdemo.dto.Course;
import com.example.dzwxdemo.dto.Exam;
import com.example.dzwxdemo.dto.Question;
import com.example.dzwxdemo.dto.SubExam;
import com.example.dzwxdemo.dto.Subject;
import com.example.dzwxdemo.util.BaiduCE;
import com.example.dzwxdemo.util.CommonUtils;
import com.example.dzwxdemo.util.OkHttpUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zxy.tiny.Tiny;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ExaminationActivity extends BaseActivity {
    private String userName;
    /**
     * Questions in server order. A question's position in this list is its index everywhere else:
     * row view ids, choice-group ids, map keys and the 1-based questionId sent on submit.
     */
    List<Question> questionList = new ArrayList<>();
    private TextView exam;
    private LinearLayout examLL;
    private LinearLayout examTime;
    private Button commit;
    private Long courseId;
    private Long userId;
    private String name;
    private String answer1;
    /**
     * Correct answer of the question whose radio group changed last. Each true/false or
     * single-choice listener overwrites it just before comparing, so it only holds meaning inside
     * that listener run.
     */
    public static String questionAnswer;
    private long questionId;
    private String g;
    private String score;
    private String total;
    /**
     * Whole minutes left on minuteTimer at its last tick. Auto-submit needs this and zero to read
     * 0 at the same time.
     */
    private long minuteTime = 1;
    private long result;
    private long result1;
    private long result2;
    private long result3;
    /**
     * Whole seconds left on secondTimer at its last tick. A minute tick restarts secondTimer
     * whenever this reads 0.
     */
    private long zero;
    /**
     * Server-relative path of the last uploaded face photo. Message 3 sets it, saveFaceDetect
     * sends it, and it is set to null before each new photo is taken.
     */
    private String detectPhotoUrl = "";
    private String s;
    private List<Question> errQuestions;
    private Course course;
    /**
     * Guards the submit button so that only the first click, manual or from performClick in a
     * timer, decrements the attempt count and starts saveExam. Nothing here sets it back to true.
     */
    private Boolean isCalled = true;
    private Exam examEntity;
    private Subject subject;
    private CountDownTimer secondTimer;
    private CountDownTimer minuteTimer;
    /**
     * Upload address for face photos. onCreate builds it with the user id as a query parameter,
     * and onActivityResult passes it to saveImageToServer.
     */
    public static String url;
    SubExam subExam = new SubExam();
    /**
     * mulAnswer, mulScore and mulIndex describe the multiple-choice question whose checkbox
     * changed last. Each checkbox listener overwrites all three before writing compareMap and map.
     */
    public static String mulAnswer;
    public static Integer mulScore;
    private String question_answer;
    public static int mulIndex;
    /**
     * Subject id from the viewing record. initQuestion sets it before any submit is possible, and
     * generate_certificate sends it.
     */
    public static long subId;
    /**
     * Running total built in saveExam by adding every scoreMap value. It is added to, not
     * recomputed. The back-key path sets it to 0 and empties scoreMap first, so that save sends 0.
     */
    public Integer grade = 0;
    public static String subjectPName;
    private String multi;
    public static int examFrequency;//考试次数
    List<Integer> n = new ArrayList<>();
    /**
     * One letter buffer per question index. It holds the letters ticked so far on a
     * multiple-choice question, in tick order. Every question gets "" when the page is built, so
     * listeners can read and extend mulList.get(index).
     */
    public static List<String> mulList = new ArrayList<>();
    /**
     * Rebuilt from subExamMap's values at each submit. Each entry then becomes one JSONObject in
     * objects, which saveExam sends as subExams.
     */
    public static List<SubExam> subExams = new ArrayList<>();
    public static Exam currentExam = new Exam();
    /**
     * Copy of a question's mulList string after each tick. It can hold repeated letters; the
     * listener removes them with a set before storing the result in answerMap.
     */
    public static Map<Integer, String> multiChoiceMap = new HashMap<>();
    /**
     * Question index to the learner's letters: one letter for single choice, and the de-duplicated
     * ticked letters for multiple choice. saveExam reads only the multiple-choice entries.
     */
    public static Map<Integer, String> answerMap = new HashMap<>();
    /**
     * Question index to the correct answer. Only multiple-choice listeners fill it, when a box
     * changes; saveExam compares it with answerMap.
     */
    public static Map<Integer, String> compareMap = new HashMap<>();
    /**
     * Multiple-choice question index to that question's points. A tick adds the entry. saveExam
     * grades only the indexes listed here, so a question never ticked earns nothing.
     */
    public static Map<Integer, Integer> map = new HashMap<>();
    /**
     * Becomes the same list object as questionList when questions load, not a copy. saveExam walks
     * it to find the questions not answered correctly and passes its contents to GradeActivity.
     */
    public static List<Question> examQuestions = new ArrayList<>();
    public static String mul = "";
    public static List<JSONObject> objects = new ArrayList<>();
    /**
     * Keyed by the 1-based question number (index + 1); the value is the points of a question
     * answered correctly. The grade is the sum of its values, and a key that is absent marks a
     * question as not answered correctly.
     */
    public static Map<Integer, Integer> scoreMap = new HashMap<>();  //得分map
    /**
     * Keyed and valued by the 0-based index of a question answered wrongly. A later correct answer
     * removes the entry again.
     */
    public static Map<Integer, Integer> errorMap = new HashMap<>();  //错题map
    /**
     * Titles of wrongly answered questions. True/false answers key it by index + 1; single-choice
     * answers key it by index.
     */
    public static Map<Integer, String> titleMap = new HashMap<>();  //错误题目map
    /**
     * Question index to the SubExam record sent on submit. True/false and single-choice entries
     * appear only once answered, and each change replaces them. Multiple-choice entries are
     * created while the page is built, so each of those is sent even with no box ticked.
     */
    public static Map<Integer, SubExam> subExamMap = new HashMap<>(); //试卷map

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for the whole exam while the countdown runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.examination_layout);
        Intent examIntent = getIntent();
        // A missing course id becomes -1, and a missing user id falls back to 1. Both values go
        // into every request below.
        courseId = examIntent.getLongExtra("courseId",-1L);
        userId = examIntent.getLongExtra("userId",1L);
        userName=examIntent.getStringExtra("userName");


        // The start time is kept as Date.toString() text and later sent as createTime by saveExam.
        currentExam.setTime(String.valueOf(new Date()));
        currentExam.setCreator(userName);
        init();
        // Runs on its own thread in parallel with the question load. Nothing waits for its result.
        initExamFrequency();
        System.out.println(zero+"zero");
        url="http://203.0.113.10:8080/external/upload/face_detect?user_id="+userId;

        // From API 23 on, storage is a runtime permission. If it is not yet granted, questions
        // load only after onRequestPermissionsResult with code 1 posts message 5. Otherwise, and
        // on older versions, they load at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, CommonUtils.PERMISSIONS_STORAGE,1);
            }else {
                initQuestion();
            }
        }else {
            initQuestion();
        }
        // Submit handler, also reached from the timers through performClick. Each SubExam becomes
        // a JSON object: questionId is the 1-based position, answer is the correct answer, choice
        // is the learner's choice and score is the question's full points, not the points earned.
        // Grading itself happens in saveExam from the static maps.
        commit.setOnClickListener(view -> {
            if(isCalled){

                examFrequency--;//次数减一
                subExams.clear();
                objects.clear();
                for (Integer s : subExamMap.keySet()){
                    subExams.add(subExamMap.get(s));
                }
                for (int z = 0;z<subExams.size();z++)
                {  JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("questionId",subExams.get(z).getQuestionId());
                        jsonObject.put("answer",subExams.get(z).getAnswer());
                        jsonObject.put("choice",subExams.get(z).getChoice());
                        jsonObject.put("score",subExams.get(z).getScore());
                        objects.add(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                saveExam();
                isCalled = false;//防止重复提交
            }
        });
    }
       /**
        * Handles the buttons of the back-key dialog. The confirm text is set with setButton, which
        * is BUTTON_POSITIVE, so only that button acts.
        */
       DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The positive button counts the attempt and submits every recorded answer with score
            // 0. It first empties scoreMap and map, so saveExam's grading loops add nothing and
            // the grade sent stays 0. The cancel button (setButton2, the negative button) matches
            // no case and only closes the dialog.
            switch (which){
                case AlertDialog.BUTTON_POSITIVE:
                    examFrequency--;//次数减一
                    grade = 0;//分数为0
                    scoreMap.clear();//已答对的题也不计分
                    map.clear();
                    subExams.clear();
                    objects.clear();
                    currentExam.setGrade(String.valueOf(grade));
                    for (Integer s : subExamMap.keySet()){
                        subExams.add(subExamMap.get(s));
                    }
                    for (int z = 0;z<subExams.size();z++)
                    {  JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("questionId",subExams.get(z).getQuestionId());
                            jsonObject.put("answer",subExams.get(z).getAnswer());
                            jsonObject.put("choice",subExams.get(z).getChoice());
                            jsonObject.put("score",0);
                            objects.add(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                  saveExam();
                    break;
            }
        }
    };


    /**
     * Shows the exit-confirmation dialog for the back key. The method returns false for every key,
     * back included, and does not call the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog isExit = new AlertDialog.Builder(this).create();
            isExit.setTitle("系统提示");
            isExit.setMessage("确定要退出吗");
            isExit.setButton("确定", listener);
            isExit.setButton2("取消", listener);
            isExit.show();
            }
        return false;
        }

    /**
     * Blocking fetch, called only from initQuestion's worker thread. It parses the response's data
     * field into course. On an I/O or JSON error the trace is printed and course keeps its
     * previous value, which is null on the first load.
     */
    private void getCourse() {
        try {
            String url = "http://203.0.113.10:8080/external/find_course?course_id=" + courseId;
            String callStr = OkHttpUtil.get(url);
            JSONObject call_json = new JSONObject(callStr);
            Gson gson = new Gson();
            course = gson.fromJson(call_json.getString("data"), Course.class);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking fetch of the learner's viewing record for this course. subject is set only when the
     * response code is 200, and initQuestion treats a null subject as not eligible and posts
     * message 0.
     */
    private void initPlayRecord() {
        try {
            String url = "http://203.0.113.10:8080/external/question_play?course_id=" + courseId + "&user_id=" + userId;
            String callStr = OkHttpUtil.get(url);
            JSONObject call_json = new JSONObject(callStr);
            if (call_json.getInt("code") == 200) {
                Gson gson = new Gson();
                subject = gson.fromJson(call_json.getString("data"), Subject.class);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the storage request from onCreate: if granted, message 5 reloads the questions
        // on the handler; if denied, a toast shows and the page closes. Code 6 is the
        // camera-and-storage request from message 4. Only the first result, the camera, is
        // checked, and on grant message 4 runs again and re-checks both permissions.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    handler.sendEmptyMessage(5);
                } else {
                    Toast.makeText(this, "拒绝权限，将无法使用程序。", Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
            case 6: //相机已允许：拍照
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    handler.sendEmptyMessage(4);
                }
                break;
        }
    }


    //拍照
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 matches the code passed to takeFrontPhoto. A cancelled camera or unmounted
        // external storage ends the face check here, with no upload and no retake.
        if (requestCode == 1) {
            if (resultCode == RESULT_CANCELED) {
                return;
            }
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }

            // readpic() supplies the captured image. Tiny compresses it with default options and
            // calls back asynchronously, and only a non-null output file is uploaded to url.
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            Tiny.getInstance().source(readpic()).asFile().withOptions(options).compress((isSuccess, bitmap, outfile, t) -> {
                if (outfile != null) saveImageToServer(bitmap, outfile, url);
            });
        }
    }

    /**
     * Uploads the file as the multipart form field "file" on a worker thread. It then downloads
     * the stored copy from the server path in data.src and posts message 3 with the keys url and
     * bitmap. Any failure is only printed, so the face check stops there.
     */
    public void saveImageToServer(final Bitmap bitmap, String outfile, String url) {
        File file = new File(outfile);
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = OkHttpUtil.uploadPhoto(url, requestBody);
                    JSONObject jsonObject = new JSONObject(response);
                    // data.src is relative to the server, so the host is prefixed only for the
                    // download. The map keeps the relative form, which detectPhotoUrl and
                    // saveFaceDetect use.
                    String url1 = "http://203.0.113.10:8080" + jsonObject.getJSONObject("data").getString("src");
                    Bitmap bitmap = OkHttpUtil.getPhoto(url1);
                    Map<String, Object> map = new HashMap<>();
                    map.put("url", jsonObject.getJSONObject("data").getString("src"));
                    map.put("bitmap", bitmap);
                    handler.sendMessage(handler.obtainMessage(3, map));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Records a successful face check by posting user, course, time 0 and detectPhotoUrl as JSON
     * on its own thread. The response code is parsed but not acted on, and errors are only
     * printed.
     */
    private void saveFaceDetect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = "http://203.0.113.10:8080/external/face_detect";
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userId", userId);
                    jsonObject.put("courseId", courseId);
                    jsonObject.put("time", 0);
                    jsonObject.put("faceDetectUrl", detectPhotoUrl);
                    String body = jsonObject.toString();
                    String callStr = OkHttpUtil.post(url, body);
                    int code = new JSONObject(callStr).getInt("code");
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Binds the four views the handler fills: the title, the question column, the timer-and-score
     * row and the submit button. onCreate calls it before initQuestion, so they exist when message
     * 1 arrives.
     */
    @Override
    protected void init() {
        exam = findViewById(R.id.t_exam_title);
        examLL = findViewById(R.id.exam_linear_layout);
        examTime = findViewById(R.id.t_exam_time);
        commit = findViewById(R.id.t_exam_commit);
    }

    /**
     * Loads everything the exam page needs on a worker thread and reports by message. It posts 0
     * when there is no viewing record or the server answers 500, and 1 once the questions are
     * parsed. On every path that does not return early it then posts 4 to start the face photo.
     * Questions are appended to questionList, not replacing earlier ones.
     */
    private void initQuestion() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    getCourse();
                    initPlayRecord();
                    if (subject == null) { //未取到播放记录
                        handler.sendEmptyMessage(0);
                        return;
                    }
                    // subId has to be set here, because generate_certificate reads it after a
                    // successful save.
                    subId = subject.getSubjectId();
                    // With a parent title, the special continuing-education title loads questions
                    // by subject id from subList, and any other title loads them by course id.
                    // With no parent title, the else branch below loads them by course id. When a
                    // parent title is present but subjectId is null, no questions are requested,
                    // yet message 4 is still sent.
                    if (subject.getPsubjectTitle() != null) {
                        subjectPName = subject.getPsubjectTitle();

                        if (subject.getSubjectId() != null) {
                            if ("三类人员继续教育".equals(subject.getPsubjectTitle())) {
                                String url = "http://203.0.113.10:8080/external/subList/" + subject.getSubjectId();
                                String callStr = OkHttpUtil.get(url);
                                JSONObject call_json = new JSONObject(callStr);
                                int code1 = call_json.getInt("code");
                                if (code1 == 200) {
                                    // Dates inside question JSON are parsed in yyyy-MM-dd HH:mm:ss
                                    // form. Questions are appended in response order, and message
                                    // 1 is sent only after the whole array is parsed, because the
                                    // handler reads questionList by index.
                                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                                    JsonParser jsonParser = new JsonParser();
                                    JsonArray jsonArray = jsonParser.parse(call_json.getString("data")).getAsJsonArray();
                                    for (JsonElement obj : jsonArray) {
                                        //解析对象
                                        Question question = gson.fromJson(obj, Question.class);
                                        questionList.add(question);
                                    }
                                    examQuestions = questionList;
                                    handler.sendEmptyMessage(1);
                                }
                                // A code other than 200 or 500 adds no questions and sends neither
                                // 1 nor 0, but still falls through to message 4.
                                if (code1 == 500) {
                                    handler.sendEmptyMessage(0);
                                    runOnUiThread(() -> Toast.makeText(ExaminationActivity.this, "获取试题出现错误，请联系管理员！", Toast.LENGTH_LONG).show());
                                    finish();
                                    return;
                                }
                            } else {
                                String url = "http://203.0.113.10:8080/external/question?course_id=" + courseId;
                                String callStr = OkHttpUtil.get(url);
                                JSONObject call_json = new JSONObject(callStr);
                                //判断返回的code码
                                int code1 = call_json.getInt("code");
                                // Same parsing as the subject branch, keyed by course id.
                                // examQuestions again becomes the same list object as
                                // questionList.
                                if (code1 == 200) {
                                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                                    JsonParser jsonParser = new JsonParser();
                                    JsonArray jsonArray = jsonParser.parse(call_json.getString("data")).getAsJsonArray();
                                    for (JsonElement obj : jsonArray) {
                                        //解析对象
                                        Question question = gson.fromJson(obj, Question.class);
                                        System.out.println(question);
                                        questionList.add(question);
                                    }
                                    examQuestions = questionList;
                                    handler.sendEmptyMessage(1);
                                }
                                if (code1 == 500) {
                                    handler.sendEmptyMessage(0);
                                    runOnUiThread(() -> Toast.makeText(ExaminationActivity.this, "获取试题出现错误，请联系管理员！", Toast.LENGTH_LONG).show());
                                    finish();
                                    return;
                                }
                            }
                        }
                    } else {
                        // No parent title: questions come from the course endpoint, with the same
                        // handling of 200 and 500 as above.
                        String url = "http://203.0.113.10:8080/external/question?course_id=" + courseId;
                        String callStr = OkHttpUtil.get(url);
                        JSONObject call_json = new JSONObject(callStr);
                        //判断返回的code码
                        int code1 = call_json.getInt("code");
                        if (code1 == 200) {
                            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                            JsonParser jsonParser = new JsonParser();
                            JsonArray jsonArray = jsonParser.parse(call_json.getString("data")).getAsJsonArray();
                            for (JsonElement obj : jsonArray) {
                                //解析对象
                                Question question = gson.fromJson(obj, Question.class);
                                System.out.println(question);
                                questionList.add(question);
                            }
                            examQuestions = questionList;
                            handler.sendEmptyMessage(1);
                        }
                        if (code1 == 500) {
                            handler.sendEmptyMessage(0);
                            runOnUiThread(() -> Toast.makeText(ExaminationActivity.this, "获取试题出现错误，请联系管理员！", Toast.LENGTH_LONG).show());
                            finish();
                            return;
                        }
                    }
                    // Message 4 asks for camera permission or takes the face photo. It is posted
                    // whether or not message 1 was.
                    try {
                        handler.sendEmptyMessage(4);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Fetches the remaining exam count on its own thread. examFrequency changes only on a 200
     * response, and nothing here waits for it, so a submit made before it returns decrements the
     * value held at that moment.
     */
    public void initExamFrequency() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = "http://203.0.113.10:8080/external/exam_frequency?user_id=" + userId + "&course_id=" + courseId;
                    String callStr = OkHttpUtil.get(url);
                    JSONObject call_json = new JSONObject(callStr);
                    if (call_json.getInt("code") == 200) {
                        Gson gson = new Gson();
                        examFrequency = gson.fromJson(call_json.getString("data"), int.class);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The activity creates this handler with the no-argument constructor, so it is bound to the
     * main looper and messages posted from worker threads run on the UI thread. Message codes: 0
     * not eligible, 1 build the exam page, 2 show text s, 3 face photo uploaded, 4 take face
     * photo, 5 reload questions.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 builds the whole exam page. It reads subject and, for titles other
                    // than the special one, course; initQuestion sets both before sending the
                    // message.
                    LinearLayout ll1 = new LinearLayout(ExaminationActivity.this);
                    RelativeLayout l2 = new RelativeLayout(ExaminationActivity.this);
                    l2.removeAllViews();
                    RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(MATCH_PARENT, 63);
                    params3.setMargins(71, 70, 71, 50);
                    l2.setLayoutParams(params3);
                    l2.setGravity(Gravity.CENTER);
                    TextView textView1 = new TextView(ExaminationActivity.this);
                    textView1.setLineHeight(23);
                    textView1.setEllipsize(TextUtils.TruncateAt.END);
                    textView1.setGravity(Gravity.CENTER);
                    textView1.setTextSize(16);
                    // This parent title switches three things: the title shown (subject only, or
                    // subject-course), a 60-minute or 5-minute countdown, and the totals shown
                    // (100 and /100, or 10 and /5).
                    final String psubjectTitle = "三类人员继续教育";
                    if(psubjectTitle.equals(subject.getPsubjectTitle())){
                        textView1.setText(subject.getTitle());
                    }else{
                        textView1.setText(subject.getTitle()+"-"+course.getCourseName());
                    }


                    textView1.setTextColor(Color.parseColor("#000000"));
                    l2.addView(textView1);
                    examLL.addView(l2, 0);
                    examTime.setOrientation(LinearLayout.HORIZONTAL);

                    // The clock is hour:minute:second. Hour is fixed at "00", and the other two
                    // fields come from two CountDownTimers: secondTimer runs one minute in
                    // 1-second ticks, and minuteTimer ticks once a minute.
                    TextView second = new TextView(ExaminationActivity.this);
                    TextView minute = new TextView(ExaminationActivity.this);
                    TextView hour = new TextView(ExaminationActivity.this);
                    TextView split = new TextView(ExaminationActivity.this);
                    TextView split1 = new TextView(ExaminationActivity.this);
                    if (psubjectTitle.equals(subject.getPsubjectTitle())) {
                        secondTimer = new CountDownTimer(60L * 1000, 1000L) {
                            @Override
                            public void onTick(long l) {
                                second.setText(String.valueOf(l / 1000));
                                zero = l / 1000;
                            }

                            @Override
                            public void onFinish() { //倒计时结束
                            }
                        };
                        //考试时间为1个小时
                        minuteTimer = new CountDownTimer(5L * 60 * 1000 * 12 + 60L * 1000, 60L * 1000) {
                            // Total is 5*60*1000*12 + 60*1000 = 3,660,000 ms, one minute over an
                            // hour. The first tick, about 3,660,000 ms left, shows 3,660,000 /
                            // 60000 - 1 = 60 and stores minuteTime = 61, so the displayed minute
                            // is always one below minuteTime.
                            @Override
                            public void onTick(long l) {
                                minute.setText(String.valueOf(l / 60000 - 1));
                                minuteTime = l / 60000;
                                // zero is written by secondTimer's ticks. A 0 here on a minute
                                // tick starts the seconds for the next minute.
                                if (zero == 0) {
                                    secondTimer.start();
                                }
                                // Auto-submit happens only on a minute tick that sees both
                                // counters at 0. The click goes through isCalled, so after a
                                // manual submit it does nothing.
                                if (minuteTime == 0&&zero==0) {
                                    commit.performClick();
                                    secondTimer.cancel();
                                }
                            }
                            @Override
                            public void onFinish() { //倒计时结束

                            }
                        };
                        secondTimer.start();
                        minuteTimer.start();
                    } else {
                        secondTimer = new CountDownTimer(60L * 1000, 1000L) {
                            @Override
                            public void onTick(long l) {
                                zero = l / 1000;
                                second.setText(String.valueOf(l / 1000));
                            }

                            @Override
                            public void onFinish() { //倒计时结束
                            }
                        };
                        // Total is 5*60*1000 + 60*1000 = 360,000 ms. The first tick shows 360,000
                        // / 60000 - 1 = 5 minutes and stores minuteTime = 6, with the same restart
                        // and auto-submit rules as the hour timer.
                        minuteTimer = new CountDownTimer(5L * 60 * 1000 + 60L * 1000, 60L * 1000) {
                            @Override
                            public void onTick(long l) {
                                minute.setText(String.valueOf(l / 60000 - 1));
                                minuteTime = l / 60000;
                                if (zero == 0) {
                                    secondTimer.start();
                                }
                                if (minuteTime == 0&&zero==0) {
                                    System.out.println("iamok!");
                                    commit.performClick();
                                    secondTimer.cancel();
                                }

                            }

                            @Override
                            public void onFinish() { //倒计时结束
                            }
                        };
                        secondTimer.start();
                        minuteTimer.start();
                    }

                    second.setTextColor(Color.parseColor("#FF0000"));
                    second.setTextSize(19);
                    minute.setTextColor(Color.parseColor("#FF0000"));
                    minute.setTextSize(19);
                    hour.setText("00");
                    hour.setTextColor(Color.parseColor("#FF0000"));
                    hour.setTextSize(19);
                    split.setTextColor(Color.parseColor("#FF0000"));
                    split.setTextSize(19);
                    split1.setTextColor(Color.parseColor("#FF0000"));
                    split1.setTextSize(19);
                    split.setText(":");
                    split1.setText(":");
                    TextView tx = new TextView(ExaminationActivity.this);
                    tx.setLeft(20);
                    tx.setText("倒计时");
                    tx.setTextSize(14);
                    tx.setPadding(20, 0, 0, 0);
                    tx.setTextColor(Color.parseColor("#000000"));
                    examTime.addView(hour, 0);
                    examTime.addView(split, 1);
                    examTime.addView(minute, 2);
                    examTime.addView(split1, 3);
                    examTime.addView(second, 4);
                    examTime.addView(tx, 5);

                    LinearLayout ll_g = new LinearLayout(ExaminationActivity.this);
                    LinearLayout.LayoutParams gl = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                    ll_g.setOrientation(LinearLayout.HORIZONTAL);
                    ll_g.setGravity(Gravity.RIGHT);
                    ll_g.setLayoutParams(gl);

                    // score is the total shown at the right of the timer row. It is for display
                    // only and takes no part in grading.
                    if (psubjectTitle.equals(subject.getPsubjectTitle())) {
                        score = "100";
                    } else {
                        score = "10";
                    }

                    TextView scoreText = new TextView(ExaminationActivity.this);
                    scoreText.setText(score + "分");
                    scoreText.setTextColor(Color.parseColor("#FF0000"));
                    scoreText.setTextSize(19);
                    scoreText.setGravity(Gravity.RIGHT);
                    TextView s1 = new TextView(ExaminationActivity.this);
                    s1.setText("总分");
                    s1.setTextSize(14);
                    s1.setTextColor(Color.parseColor("#000000"));
                    s1.setGravity(Gravity.RIGHT);
                    s1.setPadding(20, 0, 0, 0);
                    ll_g.addView(scoreText, 0);
                    ll_g.addView(s1, 1);
                    examTime.addView(ll_g);//右边总分
                    //得到题目
                    for (int i = 0; i < questionList.size(); i++) {
                        // add(i, ...) inserts at position i; the loop fills positions 0, 1, 2… in
                        // order on an empty list.
                        mulList.add(i, "");
                        multiChoiceMap.put(i, "");
                        LinearLayout ll = new LinearLayout(ExaminationActivity.this);
                        ll.setId(i);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                        params.setMargins(71, 30, 71, 0);//外层题目说明和分数 左，上，右，下
                        ll.setLayoutParams(params);
                        ll.setOrientation(LinearLayout.VERTICAL);
                        ll.setBottom(21);

                        LinearLayout ll11 = new LinearLayout(ExaminationActivity.this);
                        LinearLayout.LayoutParams lc = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                        lc.setMargins(71, 10, 71, 10);//题目类型和分数 左，上，右，下
                        ll11.setLayoutParams(lc);
                        ll11.setOrientation(LinearLayout.HORIZONTAL);
                        ll11.setWeightSum(2);

                        TextView tx1 = new TextView(ExaminationActivity.this);
                        tx1.setGravity(Gravity.CENTER_VERTICAL);
                        // name labels the question type. Only these three type strings are
                        // recognised, and the same strings choose the kind of input built below.
                        if ("true_or_false".equals(questionList.get(i).getType())) {
                            name = "判断题";
                        }
                        if ("single_choice".equals(questionList.get(i).getType())) {
                            name = "单选题";
                        }
                        if ("multiple_choice".equals(questionList.get(i).getType())) {
                            name = "多选题";
                        }
                        tx1.setText("【" + name + "】");
                        tx1.setTextSize(12);
                        tx1.setTextColor(Color.parseColor("#FF0000"));
                        ll11.addView(tx1);

                        LinearLayout ll_l = new LinearLayout(ExaminationActivity.this);
                        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                        ll_l.setOrientation(LinearLayout.HORIZONTAL);
                        ll_l.setGravity(Gravity.RIGHT);
                        ll_l.setLayoutParams(l);
                        TextView numText = new TextView(ExaminationActivity.this);
                        numText.setText(String.valueOf(i+1));//第i道题
                        numText.setTextColor(Color.parseColor("#FF0000"));
                        numText.setTextSize(12);
                        numText.setGravity(Gravity.RIGHT);
                        TextView s2 = new TextView(ExaminationActivity.this);
                        // total is shown after the question number, for example "3/5" for the
                        // third question outside the special title. It is for display only.
                        if (psubjectTitle.equals(subject.getPsubjectTitle())) {
                            total = "100";
                        } else {
                            total = "5";
                        }
                        s2.setText("/" + total);
                        s2.setTextSize(12);
                        s2.setTextColor(Color.parseColor("#000000"));
                        s2.setGravity(Gravity.RIGHT);
                        ll_l.addView(numText, 0);
                        ll_l.addView(s2, 1);
                        ll11.addView(ll_l);//右边题号

                        RelativeLayout r = new RelativeLayout(ExaminationActivity.this);
                        RelativeLayout.LayoutParams r1 = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                        r1.setMargins(71, 0, 71, 30);
                        r.setLayoutParams(r1);

                        TextView textView = new TextView(ExaminationActivity.this);
                        textView.setText((i + 1) + "." + questionList.get(i).getTitle());//题目说明
                        textView.setTextSize(14);
                        textView.setGravity(Gravity.CENTER_VERTICAL);
                        textView.setTextColor(Color.parseColor("#000000"));
                        r.addView(textView);

                        ll.addView(ll11, 0);
                        ll.addView(r, 1);
                        // True/false: two radio buttons in a horizontal group whose id is i*100,
                        // inserted under the question text at position 2.
                        if ("true_or_false".equals(questionList.get(i).getType())) {//判断题
                            RadioGroup choice = new RadioGroup(ExaminationActivity.this);
                            choice.setId(i * 100);
                            // Group id / 100 gives the question index; for example, id 300 is
                            // index 3, the fourth row. The recorded choice is the checked button's
                            // view id modulo 2, "0" or "1", so it depends on the ids RadioGroup
                            // gave its two buttons. It is compared as text with the question's
                            // answer.
                            choice.setOnCheckedChangeListener((group, checkedId) -> {
                                int index = group.getId();
                                Question thisQuestion = questionList.get(index / 100);
                                questionAnswer = thisQuestion.getAnswer();
                                System.out.println(index / 100);
                                g = String.valueOf(thisQuestion.getScore());
                                for (int j = 0; j < choice.getChildCount(); j++) {
                                    RadioButton r3 = (RadioButton) choice.getChildAt(j);
                                    if (r3.isChecked()) {
                                        answer1 = r3.getText().toString();
                                        break;
                                    }
                                }
                                SubExam subExam1 = new SubExam();
                                int id = choice.getCheckedRadioButtonId();
                                String answer2 = String.valueOf(id % 2);
                                // questionId is the 1-based position (index + 1), not an id from
                                // the question data. The new SubExam replaces any earlier one for
                                // this index.
                                subExam1.setQuestionId(Long.valueOf(index / 100) + 1L);
                                subExam1.setChoice(answer2);
                                subExam1.setAnswer(questionAnswer);
                                subExam1.setScore(thisQuestion.getScore());
                                subExamMap.put(index/100,subExam1);
                                // Correct: the points go into scoreMap under index + 1, and the
                                // index leaves errorMap. Wrong: any earlier points are removed,
                                // and the index and title are recorded. Changing an answer
                                // therefore leaves the question in only one of the two maps.
                                if (questionAnswer.equals(answer2)) {
                                    scoreMap.put(index/100 + 1, thisQuestion.getScore());
                                    if (errorMap.containsKey(index/100)) {
                                        errorMap.remove(index/100);
                                    }
                                }else {
                                    if (scoreMap.containsKey(index/100 + 1)) {
                                        scoreMap.remove(index/100 + 1);
                                    }
                                    errorMap.put(index/100, index/100);
                                    titleMap.put(index/100 + 1, thisQuestion.getTitle());
                                    System.out.println("nonononononnon");
                                }
                            });
                            RadioGroup.LayoutParams params2 = new RadioGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT);
                            choice.setOrientation(RadioGroup.HORIZONTAL);
                            params2.setMargins(71, 0, 71, 30);
                            choice.setLayoutParams(params2);
                            RadioButton choice1 = new RadioButton(ExaminationActivity.this);

                            choice1.setText("对");
                            choice1.setTextSize(14);
                            choice1.setGravity(Gravity.CENTER_VERTICAL);
                            choice1.setTextColor(Color.parseColor("#000000"));

                            RadioButton choice2 = new RadioButton(ExaminationActivity.this);
                            choice2.setText("错");
                            choice2.setTextSize(14);
                            choice2.setGravity(Gravity.CENTER_VERTICAL);
                            choice2.setTextColor(Color.parseColor("#000000"));
                            choice.addView(choice1, 0);
                            choice.addView(choice2, 1);
                            ll.addView(choice, 2);
                        }
                        if ("single_choice".equals(questionList.get(i).getType())) {//单选题
                            RadioGroup choice = new RadioGroup(ExaminationActivity.this);
                            choice.setId(i * 100);
                            // Same id scheme as true/false. The option letter is the first
                            // character of the checked button's text; for example, "B.text" splits
                            // into characters and gives "B". It is stored in answerMap and
                            // compared as text with the answer.
                            choice.setOnCheckedChangeListener((group, checkedId) -> {//选项值
                                int index = group.getId();
                                Question thisQuestion = questionList.get(index / 100);
                                questionAnswer = thisQuestion.getAnswer();
                                g = String.valueOf(thisQuestion.getScore());
                                for (int j = 0; j < choice.getChildCount(); j++) {
                                    RadioButton r3 = (RadioButton) choice.getChildAt(j);
                                    if (r3.isChecked()) {
                                        answer1 = r3.getText().toString().split("")[0];
                                        answerMap.put(index/100, answer1);//选择的
                                    }
                                }
                                SubExam subExam2 = new SubExam();
                                subExam2.setChoice(String.valueOf(answer1));
                                subExam2.setQuestionId(Long.valueOf(index / 100) + 1L);
                                subExam2.setAnswer(questionAnswer);
                                subExam2.setScore(thisQuestion.getScore());
                                subExamMap.put(index/100,subExam2);
                                // Grading for single choice happens here on each change, with the
                                // same scoreMap and errorMap moves as for true/false.
                                if (questionAnswer.equals(String.valueOf(answer1))) {//正确的
                                    scoreMap.put(index/100 + 1, thisQuestion.getScore());
                                    if (errorMap.containsKey(index/100)) {
                                        errorMap.remove(index/100);
                                    }
                                    System.out.println("score"+scoreMap+"error"+errorMap);

                                }else {
                                    if (scoreMap.containsKey(index/100 + 1)) {
                                        scoreMap.remove(index/100 + 1);
                                    }
                                    errorMap.put(index/100, index/100);
                                    titleMap.put(index/100, thisQuestion.getTitle());
                                    System.out.println("score"+scoreMap+"error"+errorMap);
                                }
                            });
                            RadioGroup.LayoutParams params2 = new RadioGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT);
                            params2.setMargins(71, 0, 71, 30);
                            choice.setOrientation(RadioGroup.VERTICAL);
                            choice.setLayoutParams(params2);
                            RadioButton choiceA = new RadioButton(ExaminationActivity.this);

                            choiceA.setText("A." + questionList.get(i).getOptionA());
                            choiceA.setTextSize(14);
                            choiceA.setGravity(Gravity.CENTER_VERTICAL);
                            choiceA.setTextColor(Color.parseColor("#000000"));


                            RadioButton choiceB = new RadioButton(ExaminationActivity.this);
                            choiceB.setText("B." + questionList.get(i).getOptionB());
                            choiceB.setTextSize(14);
                            choiceB.setGravity(Gravity.CENTER_VERTICAL);
                            choiceB.setTextColor(Color.parseColor("#000000"));

                            RadioButton choiceC = new RadioButton(ExaminationActivity.this);
                            choiceC.setText("C." + questionList.get(i).getOptionC());
                            choiceC.setTextSize(14);
                            choiceC.setGravity(Gravity.CENTER_VERTICAL);
                            choiceC.setTextColor(Color.parseColor("#000000"));

                            RadioButton choiceD = new RadioButton(ExaminationActivity.this);
                            choiceD.setText("D." + questionList.get(i).getOptionD());
                            choiceD.setTextSize(14);
                            choiceD.setGravity(Gravity.CENTER_VERTICAL);
                            choiceD.setTextColor(Color.parseColor("#000000"));
                            choice.addView(choiceA, 0);
                            choice.addView(choiceB, 1);
                            choice.addView(choiceC, 2);
                            choice.addView(choiceD, 3);
                            ll.addView(choice, 2);
                        }

                        // Multiple choice: five checkboxes, A to E, in a vertical LinearLayout.
                        // Nothing is graded on a tick. The listeners only keep answerMap,
                        // compareMap, map and the SubExam choice up to date, and saveExam decides
                        // correctness at submit.
                        if ("multiple_choice".equals(questionList.get(i).getType())) {
                            StringBuffer sb = new StringBuffer();
                            System.out.println(sb);
                            LinearLayout choice = new LinearLayout(ExaminationActivity.this);
                            choice.setId(i * 100);
                            LinearLayout.LayoutParams choice_params = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                            choice_params.setMargins(71, 0, 71, 30);
                            choice.setOrientation(LinearLayout.VERTICAL);
                            choice.setLayoutParams(choice_params);
                            CheckBox choiceA = new CheckBox(ExaminationActivity.this);

                            choiceA.setText("A." + questionList.get(i).getOptionA());
                            choiceA.setTextSize(14);
                            choiceA.setMaxWidth(936);
                            choiceA.setGravity(Gravity.CENTER_VERTICAL);
                            choiceA.setTextColor(Color.parseColor("#000000"));

                            CheckBox choiceB = new CheckBox(ExaminationActivity.this);
                            choiceB.setText("B." + questionList.get(i).getOptionB());
                            choiceB.setTextSize(14);
                            choiceB.setGravity(Gravity.CENTER_VERTICAL);
                            choiceB.setTextColor(Color.parseColor("#000000"));

                            CheckBox choiceC = new CheckBox(ExaminationActivity.this);
                            choiceC.setText("C." + questionList.get(i).getOptionC());
                            choiceC.setTextSize(14);
                            choiceC.setGravity(Gravity.CENTER_VERTICAL);
                            choiceC.setTextColor(Color.parseColor("#000000"));

                            CheckBox choiceD = new CheckBox(ExaminationActivity.this);
                            choiceD.setText("D." + questionList.get(i).getOptionD());
                            choiceD.setTextSize(14);
                            choiceD.setGravity(Gravity.CENTER_VERTICAL);
                            choiceD.setTextColor(Color.parseColor("#000000"));

                            CheckBox choiceE = new CheckBox(ExaminationActivity.this);
                            choiceE.setText("E." + questionList.get(i).getOptionE());
                            choiceE.setTextSize(14);
                            choiceE.setGravity(Gravity.CENTER_VERTICAL);
                            choiceE.setTextColor(Color.parseColor("#000000"));
                            choice.addView(choiceA, 0);
                            choice.addView(choiceB, 1);
                            choice.addView(choiceC, 2);
                            choice.addView(choiceD, 3);
                            choice.addView(choiceE, 4);
                            ll.addView(choice, 2);

                            // All five checkboxes share the question index as their view id, and
                            // each listener reads it back to find its question.
                            choiceA.setId(i);
                            choiceB.setId(i);
                            choiceC.setId(i);
                            choiceD.setId(i);
                            choiceE.setId(i);

                            // On a tick, the letter is appended to mulList, duplicates are dropped
                            // through a HashSet, and the rest is joined into multi; for example,
                            // ticking A then C gives the letters A and C in the set's order. On an
                            // untick, every copy of the letter is removed from mulList and multi
                            // is rebuilt from what remains; for example, AC without A gives "C".
                            // The new multi becomes the choice of this question's SubExam.
                            choiceA.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                int index = choiceA.getId();
                                mulIndex = index;
                                Question thisQuestion = questionList.get(index);
                                mulAnswer = thisQuestion.getAnswer();
                                mulScore = thisQuestion.getScore();
                                compareMap.put(mulIndex, mulAnswer);
                                if (choiceA.isChecked()) {
                                    map.put(mulIndex, mulScore);
                                    mulList.set(index, mulList.get(index) + "A");
                                    multiChoiceMap.put(index, mulList.get(index));
                                    String[] test = multiChoiceMap.get(index).split("");
                                    Set set = new HashSet();
                                    for (int i1 = 0; i1 < test.length; i1++) {
                                        set.add(test[i1]);
                                    }
                                    multi = String.join("", set);
                                    System.out.println(multi);
                                    answerMap.put(index, multi);
                                } else {
                                    mulList.set(index, mulList.get(index).replace("A", ""));
                                    Set set = new HashSet();
                                    for (String q : mulList.get(index).split("")) {
                                        if (q != "A") {
                                            set.add(q);
                                        }
                                    }
                                    multi = String.join("", set);
                                    multi = multi.replace("A", "");
                                    answerMap.put(index, multi);
                                    System.out.println(multi);
                                    if (multi == "") {
                                        map.remove(mulIndex);
                                    }
                                }
                                // The row was built with its SubExam already in subExamMap
                                // (subExam3 below), before any box could change, so the lookup
                                // finds it while the maps are filled.
                                subExamMap.get(index).setChoice(multi);
                            });

                            // Same steps as the A listener, with the letter B.
                            choiceB.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                int index = choiceB.getId();
                                mulIndex = index;
                                Question thisQuestion = questionList.get(index);
                                mulAnswer = thisQuestion.getAnswer();
                                mulScore = thisQuestion.getScore();
                                compareMap.put(mulIndex, mulAnswer);

                                if (choiceB.isChecked()) {
                                    map.put(mulIndex, mulScore);
                                    mulList.set(index, mulList.get(index) + "B");
                                    multiChoiceMap.put(index, mulList.get(index));
                                    String[] test = multiChoiceMap.get(index).split("");
                                    Set set = new HashSet();
                                    for (int i1 = 0; i1 < test.length; i1++) {
                                        set.add(test[i1]);
                                    }
                                    multi = String.join("", set);
                                    System.out.println(multi);
                                    answerMap.put(index, multi);
                                } else {
                                    mulList.set(index, mulList.get(index).replace("B", ""));
                                    Set set = new HashSet();
                                    for (String q : mulList.get(index).split("")) {
                                        if (q != "B") {
                                            set.add(q);
                                        }
                                    }
                                    multi = String.join("", set);
                                    multi = multi.replace("B", "");
                                    answerMap.put(index, multi);
                                    System.out.println(multi);
                                    if (multi == "") {
                                        map.remove(mulIndex);
                                    }
                                }

                                subExamMap.get(index).setChoice(multi);
                            });
                            // Same steps as the A listener, with the letter C. Here answerMap is
                            // written after the empty check rather than before it.
                            choiceC.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                int index = choiceC.getId();
                                mulIndex = index;
                                Question thisQuestion = questionList.get(index);
                                mulAnswer = thisQuestion.getAnswer();
                                mulScore = thisQuestion.getScore();
                                compareMap.put(mulIndex, mulAnswer);
                                if (choiceC.isChecked()) {
                                    map.put(mulIndex, mulScore);
                                    mulList.set(index, mulList.get(index) + "C");
                                    multiChoiceMap.put(index, mulList.get(index));
                                    String[] test = multiChoiceMap.get(index).split("");
                                    Set set = new HashSet();
                                    for (int i1 = 0; i1 < test.length; i1++) {
                                        set.add(test[i1]);
                                    }
                                    multi = String.join("", set);
                                    System.out.println(multi);
                                    answerMap.put(index, multi);
                                } else {
                                    mulList.set(index, mulList.get(index).replace("C", ""));
                                    Set set = new HashSet();
                                    for (String q : mulList.get(index).split("")) {
                                        if (q != "C") {
                                            set.add(q);
                                        }
                                    }
                                    multi = String.join("", set);
                                    multi = multi.replace("C", "");
                                    System.out.println(multi);
                                    if (multi == "") {
                                        map.remove(mulIndex);
                                    }
                                    answerMap.put(index, multi);
                                }
                                subExamMap.get(index).setChoice(multi);
                            });

                            // Same steps as the A listener, with the letter D.
                            choiceD.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                int index = choiceD.getId();
                                mulIndex = index;
                                Question thisQuestion = questionList.get(index);
                                mulAnswer = thisQuestion.getAnswer();
                                System.out.println(mulAnswer);
                                mulScore = thisQuestion.getScore();
                                compareMap.put(mulIndex, mulAnswer);

                                if (choiceD.isChecked()) {
                                    map.put(mulIndex, mulScore);
                                    mulList.set(index, mulList.get(index) + "D");
                                    multiChoiceMap.put(index, mulList.get(index));
                                    String[] test = multiChoiceMap.get(index).split("");
                                    Set set = new HashSet();
                                    for (int i1 = 0; i1 < test.length; i1++) {
                                        set.add(test[i1]);
                                    }
                                    multi = String.join("", set);
                                    answerMap.put(index, multi);
                                    System.out.println(answerMap);
                                } else {
                                    mulList.set(index, mulList.get(index).replace("D", ""));
                                    Set set = new HashSet();
                                    for (String q : mulList.get(index).split("")) {
                                        if (q != "D") {
                                            set.add(q);
                                        }
                                    }
                                    multi = String.join("", set);
                                    multi = multi.replace("D", "");
                                    System.out.println(multi);
                                    answerMap.put(index, multi);
                                    if (multi == "") {
                                        map.remove(mulIndex);
                                    }
                                }
                                System.out.println("@@@@@@@@@@@@@@@");
                                subExamMap.get(index).setChoice(multi);
                            });
                            // Same steps as the A listener, with the letter E.
                            choiceE.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                int index = choiceE.getId();
                                mulIndex = index;
                                Question thisQuestion = questionList.get(index);
                                mulAnswer = thisQuestion.getAnswer();
                                mulScore = thisQuestion.getScore();
                                compareMap.put(mulIndex, mulAnswer);

                                if (choiceE.isChecked()) {
                                    map.put(mulIndex, mulScore);
                                    mulList.set(index, mulList.get(index) + "E");
                                    multiChoiceMap.put(index, mulList.get(index));
                                    String[] test = multiChoiceMap.get(index).split("");
                                    Set set = new HashSet();
                                    for (int i1 = 0; i1 < test.length; i1++) {
                                        set.add(test[i1]);
                                    }
                                    multi = String.join("", set);
                                    answerMap.put(index, multi);
                                    System.out.println(multi);
                                } else {
                                    mulList.set(index, mulList.get(index).replace("E", ""));
                                    Set set = new HashSet();
                                    for (String q : mulList.get(index).split("")) {
                                        if (q != "E") {
                                            set.add(q);
                                        }
                                    }
                                    multi = String.join("", set);
                                    multi = multi.replace("E", "");
                                    answerMap.put(index, multi);
                                    if (multi == "") {
                                        map.remove(mulIndex);
                                    }
                                }
                                subExamMap.get(index).setChoice(multi);
                            });

                            // Creates the record for a multiple-choice question, so each one is
                            // submitted. Only the checkbox listeners set its choice.
                            SubExam subExam3 = new SubExam(); //选项由勾选时填入
                            subExam3.setQuestionId(Long.valueOf(i) + 1L);
                            subExam3.setAnswer(questionList.get(i).getAnswer());
                            subExam3.setScore(questionList.get(i).getScore());
                            subExamMap.put(i,subExam3);
                        }
                        examLL.addView(ll, i + 1);
                    }
                    System.out.println(currentExam);
                    break;
                // Shown when there is no viewing record, or when the question request returned
                // 500. finish() is called right after the text is added.
                case 0:
                    LinearLayout ll3 = new LinearLayout(ExaminationActivity.this);
                    TextView text3 = new TextView(ExaminationActivity.this);
                    text3.setText("课程视频未看完，无法考试！");
                    text3.setTextSize(20);
                    text3.setTextColor(Color.parseColor("#000000"));
                    LinearLayout.LayoutParams tp3 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
                    tp3.setMargins(270, 1000, 60, 20);
                    text3.setGravity(Gravity.CENTER);
                    ll3.setLayoutParams(tp3);
                    ll3.addView(text3);
                    examLL.setOrientation(LinearLayout.VERTICAL);
                    examLL.addView(ll3);
                    finish();
                    break;
                // Shows the text held in s in a full-width block under the exam column.
                case 2:
                    LinearLayout ll2 = new LinearLayout(ExaminationActivity.this);
                    TextView text2 = new TextView(ExaminationActivity.this);
                    text2.setText(s);
                    text2.setTextSize(20);
                    text2.setTextColor(Color.parseColor("#000000"));
                    LinearLayout.LayoutParams tp2 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
                    tp2.setMargins(270, 1000, 60, 20);
                    text2.setGravity(Gravity.CENTER);
                    ll2.setLayoutParams(tp2);
                    ll2.addView(text2);
                    examLL.setOrientation(LinearLayout.VERTICAL);
                    examLL.addView(ll2);
                    break;
                // Runs the face check on a new thread. If it finds a face, the check is recorded
                // through saveFaceDetect. If not, the UI thread clears the url, warns the learner
                // and takes a new photo. That photo returns through onActivityResult and message
                // 3, so the loop repeats until a face is found. A null result fails on unboxing
                // and is only printed.
                case 3:
                    Map<String, Object> map = (Map<String, Object>) msg.obj;
                    detectPhotoUrl = (String) map.get("url");
                    Log.d("detectPhotoUrl", detectPhotoUrl);
                    //  判断人脸是否存在
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Boolean faceExist = BaiduCE.faceDetect(detectPhotoUrl);
                                if (faceExist) {
                                    //保存人脸信息
                                    saveFaceDetect();
                                } else {
                                    // 没有人脸：重新拍照
                                    runOnUiThread(() -> {
                                    try {
                                        detectPhotoUrl = null;
                                        Toast toast = Toast.makeText(ExaminationActivity.this,
                                                "即将进行人脸识别，该信息关系到您的考试资格，请尽量保证获取的人脸信息完整"
                                                , Toast.LENGTH_SHORT);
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
                // Camera and storage must both be granted. If either is missing, both are
                // requested with code 6, and onRequestPermissionsResult posts this message again
                // once the camera is granted.
                case 4:
                    try {
                        int cameraPermission = ContextCompat.checkSelfPermission(ExaminationActivity.this,
                                Manifest.permission.CAMERA);
                        int storePermission = ContextCompat.checkSelfPermission(ExaminationActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (cameraPermission != PackageManager.PERMISSION_GRANTED || storePermission != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ExaminationActivity.this,
                                    new String[]{
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    }, 6);
                        } else {
                            try {
                                detectPhotoUrl = null;
                                Toast toast = Toast.makeText(ExaminationActivity.this,
                                        "即将进行人脸识别，该信息关系到您的考试资格，请尽量保证获取的人脸信息完整"
                                        , Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                takeFrontPhoto(1);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Posted after the storage permission is granted in onCreate's request, so the
                // question load starts only then.
                case 5:
                    initQuestion();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Grades, saves and moves to the result page on a worker thread. Multiple-choice questions are
     * graded here. For each index in map, the letters in answerMap must equal compareMap's answer
     * exactly as text; for example, chosen "AC" against a stored "AC" puts map's points under key
     * index + 1. grade then adds every scoreMap value; for example, scoreMap {1=5, 3=5} adds 10.
     */
    private void saveExam() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (Integer o : map.keySet()) {//score
                        if (answerMap.get(o).equals(compareMap.get(o))) {
                            scoreMap.put(o + 1, map.get(o));
                        } else {
                            errorMap.put(o, o);
                        }
                    }
                    for (Integer key : scoreMap.keySet()) {
                        System.out.println(scoreMap.keySet()+"999"+scoreMap);
                        grade += scoreMap.get(key);
                    }
                    // The request body carries user, course, start time, grade, creator and the
                    // submit list the caller built in objects.
                    String url = "http://203.0.113.10:8080/external/exam";
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userId", userId);
                    jsonObject.put("courseId", courseId);
                    jsonObject.put("createTime", currentExam.getTime());
                    jsonObject.put("score", grade);
                    jsonObject.put("creator", currentExam.getCreator());
                    jsonObject.put("subExams", objects);
                    // objects is put as a Java List, which appears in the text as a quoted,
                    // escaped string. Removing every backslash and the quotes around [ and ] turns
                    // subExams into a plain JSON array. Backslashes anywhere else in the body are
                    // removed too.
                    String body = jsonObject.toString().replace("\\", "");

                    String body1 = body.replace("\"[", "[").replace("]\"", "]");
                    System.out.println(body1);

                    String callStr = OkHttpUtil.post(url, body1);
                    int code = new JSONObject(callStr).getInt("code");
                    System.out.println(code);
                    // Only a 200 response goes on. Any other code, or an exception, leaves the
                    // maps, the timers and the page as they are; after a button submit, isCalled
                    // still keeps the button from sending again.
                    if (code == 200) {

                        currentExam.setGrade(String.valueOf(grade));
                        for (Integer s : subExamMap.keySet()){
                            subExams.add(subExamMap.get(s));
                        }
                        // The certificate request runs synchronously on this worker thread, before
                        // the maps are cleared.
                        generate_certificate();
                        // numList collects the 0-based positions with no scoreMap key at index +
                        // 1, the questions not answered correctly. For example, 4 questions with
                        // scoreMap keys {1, 3} give [1, 3].
                        List<Question> errList = examQuestions;
                        ArrayList<Integer> numList = new ArrayList<>();
                        for(int i1=0;i1<errList.size();i1++)
                        {
                           Boolean wrong = true;
                           for (Integer n :scoreMap.keySet())
                           {
                               if (i1==(n-1))
                               {
                                   wrong = false;
                               }
                           }
                            if (wrong)
                            {
                                numList.add(i1);
                            }
                        }
                        // The static maps outlive this activity, so they are emptied here before
                        // the next exam. The timers are cancelled so they cannot click submit
                        // after the page closes.
                        map.clear();
                        answerMap.clear();
                        scoreMap.clear();
                        titleMap.clear();
                        compareMap.clear();
                        subExamMap.clear();
                        errorMap.clear();
                        subExams.clear();
                        objects.clear();
                        minuteTimer.cancel();
                        secondTimer.cancel();
                        String courseName = "";
                        if (course!=null){
                            courseName = course.getCourseName();
                        }
                        // The intent needs an ArrayList for a parcelable list extra, so the
                        // questions are copied into one. The call compiles only if Question
                        // implements Parcelable.
                        ArrayList<Question> arrayList = new ArrayList<>();
                        arrayList.addAll(errList);
                        Intent intent = new Intent(ExaminationActivity.this, GradeActivity.class);
                        // GradeActivity receives the grade as a Long, the questions, the ids, the
                        // names and num, the positions not answered correctly.
                        intent.putExtra("score", Long.valueOf(grade));//总分
                        intent.putParcelableArrayListExtra("questionList", arrayList);
                        intent.putExtra("courseId", courseId);
                        intent.putExtra("userId", userId);
                        intent.putExtra("userName",currentExam.getCreator());
                        intent.putExtra("subjectName", subject.getTitle());
                        intent.putExtra("subjectPName", subject.getPsubjectTitle());
                        intent.putExtra("courseName", courseName);
                        intent.putIntegerArrayListExtra("num",numList);
                        startActivity(intent);
                        finish();
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Blocking POST of the user id and subId, called only from saveExam's worker thread after a
     * successful save. Only the reply's code is parsed, and errors are only printed.
     */
    public void generate_certificate() {
        try {
            String url = "http://203.0.113.10:8080/external/generate_certificate";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);//用户id
            jsonObject.put("subjectId", subId);//当前科目id
            String body = jsonObject.toString();    //转化为字符串
            String callStr = OkHttpUtil.post(url, body);
            JSONObject call_json = new JSONObject(callStr);
            int code = call_json.getInt("code");   //响应码
            if (code == 200) {
                Gson gson = new Gson();
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }
}
