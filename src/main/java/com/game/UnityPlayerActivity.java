/*
 * Lets code written against this class name reach the running AppActivity by delegating to
 * AppActivity.getActivity.
 */
package com.game;

import demo.AppActivity;

/**
 * The game's host activity as the SDK code reaches it: the running AppActivity.
 */
public class UnityPlayerActivity {
    public static AppActivity getActivity() {
        return AppActivity.getActivity();
    }
}
