/*
 * Stand-in for the hcplayer video player (a renderer; not served by any registry here): it plays
 * nothing. It keeps the URL, headers, config, controller and play state it is given, and reports
 * play-state changes to its listeners: start() -> STATE_PLAYING (2, the value the app checks),
 * pause() -> STATE_PAUSED, resume() -> STATE_PLAYING again, release() -> STATE_IDLE.
 *
 * Test hooks: getUrl(), getHeaders(), getCurrentPlayState(), getVideoController().
 */
package com.hcplayer.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.hcplayer.videoplayer.VideoPlayerManger;
import com.hcplayer.videoplayer.listener.OnVideoViewStateChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IjkVideoView extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 4;

    private final List<OnVideoViewStateChangeListener> listeners = new ArrayList<>();
    private PlayerConfig playerConfig;
    private String url;
    private Map<String, String> headers = Collections.emptyMap();
    private View videoController;
    private boolean canChangeDefinition;
    private int screenScale;
    private int playState = STATE_IDLE;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        VideoPlayerManger.getInstance().add(this);
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    public PlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    public void setUrl(String url) {
        setUrl(url, null);
    }

    public void setUrl(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : new HashMap<>(headers);
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setVideoController(View controller) {
        videoController = controller;
    }

    public View getVideoController() {
        return videoController;
    }

    public boolean controllerInited() {
        return videoController != null;
    }

    public void canChangeDefinition(boolean can) {
        canChangeDefinition = can;
    }

    public void setScreenScale(int screenScale) {
        this.screenScale = screenScale;
    }

    /** Width and height of the video: 0 x 0, as no video is decoded. */
    public int[] getVideoSize() {
        return new int[]{0, 0};
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        if (url != null && playState != STATE_PLAYING) {
            setPlayState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (playState == STATE_PLAYING) {
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (playState == STATE_PAUSED) {
            setPlayState(STATE_PLAYING);
        }
    }

    public void release() {
        if (playState != STATE_IDLE) {
            setPlayState(STATE_IDLE);
        }
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    public int getCurrentPlayState() {
        return playState;
    }

    /** No full-screen mode to leave, so the back press is never consumed. */
    public boolean onBackPressed() {
        return false;
    }

    private void setPlayState(int state) {
        playState = state;
        for (OnVideoViewStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPlayStateChanged(state);
        }
    }
}
