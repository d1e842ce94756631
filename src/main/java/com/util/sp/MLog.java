/*
 * Drops every message unless the static flag has been switched on.
 */
package com.util.sp;

import android.util.Log;

/**
 * Logs through Log.e while SPUtil.init has turned logging on.
 */
public class MLog {
    /**
     * Off until SPUtil.init sets it; package-private, so only this package can switch it.
     */
    static boolean isLog = false;

    public static void e(String tag, String msg) {
        if (isLog) {
            Log.e(tag, msg);
        }
    }
}
