package com.taltelin.mobile.pharmacy.domain.refills

/**
 * Body of a pharmacy service call (RefillOrderSummaryRequest); it has no fields that code in this build reads.
 */
class RefillOrderSummaryRequest

/**
 * Body of a pharmacy service call (RefillVisibilityRequest); it has no fields that code in this build reads.
 */
class RefillVisibilityRequest

/**
 * Body of a pharmacy service call (RefillsFromListGroup); it has no fields that code in this build reads.
 */
class RefillsFromListGroup

/**
 * Body of a pharmacy service call (RefillsFromListMailOrderSubmitRequest); it has no fields that code in this build reads.
 */
class RefillsFromListMailOrderSubmitRequest

/**
 * Body of a pharmacy service call (RefillsOrderSummaryResponse); it has no fields that code in this build reads.
 */
class RefillsOrderSummaryResponse

/**
 * Body of a pharmacy service call (RefillsSubmitOrderPrescriptionRequest); it has no fields that code in this build reads.
 */
class RefillsSubmitOrderPrescriptionRequest

/**
 * Body of a pharmacy service call (RefillsSubmitOrderStatusSummaryResponse); it has no fields that code in this build reads.
 */
class RefillsSubmitOrderStatusSummaryResponse

/**
 * Body of a pharmacy service call (ShippingMethod); it has no fields that code in this build reads.
 */
class ShippingMethod
