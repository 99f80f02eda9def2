package com.torvevik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevik.common.base.Constants;
import com.torvevik.module.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start command: starts the backend stand-in, launches the manifest's launcher activity, follows the app to
 * MainActivity, prints the texts the screen shows and saves target/screenshots/start.png.
 * The tab flags come from stubs/server/backend/seed.json or -Dbackend.ifToShop=0|1 -Dbackend.ifToAdlife=0|1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class StartApp {
	@Test
	public void start() throws Exception {
		TestBackend.start();
		// Cleared first so the wait below holds until this run's version/appKey.do reply sets it
		// again, not on a value left by an earlier test.
		Constants.SHARE_WX_APP_ID = "";
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = launch(intent);
		// Follows each screen to the one it starts until MainActivity; next() fails after 10 s if
		// a screen starts nothing.
		while (!(screen instanceof MainActivity))
			screen = launch(next(screen));
		TestBackend.await("version/appKey.do", () -> Constants.SHARE_WX_APP_ID.length() > 0);
		settle();

		System.out.println("=== " + screen.getClass().getName());
		List<String> texts = new ArrayList<>();
		texts(screen.getWindow().getDecorView(), texts);
		for (String t : texts)
			System.out.println(t);

		// The window's content: Robolectric gives the window no insets, so the decor view's status bar strip would
		// cover the top of the screen.
		View screenView = screen.findViewById(android.R.id.content);
		// settle() has given the content its size by now; createBitmap rejects a zero width or
		// height.
		Bitmap bitmap = Bitmap.createBitmap(screenView.getWidth(), screenView.getHeight(), Bitmap.Config.ARGB_8888);
		screenView.draw(new Canvas(bitmap));
		File png = new File("target/screenshots/start.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
		}
		System.out.println("=== screenshot: " + png.getAbsolutePath());
		assertTrue(png.length() > 0);
	}

	/** Builds and shows the activity the intent names. */
	public static Activity launch(Intent intent) throws ClassNotFoundException {
		System.out.println("=== start " + intent.getComponent().getClassName());
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Lets the screen's clock and network run until it starts the next screen. */
	public static Intent next(Activity screen) {
		TestBackend.await("the screen after " + screen.getClass().getSimpleName(), () -> {
			// Each poll moves the fake clock 100 ms, so splash timers fire, while await sleeps 10
			// ms of real time for replies from other threads.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return shadowOf(screen).peekNextStartedActivity() != null;
		});
		// peek only looked; this takes the intent off the queue.
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Gives the first tab's network replies time to arrive and the screen time to lay out. */
	private static void settle() throws InterruptedException {
		// 50 rounds of 20 ms real and 20 ms fake time: about one second of each, with replies
		// landing between the idles.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** The texts of the TextViews on screen (scrolled-off rows left out). */
	private static void texts(View v, List<String> out) {
		// isShown checks every ancestor too, so a hidden parent drops its whole subtree.
		if (!v.isShown())
			return;
		// getGlobalVisibleRect is false for a view clipped away entirely, such as a scrolled-off
		// row.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new Rect()))
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), out);
	}
}
