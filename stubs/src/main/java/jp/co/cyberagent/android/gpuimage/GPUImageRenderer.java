package jp.co.cyberagent.android.gpuimage;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * Stand-in for the GPU image renderer, holding the state that PreviewFrameRunnable,
 * SetFilterRunnable and DeleteImageRunnable read and set: the RGBA frame and its texture id, the
 * frame size, the filter, and the vertex and texture coordinates.
 */
public class GPUImageRenderer {
	IntBuffer glRgbBuffer;
	int glTextureId = -1;
	int imageWidth;
	int imageHeight;
	GPUImageFilter filter;
	FloatBuffer glCubeBuffer;
	FloatBuffer glTextureBuffer;

	/** Called when the frame size changes; the stand-in has no scaling to adjust. */
	void adjustImageScaling() {
	}
}
