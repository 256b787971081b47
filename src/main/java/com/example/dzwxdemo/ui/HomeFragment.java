/*
 * Builds the home screen: an image carousel that advances by itself, with a row of indicator dots,
 * and a grid of subject cells loaded for the stored user. onCreateView inflates the layout and
 * sets up the carousel through initView. It then starts a repeating Handler task that moves one
 * page every two seconds unless the pager is being touched. Subjects are fetched on a worker
 * thread and added to the shared subjects list. initCourse is then posted back to the main-thread
 * handler to add one cell per subject, and tapping the grid container opens CourseActivity.
 */
package com.example.dzwxdemo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.dzwxdemo.CourseActivity;
import com.example.dzwxdemo.MyViewPager;
import com.example.dzwxdemo.R;
import com.example.dzwxdemo.WarpLinearLayout;
import com.example.dzwxdemo.adapter.ShufflingAdapter;
import com.example.dzwxdemo.dto.Subject;
import com.example.dzwxdemo.dto.User;
import com.example.dzwxdemo.util.OkHttpUtil;
import com.example.dzwxdemo.util.SpUtils;
import com.example.dzwxdemo.util.ToolUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {
    /**
     * Static list of drawable ids shared by every instance; its size is the carousel's real page
     * count and the number of dots.
     */
    private static List<Integer> sList = new ArrayList<>();

    static {
        sList.add(R.drawable.shuffling);
        sList.add(R.drawable.shuffling);
        sList.add(R.drawable.shuffling);
    }

    private MyViewPager mShuffling;
    private LinearLayout mLinearLayout;
    private Handler mHandler;
    /**
     * Written by the pager's touch callback; while true the runnable skips advancing but still
     * reschedules itself.
     */
    private boolean mIsTouch = false;

    private ShufflingAdapter mShufflingAdapter;
    private View v;
    private WarpLinearLayout warpLinearLayout;
    /**
     * Filled by the worker thread in initCourseList and read by initCourse to build one cell per
     * entry.
     */
    private List<Subject> subjects = new ArrayList<>();

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mIsTouch) {
                // The index only grows and is never wrapped here; onPageSelected maps it back to a
                // dot with a modulo.
                mShuffling.setCurrentItem(mShuffling.getCurrentItem() + 1, false);
            }

            // Rescheduling happens even while touched, so the loop runs until onDestroyView
            // removes the callback.
            mHandler.postDelayed(this, 2 * 1000);
        }
    };

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        v = inflater.inflate(R.layout.fragment_home, container, false);
        initView();
        // Created without a Looper argument, so it binds to the calling main thread; both the
        // carousel ticks and the posted initCourse run on the UI thread.
        mHandler = new Handler();
        // post runs the first tick right away, so the carousel moves one page as soon as the view
        // is created.
        mHandler.post(mRunnable);

        initCourseList();
        // Builds cells from whatever subjects holds now; the worker thread calls it again after
        // loading.
        initCourse();

        warpLinearLayout.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), CourseActivity.class);
            startActivity(intent);
        });
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView posts mRunnable again for the next view
        mHandler.removeCallbacks(mRunnable);
    }

    private void initView() {
        warpLinearLayout = v.findViewById(R.id.warp_linear_layout);

        mShuffling = v.findViewById(R.id.shuffling);

        mShuffling.setOnViewPagerTouchListen(new MyViewPager.OnViewPagerTouchListen() {
            @Override
            public void onViewPagerTouch(boolean isTouch) {
                mIsTouch = isTouch;
            }
        });

        mShufflingAdapter = new ShufflingAdapter();
        mShufflingAdapter.setData(sList);
        mShuffling.setAdapter(mShufflingAdapter);

        mShuffling.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                int realSelected = 0;
                // Guards against a division by zero when the adapter reports no real items; the
                // first dot is then chosen.
                if (mShufflingAdapter.getDataRealSize() != 0) {
                    realSelected = position % mShufflingAdapter.getDataRealSize();
                }

                selectedPoint(realSelected);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mLinearLayout = v.findViewById(R.id.points);
        initPoints();

        // Starts far from index 0 so the index can keep growing; with three images the start is
        // 299, whose dot is 299 % 3 = 2, and the first tick moves to 300, dot 0.
        mShuffling.setCurrentItem(mShufflingAdapter.getDataRealSize() * 100 - 1, false);
    }

    private void initCourseList() {
        // 已登录用户的专业，加载后显示在专业格子里
        String userStr = (String) SpUtils.getBean(getContext(), "String", "user");
        User user = new Gson().fromJson(userStr, User.class);
        // With no stored user, no request is made and the grid keeps only the cells already built.
        if (user == null) {
            return;
        }
        // The request runs off the main thread because Android forbids network I/O on the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = "http://203.0.113.10:8080/external/subject?user_id=" + user.getUserId();
                    JSONObject call_json = new JSONObject(OkHttpUtil.get(url));
                    // Only a response code of 200 is parsed; any other code leaves subjects
                    // unchanged.
                    if (call_json.getInt("code") == 200) {
                        Gson gson = new Gson();
                        // The data field is read as a string and parsed again as a JSON array, and
                        // each element is converted to a Subject.
                        JsonArray jsonArray = JsonParser.parseString(call_json.getString("data")).getAsJsonArray();
                        for (JsonElement obj : jsonArray) {
                            subjects.add(gson.fromJson(obj, Subject.class));
                        }
                        // UI changes are handed to the main thread; the null context check skips
                        // them once the fragment is detached.
                        mHandler.post(() -> {
                            if (getContext() != null) {
                                initCourse();
                            }
                        });
                    }
                } catch (IOException | JSONException e) {
                    // Network and JSON failures are only printed, so the screen stays as it was.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 选中当前的点
     */
    private void selectedPoint(int position) {
        // Each child index is compared with position, so only the matching dot gets the selected
        // shape.
        for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
            View childAt = mLinearLayout.getChildAt(i);
            if (i == position) {
                childAt.setBackgroundResource(R.drawable.shape_point_selected);
            } else {
                childAt.setBackgroundResource(R.drawable.shape_point_normal);
            }
        }
    }

    /**
     * 初始化点
     */
    private void initPoints() {
        // One dot is added per real image; 30x30 size and the 20 margin are raw pixels, not dp.
        for (int i = 0; i < mShufflingAdapter.getDataRealSize(); i++) {
            View view = new View(getContext());
            view.setBackgroundResource(R.drawable.shape_point_normal);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 30);
            params.leftMargin = 20;
            view.setLayoutParams(params);

            mLinearLayout.addView(view);
        }
    }

    private void initCourse() {
        LinearLayout[] linearLayout = new LinearLayout[subjects.size()];
        // Sizes are converted from dp to pixels: a 50x60 dp cell holding a 45 dp icon.
        int cellWidth = ToolUtils.dip2px(getContext(), 50);
        int cellHeight = ToolUtils.dip2px(getContext(), 60);
        // This single LayoutParams object is shared by every cell.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cellWidth, cellHeight);

        int iconSize = ToolUtils.dip2px(getContext(), 45);

        for (int i = 0; i < subjects.size(); i++) {
            linearLayout[i] = new LinearLayout(getContext());
            linearLayout[i].setGravity(Gravity.LEFT);
            linearLayout[i].setId(i);
            linearLayout[i].setOrientation(LinearLayout.VERTICAL);
            linearLayout[i].setLayoutParams(layoutParams);
            linearLayout[i].setBackgroundColor(getResources().getColor(R.color.white));

            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
            imageView.setLayoutParams(params);
            TextView textView = new TextView(getContext());
            textView.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            // The text height is 50 raw pixels, while the cell height was converted from dp.
            textView.setHeight(50);
            textView.setTextSize(12);
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setText(subjects.get(i).getContent());

            linearLayout[i].addView(imageView);
            linearLayout[i].addView(textView);

            warpLinearLayout.addView(linearLayout[i]);

        }
    }
}
