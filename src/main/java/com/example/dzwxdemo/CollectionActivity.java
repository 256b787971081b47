/*
 * Lists the user's saved courses. onCreate binds the views and reads the stored user.
 * initCollection then fetches the list on a background thread, fills the shared collections list
 * and signals the handler, which attaches the adapter on the main thread. Tapping a row opens
 * CourseActivity with that row's course id.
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

import com.example.dzwxdemo.adapter.CollectionAdapter;
import com.example.dzwxdemo.dto.Collection;
import com.example.dzwxdemo.dto.User;
import com.example.dzwxdemo.util.OkHttpUtil;
import com.example.dzwxdemo.util.SpUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionActivity extends BaseActivity {
    private Toolbar toolbar;
    private ListView listView;
    /**
     * Filled by the worker thread before any adapter exists, then read by the adapter and by the
     * click listener through row position.
     */
    private List<Collection> collections;
    private User user;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_layout);

        init();

        initToolbar(toolbar);

        // 获取用户信息
        String userStr = (String) SpUtils.getBean(this, "String", "user");
        Gson gson = new Gson();
        user = gson.fromJson(userStr, User.class);

        initCollection();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes collections directly, which lines up with the rows because
                // the adapter is built over this same list.
                Collection collection = collections.get(position);
                Intent i = new Intent(CollectionActivity.this, CourseActivity.class);
                i.putExtra("courseId", collection.getCourseId());
                startActivity(i);
            }
        });
    }

    @Override
    protected void init() {
        toolbar = findViewById(R.id.t_collection_title);
        listView = findViewById(R.id.lv_collection_list);
        // Created here, before the fetch starts, so the worker thread has a list to add to.
        collections = new ArrayList<>();

        listView.setDivider(null);
    }

    private void initCollection() {
       new Thread(new Runnable() {
           @Override
           public void run() {
               try {
                    String url = "http://203.0.113.10:8080/external/collections?user_id="+user.getUserId();

                    String callStr = OkHttpUtil.get(url);
                    JSONObject call_json = new JSONObject(callStr);

                    // An empty data array skips the loop but still sends message 1, so the screen
                    // gets an adapter with no rows.
                    if (call_json.getJSONArray("data") != null && call_json.getJSONArray("data").length() > 0) {
                        JSONArray children  = call_json.getJSONArray("data");
                        for(int i = 0; i < children.length(); i++) {
                            JSONObject child = children.getJSONObject(i);
                            // Each object must carry all eight keys; a missing key throws
                            // JSONException, which ends the loop, skips the message and leaves the
                            // list without an adapter.
                            Collection collection = new Collection(
                                    child.getLong("courseId"),
                                    child.getString("courseName"),
                                    child.getLong("subject"),
                                    child.getString("subjectName"),
                                    child.getString("createTime"),
                                    child.getString("description"),
                                    child.getString("thumbnail"),
                                    child.getLong("collectionUser")
                            );

                            collections.add(collection);
                        }
                    }
                    // Adapter work is handed to the handler because views may only be touched on
                    // the main thread.
                    handler.sendMessage(handler.obtainMessage(1));
               } catch (IOException | JSONException e) {
                    e.printStackTrace();
               }
           }
       }).start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so handleMessage runs there; only message 1 is handled.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    CollectionAdapter adapter = new CollectionAdapter(CollectionActivity.this, R.layout.collection_item, collections);
                    listView.setAdapter(adapter);
                    break;
                }
            }
        }
    };
}
