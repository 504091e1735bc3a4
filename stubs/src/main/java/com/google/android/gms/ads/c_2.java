package com.google.android.gms.ads;

/** Stand-in for an ad request. */
public class c_2 {

    /** Builder of requests. */
    public static class a_2 {

        public c_2 a() {
            return new c_2();
        }
    }
}
