/*
 * Checks WaveManager on its own, with no Android runtime, so every tick is called by hand.
 */
package com.TorreVan.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WaveManagerTest {

	@Test
	public void waveAgesOnTickAndIsDroppedAtEndOfLife() {
		WaveManager waves = new WaveManager();
		waves.Add(5f, 7f);
		for (int i = 1; i < WaveManager.LIFE; i++) {
			waves.Tick();
			assertEquals((float) i / WaveManager.LIFE, waves.Data()[2], 1e-6f);
		}
		waves.Tick();
		assertEquals(-1f, waves.Data()[2], 0f);
	}

	@Test
	public void fullSlotsDropTheOldestWave() {
		WaveManager waves = new WaveManager();
		for (int i = 0; i < WaveManager.MAX_WAVES; i++) {
			waves.Add(i, i);
			waves.Tick();
		}
		waves.Add(99f, 98f);
		float[] data = waves.Data();
		assertEquals(99f, data[0], 0f);
		assertEquals(98f, data[1], 0f);
		assertEquals(0f, data[2], 0f);
		// Slot 0 has been ticked most, eight times, so Add reuses it; slot 1 still holds x 1.
		assertEquals(1f, data[3], 0f);
	}
}
