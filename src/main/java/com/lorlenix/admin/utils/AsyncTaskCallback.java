package com.lorlenix.admin.utils;

/**
 * AsyncTask 결과값을 호출한 부분으로 콜백하기 위한 인터페이스
 * 결과값을 성공과 실패로 따로 구분하여 각각 개별 메소드를 사용하도록 구성되어 있음
 * 
 */
public interface AsyncTaskCallback {
	/**
	 * 정상 통신 및 결과값을 전달하기 위한 콜백 함수입니다.
	 * @param result 통신이 정상적으로 수행되었을 때 결과값
	 */
	void onTaskDone(String result);
	
	/**
	 * 통신이 정상적으로 수행되지 않았을 때 오류 메시지와 함께 실행되는 콜백 함수입니다.
	 * @param errMessage 통신 오류 시 리턴할 오류 메시지
	 */
	void onTaskFail(String errMessage);
}
