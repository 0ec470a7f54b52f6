package com.taltelin.mobile.yellowtag.ui.controller

import androidx.appcompat.app.AppCompatActivity

/**
 * The yellow tags (reduced items) screen.
 */
class YellowTagsActivity : AppCompatActivity()
