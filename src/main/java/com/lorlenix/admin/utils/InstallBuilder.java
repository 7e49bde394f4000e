/*
 * Checks the server for a newer app build and, with the user's consent, downloads it and launches
 * its installation, reporting each outcome as an integer code to InstallBuilderListener.
 * Constructing the object starts the chain: checkVersion fetches the version API, versionCheck
 * compares the server versionCode with the installed one, alertApkDown asks the user,
 * Download_apkFile streams the APK to Common.saveBasePath under Common.downApkName, and installAPK
 * opens the package installer on that same file. Codes sent: 9000 when no update is needed, 8000
 * when the user declines, 1000 once the installer is started, and 9001 for request, response or
 * download failures.
 */
package com.lorlenix.admin.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.lorlenix.admin.Interface.InstallBuilderListener;
import com.lorlenix.admin.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallBuilder {
    private String TAG = InstallBuilder.class.getSimpleName();

    private Context mContext;
    private InstallBuilderListener mInstallBuilderListener;

    /**
     * The listener is stored before checkVersion is called because every result path of the check
     * calls it, and the check begins inside the constructor.
     */
    public InstallBuilder(Context ctx,InstallBuilderListener listener) {
        this.mContext = ctx;
        this.mInstallBuilderListener = listener;
        this.checkVersion();
    }

    //버전 체크
    private void checkVersion() {
        AsyncTaskGet getAsyncTask = new AsyncTaskGet(mContext, true, new AsyncTaskCallback() {

            @Override
            public void onTaskDone(String result) {
                Log.e(TAG, "updateDeviceInfo: " + result);
                versionCheck(result);
            }

            @Override
            public void onTaskFail(String errMessage) {
                Log.e(TAG, "message= " + errMessage);
                Toast toast = Toast.makeText(mContext, errMessage, Toast.LENGTH_SHORT);
                toast.show();
                // Network or server failures from AsyncTaskGet end the flow with 9001 after a
                // short toast.
                mInstallBuilderListener.onInstallStateResult(9001);

            }
        });
        getAsyncTask.execute(Common.VERSION_API);
    }

    //버전 체크 중요
    private void versionCheck(String result) {
        Log.e(TAG, "loginOK : " + result);
        try {
            JSONObject objData = new JSONObject(result);
            // The response must carry header.code equal to 0000; any other code yields 9001, and a
            // missing key throws JSONException, which also yields 9001.
            if ("0000".equals(objData.getJSONObject("header").getString("code"))) {
                Log.e(TAG, "code: 0000");
                JSONObject appInfo = objData.getJSONObject("body").getJSONObject("appInfo");
                String versionCode = appInfo.getString("versionCode");
                final String downloadUrl = appInfo.getString("downloadUrl");
                // If the package lookup fails this stays 0, so any positive server versionCode
                // prompts an update.
                int nowVersionCode = 0;
                try {
                    PackageInfo packageInfo = mContext.getPackageManager()
                            .getPackageInfo(mContext.getPackageName(), 0);

                    nowVersionCode = packageInfo.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // An empty versionCode skips both branches, so the listener receives no code on
                // that path.
                if (versionCode != null && !"".equals(versionCode)) {
                    // Example: server 12 against installed 11 opens the download dialog; server 11
                    // or lower reports 9000.
                    if (Integer.parseInt(versionCode) > nowVersionCode) {
                        alertApkDown(downloadUrl);
                    } else {
                        mInstallBuilderListener.onInstallStateResult(9000);
                    }
                }
            } else {
                mInstallBuilderListener.onInstallStateResult(9001);
            }
        } catch (JSONException e1) {
            mInstallBuilderListener.onInstallStateResult(9001);
            e1.printStackTrace();
        }
    }

    /**
     * apk 설치 사용자 선택 창
     *
     * @param apkUrl
     */
    private void alertApkDown(final String apkUrl) {
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

        alert.setIcon(R.drawable.ic_launcher);
        alert.setTitle(mContext.getString(R.string.str_version_title));
        alert.setMessage(mContext.getString(R.string.str_version_message));
        alert.setPositiveButton(mContext.getString(R.string.str_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The download is started before the dialog closes; its result reaches the
                // listener later through the download task.
                Download_apkFile(apkUrl);
                dialog.dismiss();
            }
        });
        alert.setNegativeButton(mContext.getString(R.string.str_cancle), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.dismiss();
                mInstallBuilderListener.onInstallStateResult(8000);
            }
        });
        alert.show();
    }

    /**
     * apk 파일 다운로드
     *
     * @param apkUrl
     */
    public void Download_apkFile(final String apkUrl) {
        final ProgressDialog mProgressDialog = new ProgressDialog(mContext);

        mProgressDialog.setMessage(mContext.getString(R.string.str_downloding));
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMax(100);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        // The task's UI-thread callbacks drive the progress dialog while doInBackground writes the
        // file.
        final AsyncTask<Void, Integer, Void> mTask = new AsyncTask<Void, Integer, Void>() {

            @Override
            protected void onPreExecute() {
                mProgressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // starting MyTask of download file
                try {
                    URL url = new URL(apkUrl);

                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // this will be useful to display download percentage
                    // might be -1: server did not report the length
                    int fileLength = connection.getContentLength();

                    Log.e("ANDRO_ASYNC", "Lenght of file: " + fileLength);

                    // download the file
                    InputStream input = new BufferedInputStream(url.openStream());

                    // Any earlier download at this path is overwritten; installAPK rebuilds the
                    // same path to find the file.
                    File file = new File(Common.saveBasePath, Common.downApkName);
                    OutputStream output = new FileOutputStream(file);

                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // 다운로드 progressBar
                        if (fileLength > 0) {
                            // Percent done is computed in long arithmetic: 512 of 2048 bytes gives
                            // 25; with an unknown length (-1) no progress is published and the bar
                            // stays at 0.
                            publishProgress((int) (total * 100 / fileLength));
                        }

                        // writing data to file
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();

                } catch (Exception e) {
                    // 받다 만 파일은 설치하지 않는다: onPostExecute 대신 onCancelled
                    cancel(false);
                }
                // Whether onPostExecute or onCancelled runs next depends on whether cancel was
                // called above.
                return null;
            }

            @Override
            protected void onProgressUpdate(Integer... progress) {
                Log.e(TAG, "progress[0] : " + progress[0]);
                mProgressDialog.setProgress(progress[0]);
            }

            @Override
            protected void onPostExecute(Void result) {
                mProgressDialog.dismiss();
                // Installation starts only after a download that finished without an exception.
                installAPK();
            }

            @Override
            protected void onCancelled() {
                mProgressDialog.dismiss();
                // Reached after a failed download, so no install is attempted and the flow ends
                // with 9001.
                mInstallBuilderListener.onInstallStateResult(9001);
            }
        };
        mTask.execute();
    }

    /**
     * apk 파일 설치
     */
    public void installAPK() {
        Log.e("InstallApk", "Start");
        File apkFile = new File(Common.saveBasePath, Common.downApkName);
        Intent installIntent = new Intent(Intent.ACTION_VIEW);

        // A file Uri with the package-archive MIME type lets the system package installer handle
        // the intent.
        installIntent.setDataAndType(Uri.fromFile(apkFile),
                "application/vnd.android.package-archive");

        // 설치 화면을 여는 인텐트를 실행한다.
        mContext.startActivity(installIntent);
        // 1000 is sent right after the installer screen is launched, not after installation
        // completes, since startActivity returns without waiting.
        mInstallBuilderListener.onInstallStateResult(1000);
    }


}
