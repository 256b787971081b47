/*
 * Shows the result screen after an exam. It reads the score, the question list and the indices of
 * the questions to list from the launching Intent. On a background thread it then fetches the play
 * record (which gives the parent subject) and the remaining exam attempts from the server. When
 * both calls end, that thread posts message 0 to the main-thread handler, which builds the title,
 * score, attempts line and one read-only card per listed question into the containers found in
 * init. Several fields are public static, so each new instance overwrites them and their values
 * outlive this screen.
 */
package com.example.dzwxdemo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dzwxdemo.dto.Course;
import com.example.dzwxdemo.dto.Exam;
import com.example.dzwxdemo.dto.Question;
import com.example.dzwxdemo.dto.SubExam;
import com.example.dzwxdemo.dto.Subject;
import com.example.dzwxdemo.util.OkHttpUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GradeActivity  extends BaseActivity{

    private Button resit,close,commit;
    /**
     * Boxed Long, so the close button compares it through longValue() rather than by reference.
     */
    private Long courseId;
    private Course course;
    private Long  userId;
    private List<Integer> index;
    private long  score;
    private List<Question> questionList=new ArrayList<>();
    /**
     * Parent subject id copied from the play record on the worker thread; it keeps its earlier
     * value when no record could be fetched.
     */
    public static long pid;
    private List<SubExam> subExams=new ArrayList<>();

    private Exam currentExam=new Exam();
    private String questionAnswer;
    private String answer1;
    private long questionId;
    private Subject subject;

    private LinearLayout answerLL;
    private String question_answer,subjectName,courseName;
    /**
     * name and total are fields reused across loop iterations in the handler, so a question whose
     * type matches none of the three known strings shows the label left by the previous card.
     */
    private String g,total,name;
    private String s;
    /**
     * Question list passed in under the "questionList" extra; entries are looked up by the
     * positions in numList, so every numList value must be a valid index into it.
     */
    public static List<Question> err=new ArrayList<>();

    private Exam examEntity;
    private List<Question> errQuestions;
    private TextView exam;
    public static String subjectPName="";
    /**
     * Remaining exam attempts, written by initExamFrequency on the worker thread and read by the
     * handler and the resit button; a failed request leaves the value an earlier instance set, or
     * 0.
     */
    public static int examFrequency;
    /**
     * Indices into err of the questions to display, in display order; e.g. [0, 3] shows err.get(0)
     * as question 1 and err.get(3) as question 4.
     */
    public static List<Integer> numList;
    //exam_frequency
    private LinearLayout examFrequencyLL;

    public static String userName;

    private long zero,result,result1,result2,result3;
    List<Integer> n=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grade_layout);
        Intent gradeIntent=getIntent();
        // Defaults when an extra is missing are courseId 0, userId 1 and score 1; courseId -1 is
        // the value the close button treats as a return to the home screen.
        courseId=gradeIntent.getLongExtra("courseId",0);
        userId=gradeIntent.getLongExtra("userId",1);
        index=gradeIntent.getIntegerArrayListExtra("index");
        score=gradeIntent.getLongExtra("score",1);
        // The static list is replaced for each new instance; getParcelableArrayListExtra requires
        // Question to be Parcelable.
        err=gradeIntent.getParcelableArrayListExtra("questionList");
        System.out.println(err+"@@@@@@@@@@@@222222222222222222222");
        subjectName=gradeIntent.getStringExtra("subjectName");
        subjectPName=gradeIntent.getStringExtra("subjectPName");
        courseName=gradeIntent.getStringExtra("courseName");
        userName=gradeIntent.getStringExtra("userName");
        numList=gradeIntent.getIntegerArrayListExtra("num");

        // init must run before the listeners below are attached, because it assigns resit and
        // close; initQuestion then starts the network work that ends with the handler building the
        // page.
        init();
        initQuestion();

        // Resit acts only while attempts remain. examFrequency is filled on the worker thread, so
        // a tap before that request returns sees the value left by an earlier instance, and does
        // nothing if that value is 0.
        resit.setOnClickListener(view -> {
            if (examFrequency>0){
                Intent intent=new Intent(this, ExaminationActivity.class);
                intent.putExtra("courseId",courseId);
                intent.putExtra("userId",userId);
                intent.putExtra("userName",userName);
                startActivity(intent);
                finish();
            }


        });

        // A courseId of -1 goes to HomeActivity, and any other value reopens CourseActivity for
        // the same course and parent subject name. Both branches finish this activity, so Back
        // does not return to the result.
        close.setOnClickListener(view -> {
            if (courseId.longValue()==-1){
                Intent intent=new Intent(this,  HomeActivity.class);
                startActivity(intent);
                finish();
            }else {
                Intent intent=new Intent(this, CourseActivity.class);
                intent.putExtra("courseId",courseId);
                intent.putExtra("userId",userId);
                intent.putExtra("subjectPName",subjectPName);
                startActivity(intent);
                finish();

            }
        });
    }

    @Override
    public void init(){
        resit=findViewById(R.id.t_exam_resit);
        close=findViewById(R.id.t_exam_close);
        answerLL=findViewById(R.id.answer_linear_layout);
        examFrequencyLL=findViewById(R.id.t_exam_frequency);
    }


    /**
     * Fetches the play record for this course and user and stores the parsed Subject. On a non-200
     * code, an I/O error or malformed JSON, subject stays null, and the worker thread and handler
     * both check for that.
     */
    private void initPlayRecord(){
        try {
            String url="http://203.0.113.10:8080/external/question_play?course_id="+courseId+"&user_id="+userId;
            // Blocking request, so this has to run off the main thread, as initQuestion arranges.
            String callStr=OkHttpUtil.get(url);
            JSONObject call_json=new JSONObject(callStr);
            if (call_json.getInt("code")==200){
                Gson gson=new Gson();
                // The data field is itself a JSON string, decoded a second time into Subject by
                // Gson.
                subject=gson.fromJson(call_json.getString("data"),Subject.class);

            }

        }catch (IOException | JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Runs both requests one after the other on a new thread, then passes control back through
     * handler, because views may only be created and attached on the main thread.
     */
    private void initQuestion(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                initPlayRecord();
                // Attempts are fetched after the play record; the handler reads both results, so
                // message 0 is sent only once both calls have returned or failed.
                initExamFrequency();

                if (subject!=null){ //播放记录可能未取到
                    // pid is updated only when a record arrived; otherwise the static keeps its
                    // old value.
                    pid=subject.getPsubjectId();
                }

                // Every branch sends the same message, so the page is built exactly once per call
                // whatever the parent subject name is.
                if (subjectPName!=null){
                    if(subjectPName.equals("三类人员继续教育")) {
                        handler.sendEmptyMessage(0);


                    }else {

                        handler.sendEmptyMessage(0);
                    }
                }else {
                    handler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so the no-argument
     * Handler binds to the main looper and handleMessage runs there.
     */
    private Handler handler=new Handler(){

        @Override
        public void handleMessage(Message message){

            switch (message.what){
                case 0:


                    // Title row is 40+23 = 63 px high, with margins of 71 left and right, 70 on
                    // top and 50 below.
                    RelativeLayout rl=new RelativeLayout(GradeActivity.this);
                    RelativeLayout.LayoutParams rlt=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            40+23);
                    rlt.setMargins(71,30+40,71,30+20);
                    rl.setLayoutParams(rlt);
                    rl.setGravity(Gravity.CENTER);
                    TextView title=new TextView(GradeActivity.this);
                    title.setLineHeight(23);
                    title.setEllipsize(TextUtils.TruncateAt.END);
                    title.setGravity(Gravity.CENTER);
                    title.setTextSize(16);
                    // For the continuing-education parent subject only its own name is shown; any
                    // other or missing parent name shows "subjectName-courseName".
                    if (subjectPName!=null){
                        if (subjectPName.equals("三类人员继续教育")){
                            title.setText(subjectPName);
                        }else {
                            title.setText(subjectName+"-"+courseName);
                        }
                    }else {
                        title.setText(subjectName+"-"+courseName);
                    }

                    title.setTextColor(Color.parseColor("#000000"));
                    rl.addView(title);

                    LinearLayout gradeLL=new LinearLayout(GradeActivity.this);
                    LinearLayout.LayoutParams gradeP=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    gradeLL.setLayoutParams(gradeP);
                    gradeLL.setGravity(Gravity.CENTER);
                    gradeLL.setOrientation(LinearLayout.HORIZONTAL);
                    TextView gradeText=new TextView(GradeActivity.this);
                    // Shows the score exactly as received in the Intent, 1 when the extra was
                    // missing.
                    gradeText.setText(String.valueOf(score));
                    gradeText.setTextColor(Color.parseColor("#FFFFFF"));
                    gradeText.setTextSize(19);
                    gradeText.setWidth(100);
                    gradeText.setBackgroundResource(R.drawable.grade_red);
                    gradeText.setGravity(Gravity.CENTER);
                    TextView com1=new TextView(GradeActivity.this);
                    com1.setText("成绩");
                    gradeLL.addView(gradeText,0);
                    gradeLL.addView(com1,1);

                    TextView wrong=new TextView(GradeActivity.this);
                    wrong.setText("错题集");
                    wrong.setTextColor(Color.parseColor("#000000"));
                    wrong.setLeft(60);
                    wrong.setTextSize(16);
                    // Inserted at positions 0 to 2, so the title, score and label sit above any
                    // children the layout already defines and above the question cards appended
                    // later.
                    answerLL.addView(rl,0);
                    answerLL.addView(gradeLL,1);
                    answerLL.addView(wrong,2);


                    /**
                     * 剩余考试次数
                     */
                    examFrequencyLL.setOrientation(LinearLayout.HORIZONTAL);
                    TextView frequencyText=new TextView(GradeActivity.this);
                    // Shows the count fetched by initExamFrequency; on a fresh start with a failed
                    // request this reads 0.
                    frequencyText.setText("剩余考试机会"+examFrequency+"次");
                    frequencyText.setTextColor(Color.parseColor("#000000"));
                    frequencyText.setTextSize(17);
                    TextView comment=new TextView(GradeActivity.this);
                    comment.setLeft(20);
                    // Fixed text that does not depend on examFrequency.
                    comment.setText("(共两次)");
                    comment.setTextSize(14);
                    comment.setPadding(20,0,0,0);
                    comment.setTextColor(Color.parseColor("#000000"));
                    examFrequencyLL.addView(frequencyText,0);
                    examFrequencyLL.addView(comment,1);
                    // One card per listed index; the index both selects err.get(i) and gives the
                    // one-based number shown, e.g. i = 2 displays "3".
                    for(Integer i:numList){
                        LinearLayout question=new LinearLayout(GradeActivity.this);
                        // Each card's view id equals its index into err.
                        question.setId(i);
                        LinearLayout.LayoutParams question_params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        question_params.setMargins(71,30,71,0);
                        question.setLayoutParams(question_params);
                        question.setOrientation(LinearLayout.VERTICAL);
                        question.setBottom(21);

                        LinearLayout type=new LinearLayout(GradeActivity.this);
                        LinearLayout.LayoutParams typeParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        typeParams.setMargins(71,10,71,10);
                        type.setLayoutParams(typeParams);
                        type.setOrientation(LinearLayout.HORIZONTAL);
                        type.setWeightSum(2);

                        TextView typeText=new TextView(GradeActivity.this);
                        typeText.setGravity(Gravity.CENTER_VERTICAL);
                        // Maps the three type strings to their labels; the checks are independent
                        // ifs, so at most one matches and an unknown type leaves name unchanged.
                        if (err.get(i).getType().equals("true_or_false")){
                            name="判断题";
                        }
                        if (err.get(i).getType().equals("single_choice")){
                            name="单选题";
                        }
                        if (err.get(i).getType().equals("multiple_choice")){
                            name="多选题";
                        }
                        typeText.setText("【"+name+"】");

                        typeText.setTextSize(12);
                        typeText.setTextColor(Color.parseColor("#FF0000"));
                        type.addView(typeText);

                        LinearLayout num=new LinearLayout(GradeActivity.this);
                        LinearLayout.LayoutParams numParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        num.setOrientation(LinearLayout.HORIZONTAL);
                        num.setGravity(Gravity.RIGHT);
                        num.setLayoutParams(numParams);
                        TextView numText=new TextView(GradeActivity.this);
                        numText.setText(String.valueOf(i+1));
                        numText.setTextColor(Color.parseColor("#FF0000"));
                        numText.setTextSize(12);
                        numText.setGravity(Gravity.RIGHT);
                        TextView end=new TextView(GradeActivity.this);
                        // The number after the slash is 100 when the play record's parent title
                        // equals the continuing-education name, and 5 otherwise, including when no
                        // record was loaded; e.g. i = 2 with no record shows "3/5".
                        if (subject!=null&&subject.getPsubjectTitle()!=null) {
                            if (subject.getPsubjectTitle().equals("三类人员继续教育")) {
                                total="100";
                            }else {
                                total = "5";
                            }
                        }else{
                            total="5";
                        }
                        end.setText("/"+total);
                        end.setTextSize(12);
                        end.setTextColor(Color.parseColor("#000000"));
                        end.setGravity(Gravity.RIGHT);
                        num.addView(numText,0);
                        num.addView(end,1);
                        type.addView(num);

                        RelativeLayout rl1=new RelativeLayout(GradeActivity.this);
                        RelativeLayout.LayoutParams params4=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        params4.setMargins(71,0,71,30);
                        rl1.setLayoutParams(params4);
                        TextView title_text=new TextView(GradeActivity.this);
                        title_text.setText(String.valueOf(i+1)+"."+err.get(i).getTitle());
                        title_text.setTextSize(14);
                        title_text.setGravity(Gravity.CENTER_VERTICAL);
                        title_text.setTextColor(Color.parseColor("#000000"));
                        rl1.addView(title_text);
                        question.addView(type,0);
                        question.addView(rl1,1);
                        // True/false card: two unchecked radio buttons for display only, then the
                        // correct answer, where "1" selects the first label and any other value
                        // the second.
                        if (err.get(i).getType() .equals("true_or_false")) {
                            RadioGroup choice=new RadioGroup(GradeActivity.this);
                            RadioGroup.LayoutParams params1=new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                            choice.setOrientation(LinearLayout.HORIZONTAL);
                            params1.setMargins(71,0,71,30);
                            choice.setLayoutParams(params1);

                            RadioButton choice1=new RadioButton(GradeActivity.this);
                            choice1.setText("对");
                            choice1.setTextSize(14);
                            choice1.setGravity(Gravity.CENTER_VERTICAL);
                            choice1.setTextColor(Color.parseColor("#000000"));

                            RadioButton choice2=new RadioButton(GradeActivity.this);
                            choice2.setText("错");
                            choice2.setTextSize(14);
                            choice2.setGravity(Gravity.CENTER_VERTICAL);
                            choice2.setTextColor(Color.parseColor("#000000"));

                            choice.addView(choice1,0);
                            choice.addView(choice2,1);

                            TextView answer=new TextView(GradeActivity.this);
                            String tt;
                            if (err.get(i).getAnswer().equals("1")){
                                tt="对";
                            }else{
                                tt="错";
                            }
                            answer.setText("正确答案："+tt);
                            question.addView(choice,2);
                            question.addView(answer,3);
                        }
                        // Single-choice card: four unchecked radio options A to D, followed by the
                        // stored answer exactly as the question holds it.
                        if (err.get(i).getType() .equals("single_choice")) {
                            RadioGroup choice=new RadioGroup(GradeActivity.this);
                            RadioGroup.LayoutParams params1=new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                            params1.setMargins(71,0,71,30);
                            choice.setOrientation(LinearLayout.VERTICAL);
                            choice.setLayoutParams(params1);

                            RadioButton choiceA=new RadioButton(GradeActivity.this);
                            choiceA.setText("A."+err.get(i).getOptionA());
                            choiceA.setTextSize(14);
                            choiceA.setGravity(Gravity.CENTER_VERTICAL);
                            choiceA.setTextColor(Color.parseColor("#000000"));
                            RadioButton choiceB=new RadioButton(GradeActivity.this);
                            choiceB.setText("B."+err.get(i).getOptionB());
                            choiceB.setTextSize(14);
                            choiceB.setGravity(Gravity.CENTER_VERTICAL);
                            choiceB.setTextColor(Color.parseColor("#000000"));
                            RadioButton choiceC=new RadioButton(GradeActivity.this);
                            choiceC.setText("C."+err.get(i).getOptionC());
                            choiceC.setTextSize(14);
                            choiceC.setGravity(Gravity.CENTER_VERTICAL);
                            choiceC.setTextColor(Color.parseColor("#000000"));
                            RadioButton choiceD=new RadioButton(GradeActivity.this);
                            choiceD.setText("D."+err.get(i).getOptionD());
                            choiceD.setTextSize(14);
                            choiceD.setGravity(Gravity.CENTER_VERTICAL);
                            choiceD.setTextColor(Color.parseColor("#000000"));

                            choice.addView(choiceA,0);
                            choice.addView(choiceB,1);
                            choice.addView(choiceC,2);
                            choice.addView(choiceD,3);




                            TextView answer=new TextView(GradeActivity.this);
                            answer.setText("正确答案："+err.get(i).getAnswer());


                            question.addView(choice,2);
                            question.addView(answer,3);
                        }
                        // Multiple-choice card uses check boxes because several options may be
                        // correct; options A to E are all shown, and the answer is printed as
                        // stored.
                        if (err.get(i).getType() .equals("multiple_choice")) {
                            StringBuffer sb = new StringBuffer();
                            System.out.println(sb);

                            LinearLayout choice=new LinearLayout(GradeActivity.this);
                            LinearLayout.LayoutParams choice_params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                            choice_params.setMargins(71,0,71,30);
                            choice.setOrientation(LinearLayout.VERTICAL);
                            choice.setLayoutParams(choice_params);
                            CheckBox choiceA=new CheckBox(GradeActivity.this);
                            choiceA.setText("A."+err.get(i).getOptionA());
                            choiceA.setTextSize(14);
                            choiceA.setMaxWidth(936);
                            choiceA.setGravity(Gravity.CENTER_VERTICAL);
                            choiceA.setTextColor(Color.parseColor("#000000"));
                            CheckBox choiceB=new CheckBox(GradeActivity.this);
                            choiceB.setText("B."+err.get(i).getOptionB());
                            choiceB.setTextSize(14);
                            choiceB.setGravity(Gravity.CENTER_VERTICAL);
                            choiceB.setTextColor(Color.parseColor("#000000"));
                            CheckBox choiceC=new CheckBox(GradeActivity.this);
                            choiceC.setText("C."+err.get(i).getOptionC());
                            choiceC.setTextSize(14);
                            choiceC.setGravity(Gravity.CENTER_VERTICAL);
                            choiceC.setTextColor(Color.parseColor("#000000"));
                            CheckBox choiceD=new CheckBox(GradeActivity.this);
                            choiceD.setText("D."+err.get(i).getOptionD());
                            choiceD.setTextSize(14);
                            choiceD.setGravity(Gravity.CENTER_VERTICAL);
                            choiceD.setTextColor(Color.parseColor("#000000"));
                            CheckBox choiceE=new CheckBox(GradeActivity.this);
                            choiceE.setText("E."+err.get(i).getOptionE());
                            choiceE.setTextSize(14);
                            choiceE.setGravity(Gravity.CENTER_VERTICAL);
                            choiceE.setTextColor(Color.parseColor("#000000"));
                            choice.addView(choiceA,0);
                            choice.addView(choiceB,1);
                            choice.addView(choiceC,2);
                            choice.addView(choiceD,3);
                            choice.addView(choiceE,4);
                            TextView answer=new TextView(GradeActivity.this);
                            answer.setText("正确答案："+err.get(i).getAnswer());
                            question.addView(choice,2);
                            question.addView(answer,3);
                        }

                        // Appended after the header rows, so cards appear in numList order below
                        // the label.
                        answerLL.addView(question);

                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fetches the remaining attempts for this user and course and parses the data field as a
     * single int; a non-200 code or a caught exception leaves examFrequency at its previous value.
     */
    public void initExamFrequency(){
        try {
            String url="http://203.0.113.10:8080/external/exam_frequency?user_id="+userId+"&course_id="+courseId;
            // Blocking call; initQuestion runs it on the worker thread after initPlayRecord.
            String callStr=OkHttpUtil.get(url);
            JSONObject call_json=new JSONObject(callStr);
            if (call_json.getInt("code")==200){
                Gson gson=new Gson();
                examFrequency=gson.fromJson(call_json.getString("data"),int.class);
            }

        }catch (IOException | JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to generate a certificate for the loaded subject's id. subject must be
     * non-null, so this depends on initPlayRecord having succeeded, and the request blocks, so it
     * belongs off the main thread. Only the response code is checked and nothing from the data is
     * kept.
     */
    public void generate_certificate(){
        try {
            System.out.println(pid);
            String url="http://203.0.113.10:8080/external/generate_certificate?user_id="+userId+
                    "&subject_id="+subject.getSubjectId();
            String callStr=OkHttpUtil.get(url);
            JSONObject call_json=new JSONObject(callStr);
            if (call_json.getInt("code")==200){
                Gson gson=new Gson();
                System.out.println("999999999999999999");
            }

        }catch (IOException | JSONException e){
            e.printStackTrace();
        }
    }


}
