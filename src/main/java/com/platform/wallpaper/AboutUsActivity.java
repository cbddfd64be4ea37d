/*
 * Shows an about screen with no title bar. It titles the header and makes the back button close
 * the activity. The app's name and version, looked up through the running package name, fill a
 * text view, and the package's icon, turned into a bitmap, fills an image view.
 */
package com.platform.wallpaper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.platform.units.AppUtil;
import com.puad.util.AppUtilPush;

public class AboutUsActivity extends Activity {
	private TextView tv_back_title;
	private ImageButton img_btn_back;

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aboutusact);

		tv_back_title = (TextView) findViewById(R.id.tv_title);
		tv_back_title.setText("关于");
		img_btn_back = (ImageButton) findViewById(R.id.ibtn_back);
		img_btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		String version = AppUtil.getAppVersionName(AboutUsActivity.this);
		String appName = AppUtil.getAppNameFromPackageName(this,
				getPackageName());

		TextView aboutus_appname = (TextView) findViewById(R.id.aboutus_appname);
		// The name and version sit on two lines, with a CR-LF break, a space and a "v" before the
		// version, so a version of 1.2 shows as " v1.2" under the name.
		aboutus_appname.setText(appName + "\r\n v" + version);
		ImageView aboutus_img = (ImageView) findViewById(R.id.aboutus_img);

		Bitmap bitmap = AppUtilPush.drawableToBitmap(AppUtilPush
				.getIconDrable(AboutUsActivity.this, getPackageName()));

		aboutus_img.setImageBitmap(bitmap);
		
	};
}
