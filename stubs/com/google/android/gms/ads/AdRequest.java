// Stand-in for the ad service's AdRequest (the ad service is not rebuilt here): only what
// AdManager calls.
package com.google.android.gms.ads;

/** A request for an ad; it carries nothing here. */
public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
