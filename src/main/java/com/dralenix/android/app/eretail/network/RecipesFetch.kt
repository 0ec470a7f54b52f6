/*
 * Requests recipes for a location and parses the reply into Modules. It sends the search term only
 * when it is non-empty, along with the filter tags with spaces removed and the sort map.
 */
package com.dralenix.android.app.eretail.network

import com.dralenix.android.app.eretail.model.response.crapwrapper.Modules
import com.dralenix.android.app.eretail.model.response.filtersort.FilterTagConfiguration

internal suspend fun ERetailCallerMaster.fetchRecipes(
	locationId: String,
	searchTerm: String?,
	filterTags: Array<FilterTagConfiguration>?,
	sortTags: MutableMap<String, String>
): ERetailResponse<Modules> =
	parser.parseAsModules(
		eretailRetrofit.getRecipes(
			locationId,
			// the search term is capped at 210 characters before encoding
			if (searchTerm.isNullOrEmpty()) null else searchTerm.take(210).urlEncode(),
			filterTags?.removeSpaces(),
			sortTags
		)
	)
