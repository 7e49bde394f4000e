/*
 * Static helpers that write and read string values in the private preferences file
 * "dadameimeiadmin". Writes are committed synchronously, and reading a missing key yields an empty
 * string.
 */
package com.lorlenix.admin;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference{
	
	private static SharedPreferences pref;
	private static SharedPreferences.Editor editor;
	
	//프레프런스 저장
	public static void setPref(Context context, String key, String value){
		
		pref = context.getSharedPreferences("dadameimeiadmin", Context.MODE_PRIVATE);

		editor = pref.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	//프레퍼런스 조회
	public static String getPref(Context context, String key){
	
		pref = context.getSharedPreferences("dadameimeiadmin", Context.MODE_PRIVATE);
		
		// The default value makes an absent key indistinguishable from one stored as "".
		return pref.getString(key, "");
		
	}
	
}
