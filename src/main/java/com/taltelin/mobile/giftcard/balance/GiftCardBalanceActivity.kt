package com.taltelin.mobile.giftcard.balance

import androidx.appcompat.app.AppCompatActivity

/**
 * A gift card's balance.
 */
class GiftCardBalanceActivity : AppCompatActivity()
