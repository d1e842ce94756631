/*
 * Shared Robolectric helpers for the game tests. start builds the activity through its setup
 * lifecycle, and setOnline swaps the shadowed active network. initSdk depends on that network
 * state: it sets it first, clears ChannelTool's static flags, sends game call 800 through
 * U3dPlugin, and then polls the log. waitFor gives work done on another thread about 5 s to
 * appear, then drains the main looper and asserts.
 */
package demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dorronix.sdk.ChannelTool;
import com.dorronix.sdk.U3dPlugin;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * What the tests share: starting the activity, the network, the SDK start and the logs that
 * show what reached the game (ConchJNI), the SDK (Iu7ZLS53w) and the rest.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    static AppActivity start() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes getActiveNetworkInfo return null, which counts as offline in
        // the SDK's init and in its network receiver.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Game call 800 on a fresh SDK state, until the game hears "801" (online) or "802", and the init is done. */
    static void initSdk(boolean online) throws InterruptedException {
        setOnline(online);
        // These statics outlive a single test, so they are cleared; otherwise a true flag left
        // from an earlier test would end the wait below at once.
        ChannelTool.isBeginInit = false;
        ChannelTool.isSuccessKP = false;
        U3dPlugin.U3dCallIOS("800", "", "");
        // The quotes make the match the quoted code itself rather than any text that merely
        // contains the digits.
        waitFor("ConchJNI", online ? "'801'" : "'802'");
        // the init thread sets isSuccessKP just after the game hears "801"
        for (int i = 0; i < 250 && online && !ChannelTool.isSuccessKP; i++) {
            Thread.sleep(20);
        }
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    static List<String> game() {
        return logs("ConchJNI");
    }

    /** Waits for a log line of another thread, then runs what it posted to the main thread. */
    static void waitFor(String tag, String text) throws InterruptedException {
        // Polls at most 250 times, 20 ms apart, about 5 s, because the line comes from another
        // thread.
        for (int i = 0; i < 250 && logs(tag).stream().noneMatch(line -> line.contains(text)); i++) {
            Thread.sleep(20);
        }
        // Runs the tasks that thread queued on the main looper, so their effects are in the logs
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Fails with the tag's whole log in the message when the text never appeared.
        assertTrue(tag + " has no " + text + ": " + logs(tag), logs(tag).stream().anyMatch(line -> line.contains(text)));
    }
}
