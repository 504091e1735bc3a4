package com.google.firebase.e;

/** Stand-in for remote config settings: the developer-mode flag. */
public class f_2 {

    private final boolean developerMode;

    f_2(boolean developerMode) {
        this.developerMode = developerMode;
    }

    public boolean a() {
        return developerMode;
    }

    /** Builder of settings. */
    public static class a_2 {

        private boolean developerMode;

        public a_2 a(boolean developerMode) {
            this.developerMode = developerMode;
            return this;
        }

        public f_2 a() {
            return new f_2(developerMode);
        }
    }
}
