// Stand-in for the analytics service: each call prints one line.
package com.dataeye;

import android.content.Context;

public class DCAgent {
	public static void onPause(Context context) {
		System.out.println("DCAgent onPause " + context);
	}

	public static void onResume(Context context) {
		System.out.println("DCAgent onResume " + context);
	}
}
