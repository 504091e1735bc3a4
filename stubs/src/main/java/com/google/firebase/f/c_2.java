package com.google.firebase.f;

/** Stand-in for storage's download: holds the snapshot type that a finished download reports. */
public class c_2 {

    /** A finished download's snapshot. */
    public static class a_2 {
    }
}
