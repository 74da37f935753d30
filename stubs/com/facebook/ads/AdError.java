package com.facebook.ads;

/** Stand-in for Audience Network's ad error. */
public class AdError {
    /** No ad to serve: the answer to every load here. */
    public static final AdError NO_FILL = new AdError("No fill");

    private final String message;

    private AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
