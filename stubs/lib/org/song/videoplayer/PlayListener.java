/*
 * Stand-in for the video player library org.song.videoplayer, which no package registry serves:
 * what QSVideoView reports to the app.
 */
package org.song.videoplayer;

public interface PlayListener {
    /**
     * @param what QSVideoView.EVENT_PLAY when playback starts, QSVideoView.EVENT_PAUSE when it pauses
     */
    void onEvent(int what, Integer... extra);

    void onMode(int mode);

    /**
     * @param status the new state, QSVideoView.STATE_AUTO_COMPLETE once playback has completed
     */
    void onStatus(int status);
}
