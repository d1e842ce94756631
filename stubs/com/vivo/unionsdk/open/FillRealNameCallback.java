package com.vivo.unionsdk.open;

/**
 * Stand-in for the vivo union SDK's real-name status callback (the SDK can't be had here).
 */
public interface FillRealNameCallback {
    void onRealNameStatus(int status);
}
