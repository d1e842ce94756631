/*
 * Each printed step shows the content tree, every showing dialog, a toast if its text changed, and
 * new lines of the ConchJNI tag. gameLines and toast carry what was already printed from one step
 * to the next.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorronix.sdk.U3dPlugin;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README): launches AppActivity under Robolectric, prints what shows and each line the
 * game received, then makes the game's calls named in -Dcalls (comma separated) and prints again.
 * A number goes to U3dPlugin.U3dCallIOS, "hideSplash" to JSBridge.hideSplash, and
 * "method:arg:..." to that static U3dPlugin method with String arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Count of ConchJNI lines already printed, so each show prints only the new ones.
     */
    private int gameLines = 0;
    /**
     * Last toast text seen; the same text shown twice in a row prints once.
     */
    private String toast = null;

    @Test
    public void start() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        show(activity);
        // Without -Dcalls the split gives one empty string, which is skipped, so only the first
        // screen prints.
        for (String call : System.getProperty("calls", "").split(",")) {
            if (call.isEmpty()) {
                continue;
            }
            System.out.println("> " + call);
            // The -1 keeps trailing empty fields, so "SendMessage:126:img:t:" passes four
            // arguments, the last one empty.
            String[] parts = call.split(":", -1);
            // matches needs the whole call to be digits, so "126" is a call id while "126a" goes
            // to method lookup.
            if (call.matches("\\d+")) {
                U3dPlugin.U3dCallIOS(call, "", "");
            } else if (call.equals("hideSplash")) {
                JSBridge.hideSplash();
            } else {
                Object[] args = Arrays.copyOfRange(parts, 1, parts.length);
                // Invokes statically the first public method with this name and argument count,
                // passing every argument as a String; a name with no such method does nothing.
                for (Method method : U3dPlugin.class.getMethods()) {
                    if (method.getName().equals(parts[0]) && method.getParameterCount() == args.length) {
                        Object result = method.invoke(null, args);
                        if (result != null) {
                            System.out.println("  returned: " + result);
                        }
                        break;
                    }
                }
            }
            // The pause lets work on other threads post to the main looper, which idle then runs
            // before the screen is printed.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            show(activity);
        }
    }

    private void show(AppActivity activity) {
        System.out.println("  screen: " + describe(activity.findViewById(android.R.id.content)));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("  dialog " + dialog.getClass().getSimpleName() + ": " + describe(dialog.getWindow().getDecorView()));
            }
        }
        String latest = ShadowToast.getTextOfLatestToast();
        if (latest != null && !latest.equals(toast)) {
            System.out.println("  toast: " + latest);
        }
        toast = latest;
        List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("ConchJNI");
        for (; gameLines < lines.size(); gameLines++) {
            System.out.println("  game received: " + lines.get(gameLines).msg);
        }
    }

    /**
     * Turns a view tree into one line: texts in brackets, app images by resource name, group
     * children joined by spaces, empty parts dropped and other leaves by class name. For example,
     * a frame holding an empty TextView and the ad_banner image gives "image(ad_banner)".
     */
    private static String describe(View view) {
        // TextView is tested first, so buttons show their text rather than a class name.
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            return text.isEmpty() ? "" : "[" + text + "]";
        }
        if (view instanceof ImageView) {
            // the app's own images, not the framework's
            int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            return view.getResources().getResourcePackageName(id).equals("android") ? "" : "image(" + view.getResources().getResourceEntryName(id) + ")";
        }
        if (view instanceof ViewGroup) {
            StringBuilder children = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = describe(((ViewGroup) view).getChildAt(i));
                if (!child.isEmpty()) {
                    children.append(children.length() == 0 ? "" : " ").append(child);
                }
            }
            return children.toString();
        }
        // ViewStubs are dropped; any other leaf shows its class's simple name.
        return view instanceof ViewStub ? "" : view.getClass().getSimpleName();
    }
}
