/*
 * Subclasses the library video view only to pass the context and XML attributes through during
 * inflation.
 */
package com.example.dzwxdemo;

import android.content.Context;
import android.util.AttributeSet;

import org.song.videoplayer.QSVideoView;

/**
 * 课程视频播放器
 */
public class DemoQSVideoView extends QSVideoView {

    public DemoQSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
