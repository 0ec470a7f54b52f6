package com.dralenix.android.app.eretail.ui.account.lists.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.Event
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.isAuthError
import kotlinx.coroutines.launch

class CreateListViewModel(viewModelDependencies: ViewModelDependencies) : EcommViewModel(viewModelDependencies) {

	private var mProductId: String? = null
	private var productIdArray: Array<String>? = null

	val addedEventLiveData: LiveData<Event<String>>
		get() = mAddedEventLiveData

	private val mAddedEventLiveData = MutableLiveData<Event<String>>()

	@Suppress("CheckResult")
	fun addList(listTitle: String) {
		state.setLoadingState(true)
		viewModelScope.launch {
			val response = mCaller.createList(listTitle, mProductId)
			if (response.isSuccessful) {
				// We are successful, tell the repo we need to refresh
				// the screen info
				mRepo.refreshScreen(mutableSetOf(2))
				productIdArray.let {
					if (it.isNullOrEmpty()) {
						// With no extra products, the message depends on whether one product was
						// attached at creation.
						if (mProductId == null) {
							toast(R.string.toast_create_list_created, arrayOf(listTitle))
						} else {
							toast(R.string.toast_create_list_item_added, arrayOf(listTitle))
						}
						mAddedEventLiveData.postValue(Event(listTitle))
					} else {
						// The extra products are added to the newly created list
						addProductsToList(response.body(), it) {
							// Duplicate ids count once: three ids with one repeat show "2".
							val qty = it.toSet().size.toString()
							toast(R.string.toast_added_to_list, arrayOf(qty, qty, listTitle))
							mAddedEventLiveData.postValue(Event(listTitle))
						}
					}
				}
				// Set after any successful create, even when extra products are still to be added.
				mRepo.shouldPopBack = true
			} else if (response.errorCode().isAuthError()) {
				onAuthError()
			} else {
				// Retry reruns the whole create with the same title.
				state.setLoadingMessageError(R.string.loading_lists_failed_create, response.parsedError) { addList(listTitle) }
			}
		}
	}

	fun setNewListProducts(product: String?, products: Array<String>?) {
		// A null product keeps any id set earlier.
		if (product != null) {
			mProductId = product
		}

		if (!products.isNullOrEmpty()) {
			// A non-empty products array replaces any single product; its first id is sent with
			// the create call.
			mProductId = products.first()
			// If there is more than one product, we need to add them after the list is created. otherwise it is part of create
			productIdArray = if (products.size > 1) products else arrayOf()
		}
	}
}
