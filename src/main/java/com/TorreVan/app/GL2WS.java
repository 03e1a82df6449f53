/*
 * Live wallpaper service whose engine renders with OpenGL ES 2 through a renderer that a subclass
 * supplies. The engine and the renderer share one WaveManager: a 100 ms timer ticks it, and with
 * the rainy-day preference it also adds a wave at a random screen point. Touches add waves when
 * the pressure-sensitive preference is set. Preferences and screen size are read again each time
 * the wallpaper becomes visible.
 */
package com.TorreVan.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.Timer;
import java.util.TimerTask;

public abstract class GL2WS extends GLWS
{
	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new OpenGLES2Engine();
	}
	
	//Derived classes override
	abstract GLSurfaceView.Renderer getNewRenderer();

	class OpenGLES2Engine extends GLWS.GLEngine {
		
		private GL2WSSV_RENDERER mRenderer;
		private SharedPreferences mPref;
		private boolean mPrefRainyDay;
		private boolean mPrefPressSen;
		private int mPrefBG;
		  
		private Timer tBase;
		private TimerTask ttBase;
		int mWidth = 0;
		int mHeight = 0;
	    int rainTicks = 0;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {

			super.onCreate(surfaceHolder);

			final ActivityManager amgr = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);

			final ConfigurationInfo configurationInfo = amgr.getDeviceConfigurationInfo();
			
			//Save screen size
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			mWidth = metrics.widthPixels;
			mHeight = metrics.heightPixels;						

			// reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 means ES
			// 2.0. On older devices nothing below runs, and the renderer, preferences and timer
			// stay unset.
			if(configurationInfo.reqGlEsVersion >= 0x20000) {

				setEGLContextClientVersion(2);
				setPreserveEGLContextOnPause(true);
				
				// getNewRenderer must return a GL2WSSV_RENDERER, or this cast throws
				// ClassCastException.
				mRenderer = (GL2WSSV_RENDERER) getNewRenderer();
				setRenderer(mRenderer);
				
				//Retrieve preference settings
				mPref = getSharedPreferences(Settings.PREFERENCE_FILE_NAME, MODE_PRIVATE);
				mPrefRainyDay = mPref.getBoolean(Settings.SETTINGS_EFFECTS_RAINY_DAY, false);
				mPrefPressSen = mPref.getBoolean(Settings.SETTINGS_EFFECTS_PRESSURE_SENSITIVE, false);
				// The stored value is a radio button id; the default settings_bg1 maps to index 0.
				mPrefBG = Settings.BackgroundIndex(mPref.getInt(Settings.SETTINGS_BACKGROUND, R.id.settings_bg1));
				// The renderer reads mPrefBG on each frame, so it must be copied there after every
				// preference read.
				mRenderer.mPrefBG = mPrefBG;
				
				ttBase = new TimerTask(){
			            public void run() {
			            	
			            	// Runs on the Timer's own thread, at the same time as frames drawn on
			            	// the GL thread; both use the same WaveManager.
			            	mRenderer.mWmgr.Tick();
			            	
			            	// The post-increment compares the old value, so the check first passes
			            	// when rainTicks is 36. That gives one check every 37 ticks, about 3.7
			            	// s.
			            	if (rainTicks++ > 35) {
			            		
			            		rainTicks = 0;
			            		
			            		if (mPrefRainyDay) {
			            		
			            			// Math.random() is below 1, so x runs from 0 to width-1; for
			            			// example, width 1080 and 0.5 give 540.
			            			int x = (int)(mWidth * Math.random());
				            		int y = (int)(mHeight * Math.random());
				            		mRenderer.mWmgr.Add(x, y);
			            		
			            		}
			            		
			            	}
			            	
			            }
		        };        
		        
		        tBase = new Timer();
		        // The first run starts at once, then every 100 ms at a fixed rate.
		        tBase.scheduleAtFixedRate(ttBase/*task*/, 0/*delay*/, 100/*period*/);

			}


		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			
			if (visible)
			{
				// Reloaded here because Settings may have changed the values while the wallpaper
				// was hidden; the size is refreshed in case the screen rotated.
				mPrefBG = Settings.BackgroundIndex(mPref.getInt(Settings.SETTINGS_BACKGROUND, R.id.settings_bg1));
				mRenderer.mPrefBG = mPrefBG;
				mPrefRainyDay = mPref.getBoolean(Settings.SETTINGS_EFFECTS_RAINY_DAY, false);
				mPrefPressSen = mPref.getBoolean(Settings.SETTINGS_EFFECTS_PRESSURE_SENSITIVE, false);
				
				//Update screen size
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				mWidth = metrics.widthPixels;
				mHeight = metrics.heightPixels;
				
			}
			
			super.onVisibilityChanged(visible);
			
		}

		@Override
		public void onDestroy() {
			// tBase is null when the device lacks ES 2 support. cancel stops all later runs of the
			// task.
			if (tBase != null) {
				tBase.cancel();
			}
			super.onDestroy();
		}
		
		@Override
		public void onTouchEvent(MotionEvent event) {
		  
			//Create a wave on the touched location.
			if (mPrefPressSen) {
				// Only the first press adds a wave; moves and releases are ignored. Coordinates
				// are pixels, in the same space as the random rain points.
				if(event.getAction() == MotionEvent.ACTION_DOWN) {  
					mRenderer.mWmgr.Add(event.getX(), event.getY());
				}
			}
		  
		  
			super.onTouchEvent(event);
		}
		
	}

}
