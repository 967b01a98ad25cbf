/*
 * Drives the exit screen Publi_Final under Robolectric and checks its three ways out: a timer that
 * finishes it about ten seconds after setup when no ad shows, a button that opens the app's web
 * page and finishes, and the ad-dismiss callback. Each test gets a fresh activity from open().
 */
package fensavan.seicrom.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Publi_FinalTest {

	private Publi_Final exitScreen;

	@Before
	public void open() {
		exitScreen = Robolectric.buildActivity(Publi_Final.class).setup().get();
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void withNoAdItFinishesAfterTenSeconds() {
		// 9900 ms then 200 more brackets the 10 s deadline: the screen must still be open just
		// short of it and finishing just past it, so a timer off by over 100 ms fails.
		idle(9900);
		assertFalse(exitScreen.isFinishing());
		idle(200);
		assertTrue(exitScreen.isFinishing());
	}

	@Test
	public void buttonOpensTheAppsPageAndFinishes() {
		exitScreen.findViewById(R.id.boton).performClick();
		Intent web = shadowOf(exitScreen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(exitScreen.getString(R.string.app_url), web.getDataString());
		assertTrue(exitScreen.isFinishing());
	}

	@Test
	public void dismissedAdFinishes() {
		// The dismiss callback is called directly with a null ad, and the screen must finish from
		// that alone.
		exitScreen.onDismissScreen(null);
		assertTrue(exitScreen.isFinishing());
	}
}
