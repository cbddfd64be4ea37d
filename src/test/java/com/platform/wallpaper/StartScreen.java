package com.platform.wallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): launches MainActlvity under Robolectric against the API stand-in, lets the
 * splash hand over to MainActivity, prints what the main screen shows and draws it to
 * target/main-screen.png. Run by name only; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen extends AppTestBase {

	@Test
	public void start() throws Exception {
		MainActivity main = LaunchTest.launch();
		HomeTest.waitForHome(main);
		LinearLayout dots = (LinearLayout) main.findViewById(R.id.homeheader_bottomlin);
		GridView categories = (GridView) main.findViewById(R.id.home_classify_grid);
		Thread.sleep(1500);
		ShadowLooper.idleMainLooper();
		View screen = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/main-screen.png");
		FileOutputStream stream = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		stream.close();

		StringBuilder out = new StringBuilder("\n== " + main.getString(R.string.app_name) + " ==\n");
		out.append("channels:");
		for (int id : new int[] { R.id.channel1, R.id.channel2, R.id.channel3, R.id.channel4, R.id.channel5 }) {
			out.append(' ').append(((TextView) main.findViewById(id)).getText());
		}
		out.append("\nhome topics:");
		ViewPager carousel = (ViewPager) main.findViewById(R.id.homeheader_viewpager);
		TextView topic = (TextView) main.findViewById(R.id.homeheader_title);
		String[] topics = new String[dots.getChildCount()];
		for (int i = 1; i <= topics.length; i++) {
			carousel.setCurrentItem(i, false);
			topics[i % topics.length] = topic.getText().toString();
		}
		for (String title : topics) {
			out.append(" [").append(title).append(']');
		}
		out.append("\ncategories:");
		for (int i = 0; i < categories.getChildCount(); i++) {
			View cell = categories.getChildAt(i);
			out.append(' ').append(((TextView) cell.findViewById(R.id.gridItemTitle)).getText());
		}
		out.append("\nscreen drawn to ").append(png.getPath()).append('\n');
		System.out.println(out);
	}
}
