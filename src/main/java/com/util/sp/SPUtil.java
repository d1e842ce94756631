/*
 * Sets MLog's static flag, which then holds for every MLog caller in the process.
 */
package com.util.sp;

import android.content.Context;

public class SPUtil {
    /**
     * Turns MLog's logging on or off.
     */
    public static void init(boolean isLog, Context context) {
        MLog.isLog = isLog;
    }
}
