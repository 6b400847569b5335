/*
 * Stand-in for the hcplayer video player (not served by any registry here): knows every
 * IjkVideoView created (weakly) so pauseAll() can pause them.
 */
package com.hcplayer.videoplayer;

import com.hcplayer.videoplayer.player.IjkVideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class VideoPlayerManger {
    private static final VideoPlayerManger INSTANCE = new VideoPlayerManger();

    private final List<WeakReference<IjkVideoView>> views = new ArrayList<>();

    private VideoPlayerManger() {
    }

    public static VideoPlayerManger getInstance() {
        return INSTANCE;
    }

    public synchronized void add(IjkVideoView view) {
        views.add(new WeakReference<>(view));
    }

    public void pauseAll() {
        List<IjkVideoView> live = new ArrayList<>();
        synchronized (this) {
            for (Iterator<WeakReference<IjkVideoView>> it = views.iterator(); it.hasNext(); ) {
                IjkVideoView view = it.next().get();
                if (view == null) {
                    it.remove();
                } else {
                    live.add(view);
                }
            }
        }
        for (IjkVideoView view : live) {
            view.pause();
        }
    }
}
