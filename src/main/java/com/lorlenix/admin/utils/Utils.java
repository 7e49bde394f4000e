/*
 * Returns a stable device identifier, derived once from telephony and Android IDs and then cached
 * in SharedPreference under deviceId.
 */
package com.lorlenix.admin.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lorlenix.admin.SharedPreference;

import java.util.UUID;

public class Utils {
	
	public static String getDeviceId(Context mContext){
		
		String deviceId = SharedPreference.getPref(mContext, "deviceId");
		
		if("".equals(deviceId)){
			final TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
	
			final String tmDevice, tmSerial, androidId;
			// Prefixing with an empty string turns a null into "null", so hashCode never sees
			// null.
			tmDevice = "" + tm.getDeviceId();
			tmSerial = "" + tm.getSimSerialNumber();
	
			androidId = "" + Settings.Secure.getString(mContext.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	
			// The most significant half is the ANDROID_ID hash; the least significant half packs
			// the device hash high and the masked SIM serial hash low.
			UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
			deviceId = deviceUuid.toString();
	
			Log.e("utils", "tmDevice :" + tmDevice);
			Log.e("utils", "tmSerial :" + tmSerial);
			Log.e("utils", "androidId :" + androidId);
			Log.e("utils", "deviceId :" + deviceId);
			
			SharedPreference.setPref(mContext, "deviceId", deviceId);
		}
		
		
		return deviceId;
		
	}

}
