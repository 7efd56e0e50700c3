/*
 * Holds fixed on-off switches, each enum constant carrying a flag given at declaration; all three
 * shown are enabled.
 */
package com.zoho.apptics.core.featureFlags;

public final class FeatureFlagsImpl implements FeatureFlags {

    public enum Features {

        WITH_RETROFIT(true),
        CRASH_UNIFICATION(true),
        EVENTS_REVAMP(true);

        private final boolean isEnabled;

        Features(boolean isEnabled) {
            this.isEnabled = isEnabled;
        }

        public final boolean isEnabled() {
            return isEnabled;
        }
    }
}
