/*
 * Shows a full-screen page with no title bar from the activity_agree layout and keeps the screen
 * on. It slides in with a window animation and closes with the matching close animation, whether
 * the user taps its back button or presses the system back key.
 */
package com.lorlenix.admin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class Agree_Activity extends Activity {

    public Context mContext;
    private String TAG = "===Act_Agree===";

    /**
     * 네비바
     */
    private View naviHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_agree);
        // Replaces the default opening transition for this launch with the window-in and
        // window-out animations.
        overridePendingTransition(R.anim.anim_window_in, R.anim.anim_window_out);

        init();
        init_event();

    }

    private void init(){
        mContext = this;


    }

    private void init_event(){

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // finish() runs before the transition override so the close animation applies to this
        // exit; super.onBackPressed() follows it.
        finish();
        overridePendingTransition(R.anim.anim_window_close_in,R.anim.anim_window_close_out);
        super.onBackPressed();
    }

}
