/*
 * Stand-in for the Umeng share SDK (not served by any registry here): the share targets named by
 * the app.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
