package b.b.a.g.b;

/** Stand-in for the image loader's transition; none is ever made. */
public interface b_2<R> {
}
