/*
 * Shows the logged-in user's play history as a list and opens CourseActivity for a tapped entry.
 * onCreate rebuilds the user from a stored JSON string, then starts two worker threads: one loads
 * play records into footprints, and the other loads subjects and keeps the first as subject. When
 * the record fetch ends, it posts message 1, and the handler then binds the list on the main
 * thread. The click listener reads both footprints and subject, which the workers write.
 */
package com.example.dzwxdemo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.example.dzwxdemo.adapter.FootprintAdapter;
import com.example.dzwxdemo.dto.Footprint;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FootprintActivity extends BaseActivity {

    private User user;
    private Subject subject;

    private Toolbar toolbar;

    private List<Footprint> footprints = new ArrayList<>();

    private List<Subject> subjects = new ArrayList<>();

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.footprint_layout);

        init();
        initToolbar(toolbar);

        // The user is stored as a JSON string under "user" and must be restored before the fetches
        // start, since both build their URLs from user.getUserId().
        String userStr = (String) SpUtils.getBean(this,"String","user");
        Gson gson = new Gson();
        user = gson.fromJson(userStr,User.class);


        initFootprint();
        initPCourse();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes footprints, the same list the adapter was built from, so the
                // row and the record line up.
                Footprint footprint =footprints.get(position);

                Intent intent = new Intent(FootprintActivity.this,CourseActivity.class);
                intent.putExtra("courseId",footprint.getCourseId());
                // subject stays null until initPCourse's thread finishes with at least one
                // subject, so an early tap omits this extra.
                if(subject != null && subject.getPsubjectTitle() != null){
                    intent.putExtra("subjectPName",subject.getPsubjectTitle());
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void init() {
        toolbar = findViewById(R.id.t_footprint_title);
        listView = findViewById(R.id.lv_footprint_list);
        listView.setDivider(null);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity, so
     * handleMessage runs on the main thread and may touch listView.
     */
    public Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // A new adapter is built on each message 1, after the worker has finished
                    // filling footprints.
                    FootprintAdapter adapter = new FootprintAdapter(FootprintActivity.this,R.layout.footprint_item,footprints);
                    listView.setAdapter(adapter);
                    break;
            }
        }
    };

    private void initPCourse(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    String url="http://203.0.113.10:8080/external/subject?user_id="+user.getUserId();

                    String callStr = OkHttpUtil.get(url);
                    JSONObject call_json = new JSONObject(callStr);

                    // Only code 200 is parsed; with any other code, subjects stays empty and
                    // subject stays null.
                    if(call_json.getInt("code")==200){
                        Gson gson = new Gson();
                        JsonParser jsonParser=new JsonParser();
                        // "data" is read as a string and re-parsed with Gson into an array, and
                        // each element is mapped to a Subject.
                        JsonArray jsonArray = jsonParser.parse(call_json.getString("data")).getAsJsonArray();
                        for(JsonElement obj :jsonArray){

                            Subject s = gson.fromJson(obj, Subject.class);
                            subjects.add(s);
                        }
                        if(!subjects.isEmpty()){
                            subject = subjects.get(0);
                        }
                    }

                    // Message 0 matches no case in handleMessage, so this fetch never refreshes
                    // the list.
                    handler.sendMessage(handler.obtainMessage(0));

                }catch (IOException | JSONException e){
                    e.printStackTrace();
                }
            }
        }).start();

    }
    private void initFootprint(){

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url="http://203.0.113.10:8080/external/play_record?user_id="+user.getUserId();

                    String callStr = OkHttpUtil.get(url);
                    JSONObject call_json = new JSONObject(callStr);

                    // org.json's getJSONArray throws JSONException when "data" is missing or not
                    // an array, which goes to the catch, so only the length check can skip the
                    // loop here.
                    if(call_json.getJSONArray("data")!=null && call_json.getJSONArray("data").length()>0){
                        JSONArray children = call_json.getJSONArray("data");

                        for(int i=0;i<children.length();i++){
                            JSONObject child = children.getJSONObject(i);

                            // A missing key or a wrong type throws mid-loop, which keeps the
                            // records added so far but skips the message below.
                            Footprint footprint = new Footprint(child.getLong("id"),child.getLong("userId"),
                                    child.getLong("courseId"),child.getString("courseName"),child.getLong("subjectId"),
                                    child.getString("subjectName"),child.getString("createTime"),child.getLong("time"),
                                    child.getLong("duration"));

                            footprints.add(footprint);

                        }
                    }

                    // This is also sent when "data" is empty, so the list is bound to an empty
                    // adapter.
                    handler.sendMessage(handler.obtainMessage(1));

                }catch (IOException | JSONException e){
                    e.printStackTrace();
                }
            }
        }).start();

    }
}
