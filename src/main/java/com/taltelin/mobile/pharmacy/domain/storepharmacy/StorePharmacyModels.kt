package com.taltelin.mobile.pharmacy.domain.storepharmacy

/**
 * Body of a pharmacy service call (RecentStores); it has no fields that code in this build reads.
 */
class RecentStores

/**
 * Body of a pharmacy service call (StorePromiseTime); it has no fields that code in this build reads.
 */
class StorePromiseTime
