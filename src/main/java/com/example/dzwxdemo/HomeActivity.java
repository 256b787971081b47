/*
 * Home screen: a bottom navigation bar swaps one fragment in a container, building a new course,
 * my or home fragment on each selection, with home as the fallback for any other item.
 */
package com.example.dzwxdemo;

import android.os.Bundle;

import com.example.dzwxdemo.ui.BaseFragment;
import com.example.dzwxdemo.ui.CourseFragment;
import com.example.dzwxdemo.ui.HomeFragment;
import com.example.dzwxdemo.ui.MyFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * 主页：底部导航切换首页、课程、我的
 */
public class HomeActivity extends BaseActivity {
    private BottomNavigationView bottomNav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_layout);
        // Views are looked up after setContentView and before the listener below uses bottomNav.
        init();

        bottomNav.setOnItemSelectedListener(item -> {
            if (item.getItemId() == R.id.nav_course) {
                show(new CourseFragment());
            } else if (item.getItemId() == R.id.nav_my) {
                show(new MyFragment());
            } else {
                show(new HomeFragment());
            }
            return true;
        });
        // After recreation the fragment manager restores the shown fragment itself, so only a
        // fresh start adds home.
        if (savedInstanceState == null) {
            show(new HomeFragment());
        }
    }

    @Override
    protected void init() {
        bottomNav = findViewById(R.id.bottom_nav);
    }

    private void show(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
