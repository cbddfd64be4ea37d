package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the Umeng push SDK (not the real service, which no registry serves): the screens
 * announce their start to it; it registers nothing and receives no messages.
 */
public class PushAgent {
	private static PushAgent instance;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void onAppStart() {
	}
}
