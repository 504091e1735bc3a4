package jp.co.cyberagent.android.gpuimage;

/** Stand-in for the GPU image native library, converting in Java instead. */
public class GPUImageNativeLibrary {

	/** Converts an NV21 camera frame to RGBA pixels (R in the lowest byte) in out. */
	public static void YUVtoRBGA(byte[] yuv, int width, int height, int[] out) {
		int size = width * height;
		for (int i = 0; i < size; i++) {
			int uv = size + i / width / 2 * width + (i % width & ~1);
			float y = yuv[i] & 0xff, v = (yuv[uv] & 0xff) - 128, u = (yuv[uv + 1] & 0xff) - 128;
			out[i] = 0xff000000 | clamp(y + 1.772f * u) << 16 | clamp(y - 0.344f * u - 0.714f * v) << 8
					| clamp(y + 1.402f * v);
		}
	}

	private static int clamp(float c) {
		return Math.min(255, Math.max(0, (int) c));
	}
}
