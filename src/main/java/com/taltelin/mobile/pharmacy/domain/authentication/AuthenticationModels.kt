package com.taltelin.mobile.pharmacy.domain.authentication

/**
 * Body of a pharmacy service call (AnswerValidationRequest); it has no fields that code in this build reads.
 */
class AnswerValidationRequest

/**
 * Body of a pharmacy service call (AnswerValidationResponse); it has no fields that code in this build reads.
 */
class AnswerValidationResponse

/**
 * Body of a pharmacy service call (SecurityQuestion); it has no fields that code in this build reads.
 */
class SecurityQuestion
