// Stand-in for the Google AdMob SDK: a full-screen ad. Loading answers at once with onReceiveAd;
// showing only logs.
package com.google.ads;

import android.app.Activity;
import android.util.Log;

public class InterstitialAd implements Ad {
	private AdListener listener;

	/**
	 * Both arguments are ignored, whereas AdMob uses the ad unit id.
	 */
	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null)
			listener.onReceiveAd(this);
	}

	public void show() {
		Log.i("InterstitialAd", "Interstitial shown");
	}
}
