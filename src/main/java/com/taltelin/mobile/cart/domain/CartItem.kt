package com.taltelin.mobile.cart.domain

import com.taltelin.mobile.modality.ModalityType

/**
 * A cart line: the product's [upc], its [quantity] and the modality it is bought for.
 */
data class CartItem(val upc: String, val quantity: Int, val modalityType: ModalityType)
