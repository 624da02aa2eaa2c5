/*
 * Holds one permission name as a constant string for use in code.
 */
package com.zalrotec.dev.sisa;

public final class Manifest {

    public Manifest() {
    }

    public static final class permission {

        public static final String C2D_MESSAGE = "com.zalrotec.dev.sisa.permission.C2D_MESSAGE";
    }

}
