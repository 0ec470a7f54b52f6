package com.taltelin.mobile.cart.repository

import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.modality.ModalityType

/**
 * The cart line this product makes for [modalityType].
 */
fun CartProduct.toCartItem(modalityType: ModalityType): CartItem = CartItem(upc, quantity, modalityType)
