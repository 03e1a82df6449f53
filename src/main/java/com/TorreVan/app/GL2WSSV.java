package com.TorreVan.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a background texture over the whole screen, bent around an expanding ring for each live
 * wave. Made on the GL thread, since it builds GL objects.
 */
public class GL2WSSV {

	/** Backgrounds in BackgroundIndex order: even for portrait, odd for landscape. */
	private static final int[] BACKGROUNDS = {
		R.drawable.bg0, R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5,
		R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10, R.drawable.bg11
	};

	/**
	 * Passes each vertex's texture coordinate through unchanged, so the fragment shader's bending
	 * works in the texture's own units.
	 */
	private static final String VERTEX_SHADER =
		"uniform mat4 uMVPMatrix;\n"
		+ "attribute vec4 aPosition;\n"
		+ "attribute vec2 aTexCoord;\n"
		+ "varying vec2 vTexCoord;\n"
		+ "void main() {\n"
		+ "  vTexCoord = aTexCoord;\n"
		+ "  gl_Position = uMVPMatrix * aPosition;\n"
		+ "}\n";

	// Each wave is x, y (pixels, origin top left) and age (0 to 1, below 0 when the slot is
	// free). Its ring grows with age and bends the lookup less as it ages.
	private static final String FRAGMENT_SHADER =
		"precision mediump float;\n"
		+ "uniform sampler2D uTexture;\n"
		+ "uniform vec3 uWaves[" + WaveManager.MAX_WAVES + "];\n"
		+ "uniform vec2 uSize;\n"
		+ "varying vec2 vTexCoord;\n"
		+ "void main() {\n"
		+ "  vec2 uv = vTexCoord;\n"
		+ "  for (int i = 0; i < " + WaveManager.MAX_WAVES + "; i++) {\n"
		+ "    vec3 w = uWaves[i];\n"
		+ "    if (w.z >= 0.0) {\n"
		+ "      vec2 d = gl_FragCoord.xy - vec2(w.x, uSize.y - w.y);\n"
		+ "      float dist = length(d);\n"
		+ "      float x = (dist - w.z * max(uSize.x, uSize.y)) / 40.0;\n"
		+ "      if (abs(x) < 1.0) {\n"
		+ "        uv -= vec2(d.x, -d.y) / max(dist, 1.0) * (1.0 - x * x) * (1.0 - w.z) * 20.0 / uSize;\n"
		+ "      }\n"
		+ "    }\n"
		+ "  }\n"
		+ "  gl_FragColor = texture2D(uTexture, uv);\n"
		+ "}\n";

	// x, y, z, u, v for a triangle strip; the top of the image is at v 0.
	private static final float[] QUAD = {
		-1f, 1f, 0f, 0f, 0f,
		-1f, -1f, 0f, 0f, 1f,
		1f, 1f, 0f, 1f, 0f,
		1f, -1f, 0f, 1f, 1f
	};
	/**
	 * 20 bytes per vertex: three position floats, then two texture floats.
	 */
	private static final int STRIDE = 5 * Float.BYTES;

	private final FloatBuffer mQuad;
	private final int[] mTextures = new int[BACKGROUNDS.length];
	private final int mProgram;
	private final int mPositionHandle;
	private final int mTexCoordHandle;
	private final int mMVPHandle;
	private final int mWavesHandle;
	private final int mSizeHandle;
	private final int mTextureHandle;
	private final float[] mModel = new float[16];
	private final float[] mMVP = new float[16];

	public GL2WSSV(Context context) {
		mProgram = GLES20.glCreateProgram();
		GLES20.glAttachShader(mProgram, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
		GLES20.glAttachShader(mProgram, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
		GLES20.glLinkProgram(mProgram);
		mPositionHandle = GLES20.glGetAttribLocation(mProgram, "aPosition");
		mTexCoordHandle = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
		mMVPHandle = GLES20.glGetUniformLocation(mProgram, "uMVPMatrix");
		mWavesHandle = GLES20.glGetUniformLocation(mProgram, "uWaves");
		mSizeHandle = GLES20.glGetUniformLocation(mProgram, "uSize");
		mTextureHandle = GLES20.glGetUniformLocation(mProgram, "uTexture");

		// GL reads this buffer outside the Java heap, so it is direct and in native byte order; 4
		// vertices of 5 floats take 80 bytes.
		mQuad = ByteBuffer.allocateDirect(QUAD.length * Float.BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
		mQuad.put(QUAD).position(0);

		// One texture per background is made up front, so changing background only rebinds.
		GLES20.glGenTextures(mTextures.length, mTextures, 0);
		for (int i = 0; i < mTextures.length; i++) {
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), BACKGROUNDS[i]);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[i]);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			// The shader moves lookups past 0 and 1 near the border; clamping repeats the edge
			// pixels instead of wrapping to the far side. GLES 2 also needs clamping for textures
			// whose sides are not powers of two.
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
			// The pixels were copied into the texture, so the bitmap is no longer needed.
			bitmap.recycle();
		}
	}

	private static int loadShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		return shader;
	}

	/** Draws background bg over the whole screen, bent by the waves from WaveManager.Data. */
	public void Draw(float[] mvpMatrix, float[] waves, int bg, int width, int height) {
		// The camera at z 1.5 sees half-height 1 at the near plane, 3 away; the quad at z -3 is
		// 4.5 away, where the screen spans 1.5 up and 1.5 * width / height across.
		Matrix.setIdentityM(mModel, 0);
		Matrix.translateM(mModel, 0, 0f, 0f, -3f);
		// Applied before the translation: for 480 by 800 the quad spans 0.9 across and 1.5 up at z
		// -3, filling the screen.
		Matrix.scaleM(mModel, 0, 1.5f * width / height, 1.5f, 1f);
		Matrix.multiplyMM(mMVP, 0, mvpMatrix, 0, mModel, 0);

		GLES20.glUseProgram(mProgram);
		// The buffer's position is the attribute's start; it was left at 3 by the last draw.
		mQuad.position(0);
		GLES20.glVertexAttribPointer(mPositionHandle, 3, GLES20.GL_FLOAT, false, STRIDE, mQuad);
		GLES20.glEnableVertexAttribArray(mPositionHandle);
		// Texture coordinates start at the fourth float of the first vertex.
		mQuad.position(3);
		GLES20.glVertexAttribPointer(mTexCoordHandle, 2, GLES20.GL_FLOAT, false, STRIDE, mQuad);
		GLES20.glEnableVertexAttribArray(mTexCoordHandle);

		GLES20.glUniformMatrix4fv(mMVPHandle, 1, false, mMVP, 0);
		// waves must hold MAX_WAVES * 3 floats. Age 0.5 on an 800 by 480 screen puts the ring at
		// radius 400 px, moving pixels within 40 px of it by up to 10 px.
		GLES20.glUniform3fv(mWavesHandle, WaveManager.MAX_WAVES, waves, 0);
		// Pixel size, so the shader can flip y to gl_FragCoord's bottom-left origin and size the
		// rings.
		GLES20.glUniform2f(mSizeHandle, width, height);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		// bg must be 0 to 11, or the array lookup throws.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[bg]);
		// The sampler reads unit 0, activated above.
		GLES20.glUniform1i(mTextureHandle, 0);

		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}
}
