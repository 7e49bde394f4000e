/*
 * Login screen for an admin account. It restores saved credentials when auto-login was checked,
 * requires both fields to be non-empty, and posts them with the device id to the login API through
 * AsyncTaskPost. loginOK handles the reply: on header code 0000 it stores the login token and
 * login flag in SharedPreference, saves or clears the credentials according to the checkbox, and
 * returns RESULT_OK to the caller. Opening the screen clears any stored token, so the user counts
 * as logged out until a login succeeds. Separate buttons open AddShopActivity and Agree_Activity.
 */
package com.lorlenix.admin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.lorlenix.admin.utils.AsyncTaskCallback;
import com.lorlenix.admin.utils.AsyncTaskPost;
import com.lorlenix.admin.utils.Common;
import com.lorlenix.admin.utils.Utils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {

    private Context mContext;

    private Button btnLogin     = null;
    private Button btnAddShop   = null;
    private EditText txtId      = null;
    private EditText txtPassword  = null;
    private CheckBox chkAutoLogin = null;
    /**
     * Copied from the text fields at submit time and kept so loginOK can save exactly what was
     * sent once the reply arrives.
     */
    String strId        = null;
    String strPassword  = null;
    /**
     * 자동로그인체크 유무 변수
     */
    public boolean  chkAuto = false;

    private static String TAG = "LoginActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dims whatever lies behind this window to 70 percent through a new set of window
        // attributes.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.7f;
        getWindow().setAttributes(layoutParams);
        /* 타이틀바 없애기 */
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        /* 화면 켜짐 유지 */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        /* Fullscreen 모드 설정하기 */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_login);

        /** 컨텍 초기화 */
        mContext = this;


        txtId           = findViewById(R.id.txtId);
        txtPassword     = findViewById(R.id.txtPassword);
        btnLogin        = findViewById(R.id.btn_login);
        btnAddShop      = findViewById(R.id.btn_add_shop);
        chkAutoLogin    = findViewById(R.id.chkAutoLogin);

        /** 자동로그인 체크박스 초기화 */
        Boolean autoLogin = SharedPreference.getPref(mContext,"autoLogin").equals("true");
        // Only the exact stored string true checks the box; any other stored value leaves it
        // unchecked.
        chkAutoLogin.setChecked(autoLogin);

        /** 셰어드 프리퍼런스 값 로그인 초기화 */
        SharedPreference.setPref(mContext, "loginToken" ,"");
        // Resetting the token and flag here means every visit to this screen logs the user out,
        // even when auto-login then fills in the fields.
        SharedPreference.setPref(mContext, "isLogin"    ,"false");
        // Auto-login only fills in the fields; the user still has to press the login button.
        if(autoLogin) {
            txtId.setText(SharedPreference.getPref(mContext,"adminId"));
            txtPassword.setText(SharedPreference.getPref(mContext,"adminPwd"));
        }

        // One shared listener handles both the login and agreement buttons, choosing by view id.
        btnLogin.setOnClickListener(click_listener);
        findViewById(R.id.btnAgree).setOnClickListener(click_listener);

        /** 아이디 텍스트 변경 감시 */
        txtId.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s)
            {
            }
            public void beforeTextChanged(CharSequence s, int start,int count, int after)
            {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // An emptied field turns red and any text restores the normal box, so the red
                // state left by a failed submit clears as soon as the user types.
                if(s.length() <= 0){
                    txtId.setBackgroundResource(R.drawable.img_red_dialog_box);
                }
                else{
                    txtId.setBackgroundResource(R.drawable.img_edit_box);

                }
            }
        });

        /** 패스워드 텍스트 변경 감시 */
        txtPassword.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s)
            {
            }
            public void beforeTextChanged(CharSequence s, int start,int count, int after)
            {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if(s.length() <= 0){
                    txtPassword.setBackgroundResource(R.drawable.img_red_dialog_box);
                }
                else{
                    txtPassword.setBackgroundResource(R.drawable.img_edit_box);

                }
            }
        });

        btnAddShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, AddShopActivity.class);
                startActivity(intent);
            }
        });
    }

    /** 버튼 클릭 이벤트 */
    private View.OnClickListener click_listener  = new View.OnClickListener() {
        public void onClick(View v) {

            if(v.getId()  == R.id.btn_login) {

                // The field values and the checkbox state are captured at click time, and loginOK
                // uses these copies when the reply comes back.
                strId                   = txtId.getText().toString();
                strPassword             = txtPassword.getText().toString();
                chkAuto    = chkAutoLogin.isChecked();

                // An empty id shakes the id field first; the password is checked only when an id
                // is present, so each tap flags at most one field.
                if("".equals(strId)) {
                    startShakeEditTextAnimation(txtId);
                } else if("".equals(strPassword)) {
                    startShakeEditTextAnimation(txtPassword);
                } else {

                    // The true flag and the callback go to AsyncTaskPost; onTaskDone passes the
                    // raw reply to loginOK and onTaskFail shows the failure message as a toast.
                    AsyncTaskPost postAsyncTask = new AsyncTaskPost(mContext, true,
                            new AsyncTaskCallback() {
                @Override
                public void onTaskDone(String data) {
                    loginOK(data);
                }

                @Override
                public void onTaskFail(String message) {
                    Log.e(TAG , "message= " + message);
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
            });

                    String deviceId = Utils.getDeviceId(mContext);
                    ArrayList<NameValuePair> post = new ArrayList<NameValuePair>();
                    post.add(new BasicNameValuePair("adminId",strId));
                    post.add(new BasicNameValuePair("adminPwd",strPassword));
                    post.add(new BasicNameValuePair("deviceId",deviceId));
                    // The form sends four pairs: adminId, adminPwd, the device id from
                    // Utils.getDeviceId, and osType fixed at A.
                    post.add(new BasicNameValuePair("osType","A"));
                    postAsyncTask.execute(Common.LOGIN_TOKEN_API,post,null);
                }
            }
            else if(v.getId() == R.id.btnAgree) {
                Intent intent = new Intent(LoginActivity.this, Agree_Activity.class);
                startActivity(intent);

            }

        }
    };

    /**
     * 로그인 결과
     * **/
    public void loginOK(String data){
        Log.e(TAG , "loginOK");

        try {
            // Expects a reply with header.code and, on success, body.loginToken; if either is
            // missing, a JSONException is thrown and the server-error toast is shown.
            JSONObject objData  = new JSONObject(data);

            String  result    = objData.getJSONObject("header").getString("code");
            // Any code other than 0000 is treated as wrong credentials and keeps the screen open.
            if("0000".equals(result)) {
                Log.e(TAG , "code: 0000");
                String loginToken = objData.getJSONObject("body").getString("loginToken");

                SharedPreference.setPref(mContext, "isLogin" , "true");
                SharedPreference.setPref(mContext, "loginToken" ,loginToken);


                Log.e(TAG , "chkAuto: " + chkAuto);
                // With auto-login checked, the id, the password and the autoLogin flag are stored
                // for the next visit; when it is unchecked, all three are reset so onCreate fills
                // in nothing.
                if(chkAuto) {
                    Log.e(TAG , "save strId");
                    SharedPreference.setPref(mContext, "adminId"  ,strId);
                    Log.e(TAG , "adminId saved: " + !"".equals(SharedPreference.getPref(mContext,"adminId")));
                    SharedPreference.setPref(mContext, "adminPwd", strPassword);
                    SharedPreference.setPref(mContext, "autoLogin", "true");
                }else{
                    SharedPreference.setPref(mContext, "adminId"  ,"");
                    SharedPreference.setPref(mContext, "adminPwd", "");
                    SharedPreference.setPref(mContext, "autoLogin", "false");
                }

                // An empty result intent with RESULT_OK tells the launching activity that login
                // succeeded before this screen closes.
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                Toast.makeText(mContext, "로그인에 실패 했습니다. 아이디와 비밀번호를 확인해 주세요.", Toast.LENGTH_SHORT).show();
            }

        }catch(JSONException e){
            e.printStackTrace();
            Toast.makeText(mContext, "서버 오류 입니다. 관리자에게 문의 하세요..", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        Log.e(TAG , "onResume");

        super.onResume();
    }



    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 에니메이션
     * */
    public void startShakeEditTextAnimation(EditText editText){
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);

        // Turns the field red as well as shaking it; the text watcher restores the normal box when
        // text is entered.
        editText.setBackgroundResource(R.drawable.img_red_dialog_box);
        editText.startAnimation(shake);
    }

}
