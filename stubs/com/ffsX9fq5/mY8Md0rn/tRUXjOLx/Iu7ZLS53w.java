package com.ffsX9fq5.mY8Md0rn.tRUXjOLx;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.ffsX9fq5.mY8Md0rn.tRUXjOLx.layout.If0027e5C;

/**
 * Stand-in for the online-config, ads and log SDK (names as its maker obfuscated them), whose
 * server can't be had here. Init succeeds when the device is online and fails offline; ad spaces
 * answer only after a successful init; there is no online A/B config, so no node has a path; each
 * upload is logged under the tag "Iu7ZLS53w" instead of sent.
 */
public class Iu7ZLS53w {
    private static final String TAG = "Iu7ZLS53w";
    private static boolean initSucceeded = false;

    public static void InitSDKContext(Context context) {
        Log.i(TAG, "context " + context.getPackageName());
    }

    public static void isDebug(boolean debug) {
        Log.i(TAG, "debug " + debug);
    }

    public static void isSFPBDX(boolean on) {
        Log.i(TAG, "SFPBDX " + on);
    }

    public static void SDKInit(Context context, boolean goOn, If0027e5C callback) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        initSucceeded = info != null && info.isConnected();
        if (initSucceeded) {
            callback.onSuccess();
        } else {
            callback.onFailed();
        }
    }

    public static boolean isAdSp(String id) {
        return initSucceeded;
    }

    public static String getPathID(String nodeId) {
        return "";
    }

    public static void upLogAB(String nodeId, String type) {
        upload("AB", nodeId + "," + type);
    }

    public static void upLogAD(String state, String position, String adRow, String adType) {
        upload("AD", state + "," + position + "," + adRow + "," + adType);
    }

    public static void upGetOnlineLog(String columnId, String orderId) {
        upload("column", columnId + "," + orderId);
    }

    public static void uploadCustomizeLog(String key, String value) {
        upload(key, value);
    }

    private static void upload(String key, String value) {
        Log.i(TAG, "upload " + key + ": " + value);
    }

    public static void onStart() {
        Log.i(TAG, "onStart");
    }

    public static void onStop() {
        Log.i(TAG, "onStop");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause");
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    public static void SDKExit(Context context) {
        Log.i(TAG, "exit");
    }

    /**
     * Network changes reach the event from here on; a Context event receives them itself.
     */
    public static void setNetEvent(BxBMu5jhf.NetEvent event) {
        BxBMu5jhf.netEvent = event;
        if (event instanceof Context) {
            ((Context) event).registerReceiver(new BxBMu5jhf(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }
}
