/*
 * Hosts the Cocos2d-x game activity, loads its native library and offers static helpers for device
 * details, storage paths, the exit check and in-app purchases. Integer event codes pass through
 * sendEvent into the EventHandler queue, which opens the feedback screen, queries the payment SDK
 * or starts a purchase or gift request with a fixed item label. The SDK answers through
 * cmgeBuyHandle with a JSON string, and payment results come back as events 1001 or 1002, which
 * EventHandler forwards to JavaCallCpp. The helpers rely on onCreate having set STATIC_REF,
 * actInstance and sdkManager first.
 */
package com.torrarex.superCandy;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.dataeye.DCAgent;
import com.feifan.pay.SDKManager;
import com.umeng.fb.FeedbackAgent;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class EliminateCandy extends Cocos2dxActivity {
	static 
	{ 
		// Loaded in the static initializer, so the native library is present before onCreate or
		// any helper runs.
		System.loadLibrary("cocos2dcpp");
	}
	private static Activity actInstance; // 当前activity
	private static long exitTime = 0; // 点击两次退出
	private static SDKManager sdkManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every purchase, online and hasActive call goes through this shared instance, so the
		// handlers and isHasActivity need onCreate to have run first.
		sdkManager = SDKManager.getInstance(this);
		sdkManager.online(this);
		// Until this runs, getContext and the handlers see null.
		STATIC_REF = this; // 当前的上下文环境传出去
		actInstance = this;
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// EliminateCandy should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;

	}

	@Override
	protected void onPause() {
		super.onPause();
		DCAgent.onPause(STATIC_REF);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DCAgent.onResume(STATIC_REF);
	}

	// 把上下文对象传出去
	public static Context getContext() {
		return STATIC_REF;
	}

	public static Context STATIC_REF = null;

	/*
	 * 分发事件--》JAVA-->C++
	 */
	public static void sendEvent(int message) {
		System.out.println("EliminateCandy java sendEvent start" + message);
		// Only queues the code, so the "end" line is printed before handleMessage runs.
		EventHandler.sendEmptyMessage(message);
		System.out.println("EliminateCandy java sendEvent end" + message);
	}

	public static void startPay(int message) {
		sendEvent(message);
		}

	public static Handler EventHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				FeedbackAgent agent = new FeedbackAgent(STATIC_REF);
				agent.startFeedbackActivity(); 
				break;
			case 2:
				sdkManager.onlinecheck(STATIC_REF);
				return;
			// Each purchase code passes a fixed label, for example 11 requests "60钻石", and names
			// cmgeBuyHandle with result code 112 as the place for the reply.
			case 10:
				sdkManager.activate(STATIC_REF, "", cmgeBuyHandle,
						112, 200, "20钻石", 0);
				return;
			case 11:
				sdkManager.activate(STATIC_REF, "", cmgeBuyHandle,
						112, 400, "60钻石", 0);
				return;
			case 12:
				sdkManager.activate(STATIC_REF, "", cmgeBuyHandle,
						112, 600, "100钻石", 0);
				return;
			case 20:
				sdkManager.activate(STATIC_REF, "", cmgeBuyHandle,
						112, 200, "首充礼包", 0);
				return;
			case 21:
				sdkManager.activate(STATIC_REF, "", cmgeBuyHandle,
						112, 600, "豪华礼包", 0);
				return;
			case 22:
				// Gift requests answer with code 114, which cmgeBuyHandle handles separately.
				sdkManager.showActive(STATIC_REF, cmgeBuyHandle, 114);
				return;
			case 30:
				
				sdkManager.activate(STATIC_REF, "", cmgeBuyHandle,
						112, 200, "激活关卡", 0);
				return;
			case 32:
				sdkManager.activate(STATIC_REF, "", cmgeBuyHandle,
						112, 200, "过关礼包", 0);
				return;
			// These two codes come back from cmgeBuyHandle through the same queue before
			// JavaCallCpp is called.
			case 1002: // 支付失败
				JavaCallCpp.PayFailed();
				break;
			case 1001: // 支付成功
				JavaCallCpp.PayScucess();
				break;
			default:
				break;
			}
		}
	};
	
	private static Handler cmgeBuyHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 112: // 支付结果
				// A missing key or non-JSON text throws JSONException, which is only printed, so
				// neither 1001 nor 1002 is sent.
				String json = (String) msg.obj;
				System.out.println("json --> " + json);
				try {
					JSONObject obj = new JSONObject(json);
					int resultCode = obj.getInt("resultCode");
					String desc = obj.getString("desc");
					double money = obj.getDouble("money");
					System.out.println("resultCode = " + resultCode);
					System.out.println("desc = " + desc);
					System.out.println("money = " + money);
					// Only resultCode 0 counts as paid; any other value, such as -1, sends 1002.
					if (resultCode == 0) {
						sendEvent(1001);
					}else{
						sendEvent(1002);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 114: // 礼包结果
				String giftJson = (String) msg.obj;
				System.out.println("json --> " + giftJson);
				try {
					JSONObject obj = new JSONObject(giftJson);
					int resultCode = obj.getInt("resultCode");
					String giftCode = obj.getString("giftCode");
					System.out.println("resultCode = " + resultCode);
					System.out.println("giftCode = " + giftCode);
					// A failed gift result sends nothing back to the native side.
					if (resultCode == 0) {
						JavaCallCpp.GetGift(giftCode);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

	static String getSdkId() {
		String channelId = "";
		try {
			ApplicationInfo ai = STATIC_REF.getPackageManager()
					.getApplicationInfo(STATIC_REF.getPackageName(),
							PackageManager.GET_META_DATA);
			// If the package lookup fails, the empty channelId is returned.
			channelId = ai.metaData.getString("FEIFAN_CHANNEL_ID");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channelId;
	}

	static int isAppExit() {
		// Two calls within 2000 ms mean exit: a call at t=10000 with exitTime 0 sends event 5 and
		// returns 0, and a call at t=11500 returns 1. exitTime is not updated on the second call.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			sendEvent(5);
			exitTime = System.currentTimeMillis();
		} else {
			return 1;
		}
		return 0;
	}

	static int isSDExist() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			// Returns an int flag (1 mounted, 0 not) rather than a boolean.
			return 1;
		}
		return 0;
	}

	static String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		}
		// An empty string means no mounted external storage.
		return sdDir == null ? "" : sdDir.toString();
	}

	static String getPhoneIMEI() {
		TelephonyManager tm = (TelephonyManager) actInstance
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		System.out.println("IMSI "+imsi);
		// The subscriber ID is only logged, and the device ID is returned.
		return tm.getDeviceId();
	}

	// 获取sim卡的IMSI
	static String getPhoneIMSI() {
		// Uses actInstance, so this needs onCreate to have run.
		TelephonyManager tm = (TelephonyManager) actInstance
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}
	//获取手机型号
	static String getPhoneModel() {
		return Build.MODEL;
	}
	// 获取android系统版本
	static String getSystemRelease() {
		return Build.VERSION.RELEASE;
	}
	static int isHasActivity(){
		// Turns the SDK's boolean into 1 or 0.
		if(sdkManager.hasActive()){
			return 1;
		}else {
			return 0;
		}
	}
}
