package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

class DeleteImageRunnable implements Runnable {

	final GPUImageRenderer renderer;

	DeleteImageRunnable( final GPUImageRenderer owner) {
		this.renderer = owner;
	}

	@Override
	public void run() {
			GLES20.glDeleteTextures(1, new int[] {
				renderer.glTextureId
			}, 0);
			// Set right after the delete, so renderer.glTextureId no longer holds the deleted id.
			renderer.glTextureId = -1;
	}

}
