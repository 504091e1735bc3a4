package b.b.a.g.a;

import b.b.a.g.b.b_2;

/** Stand-in for the image loader's target: receives the loaded image on the main thread. */
public abstract class f_2<T> {

    /** The transition is always null here. */
    public abstract void a(T image, b_2<? super T> transition);
}
