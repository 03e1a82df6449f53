/*
 * Holds the helpers that the other Robolectric tests share: prefs opens the preference file named
 * by Settings, createEngine finds and builds the declared wallpaper the way the system would, and
 * renderer reaches into the engine. The one test here checks that a stored background is applied
 * once the engine is shown.
 */
package com.TorreVan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric as the host: finds the live wallpaper in the manifest, starts it on a GLES 2 device,
 * shows it, and opens its Settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Settings.PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
	}

	/** Creates the wallpaper service that the manifest declares, and one engine on a GLES 2 device. */
	static GL2WS.OpenGLES2Engine createEngine() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ConfigurationInfo gles2 = new ConfigurationInfo();
		// reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 reports GLES
		// 2.0.
		gles2.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);

		Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentServices(intent, 0);
		// Exactly one wallpaper service must be declared for this package; its class is then
		// loaded by the name the manifest gives, not named in the test.
		assertEquals(1, found.size());
		GL2WS service = (GL2WS) Robolectric.setupService(
				Class.forName(found.get(0).serviceInfo.name).asSubclass(WallpaperService.class));
		GL2WS.OpenGLES2Engine engine = (GL2WS.OpenGLES2Engine) service.onCreateEngine();
		// onCreateEngine only builds the engine; onCreate is run here directly with the engine's
		// own surface holder.
		engine.onCreate(engine.getSurfaceHolder());
		return engine;
	}

	static GL2WSSV_RENDERER renderer(GL2WS.OpenGLES2Engine engine) {
		// mRenderer is not public, so it is read by reflection; the return type sets the cast.
		return ReflectionHelpers.getField(engine, "mRenderer");
	}

	@Test
	public void wallpaperAndSettingsStart() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof WallpaperApplication);
		prefs().edit().putInt(Settings.SETTINGS_BACKGROUND, R.id.settings_bg2).commit();

		GL2WS.OpenGLES2Engine engine = createEngine();
		engine.onVisibilityChanged(true);
		// The background preference is read when the engine is shown, so 2 is expected here for
		// settings_bg2.
		assertEquals(2, renderer(engine).mPrefBG);

		Robolectric.buildActivity(Settings.class).setup();
		engine.onVisibilityChanged(false);
		engine.onDestroy();
	}
}
