package com.TorreVan.app;

import java.util.Arrays;

/**
 * Keeps the live shock waves in a fixed number of slots for the shader. The timer thread (Tick,
 * Add), the main thread (Add) and the GL thread (Data) all call it, so its methods are synchronized.
 */
public class WaveManager {

	/** Slots in the shader's wave array; GL2WSSV declares the same number. */
	public static final int MAX_WAVES = 8;
	/** Ticks of 100 ms that a wave lives. */
	public static final int LIFE = 20;

	private final float[] mX = new float[MAX_WAVES];
	private final float[] mY = new float[MAX_WAVES];
	// Age in ticks; -1 marks a free slot.
	private final int[] mAge = new int[MAX_WAVES];

	public WaveManager() {
		Arrays.fill(mAge, -1);
	}

	/** Starts a wave at x, y in screen pixels, origin top left, in a free slot or the oldest wave's. */
	public synchronized void Add(float x, float y) {
		// A free slot is taken at once; otherwise the oldest wave is replaced, the lowest index
		// winning ties.
		int slot = 0;
		for (int i = 0; i < MAX_WAVES; i++) {
			if (mAge[i] < 0) {
				slot = i;
				break;
			}
			if (mAge[i] > mAge[slot]) {
				slot = i;
			}
		}
		mX[slot] = x;
		mY[slot] = y;
		mAge[slot] = 0;
	}

	/** Ages every wave by one step and frees the slots of those whose life is over. */
	public synchronized void Tick() {
		for (int i = 0; i < MAX_WAVES; i++) {
			// With LIFE 20, the 20th tick frees the slot, so live ages run 0 to 19.
			if (mAge[i] >= 0 && ++mAge[i] >= LIFE) {
				mAge[i] = -1;
			}
		}
	}

	/** x, y and age for each slot: age runs from 0 to below 1 over a wave's life, -1 for a free slot. */
	public synchronized float[] Data() {
		// A new array each call, so the GL thread's copy is not changed by later ticks.
		float[] data = new float[MAX_WAVES * 3];
		for (int i = 0; i < MAX_WAVES; i++) {
			data[i * 3] = mX[i];
			data[i * 3 + 1] = mY[i];
			// Age 19 of 20 gives 0.95.
			data[i * 3 + 2] = mAge[i] < 0 ? -1f : (float) mAge[i] / LIFE;
		}
		return data;
	}
}
