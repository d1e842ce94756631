/*
 * Runs one purchase per pay call. The index picks the same entry from the name, description and
 * price arrays, and these go to VivoUnionSDK.pay with the stored openid and extra info. The SDK's
 * result code is turned into exactly one call on the PayInterface.
 */
package com.dorronix.sdk;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * A purchase through vivo billing: item index of the name, description and price (in fen)
 * tables, for the logged-in openid. The billing result is mapped to success, fail or cancel.
 */
public class Pay {
	
	private String[] names;
	private String[] descs;
	private String[] prices;
	private String openid;
	private String extInfo;
	private PayInterface callback;
	
	public Pay(String[] names, String[] descs, String[] prices, String openid, String extInfo, PayInterface callback){
		this.names = names;
		this.descs = descs;
		this.prices = prices;
		this.openid = openid;
		this.extInfo = extInfo;
		this.callback = callback;
	}
	
	public void pay(Activity activity, int index){
		// index must be valid in all three arrays.
		VivoUnionSDK.pay(activity, names[index], descs[index], prices[index], openid, extInfo, new VivoPayCallback() {
			@Override
			public void onVivoPayResult(int code) {
				// Any code other than success or cancel counts as a failure.
				if(code == VivoUnionSDK.PAY_SUCCESS){
					callback.success();
				}else if(code == VivoUnionSDK.PAY_CANCEL){
					callback.cancel();
				}else{
					callback.fail();
				}
			}
		});
	}
}
