package com.taltelin.mobile.pharmacy.domain.refillsauto

/**
 * Body of a pharmacy service call (AutoRefillEnrollRequest); it has no fields that code in this build reads.
 */
class AutoRefillEnrollRequest

/**
 * Body of a pharmacy service call (AutoRefillsEnrollResponse); it has no fields that code in this build reads.
 */
class AutoRefillsEnrollResponse

/**
 * Body of a pharmacy service call (AutoRefillsInfoResponse); it has no fields that code in this build reads.
 */
class AutoRefillsInfoResponse

/**
 * Body of a pharmacy service call (AutoRefillsProgramEnrollmentRequest); it has no fields that code in this build reads.
 */
class AutoRefillsProgramEnrollmentRequest

/**
 * Body of a pharmacy service call (AutoRefillsProgramEnrollmentResponse); it has no fields that code in this build reads.
 */
class AutoRefillsProgramEnrollmentResponse
