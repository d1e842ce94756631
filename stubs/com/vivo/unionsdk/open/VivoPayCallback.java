package com.vivo.unionsdk.open;

/**
 * Stand-in for the vivo union SDK's billing callback (the SDK can't be had here): the result is
 * one of VivoUnionSDK's PAY_ codes.
 */
public interface VivoPayCallback {
    void onVivoPayResult(int code);
}
