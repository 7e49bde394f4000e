/*
 * Hosts the admin web page in a WebView once the user is signed in. On start it signs in at once
 * when the stored flag says so, otherwise it opens the login screen for a result, and a RESULT_OK
 * answer leads to the same sign-in. Sign-in posts the device details and loads the web login page
 * with the stored token. The page asks for order slips through the AndroidPrint bridge, which
 * opens the slip screen with the page's data.
 */
package com.lorlenix.admin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlenix.admin.utils.AsyncTaskCallback;
import com.lorlenix.admin.utils.AsyncTaskPost;
import com.lorlenix.admin.utils.Common;
import com.lorlenix.admin.utils.Utils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MainActivity extends Activity {
    private static String TAG = "MainActivity";
    private static final int REQUEST_LOGIN = 1;

    private Context mContext;
    private WebView webview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        mContext = this;

        webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        // Page scripts reach the bridge as AndroidPrint, so a call like AndroidPrint.print(json)
        // lands in PrintBridge.print.
        webview.addJavascriptInterface(new PrintBridge(), "AndroidPrint");

        // Comparing from the literal side means a missing or any other stored value simply counts
        // as signed out.
        if ("true".equals(SharedPreference.getPref(mContext, "isLogin"))) {
            login();
        } else {
            startActivityForResult(new Intent(mContext, LoginActivity.class), REQUEST_LOGIN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            // Any answer but RESULT_OK, such as backing out of the login screen, closes the app.
            if (resultCode == Activity.RESULT_OK) {
                login();
            } else {
                finish();
            }
        }
    }

    /**
     * 디바이스 정보 업데이트 후 웹 로그인 (관리자 메인으로 이동)
     */
    private void login() {
        String loginToken = SharedPreference.getPref(mContext, "loginToken");

        // The device-info answer is only logged, and the web sign-in below is not tied to its
        // success or failure.
        AsyncTaskPost postAsyncTask = new AsyncTaskPost(mContext, false, new AsyncTaskCallback() {
            @Override
            public void onTaskDone(String result) {
                Log.e(TAG, "updateDeviceInfo: " + result);
            }

            @Override
            public void onTaskFail(String errMessage) {
                Log.e(TAG, "message= " + errMessage);
            }
        });
        ArrayList<NameValuePair> post = new ArrayList<NameValuePair>();
        post.add(new BasicNameValuePair("loginToken", loginToken));
        post.add(new BasicNameValuePair("deviceId", Utils.getDeviceId(mContext)));
        post.add(new BasicNameValuePair("osType", "A"));
        postAsyncTask.execute(Common.DEVICE_INFO_API, post, null);

        // Both the token and the return address are encoded so their characters cannot break the
        // query string.
        webview.loadUrl(Common.LOGIN_URL + "?loginToken=" + Uri.encode(loginToken)
                + "&returnUrl=" + Uri.encode(Common.START_URL));
    }

    /**
     * 웹 페이지에서 주문서 출력 요청
     */
    class PrintBridge {
        /**
         * Called by the page on a WebView background thread; the data string is handed unchanged
         * to the slip screen as the "data" extra.
         */
        @JavascriptInterface
        public void print(String data) {
            Intent intent = new Intent(mContext, OrderPaper.class);
            intent.putExtra("data", data);
            startActivity(intent);
        }
    }
}
