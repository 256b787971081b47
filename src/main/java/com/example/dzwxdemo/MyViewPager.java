/*
 * Paging view that tells one optional listener when a finger goes down and when the gesture ends
 * or is cancelled, then passes every event on to the normal paging handling.
 */
package com.example.dzwxdemo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 轮播图：按下时告知监听者 true，抬起或取消时告知 false
 */
public class MyViewPager extends ViewPager {
    private OnViewPagerTouchListen mTouchListen;

    public interface OnViewPagerTouchListen {
        void onViewPagerTouch(boolean isTouch);
    }

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewPagerTouchListen(OnViewPagerTouchListen listen) {
        mTouchListen = listen;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mTouchListen != null) {
            // Move events are not reported; only down, up and cancel reach the listener.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTouchListen.onViewPagerTouch(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mTouchListen.onViewPagerTouch(false);
                    break;
            }
        }
        // The super call keeps swiping working, and its result is returned unchanged.
        return super.onTouchEvent(ev);
    }
}
