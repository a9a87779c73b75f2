// Stand-in for Google Analytics' HitBuilders (com.google.android.gms:play-services-analytics):
// build the parameter map of a hit, with the same keys as the library ("&t" hit type, "&ec" category, "&ea" action).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    protected static class HitBuilder<T extends HitBuilder> {

        private final Map<String, String> mParams = new HashMap<>();

        /**
         * Protected here, whereas the library's set is public, so only the builders' own setters
         * add keys.
         */
        @SuppressWarnings("unchecked")
        protected T set(String key, String value) {
            mParams.put(key, value);
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<>(mParams);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }

    /**
     * Only category and action can be set; the library's setLabel and setValue are absent.
     */
    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }
    }
}
