/*
 * Wraps one Google Mobile Ads interstitial for an Activity. The constructor creates it, starts the
 * first load, and installs a listener that loads the next ad each time one is closed. ShowAd shows
 * the ad only if a load has finished. The int constants name the screen and lifecycle event that
 * asks for an ad.
 */
package com.TorreVan.app;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {
	
	//Main Screen Commands
	public static final int AD_MAIN_CREATE = 0;
	public static final int AD_MAIN_START = 1;
	public static final int AD_MAIN_RESTART = 2;
	public static final int AD_MAIN_RESUME = 3;
	public static final int AD_MAIN_PAUSE = 4;
	public static final int AD_MAIN_STOP = 5;
	public static final int AD_MAIN_DESTROY = 6;
	public static final int AD_MAIN_BACKPRESSED = 7;
	/**
	 * Takes 16, past the settings block's 8 to 15, so every code stays distinct; 17 is taken
	 * below.
	 */
	public static final int AD_MAIN_ADGIFT = 16;
	//Settings Screen Commands
	public static final int AD_SETTINGS_CREATE = 8;
	public static final int AD_SETTINGS_START = 9;
	public static final int AD_SETTINGS_RESTART = 10;
	public static final int AD_SETTINGS_RESUME = 11;
	public static final int AD_SETTINGS_PAUSE = 12;
	public static final int AD_SETTINGS_STOP = 13;
	public static final int AD_SETTINGS_DESTROY = 14;
	public static final int AD_SETTINGS_BACKPRESSED = 15;
	
	public static final int AD_SETTINGS_PRESSURESENSETIVE = 17;
	//Ad Unit ID
	String iAdUnitId = "ca-app-pub-0000000000000000/0000000000";
	
	Activity Parent = null;
	private InterstitialAd mInterstitialAd;
	 
	/**
	 * oParent must be an Activity, or the cast throws ClassCastException. The ad unit id is set
	 * before the first load request.
	 */
	public AdManager(Object oParent) {		
		Parent = (Activity)oParent;
		
		// Create the interstitial.
	    mInterstitialAd = new InterstitialAd(Parent);
	    mInterstitialAd.setAdUnitId(iAdUnitId);

	    requestNewInterstitial();

	    // The listener is set after the first load is requested. From then on, each close starts
	    // the next load in the background.
	    mInterstitialAd.setAdListener(new AdListener() {
	      @Override
	      public void onAdClosed() {
	        requestNewInterstitial();
	      }
	    });
		
	}
	
	// Load the next interstitial in the background.
    private void requestNewInterstitial() {
      AdRequest adRequest = new AdRequest.Builder().build();
      mInterstitialAd.loadAd(adRequest);      
    }
    
    
    
    //This required ID parameter will be one of the static event commands.
	public void ShowAd(int iAdType) {
		
		// isLoaded is false while a load is in progress and after a failed load. The call then
		// does nothing and does not start another load.
		if (mInterstitialAd.isLoaded()) {
  	      mInterstitialAd.show();
  	    }
		
		
	}
	
	
}
