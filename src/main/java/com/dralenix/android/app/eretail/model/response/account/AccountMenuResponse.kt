/*
 * Account menu response with an optional social media label and optional arrays of social media
 * and footer menu sections.
 */
package com.dralenix.android.app.eretail.model.response.account

import com.dralenix.android.app.eretail.model.response.navigation.MenuSection

class AccountMenuResponse(val socialMediaSectionLabel: String?,
                          val socialMediaSection: Array<MenuSection>?,
                          val footerTableSection: Array<MenuSection>?)
