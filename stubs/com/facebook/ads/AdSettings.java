package com.facebook.ads;

/** Stand-in for Audience Network's settings; nothing to set here. */
public class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}
