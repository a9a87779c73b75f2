// Stand-in for the Google Mobile Ads SDK (pre-v20 API): video options of native ads (ignored; no ad is served).
package com.google.android.gms.ads;

public class VideoOptions {
    private VideoOptions() {
    }

    public static class Builder {
        /**
         * The value is dropped, so the options that are built carry nothing.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
