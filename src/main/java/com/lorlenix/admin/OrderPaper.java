/*
 * Receives an order as a JSON string in the "data" intent extra, binds to the woyou printer AIDL
 * service and, once connected, prints the order sheetCnt times on a pool thread. The fields
 * woyouService and data are shared between the connection callbacks, checkTask and the print
 * thread. If no connection exists two seconds after binding, or parsing or printing fails, a
 * non-cancelable dialog is shown and its OK button runs finishTask. After a successful run,
 * finishTask is posted with a delay scaled by the sheet count, unbinding and closing the activity.
 */
package com.lorlenix.admin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.lorlenix.admin.printUtils.BytesUtil;
import com.lorlenix.admin.printUtils.ThreadPoolManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

public class OrderPaper extends Activity
{
	static final String TAG = "OrderPaper";
	private String data;
	/**
	 * Assigned in onServiceConnected and cleared in onServiceDisconnected; checkTask reads it to
	 * tell whether the printer ever connected.
	 */
	private IWoyouService woyouService;
	/**
	 * Created in onCreate before binding, so it is already set when any print call passes it.
	 */
	private ICallback callback = null;

	/**
	 * Point sizes for printTextWithFont and setFontSize: lFont is used for the title and the large
	 * amount-due line, sFont for most body text.
	 */
	private int lFont = 42;
	private int mFont = 36;
	private int sFont = 24;
	/**
	 * Base wait in milliseconds per printed sheet before the activity unbinds and closes; scaled
	 * by sheetCnt in setPrintJson.
	 */
	private int delay = 4000;

	/**
	 * Created while the activity is constructed on the main thread, so both runnables run there,
	 * even when finishTask is posted from the print worker thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Shared by the timed path and the dialog's OK button; the finally block makes finish() run
	 * even when unbinding throws and the catch returns.
	 */
	private Runnable finishTask = new Runnable() {
		@Override
		public void run() {
			try{
				unbindService(connService);
			}catch (Exception e){
				return;
			}finally {
				finish();
			}
		}
	};

	/**
	 * Posted two seconds after bindService; if no binder has arrived by then, the user gets the
	 * "not printable" dialog.
	 */
	private Runnable checkTask = new Runnable() {
		@Override
		public void run() {
			try{
				if(woyouService == null){
					alertDialog(getString(R.string.str_print_not));
					// Throws when nothing is bound; the dialog is already shown.
					unbindService(connService);
				}
			}catch (Exception e){
			}
		}
	};

	private ServiceConnection connService = new ServiceConnection()
	{
		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			Log.i(TAG,"Disconnected======");
			// Clearing the reference keeps a later checkTask from treating a dead binder as
			// connected.
			woyouService = null;
			alertDialog(getString(R.string.str_print_not));
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			Log.i(TAG,"Connected============" + name);
			woyouService = IWoyouService.Stub.asInterface(service);
			// Printing starts only here, after the binder exists; data was stored in onCreate
			// before binding.
			setPrintJson(data);
		}
	};

	/**************************************************
	 * onCreate - 창 옵션 설정, woyouService 연결
	 **************************************************/
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A fresh LayoutParams replaces the window attributes so that whatever is behind this
		// activity is dimmed at 0.8.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = 0.8f;
		getWindow().setAttributes(params);
		// Must come before setContentView, which the framework requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the screen on while the printer service is being driven.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_paper);

		// Only logs; errors reported through onRaiseException do not raise a dialog, only
		// RemoteException or JSONException in the print thread does.
		callback = new ICallback.Stub()
		{

			@Override
			public void onRunResult(boolean success) throws RemoteException
			{
				Log.i(TAG,"onRunResult:" + success + "\n");
			}

			@Override
			public void onReturnString(String result) throws RemoteException
			{
				Log.i(TAG,"printlength:" + result + "\n");
			}

			@Override
			public void onRaiseException(int code, final String msg) throws RemoteException
			{
				Log.i(TAG,"onRaiseException: " + msg);
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						Log.i(TAG,"onRaiseException = " + msg + "\n");
					}
				});
			}
		};

		this.data = getIntent().getStringExtra("data");
		Intent intent=new Intent();
		// Package plus action target the printer service explicitly; startService first makes it a
		// started service, so it keeps running independently of this binding.
		intent.setPackage("woyou.aidlservice.jiuiv5");
		intent.setAction("woyou.aidlservice.jiuiv5.IWoyouService");
		startService(intent);
		bindService(intent,connService, Context.BIND_AUTO_CREATE);
		mHandler.postDelayed(checkTask,2000);

	}

	/**************************************************
	 * setPrintJson - 주문정보 출력
	 **************************************************/
	private void setPrintJson(final String data){
		try {
			// Every required key is read before any printing, so a missing header or footer key
			// throws JSONException and reaches the failure dialog with nothing printed.
			JSONObject jobj = new JSONObject(data);
			if(jobj != null) {
				//Header
				final String title = jobj.getString("title");
				final String subTitle = jobj.getString("subTitle");
				final String shopName = jobj.getString("shopName");
				final String orderNo = jobj.getString("orderNo");
				final String orderDate = jobj.getString("orderDate");
				final String recipientName = jobj.getString("recipientName");
				final String recipientSex = jobj.getString("recipientSex");
				final String recipientPhone = jobj.getString("recipientPhone");
				final String recipientAddr = jobj.getString("recipientAddr");
				final String recipientAddrDetail = jobj.getString("recipientAddrDetail");
				final JSONArray orderGoodsList = jobj.getJSONArray("orderGoodsList");

				//Bottom
				final String goodsPrice = jobj.getString("goodsPrice");
				final String payPrice = jobj.getString("payPrice");
				final String deliveryPrice = jobj.getString("deliveryPrice");
				final String payType = jobj.getString("payType");
				// Read only so that a missing "cashPrice" key fails here like the other required
				// keys; the value is not printed.
				jobj.getString("cashPrice");
				final String misuPrice = jobj.getString("misuPrice");
				final String thanksText = jobj.getString("thanksText");
				final String signYn = jobj.getString("signYn");
				final String orderBarcodeYn = jobj.getString("orderBarcodeYn");
				final String orderBarcode = jobj.getString("orderBarcode");
				final String misuPriceYn = jobj.getString("misuPriceYn");

				// The count arrives as a string and is parsed to int.
				final int sheetCnt = Integer.parseInt(jobj.getString("sheetCnt"))	;

				// For example, sheetCnt 3 gives 4000 * 3 = 12000 ms before finishTask runs.
				delay *= sheetCnt;

				// Binder calls block, so the whole print job runs on a pool thread; it reads the
				// final locals captured above.
				ThreadPoolManager.getInstance().executeTask(new Runnable()
				{
					@Override
					public void run()
					{

						try {
							// Each pass sends the complete layout, so every sheet repeats title,
							// header, items and footer.
							for(int i=0;i<sheetCnt;i++){
								woyouService.setAlignment(1, callback);
								woyouService.printTextWithFont(title + "\n", "", lFont, callback);
								woyouService.printTextWithFont(subTitle + "\n", "", sFont, callback);
								woyouService.lineWrap(1, callback);

								//Header
								woyouService.setAlignment(0, callback);
								woyouService.setFontSize(sFont, callback);
								woyouService.printOriginalText("店铺名 : " + shopName + "\n", callback);
								woyouService.printOriginalText("订单号 : " + orderNo + "\n", callback);
								woyouService.printOriginalText("下单时间 : " + orderDate + "\n", callback);
								woyouService.printOriginalText("客户姓名 : " + recipientName + " " + recipientSex + "\n", callback);
								woyouService.printOriginalText("客户电话 : " + recipientPhone + "\n", callback);
								woyouService.printOriginalText("客户地址 : " + recipientAddr + " " + recipientAddrDetail + "\n", callback);
								// The same raw-byte row from BytesUtil separates each section of
								// the sheet.
								woyouService.sendRAWData(BytesUtil.initLine2(384), callback);

								//Content
								woyouService.setAlignment(1, callback);
								woyouService.printOriginalText("品名     数量     单价     金额\n", callback);
								woyouService.sendRAWData(BytesUtil.initLine2(384), callback);

								// Item fields are read inside the print loop, so a missing item
								// key throws after earlier lines are already printed; the catch
								// shows the failure dialog and finishTask is never posted.
								for (int j = 0; j< orderGoodsList.length(); j++ ){
									JSONObject goodsObj = orderGoodsList.getJSONObject(j);
									final String goodsName = goodsObj.getString("goodsName");
									final String goodsCnt = goodsObj.getString("goodsCnt");
									final String sellingPrice = goodsObj.getString("sellingPrice");
									final String totalSellingPrice = goodsObj.getString("totalSellingPrice");
									final String goodsBarcode = goodsObj.getString("goodsBarcode");
									final String goodsBarcodeYn = goodsObj.getString("goodsBarcodeYn");

									woyouService.setAlignment(0, callback);
									woyouService.printOriginalText((j + 1) + " " + goodsName + "\n", callback);
									woyouService.printOriginalText("             x" + goodsCnt + "     " + sellingPrice + "     " + totalSellingPrice + "\n", callback);

									// Only the exact string "Y" prints the barcode; "y", "N" or
									// anything else skips it.
									if("Y".equals(goodsBarcodeYn)){
										woyouService.setAlignment(1, callback);
										woyouService.printBarCode(goodsBarcode, 8, 80, 2, 2, callback);
									}

								}

								woyouService.sendRAWData(BytesUtil.initLine2(384), callback);

								//Bottom
								woyouService.lineWrap(1, callback);
								woyouService.setAlignment(0, callback);
								woyouService.setFontSize(sFont, callback);
								woyouService.printOriginalText("商品金额 : " + goodsPrice + "\n", callback);
								woyouService.printOriginalText("配送费 : " + deliveryPrice + "\n", callback);
								woyouService.printOriginalText("支付金额 : " + payPrice + "\n", callback);
								woyouService.printOriginalText("支付方式 : " + payType + "\n", callback);
								// The amount due is printed in the large font; when misuPriceYn is
								// "Y" it appears again below in the small font.
								woyouService.printTextWithFont("应收金额 : " + misuPrice + "\n", "", lFont, callback);

								woyouService.lineWrap(1, callback);
								woyouService.setAlignment(1, callback);
								woyouService.printOriginalText(thanksText + "\n", callback);

								woyouService.lineWrap(1, callback);
								woyouService.sendRAWData(BytesUtil.initLine2(384), callback);
								//BarCode
								woyouService.lineWrap(1, callback);
								if("Y".equals(orderBarcodeYn)) {
									woyouService.setAlignment(1, callback);
									woyouService.printTextWithFont("订单号", "", lFont, callback);
									woyouService.printBarCode(orderBarcode, 8, 80, 2, 2, callback);
								}

								if("Y".equals(misuPriceYn)){
									woyouService.lineWrap(1, callback);
									woyouService.setAlignment(1, callback);
									woyouService.printTextWithFont("应收金额 : " + misuPrice, "", sFont, callback);
								}

								woyouService.sendRAWData(BytesUtil.initLine2(384), callback);
								if("Y".equals(signYn)){
									woyouService.setAlignment(0, callback);
									woyouService.printOriginalText("客户签名 : " + "\n", callback);
									woyouService.lineWrap(2, callback);
								}
								// Feeds blank lines after each sheet, separating it from the next
								// one.
								woyouService.lineWrap(4, callback);

							}
							// Posted once after every sheet's commands have been sent, so the
							// unbind waits delay ms after the last call returns.
							mHandler.postDelayed(finishTask, delay);


						} catch (RemoteException e) {
							e.printStackTrace();
							// Dialogs must be created on the UI thread, so the failure dialog is
							// posted there from the worker.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									alertDialog(getString(R.string.str_print_fail));
								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									alertDialog(getString(R.string.str_print_fail));
								}
							});
						}
					}
				});

			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Runs on the thread that called setPrintJson, the connection callback, so the dialog
			// is shown directly.
			alertDialog(getString(R.string.str_print_fail));
		}
	}

	/**
	 * Builds and shows a dialog with the given message; used for both the "not printable" and the
	 * print-failure paths.
	 */
	private void alertDialog(String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(OrderPaper.this, AlertDialog.THEME_HOLO_DARK);

		// Not cancelable, so OK is the only way out; it unbinds the printer service and finishes.
		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(getString(R.string.str_ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						finishTask.run();
					}
				});

		final AlertDialog dialog = builder.create();
		dialog.show();
	}
}
