package com.telnono.soft.blood.pressure.checker.prank;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
