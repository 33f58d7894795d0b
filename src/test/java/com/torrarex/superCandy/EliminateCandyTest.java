/*
 * Robolectric tests drive the EliminateCandy activity through its static entry points, while
 * shadows replace the native game hooks, the billing SDK and the analytics agent. Each shadow
 * appends a line to the shared calls list. The billing shadow replies through the caller's Handler
 * with the JSON held in answer. A test therefore sets answer, sends a message, runs the main
 * looper and compares the recorded sequence. start() builds a fresh activity and only then clears
 * calls, so lifecycle entries from setup stay out of later assertions.
 */
package com.torrarex.superCandy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.*;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.dataeye.DCAgent;
import com.feifan.pay.SDKManager;
import com.umeng.fb.FeedbackAgent;

import java.util.*;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EliminateCandyTest.ShadowJavaCallCpp.class, EliminateCandyTest.ShadowSDKManager.class, EliminateCandyTest.ShadowDCAgent.class})
public class EliminateCandyTest {
	// Static so that the static shadow methods and the tests share one ordered log.
	static final List<String> calls = new ArrayList<>();
	// Reply the billing shadow posts back; keys are unquoted and strings single-quoted.
	static String answer;
	// Value the hasActive shadow returns.
	static boolean active;
	private EliminateCandy activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(EliminateCandy.class).setup().get();
		calls.clear();
	}

	private static void send(int message) {
		EliminateCandy.sendEvent(message);
		// Runs queued main-looper messages, including the reply each billing shadow posts, so the
		// assertions see their effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startsGameScreen() {
		// A second activity is built after start() cleared calls, so exactly its online, onResume
		// and onPause entries are logged.
		activity = Robolectric.buildActivity(EliminateCandy.class).setup().pause().get();
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertSame(activity, EliminateCandy.getContext());
		assertEquals(List.of("online", "onResume " + activity, "onPause " + activity), calls);
	}

	@Test
	public void feedbackAndOnlineCheck() {
		send(0);
		send(2);
		assertEquals(FeedbackAgent.Screen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("[onlinecheck]", calls.toString());
	}

	@Test
	public void paidItemsReachTheGame() {
		answer = "{resultCode:0,desc:'',money:2}";
		// Each code is expected to cause one activate call, logged as price and description,
		// followed by PayScucess.
		for (int message : new int[] {10, 11, 12, 20, 21, 30, 32}) {
			EliminateCandy.startPay(message);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("[200 20钻石, PayScucess, 400 60钻石, PayScucess, 600 100钻石, PayScucess, 200 首充礼包, PayScucess, "
				+ "600 豪华礼包, PayScucess, 200 激活关卡, PayScucess, 200 过关礼包, PayScucess]", calls.toString());
	}

	@Test
	public void unpaidOrUnreadableAnswerFails() {
		answer = "{resultCode:1,desc:'',money:2}";
		send(10);
		// A success code without desc and money must report neither outcome, so only the activate
		// entry is expected.
		answer = "{resultCode:0}";
		send(10);
		assertEquals("[200 20钻石, PayFailed, 200 20钻石]", calls.toString());
	}

	@Test
	public void giftOnlyWhenGiven() {
		answer = "{resultCode:0,giftCode:G1}";
		send(22);
		answer = "{resultCode:1,giftCode:G2}";
		send(22);
		// The second reply has resultCode 1, so only showActive is logged for it, with no GetGift.
		assertEquals("[showActive, GetGift G1, showActive]", calls.toString());
	}

	@Test
	public void promotionAndChannel() {
		// The 0/1 result follows the boolean the hasActive shadow returns.
		assertEquals(0, EliminateCandy.isHasActivity());
		active = true;
		assertEquals(1, EliminateCandy.isHasActivity());
		assertEquals("mini_channel", EliminateCandy.getSdkId());
	}

	@Test
	public void backTwiceWithin2sExits() throws Exception {
		assertEquals(0, EliminateCandy.isAppExit());
		// The first press returns 0 and leaves message 5 pending; a press within the window
		// returns 1.
		assertTrue(EliminateCandy.EventHandler.hasMessages(5));
		assertEquals(1, EliminateCandy.isAppExit());
		// Sleeping 2.1 s outlasts the 2 s window, so the next press counts as a first press again.
		Thread.sleep(2100);
		assertEquals(0, EliminateCandy.isAppExit());
	}

	@Test
	public void deviceFacts() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(1, EliminateCandy.isSDExist());
		assertEquals(Environment.getExternalStorageDirectory().toString(), EliminateCandy.getSDPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals(0, EliminateCandy.isSDExist());
		assertEquals("", EliminateCandy.getSDPath());
		// The shadow lets the test fix the IDs the static getters read back.
		ShadowTelephonyManager phone = shadowOf(activity.getSystemService(TelephonyManager.class));
		phone.setDeviceId("imei");
		phone.setSubscriberId("imsi");
		assertEquals("imei", EliminateCandy.getPhoneIMEI());
		assertEquals("imsi", EliminateCandy.getPhoneIMSI());
		assertEquals(Build.MODEL, EliminateCandy.getPhoneModel());
		assertEquals(Build.VERSION.RELEASE, EliminateCandy.getSystemRelease());
	}

	@Implements(JavaCallCpp.class)
	public static class ShadowJavaCallCpp {
		/**
		 * Stand in for the native methods, which have no library under the test runner.
		 */
		@Implementation protected static void PayScucess() { calls.add("PayScucess"); }
		@Implementation protected static void PayFailed() { calls.add("PayFailed"); }
		@Implementation protected static void GetGift(String giftCode) { calls.add("GetGift " + giftCode); }
	}

	@Implements(SDKManager.class)
	public static class ShadowSDKManager {
		@Implementation protected void online(Context context) { calls.add("online"); }
		@Implementation protected void onlinecheck(Context context) { calls.add("onlinecheck"); }
		/**
		 * Logs price and description, then answers on the caller's handler with the caller's what,
		 * as the asynchronous SDK reply would arrive.
		 */
		@Implementation protected void activate(Context context, String payCode, Handler handler, int what, int price, String desc, int type) {
			calls.add(price + " " + desc);
			handler.obtainMessage(what, answer).sendToTarget();
		}
		@Implementation protected void showActive(Context context, Handler handler, int what) {
			calls.add("showActive");
			handler.obtainMessage(what, answer).sendToTarget();
		}
		@Implementation protected boolean hasActive() { return active; }
	}

	@Implements(DCAgent.class)
	public static class ShadowDCAgent {
		@Implementation protected static void onPause(Context context) { calls.add("onPause " + context); }
		@Implementation protected static void onResume(Context context) { calls.add("onResume " + context); }
	}
}
