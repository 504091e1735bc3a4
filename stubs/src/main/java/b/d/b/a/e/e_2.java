package b.d.b.a.e;

/** Stand-in for the tasks library's completion listener. */
public interface e_2<T> {

    void a(j<T> task);
}
