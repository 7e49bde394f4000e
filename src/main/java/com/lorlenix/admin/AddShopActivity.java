/*
 * Opens a full-screen add-shop screen with an opening window animation, and closes it with the
 * matching closing animation when its back button is tapped.
 */
package com.lorlenix.admin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class AddShopActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_addshop);
        overridePendingTransition(R.anim.anim_window_in, R.anim.anim_window_out);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so the closing pair replaces the default exit
                // transition.
                overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
            }
        });
    }
}
