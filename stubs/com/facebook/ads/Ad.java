package com.facebook.ads;

/** Stand-in for Audience Network's ad: what listeners are told about. */
public interface Ad {
}
