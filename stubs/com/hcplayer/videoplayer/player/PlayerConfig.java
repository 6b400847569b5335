/*
 * Stand-in for the hcplayer video player (not served by any registry here): playback options,
 * kept on the IjkVideoView.
 */
package com.hcplayer.videoplayer.player;

public class PlayerConfig {
    public final boolean autoRotate;
    public final boolean savingProgress;

    private PlayerConfig(Builder builder) {
        autoRotate = builder.autoRotate;
        savingProgress = builder.savingProgress;
    }

    public static class Builder {
        private boolean autoRotate;
        private boolean savingProgress;

        public Builder autoRotate() {
            autoRotate = true;
            return this;
        }

        public Builder savingProgress() {
            savingProgress = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
