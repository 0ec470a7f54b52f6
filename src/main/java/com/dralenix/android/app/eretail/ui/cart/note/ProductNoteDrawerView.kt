/*
 * Shows and edits a note for one product inside a drawer, using a layout inflated into this
 * LinearLayout. bindProduct fills the header, image, price, quantity badge and note text from a
 * ProductModule, and switches to read-only when disabled. setCloseAndSave wires the buttons to
 * caller callbacks. The buttons ask getProductId for an id when they are clicked, so the id
 * reflects the state at that moment. getId supplies such an id, and setFocusListener scrolls the
 * note field into view when it gains focus.
 */
package com.dralenix.android.app.eretail.ui.cart.note

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.LayoutAddProductNoteBinding
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.utils.MainScope
import com.dralenix.android.app.eretail.utils.loadProductImage
import com.dralenix.android.app.eretail.utils.notesLimit
import kotlin.math.ceil
import kotlin.math.floor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ProductNoteDrawerView(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    /**
     * The binding is inflated with attachToRoot true, so its views become children of this view.
     */
    private val mBinding: LayoutAddProductNoteBinding =
        LayoutAddProductNoteBinding.inflate(
            LayoutInflater.from(context), this, true
        )

    fun bindProduct(productModule: ProductModule?, isDisabled: Boolean = false) {
        with(mBinding) {
            txtDescriptionNote.text = productModule?.name
            txtOrderUomNote.text = productModule?.getPackageValue()
            txtPriceNote.setAdjustedMoney(productModule)
            imgNote.loadProductImage(productModule?.image?.url)
            // A stored note takes precedence over userNote(). An empty string is used when neither
            // exists, so text left from an earlier bind is always replaced.
            editNote.setText(
                productModule?.note ?: (productModule?.userNote() ?: "")
            )

            val isByWeight = productModule?.orderByWeight == true
            val quantity = productModule?.getQuantity()
            // Whole weights are shown without a decimal part
            val value: Number? = if (isByWeight && floor(quantity ?: 0.0) == ceil(quantity ?: 0.0)) {
                quantity?.toInt()
            } else if (isByWeight) {
                quantity
            } else {
                quantity?.toInt()
            }
            val text = if (isByWeight) {
                "$value ${productModule?.orderByUOM}"
            } else value.toString()
            txtProductQuantityEllipse.text = text
            txtProductQuantity.text = text

            val bound = Rect()
            txtProductQuantity.paint.getTextBounds(
                text,
                0,
                text.length,
                bound
            )
            // Compares the measured pixel width of the text, plus a 5 px margin, with the circle's
            // width. For example, 40 px of text against a 44 px circle gives 45 > 44, so the
            // ellipsized label replaces the circle and plain label.
            val overflows = bound.width() + 5 > imgCountCircle.width
            txtProductQuantityEllipse.isVisible = overflows
            txtProductQuantity.isVisible = !overflows
            imgCountCircle.isVisible = !overflows

            // The disabled state wins whatever the note says. Otherwise only a non-empty stored
            // note, not userNote(), selects the modify title.
            txtNoteHeader.text = context.getText(
                when {
                    isDisabled -> {
                        R.string.product_note_dialog_title_view
                    }
                    !productModule?.note.isNullOrEmpty() -> {
                        R.string.product_note_dialog_title_modify
                    }
                    else -> {
                        R.string.product_note_dialog_title_add
                    }
                }
            )

            // Moves focus off the note field before it is disabled.
            if (isDisabled)
                divider2Note.requestFocus()
            editNote.isEnabled = !isDisabled
            containerBtnsNote.isGone = isDisabled
        }
    }

    fun setCloseAndSave(
        close: () -> Unit,
        added: (id: String, value: String?) -> Unit,
        getProductId: () -> String?
    ) {
        with(mBinding) {
            imgCloseNote.setOnClickListener { close() }
            // Cancel reports a null value for the id and then closes. Without an id it only shows
            // a toast and the drawer stays open.
            btnCancelNote.setOnClickListener {
                val id = getProductId()
                if (id == null) {
                    Toast.makeText(context, R.string.product_details_toast_note_error, Toast.LENGTH_SHORT).show()
                } else {
                    added(
                        id,
                        null
                    )
                    close()
                }
            }
            btnSaveNote.setOnClickListener {
                // Blank or whitespace-only text becomes null, so saving it reports the same value
                // as cancel.
                val value = editNote.text.toString().takeIf {
                    it.isNotBlank()
                }
                val id = getProductId()
                if (id == null) {
                    Toast.makeText(context, R.string.product_details_toast_note_error, Toast.LENGTH_SHORT).show()
                } else {
                    added(
                        id,
                        value
                    )
                    close()
                }
            }
            // Every call to setCloseAndSave adds another watcher. Each keystroke passes the
            // current text and a limit of 200 to notesLimit on the counter view.
            editNote.addTextChangedListener( object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    mBinding.txtNoteLengthCount.notesLimit(
                            text,
                            200
                    )
                }
            })
        }
    }


    /**
     * Prefers the cart item id of mutableProductModule. It returns null when neither module has
     * one, and the click handlers treat that as an error.
     */
    fun getId(
        productModule: ProductModule?,
        mutableProductModule: ProductModule?
    ) =
        mutableProductModule?.cartItemId ?: productModule?.cartItemId

    /**
     * Only gaining focus triggers the scroll: it waits 300 ms on uiScope, then scrolls to the
     * scroll view's bottom. Losing focus does nothing.
     */
    fun setFocusListener(uiScope: MainScope){
        mBinding.editNote.setOnFocusChangeListener { p0, p1 ->
            if (p1) {
                uiScope.launch {
                    delay(300)
                    mBinding.scrollProductNotes.smoothScrollTo(
                        0, mBinding.scrollProductNotes.bottom
                    )
                }
            }
        }
    }
}
