package com.google.android.gms.ads;

/** Stand-in for AdMob's video options and their builder. */
public class VideoOptions {
    /** Options builder. */
    public static class Builder {
        /** Sets whether video starts muted. */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        /** Builds the options. */
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
