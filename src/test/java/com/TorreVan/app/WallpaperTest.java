/*
 * Exercises engines built by StartTest.createEngine, checking their renderer's wave slots and
 * background index rather than drawn pixels. Rain is sampled over wall-clock time, so the rain
 * test runs for about five and a half seconds.
 */
package com.TorreVan.app;

import static com.TorreVan.app.StartTest.createEngine;
import static com.TorreVan.app.StartTest.prefs;
import static com.TorreVan.app.StartTest.renderer;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.opengl.Matrix;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The running wallpaper engine: rain, touch, preferences read on show, and drawing. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	static boolean hasWave(GL2WS.OpenGLES2Engine engine) {
		float[] data = renderer(engine).mWmgr.Data();
		// Data lays out x, y and age for each slot, so ages sit at 2, 5, 8 and so on; a free slot
		// holds -1 and a live wave 0 or more.
		for (int i = 2; i < data.length; i += 3) {
			if (data[i] >= 0) {
				return true;
			}
		}
		return false;
	}

	static void touch(GL2WS.OpenGLES2Engine engine, int action) {
		// MotionEvent.obtain takes down time, event time, action, x, y and meta state, so every
		// touch lands at 120, 340.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, 120f, 340f, 0));
	}

	@Test
	public void rainAddsDropsOnlyWhenOnAndStopsAtDestroy() throws Exception {
		prefs().edit().putBoolean(Settings.SETTINGS_EFFECTS_RAINY_DAY, true).commit();
		GL2WS.OpenGLES2Engine rainy = createEngine();
		// The rain setting is taken when an engine is created, so flipping it now gives the second
		// engine the opposite value.
		prefs().edit().putBoolean(Settings.SETTINGS_EFFECTS_RAINY_DAY, false).commit();
		GL2WS.OpenGLES2Engine dry = createEngine();

		boolean rained = false;
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			rained |= hasWave(rainy);
			assertFalse(hasWave(dry));
		}
		assertTrue(rained);

		rainy.onDestroy();
		// After destroy no tick should run: a wave added now must keep its age for 300 ms, about
		// three of WaveManager's 100 ms ticks.
		Thread.sleep(200);
		WaveManager waves = renderer(rainy).mWmgr;
		waves.Add(1f, 1f);
		float[] before = waves.Data();
		Thread.sleep(300);
		assertArrayEquals(before, waves.Data(), 0f);
	}

	@Test
	public void touchDownMakesWaveWherePressed() throws Exception {
		prefs().edit().putBoolean(Settings.SETTINGS_EFFECTS_PRESSURE_SENSITIVE, true).commit();
		GL2WS.OpenGLES2Engine engine = createEngine();

		touch(engine, MotionEvent.ACTION_MOVE);
		assertFalse(hasWave(engine));
		// With every slot free, Add puts the first wave in slot 0, so its x, y and age are the
		// first three entries.
		touch(engine, MotionEvent.ACTION_DOWN);
		float[] data = renderer(engine).mWmgr.Data();
		assertEquals(120f, data[0], 0f);
		assertEquals(340f, data[1], 0f);
		assertTrue(data[2] >= 0);
	}

	@Test
	public void preferencesTakeEffectWhenShown() throws Exception {
		GL2WS.OpenGLES2Engine engine = createEngine();
		prefs().edit().putInt(Settings.SETTINGS_BACKGROUND, R.id.settings_bg3)
				.putBoolean(Settings.SETTINGS_EFFECTS_PRESSURE_SENSITIVE, true).commit();
		touch(engine, MotionEvent.ACTION_DOWN);
		// Preferences written after creation are not seen yet, so this press makes no wave and the
		// background stays 0.
		assertFalse(hasWave(engine));
		assertEquals(0, renderer(engine).mPrefBG);

		engine.onVisibilityChanged(true);
		touch(engine, MotionEvent.ACTION_DOWN);
		assertTrue(hasWave(engine));
		assertEquals(4, renderer(engine).mPrefBG);
	}

	@Test
	public void drawsLastBackgroundFillingScreenInBothOrientations() throws Exception {
		prefs().edit().putInt(Settings.SETTINGS_BACKGROUND, R.id.settings_bg6).commit();
		GL2WSSV_RENDERER renderer = renderer(createEngine());
		renderer.mWmgr.Add(100f, 200f);
		renderer.onSurfaceCreated(null, null);

		for (int[] size : new int[][] {{480, 800}, {800, 480}}) {
			renderer.onSurfaceChanged(null, size[0], size[1]);
			renderer.onDrawFrame(null);
			// The quad's corner must land on the screen's corner, between the near and far planes.
			float[] corner = new float[4];
			// mMVP is the product that Draw left in mShockwave. Draw scales x by 1.5 * width /
			// height, which is 0.9 for 480 by 800 and 2.5 for 800 by 480, so the quad's bottom
			// right corner (1, -1) must reach the screen's corner after the divide by w.
			Matrix.multiplyMV(corner, 0, ReflectionHelpers.getField(ReflectionHelpers.getField(renderer, "mShockwave"), "mMVP"), 0,
					new float[] {1f, -1f, 0f, 1f}, 0);
			assertEquals(1f, corner[0] / corner[3], 1e-5f);
			assertEquals(-1f, corner[1] / corner[3], 1e-5f);
			assertTrue(Math.abs(corner[2] / corner[3]) < 1f);
		}
	}
}
