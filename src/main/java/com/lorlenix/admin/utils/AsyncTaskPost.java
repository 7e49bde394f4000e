/*
 * Runs one form POST off the UI thread and reports its outcome through AsyncTaskCallback, with the
 * same dialog handling and result routing as the GET task. execute must receive the URL first and
 * an ArrayList of NameValuePair second; doInBackground logs the URL and each field name, then
 * sends the list with HttpUtil.POST.
 */
package com.lorlenix.admin.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;

import com.lorlenix.admin.CustomProgressDialog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class AsyncTaskPost extends AsyncTask<Object, Integer, String> {

    private Context mContext;
    private CustomProgressDialog customProgressDialog;
    private Boolean isDialogShow;
    private AsyncTaskCallback mCallback;

    public AsyncTaskPost(Context context, Boolean isDialog, AsyncTaskCallback callback) {
        this.mCallback = callback;
        this.mContext = context;
        this.isDialogShow = isDialog;
        customProgressDialog = new CustomProgressDialog(mContext);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customProgressDialog.setCancelable(false);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (isDialogShow) {
            customProgressDialog.show();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

    }

    @Override
    protected String doInBackground(Object... params) {
        String url = (String) params[0];
        // The list is cast without a check, so callers must pass exactly this type as the second
        // execute argument.
        ArrayList<NameValuePair> post = (ArrayList<NameValuePair>) params[1];
        String result = null;
        try {
            Log.e("url", "url : " + url);
            for (int i = 0; i < post.size(); i++) {
                Log.e("post", post.get(i).getName()); // 값(비밀번호 포함)은 남기지 않는다
            }
            result = HttpUtil.POST(url, post);
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    protected void onPostExecute(String str) {
        if (customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
        }
        // A null result covers both an exception during the request and a null return from
        // HttpUtil.POST.
        if (str == null) {
            mCallback.onTaskFail("서버 오류 입니다. 관리자에게 문의 하세요..");
        } else if ("CHECKNETWORK".equals(str)) {
            mCallback.onTaskFail("네트워크 상태가 원활 하지 않습니다. \n네트워크 상태 확인 후 다시 시도해 주세요.");
        } else {
            mCallback.onTaskDone(str);
        }
    }


    @Override
    protected void onCancelled() {
        // Cancellation dismisses the dialog but calls neither callback method, so callers get no
        // result.
        super.onCancelled();
        if (customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
        }
    }
}
