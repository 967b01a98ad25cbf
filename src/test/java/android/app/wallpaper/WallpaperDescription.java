// Patches the test host, not the app: Robolectric 4.18.1's wallpaper shadow names this Android 16
// class, which SDK 35 lacks, and WallpaperManager cannot load without it.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public final class WallpaperDescription {
	public SparseArray<Rect> getCropHints() {
		return new SparseArray<>();
	}
}
