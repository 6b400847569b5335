/*
 * Distinct integer codes for an event's type field, so subscribers can switch on them.
 * BaseSubscriber posts LOG_OUT on authentication failure.
 */
package com.tornevio.eventbus;

public class BlueBookEventType {
    public static final int LOGIN_SUCC = 112;

    public static final int FINISH_ALL_LOGIN = 103;

    public static final int SWITCH_TAB_TWO = 105;

    public static final int LOGIN_SOCIAL_TYPE = 113;

    //清除数据
    public static final int LOG_OUT = 104;

     // 下载完成更新
    public static final int UPDATE_DOWNLOAD_ADAPTER = 114;
     // 下载完成关闭窗口
    public static final int UPDATE_FINISH_DOWNLOAD = 115;

}
