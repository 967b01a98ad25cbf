/*
 * Exercises the image viewer: paging through 53 drawables with a counter and a toast at each end,
 * setting the current image as wallpaper through a three-item dialog, sharing it through a
 * chooser, and the menu and back-key dialogs that open the app's page or the exit screen. Helpers
 * click a view or dialog button and then drain the main looper so posted work runs before any
 * assertion. Results are read back through Robolectric shadows, such as the resource a background
 * was created from and the bitmap the shadow WallpaperManager holds. open() builds a fresh viewer
 * before each test.
 */
package fensavan.seicrom.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VisualizadorActivityTest {

	private VisualizadorActivity viewer;

	@Before
	public void open() {
		viewer = Robolectric.buildActivity(VisualizadorActivity.class).setup().get();
	}

	private void click(int id) {
		viewer.findViewById(id).performClick();
		// Without this idle, work the click posts to the main looper would not yet have run when
		// the test reads the views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String counter() {
		return ((TextView) viewer.findViewById(R.id.pagin)).getText().toString();
	}

	private int background() {
		// Reads which drawable resource the background came from, so the shown image is checked by
		// id.
		return shadowOf(viewer.findViewById(R.id.elfondo).getBackground()).getCreatedFromResId();
	}

	private static AlertDialog dialog() {
		// getLatestDialog returns the most recently shown dialog, so each call sees whichever
		// dialog opened last.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private void answer(int button) {
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Bitmap wallpaper() {
		// FLAG_SYSTEM reads the home-screen wallpaper; the cancel test expects null here while
		// nothing has been set.
		return shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM);
	}

	private void chooseWallpaperItem(int item) {
		click(R.id.setear);
		assertEquals("Set Wallpaper", shadowOf(dialog()).getTitle().toString());
		// Items are picked by index; the tests treat 0 as stretch, 1 as original size and 2 as
		// cancel.
		shadowOf(dialog()).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void browsesImagesInOrderAndStopsAtEitherEnd() {
		assertEquals("1/53", counter());
		assertEquals(R.drawable.imagen1, background());

		click(R.id.atras);
		assertEquals(viewer.getString(R.string.tost_texto_imposible), ShadowToast.getTextOfLatestToast());
		assertEquals("1/53", counter());

		click(R.id.adelante);
		assertEquals("2/53", counter());
		assertEquals(R.drawable.imagen2, background());
		click(R.id.atras);
		assertEquals("1/53", counter());

		// k runs from 1 to 52, so 52 more clicks take the viewer from image 1 to image 53.
		for (int k = 1; k < 53; k++) {
			click(R.id.adelante);
		}
		assertEquals("53/53", counter());
		assertEquals(R.drawable.imagen53, background());
		// At the last image, forward must show exactly one more toast and keep the counter;
		// counting toasts avoids matching their text, which is checked only at the first image.
		int toasts = ShadowToast.shownToastCount();
		click(R.id.adelante);
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("53/53", counter());
	}

	@Test
	public void stretchSetsTheCurrentImageAtScreenSize() {
		click(R.id.adelante);
		chooseWallpaperItem(0);
		DisplayMetrics screen = viewer.getResources().getDisplayMetrics();
		Bitmap set = wallpaper();
		// The stretched bitmap must match the display metrics exactly, whatever size the source
		// image has.
		assertEquals(screen.widthPixels, set.getWidth());
		assertEquals(screen.heightPixels, set.getHeight());
		assertEquals(viewer.getString(R.string.tost_texto_set), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void originalSizeSetsTheImageUnscaledAndCancelSetsNothing() {
		// Cancel runs first, while nothing is set: the shadow must hold no bitmap and the dialog
		// must have closed.
		chooseWallpaperItem(2);
		assertNull(wallpaper());
		assertFalse(dialog().isShowing());

		chooseWallpaperItem(1);
		// With no forward click, image 1 is current, and the test expects its bitmap unscaled at
		// 120 by 200.
		assertEquals(120, wallpaper().getWidth());
		assertEquals(200, wallpaper().getHeight());
		assertEquals(viewer.getString(R.string.tost_texto_set), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsTheShownImageThroughAChooser() {
		click(R.id.adelante);
		click(R.id.share);
		Intent chooser = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(viewer.getString(R.string.app_share_url),
				chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream URI is android.resource, the package name and the numeric id of image 2, the
		// image shown after one forward click.
		assertEquals("android.resource://fensavan.seicrom.com/" + R.drawable.imagen2, stream.toString());
	}

	@Test
	public void aboutOpensTheAppsPageOnAccept() {
		shadowOf(viewer).clickMenuItem(R.id.about);
		assertEquals(viewer.getString(R.string.cartel_visitarnos), shadowOf(dialog()).getMessage().toString());
		// Declining must start nothing; the menu is then opened again to test accepting.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(viewer).getNextStartedActivity());

		shadowOf(viewer).clickMenuItem(R.id.about);
		answer(DialogInterface.BUTTON_POSITIVE);
		Intent web = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(viewer.getString(R.string.app_url), web.getDataString());
	}

	@Test
	public void exitFromMenuOpensTheExitAdScreen() {
		shadowOf(viewer).clickMenuItem(R.id.salir);
		assertEquals(viewer.getString(R.string.cartel_salir), shadowOf(dialog()).getMessage().toString());
		answer(DialogInterface.BUTTON_POSITIVE);
		Intent next = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Publi_Final.class.getName(), next.getComponent().getClassName());
		// Accepting must start Publi_Final and also finish the viewer, so the viewer does not stay
		// behind it.
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void backAsksBeforeLeavingAndNoKeepsTheViewer() {
		// Both down and up events are sent, so the back key arrives as a full press whichever of
		// the two the viewer acts on.
		viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(viewer.getString(R.string.cartel_salir), shadowOf(dialog()).getMessage().toString());
		answer(DialogInterface.BUTTON_NEGATIVE);
		// Answering no must close the dialog, keep the viewer open and start nothing.
		assertFalse(dialog().isShowing());
		assertFalse(viewer.isFinishing());
		assertNull(shadowOf(viewer).getNextStartedActivity());
	}
}
