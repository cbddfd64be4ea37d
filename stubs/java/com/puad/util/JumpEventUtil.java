package com.puad.util;

import android.content.Context;

/**
 * Stand-in for the outside analytics setup helper (not the real library, which no registry
 * serves): the application calls it once at start; it sets nothing up.
 */
public class JumpEventUtil {
	public static void intiUmengApp(Context context) {
	}
}
