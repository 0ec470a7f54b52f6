/*
 * Builds the ordered list of rows for the account screen. Each row pairs an icon and a string
 * resource with a click action that goes through AccountActions. Signed-out users get seven shared
 * rows. Signed-in users get profile and reward rows, plus past purchases when enabled, placed
 * ahead of those seven. A click either opens a URL read from string resources or navigates to a
 * destination id.
 */
package com.dralenix.android.app.eretail.ui.account

import android.content.Context
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.TenantFeaturesImpl
import com.dralenix.android.app.eretail.presentation.account.AccountActions

/**
 * One account row: icon and strId are resource ids, and navIcon is the trailing indicator, which
 * defaults to the drawer arrow unless a row passes the external-link icon.
 */
class AccountItem(
    val icon: Int?,
    val strId: Int,
    val navIcon: Int = R.drawable.ic_drawer_indicator_open,
    val onClick: () -> Unit
) {
    companion object {
        /**
         * Each lambda captures nav and ctx and reads its URL with getString only when clicked, so
         * the list holds no URL strings and ctx must still be usable at click time.
         */
        fun getAccountItems(isSignedIn: Boolean, nav: AccountActions, ctx: Context): List<AccountItem> {
            return arrayOf(
                AccountItem(
                    R.drawable.ic_exclamation_shield_vd,
                    R.string.account_privacy_policy,
                    R.drawable.ic_external_link_vd,
                    onClick = {
                        nav.onLink(ctx.getString(R.string.PRIVACY_POLICY_URL))
                    }
                ),
                AccountItem(
                    R.drawable.ic_terms_vd,
                    R.string.account_terms_and_conditions,
                    R.drawable.ic_external_link_vd,
                    onClick = {
                        nav.onLink(ctx.getString(R.string.TERMS_AND_CONDITIONS_URL))
                    }
                ),
                AccountItem(
                    R.drawable.ic_faq_vd,
                    R.string.account_faq,
                    R.drawable.ic_external_link_vd,
                    onClick = {
                        nav.onLink(ctx.getString(R.string.FAQ_URL))
                    }
                ),
                AccountItem(
                    R.drawable.ic_support_vd,
                    R.string.account_contact_us,
                    R.drawable.ic_external_link_vd,
                    onClick = {
                        nav.onLink(ctx.getString(R.string.CONTACT_US_URL))
                    }
                ),
                AccountItem(R.drawable.ic_license_vd,
                    R.string.account_third_party_licenses,
                    R.drawable.ic_external_link_vd,
                    onClick = {
                        nav.onNav(R.id.action_to_account_third_party_licenses)
                    }),
                AccountItem(
                    R.drawable.ic_account_taltelin_vd,
                    R.string.account_delete,
                    R.drawable.ic_external_link_vd,
                    onClick = {
                        nav.onLink(ctx.getString(R.string.DELETE_ACCOUNT_URL))
                    }
                ),
                AccountItem(
                    R.drawable.ic_account_taltelin_vd,
                    R.string.account_limit,
                    R.drawable.ic_external_link_vd,
                    onClick = {
                        nav.onLink(ctx.getString(R.string.DELETE_ACCOUNT_URL))
                    }
                )
            ).toList().let {
                // Signed out, the seven shared rows are returned unchanged.
                if (!isSignedIn) {
                    it
                } else {
                    // Account-specific rows are built only for signed-in users. Past purchases is
                    // appended when either the tenant flag or the resource bool is true, and a
                    // null resources object counts as false; that row keeps the default drawer
                    // indicator and navigates instead of opening a link.
                    val output = listOf(
                        AccountItem(
                            R.drawable.ic_account_body_vd,
                            R.string.account_profile,
                            R.drawable.ic_external_link_vd,
                            onClick = {
                                nav.onLink(ctx.getString(R.string.UPDATE_ACCOUNT_URL))
                            }
                        ),
                        AccountItem(
                            R.drawable.ic_fuel_vd,
                            R.string.account_fuel_rewards,
                            R.drawable.ic_external_link_vd,
                            onClick = {
                                nav.onLink(ctx.getString(R.string.POINT_SUMMARY_URL))
                            }
                        ),
                        AccountItem(
                            R.drawable.ic_rewards_vd,
                            R.string.account_community_rewards,
                            R.drawable.ic_external_link_vd,
                            onClick = {
                                nav.onLink(ctx.getString(R.string.COMMUNITY_REWARDS_URL))
                            }
                        )
                    ).let { baseItems ->
                        if (TenantFeaturesImpl.SUPPORTED_FEATURE_PAST_PURCHASES_DOUBLE_TAP
                            || ctx.resources?.getBoolean(R.bool.supported_features_past_purchases) == true
                        ) baseItems + AccountItem(
                            R.drawable.ic_previous_purchase_vd,
                            R.string.account_past_purchases,
                            onClick = {
                                nav.onNavAccount(R.id.action_to_past_purchases, true)
                            }
                        ) else baseItems
                    }
                    // Signed-in rows come first: with past purchases enabled the result is 4 + 7 =
                    // 11 rows, otherwise 3 + 7 = 10.
                    output + it
                }
            }
        }
    }
}
