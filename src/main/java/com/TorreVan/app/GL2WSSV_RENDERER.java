package com.TorreVan.app;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the shockwave scene each frame from the wave data and the chosen background index.
 */
public class GL2WSSV_RENDERER implements GLSurfaceView.Renderer {

	private Context mContext;

	/** Store the combined model-view-projection matrix. */
	    private final float[] mMVPMatrix = new float[16];

	    /**
	     * Store the projection matrix. This is used to project the scene onto a 2D viewport.
	     */
	    private final float[] mProjectionMatrix = new float[16];

	    /**
	     * Store the view matrix. This can be thought of as our camera. This matrix transforms world space to eye space;
	     * it positions things relative to our eye.
	     */
	    private final float[] mViewMatrix = new float[16];

	private GL2WSSV mShockwave;
	
	//Screen Dimensions
	public int WIDTH = 0;
	public int HEIGHT = 0;
	
	public int mPrefBG = 0;
	
	//Wave Manager
	public WaveManager mWmgr = new WaveManager();
	
    public GL2WSSV_RENDERER(Context context) {
        mContext = context;
    }
    
	@Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config) {
		
		  // Set the camera position (View matrix)
        Matrix.setLookAtM(mViewMatrix, 0, 0f, 0f, 1.5f, 0f, 0f, -1.0f, 0f, 1f, 0f);

		// GL2WSSV is created here because GL objects must be made once the surface's context
		// exists.
		mShockwave = new GL2WSSV(mContext);
	}
	
	
	@Override
	public void onDrawFrame(GL10 unused) {
		
		// Calculate the projection and view transformation
        Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mViewMatrix, 0);
		
		int bg = mPrefBG;
		// Landscape uses the next index: BackgroundIndex returns even values, so bg1 gives 0 in
		// portrait and 1 in landscape.
		if (WIDTH > HEIGHT) 
		{
			bg++;
		}
		
		mShockwave.Draw(mMVPMatrix, mWmgr.Data(), bg, WIDTH, HEIGHT);
		
		
	}	

	@Override
	public void onSurfaceChanged(GL10 unused, int width, int height) {
		
		HEIGHT = height;
		WIDTH = width;
		
		GLES20.glViewport(0, 0, WIDTH, HEIGHT);
		
		// Used as the frustum's half-width so the image keeps its aspect ratio; a height of zero
		// would give an infinite or NaN ratio.
		float ratio = (float) WIDTH / HEIGHT;

        // this projection matrix is applied to object coordinates
        // in the onDrawFrame() method
        Matrix.frustumM(mProjectionMatrix, 0, -ratio, ratio, -1, 1, 3, 7);
		
		
	}

}
