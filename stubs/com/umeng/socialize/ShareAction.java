/*
 * Stand-in for the Umeng share SDK (not served by any registry here; no share panel and no
 * share targets exist here): open() records the share, readable as ShareAction.getLastOpened()
 * with getMedia() and getDisplayList().
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShareAction {
    private static volatile ShareAction lastOpened;

    private final Activity activity;
    private UMWeb media;
    private List<SHARE_MEDIA> displayList = Collections.emptyList();

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = Collections.unmodifiableList(Arrays.asList(list.clone()));
        return this;
    }

    public void open() {
        lastOpened = this;
    }

    public static ShareAction getLastOpened() {
        return lastOpened;
    }

    public Activity getActivity() {
        return activity;
    }

    public UMWeb getMedia() {
        return media;
    }

    public List<SHARE_MEDIA> getDisplayList() {
        return displayList;
    }
}
