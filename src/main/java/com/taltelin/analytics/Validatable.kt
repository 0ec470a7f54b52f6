package com.taltelin.analytics

/**
 * An analytics definition that can check its own fields before it is sent.
 */
interface Validatable {
    /**
     * Returns every problem found, each with its path below [currentPath]; an empty list means
     * valid.
     */
    fun validate(currentPath: String): List<ValidationError>
}
