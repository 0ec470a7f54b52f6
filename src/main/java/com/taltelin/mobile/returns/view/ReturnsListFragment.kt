/*
 * The base of the returns steps that show a list. It inflates one layout, and its protected
 * helpers let a step fill the title, the item lines, extra text, the total and up to two buttons.
 * The helpers find views through requireView, so they work only once the view exists, from
 * onViewCreated on. The view model is scoped to the activity, so every step reads and changes the
 * same chosen items and state.
 */
package com.taltelin.mobile.returns.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.returns.ReturnsViewModel
import com.taltelin.mobile.returns.analytics.ReturnsAnalytics
import com.taltelin.mobile.returns.model.ReturnableItem
import com.taltelin.mobile.ui.BaseFragment
import javax.inject.Inject

/**
 * A step of the returns flow that lists items: a title, the items (each may be tapped), and up to
 * two buttons. The steps share the activity's [ReturnsViewModel].
 */
abstract class ReturnsListFragment : BaseFragment() {

    @Inject
    internal lateinit var analytics: ReturnsAnalytics

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily on first access, so viewModelFactory must already be injected by then.
     */
    protected val viewModel: ReturnsViewModel by activityViewModels { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.returns_list_fragment, container, false)

    protected fun setTitle(text: CharSequence) {
        requireView().findViewById<TextView>(R.id.returns_list_title).text = text
    }

    /**
     * One line per item: description, [quantity] and unit price.
     */
    protected fun showItems(items: List<ReturnableItem>, quantity: (ReturnableItem) -> Int, onClick: ((ReturnableItem) -> Unit)?) {
        val list = requireView().findViewById<LinearLayout>(R.id.returns_list_items)
        // Clears the list first, so calling this again doesn't duplicate lines. Text added earlier
        // with addText is cleared too.
        list.removeAllViews()
        items.forEach { item ->
            list.addView(TextView(requireContext()).apply {
                text = getString(R.string.returns_item_line, item.description, quantity(item), getString(R.string.common_price_display_format, item.unitPrice))
                // setPadding takes pixels, so the spacing doesn't scale with screen density.
                setPadding(0, PADDING, 0, PADDING)
                // With a null onClick, the lines get no listener.
                onClick?.let { click -> setOnClickListener { click(item) } }
            })
        }
    }

    protected fun addText(text: CharSequence) {
        requireView().findViewById<LinearLayout>(R.id.returns_list_items).addView(TextView(requireContext()).apply {
            this.text = text
            setPadding(0, PADDING, 0, PADDING)
        })
    }

    protected fun showTotal(text: CharSequence) {
        requireView().findViewById<TextView>(R.id.returns_list_total).apply {
            this.text = text
            visibility = View.VISIBLE
        }
    }

    /**
     * Returns the button, so the caller can enable or disable it later.
     */
    protected fun primaryButton(label: Int, onClick: () -> Unit) = button(R.id.returns_list_primary_button, label, onClick)

    protected fun secondaryButton(label: Int, onClick: () -> Unit) = button(R.id.returns_list_secondary_button, label, onClick)

    private fun button(id: Int, label: Int, onClick: () -> Unit): Button =
        requireView().findViewById<Button>(id).apply {
            setText(label)
            visibility = View.VISIBLE
            // Replaces any earlier listener on that button.
            setOnClickListener { onClick() }
        }

    companion object {
        private const val PADDING = 24
    }
}
