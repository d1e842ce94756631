/*
 * Robolectric tests that drive ad, age-tip, vibration and ad-style calls through U3dPlugin as the
 * game would. They then check the number of views in the activity's content frame and the last
 * messages the game received.
 */
package demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.dorronix.sdk.ChannelTool;
import com.dorronix.sdk.U3dPlugin;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import torsavan.work.com.admodel.AdModel;
import torsavan.work.com.admodel.AdStyleBean.AdStyleBean;

public class AdTest extends Harness {
    /**
     * Children of the content frame; after start the game view alone gives 1, and each ad or tip
     * view adds one.
     */
    private static int views(AppActivity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount();
    }

    @Test
    public void slotAdsShowAfterInitWhileTheSwitchIsOn() throws InterruptedException {
        AppActivity activity = start();
        // Neither the call before a successful SDK init nor the call with kpSwitch off may add a
        // view, as the count of 1 below proves.
        initSdk(false);
        U3dPlugin.U3dCallIOS("126", "", "");
        initSdk(true);
        ChannelTool.kpSwitch = false;
        U3dPlugin.U3dCallIOS("126", "", "");
        ChannelTool.kpSwitch = true;
        assertEquals(1, views(activity));
        U3dPlugin.U3dCallIOS("126", "", "");
        assertEquals(2, views(activity));
        // An ad-listener call on the shown slot is expected to report a click, and 112 to remove
        // the banner with a close report.
        U3dPlugin.U3dCallAdListener("126", "", "");
        U3dPlugin.U3dCallIOS("112", "", "");
        assertEquals(1, views(activity));
        // Only the last three messages are checked: show, click and close of slot 126, in that
        // order.
        List<String> game = game();
        assertEquals(List.of("AndroidSDK.recvMessage('126','0','banner')", "AndroidSDK.recvMessage('126','1','banner')",
                "AndroidSDK.recvMessage('126','2','banner')"), game.subList(game.size() - 3, game.size()));
    }

    @Test
    public void splashAdsCloseOnBackOrByThemselvesAndComeBackFromTheBackground() throws InterruptedException {
        // Built through a controller so the test can drive pause, stop and resume itself.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        initSdk(true);
        U3dPlugin.U3dCallIOS("103", "", "");
        assertEquals(2, views(activity));
        // A full down/up back press must close the splash without opening the exit dialog, hence
        // the null alert dialog below.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, views(activity));
        assertNull(AdModel.mActivityBridge);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A pause and resume with no splash up is expected to end with a bare 103 message to the
        // game.
        controller.pause().resume();
        assertEquals("AndroidSDK.recvMessage('103','','')", game().get(game().size() - 1));

        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Marks the app's process as cached, so the lifecycle below looks like a return from the
        // background.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(activity.getPackageName(), 1, null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(manager).setProcesses(List.of(background));
        controller.pause().stop().restart().start().resume();
        // Half a second after resuming, a splash is expected again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, views(activity));
        // Ten paused seconds leave it up because pausing drops the countdown; five resumed seconds
        // then close it.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2, views(activity));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, views(activity));
        // 903 shows a splash that onBackPressed closes with code 2. The expected list also shows
        // that the returning splash used slot 132 and closed with 5.
        U3dPlugin.U3dCallIOS("903", "", "");
        activity.onBackPressed();
        assertEquals(List.of("AndroidSDK.recvMessage('132','0','splash')", "AndroidSDK.recvMessage('132','5','splash')",
                "AndroidSDK.recvMessage('903','0','splash')", "AndroidSDK.recvMessage('903','2','splash')"),
                game().subList(game().size() - 4, game().size()));
    }

    @Test
    public void ageTipShowsOnceAndHides() {
        AppActivity activity = start();
        // The second call must not add a second tip.
        U3dPlugin.U3dCallIOS("904", "", "");
        U3dPlugin.U3dCallIOS("904", "", "");
        assertEquals(2, views(activity));
        U3dPlugin.U3dCallIOS("905", "", "");
        assertEquals(1, views(activity));
    }

    @Test
    public void vibratorRunsThePatternGiven() {
        AppActivity activity = start();
        // -1 asks for no repeat; the shadow vibrator must record the pattern unchanged.
        U3dPlugin.StartVibrator(new long[] {0, 100, 50, 200}, -1);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertArrayEquals(new long[] {0, 100, 50, 200}, shadowOf(vibrator).getPattern());
    }

    @Test
    public void adStyleTakesTheWholePartOfDecimals() {
        AdStyleBean style = AdStyleBean.getInstance();
        // Decimal strings keep their whole part, truncated toward zero: 12.7 gives 12, and -0.5
        // gives 0, not -1.
        style.setX("12.7");
        style.setBtnWidth("-0.5");
        assertEquals(12, style.getX());
        assertEquals(0, style.getBtnWidth());
    }
}
