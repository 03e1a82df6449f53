package com.TorreVan.app;

import android.opengl.GLSurfaceView;

/**
 * The live wallpaper service that the manifest declares: draws shock waves with GL2WSSV_RENDERER.
 */
public class GL2WSSV_SERVICE extends GL2WS
{
	@Override
	GLSurfaceView.Renderer getNewRenderer() {
		// Each call makes a new renderer with this service as its context.
		return new GL2WSSV_RENDERER(this);
	}
}
