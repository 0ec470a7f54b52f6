package com.taltelin.mobile.storelocator

import androidx.appcompat.app.AppCompatActivity

/**
 * The store locator.
 */
class StoreLocatorActivity : AppCompatActivity()
