/*
 * Static entry point the game calls, posting its work to the main activity's UI thread.
 */
package demo;

import android.app.Activity;

/**
 * What the game calls on the Java side through the engine.
 */
public class JSBridge {
    /**
     * Must be set before hideSplash runs, since that posts to this activity.
     */
    public static Activity mMainActivity = null;

    /**
     * The game calls this when its first screen is up.
     */
    public static void hideSplash() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // dismissSplash does nothing if the splash is already gone, so repeated calls are
                // harmless.
                AppActivity.mSplashDialog.dismissSplash();
            }
        });
    }
}
