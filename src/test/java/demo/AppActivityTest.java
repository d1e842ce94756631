/*
 * Robolectric tests of AppActivity's start-up and exit paths. They cover the consent dialog and
 * its documents, the permission result, the update check, the offline prompt, the network-loss
 * toast, vivo login, and the exit dialogs. Each test drives the activity through clicks, key
 * events, lifecycle calls or broadcasts. It then checks dialogs, toasts, started intents and log
 * lines.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bengpaodeguodongren.vivo.R;
import com.dorronix.sdk.ChannelTool;
import com.dorronix.sdk.U3dPlugin;

import java.io.ByteArrayInputStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import layaair.game.config.config;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AppActivityTest extends Harness {
    /**
     * The two permissions fed back to onRequestPermissionsResult; the int result arrays below
     * match them by index.
     */
    private static final String[] PHONE_AND_STORAGE = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Stores the consent flag ahead of start, so a test can reach the permission step without
     * clicking through the consent dialog.
     */
    private static void giveConsent() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Notification_Permission", 0).edit().putBoolean("mIshavePermission", true).commit();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTheGameUnderTheSplashUntilTheGameHidesIt() {
        AppActivity activity = start();
        // Online, the engine is expected to load at once, leaving only the game view in the
        // content. The splash dialog stays over it until JSBridge.hideSplash.
        assertTrue(activity.isLoad);
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertTrue(AppActivity.mSplashDialog.isShowing());
        JSBridge.hideSplash();
        assertFalse(AppActivity.mSplashDialog.isShowing());
    }

    /**
     * Runs in portrait, where the two document buttons are expected stacked vertically.
     */
    @Test
    @Config(qualifiers = "port")
    public void consentShowsTheDocumentsAndConfirmGoesOn() {
        AppActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) dialog.findViewById(R.id.qc_button_yhxy).getParent()).getOrientation());
        int[] buttons = {R.id.qc_button_yhxy, R.id.qc_button_yszc};
        String[] titles = {"用户协议", "隐私政策"};
        // Each document button opens its own dialog, titled with the document name, whose text
        // starts with that name and a newline; its confirm button must close it.
        for (int i = 0; i < 2; i++) {
            dialog.findViewById(buttons[i]).performClick();
            Dialog document = ShadowDialog.getLatestDialog();
            assertEquals(titles[i], text(document, R.id.qc_yhxy_title));
            assertTrue(text(document, R.id.qc_yhxy).startsWith(titles[i] + "\n"));
            document.findViewById(R.id.qc_yhxy_confirm).performClick();
            assertFalse(document.isShowing());
        }
        // Confirm with the box as first shown must close the dialog, request five permissions and
        // create the ad module exactly once.
        dialog.findViewById(R.id.qc_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(5, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        assertEquals(List.of("广告模块初始化"), logs("AdModel"));
        // A second start must go straight to the splash, so consent is kept between starts.
        start();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SplashDialog);
    }

    /**
     * Runs in landscape, where the document buttons are expected side by side.
     */
    @Test
    @Config(qualifiers = "land")
    public void consentWithTheBoxUntickedOnlyShowsAToast() {
        AppActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) dialog.findViewById(R.id.qc_button_yhxy).getParent()).getOrientation());
        // One click unticks the box, so confirm must only show the toast, keep the dialog open and
        // request no permission.
        dialog.findViewById(R.id.qc_checkBox_yd).performClick();
        dialog.findViewById(R.id.qc_confirm).performClick();
        assertEquals("请阅读和同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void phoneAndStorageGrantedStartTheSdkAndDeniedOpenTheSettings() {
        giveConsent();
        AppActivity activity = start();
        // Request code 100 with both granted is expected to start the ad SDK, as its log line
        // shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE_AND_STORAGE);
        activity.onRequestPermissionsResult(100, PHONE_AND_STORAGE, new int[] {0, 0});
        assertTrue(logs("xybinitsdk").contains("初始化广告sdk"));
        // Denying storage, both in the shadow and in the result array, must give the toast and
        // open this package's details page in the system settings.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(100, PHONE_AND_STORAGE, new int[] {0, -1});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("应用缺少SDK运行必须的电话、使用存储空间两个权限"));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.bengpaodeguodongren.vivo", settings.getDataString());
    }

    @Test
    public void updateCheckLetsAutoUpdateDecideWhenTheConfigAsks() {
        AppActivity activity = start();
        // With IsHandleUpdateAPK=1, checkApkUpdate answers AR_CHECK_UPDATE through the callback.
        // The setting goes back to 0 before the asserts, so it is restored even if one fails.
        config.GetInstance().init(new ByteArrayInputStream("IsHandleUpdateAPK=1".getBytes()));
        List<Integer> answers = new ArrayList<>();
        activity.checkApkUpdate(activity, answers::add);
        config.GetInstance().init(new ByteArrayInputStream("IsHandleUpdateAPK=0".getBytes()));
        assertEquals(List.of(AppActivity.AR_CHECK_UPDATE), answers);
        assertTrue(logs("0").contains("==============Java流程 checkApkUpdate"));
    }

    @Test
    public void offlineStartAsksForSettingsAndStartsTheEngineOnReturn() {
        // Offline at start, the engine must not load. The alert's positive button opens the
        // wireless settings for a result. Coming back online with that result then loads the
        // engine.
        setOnline(false);
        AppActivity activity = start();
        assertFalse(activity.isLoad);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("连接失败，请检查网络或与开发商联系", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work is posted, so the main looper runs before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());
        setOnline(true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(activity.isLoad);

        // Second round: the negative button of the same alert must finish the activity.
        setOnline(false);
        activity = start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void losingTheNetworkShowsAToast() {
        start();
        setOnline(false);
        // The connectivity broadcast is delivered through the looper, so the looper is idled
        // before the toast is read.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有连接网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginRunsOncePerProcessAndKeepsTheOpenid() {
        AppActivity activity = start();
        // Two login calls must reach the vivo SDK once, leave a 32-digit hex openid and show the
        // SDK's toast.
        U3dPlugin.U3dCallIOS("500", "", "");
        U3dPlugin.U3dCallIOS("500", "", "");
        assertEquals(1, logs("VivoUnionSDK").size());
        assertTrue(activity.vivoOpenid.matches("[0-9a-f]{32}"));
        assertEquals("非vivo手机不支持", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAndCall111AskTheVivoExitAndExitTrueAsksItself() {
        AppActivity activity = start();
        // Back must be consumed and open the exit dialog; its negative button keeps the activity
        // running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.exit(true);
        assertEquals("退出游戏?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // isOverseas switches the exit text to English; it is reset right away so other tests see
        // the default.
        ChannelTool.isOverseas = true;
        activity.exit(true);
        ChannelTool.isOverseas = false;
        assertEquals("Confirmed exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // 111 opens the vivo exit dialog, whose confirm path ends in System.exit(0).
        U3dPlugin.U3dCallIOS("111", "", "");
        AlertDialog vivoExit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出游戏吗？", shadowOf(vivoExit).getMessage());
        // Turns System.exit into a SecurityException so the test JVM keeps running.
        // checkPermission is overridden to allow everything else, including removing this manager
        // in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            vivoExit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Reached only if confirm returns without calling System.exit.
            fail("confirm did not reach doFinish");
        } catch (SecurityException e) {
            assertEquals("System.exit(0)", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // Finishing is already set because the exception cut the path at System.exit, so finish
        // came before the exit.
        assertTrue(activity.isFinishing());
    }
}
