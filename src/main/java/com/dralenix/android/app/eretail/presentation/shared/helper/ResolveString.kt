package com.dralenix.android.app.eretail.presentation.shared.helper

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.shared.ui.getListIfInStore
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel.ERetailStringResource

/**
 * The ResolveString method takes an [ERetailStringResource] and returns a Composable String.  This function is
 * responsible for supplying any arguments that need to be filled into the resource and fetching the appropriate
 * resource string.*/
@Composable
fun resolveString(string: ERetailStringResource) =
    when (string) {
        is ERetailStringResource.StringID -> stringResource(string.id)
        is ERetailStringResource.ShareXList -> stringResource(R.string.list_option_share_name_list, string.listName)
        is ERetailStringResource.RenameListX -> stringResource(R.string.list_option_rename_old, string.listName)
        is ERetailStringResource.TotalItemsAdded -> stringResource(
            R.string.items_added_to_cart,
            string.total.toString(),
            getListIfInStore(string.isInStoreMode).lowercase()
        )
    }
