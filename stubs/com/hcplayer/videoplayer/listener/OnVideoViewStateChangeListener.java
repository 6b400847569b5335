/*
 * Stand-in for the hcplayer video player (not served by any registry here): player-mode changes
 * (not reported by this stand-in, which has no full-screen mode) and play-state changes (the
 * IjkVideoView.STATE_* constants).
 */
package com.hcplayer.videoplayer.listener;

public interface OnVideoViewStateChangeListener {
    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
