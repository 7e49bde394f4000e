// Stand-in for the push SDK's PushManager, which no registry serves. It only records that work
// was started and with which key; it talks to no push server.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    public static String startedApiKey;

    public static void startWork(Context context, int loginType, String apiKey) {
        startedApiKey = apiKey;
    }
}
