package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Stand-in for the GPU image filter: c() sets it up, b() its program, a(FloatBuffer, FloatBuffer)
 * draws with the given coordinates, a() releases it. The stand-in has no shaders of its own.
 */
public class b_2 {
	int program;

	void a() {
		GLES20.glDeleteProgram(program);
	}

	int b() {
		return program;
	}

	void c() {
	}

	void a(FloatBuffer cube, FloatBuffer textureCoords) {
	}
}
