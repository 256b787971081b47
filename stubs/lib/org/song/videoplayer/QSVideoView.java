/*
 * Stand-in for the video player library org.song.videoplayer, which no package registry serves.
 * Written from the app's calls alone: a plain view that plays its URL through
 * android.media.MediaPlayer (a tap plays or pauses) and tells PlayListener of starts, pauses and
 * state changes. It has no floating window.
 */
package org.song.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.IOException;

public class QSVideoView extends FrameLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_ERROR = 4;
    public static final int STATE_AUTO_COMPLETE = 5;
    public static final int EVENT_PLAY = 12;
    public static final int EVENT_PAUSE = 13;

    private final TextView titleView;
    private MediaPlayer player;
    private String url;
    private int startPosition;
    private boolean startPositionSet; // by seekTo since the last setUp
    private int state = STATE_NORMAL;
    private PlayListener listener;

    public QSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setOnClickListener(v -> {
            if (isPlaying()) {
                pause();
            } else {
                play();
            }
        });
    }

    public void setUp(String url, String title) {
        release();
        if (!startPositionSet) {
            startPosition = 0;
        }
        startPositionSet = false;
        this.url = url;
        titleView.setText("▶ " + title);
    }

    public void setPlayListener(PlayListener listener) {
        this.listener = listener;
    }

    /**
     * Starts or resumes playback; may be called from any thread.
     */
    public void play() {
        post(() -> {
            if (player != null) {
                if (state == STATE_PAUSE || state == STATE_AUTO_COMPLETE) {
                    player.start();
                    started();
                }
                return;
            }
            if (url == null) {
                return;
            }
            player = new MediaPlayer();
            player.setOnPreparedListener(mp -> {
                mp.seekTo(startPosition);
                mp.start();
                started();
            });
            player.setOnCompletionListener(mp -> setState(STATE_AUTO_COMPLETE));
            player.setOnErrorListener((mp, what, extra) -> {
                setState(STATE_ERROR);
                return true;
            });
            try {
                player.setDataSource(url);
                player.prepareAsync();
                setState(STATE_PREPARING);
            } catch (IOException | IllegalArgumentException e) {
                setState(STATE_ERROR);
            }
        });
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            player.pause();
            setState(STATE_PAUSE);
            if (listener != null) {
                listener.onEvent(EVENT_PAUSE);
            }
        }
    }

    /**
     * Jumps to the position, in milliseconds; before playback it is where playback will start,
     * also for the next setUp (a setUp without it starts at 0).
     */
    public void seekTo(int position) {
        startPosition = position;
        if (state == STATE_PLAYING || state == STATE_PAUSE) {
            player.seekTo(position);
        } else {
            startPositionSet = true;
        }
    }

    public int getPosition() {
        if (state == STATE_PLAYING || state == STATE_PAUSE || state == STATE_AUTO_COMPLETE) {
            return player.getCurrentPosition();
        }
        return startPosition;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public int getCurrentState() {
        return state;
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        state = STATE_NORMAL;
    }

    /**
     * Always false in this stub, and quitWindowFloat below does nothing. In the library, the view
     * can float in a system window, and this method reports whether it does.
     */
    public boolean isSystemFloatMode() {
        return false;
    }

    public void quitWindowFloat() {
    }

    private void started() {
        setState(STATE_PLAYING);
        if (listener != null) {
            listener.onEvent(EVENT_PLAY);
        }
    }

    private void setState(int state) {
        this.state = state;
        if (listener != null) {
            listener.onStatus(state);
        }
    }
}
