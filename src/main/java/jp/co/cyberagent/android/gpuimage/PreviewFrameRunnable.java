/*
 * Converts one camera preview frame from YUV into the renderer's RGBA buffer, loads it into the
 * renderer's texture, hands the byte array back to the camera, and updates the image size and
 * scaling when the frame width changes.
 */
package jp.co.cyberagent.android.gpuimage;

import android.hardware.Camera;

class PreviewFrameRunnable implements Runnable {

	final GPUImageRenderer renderer;
	final byte[] data;
	final Camera.Size size;
	final Camera camera;

	PreviewFrameRunnable( final GPUImageRenderer owner, final byte[] data, final Camera.Size size, final Camera camera) {
		this.renderer = owner;
		this.data = data;
		this.size = size;
		this.camera = camera;
	}

	@Override
	public void run() {
		GPUImageNativeLibrary.YUVtoRBGA(data, size.width, size.height,
				renderer.glRgbBuffer.array());
		renderer.glTextureId = OpenGlUtils.loadTexture(renderer.glRgbBuffer, size,
				renderer.glTextureId);
		// The array is handed back only after YUVtoRBGA has read it.
		camera.addCallbackBuffer(data);

		if (renderer.imageWidth != size.width) {
			renderer.imageWidth = size.width;
			renderer.imageHeight = size.height;
			renderer.adjustImageScaling();
		}
	}

}
