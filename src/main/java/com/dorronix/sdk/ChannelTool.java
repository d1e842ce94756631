/*
 * Holds the channel's global flags and answers per-id settings from the raw channel file. Every
 * getter goes through getSetting, which on first use parses the file into a map from the first
 * column to the row's fields, then indexes that row. The map is built once and kept for the life
 * of the process.
 */
package com.dorronix.sdk;

import java.util.HashMap;
import java.util.Map;

import com.bengpaodeguodongren.vivo.R;

import demo.AppActivity;

/**
 * The channel's switches, and the settings of each billing point and ad slot, read from
 * res/raw/channel.csv (id,state,hasAd,adTime,adTCT,adRange,adRPB). An id or a field that the
 * file lacks gives "".
 */
public class ChannelTool {
	
	public static boolean orInit = true;
	public static boolean isBeginInit = false;
	public static boolean kpSwitch = true;
	public static boolean isSuccessKP = false;
	public static boolean showYS = true;
	public static boolean isOverseas = false;
	public static String AppId = "10000001";
	public static String appName = "游戏";
	public static String companyName = "游戏开发商";
	
	private static Map<String, String[]> settings;
	
	public static String getState(String id){
		return getSetting(id, 1);
	}
	
	public static String hasAd(String id){
		return getSetting(id, 2);
	}
	
	public static String getADTime(String id){
		return getSetting(id, 3);
	}
	
	public static String getADTCT(String id){
		return getSetting(id, 4);
	}
	
	public static String getADRange(String id){
		return getSetting(id, 5);
	}
	
	public static String getADRPB(String id){
		return getSetting(id, 6);
	}
	
	/**
	 * synchronized so that concurrent first callers still parse the file only once.
	 */
	private static synchronized String getSetting(String id, int field){
		if(settings == null){
			settings = new HashMap<String, String[]>();
			// Reads the whole resource as text through AppActivity and splits it into lines, so
			// the running activity must exist on first use.
			String[] lines = AppActivity.getString(AppActivity.getActivity().getResources().openRawResource(R.raw.channel)).split("\n");
			// the first line names the fields
			for(int i = 1; i < lines.length; i++){
				// The -1 keeps trailing empty fields. A row "7,1,0,30,0,60," still has seven
				// fields, so getADRPB("7") gives "" and getADTime("7") gives "30". If an id is
				// repeated, its last row wins.
				String[] fields = lines[i].split(",", -1);
				settings.put(fields[0], fields);
			}
		}
		String[] fields = settings.get(id);
		if(fields == null || fields.length <= field){
			return "";
		}
		return fields[field];
	}
}
