package com.vivo.unionsdk.open;

/**
 * Stand-in for the vivo union SDK's exit callback (the SDK can't be had here).
 */
public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
