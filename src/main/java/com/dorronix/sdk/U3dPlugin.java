/*
 * Bridges the game's script side and the Android SDKs through static entry points. U3dCallIOS
 * takes a numeric id string and picks an action from it: a fixed control code (init, login, exit,
 * age view, banner), an ad slot for ids above 100, or a pay point below 100 whose handling depends
 * on ChannelTool.getState. Results return to the game through SendMessage, which builds an
 * AndroidSDK.recvMessage(...) script call for ConchJNI.RunJS. The static activity field is shared
 * by every entry point and is re-read from AppActivity or UnityPlayerActivity before most uses.
 * Tracking calls fan out to Iu7ZLS53w and MobclickAgent.
 */
package com.dorronix.sdk;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.ffsX9fq5.mY8Md0rn.tRUXjOLx.Iu7ZLS53w;
import com.ffsX9fq5.mY8Md0rn.tRUXjOLx.layout.If0027e5C;
import com.game.UnityPlayerActivity;
import com.umeng.analytics.MobclickAgent;
import com.util.sp.MLog;

import demo.AppActivity;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import layaair.game.browser.ConchJNI;

import torsavan.work.com.admodel.AdModel;

import org.json.JSONException;
import org.json.JSONObject;

public class U3dPlugin{
	
	/**
	 * adState codes sent with the PAY adType; a cancelled payment reports PAYSTATE_FAIL just like
	 * a failed one.
	 */
	public static final String PAYSTATE_FAIL ="12";
	
	public static final String PAYSTATE_SUCCESS ="11";	
	
	public static final String PAY ="208";	
	
	public static int jfID;
	private static String[] name = new String[] {  "", "", "", "", "", "","","", "", "", "", "", "","","", "", "", ""};
	private static String[] money_zhen = new String[] { "2", "1", "2","3","4","5","6",  "","","","","","","","","1","3", "1"};
	/**
	 * Per-pay-point prices in fen; dopay hands the whole array, with the parsed id, to Pay.
	 */
	private static String[] money_fen = new String[] { "200", "100", "200","300","400","500","600",  "","","","","","","","","100","300","100"};
	private static String[] money_yuan = new String[] { "2.00", "1.00", "2.00","3.00","4.00","5.00","6.00",  "","","","","","","","","1.00","3.00", "1.00"};
	
	
	/**
	 * Indexed by the parsed pay id in doZYTask, so an id at or beyond this array's length throws
	 * ArrayIndexOutOfBoundsException before Pay is created.
	 */
	private static String[] columnid = new String[] { "1", "1", "1","1","1","1","1","1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1" , "1", "1", "1", "1", "1", "1", "1","1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1" };
	
	/**
	 * Set once at class load, then overwritten by most entry points, so it holds whichever
	 * activity was fetched last.
	 */
	public static AppActivity activity = AppActivity.getActivity();
	public static String GAMEMESSAGE = "gameLog";
	public static String GAMEPROGRESS = "gameProgress";
	
	private static String mid = "";
	
	/**
	 * Second argument of Iu7ZLS53w.upLogAB: U3dCallSDKBackStatus reports with "0", TestReport with
	 * "1".
	 */
	public static String ANDROIDETYPE = "0";
	public static String UNITYETYPE = "1";
	
	/**
	 * Sends empty adType and adState, e.g. SendMessage("801") runs
	 * AndroidSDK.recvMessage('801','','').
	 */
	public static void SendMessage(String id){
		Log.i("ysw sendmessage","给游戏发送id:" + id +",广告类型: "+",广告状态: ");
		upLogProgress(U3dPlugin.GAMEMESSAGE,"App给game发送消息,消息为:"+id+",广告类型: "+",广告状态: ");
		ConchJNI.RunJS("AndroidSDK.recvMessage('" + id+"','',"+"'')");
	}
	/**
	 * Each value is quoted into the script call, e.g. doSuccess("5") runs
	 * AndroidSDK.recvMessage('5','208','11').
	 */
	public static void SendMessage(String id , String adType , String adState){
		Log.i("ysw sendmessage","给游戏发送id:" + id +",广告类型:" + adType +",广告状态:" +adState);
		U3dPlugin.upLogProgress(U3dPlugin.GAMEMESSAGE,"App给game发送消息,消息为:"+id+",广告类型:"+adType+",广告状态:"+adState);
		ConchJNI.RunJS("AndroidSDK.recvMessage('" + id+"','"+adType+"','"+adState+"')");
	}
	
	
	public static boolean getIsCocos(){
		return true;
	}
	
	/**
	 * Exposes the same flag that gates ids 103 and 800 in U3dCallIOS.
	 */
	public static boolean getORInit() {
		return ChannelTool.orInit;
	}
	
	/**
	 * Main dispatcher from the game: explicit cases handle control codes, and the default case
	 * splits ad slots from pay points.
	 */
	public static void U3dCallIOS(String id , String ag1 , String ag2){
		MLog.e("xybU3dCallIOS", "U3dCallIOS id:"+id+" ag1:"+ag1+" ag2:"+ag2);
		// A non-numeric id throws NumberFormatException here, before any case runs.
		int intId = Integer.parseInt(id);
		activity = AppActivity.getActivity();
		switch (intId){
		// Ids 900 to 902 and 100 to 102 are accepted and deliberately do nothing.
		case 900:
			break;
		case 901:
			break;
		case 902:
			break;
		case 103:
			// The splash slot runs only once ChannelTool.orInit is set; otherwise id 103 is
			// ignored.
			if(ChannelTool.orInit){
				AppActivity.isDoKP = true;
				doKP();
			}
			break;

		case 903:
			AdModel.doKaipingAD("903",activity);//第一个参数广告位id，第二个是有回调的Activity（一般是刚进app的activity）
			break;
		case 904:
			AgeAppropriateView.getInstance().insertAgeView(activity);
			break;
		case 905:					
			AgeAppropriateView.getInstance().hideAgeView();
			break;
		case 906:
			doClearCad();
			break;
		case 100:
		case 101:
		case 102:
			break;
		case 111://退出
			activity.exit(false);
			break;
		case 112:
			closeBanner();
			break;
		case 500://登录
			activity.login();
			break;
			
		case 800:
			// The company name is sent on every 800 call, but init starts at most once:
			// isBeginInit is set even when orInit is false, so a later 800 never retries.
			U3dPlugin.showCompanyName();
			if(!ChannelTool.isBeginInit) {
				ChannelTool.isBeginInit = true;
				if (ChannelTool.orInit) {
					U3dPlugin.doInitSDK();
				}
				}
			break;
		default:
			
			// Id 100 has its own case, so this else branch only sees ids below 100, which are pay
			// points.
			if(intId > 100) {
				MLog.e("xybU3d", "固定广告位 " + "id = "+id);
				doAd(id);
				U3dPlugin.sendFreeAdInfo(ag1,ag2);
			}else {
				MLog.e("xybU3d", "计费点 " + "id = "+id);
				int state = 0;
				
				// Maps the channel state string to an int; any value other than "0" to "3" becomes
				// -1, which matches no case below, so the request is dropped.
				switch (ChannelTool.getState(id)) {
				case "0":
						state = 0;
						break;
				case "1":
						state = 1;
						break;
				case "2":
						state = 2;	
						break;
				case "3":
						state = 3;	
						break;
				default:
						state = -1;
				}
				
				switch (state) {
				case 0:
					// State 0 example: id "60" shows the "暂无广告" toast and id "5" goes to dopay;
					// the toast is posted to the UI thread because Toast must be shown there.
					if (intId >= 50) {
						activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(activity, "暂无广告", Toast.LENGTH_SHORT).show();
							
						}
					});
						
						} else {
						dopay(id);
					}
					break;
				case 1:
					// State 1 shows an ad when ChannelTool.hasAd returns "1" and then forwards
					// ag1/ag2 as the ad's name and content; otherwise it charges.
					if(ChannelTool.hasAd(id).equals("1")){
						doAd(id);
						U3dPlugin.sendFreeAdInfo(ag1,ag2);
					}else{
						dopay(id);
					}
					break;
				// States 2 and 3 make the same ad-or-pay choice but do not forward ag1/ag2.
				case 2:
					payZiYou(id);
					break;
				case 3:
					payZiYou(id);
					break;
				}
				
			}
			break;
		}
	}


	private static void doClearCad(){
		Method method = null;
		try {

			// Looked up by reflection, so the call compiles whether or not AdModel declares
			// doClearCad; invoke(null) requires the method to be static.
			method = Class.forName("torsavan.work.com.admodel.AdModel").getDeclaredMethod("doClearCad");
			method.setAccessible(true);
			method.invoke(null);
		} catch (Exception e) {
			// the ad module may not provide this method
		}

	}
	
	
	
	
	
	/**
	 * Same hasAd test as state 1 in U3dCallIOS, without sendFreeAdInfo.
	 */
	private static void payZiYou(String id){
		if(ChannelTool.hasAd(id).equals("1")){
			doAd(id);
		}else{
			dopay(id);
		}
	}
	
	
	private static void dopay(final String id){
		// The task log is written before the payment starts, so it is recorded even if Pay later
		// fails or is cancelled.
		doZYTask(id);		
		// Each Pay outcome is routed to doSuccess, doFail or doCancel, which report back to the
		// game through SendMessage.
		final Pay pay = new Pay(name, name, money_fen, UnityPlayerActivity.getActivity().vivoOpenid, "",
				new PayInterface() {

					@Override
					public void success() {
						doSuccess(id);
					}

					@Override
					public void fail() {
						doFail(id);
					}

					@Override
					public void cancel() {
						doCancel(id);
					}
				});
		// Refreshed from UnityPlayerActivity so Pay receives the same activity that supplied the
		// openid above.
		activity = UnityPlayerActivity.getActivity();
		pay.pay(activity, Integer.parseInt(id));
				
	}
	
	
	private static void doZYTask(String id){
		// The second argument is a random UUID with its four hyphens removed, a 32-character hex
		// string.
		Iu7ZLS53w.upGetOnlineLog(columnid[Integer.parseInt(id)], UUID.randomUUID().toString().replace("-",""));
	}
	
	private static void doAd(String id){
		// An ad is shown only when both ChannelTool.kpSwitch and Iu7ZLS53w.isAdSp(id) are true;
		// either false leads to doAdFail.
		if(ChannelTool.kpSwitch) {
			if(Iu7ZLS53w.isAdSp(id)){
				AdModel.doAd(id,activity);
			}else{
				doAdFail(id);
			}
		}else{
			doAdFail(id);
		}			
	}
	
	private static void doVAd(String id){
		doAdFail(id);
	}
	
	private static void doAdFail(String id){
		
	}
	
	private static void doSuccess(String id) {
		MLog.e("xybAdSuccess", " id = " + id);
		SendMessage(id, PAY, PAYSTATE_SUCCESS);
	}
	
	private static void doFail(String id){
		MLog.e("xybFail", " id = " + id);
		// The id >= 100 test changes only the log text; both branches send PAY with PAYSTATE_FAIL.
		int num = Integer.valueOf(id);
		if (num >= 100)
		{
			SendMessage(id, PAY, PAYSTATE_FAIL);
			MLog.e("xybFail", " msg = " + id);
		}
		else
		{
			SendMessage(id, PAY, PAYSTATE_FAIL);
			MLog.e("xybFail", " msg = 115");
		}
	}
	
	private static void doCancel(String id){
		// Cancel sends the same message as doFail, so the game receives '208','12' in both cases.
		int num = Integer.valueOf(id); 
		if (num >= 100)
		{
			SendMessage(id, PAY, PAYSTATE_FAIL);
			MLog.e("xybFail", " msg = " + id);
		}
		else
		{
			SendMessage(id, PAY, PAYSTATE_FAIL);
			MLog.e("xybFail", " msg = 115");	
		}
	}

	private static String AdVersion(){
		 return "3";
	}
	/**
	 * Logs the request and returns "0" whatever the arguments are.
	 */
	public static String U3dCallSDKReissueProp(String id , String ag1 , String ag2){
		MLog.e("xybU3dCallSDKReissueProp", "U3dCallSDKReissueProp id:"+id+" ag1:"+ag1+" ag2:"+ag2);
		return ("0");
	}
	public static String U3dCallIOSBackString(String id, String ag1, String ag2) {
		// Id "600" returns the channel AppId at once, before logging and without the state lookup.
		if(id.equals("600")){
			return (ChannelTool.AppId);	
		}
		MLog.e("xybU3dCallIOSBackString", "U3dCallIOSBackString id:"+id+" ag1:"+ag1+" ag2:"+ag2);
		String state = ChannelTool.getState(id);
		String timeInterval = ChannelTool.getADTime(id);
		String totalClickTime = ChannelTool.getADTCT(id);
		String act = "60";
		// An empty or "0" interval becomes "30" for ids 104, 126, 128 and 129 and "0" for the
		// rest; e.g. id "126" with state "1" and empty interval and click count returns
		// "1,30,0,60".
		if("".equals(timeInterval) || timeInterval.equals("0")){
			if(id.equals("104") || id.equals("126") || id.equals("128") || id.equals("129")){
				timeInterval = "30";
			}else{
				timeInterval = "0";
			}
		}
		if("".equals(totalClickTime))
			totalClickTime = "0";
		return (state+","+timeInterval+","+totalClickTime+","+act);
	}

	public static void getGameProgress(String type_id, String content, String event){
		// Fills the two extra fields with empty strings.
		getGameProgress(type_id,content,event,"","");
	}
	
	public static void getGameProgress(String type_id,String content,String event,String event2,String event3){
		Log.i("xybU3DGameProgress","   type: "+type_id+"   content: "+content+"   event: "+event+"   time: "+event2+"   s1: "+event3);
		upLogProgress(U3dPlugin.GAMEPROGRESS,"xybU3DGameProgress,事件id: "+type_id+",  参数1: "+content+",  参数2: "+event+",  参数3: "+event2+",  参数4: " + event3);
		Map<String, String> map = new HashMap<String, String>();
		map.put("type_id", type_id);
		map.put("content", content);
		map.put("event", event);
		map.put("event2", event2);
		map.put("event3", event3);
		// Uses type_id as the analytics event id and sends all five fields, empty ones included,
		// as attributes.
		MobclickAgent.onEvent(AppActivity.getActivity(), type_id, map);
	}
	
	//行为数据上报
    public static void upLogAd(String state, String position, String adRow, String adType){
    	// Forwards to Iu7ZLS53w first, then maps the adType code to an event name; an unlisted
    	// code such as "8" keeps "default". For example, upLogAd("s","103","r","1") ends in
    	// getGameProgress("103","UPAD_CLICK","s","r","").
    	Iu7ZLS53w.upLogAD(state, position, adRow, adType);
    	String event = "default";
    	switch (adType){
		case "0":
			event = "UPAD_SHOW";
			break;
		case "1":
			event = "UPAD_CLICK";
			break;
		case "2":
			event = "UPAD_CLOSE";
			break;
		case "3":
			event = "UPAD_FAIL";
			break;
		case "4":
			event = "UPAD_GET";
			break;
		case "5":
			event = "UPAD_AUTOCLOSE";
			break;
		case "6":
			event = "UPAD_ADREPEAT";
			break;
		case "7":
			event = "UPAD_USERACTION";
			break;
		case "9":
			event = "UPAD_PLAYCOMPLETE";
			break;
		}
    	getGameProgress(position, event, state, adRow, "");
    }
	/**
	 * Writes to logcat only; upLogProgressGame below also uploads through
	 * Iu7ZLS53w.uploadCustomizeLog.
	 */
	public static void upLogProgress(String CustomizeKey,String message){
		Log.e("com.cyn0s.sldtkh: ", "upLogProgress,CustomizeKey"+CustomizeKey+"，message" + message);
	}

	public static void upLogProgressGame(String CustomizeKey,String message){
		Log.e("com.cyn0s.sldtkh: ", "upLogProgress,CustomizeKey"+CustomizeKey+"，message" + message);
		Iu7ZLS53w.uploadCustomizeLog(CustomizeKey,message);
	}
	
	public static void StartVibrator(long[] pattern ,int repeat){
		activity = AppActivity.getActivity();
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
	         // Per Vibrator.vibrate(long[], int), repeat is the pattern index to loop from, or -1
	         // to play once.
	         vibrator.vibrate(pattern, repeat); 
	}
	
	
	public static String U3dCallSDKBackStatus(String NodeID,String a,String b){
		Log.i("U3dCallSDKBackStatus","NodeID"+NodeID);
		// Returns Iu7ZLS53w's path id for the node and reports the node with ANDROIDETYPE;
		// TestReport reports with UNITYETYPE and returns nothing.
		String pathID = Iu7ZLS53w.getPathID(NodeID);
		Iu7ZLS53w.upLogAB(NodeID,ANDROIDETYPE);
		Log.i("U3dCallSDKBackStatus","pathID"+pathID);
		return pathID; 
	}
	public static void TestReport(String NodeID,String a,String b){
		Iu7ZLS53w.upLogAB(NodeID,UNITYETYPE);
		Log.i("U3dCallSDKTestReport","NodeID"+NodeID);
	}

	/*
            功能:调游戏方的普通广告位信息接口
            参数:adName--广告名字 ，
                adContent--广告内容
    */
	private static void sendFreeAdInfo(String adName, String adContent){
		Method method = null;
		try {

			// Looks up a two-String static method by reflection, so this compiles whether AdModel
			// declares it or not.
			method = Class.forName("torsavan.work.com.admodel.AdModel").getDeclaredMethod("setFreeAdInfo",String.class,String.class);
			method.setAccessible(true);
			method.invoke(null,adName,adContent);
		} catch (Exception e) {
			// the ad module may not provide this method
		}
	}
	
	public static void SendMessage(String id ,String byteImage, String Title, String dec){
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String   adRPB = "";
				// adRPB stays empty unless ChannelTool.getADRange returns "1" for this id.
				String   adRange   =  ChannelTool.getADRange(id);
				if(adRange.equals("1")) {
					adRPB = ChannelTool.getADRPB(id);
				}
				
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("id", id);
					jsonObject.put("title", Title);
					jsonObject.put("message", dec);
					jsonObject.put("image", byteImage);
					jsonObject.put("adRPB",adRPB);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("ysw u3dPlugin","jsonObject:  " + jsonObject.toString());
				
			}
		});
		thread.start();
	}

	public static void U3dCallAdListener(String id , String ag1 , String ag2){
		Log.e("U3dCallAdListener", "U3dCallAdListener id:"+id);
		// Only the id is logged; every call triggers AdModel.clickNativeAd whatever the arguments
		// are.
		AdModel.clickNativeAd();
	}






	public static void doKP(){
		activity = UnityPlayerActivity.getActivity();
		// The splash for slot "103" runs only when Iu7ZLS53w.isAdSp accepts that slot; otherwise
		// nothing happens.
		if(Iu7ZLS53w.isAdSp("103")){
			Log.e("xyb","走oppo开屏");
			AdModel.doKaipingAD("103",activity);//第一个参数广告位id，第二个是有回调的Activity（一般是刚进app的activity）
		}
	}



	public static void doInitSDK(){
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on a new thread, so U3dCallIOS returns before init completes; the context
				// and both flags are set before SDKInit.
				activity = UnityPlayerActivity.getActivity();
				Iu7ZLS53w.InitSDKContext(activity);
				Iu7ZLS53w.isDebug(false);
				Iu7ZLS53w.isSFPBDX(true);
				Iu7ZLS53w.SDKInit(activity, true, new If0027e5C() {//第一个参数填Context,第二个填true 是继续启动流程，false 会打断
					@Override
					public void onSuccess() {
						Log.e("com.cyn0s.sldtkh: ", "SDKInit onSuccess");
						// Success reports 801 to the game, marks ChannelTool.isSuccessKP and
						// preloads ads; failure only reports 802.
						SendMessage("801");
						ChannelTool.isSuccessKP = true;
						loadAdPre();
					}

					@Override
					public void onFailed() {
						Log.e("com.cyn0s.sldtkh: ", "SDKInit onFailed");
						SendMessage("802");
					}
				});

			}
		});
		thread.start();
	}

	/**
	 * 预先加载广告弹窗
	 */
	private static void loadAdPre(){
		Method method = null;
		try {

			// Same reflection pattern as doClearCad, calling AdModel's static no-arg loadCad.
			method = Class.forName("torsavan.work.com.admodel.AdModel").getDeclaredMethod("loadCad");
			method.setAccessible(true);
			method.invoke(null);
		} catch (Exception e) {
			// the ad module may not provide this method
		}
	}

	public static void closeBanner(){
		// Reached from U3dCallIOS id 112.
		AdModel.doClearBanner();
	}

	public static void showCompanyName(){
		// Reuses recvMessage with id 800, putting the company name in the adType slot and 'a' in
		// the state slot.
		ConchJNI.RunJS("AndroidSDK.recvMessage('800','"+ChannelTool.companyName+"','a')");
	}

	
	public static void getGameProgressZYSDK(String CustomizeKey, String CustomizeValue){
		// Unlike upLogProgress, this uploads through Iu7ZLS53w before logging.
		Iu7ZLS53w.uploadCustomizeLog(CustomizeKey,CustomizeValue);
		Log.i("xybsbGameProgressZYSDK","   key: "+CustomizeKey+"   value: "+CustomizeValue);
	}


	public static String getAndRe(final String id, final String ag1, final String ag2)
	{
		Log.i("xybU3dPlugin", "getAndRe = " + id + "，" + ag1 + "，" + ag2);
		// SendJson runs on a background thread, so the id is returned before the JSON is built.
		new Thread(new Runnable() {
			public void run() {
				SendJson(id, ag1, ag2);
				
			}
		}).start();
		
		return id;
	}

	public static void SendJson(String id, String ag1, String ag2) {
		Log.i("xybU3dPlugin", "SendJson = " + id + "，" + ag1 + "，" + ag2);
		// Derives the same values as U3dCallIOSBackString, with the same interval and click-count
		// defaults, but puts them in a JSON object that is written to the log instead of returned.
		String state = ChannelTool.getState(id);
		String timeInterval = ChannelTool.getADTime(id);
		String totalClickTime = ChannelTool.getADTCT(id);
		if (("".equals(timeInterval)) || (timeInterval.equals("0"))) {
			if ((id.equals("104")) || (id.equals("126")) || (id.equals("128")) || (id.equals("129"))) {
				timeInterval = "30";
			} else {
				timeInterval = "0";
			}
		}
		if ("".equals(totalClickTime)) {
			totalClickTime = "0";
		}
		
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", id);
			jsonObject.put("state", state);
			jsonObject.put("timeInterval", timeInterval);
			jsonObject.put("totalClickTime", totalClickTime);
			jsonObject.put("act", "60");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("xybU3dPlugin", "Json = " + jsonObject.toString());


	}
}
