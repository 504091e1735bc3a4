package b.d.b.a.e;

/** Stand-in for the tasks library's success listener. */
public interface g_2<T> {

    void a(T result);
}
