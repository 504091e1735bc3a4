package b.d.b.a.e;

/** Stand-in for the tasks library's failure listener. */
public interface f_2 {

    void a(Exception e);
}
