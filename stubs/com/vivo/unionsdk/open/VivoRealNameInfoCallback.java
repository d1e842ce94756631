package com.vivo.unionsdk.open;

/**
 * Stand-in for the vivo union SDK's real-name query callback (the SDK can't be had here).
 */
public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean isRealName, int realNameType);

    void onGetRealNameInfoFailed();
}
