/*
 * Holds an integer app state that is set to 0 on creation and on termination; other code changes
 * and reads it through setState and getState.
 */
package com.lorlenix.admin;

import android.app.Application;

public class MyApplication extends Application {
    private int AppState = 0;

    @Override
    public void onCreate() {
        AppState = 0;   //백그라운드
        super.onCreate();
    }
    @Override
    public void onTerminate() {
        AppState = 0;    //백그라운드
        super.onTerminate();
    }
    public void setState(int state) {    //어플리케이션 상태 변화를 위한 함수
        AppState= state;
    }
    public int getState() {
        return AppState;    // 현재 AppState반환
    }
}
