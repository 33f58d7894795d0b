/*
 * Declares native hooks reporting payment success, payment failure and gift codes.
 */
package com.torrarex.superCandy;

// JAVA-->C++
public class JavaCallCpp {
	public static native void PayScucess();

	public static native void PayFailed();

	public static native void GetGift(String giftCode);
}
