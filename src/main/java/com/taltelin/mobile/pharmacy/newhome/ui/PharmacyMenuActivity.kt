package com.taltelin.mobile.pharmacy.newhome.ui

import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity

/**
 * The pharmacy's menu screen, which stays open when the pharmacy session ends.
 */
class PharmacyMenuActivity : BasePharmacyFragmentActivity()
