/*
 * Shows the user's exams in a list. onCreate reads the stored user, binds the views, starts
 * initExam's background fetch and then attaches an adapter over the exams list. The fetch maps
 * each exam with Gson, builds a display copy with an icon and a name, and posts it to the adapter
 * on the main thread. Tapping a row toasts that exam's name.
 */
package com.example.dzwxdemo;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.example.dzwxdemo.adapter.ExamAdapter;
import com.example.dzwxdemo.dto.Exam;
import com.example.dzwxdemo.dto.SubExam;
import com.example.dzwxdemo.dto.User;
import com.example.dzwxdemo.util.OkHttpUtil;
import com.example.dzwxdemo.util.SpUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamActivity extends BaseActivity {
    private Toolbar toolbar;
    private ListView listView;
    /**
     * Starts empty; the click listener reads it by row position.
     */
    private List<Exam> exams = new ArrayList<>();
    private List<SubExam> subExams;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_layout);

        // 获取用户
        String userStr = (String) SpUtils.getBean(this, "String", "user");
        Gson gson = new Gson();
        user = gson.fromJson(userStr, User.class);


        init();

        initToolbar(toolbar);

        // initExam returns as soon as the thread starts, so the adapter below is set before any
        // fetched row arrives.
        try {
            initExam();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // 初始化适配器
        ExamAdapter adapter = new ExamAdapter(ExamActivity.this, R.layout.exam_item, exams);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Exam exam = exams.get(position);
                Toast.makeText(ExamActivity.this, exam.getName(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void init() {
        toolbar = findViewById(R.id.t_exam_title);
        listView = findViewById(R.id.lv_exam_list);

        listView.setDivider(null);
    }

    protected void initExam() throws InterruptedException {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = "http://203.0.113.10:8080/external/find_exam?user_id="+user.getUserId();

                    String callStr = OkHttpUtil.get(url);
                    JSONObject call_json = new JSONObject(callStr);

                    if (call_json.getInt("code") == 200) {
                        // Dates in the response are parsed with the pattern year-month-day
                        // hour:minute:second.
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                        JsonParser jsonParser = new JsonParser();
                        // The data value is taken as text and parsed again with Gson's JsonParser,
                        // so that each element can be mapped to Exam.
                        JsonArray jsonArray = jsonParser.parse(call_json.getString("data")).getAsJsonArray();
                        for (JsonElement obj : jsonArray ) {
                            Exam exam = gson.fromJson(obj, Exam.class);
                            Exam exam1;
                            // When the parent subject title equals the fixed title, that title
                            // alone is the name; otherwise, including when it is null, the name is
                            // the subject title followed by the course name, so subject "Math" and
                            // course "Algebra" give "MathAlgebra".
                            if (exam.getSubject().getPsubjectTitle() != null) {
                                if (exam.getSubject().getPsubjectTitle().equals("三类人员继续教育")) {
                                    // The rebuilt Exam keeps every parsed field but sets the
                                    // ic_weixin icon and the chosen name.
                                    exam1 = new Exam(exam.getId(), R.drawable.ic_weixin, exam.getSubject().getPsubjectTitle(), exam.getGrade(), exam.getTime(),
                                            exam.getCourseId(), exam.getUserId(), exam.getSubExams(), exam.getCreator(), exam.getCourse(), exam.getSubject());
                                }
                                else {
                                    exam1 = new Exam(exam.getId(), R.drawable.ic_weixin, exam.getSubject().getTitle() + exam.getCourse().getCourseName(), exam.getGrade(), exam.getTime(),
                                            exam.getCourseId(), exam.getUserId(), exam.getSubExams(), exam.getCreator(), exam.getCourse(), exam.getSubject());
                                }
                            }
                            else {
                                exam1 = new Exam(exam.getId(), R.drawable.ic_weixin, exam.getSubject().getTitle() + exam.getCourse().getCourseName(), exam.getGrade(), exam.getTime(),
                                        exam.getCourseId(), exam.getUserId(), exam.getSubExams(), exam.getCreator(), exam.getCourse(), exam.getSubject());
                            }
                            // 在主线程加入列表并刷新
                            runOnUiThread(() -> ((ExamAdapter) listView.getAdapter()).add(exam1));

                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
