package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the vivo union SDK (account, real name, exit, billing), which can't be had here.
 * The account is a local one, its openid generated once and kept on the device; the real-name
 * status is 5, not a vivo phone; exit asks in a dialog. Billing answers unpaid (PAY_FAIL) unless a
 * test's own call to setPayResult says otherwise.
 */
public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_CANCEL = 1;
    public static final int PAY_FAIL = 2;
    private static int payResult = PAY_FAIL;
    private static String openid;

    public static void login(Activity activity) {
        SharedPreferences account = activity.getSharedPreferences("vivo_account", Activity.MODE_PRIVATE);
        openid = account.getString("openid", null);
        if (openid == null) {
            openid = UUID.randomUUID().toString().replace("-", "");
            account.edit().putString("openid", openid).apply();
        }
        Log.i(TAG, "login " + openid);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        if (openid != null) {
            callback.onVivoAccountLogin("local", openid, "");
        }
    }

    public static void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
        callback.onRealNameStatus(5);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        callback.onGetRealNameInfoFailed();
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity).setMessage("确定要退出游戏吗？").setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                }).show();
    }

    public static void pay(Activity activity, String name, String desc, String priceFen, String openid, String extInfo, VivoPayCallback callback) {
        Log.i(TAG, "pay " + name + "," + desc + "," + priceFen + " fen," + openid + "," + extInfo);
        callback.onVivoPayResult(payResult);
    }

    /**
     * For tests: the answer that billing gives from now on.
     */
    public static void setPayResult(int result) {
        payResult = result;
    }
}
