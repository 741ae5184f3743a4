/*
 * Declares the app's custom JPUSH_MESSAGE permission name as a constant.
 */
package com.mivetor.medical.investment.management;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.mivetor.medical.investment.management.permission.JPUSH_MESSAGE";
    }
}
