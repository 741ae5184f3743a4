/*
 * Holds one static AlarmHelper slot that any class can read or assign.
 */
package com.mivetor.micro;

import other.AlarmHelper;

public class ObjectPool {
    public static AlarmHelper mAlarmHelper;
}
