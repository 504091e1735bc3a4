package jp.co.cyberagent.android.gpuimage;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * Stand-in for the GPU image renderer, holding the state that c_2, d_2 and e_2 read and set:
 * h the RGBA frame, d its texture id, k and l the frame size, b the filter, i_3 and j the vertex
 * and texture coordinates.
 */
public class g_2 {
	IntBuffer h;
	int d = -1;
	int k;
	int l;
	b_2 b;
	FloatBuffer i_3;
	FloatBuffer j;

	/** Called when the frame size changes; the stand-in has no scaling to adjust. */
	void d() {
	}
}
