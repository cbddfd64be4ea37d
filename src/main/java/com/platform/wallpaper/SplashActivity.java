/*
 * Posts a delayed Runnable on a main-thread Handler that starts MainActivity after SPLASH_TIME,
 * 2000 ms.
 */
package com.platform.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

/**
 * 启动页: 显示 splashact,稍后进入 MainActivity
 */
public class SplashActivity extends Activity {
	private static final long SPLASH_TIME = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splashact);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashActivity.this, MainActivity.class));
				// Finishing takes the splash off the back stack, so Back from MainActivity does
				// not come here.
				finish();
			}
		}, SPLASH_TIME);
	}
}
