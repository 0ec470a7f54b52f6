/*
 * Subclasses pass a binding's inflate function; onCreate calls it after injection and sets its
 * root as content.
 */
package com.taltelin.mobile.ui

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

/**
 * An activity whose content is the view binding [inflate] makes; [binding] is set in onCreate.
 */
abstract class ViewBindingActivity<VB : ViewBinding>(
    private val inflate: (LayoutInflater) -> VB
) : BaseActivity() {

    lateinit var binding: VB
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading binding before this line throws UninitializedPropertyAccessException.
        binding = inflate(layoutInflater)
        setContentView(binding.root)
    }
}
