package com.google.android.gms.ads;

/** Stand-in for an ad request. */
public class AdRequest {

    /** Builder of requests. */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
