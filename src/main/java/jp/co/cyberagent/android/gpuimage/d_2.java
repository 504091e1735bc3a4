package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

class d_2 implements Runnable {

	final b_2 a;
	final g_2 b;

	d_2( final g_2 owner, final b_2 filter) {
		this.b = owner;
		this.a = filter;
		
	}

	@Override
	public void run() {
		final b_2 oldFilter = b.b;
		b.b = a;
		// oldFilter.a() runs before the new filter's c(). A null previous filter is skipped.
		if( oldFilter != null) {
			oldFilter.a();
		}
		b.b.c();

		GLES20.glUseProgram(b.b.b());
		b.b.a(b.i_3, b.j);
	}
}
