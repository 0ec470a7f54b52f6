/*
 * Return reasons. ReturnsService sends the chosen constant's name as the item's reason.
 */
package com.taltelin.mobile.returns.model

/**
 * Why an item is returned. The reason picker lists the reasons in this order, with NO_REASON
 * (nothing picked yet) first.
 */
enum class ReturnReason {
    NO_REASON,
    DAMAGED,
    DEFECTIVE,
    WRONG_ITEM,
    NOT_AS_DESCRIBED,
    NO_LONGER_NEEDED,
    OTHER
}
