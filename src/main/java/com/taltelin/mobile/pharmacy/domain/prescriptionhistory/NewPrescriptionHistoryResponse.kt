package com.taltelin.mobile.pharmacy.domain.prescriptionhistory

/**
 * Body of a pharmacy service call (NewPrescriptionHistoryResponse); it has no fields that code in this build reads.
 */
class NewPrescriptionHistoryResponse
