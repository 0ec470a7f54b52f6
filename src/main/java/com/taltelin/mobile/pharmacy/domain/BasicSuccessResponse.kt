package com.taltelin.mobile.pharmacy.domain

/**
 * Body of a pharmacy service call (BasicSuccessResponse); it has no fields that code in this build reads.
 */
class BasicSuccessResponse
