/*
 * Runs the splash screen: it starts the push service, plays sixteen frame animations built from
 * four introani drawables, and asks InstallBuilder for an install state. A result of 1000 closes
 * the screen; any other result schedules myRunnable one second later on myHandler. The runnable
 * stops every animation and calls checkDevice. If Wi-Fi or mobile data is connected, checkDevice
 * opens MainActivity and finishes; otherwise it shows a dialog whose button closes the screen.
 */
package com.lorlenix.admin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.baidu.android.pushservice.PushManager;
import com.lorlenix.admin.Interface.InstallBuilderListener;
import com.lorlenix.admin.utils.InstallBuilder;
import com.lorlenix.admin.utils.PushUtils;

public class IntroActivity extends Activity {
    private static String TAG = "IntroActivity";

    /**
     * There is one field per ImageView so myRunnable can stop each animation that onCreate
     * started; all sixteen are assigned before any runnable is posted.
     */
    private AnimationDrawable frameAnimation1 = null;
    private AnimationDrawable frameAnimation2 = null;
    private AnimationDrawable frameAnimation3 = null;
    private AnimationDrawable frameAnimation4 = null;
    private AnimationDrawable frameAnimation5 = null;
    private AnimationDrawable frameAnimation6 = null;
    private AnimationDrawable frameAnimation7 = null;
    private AnimationDrawable frameAnimation8 = null;
    private AnimationDrawable frameAnimation9 = null;
    private AnimationDrawable frameAnimation10 = null;
    private AnimationDrawable frameAnimation11 = null;
    private AnimationDrawable frameAnimation12 = null;
    private AnimationDrawable frameAnimation13 = null;
    private AnimationDrawable frameAnimation14 = null;
    private AnimationDrawable frameAnimation15 = null;
    private AnimationDrawable frameAnimation16 = null;

    private Context mContext;
    /**
     * This field is initialised when the activity is constructed on the main thread, so posted
     * runnables run there, where touching views and starting activities is allowed.
     */
    Handler myHandler = new Handler();
    private CheckDevic cwm; // 클래스 선언

    Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            // 이 함수는 딜레이이후 인텐트를 호출한다.
            if(isFinishing()){ // 그 사이 뒤로가기로 끝난 화면은 아무것도 열지 않는다.
                return;
            }

            // Stops every frame animation before leaving so none keeps cycling behind the next
            // screen or the alert.
            frameAnimation1.stop();
            frameAnimation2.stop();
            frameAnimation3.stop();
            frameAnimation4.stop();
            frameAnimation5.stop();
            frameAnimation6.stop();
            frameAnimation7.stop();
            frameAnimation8.stop();
            frameAnimation9.stop();
            frameAnimation10.stop();
            frameAnimation11.stop();
            frameAnimation12.stop();
            frameAnimation13.stop();
            frameAnimation14.stop();
            frameAnimation15.stop();
            frameAnimation16.stop();

            checkDevice();
        }
    };

    /**
     * 네트워크 체크
     * 인터넷이 없으면 알림창 출력
     */
    public void checkDevice(){
        // A new CheckDevic is built on each call, with this activity as its Context.
        cwm = new CheckDevic(this);

        if(!cwm.CheckWiFiMobile()){ /* 와이파이 모바일 접속 검사 */

            alertWiFiMobile();
        } else {

            // When connected, opens MainActivity with a fade over a held exit, then finishes so
            // that pressing back does not return to the splash.
            Intent intent = new Intent(IntroActivity.this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fade, R.anim.hold);
            finish();
        }

    }

    /**
     * 인터넷 연결 실패 알림창 출력
     */
    private void alertWiFiMobile(){
        AlertDialog.Builder alert = new AlertDialog.Builder(IntroActivity.this);
        alert.setIcon(R.drawable.ic_launcher); //아이콘
        alert.setTitle("CHECKING INTERNET"); //제목
        alert.setMessage("I can not connect to the Internet!\nAfter checking, please run it again.");
        //버튼
        alert.setPositiveButton("확인", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which){
                // Dismissing and finishing ends the splash, leaving the user to start again once
                // connected, as the message asks.
                dialog.dismiss();
                finish();
            }
        });

        alert.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_intro);

        mContext = this;

        // Push registration starts before any view setup, on every creation of this screen.
        initWithApiKey();

        // setBackgroundResource inflates the drawable as each view's background, and the cast to
        // AnimationDrawable holds only while the introani resources are animation lists; each
        // animation starts at once.
        ImageView img1 = findViewById(R.id.iv1);
        img1.setBackgroundResource(R.drawable.introani_01);
        frameAnimation1 = (AnimationDrawable) img1.getBackground();
        frameAnimation1.start();

        ImageView img2 = findViewById(R.id.iv2);
        img2.setBackgroundResource(R.drawable.introani_02);
        frameAnimation2 = (AnimationDrawable) img2.getBackground();
        frameAnimation2.start();

        ImageView img3 = findViewById(R.id.iv3);
        img3.setBackgroundResource(R.drawable.introani_03);
        frameAnimation3 = (AnimationDrawable) img3.getBackground();
        frameAnimation3.start();

        ImageView img4 = findViewById(R.id.iv4);
        img4.setBackgroundResource(R.drawable.introani_04);
        frameAnimation4 = (AnimationDrawable) img4.getBackground();
        frameAnimation4.start();

        ImageView img5 = findViewById(R.id.iv5);
        // The views reuse the four drawables in a mixed order, e.g. iv5 repeats introani_04 from
        // iv4.
        img5.setBackgroundResource(R.drawable.introani_04);
        frameAnimation5 = (AnimationDrawable) img5.getBackground();
        frameAnimation5.start();

        ImageView img6 = findViewById(R.id.iv6);
        img6.setBackgroundResource(R.drawable.introani_01);
        frameAnimation6 = (AnimationDrawable) img6.getBackground();
        frameAnimation6.start();

        ImageView img7 = findViewById(R.id.iv7);
        img7.setBackgroundResource(R.drawable.introani_04);
        frameAnimation7 = (AnimationDrawable) img7.getBackground();
        frameAnimation7.start();

        ImageView img8 = findViewById(R.id.iv8);
        img8.setBackgroundResource(R.drawable.introani_01);
        frameAnimation8 = (AnimationDrawable) img8.getBackground();
        frameAnimation8.start();

        ImageView img9 = findViewById(R.id.iv9);
        img9.setBackgroundResource(R.drawable.introani_01);
        frameAnimation9 = (AnimationDrawable) img9.getBackground();
        frameAnimation9.start();

        ImageView img10 = findViewById(R.id.iv10);
        img10.setBackgroundResource(R.drawable.introani_04);
        frameAnimation10 = (AnimationDrawable) img10.getBackground();
        frameAnimation10.start();

        ImageView img11 = findViewById(R.id.iv11);
        img11.setBackgroundResource(R.drawable.introani_01);
        frameAnimation11 = (AnimationDrawable) img11.getBackground();
        frameAnimation11.start();

        ImageView img12 = findViewById(R.id.iv12);
        img12.setBackgroundResource(R.drawable.introani_04);
        frameAnimation12 = (AnimationDrawable) img12.getBackground();
        frameAnimation12.start();

        ImageView img13 = findViewById(R.id.iv13);
        img13.setBackgroundResource(R.drawable.introani_04);
        frameAnimation13 = (AnimationDrawable) img13.getBackground();
        frameAnimation13.start();

        ImageView img14 = findViewById(R.id.iv14);
        img14.setBackgroundResource(R.drawable.introani_03);
        frameAnimation14 = (AnimationDrawable) img14.getBackground();
        frameAnimation14.start();

        ImageView img15 = findViewById(R.id.iv15);
        img15.setBackgroundResource(R.drawable.introani_02);
        frameAnimation15 = (AnimationDrawable) img15.getBackground();
        frameAnimation15.start();

        ImageView img16 = findViewById(R.id.iv16);
        img16.setBackgroundResource(R.drawable.introani_01);
        frameAnimation16 = (AnimationDrawable) img16.getBackground();
        frameAnimation16.start();

        // The listener decides the next step: a value of 1000 finishes the screen without opening
        // anything, and any other value waits 1000 ms before myRunnable runs.
        new InstallBuilder(mContext, new InstallBuilderListener() {
            @Override
            public void onInstallStateResult(int value) {
                Log.e(TAG, "onInstallStateResult: " + value);
                if(value == 1000){
                    finish();
                } else {

                    // The delay lets the animations play; if the user backs out during it,
                    // myRunnable's isFinishing check stops the jump to MainActivity.
                    myHandler.postDelayed(myRunnable, 1000);
                }

            }
        });

    }






    // API 키로 푸시 서비스 시작
    private void initWithApiKey() {
        // The API key comes from PushUtils.getMetaValue with the name badu_push_api_key and
        // mContext, which is why onCreate assigns mContext before calling this.
        PushManager.startWork(getApplicationContext(),
                0,
                PushUtils.getMetaValue(mContext, "badu_push_api_key"));
    }
}
