/*
 * Holds the name of the custom permission declared for JPush messages.
 */
package com.work.passenger;

public final class Manifest {
    public static final class permission {
        /**
         * 自定义权限:com.work.passenger.permission.JPUSH_MESSAGE
         */
        public static final String JPUSH_MESSAGE = "com.work.passenger.permission.JPUSH_MESSAGE";
    }
}
