/*
 * Swaps the renderer's filter where a GL context is current: the old filter is destroyed, the new
 * one is initialised, its program is made current, and one draw is issued with the renderer's cube
 * and texture buffers.
 */
package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

class SetFilterRunnable implements Runnable {

	final GPUImageFilter filter;
	final GPUImageRenderer renderer;

	SetFilterRunnable( final GPUImageRenderer owner, final GPUImageFilter filter) {
		this.renderer = owner;
		this.filter = filter;
		
	}

	@Override
	public void run() {
		final GPUImageFilter oldFilter = renderer.filter;
		renderer.filter = filter;
		// oldFilter.destroy() runs before the new filter's init(). A null previous filter is skipped.
		if( oldFilter != null) {
			oldFilter.destroy();
		}
		renderer.filter.init();

		GLES20.glUseProgram(renderer.filter.getProgram());
		renderer.filter.onDraw(renderer.glCubeBuffer, renderer.glTextureBuffer);
	}
}
