package com.daldato.lockscreen.utils;

/**
 * Report types for the ad SDK's counters (XNativeAd.addCountEx / addStateEx).
 */
public class Constants {

    public static final int SSAState = 1;

    public static final int SSAQuery = 2;

    public static final int SSAFill = 3;

    public static final int SSAQuerySuccess = 4;

    public static final int SSAShow = 5;

    public static final int SSAQueryFailed = 6;

    public static final int SSAClick = 7;
}
