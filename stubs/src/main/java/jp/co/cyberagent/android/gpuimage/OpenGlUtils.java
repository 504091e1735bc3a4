package jp.co.cyberagent.android.gpuimage;

import android.hardware.Camera;
import android.opengl.GLES20;

import java.nio.IntBuffer;

/** Stand-in for the GPU image OpenGL helpers. */
class OpenGlUtils {

	/**
	 * Loads an RGBA frame of the given size into texture usedTexId, or into a new texture when it
	 * is -1, and returns the texture id.
	 */
	static int loadTexture(IntBuffer data, Camera.Size size, int usedTexId) {
		int[] textures = {usedTexId};
		if (usedTexId == -1) {
			GLES20.glGenTextures(1, textures, 0);
		}
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
		if (usedTexId == -1) {
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, size.width, size.height, 0,
					GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, data);
		} else {
			GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, size.width, size.height,
					GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, data);
		}
		return textures[0];
	}
}
