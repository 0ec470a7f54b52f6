package com.taltelin.mobile.pharmacy.addprescription.contract

/**
 * Body of a pharmacy service call (AddPrescriptionRequest); it has no fields that code in this build reads.
 */
class AddPrescriptionRequest
