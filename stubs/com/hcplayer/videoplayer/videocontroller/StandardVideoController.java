/*
 * Stand-in for the hcplayer video player (not served by any registry here): the controller view
 * put over the player. It keeps its options and draws nothing.
 */
package com.hcplayer.videoplayer.videocontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class StandardVideoController extends FrameLayout {
    private boolean live;
    private boolean showDefinition;
    private boolean canFullScreen = true;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLive() {
        live = true;
    }

    public boolean isLive() {
        return live;
    }

    public void showDefinition(boolean show) {
        showDefinition = show;
    }

    public boolean isShowDefinition() {
        return showDefinition;
    }

    public void canFullScreen(boolean can) {
        canFullScreen = can;
    }

    public boolean isCanFullScreen() {
        return canFullScreen;
    }
}
