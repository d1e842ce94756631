package com.ffsX9fq5.mY8Md0rn.tRUXjOLx.layout;

/**
 * Stand-in for the online-config SDK's init callback (names as its maker obfuscated them).
 */
public interface If0027e5C {
    void onSuccess();

    void onFailed();
}
