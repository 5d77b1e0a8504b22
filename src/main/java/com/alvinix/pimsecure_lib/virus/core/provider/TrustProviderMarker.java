package com.alvinix.pimsecure_lib.virus.core.provider;

/**
 * Empty interface with no members, so it adds no behavior to implementers.
 */
public interface TrustProviderMarker {
}
