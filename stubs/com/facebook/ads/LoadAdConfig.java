// Stand-in for the Facebook Audience Network SDK (6.x API): the load config that buildLoadAdConfig()
// .withAdListener(..).build() makes for loadAd (one generic type for all ad kinds; it only carries the listener).
package com.facebook.ads;

public class LoadAdConfig<L extends AdListener> {
    /**
     * Only the listener is kept; the SDK's other builder options, such as withBid, are absent.
     */
    final L mAdListener;

    private LoadAdConfig(L adListener) {
        mAdListener = adListener;
    }

    public static class Builder<L extends AdListener> {
        private L mAdListener;

        Builder() {
        }

        public Builder<L> withAdListener(L adListener) {
            mAdListener = adListener;
            return this;
        }

        public LoadAdConfig<L> build() {
            return new LoadAdConfig<L>(mAdListener);
        }
    }
}
