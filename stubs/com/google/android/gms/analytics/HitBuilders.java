/*
 * Stand-in for Google Play services' analytics hit builders, which are not served here. Each
 * builder collects the hit's fields and build() gives them as a map.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    protected static class HitBuilder<T extends HitBuilder<T>> {

        private final Map<String, String> fields = new HashMap<String, String>();

        protected HitBuilder(String type) {
            // This stub keys fields by plain names such as hitType and category, unlike the
            // library, which uses Measurement Protocol keys such as &t and &ec.
            fields.put("hitType", type);
        }

        @SuppressWarnings("unchecked")
        protected T set(String name, Object value) {
            fields.put(name, String.valueOf(value));
            return (T) this;
        }

        public T setCategory(String category) {
            return set("category", category);
        }

        public T setLabel(String label) {
            return set("label", label);
        }

        public T setValue(long value) {
            return set("value", value);
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(fields);
        }
    }

    public static class AppViewBuilder extends HitBuilder<AppViewBuilder> {
        public AppViewBuilder() {
            super("screenview");
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            super("event");
        }

        public EventBuilder setAction(String action) {
            return set("action", action);
        }
    }

    public static class TimingBuilder extends HitBuilder<TimingBuilder> {
        public TimingBuilder() {
            super("timing");
        }

        public TimingBuilder setVariable(String variable) {
            return set("variable", variable);
        }
    }
}
