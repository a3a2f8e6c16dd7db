/*
 * Holds a C2D_MESSAGE permission constant whose value equals the one declared under
 * com.evrilia.thelostbox.
 */
package com.milevo.mobill.api;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.evrilia.thelostbox.permission.C2D_MESSAGE";
    }
}
