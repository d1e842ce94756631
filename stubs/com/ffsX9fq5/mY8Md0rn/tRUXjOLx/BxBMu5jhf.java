package com.ffsX9fq5.mY8Md0rn.tRUXjOLx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the online-config SDK's connectivity receiver (names as its maker obfuscated
 * them): on each connectivity change it passes -1 (none), 0 (mobile) or 1 (Wi-Fi) to the
 * NetEvent set through Iu7ZLS53w.setNetEvent.
 */
public class BxBMu5jhf extends BroadcastReceiver {
    static NetEvent netEvent;

    public interface NetEvent {
        void onNetChange(int netType);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        int state = -1;
        if (info != null && info.isConnected()) {
            state = info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
        }
        if (netEvent != null) {
            netEvent.onNetChange(state);
        }
    }
}
