// Stand-in for the ad service's AdListener (the ad service is not rebuilt here): only what
// AdManager calls.
package com.google.android.gms.ads;

/** Told of an ad's events; here only its closing. */
public abstract class AdListener {

	public void onAdClosed() {
	}
}
