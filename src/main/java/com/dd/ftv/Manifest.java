package com.dd.ftv;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public final static class permission {
        /**
         * Generated constant; it must match the permission name declared in the manifest.
         */
        public final static String MAPS_RECEIVE = "com.dd.ftv.permission.MAPS_RECEIVE";
    }
}
