package com.work.passenger.utils;

/**
 * An empty class with no members or behavior.
 */
public class JPushUtils {
}
