/*
 * Shows one membership feature as a row: the view inflates its layout into itself when
 * constructed, and setup writes the feature's description into its one text field.
 */
package com.dralenix.android.app.eretail.ui.account.subscriptions.landing

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dralenix.android.app.eretail.databinding.ItemMembershipFeatureViewBinding
import com.dralenix.android.app.eretail.model.response.subscriptions.MembershipFeature

class MembershipFeatureItemView : ConstraintLayout {
  private val mBinding: ItemMembershipFeatureViewBinding

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    // Inflating into this with attachToRoot true makes the layout the view's own content, ready
    // before setup.
    mBinding = ItemMembershipFeatureViewBinding.inflate(LayoutInflater.from(context), this, true)
  }

  fun setup(feature: MembershipFeature) {
    mBinding.txtFeature1.text = feature.description
  }
}
