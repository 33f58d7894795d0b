// Stand-in for the billing SDK: it answers unpaid (resultCode 1), as JSON through the given Handler.
package com.feifan.pay;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

public class SDKManager {
	private static final SDKManager instance = new SDKManager();

	public static SDKManager getInstance(Context context) {
		return instance;
	}

	public void online(Context context) {
		System.out.println("SDKManager online");
	}

	public void onlinecheck(Context context) {
		System.out.println("SDKManager onlinecheck");
	}

	public void activate(Context context, String payCode, Handler handler, int what, int price, String desc, int type) {
		handler.obtainMessage(what, "{\"resultCode\":1,\"desc\":" + JSONObject.quote(desc) + ",\"money\":" + price / 100.0 + "}").sendToTarget();
	}

	public void showActive(Context context, Handler handler, int what) {
		handler.obtainMessage(what, "{\"resultCode\":1,\"giftCode\":\"\"}").sendToTarget();
	}

	public boolean hasActive() {
		return false;
	}
}
