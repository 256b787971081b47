/*
 * Shows a two-pane course catalogue: a column of parent subjects, and for the selected subject a
 * grid of its courses plus an exam entry. onCreateView reads the stored user and opens login when
 * there is none. Otherwise initPCourse fetches subjects on a worker thread and posts message 0.
 * The handler then builds the subject column and starts a course request that posts message 4 with
 * the list, and initCourse turns that list into rows of three tiles. Worker threads and click
 * listeners write subjects, subject and examFrequency, and the handler and listeners read them.
 */
package com.example.dzwxdemo.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.dzwxdemo.CourseActivity;
import com.example.dzwxdemo.ExaminationActivity;
import com.example.dzwxdemo.LoginActivity;
import com.example.dzwxdemo.R;
import com.example.dzwxdemo.dto.Course;
import com.example.dzwxdemo.dto.Subject;
import com.example.dzwxdemo.dto.User;
import com.example.dzwxdemo.util.OkHttpUtil;
import com.example.dzwxdemo.util.SpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseFragment extends BaseFragment {
    /**
     * Column of subject TextViews; each child is added at position i and given id i, so child
     * index, view id and index in subjects all agree.
     */
    private LinearLayout subjectList;
    private LinearLayout childCourseLL;    //课程布局
    /**
     * Filled on a worker thread by initPCourse and read on the main thread after message 0
     * arrives.
     */
    private List<Subject> subjects = new ArrayList<>();
    /**
     * Currently selected subject: initPCourse sets it to the first one and a click replaces it.
     * The course requests and initCourse read its id, title and parent title.
     */
    Subject subject;
    User user ;
    /**
     * Remaining exam attempts written by initExamFrequency's thread; the exam button opens the
     * exam only when this is above zero, and it starts at 0.
     */
    private int examFrequency;

    /**
     * Runs on the Looper of the thread that creates the fragment. What 0 means subjects are ready;
     * what 4 carries a course list in obj.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Worker threads keep running after the fragment leaves, and without a context the
            // views below cannot be created.
            if (getContext() == null) { //已离开该页面
                return;
            }
            switch (msg.what){
                case 0: //初始化父类课程列表
                    initSubject();
                    //根据选中的父类课程请求其子课程
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                // The query uses the selected subject's id and the user id.
                                String url = "http://203.0.113.10:8080/external/courses?subject_id="+subject.getSubjectId()+"&user_id="+user.getUserId();
                                String callStr = OkHttpUtil.get(url);
                                JSONObject call_json =  new JSONObject(callStr);
                                int code = call_json.getInt("code");
                                List<Course> childSubject = new ArrayList<>();
                                // For any code other than 200, an empty list is still posted, so
                                // the grid is rebuilt with only the title and the exam slot.
                                if(code == 200){
                                    Gson gson = new Gson();
                                    JsonParser jsonParser = new JsonParser();
                                    // data holds a JSON array as a string; it is parsed again so
                                    // that Gson can map each element to a Course.
                                    JsonArray jsonArray = jsonParser.parse(call_json.getString("data")).getAsJsonArray();
                                    for (JsonElement obj : jsonArray){
                                        Course c = gson.fromJson(obj, Course.class);
                                        childSubject.add(c);
                                    }
                                }

                                //通知主线程更新课程布局
                                handler.sendMessage(handler.obtainMessage(4,childSubject));

                            }catch (Exception e){
                                // On a network or parse failure, nothing is posted, so the
                                // previous course grid stays on screen.
                                e.printStackTrace();
                            }
                        }
                    }).start();

                    break;
                case 4: //初始化课程布局
                    initCourse(msg);
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here; the fragment manager attaches the returned view.
        View v = inflater.inflate(R.layout.fragment_course, container, false);
        //获取标题列表和课程列表
        this.subjectList = v.findViewById(R.id.subject_list);
        this.childCourseLL = v.findViewById(R.id.child_course_ll);


        //判断当前用户是否登录，没有登录则转到登录页面

        String userStr = (String) SpUtils.getBean(this.getContext(), "String", "user");
        // The user is stored as a JSON string under the key user. Gson returns null for a null
        // string, which leads to the login branch.
        Gson gson = new Gson();
        this.user = gson.fromJson(userStr, User.class);
        if (this.user == null){
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }else {
            // Subjects are fetched only when a user exists, because every request embeds the user
            // id.
            initPCourse();
        }
        return v;
    }

    /**
     * Fetches the user's subjects off the main thread, because OkHttpUtil.get blocks, and then
     * signals the handler with what 0 to build the column.
     */
    private void initPCourse() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    String url = "http://203.0.113.10:8080/external/subject?user_id="+user.getUserId();
                    String callStr = OkHttpUtil.get(url);
                    JSONObject call_json =  new JSONObject(callStr);
                    int code = call_json.getInt("code");
                    if(code == 200){
                        Gson gson = new Gson();
                        JsonParser jsonParser = new JsonParser();
                        JsonArray jsonArray = jsonParser.parse(call_json.getString("data")).getAsJsonArray();
                        // Cleared before refilling, so repeated calls replace the list instead of
                        // appending to it.
                        subjects.clear();
                        for (JsonElement obj : jsonArray){
                            Subject s = gson.fromJson(obj, Subject.class);
                            subjects.add(s);
                        }
                        // With an empty list, subject keeps its previous value, which is null on
                        // the first load.
                        if (!subjects.isEmpty()) {
                            subject = subjects.get(0);
                        }
                    }
                    //更新子类课程框
                    handler.sendMessage(handler.obtainMessage(0));

                } catch (IOException | JSONException e) {
                    // On failure, message 0 is not posted, so the subject column is never built.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Rebuilds the subject column from subjects, styling index 0 as selected, and wires each view
     * to select its subject and reload that subject's courses.
     */
    private void initSubject(){
        //首先清空一下原有数据
        subjectList.removeAllViews();
        //把父类课程放在上面
        for (int i = 0; i<subjects.size(); i++){
            //创建父类课程文本框
            TextView subjectView = new TextView(getContext());
            // Height is in raw pixels: 170 px per subject row at full width.
            LinearLayout.LayoutParams subjectLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    170);
            //布局参数设置
            subjectView.setLayoutParams(subjectLayoutParams);
            subjectView.setClickable(true);
            subjectView.setGravity(Gravity.CENTER);
            subjectView.setText(subjects.get(i).getTitle());
            //背景设置，第一个父类课程默认选中
            if (i == 0){
                subjectView.setBackgroundResource(R.drawable.left_blue_border);
                subjectView.setTextColor(getContext().getResources().getColorStateList(R.color.text_blue));
            }else{
                subjectView.setBackgroundResource(R.drawable.bottom_white_border_grey_bg);
                subjectView.setTextColor(getContext().getResources().getColorStateList(R.color.black));
            }
            //课程内字体设置
            subjectView.setId(i);
            subjectView.setTextSize(14);
            subjectView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            //点击事件
            subjectView.setOnClickListener(v -> {
                //点击颜色变化
                int index = v.getId();
                // The view id is the position given when the view was built, so it indexes
                // directly into subjects.
                subject = subjects.get(index);
                //遍历subjectList，除了点击的颜色都变为普通颜色
                for (int j = 0; j < subjectList.getChildCount(); j++){
                    // Every child is first reset to the unselected style; only the clicked index
                    // then gets the blue style, so exactly one row appears selected.
                    TextView tv = (TextView)subjectList.getChildAt(j);
                    //应该改的颜色
                    tv.setBackgroundResource(R.drawable.bottom_white_border_grey_bg);
                    tv.setTextColor(getContext().getResources().getColorStateList(R.color.black));
                    if (index == j) {
                        tv.setBackgroundResource(R.drawable.left_blue_border);
                        tv.setTextColor(getContext().getResources().getColorStateList(R.color.text_blue));
                    }
                }
                //点击父类课程重新初始化子类课程
                //开启一个子线程，去连接对应网站请求最新子类课程
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Same request as in handler case 0, but for the subject that was just
                        // clicked.
                        try{
                            //这个子课程id地址的意思是  根据父类课程id和用户id 去获取该部分的课程
                            String url = "http://203.0.113.10:8080/external/courses?subject_id="+subject.getSubjectId()+"&user_id="+user.getUserId();
                            String callStr = OkHttpUtil.get(url);
                            JSONObject call_json =  new JSONObject(callStr);
                            int code = call_json.getInt("code");
                            // Raw List; the handler casts msg.obj back to List<Course>.
                            List childSubject = new ArrayList<Course>();
                            if(code == 200){
                                Gson gson = new Gson();
                                JsonParser jsonParser = new JsonParser();
                                JsonArray jsonArray = jsonParser.parse(call_json.getString("data")).getAsJsonArray();
                                for (JsonElement obj : jsonArray){
                                    Course c = gson.fromJson(obj, Course.class);
                                    childSubject.add(c);
                                }
                            }

                            //通知主线程更新课程布局
                            handler.sendMessage(handler.obtainMessage(4,childSubject));

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }).start();
            });
            //添加子列表
            subjectList.addView(subjectView,i);
        }

    }

    /**
     * Fetches the remaining exam attempts for course id -1 and stores them in examFrequency. The
     * call is asynchronous, so a tap on the exam button reads whatever value has arrived by then.
     */
    public void initExamFrequency(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = "http://203.0.113.10:8080/external/exam_frequency?user_id="+user.getUserId()+"&course_id=-1";
                    String callStr = OkHttpUtil.get(url);
                    JSONObject call_json =  new JSONObject(callStr);
                    int code = call_json.getInt("code");
                    // data is read as a bare integer through Gson.
                    if(code == 200){
                        Gson gson = new Gson();
                        // 获取剩余考试次数
                        examFrequency = gson.fromJson(call_json.getString("data"), int.class);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Builds the course pane from a what 4 message. Index 0 of the vertical container holds the
     * subject title, then rows of up to three course tiles, then the exam slot. It swaps the whole
     * container into childCourseLL only at the end, and also starts a refresh of the exam count.
     */
    private void initCourse(Message msg){
        initExamFrequency();
        // msg.obj is the list posted with what 4 by a course request.
        List<Course> childSubject = (List<Course>) msg.obj;
        //整体布局
        LinearLayout firstLinear = new LinearLayout(getActivity());
        LinearLayout.LayoutParams firstLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        //布局参数设置
        firstLinear.setLayoutParams(firstLayoutParams);
        //设置垂直排列
        firstLinear.setOrientation(LinearLayout.VERTICAL);
        //清除所有数据
        firstLinear.removeAllViews();
        //添加标题
        TextView subjectName = new TextView(getContext());
        // A 312 by 135 px title box with 45 px side margins and 30 px vertical margins.
        LinearLayout.LayoutParams subjectLayoutParams = new LinearLayout.LayoutParams(312,
                135);
        subjectLayoutParams.setMargins(45,30,45,30);
        subjectName.setLayoutParams(subjectLayoutParams);
        subjectName.setBackgroundResource(R.drawable.quarter_radius_border_grey);
        subjectName.setGravity(Gravity.CENTER);
        subjectName.setText(subject.getTitle());
        subjectName.setTextColor(getContext().getResources().getColorStateList(R.color.black));
        subjectName.setTextSize(14);
        subjectName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        firstLinear.addView(subjectName,0);

        //将课程展示的每一个部分设置为一个子布局，每一排有三个子课程
        LinearLayout secondLinear = new LinearLayout(getContext());
        // Next insertion index in firstLinear; index 0 is the title, so rows go to 1, 2 and so on.
        int k = 1;

        for (int i = 0; i<childSubject.size(); i++){

            // A new row starts at every multiple of three: items 0 to 2 go in the first row, items
            // 3 to 5 in the second.
            if (i % 3 == 0){
                //先构建微型LinearLayout布局，并合理化布局参数
                secondLinear = new LinearLayout(getContext());
                LinearLayout.LayoutParams courseParentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        75);
                courseParentLayoutParams.setMargins(45,30,45,30);
                //布局参数设置
                secondLinear.setLayoutParams(courseParentLayoutParams);
                //设置水平排列
                secondLinear.setOrientation(LinearLayout.HORIZONTAL);
                //设置权重
                secondLinear.setWeightSum(3);
                //清除所有数据
                secondLinear.removeAllViews();
            }

            final LinearLayout thirdLinear = new LinearLayout(getContext());
            // Width 0 with weight 1 in a row whose weightSum is 3 gives each tile a third of the
            // row, even in a last row that holds fewer tiles.
            LinearLayout.LayoutParams thirdLayoutParams = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            thirdLinear.setLayoutParams(thirdLayoutParams);
            //设置水平排列
            thirdLinear.setOrientation(LinearLayout.HORIZONTAL);
            //点击监听,跳转到相应的课程详情界面去
            thirdLinear.setId(i);
            thirdLinear.setOnClickListener(view -> {
                // The view id is the course index i, so it indexes the childSubject list captured
                // by this listener.
                int index = view.getId();
                Course thisCourse = childSubject.get(index);
                //将该课程数据传给后面的界面
                Intent intent = new Intent(getActivity(), CourseActivity.class);
                intent.putExtra("courseId", thisCourse.getCourseId());
                // subject is read at click time, so the extra reflects whichever subject is
                // selected at that moment.
                intent.putExtra("subjectPName",subject.getPsubjectTitle());
                startActivity(intent);

            });
            //清除所有布局
            thirdLinear.removeAllViews();

            //构建logo
            TextView courseIcon = new TextView(getContext());
            // A 90 px icon that shows a two-digit number counting from 1: i = 0 shows 01 and i =
            // 11 shows 12.
            LinearLayout.LayoutParams courseIconLayoutParams = new LinearLayout.LayoutParams(90,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            //布局参数设置
            courseIcon.setLayoutParams(courseIconLayoutParams);
            //背景
            courseIcon.setBackgroundResource(R.drawable.course_logo);
            //居中
            courseIcon.setGravity(Gravity.CENTER);
            //显示
            courseIcon.setText(String.format("%02d",i+1));
            //logo内字体设置
            courseIcon.setTextColor(getContext().getResources().getColorStateList(R.color.white));
            courseIcon.setTextSize(11);
            // The icon sits at index 0 and the course name at index 1 inside the tile.
            thirdLinear.addView(courseIcon,0);



            //课程
            TextView courseName = new TextView(getContext());
            LinearLayout.LayoutParams courseNameLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            //左右边缘距离设定
            courseNameLayoutParams.setMargins(15,0,15,0);
            courseName.setLayoutParams(courseNameLayoutParams);
            //居中
            courseName.setGravity(Gravity.CENTER);
            //显示
            courseName.setText(childSubject.get(i).getCourseName());
            //课程字体设置
            courseName.setTextSize(11);
            thirdLinear.addView(courseName,1);

            //构建布局
            secondLinear.addView(thirdLinear);
            //一排满三个或到最后一个课程时，把该排加入整体布局
            if (i%3 == 2 || i == childSubject.size()-1){
                // Example with 7 courses: rows close at i = 2, 5 and 6, the last, and go in at
                // positions 1, 2 and 3 after the title.
                firstLinear.addView(secondLinear,k);
                k++;
            }
        }
        // Only a subject whose parent title equals sanName gets an exam button.
        String sanName = "三类人员继续教育";

        //可以显示考试的课程布局
        System.out.println(subject);
        TextView test = new TextView(getContext());
        // When the parent title is null, test stays an empty TextView with default params but is
        // still appended below.
        if (subject.getPsubjectTitle()!=null){
            if (subject.getPsubjectTitle().equals(sanName)){

                // Exam button size in raw pixels: 110 by 70 px.
                LinearLayout.LayoutParams testLayoutParams = new LinearLayout.LayoutParams(110,
                        70);
                testLayoutParams.setMargins(45,5,20,30);
                //布局参数设置
                test.setLayoutParams(testLayoutParams);
                //居中
                test.setGravity(Gravity.CENTER);
                //考试按钮文字设置
                test.setTextSize(16);
                test.setTextColor(Color.parseColor("#FFFFFF"));
                test.setText("考试");

                test.setBackgroundResource(R.drawable.course_logo);

                //点击事件
                test.setOnClickListener(view -> {
                    System.out.println(examFrequency);
                    // Zero, or a value that has not arrived yet, shows the toast instead of
                    // opening the exam.
                    if (examFrequency>0){
                        //跳转考试界面
                        Intent intent = new Intent(getActivity(), ExaminationActivity.class);
                        // courseId -1 matches the course_id used when the attempt count is
                        // fetched.
                        intent.putExtra("courseId", -1);
                        intent.putExtra("userId", user.getUserId());
                        intent.putExtra("userName", user.getUsername());
                        startActivity(intent);
                    }else {
                        //提示
                        Toast.makeText(getActivity(), "没有考试机会，请联系管理员！", Toast.LENGTH_LONG).show();
                    }
                });
            }else{
                // A blank text keeps the slot without showing a button.
                test.setText(" ");
            }
        }
        // The exam slot goes after the title and all course rows.
        firstLinear.addView(test);


        //所有布局构建好后，考试部分也布局完成后再去对页面清空并展示
        childCourseLL.removeAllViews();
        //最后把构建项加入界面中去
        childCourseLL.addView(firstLinear);
    }


}
