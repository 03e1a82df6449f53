/*
 * Drives the Settings screen under Robolectric, seeding and reading stored values through
 * StartTest.prefs. Whether the interstitial ad was shown is read from isLoaded, because
 * InterstitialAd.show clears the loaded flag before it reports the close.
 */
package com.TorreVan.app;

import static com.TorreVan.app.StartTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Window;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** The screen's loaded ad, kept closed once shown, so that isLoaded tells whether ShowAd showed it. */
	static InterstitialAd adShownOnce(Settings settings) {
		// Both fields are private, so they are read by reflection: adManager inside the activity,
		// then mInterstitialAd inside that.
		InterstitialAd ad = ReflectionHelpers.getField(ReflectionHelpers.getField(settings, "adManager"), "mInterstitialAd");
		assertTrue(ad.isLoaded());
		// show calls this listener's onAdClosed once it has cleared the flag; an empty listener
		// starts no reload there, so after the next show isLoaded stays false.
		ad.setAdListener(new AdListener() {});
		return ad;
	}

	@Test
	public void opensWithoutTitleShowingStoredState() {
		prefs().edit().putInt(Settings.SETTINGS_BACKGROUND, R.id.settings_bg4)
				.putBoolean(Settings.SETTINGS_EFFECTS_RAINY_DAY, true)
				.putBoolean(Settings.SETTINGS_EFFECTS_PRESSURE_SENSITIVE, true).commit();
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();

		assertTrue(settings.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals(R.id.settings_bg4, ((RadioGroup) settings.findViewById(R.id.settings_bgGroup)).getCheckedRadioButtonId());
		assertTrue(((CheckBox) settings.findViewById(R.id.settings_rainy_day)).isChecked());
		assertTrue(((CheckBox) settings.findViewById(R.id.settings_pressure_sensitive)).isChecked());
	}

	@Test
	public void choosingBackgroundStoresItAndClearingStoresFirst() {
		RadioGroup group = Robolectric.buildActivity(Settings.class).setup().get().findViewById(R.id.settings_bgGroup);
		group.check(R.id.settings_bg5);
		assertEquals(R.id.settings_bg5, prefs().getInt(Settings.SETTINGS_BACKGROUND, 0));
		group.clearCheck();
		// Clearing leaves no button checked, yet the test expects settings_bg1 to be stored in its
		// place.
		assertEquals(R.id.settings_bg1, prefs().getInt(Settings.SETTINGS_BACKGROUND, 0));
	}

	@Test
	public void checkBoxesStoreTheirStateAndPressureSensitiveShowsAd() {
		// Shown on start and resume, the ad was reloaded each time it closed.
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		InterstitialAd ad = adShownOnce(settings);

		settings.findViewById(R.id.settings_rainy_day).performClick();
		assertTrue(prefs().getBoolean(Settings.SETTINGS_EFFECTS_RAINY_DAY, false));
		assertTrue(ad.isLoaded());
		settings.findViewById(R.id.settings_pressure_sensitive).performClick();
		assertTrue(prefs().getBoolean(Settings.SETTINGS_EFFECTS_PRESSURE_SENSITIVE, false));
		// Only this box shows the ad: the loaded flag survived the rainy day click and is gone
		// after this one.
		assertFalse(ad.isLoaded());
	}

	@Test
	public void adShownOnStartAndOnBackWhichCloses() {
		ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).create();
		InterstitialAd ad = adShownOnce(controller.get());
		// Only create has run so far, and adShownOnce has checked that the ad is loaded; start is
		// the first step expected to show it.
		controller.start();
		assertFalse(ad.isLoaded());

		// The ad is loaded again by hand so that back has one to show; afterwards it must be used
		// up and the screen finishing.
		ad.loadAd(new AdRequest.Builder().build());
		controller.get().onBackPressed();
		assertFalse(ad.isLoaded());
		assertTrue(controller.get().isFinishing());
	}
}
