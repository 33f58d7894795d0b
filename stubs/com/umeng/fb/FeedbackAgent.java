// Stand-in for the feedback service: it opens an empty feedback screen of its own.
package com.umeng.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class FeedbackAgent {
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		context.startActivity(new Intent(context, Screen.class));
	}

	public static class Screen extends Activity {
	}
}
