/*
 * Holds shared storage and server address settings.
 */
package com.lorlenix.admin.utils;

import android.os.Environment;

public class Common {

    /**
     * Directory where InstallBuilder writes, and later installs from, the downloaded APK.
     */
    public static String saveBasePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String downApkName = "shopAdminArchive.apk";

    /**
     * Read once at class load; the final URLs below are built from it then, so reassigning this
     * field later leaves them unchanged.
     */
    public static String BASE_URL = System.getProperty("shop.baseUrl", "https://shop.example");
    public static final String START_URL = BASE_URL + "/admin/main";
    public static final String LOGIN_URL = BASE_URL + "/admin/app/appLoginProc"; // 로그인 처리
    public static final String LOGIN_TOKEN_API = BASE_URL + "/api/admin/getLoginToken"; // 로그인 토큰 가져오기
    public static final String DEVICE_INFO_API = BASE_URL + "/api/admin/updateDeviceInfo";//디바이스 정보 업데이트
    public static final String VERSION_API = BASE_URL + "/api/admin/intro?osType=A";//버전 체크
}
