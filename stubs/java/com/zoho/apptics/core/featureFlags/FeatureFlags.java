// Stand-in for com.zoho.apptics.core.featureFlags.FeatureFlags (outside analytics SDK, not served): the type the in-tree FeatureFlagsImpl implements; it declares nothing.
package com.zoho.apptics.core.featureFlags;

public interface FeatureFlags {
}
