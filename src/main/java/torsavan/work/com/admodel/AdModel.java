/*
 * Puts ad views on top of the activity content and reports each event through report. Only one
 * banner exists at a time, tracked by banner and bannerId, and showing another closes the old one
 * first. A splash is wrapped in SplashAd, which the activity reaches through mActivityBridge for
 * back, pause and resume. SplashAd closes on back or after five running seconds. All view changes
 * run on the UI thread.
 */
package torsavan.work.com.admodel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bengpaodeguodongren.vivo.R;
import com.dorronix.sdk.U3dPlugin;

/**
 * The ad module. The ad networks' creatives can't be had, so each ad shows as a placeholder
 * image: a banner strip at the bottom for a fixed slot, and a full-screen splash ad. Each show,
 * click and close is reported with U3dPlugin.upLogAd and to the game with
 * U3dPlugin.SendMessage(id, code, state), the codes being those of upLogAd.
 */
public class AdModel {
    /**
     * Event codes. report sends them as the second field to the game, so a banner shown for slot
     * 126 arrives as recvMessage('126','0','banner').
     */
    private static final String SHOW = "0";
    private static final String CLICK = "1";
    private static final String CLOSE = "2";
    private static final String AUTOCLOSE = "5";
    /**
     * Ad kinds, passed as the kind argument of report.
     */
    private static final String BANNER = "banner";
    private static final String SPLASH = "splash";
    // a splash ad closes itself after this many seconds of being shown
    private static final int SPLASH_SECONDS = 5;

    /**
     * Set while a splash ad shows, so the activity hands it back, pause and resume.
     */
    public static ActivityBridge mActivityBridge;
    /**
     * Set together in doAd and cleared together in removeBanner. bannerId is still needed at
     * removal, for the close report.
     */
    private static View banner;
    private static String bannerId;

    /**
     * The calls the activity makes while a splash shows; onBackPressed returns whether the press
     * was used.
     */
    public interface ActivityBridge {
        boolean onBackPressed();

        void onPause();

        void onResume();
    }

    /**
     * Only logs; all ad state is static.
     */
    public AdModel(Activity activity) {
        Log.e("AdModel", "广告模块初始化");
    }

    /**
     * Sends one event to upLogAd (kind, id, a fixed "1", code) and to the game (id, code, kind).
     * For example, report("126", BANNER, SHOW) gives recvMessage('126','0','banner').
     */
    private static void report(String id, String state, String code) {
        U3dPlugin.upLogAd(state, id, "1", code);
        U3dPlugin.SendMessage(id, code, state);
    }

    /**
     * Shows the banner of a fixed slot, in place of the banner shown before.
     */
    public static void doAd(final String id, final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Closes any earlier banner and reports CLOSE for its id. So replacing slot 3 by
                // slot 5 sends ('3','2') before ('5','0').
                removeBanner();
                ImageView view = new ImageView(activity);
                view.setImageResource(R.drawable.ad_banner);
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                // A tap on the image counts as a click on the slot now shown.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickNativeAd();
                    }
                });
                // Full width, 150 px tall, at the bottom of the content frame.
                activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150, Gravity.BOTTOM));
                banner = view;
                bannerId = id;
                report(id, BANNER, SHOW);
            }
        });
    }

    public static void doClearBanner() {
        // Checked on the caller's thread; removeBanner checks again on the UI thread, so a banner
        // removed in between is not closed twice.
        if (banner != null) {
            ((Activity) banner.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    removeBanner();
                }
            });
        }
    }

    private static void removeBanner() {
        if (banner != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
            banner = null;
            // Must run before bannerId is cleared, since the report needs the slot id.
            report(bannerId, BANNER, CLOSE);
            bannerId = null;
        }
    }

    /**
     * The game reports a click on the ad of the slot shown.
     */
    public static void clickNativeAd() {
        // With no banner on screen, a click is dropped, so a closed slot never gets a click
        // report.
        if (bannerId != null) {
            report(bannerId, BANNER, CLICK);
        }
    }

    public static void doKaipingAD(final String id, final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only one splash at a time; a call while one shows neither adds a view nor
                // reports.
                if (mActivityBridge != null) {
                    return;
                }
                ImageView view = new ImageView(activity);
                view.setImageResource(R.drawable.ad_splash);
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                // Fills the whole content frame and, being added last, covers the game and any
                // banner.
                activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Creating SplashAd starts its countdown, and setting the bridge is what lets
                // back, pause and resume reach it.
                mActivityBridge = new SplashAd(id, view);
                report(id, SPLASH, SHOW);
            }
        });
    }

    /**
     * A splash ad on screen: back closes it, and it counts down to its own close while the
     * activity is not paused.
     */
    private static class SplashAd implements ActivityBridge, Runnable {
        /**
         * Uses the main looper so ticks and close run on the UI thread, where the view can be
         * removed.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final String id;
        private final View view;
        /**
         * Counts down once per second: 5 becomes 4, 3, 2, 1, 0, and the fifth tick closes with
         * AUTOCLOSE, five unpaused seconds after showing.
         */
        private int secondsLeft = SPLASH_SECONDS;

        SplashAd(String id, View view) {
            this.id = id;
            this.view = view;
            // The first tick comes one second after creation.
            handler.postDelayed(this, 1000);
        }

        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft > 0) {
                handler.postDelayed(this, 1000);
            } else {
                close(AUTOCLOSE);
            }
        }

        /**
         * Returns true so the activity treats the back press as used, after closing with CLOSE.
         */
        @Override
        public boolean onBackPressed() {
            close(CLOSE);
            return true;
        }

        @Override
        public void onPause() {
            // Drops the pending tick, freezing the count; the seconds already counted are kept.
            handler.removeCallbacks(this);
        }

        @Override
        public void onResume() {
            // Clearing first keeps a single pending tick if resume comes without a pause. The
            // second in progress restarts: a tick 0.6 s along is lost, and the next comes 1 s
            // after resume.
            handler.removeCallbacks(this);
            handler.postDelayed(this, 1000);
        }

        private void close(String code) {
            // Cancels the pending tick so a back-close is never followed by an auto-close.
            handler.removeCallbacks(this);
            ((ViewGroup) view.getParent()).removeView(view);
            // Clearing the bridge lets the next doKaipingAD show and stops the activity from
            // forwarding to this closed ad.
            mActivityBridge = null;
            report(id, SPLASH, code);
        }
    }
}
