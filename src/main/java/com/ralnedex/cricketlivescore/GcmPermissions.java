package com.ralnedex.cricketlivescore;

// For permissions related to C2DM
public final class GcmPermissions {
    /**
     * Holds the C2D_MESSAGE permission name under this app's package.
     */
    public static final class C2dmPermission {
        /*
         * Permissions related to GCM
         */
        public static final String C2DM_PERMISSION = "com.ralnedex.cricketlivescore.permission.C2D_MESSAGE";
    }
}
