// Stand-in for the ad service's InterstitialAd (the ad service is not rebuilt here): only what
// AdManager calls. With no ad network, loadAd makes a blank ad ready at once, and show uses it up
// and closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

/** One full-screen ad that is loaded, shown once, and then has to be loaded again. */
public class InterstitialAd {

	private AdListener mListener;
	private boolean mLoaded = false;

	public InterstitialAd(Context context) {
	}

	/**
	 * The id is ignored here; the real class throws from loadAd when no id was set.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd(AdRequest request) {
		mLoaded = true;
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void show() {
		if (!mLoaded) {
			return;
		}
		// The ad is closed at once without being displayed.
		mLoaded = false;
		if (mListener != null) {
			mListener.onAdClosed();
		}
	}
}
