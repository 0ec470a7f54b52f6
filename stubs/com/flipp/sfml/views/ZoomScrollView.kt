// Stands in for com.flipp.sfml.views.ZoomScrollView of the Flipp SFML SDK (not on Maven Central): the
// view a storefront is drawn in. Here a plain vertical scroll view (no pinch zoom); see
// StorefrontViewBuilder for what it holds.
package com.flipp.sfml.views

import android.content.Context
import android.widget.ScrollView

class ZoomScrollView(context: Context) : ScrollView(context)
