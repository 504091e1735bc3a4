package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Stand-in for the GPU image filter: init() sets it up, getProgram() its program,
 * onDraw(FloatBuffer, FloatBuffer) draws with the given coordinates, destroy() releases it. The stand-in has no shaders of its own.
 */
public class GPUImageFilter {
	int program;

	void destroy() {
		GLES20.glDeleteProgram(program);
	}

	int getProgram() {
		return program;
	}

	void init() {
	}

	void onDraw(FloatBuffer cube, FloatBuffer textureCoords) {
	}
}
