package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

class e_2 implements Runnable {

	final g_2 a;

	e_2( final g_2 owner) {
		this.a = owner;
	}

	@Override
	public void run() {
			GLES20.glDeleteTextures(1, new int[] {
				a.d
			}, 0);
			// Set right after the delete, so a.d no longer holds the deleted id.
			a.d = -1;
	}

}
