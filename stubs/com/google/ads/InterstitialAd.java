// Stand-in for the ad service's interstitial: it serves no ad. Every load is reported to the
// listener as failed with NO_FILL, and the ad is never ready to show.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
	private AdListener listener;

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
		}
	}

	public boolean isReady() {
		return false;
	}

	public void show() {
	}
}
