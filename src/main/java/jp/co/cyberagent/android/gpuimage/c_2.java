package jp.co.cyberagent.android.gpuimage;

import android.hardware.Camera;

class c_2 implements Runnable {

	final g_2 d;
	final byte[] a;
	final Camera.Size b;
	final Camera c;

	c_2( final g_2 owner, final byte[] data, final Camera.Size size, final Camera camera) {
		this.d = owner;
		this.a = data;
		this.b = size;
		this.c = camera;
	}

	@Override
	public void run() {
		GPUImageNativeLibrary.YUVtoRBGA(a, b.width, b.height,
				d.h.array());
		d.d = h_2.a(d.h, b,
				d.d);
		// The buffer is returned to the camera only after conversion, so it is not overwritten
		// while being read.
		c.addCallbackBuffer(a);

		if (d.k != b.width) {
			d.k = b.width;
			d.l = b.height;
			d.d();
		}
	}

}
