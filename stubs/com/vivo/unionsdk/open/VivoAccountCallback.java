package com.vivo.unionsdk.open;

/**
 * Stand-in for the vivo union SDK's account callback (the SDK can't be had here).
 */
public interface VivoAccountCallback {
    void onVivoAccountLogin(String name, String openid, String authToken);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
