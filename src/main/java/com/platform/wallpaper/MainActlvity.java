/*
 * Subclass of SplashActivity whose onCreate only calls the parent's.
 */
package com.platform.wallpaper;

import android.os.Bundle;

public class MainActlvity extends SplashActivity {			      
	@Override
	protected void onCreate(Bundle saved)
	{
		super.onCreate(saved);				
	}	
}
