package com.zendania.DaDa;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zendania.DaDa.ui.WelcomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): launches the launcher activity against the backend stand-in, follows each
 * activity the app starts, prints each screen's class, title and visible texts and writes a PNG of
 * it under target/screens/. On a fresh install the guide shows; its last page is tapped, as a user
 * would, to go on. Not part of the normal test run (run it with -Dtest=StartApp).
 */
@RunWith(StartApp.Runner.class)
public class StartApp extends AppTestBase {

	/** Robolectric's native graphics draw the screens; its runtime has none for Linux on Arm. */
	static final boolean PNG = !("Linux".equals(System.getProperty("os.name"))
			&& System.getProperty("os.arch").matches("aarch64|arm64"));

	public static class Runner extends RobolectricTestRunner {
		static {
			if (PNG) {
				System.setProperty("robolectric.graphicsMode", "NATIVE");
			}
		}

		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}
	}

	private int shown = 0;

	@Test
	public void start() throws Exception {
		Activity screen = launch(WelcomActivity.class);
		while (screen != null && shown < 10) {
			advance(100);
			show(screen);
			ViewPager guide = (ViewPager) screen.findViewById(R.id.viewpager);
			if (guide != null && guide.getAdapter() != null && guide.getAdapter().getCount() > 0) {
				guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
				advance(100);
				show(screen);
				for (int i = 0; i < guide.getChildCount(); i++) {
					if (guide.getChildAt(i).hasOnClickListeners()) {
						guide.getChildAt(i).performClick();
					}
				}
			}
			advance(2500);
			Activity next = follow(screen);
			screen = next;
		}
	}

	private void show(Activity a) throws Exception {
		View root = a.getWindow().getDecorView();
		TextView title = (TextView) a.findViewById(R.id.tv_top_title);
		System.out.println("== screen " + (++shown) + ": " + a.getClass().getName());
		System.out.println("   title: " + (title != null ? title.getText() : a.getTitle()));
		System.out.println("   texts: " + texts(root));
		if (!PNG) {
			System.out.println("   png: none (no native graphics for Linux on Arm)");
			return;
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		File png = new File(dir, String.format("%02d-%s.png", shown, a.getClass().getSimpleName()));
		FileOutputStream out = new FileOutputStream(png);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("   png: " + png.getPath());
	}
}
