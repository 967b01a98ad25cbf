/*
 * Checks the splash sequence the app opens with. launch() resolves the launcher activity from the
 * package manager's launch intent, so the first test also proves the manifest starts
 * SplashScreenPubli. idleUntil() advances the main looper to offsets from a start time taken
 * before setup, so time spent in setup does not shift later checks. The tests follow the image
 * swap at 2 s and 7 s, the viewer opening about 10 s after the second animation ends, the
 * ad-dismiss path, a back press that must cancel the pending open, and the ad-free splash that
 * never moves on.
 */
package fensavan.seicrom.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	/** Starts the activity that the launcher's intent names, as Android does when the app opens. */
	private static Activity launch() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Class.forName loads the class the intent names, and asSubclass throws ClassCastException
		// if it is not an Activity.
		Class<? extends Activity> launcher =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// The launch intent is handed to the activity, so it starts with the same intent the
		// launcher would send.
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/** Runs the main looper until ms have passed since start. */
	private static void idleUntil(long start, long ms) {
		// Example: start 1000, ms 2000 and uptime now 1300 give left 1700; if the clock is already
		// past the target, left is negative and max clamps it to 0.
		long left = start + ms - SystemClock.uptimeMillis();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, left)));
	}

	private static int logo(Activity activity) {
		ImageView logo = (ImageView) activity.findViewById(R.id.logo);
		// Compares by the drawable resource id the logo was built from, not by pixels.
		return shadowOf(logo.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void launcherShowsBothImagesThenOpensViewerWhenNoAdShows() throws Exception {
		long start = SystemClock.uptimeMillis();
		Activity splash = launch();
		assertTrue(splash instanceof SplashScreenPubli);
		ShadowActivity shadow = shadowOf(splash);

		idleUntil(start, 2000);
		assertEquals(R.drawable.splash_screen, logo(splash));
		idleUntil(start, 7000);
		assertEquals(R.drawable.splash_screen1, logo(splash));
		// The second animation ends 8.5 s in; the 10 s wait runs from there.
		idleUntil(start, 18000);
		assertNull(shadow.getNextStartedActivity());
		assertFalse(splash.isFinishing());

		// 19 s is 10.5 s after the 8.5 s mark, so the wait has ended with half a second to spare,
		// while at 18 s it still had half a second left.
		idleUntil(start, 19000);
		Intent next = shadow.getNextStartedActivity();
		assertEquals(VisualizadorActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void dismissedAdOpensViewer() throws Exception {
		SplashScreenPubli splash = (SplashScreenPubli) launch();
		// Calls the dismiss callback with a null ad instead of waiting, so the viewer must open at
		// once.
		splash.onDismissScreen(null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(VisualizadorActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backDuringTheWaitOpensNoViewer() {
		long start = SystemClock.uptimeMillis();
		// The controller is kept, not just the activity, so the test can drive the lifecycle down
		// to destroy.
		ActivityController<SplashScreenPubli> splash = Robolectric.buildActivity(SplashScreenPubli.class).setup();
		idleUntil(start, 10000);
		splash.get().onBackPressed();
		// After back, the activity is taken through pause, stop and destroy; idling on to 20 s
		// then gives any still-queued open time to fire, and none may.
		splash.pause().stop().destroy();
		idleUntil(start, 20000);
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void splashWithoutAdsStaysOnSecondImage() {
		long start = SystemClock.uptimeMillis();
		Activity splash = Robolectric.buildActivity(SplashScreen_SinPubli.class).setup().get();
		idleUntil(start, 2000);
		assertEquals(R.drawable.splash_screen, logo(splash));
		// 30 s is well past when SplashScreenPubli would have opened the viewer, so an empty
		// started-activity queue shows this splash has no timed exit.
		idleUntil(start, 30000);
		assertEquals(R.drawable.splash_screen1, logo(splash));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());
	}
}
