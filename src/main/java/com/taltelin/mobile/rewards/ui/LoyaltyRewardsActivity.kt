package com.taltelin.mobile.rewards.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * The loyalty rewards.
 */
class LoyaltyRewardsActivity : AppCompatActivity()
