package com.platform.units;

import android.app.Activity;

/**
 * Stand-in for the hooks of an outside ad service (not the real SDK): the screens call it on
 * resume and pause; it shows no ads and does nothing.
 */
public class IgaUtil {
	/**
	 * Both hooks are empty, so calling them has no effect.
	 */
	public static void intiIgaOtherAct_OnResume(Activity activity) {
	}

	public static void intiIgaOtherAct_OnPause(Activity activity) {
	}
}
