package com.dralenix.android.app.eretail.ui.browse.subcategory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dralenix.android.app.eretail.databinding.ItemAccountRowBinding
import com.dralenix.android.app.eretail.model.response.departments.Department
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener

/**
 * Rows come from the list as passed. Assigning a new array to `list` does not notify the
 * RecyclerView, so the caller must request the refresh.
 */
class SubcategoryRecyclerAdapter(host: Context, private val mCallback: ItemActionListener, var list: Array<Department>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /* ************************************************************************************** */
    /* Local Properties                                                                       */
    /* ************************************************************************************** */
    /**
     * [LayoutInflater] obtained from the [Context]
     */
    private val mInflater = LayoutInflater.from(host)

    /* ************************************************************************************** */
    /* Inner Classes                                                                          */
    /* ************************************************************************************** */
    /**
     * A basic holder to display the data from each menu item
     */
    inner class NavigationViewHolder(
        private val binding: ItemAccountRowBinding,
        private var callback: ItemActionListener
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Bind the data to the view
         * @param item an instance of [Department]
         */
        fun bindData(item: Department) {
            // Bind the content to the view binding
            binding.txtTitleAccountItem.text = item.name
            // Every bind sets the indicator to GONE, so a recycled row never shows it, whatever
            // the row held before.
            binding.indicator.visibility = View.GONE
        }

        /* ************************************************************************************** */
        /* Inner Class OnClick Listeners                                                          */
        /* ************************************************************************************** */
        /**
         * Initialization block that sets OnClick listeners to handle UI interaction
         */
        init {
            // The listener is set once per holder, not per bind. The position is therefore read
            // when the click happens, so it stays correct after the row is rebound.
            binding.root.setOnClickListener {
                // Type is always 0 for these rows. adapterPosition can be RecyclerView.NO_POSITION
                // (-1) while the holder is not laid out, and it is passed to the listener
                // unchanged.
                callback.onItemAction(0, adapterPosition)
            }
        }
    }

    /* ************************************************************************************** */
    /* Adapter Implementation                                                                 */
    /* ************************************************************************************** */
    /**
     * Creates a view holder and sets its corresponding properties
     * @param parent the view parent that hosts the newly created ViewHolders
     * @param viewType int used to differentiate the viewType (not used here)
     * @return [RecyclerView.ViewHolder] instance
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Return a new view holder
        val binding = ItemAccountRowBinding.inflate(mInflater, parent, false)
        // Every holder shares the single callback given to the adapter.
        return NavigationViewHolder(binding, mCallback)
    }

    /**
     * Bind the content of a text to a ViewHolder
     * @param holder [RecyclerView.ViewHolder] instance
     * @param position int used to display a ViewHolder for given position
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NavigationViewHolder).bindData(list[position])
    }

    /**
     * Returns the number of items that will be displayed by the adapter
     * @return int the number of items that will be displayed by the adapter
     */
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Out-of-range positions, including NO_POSITION, throw ArrayIndexOutOfBoundsException.
     */
    fun getDepartment(position: Int): Department {
        return list[position]
    }
}
