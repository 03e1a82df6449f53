package com.TorreVan.app;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Wallpaper service whose engines draw with a GLSurfaceView onto the engine's own surface.
 */
public abstract class GLWS extends WallpaperService
{
	/**
	 * Engine that hands its surface to a GLSurfaceView, which runs the GL thread; the view is
	 * resumed and paused with the wallpaper's visibility.
	 */
	public class GLEngine extends Engine {

		/** A GLSurfaceView that draws onto the engine's surface holder instead of a window. */
		class WallpaperGLSurfaceView extends GLSurfaceView {

			WallpaperGLSurfaceView(Context context) {
				super(context);
			}

			/**
			 * A wallpaper engine has no window, so GL draws onto the engine's surface instead.
			 */
			@Override
			public SurfaceHolder getHolder() {
				return getSurfaceHolder();
			}

			// Ends the GL thread, as a view's detaching from its window does.
			void onDestroy() {
				// The view is never attached, so GLSurfaceView's detach step, which stops its GL
				// thread, is called directly.
				super.onDetachedFromWindow();
			}
		}

		private WallpaperGLSurfaceView mGLView;
		private boolean mRendererSet = false;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			mGLView = new WallpaperGLSurfaceView(GLWS.this);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			// Before setRenderer a GLSurfaceView has no GL thread to pause or resume.
			if (mRendererSet) {
				if (visible) {
					mGLView.onResume();
				} else {
					mGLView.onPause();
				}
			}
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			mGLView.onDestroy();
		}

		/**
		 * Call only once per engine; GLSurfaceView refuses a second renderer.
		 */
		protected void setRenderer(GLSurfaceView.Renderer renderer) {
			mGLView.setRenderer(renderer);
			mRendererSet = true;
		}

		/**
		 * GLSurfaceView accepts this only before setRenderer.
		 */
		protected void setEGLContextClientVersion(int version) {
			mGLView.setEGLContextClientVersion(version);
		}

		protected void setPreserveEGLContextOnPause(boolean preserve) {
			mGLView.setPreserveEGLContextOnPause(preserve);
		}
	}
}
