package com.taltelin.analytics

/**
 * One problem found by [Validatable.validate]: the dotted path of the field and what is wrong.
 */
data class ValidationError(
    val path: String,
    val message: String
)
