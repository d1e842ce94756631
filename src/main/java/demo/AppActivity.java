/*
 * Runs the game's startup and lifecycle on Android. onCreate shows a splash, loads config.ini,
 * checks the network and an optional APK update, and then builds the LayaAir GameEngine view. In
 * the same call it shows a privacy-consent dialog, unless consent is already stored or the channel
 * switches skip it; after consent it requests runtime permissions and creates the ad model.
 * Lifecycle callbacks forward to MobclickAgent, Iu7ZLS53w, the ad bridge and, once isLoad is set,
 * the engine plugin. The back key and exit lead through the VivoUnionSDK exit flow or a confirm
 * dialog into doFinish, which ends the process.
 */
package demo;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bengpaodeguodongren.vivo.R;
import com.ffsX9fq5.mY8Md0rn.tRUXjOLx.BxBMu5jhf;
import com.ffsX9fq5.mY8Md0rn.tRUXjOLx.Iu7ZLS53w;
import com.game.UnityPlayerActivity;
import com.umeng.analytics.MobclickAgent;
import com.util.sp.MLog;
import com.util.sp.SPUtil;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.dorronix.sdk.ChannelTool;
import com.dorronix.sdk.U3dPlugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

import torsavan.work.com.admodel.AdModel;

/**
 * Registered as the BxBMu5jhf.NetEvent listener in onCreate, so network changes arrive in
 * onNetChange.
 */
public class AppActivity extends Activity implements BxBMu5jhf.NetEvent {
    /**
     * Used both as the request code for the network settings screen and as the update result that
     * lets startup go on to initEngine.
     */
    public static final int AR_CHECK_UPDATE = 1;
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_WIFI = 1;
    /**
     * Assigned in onCreate, so getActivity and the callbacks that use app see null before the
     * first onCreate.
     */
    public static AppActivity app;
    /**
     * mEdit and mTable are assigned only on the consent-dialog path of ejectDialog; both open the
     * same preferences file.
     */
    private SharedPreferences.Editor mEdit;
    private boolean mIshavePermission;
    /**
     * Stays null until initEngine runs; lifecycle methods check isLoad before they touch it.
     */
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    private SharedPreferences mTable;
    /**
     * Starts true, so the first onStart after launch is not treated as a return from the
     * background.
     */
    private boolean isCurrentRunningForeground = true;

    public static SplashDialog mSplashDialog = null;
    /**
     * Set at the end of initEngine; until then pause, resume and destroy skip the engine plugin.
     */
    boolean isLoad = false;
    boolean isExit = false;
    public String vivoOpenid = "";

    /**
     * One-shot flag: the next onResume clears it and sends "103" through U3dPlugin.
     */
    public static boolean isDoKP = false;
    /**
     * Static, so login does its work once per process; doFinish ends the process, which resets it.
     */
    private static boolean isLoginVivo = false;

    /**
     * Collects the permissions that getPerm finds not yet granted.
     */
    private List<String> mPermList = new ArrayList<>();
    private static final int permCode = 100;
    /**
     * Set in onCreate after checkApkUpdate and before ejectDialog, so getPerms and the permission
     * result see the real API level.
     */
    int currentapiVersion = 0;

    /**
     * Returns the last activity whose onCreate ran, or null before that.
     */
    public static AppActivity getActivity(){
        return app;
    }

    public static String appName() {
        return ChannelTool.appName;
    }

    public static String companyName() {
        return ChannelTool.companyName;
    }

    /**
     * The order matters: requestWindowFeature must come before any setContentView, and
     * checkApkUpdate can call initEngine, which sets the content view, synchronously.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setCatchUncaughtExceptions(true);
        // A session is treated as continuing if the app returns within 40000 ms, that is 40
        // seconds.
        MobclickAgent.setSessionContinueMillis(40000);
        Iu7ZLS53w.setNetEvent(this);
        app = this;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 去掉状态栏

        JSBridge.mMainActivity = this;

        // 显示闪屏
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();

        // Loads config.ini first, because isOpenNetwork and the update check read values from it.
        checkApkUpdate(this);
        currentapiVersion = Build.VERSION.SDK_INT;
        // Consent and permissions are handled apart from the engine start, which checkApkUpdate
        // has already begun or scheduled.
        ejectDialog();

    }

    /**
     * When the config turns network checking off, this returns true without asking
     * ConnectivityManager. Otherwise it needs an active network that is both available and
     * connected. No active network gives false.
     */
    public boolean isOpenNetwork(Context context) {
        boolean bCheck = config.GetInstance().m_bCheckNetwork;
        if (!bCheck) return true;

        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();

    }

    @Override
    public void onNetChange(int netType) {
        if (netType == NETWORK_NONE) {
            Toast.makeText(this, "没有连接网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * mConfiguration and ori keep the orientation seen when the consent dialog opened, so the
     * policy dialogs use the same landscape or portrait layout.
     */
    Configuration mConfiguration;
    int ori;
    Dialog dialog = null;
    /**
     * Mirrors the consent checkbox. It starts true, so confirming works unless the box has been
     * unchecked.
     */
    boolean yd = true;
    /**
     * Reads the whole stream as UTF-8, line by line, and appends "\n" after every line, the last
     * one too. For example, "a\r\nb" becomes "a\nb\n". On an IOException the text read so far is
     * returned.
     */
    public static String getString(InputStream inStream) {
        Reader in = null;
        try {
            in = new InputStreamReader(inStream, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader bufReader = new BufferedReader(in);
        String line;
        StringBuffer result = new StringBuffer("");
        try {
            while ((line = bufReader.readLine()) != null) {
                result.append(line);
                result.append("\n");
            }
            bufReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
    /**
     * Reused for whichever policy text was opened last; each button click replaces it with a new
     * dialog.
     */
    Dialog dialog_yhxy = null;
    /**
     * Runs only after consent, or when consent is skipped; creates the ad model with app and
     * initialises SPUtil.
     */
    public void init2(){
        new AdModel(app);
        SPUtil.init(true, this);
    }
    /**
     * Three outcomes: skip the dialog because of the channel switches, skip it because consent is
     * stored, or show it and wait for the confirm button. Each path that goes on calls getPerms
     * and then init2.
     */
    public void ejectDialog(){
        // With the privacy switch off, or on an overseas channel, no consent is asked and nothing
        // is stored.
        if(!ChannelTool.showYS||ChannelTool.isOverseas){
            MLog.e("xybUnityPlayerActivity", "隐私开关未打开");
            getPerms();
            init2();
            return;
        }
        //传值空间
        mTable = getSharedPreferences("Notification_Permission", MODE_PRIVATE);
        mEdit = getSharedPreferences("Notification_Permission",MODE_PRIVATE).edit();
        //是否获取权限
        mIshavePermission = mTable.getBoolean("mIshavePermission",false);
        if (mIshavePermission){
            getPerms();
            init2();
            MLog.e("xybUnityPlayerActivity", "隐私开关未打开2");
        }else {
            mConfiguration = this.getResources().getConfiguration ();
            dialog = new Dialog(this,R.style.qc_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            //是否横竖屏
            ori = mConfiguration.orientation;
            // Landscape and portrait each have their own layout; the dialog views below are looked
            // up in whichever layout was set.
            if(ori == Configuration.ORIENTATION_LANDSCAPE) {
                dialog.setContentView(R.layout.sns_qc_dialog);
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                dialog.setContentView(R.layout.sns_qc_dialog_shu);
            }
            // The dialog cannot be dismissed with back or by an outside touch, so the confirm
            // button is the only way on.
            dialog.setCancelable(false);
            dialog.show();
            CheckBox cb = dialog.findViewById(R.id.qc_checkBox_yd);
            Button btn = dialog.findViewById(R.id.qc_confirm);
            Button btnYhxy = dialog.findViewById(R.id.qc_button_yhxy);
            Button btnYszc = dialog.findViewById(R.id.qc_button_yszc);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // commit writes the flag synchronously before permissions and ads start, so
                    // the next launch takes the stored-consent branch.
                    if(yd){
                        mEdit.putBoolean("mIshavePermission",true);
                        mEdit.commit();
                        dialog.dismiss();
                        getPerms();
                        init2();
                    }else{
                        Toast.makeText(AppActivity.this, "请阅读和同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Opens the user agreement from raw resource yhxy in a second non-cancelable dialog,
            // which its own confirm button closes.
            btnYhxy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_yhxy = new Dialog(AppActivity.this, R.style.qc_dialog);//创建Dialog并设置样式主题
                    dialog_yhxy.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                        dialog_yhxy.setContentView(R.layout.sns_qc_dialog_yhxy);
                    } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                        dialog_yhxy.setContentView(R.layout.sns_qc_dialog_yhxy_shu);
                    }
                    dialog_yhxy.setCancelable(false);//设置点击Dialog外部任意区域不关闭Dialog
                    TextView title = dialog_yhxy.findViewById(R.id.qc_yhxy_title);
                    title.setText("用户协议");
                    InputStream inputStream = getResources().openRawResource(R.raw.yhxy);
                    TextView text = dialog_yhxy.findViewById(R.id.qc_yhxy);
                    text.setText(getString(inputStream));
                    dialog_yhxy.show();
                    Button btn = dialog_yhxy.findViewById(R.id.qc_yhxy_confirm);//在布局中获取控件
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_yhxy.dismiss();
                        }
                    });
                }
            });
            // Same as the agreement button, but it shows raw resource yszc under the privacy
            // policy title.
            btnYszc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_yhxy = new Dialog(AppActivity.this, R.style.qc_dialog);//创建Dialog并设置样式主题
                    dialog_yhxy.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                        dialog_yhxy.setContentView(R.layout.sns_qc_dialog_yhxy);
                    } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                        dialog_yhxy.setContentView(R.layout.sns_qc_dialog_yhxy_shu);
                    }
                    dialog_yhxy.setCancelable(false);//设置点击Dialog外部任意区域不关闭Dialog
                    TextView title = dialog_yhxy.findViewById(R.id.qc_yhxy_title);
                    title.setText("隐私政策");
                    InputStream inputStream = getResources().openRawResource(R.raw.yszc);
                    TextView text = dialog_yhxy.findViewById(R.id.qc_yhxy);
                    text.setText(getString(inputStream));
                    dialog_yhxy.show();
                    Button btn = dialog_yhxy.findViewById(R.id.qc_yhxy_confirm);//在布局中获取控件
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_yhxy.dismiss();
                        }
                    });
                }
            });
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if(isChecked){
                        yd = true;
                    }else{
                        yd = false;
                    }
                }
            });
        }
    }

    /**
     * The runtime proxy and options must be set before game_plugin_init; the plugin's view then
     * replaces the activity content. isLoad is set last, so lifecycle forwarding begins only with
     * a built engine.
     */
    public void initEngine() {
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "true");
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");
        mPlugin.game_plugin_init(3);
        View gameView = mPlugin.game_plugin_get_view();
        setContentView(gameView);
        isLoad = true;
    }

    /**
     * p_nType becomes the request code for the settings screen, so the result comes back through
     * onActivityResult; AR_CHECK_UPDATE there reruns the update check.
     */
    public void settingNetwork(final Context context, final int p_nType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface di, int i) {
                try {
                    //p_nType不能小于0，但也不用与对话框的标识重复
                    Intent intent;
                    // Build.VERSION.SDK is the API level as a string. Above 10 the standard
                    // wireless settings action is used; older releases open the settings component
                    // directly.
                    if (Integer.valueOf(Build.VERSION.SDK).intValue() > 10) {//3.0以上打开设置界面
                        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.WirelessSettings"));
                        intent.setAction(Intent.ACTION_VIEW);
                    }

                    ((Activity) context).startActivityForResult(intent, p_nType);

                } catch (Exception e) {
                    // If launching settings fails, the dialog closes and nothing reruns the check.
                    e.printStackTrace();
                }
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int arg1) {
                // Declining network setup cancels the dialog and closes the activity.
                di.cancel();
                ((Activity) context).finish();
            }
        });
        AlertDialog alert = builder.create();
        // Keeps the user from leaving the dialog without choosing yes or no.
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the network settings: check again.
        if (requestCode == AR_CHECK_UPDATE) {
            checkApkUpdate(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(AdModel.mActivityBridge != null) {
            AdModel.mActivityBridge.onPause();
        }
        MobclickAgent.onPause(this);
        // Page end and start for "GameActivity" pair up across onPause and onResume.
        MobclickAgent.onPageEnd("GameActivity");
        Iu7ZLS53w.onPause(this);
        if (isLoad) {
            mPlugin.game_plugin_onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(AdModel.mActivityBridge != null) {
            AdModel.mActivityBridge.onResume();
        }
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("GameActivity");
        Iu7ZLS53w.onResume(this);
        if (isLoad) {
            mPlugin.game_plugin_onResume();
        }

        // Cleared before sending, so the message goes out once per set.
        if(isDoKP){
            isDoKP=false;
            U3dPlugin.SendMessage("103");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isLoad) {
            mPlugin.game_plugin_onDestory();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Iu7ZLS53w.onStop();
        // False here means the whole process left the foreground, for example on the home key.
        // Another activity of this app coming to the front leaves it true.
        isCurrentRunningForeground = isRunningForeground();
        if (!isCurrentRunningForeground) {
            Log.e("xybUnityPlayerActivity", ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Iu7ZLS53w.onStart();
        // Runs only when onStop saw the app go to the background.
        if (!isCurrentRunningForeground) {
            //这一步necessary
            isCurrentRunningForeground = true;
            //从后台切回前台时按开关展示开屏广告
            if (ChannelTool.kpSwitch) {
                // After 500 ms the ad is shown only if ChannelTool.isSuccessKP is set and
                // Iu7ZLS53w.isAdSp accepts slot "132"; it is shown on UnityPlayerActivity's
                // activity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ChannelTool.isSuccessKP && Iu7ZLS53w.isAdSp("132")) {
                            Log.e("xybUnityPlayerActivity", "走到OPPO 开屏");
                            AdModel.doKaipingAD("132", UnityPlayerActivity.getActivity());
                        }
                    }
                }, 500);
            }
            Log.e("xybUnityPlayerActivity", "返回151");
            Log.e("xybUnityPlayerActivity", ">>>>>>>>>>>>>>>>>>>切回前台 activity process");
        }
    }

    /**
     * Scans the running processes for one with IMPORTANCE_FOREGROUND whose name equals this app's
     * process name; no match means background.
     */
    public boolean isRunningForeground() {

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcessInfo.processName.equals(getApplicationInfo().processName)) {
                Log.e("xybUnityPlayerActivity", "EntryActivity isRunningForeGround");
                return true;
            }
        }
        Log.e("xybUnityPlayerActivity", "EntryActivity isRunningBackGround");
        return false;
    }

    @Override
    public void onBackPressed() {
        // When the ad bridge reports it handled back, the activity does not get it.
        if(AdModel.mActivityBridge != null) {
            if (AdModel.mActivityBridge.onBackPressed())
                return;
        }
        super.onBackPressed();
    }

    /**
     * With no network, settingNetwork is shown and the callback is not called now. With network,
     * an IsHandleUpdateAPK value other than "0" (the default is "0") hands control to
     * AutoUpdateAPK, which relays its result. A value of "0" calls back at once with
     * AR_CHECK_UPDATE.
     */
    public void checkApkUpdate(Context context, final ValueCallback<Integer> callback) {
        // 有网络时检查更新
        if(isOpenNetwork(context)) {
            if (!"0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0"))) {
                Log.e("0", "==============Java流程 checkApkUpdate");
                new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer value) {
                        Log.e("", ">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(value);
                    }
                });
            } else {
                Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(AR_CHECK_UPDATE);
            }
        }
        else{
            settingNetwork(context, AR_CHECK_UPDATE);
        }
    }

    /**
     * Reloads config.ini from the assets on each call, including the rerun after network settings.
     * An update result of AR_CHECK_UPDATE starts the engine; any other value closes the activity.
     */
    public void checkApkUpdate(Context context){
        InputStream inputStream = this.getClass().getResourceAsStream("/assets/" + "config.ini");
        config.GetInstance().init(inputStream);

        checkApkUpdate(context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer value) {
                if (value == AR_CHECK_UPDATE)
                    initEngine();
                else {
                    finish();
                }
            }
        });
    }

    /**
     * Nothing happens when ChannelTool.orInit is false. From API 23 on, permissions are requested
     * at runtime; on older releases install-time grants are assumed and initsdk runs at once.
     */
    public void getPerms() {
        if(!ChannelTool.orInit){
            return;
        }
        Log.e("xybinitsdk","Version = " + currentapiVersion);
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            Log.e("xybinitsdk","手动获取权限");
            getPerm();
        } else {
            Log.e("xybinitsdk","直接进");
            initsdk();
        }

    }

    /**
     * Adds each of the five permissions not yet granted. With none missing, initsdk runs directly.
     * Otherwise the request uses code 100, and the answer arrives in onRequestPermissionsResult.
     */
    private void getPerm() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            mPermList.add(Manifest.permission.READ_PHONE_STATE);

        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {

            mPermList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }

        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR)!= PackageManager.PERMISSION_GRANTED){
            mPermList.add(Manifest.permission.WRITE_CALENDAR);
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
            mPermList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
            mPermList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (mPermList.size() == 0) {//非初次进入App且已授权
            initsdk();
        } else {//请求权限方法
            String[] permission = new String[mPermList.size()];
            permission = mPermList.toArray(permission);//将List转为数组

            ActivityCompat.requestPermissions(this, permission, permCode);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is handled, so holding it does not open several
        // exit flows. Returning true consumes the key, and super never sees it. While an ad bridge
        // shows, super gets back, so that onBackPressed hands it to the bridge.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && AdModel.mActivityBridge == null) {
            exit(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * true shows a local confirm dialog, in English for overseas channels and in Chinese
     * otherwise, and its positive button calls doFinish. false, as onKeyDown passes, goes to the
     * VivoUnionSDK exit flow instead.
     */
    public void exit(boolean confirmNeed) {

        if(confirmNeed){
            if (ChannelTool.isOverseas) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Confirmed exit?");
                builder.setTitle("Attention");
                builder.setPositiveButton("                      YES                     ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        doFinish();
                    }
                });

                // The negative button does nothing but close the dialog, so the game keeps
                // running.
                builder.setNegativeButton("                      NO                      ", new DialogInterface.OnClickListener() {
                    /**
                     * the button was clicked
                     */
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("退出游戏?");
                builder.setTitle("提示");
                builder.setPositiveButton("                      确定                     ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        doFinish();
                    }
                });

                builder.setNegativeButton("                      取消                      ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
            }
        } else{
            exitSdk();
        }

    }
    /**
     * The first call sets isLoginVivo and goes on; every later call returns at once.
     */
    public void login() {
        if(!isLoginVivo){
            isLoginVivo = true;
        }else {
            return;
        }
        VivoUnionSDK.login(UnityPlayerActivity.getActivity());
        // For AppId "9600" login starts, but no account callback or real-name step is registered.
        if(ChannelTool.AppId.equals("9600")){
            return;
        }
        VivoUnionSDK.registerAccountCallback(UnityPlayerActivity.getActivity(), new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String name, String openid, String authToken) {
                // Stores the openid from a successful login for other code to read through
                // vivoOpenid.
                vivoOpenid = openid;
                Log.e("xybinitsdk", "vivoOpenid = " + vivoOpenid);
            }

            @Override
            public void onVivoAccountLogout(int i) {

            }

            @Override
            public void onVivoAccountLoginCancel() {
            }
        });
        VivoUnionSDK.fillRealNameInfo(app, new FillRealNameCallback() {
            @Override
            public void onRealNameStatus(int status) {
                // Maps status codes 1 to 5 to toasts; any other status shows nothing.
                switch (status) {
                    case 1:
                        Toast.makeText(app, "实名制成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(app, "实名制失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(app, "实名状态未知", Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        Toast.makeText(app, "apk版本不支持，请去应用商店更新vivo服务安全插件", Toast.LENGTH_SHORT).show();
                        break;
                    case 5:
                        Toast.makeText(app, "非vivo手机不支持", Toast.LENGTH_SHORT).show();
                        break;
                }

            }
        });
        VivoUnionSDK.getRealNameInfo(this, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int realNameType) {
            }

            @Override
            public void onGetRealNameInfoFailed() {

            }

        });
    }
    /**
     * VivoUnionSDK runs its own exit prompt; only onExitConfirm ends the game, and cancel leaves
     * it running.
     */
    public void exitSdk() {
        VivoUnionSDK.exit(this, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                // 确认取消退出游戏后会回调此方法
            }

            @Override
            public void onExitConfirm() {
                // 确认退出游戏会回调此方法
                doFinish();
            }
        });
    }


    /**
     * Iu7ZLS53w is stopped and told to exit before finish; System.exit(0) then ends the whole
     * process, so static state such as app and isLoginVivo starts fresh on the next launch.
     */
    public void doFinish() {
        Iu7ZLS53w.onStop();
        Iu7ZLS53w.SDKExit(this);
        finish();
        System.exit(0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Below API 23, getPerm is never called, so there is nothing to evaluate.
        if (currentapiVersion < Build.VERSION_CODES.M) {
            return;
        }
        // Only phone state and storage decide the result; calendar and location may stay denied
        // and initsdk still runs.
        boolean isAllGranted = true;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            isAllGranted = false;
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            isAllGranted = false;
        }
        if (isAllGranted) {
            initsdk();
        } else {
            // When either required permission is missing, the user gets a long toast and the
            // system app-details screen for this package.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppActivity.this, "应用缺少SDK运行必须的电话、使用存储空间两个权限！请点击\"应用权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
                }
            });

            Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");

            // The package: URI selects this app's own details page in settings.
            localIntent.setData(Uri.parse("package:" + getPackageName()));

            startActivity(localIntent);
        }
    }

    /**
     * Reached after the required permissions are granted, or directly on older API levels; at
     * present it only logs.
     */
    public void initsdk(){
        Log.e("xybinitsdk","初始化广告sdk");
    }
    public void jlsdkInt(){

    }
}
