package com.taltelin.mobile.pharmacy.domain.addprescription

/**
 * Body of a pharmacy service call (AddRxResponse); it has no fields that code in this build reads.
 */
class AddRxResponse
