/*
 * Renders promotional tiles and full-width banners inside lazy feeds, reports a view once a tile
 * is judged visible and reports a click when it is tapped, both through ComposeActions. Each
 * wrapper builds a string key from the module id, a fixed separator and the promo name plus a
 * suffix or index, passes it to an ItemImpression overload that searches the enclosing lazy
 * state's visible or impressed items for that key, and then draws the tile. The key format is a
 * contract shared with whatever builds the enclosing lists: the row or grid item key must equal
 * the wrapper's key exactly, and the combined check treats the text before the separator as the
 * outer grid item's key. Tile sizes come from the screen width in dp, and images are drawn with
 * LoadingImage. FullBanner adds a snapping horizontal row whose state goes through the view model
 * under the module id, and a position indicator that reads a shared index.
 */
package com.dralenix.android.app.eretail.presentation.shared.item_list

import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dralenix.android.app.eretail.model.response.banner.BannerModule
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule
import com.dralenix.android.app.eretail.model.response.promo.V3PromoUnits
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.shared.LoadingImage
import com.dralenix.android.app.eretail.presentation.shared.hasImpressed
import com.dralenix.android.app.eretail.presentation.shared.persistedLastVisibleIdxLazyRowState
import com.dralenix.android.app.eretail.presentation.shared.visibilityPercent
import com.dralenix.android.app.eretail.presentation.shared.grid.ignoreHorizontalParentPadding
import com.dralenix.android.app.eretail.presentation.shared.grid.RowPositionIndicator
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.mutable.ItemListItems
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import kotlin.math.roundToInt

/**
 * Sample feed used by BannersPreview: an array of four banner modules, one for each of the banner
 * types FULL_BANNER_REGULAR, FULL_BANNER_THIN, MULTI_BANNER_THIN and MULTI_BANNER_REGULAR, each
 * with promo units carrying mobile and desktop images, a name, opaque click and impression event
 * payloads and, except for one unit, a destinationUrl. Three of the four modules share one
 * moduleId, so anything keyed by moduleId alone, such as the persisted row state or the grid key
 * derived in ItemImpression, treats them as the same module.
 */
val homeResponse = """[
               {
                  "bannerType":"FULL_BANNER_REGULAR",
                  "promoUnits":[
                     {
                        "destinationUrl":"/pages/jam-packed-breakfast-deals/3k3zlesh6wvWd4fbpaSfAp",
                        "displayFormats":{
                           "mobile":{
                              "image":{
                                 "altText":"Jam-Packed Breakfast Deals",
                                 "url":"https://promo-images.example/tile_jam_packed.png"
                              }
                           },
                           "desktop":{
                              "image":{
                                 "altText":"Jam-Packed Breakfast Deals",
                                 "url":"https://promo-images.example/tile_jam_packed.png"
                              }
                           }
                        },
                        "name":"Jam-Packed Breakfast Deals",
                        "userEvents":{
                           "click":"eyJpZCI6IjBPTldjMGMzQW9NVDlkVUtTeG9qd0UiLCJwYWdlIjp7ImlkIjpudWxsLCJ0eXBlIjoiSG9tZSJ9LCJhY3Rpb24iOiJjbGljayIsInNvdXJjZSI6eyJwbGFjZW1lbnRJZCI6bnVsbCwiaWQiOiIzODUiLCJ0eXBlIjoicHJvbW9Vbml0IiwibmFtZSI6IkphbS1QYWNrZWQgQnJlYWtmYXN0IERlYWxzIn0sInByb3ZpZGVyIjoiaW5tYXIifQ==",
                           "impression":"eyJpZCI6IjUzc3A4SXc2b0lFWWNMY3JicTA2d0giLCJwYWdlIjp7ImlkIjpudWxsLCJ0eXBlIjoiSG9tZSJ9LCJhY3Rpb24iOiJpbXByZXNzaW9uIiwic291cmNlIjp7InBsYWNlbWVudElkIjpudWxsLCJpZCI6IjM4NSIsInR5cGUiOiJwcm9tb1VuaXQiLCJuYW1lIjoiSmFtLVBhY2tlZCBCcmVha2Zhc3QgRGVhbHMifSwicHJvdmlkZXIiOiJpbm1hciJ9"
                        }
                     },
                     {
                        "destinationUrl":"/pages/ready-for-chip-off/34nkMHorbWwcPwbBuz2X0b",
                        "displayFormats":{
                           "mobile":{
                              "image":{
                                 "altText":"Ready for the Chip Off",
                                 "url":"https://promo-images.example/tile_chip_off.png"
                              }
                           },
                           "desktop":{
                              "image":{
                                 "altText":"Ready for the Chip Off",
                                 "url":"https://promo-images.example/tile_chip_off.png"
                              }
                           }
                        },
                        "name":"Ready for the Chip Off",
                        "userEvents":{
                           "click":"eyJpZCI6IjN5cHMwR0ttWmxLblk0bzBSSjI1VkwiLCJwYWdlIjp7ImlkIjpudWxsLCJ0eXBlIjoiSG9tZSJ9LCJhY3Rpb24iOiJjbGljayIsInNvdXJjZSI6eyJwbGFjZW1lbnRJZCI6bnVsbCwiaWQiOiIzODMiLCJ0eXBlIjoicHJvbW9Vbml0IiwibmFtZSI6IlJlYWR5IGZvciB0aGUgQ2hpcCBPZmYifSwicHJvdmlkZXIiOiJpbm1hciJ9",
                           "impression":"eyJpZCI6IjUyeXB2M05ESlpBV0huMjVwZ29sMU8iLCJwYWdlIjp7ImlkIjpudWxsLCJ0eXBlIjoiSG9tZSJ9LCJhY3Rpb24iOiJpbXByZXNzaW9uIiwic291cmNlIjp7InBsYWNlbWVudElkIjpudWxsLCJpZCI6IjM4MyIsInR5cGUiOiJwcm9tb1VuaXQiLCJuYW1lIjoiUmVhZHkgZm9yIHRoZSBDaGlwIE9mZiJ9LCJwcm92aWRlciI6ImlubWFyIn0="
                        }
                     },
                     {
                        "destinationUrl":"/pages/no-one-chick-nics-like-we-do/4adEnAgidRjhjpAmrcsZ09",
                        "displayFormats":{
                           "mobile":{
                              "image":{
                                 "altText":"No One Chick-NICS Like We Do",
                                 "url":"https://promo-images.example/tile_chick_nics.png"
                              }
                           },
                           "desktop":{
                              "image":{
                                 "altText":"No One Chick-NICS Like We Do",
                                 "url":"https://promo-images.example/tile_chick_nics.png"
                              }
                           }
                        },
                        "name":"No One Chick-NICS Like We Do",
                        "userEvents":{
                           "click":"eyJpZCI6IjF6dHVkUm5tS01NUXQ5SVdiVnJkZk0iLCJwYWdlIjp7ImlkIjpudWxsLCJ0eXBlIjoiSG9tZSJ9LCJhY3Rpb24iOiJjbGljayIsInNvdXJjZSI6eyJwbGFjZW1lbnRJZCI6bnVsbCwiaWQiOiIzODQiLCJ0eXBlIjoicHJvbW9Vbml0IiwibmFtZSI6Ik5vIE9uZSBDaGljay1OSUNTIExpa2UgV2UgRG8ifSwicHJvdmlkZXIiOiJpbm1hciJ9",
                           "impression":"eyJpZCI6IjExUkR4SXJGVmZkSkZnMDFXQXdNTlEiLCJwYWdlIjp7ImlkIjpudWxsLCJ0eXBlIjoiSG9tZSJ9LCJhY3Rpb24iOiJpbXByZXNzaW9uIiwic291cmNlIjp7InBsYWNlbWVudElkIjpudWxsLCJpZCI6IjM4NCIsInR5cGUiOiJwcm9tb1VuaXQiLCJuYW1lIjoiTm8gT25lIENoaWNrLU5JQ1MgTGlrZSBXZSBEbyJ9LCJwcm92aWRlciI6ImlubWFyIn0="
                        }
                     }
                  ],
                  "moduleId":"1nGFTVzeDhqq7yuljMKO1y"
               },
               {
                  "bannerType":"FULL_BANNER_THIN",
                  "promoUnits":[
                     {
                        "destinationUrl":"/pages/mondelez-coke-free-delivery/7xuWd1ONnlzVUS7jLU4Yf9",
                        "displayFormats":{
                           "mobile":{
                              "image":{
                                 "altText":"March Madness Free Delivery",
                                 "url":"https://promo-images.example/free_delivery_hero_mobile.png"
                              }
                           },
                           "desktop":{
                              "image":{
                                 "altText":"March Madness Free Delivery",
                                 "url":"https://promo-images.example/free_delivery_hero_desktop.png"
                              }
                           }
                        },
                        "name":"March Madness",
                        "userEvents":{
                           "click":"eyJpZCI6IjRjcWtUTW9MaTk4NzI5Q3kzQ0o5c3QiLCJwYWdlIjp7ImlkIjpudWxsLCJ0eXBlIjoiSG9tZSJ9LCJhY3Rpb24iOiJjbGljayIsInNvdXJjZSI6eyJwbGFjZW1lbnRJZCI6bnVsbCwiaWQiOiIzODkiLCJ0eXBlIjoicHJvbW9Vbml0IiwibmFtZSI6Ik1hcmNoIE1hZG5lc3MifSwicHJvdmlkZXIiOiJpbm1hciJ9",
                           "impression":"eyJpZCI6IjRGTDNtS2FwMnAwWHVXOUVER1VSU1ciLCJwYWdlIjp7ImlkIjpudWxsLCJ0eXBlIjoiSG9tZSJ9LCJhY3Rpb24iOiJpbXByZXNzaW9uIiwic291cmNlIjp7InBsYWNlbWVudElkIjpudWxsLCJpZCI6IjM4OSIsInR5cGUiOiJwcm9tb1VuaXQiLCJuYW1lIjoiTWFyY2ggTWFkbmVzcyJ9LCJwcm92aWRlciI6ImlubWFyIn0="
                        }
                     },
                     {
                        "displayFormats":{
                           "mobile":{
                              "image":{
                                 "altText":"Savings as easy as 1,2,3",
                                 "url":"https://promo-images.example/three_day_sale_mobile.png"
                              }
                           },
                           "desktop":{
                              "image":{
                                 "altText":"Savings as easy as 1,2,3",
                                 "url":"https://promo-images.example/three_day_sale_desktop.png"
                              }
                           }
                        },
                        "name":"Savings as easy as 1,2,3",
                        "userEvents":{
                           "click":"eyJpZCI6IjNyekRqbVBBR1RuR1ZsTXpWcExVM3QiLCJwYWdlIjp7ImlkIjpudWxsLCJ0eXBlIjoiSG9tZSJ9LCJhY3Rpb24iOiJjbGljayIsInNvdXJjZSI6eyJwbGFjZW1lbnRJZCI6bnVsbCwiaWQiOiIzODEiLCJ0eXBlIjoicHJvbW9Vbml0IiwibmFtZSI6IlNhdmluZ3MgYXMgZWFzeSBhcyAxLDIsMyJ9LCJwcm92aWRlciI6ImlubWFyIn0=",
                           "impression":"eyJpZCI6IjFJVWNOa0tHM0lKSmVvYzV2dW1EcWEiLCJwYWdlIjp7ImlkIjpudWxsLCJ0eXBlIjoiSG9tZSJ9LCJhY3Rpb24iOiJpbXByZXNzaW9uIiwic291cmNlIjp7InBsYWNlbWVudElkIjpudWxsLCJpZCI6IjM4MSIsInR5cGUiOiJwcm9tb1VuaXQiLCJuYW1lIjoiU2F2aW5ncyBhcyBlYXN5IGFzIDEsMiwzIn0sInByb3ZpZGVyIjoiaW5tYXIifQ=="
                        }
                     }
                  ],
                  "moduleId":"56ngz6qUQJZdiuZYf0rjMP"
               },
               {
                  "bannerType":"MULTI_BANNER_THIN",
                  "promoUnits":[
                     {
                        "destinationUrl":"/pages/jam-packed-breakfast-deals/3k3zlesh6wvWd4fbpaSfAp",
                        "displayFormats":{
                           "mobile":{
                              "image":{
                                 "altText":"Jam-Packed Breakfast Deals",
                                 "url":"https://promo-images.example/tile_jam_packed.png"
                              }
                           },
                           "desktop":{
                              "image":{
                                 "altText":"Jam-Packed Breakfast Deals",
                                 "url":"https://promo-images.example/tile_jam_packed.png"
                              }
                           }
                        },
                        "name":"Jam-Packed Breakfast Deals",
                        "userEvents":{
                           "click":"eyJpZCI6IjBPTldjMGMzQW9NVDlkVUtTeG9qd0UiLCJwYWdlIjp7ImlkIjpudWxsLCJ0eXBlIjoiSG9tZSJ9LCJhY3Rpb24iOiJjbGljayIsInNvdXJjZSI6eyJwbGFjZW1lbnRJZCI6bnVsbCwiaWQiOiIzODUiLCJ0eXBlIjoicHJvbW9Vbml0IiwibmFtZSI6IkphbS1QYWNrZWQgQnJlYWtmYXN0IERlYWxzIn0sInByb3ZpZGVyIjoiaW5tYXIifQ==",
                           "impression":"eyJpZCI6IjUzc3A4SXc2b0lFWWNMY3JicTA2d0giLCJwYWdlIjp7ImlkIjpudWxsLCJ0eXBlIjoiSG9tZSJ9LCJhY3Rpb24iOiJpbXByZXNzaW9uIiwic291cmNlIjp7InBsYWNlbWVudElkIjpudWxsLCJpZCI6IjM4NSIsInR5cGUiOiJwcm9tb1VuaXQiLCJuYW1lIjoiSmFtLVBhY2tlZCBCcmVha2Zhc3QgRGVhbHMifSwicHJvdmlkZXIiOiJpbm1hciJ9"
                        }
                     },
                     {
                        "destinationUrl":"/pages/ready-for-chip-off/34nkMHorbWwcPwbBuz2X0b",
                        "displayFormats":{
                           "mobile":{
                              "image":{
                                 "altText":"Ready for the Chip Off",
                                 "url":"https://promo-images.example/tile_chip_off.png"
                              }
                           },
                           "desktop":{
                              "image":{
                                 "altText":"Ready for the Chip Off",
                                 "url":"https://promo-images.example/tile_chip_off.png"
                              }
                           }
                        },
                        "name":"Ready for the Chip Off",
                        "userEvents":{
                           "click":"eyJpZCI6IjN5cHMwR0ttWmxLblk0bzBSSjI1VkwiLCJwYWdlIjp7ImlkIjpudWxsLCJ0eXBlIjoiSG9tZSJ9LCJhY3Rpb24iOiJjbGljayIsInNvdXJjZSI6eyJwbGFjZW1lbnRJZCI6bnVsbCwiaWQiOiIzODMiLCJ0eXBlIjoicHJvbW9Vbml0IiwibmFtZSI6IlJlYWR5IGZvciB0aGUgQ2hpcCBPZmYifSwicHJvdmlkZXIiOiJpbm1hciJ9",
                           "impression":"eyJpZCI6IjUyeXB2M05ESlpBV0huMjVwZ29sMU8iLCJwYWdlIjp7ImlkIjpudWxsLCJ0eXBlIjoiSG9tZSJ9LCJhY3Rpb24iOiJpbXByZXNzaW9uIiwic291cmNlIjp7InBsYWNlbWVudElkIjpudWxsLCJpZCI6IjM4MyIsInR5cGUiOiJwcm9tb1VuaXQiLCJuYW1lIjoiUmVhZHkgZm9yIHRoZSBDaGlwIE9mZiJ9LCJwcm92aWRlciI6ImlubWFyIn0="
                        }
                     },
                     {
                        "destinationUrl":"/pages/no-one-chick-nics-like-we-do/4adEnAgidRjhjpAmrcsZ09",
                        "displayFormats":{
                           "mobile":{
                              "image":{
                                 "altText":"No One Chick-NICS Like We Do",
                                 "url":"https://promo-images.example/tile_chick_nics.png"
                              }
                           },
                           "desktop":{
                              "image":{
                                 "altText":"No One Chick-NICS Like We Do",
                                 "url":"https://promo-images.example/tile_chick_nics.png"
                              }
                           }
                        },
                        "name":"No One Chick-NICS Like We Do",
                        "userEvents":{
                           "click":"eyJpZCI6IjF6dHVkUm5tS01NUXQ5SVdiVnJkZk0iLCJwYWdlIjp7ImlkIjpudWxsLCJ0eXBlIjoiSG9tZSJ9LCJhY3Rpb24iOiJjbGljayIsInNvdXJjZSI6eyJwbGFjZW1lbnRJZCI6bnVsbCwiaWQiOiIzODQiLCJ0eXBlIjoicHJvbW9Vbml0IiwibmFtZSI6Ik5vIE9uZSBDaGljay1OSUNTIExpa2UgV2UgRG8ifSwicHJvdmlkZXIiOiJpbm1hciJ9",
                           "impression":"eyJpZCI6IjExUkR4SXJGVmZkSkZnMDFXQXdNTlEiLCJwYWdlIjp7ImlkIjpudWxsLCJ0eXBlIjoiSG9tZSJ9LCJhY3Rpb24iOiJpbXByZXNzaW9uIiwic291cmNlIjp7InBsYWNlbWVudElkIjpudWxsLCJpZCI6IjM4NCIsInR5cGUiOiJwcm9tb1VuaXQiLCJuYW1lIjoiTm8gT25lIENoaWNrLU5JQ1MgTGlrZSBXZSBEbyJ9LCJwcm92aWRlciI6ImlubWFyIn0="
                        }
                     }
                  ],
                  "moduleId":"1nGFTVzeDhqq7yuljMKO1y"
               },
               {
                  "bannerType":"MULTI_BANNER_REGULAR",
                  "promoUnits":[
                     {
                        "destinationUrl":"/pages/jam-packed-breakfast-deals/3k3zlesh6wvWd4fbpaSfAp",
                        "displayFormats":{
                           "mobile":{
                              "image":{
                                 "altText":"Jam-Packed Breakfast Deals",
                                 "url":"https://promo-images.example/tile_jam_packed.png"
                              }
                           },
                           "desktop":{
                              "image":{
                                 "altText":"Jam-Packed Breakfast Deals",
                                 "url":"https://promo-images.example/tile_jam_packed.png"
                              }
                           }
                        },
                        "name":"Jam-Packed Breakfast Deals",
                        "userEvents":{
                           "click":"eyJpZCI6IjBPTldjMGMzQW9NVDlkVUtTeG9qd0UiLCJwYWdlIjp7ImlkIjpudWxsLCJ0eXBlIjoiSG9tZSJ9LCJhY3Rpb24iOiJjbGljayIsInNvdXJjZSI6eyJwbGFjZW1lbnRJZCI6bnVsbCwiaWQiOiIzODUiLCJ0eXBlIjoicHJvbW9Vbml0IiwibmFtZSI6IkphbS1QYWNrZWQgQnJlYWtmYXN0IERlYWxzIn0sInByb3ZpZGVyIjoiaW5tYXIifQ==",
                           "impression":"eyJpZCI6IjUzc3A4SXc2b0lFWWNMY3JicTA2d0giLCJwYWdlIjp7ImlkIjpudWxsLCJ0eXBlIjoiSG9tZSJ9LCJhY3Rpb24iOiJpbXByZXNzaW9uIiwic291cmNlIjp7InBsYWNlbWVudElkIjpudWxsLCJpZCI6IjM4NSIsInR5cGUiOiJwcm9tb1VuaXQiLCJuYW1lIjoiSmFtLVBhY2tlZCBCcmVha2Zhc3QgRGVhbHMifSwicHJvdmlkZXIiOiJpbm1hciJ9"
                        }
                     },
                     {
                        "destinationUrl":"/pages/ready-for-chip-off/34nkMHorbWwcPwbBuz2X0b",
                        "displayFormats":{
                           "mobile":{
                              "image":{
                                 "altText":"Ready for the Chip Off",
                                 "url":"https://promo-images.example/tile_chip_off.png"
                              }
                           },
                           "desktop":{
                              "image":{
                                 "altText":"Ready for the Chip Off",
                                 "url":"https://promo-images.example/tile_chip_off.png"
                              }
                           }
                        },
                        "name":"Ready for the Chip Off",
                        "userEvents":{
                           "click":"eyJpZCI6IjN5cHMwR0ttWmxLblk0bzBSSjI1VkwiLCJwYWdlIjp7ImlkIjpudWxsLCJ0eXBlIjoiSG9tZSJ9LCJhY3Rpb24iOiJjbGljayIsInNvdXJjZSI6eyJwbGFjZW1lbnRJZCI6bnVsbCwiaWQiOiIzODMiLCJ0eXBlIjoicHJvbW9Vbml0IiwibmFtZSI6IlJlYWR5IGZvciB0aGUgQ2hpcCBPZmYifSwicHJvdmlkZXIiOiJpbm1hciJ9",
                           "impression":"eyJpZCI6IjUyeXB2M05ESlpBV0huMjVwZ29sMU8iLCJwYWdlIjp7ImlkIjpudWxsLCJ0eXBlIjoiSG9tZSJ9LCJhY3Rpb24iOiJpbXByZXNzaW9uIiwic291cmNlIjp7InBsYWNlbWVudElkIjpudWxsLCJpZCI6IjM4MyIsInR5cGUiOiJwcm9tb1VuaXQiLCJuYW1lIjoiUmVhZHkgZm9yIHRoZSBDaGlwIE9mZiJ9LCJwcm92aWRlciI6ImlubWFyIn0="
                        }
                     },
                     {
                        "destinationUrl":"/pages/no-one-chick-nics-like-we-do/4adEnAgidRjhjpAmrcsZ09",
                        "displayFormats":{
                           "mobile":{
                              "image":{
                                 "altText":"No One Chick-NICS Like We Do",
                                 "url":"https://promo-images.example/tile_chick_nics.png"
                              }
                           },
                           "desktop":{
                              "image":{
                                 "altText":"No One Chick-NICS Like We Do",
                                 "url":"https://promo-images.example/tile_chick_nics.png"
                              }
                           }
                        },
                        "name":"No One Chick-NICS Like We Do",
                        "userEvents":{
                           "click":"eyJpZCI6IjF6dHVkUm5tS01NUXQ5SVdiVnJkZk0iLCJwYWdlIjp7ImlkIjpudWxsLCJ0eXBlIjoiSG9tZSJ9LCJhY3Rpb24iOiJjbGljayIsInNvdXJjZSI6eyJwbGFjZW1lbnRJZCI6bnVsbCwiaWQiOiIzODQiLCJ0eXBlIjoicHJvbW9Vbml0IiwibmFtZSI6Ik5vIE9uZSBDaGljay1OSUNTIExpa2UgV2UgRG8ifSwicHJvdmlkZXIiOiJpbm1hciJ9",
                           "impression":"eyJpZCI6IjExUkR4SXJGVmZkSkZnMDFXQXdNTlEiLCJwYWdlIjp7ImlkIjpudWxsLCJ0eXBlIjoiSG9tZSJ9LCJhY3Rpb24iOiJpbXByZXNzaW9uIiwic291cmNlIjp7InBsYWNlbWVudElkIjpudWxsLCJpZCI6IjM4NCIsInR5cGUiOiJwcm9tb1VuaXQiLCJuYW1lIjoiTm8gT25lIENoaWNrLU5JQ1MgTGlrZSBXZSBEbyJ9LCJwcm92aWRlciI6ImlubWFyIn0="
                        }
                     }
                  ],
                  "moduleId":"1nGFTVzeDhqq7yuljMKO1y"
               }
            ]"""

/**
 * Grid-level promo tile. It reports onPromoView when the grid's impressed items contain an item
 * whose key equals the id built here, so the grid cell hosting this tile must be keyed with
 * exactly that string or the view is never reported.
 */
@Composable
fun PromoUnitWrapper(data: ItemListItems, promo: V3PromoUnits, actions: ComposeActions, lazyGridState: LazyGridState, list: ItemListModule, isSingle: Boolean = true) {
    // Key format is moduleId, the literal separator, the promo name, then "Single" or "Double";
    // for example, moduleId "M1", name "Deal" and isSingle true give "M1)(*&^%$#@!DealSingle". A
    // null name or moduleId is rendered by the string template as the text "null".
    val id = "${list.moduleId})(*&^%$#@!${promo.name}${if (isSingle) "Single" else "Double"}"
    val onImpression: () -> Unit = {
        actions.onPromoView(promo)
    }
    // ItemImpression emits no layout, only a derived visibility read and an effect, so it adds
    // nothing visible to the cell before the tile is drawn.
    ItemImpression(id, lazyGridState, onImpression)
    PromoUnit(data, promo, actions, isSingle)
}
/**
 * Promo tile placed inside a horizontal row that may itself sit in a grid. It uses the combined
 * ItemImpression overload, so the row item must be keyed with the full id and, when lazyGridState
 * is given, the enclosing grid item must be keyed with the moduleId text before the separator.
 */
@Composable
fun LazyItemScope.PromoUnitWrapper(data: ItemListItems, promo: V3PromoUnits, actions: ComposeActions, lazyListState: LazyListState, lazyGridState: LazyGridState?, list: ItemListModule, isSingle: Boolean = true) {
    // Same key format as the grid overload, so the row's item key must use the same name and
    // Single or Double suffix that is built here.
    val id = "${list.moduleId})(*&^%$#@!${promo.name}${if (isSingle) "Single" else "Double"}"
    val onImpression: () -> Unit = {
        actions.onPromoView(promo)
    }
    ItemImpression(id, lazyListState, lazyGridState, onImpression)
    PromoUnit(data, promo, actions, isSingle)
}

/**
 * Draws one promo tile sized from the screen width and the item's pixel height, and forwards taps
 * to actions.onPromoClick.
 */
@Composable
fun PromoUnit(data: ItemListItems, promo: V3PromoUnits, actions: ComposeActions, isSingle: Boolean = true) {
    // Both the gutter and the divisor depend on isSingle. On a 360 dp screen a single tile is (360
    // - 24) / 2 = 168 dp wide and a double tile is (360 - 16) / 1 = 344 dp wide.
    val width = (LocalConfiguration.current.screenWidthDp.dp - (if (isSingle) 24 else 16).dp) / if (isSingle) 2 else 1
    // data.height is read as pixels and converted with the current density; for example, 420 px at
    // density 2.625 becomes 160 dp.
    val height = with(LocalDensity.current) { data.height.toDp() }
    // Only the mobile image variant is used, and the result is null if displayFormats, mobile or
    // image is absent; LoadingImage then receives a null image with the same fixed size.
    val image = promo.displayFormats?.mobile?.image ?: null
    val modifier = Modifier
        .height(height)
        .width(width)
        .clickable { actions.onPromoClick(promo)  }
    LoadingImage(modifier = modifier, image = image, width = width, height = height)
}

/**
 * Horizontal carousel of full-width promo images for one banner module, with a position indicator
 * underneath. Each image reports its own view through the row-plus-grid impression check, so the
 * grid item holding this banner must be keyed by banner.moduleId.
 */
@Composable
fun FullBanner(banner: BannerModule, viewModel: EcommViewModel, actions: ComposeActions, lazyGridState: LazyGridState) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A missing promo list becomes empty, so the row holds only the two spacers and the
        // indicator is given a count of 0.
        val promoUnits = banner.promoUnits ?: emptyArray()
        // Index shared by the persisted row state helper and RowPositionIndicator. It starts at 0
        // and, being a plain remember, is recreated at 0 whenever FullBanner leaves and re-enters
        // composition.
        val currentIndex = remember { mutableStateOf(0) }
        // The row state is obtained through the view model under banner.moduleId and is given
        // currentIndex. The indicator reads currentIndex.value, so any update the helper makes to
        // that index is what moves the indicator.
        val lazyRowState = persistedLastVisibleIdxLazyRowState(
            viewModel = viewModel,
            key = banner.moduleId,
            lastVisibleIdx = currentIndex
        )
        // The same 8 dp value sets the gap between row items and is passed to
        // ignoreHorizontalParentPadding, so the edge inset and the inter-item gap stay equal when
        // one of them is changed.
        val itemSpacing = 8.dp
        val modifier = Modifier.ignoreHorizontalParentPadding(itemSpacing)
        LazyRow(
            modifier = modifier,
            state = lazyRowState,
            horizontalArrangement = Arrangement.spacedBy(itemSpacing),
            flingBehavior = rememberSnapFlingBehavior(lazyRowState),
        ) {
            // A zero-width spacer still receives the spacedBy gap, so the first banner starts 8 dp
            // in from the row's edge. It also shifts row positions by one, so promo i is row item
            // i + 1; impressions are matched by key, not by position.
            item { Spacer(modifier = Modifier.width(0.dp)) }
            items(
                count = promoUnits.size,
                key = { index -> "${banner.moduleId})(*&^%$#@!${promoUnits[index].name}$index" },
                itemContent = { index ->
                    PromoImageWrapper(promoUnits[index], banner, actions, lazyRowState, lazyGridState, index)
                }
            )
            // Trailing spacer that mirrors the leading one, giving an 8 dp gap after the last
            // banner.
            item { Spacer(modifier = Modifier.width(0.dp)) }
        }
        // The indicator receives the number of promos, which excludes the two spacers, together
        // with the shared current index.
        RowPositionIndicator(promoUnits.size, currentIndex.value)

    }
}

/**
 * Row-hosted banner image whose view is reported only when both the row item and the enclosing
 * grid item are mostly visible. lazyGridState is non-null here, so ItemImpression always takes its
 * combined-visibility branch for these images.
 */
@Composable
fun PromoImageWrapper(promo: V3PromoUnits, banner: BannerModule, actions: ComposeActions, lazyListState: LazyListState, lazyGridState: LazyGridState, index: Int) {
    // The id is the banner's moduleId, the separator, the promo name and its index, which matches
    // the key FullBanner gives the row item. The text before the separator, the moduleId, is what
    // ItemImpression looks up in the grid.
    val id = "${banner.moduleId})(*&^%$#@!${promo.name}$index"
    val onImpression: () -> Unit = {
        actions.onPromoView(promo)
    }
    ItemImpression(id, lazyListState, lazyGridState, onImpression)
    PromoImage(promo, banner, actions)
}

/**
 * Grid-only variant: the view is reported when the grid's impressed items include a key equal to
 * this id, so the grid cell itself must carry the moduleId, separator, name and index key.
 */
@Composable
fun PromoImageWrapper(promo: V3PromoUnits, banner: BannerModule, actions: ComposeActions, lazyGridState: LazyGridState, index: Int) {
    val id = "${banner.moduleId})(*&^%$#@!${promo.name}$index"
    val onImpression: () -> Unit = {
        actions.onPromoView(promo)
    }
    ItemImpression(id, lazyGridState, onImpression)
    PromoImage(promo, banner, actions)
}

/**
 * Draws one banner image that fills the screen width minus 16 dp, with a height of a fixed
 * fraction of that width chosen by banner.isThin(); taps go to actions.onPromoClick.
 */
@Composable
fun PromoImage(promo: V3PromoUnits, banner: BannerModule, actions: ComposeActions) {
    // Screen width in dp as an Int, minus a 16 dp total horizontal margin; a 360 dp screen gives
    // 344.
    val width = LocalConfiguration.current.screenWidthDp - 16
    // The thin ratio is exactly half the regular one. For width 344, thin gives 344 ×
    // 0.29362416107 ≈ 101.007, which rounds to 101 dp, and regular gives 344 × 0.58724832214 ≈
    // 202.013, which rounds to 202 dp.
    val height = (width * (if (banner.isThin()) 0.29362416107 else 0.58724832214)).roundToInt()

    val mbw = width.dp
    val mbh = height.dp
    val modifier = Modifier.height(mbh).width(mbw).clickable { actions.onPromoClick(promo)  }
    // Only the mobile image variant is used; a missing displayFormats, mobile or image gives a
    // null image while the fixed size is still applied.
    val image = promo.displayFormats?.mobile?.image ?: null
    LoadingImage(modifier = modifier, image = image, width = mbw, height = mbh)
}

/**
 * Reports an item view for a direct grid child. The derived state is true while hasImpressed() on
 * the grid state returns an item whose key equals key, and onItemViewed runs when that state turns
 * true.
 */
@Composable
fun ItemImpression(key: Any, lazyGridState: LazyGridState, onItemViewed: () -> Unit) {
    // derivedStateOf reruns only when grid state it reads changes, and it triggers recomposition
    // only when the Boolean result flips. Because remember has no keys, the key and grid state
    // captured at first composition are the ones tested, so callers need to keep both stable for
    // the composable's lifetime.
    val isItemWithKeyInView by remember {
        derivedStateOf {
            lazyGridState.hasImpressed().any { it.key == key }
        }
    }
    // The effect is composed only while the item counts as in view. When the state turns false the
    // effect is disposed, and when it turns true again a new effect launches, so onItemViewed
    // fires once per entry into view, not once per lifetime.
    if (isItemWithKeyInView) {
        // Keying the effect on Unit means it does not relaunch on recomposition while the item
        // stays in view, only when the if block re-enters composition.
        LaunchedEffect(Unit) {
            Log.d("onitemViewed","${key}")
            onItemViewed()
        }
    }
}
/**
 * Reports an item view for a child of a horizontal row. With no grid it uses the row's own
 * impression check; with a grid it requires the product of the row item's and the grid item's
 * visibility to exceed 90, so a banner counts only when both the banner itself and its row inside
 * the feed are mostly on screen.
 */
@Composable
fun ItemImpression(key: Any, lazyListState: LazyListState, lazyGridState: LazyGridState?, onItemViewed: () -> Unit) {
    val isItemWithKeyInView by remember {
        derivedStateOf {
            val listItem = lazyListState.layoutInfo.visibleItemsInfo
            val gridItem = lazyGridState?.layoutInfo?.visibleItemsInfo
            // A null grid means the row is not nested in a grid, so only the row's impressed items
            // are searched for the exact key.
            if (lazyGridState == null) lazyListState.hasImpressed().any { it.key == key }
            else {
                // the grid item's key is the part of the row item's key before the separator
                val gridKey = key.toString().split(")(*&^%$#@!").firstOrNull()
                // The row item is found by exact key among the items currently laid out. An item
                // that is off screen or keyed differently contributes 0, and 0 makes the product
                // fail the threshold.
                val listItemPercent = listItem.find { it.key == key }?.let { lazyListState.visibilityPercent(it) } ?: 0f
                // String.split with a String delimiter splits on the literal text, and it always
                // returns at least one element, so a key without the separator uses the whole key
                // as the grid key. The grid item matches only if its key is a String equal to that
                // prefix.
                val gridItemPercent = gridItem?.find { it.key == gridKey }?.let { lazyGridState.visibilityPercent(it) } ?: 0f
                // Both values are combined as 0–100 figures. For example, row 95 and grid 96 give
                // 95 × 96 / 100 = 91.2, which is above 90 and reports a view; row 100 and grid 90
                // give exactly 90, which does not.
                return@derivedStateOf (listItemPercent * gridItemPercent / 100f) > 90f
            }
        }
    }
    // Like the grid-only overload, the effect relaunches each time the item re-enters view, so a
    // banner scrolled away and back is reported again.
    if (isItemWithKeyInView) {
        LaunchedEffect(Unit) {
            Log.d("onitemViewed","${key}")
            onItemViewed()
        }
    }
}

@Preview
@Composable
fun BannersPreview() {
    // Gson parses the sample JSON into an array of BannerModule. The TypeToken supplies the array
    // element type to fromJson, and each JSON field is matched to the model's properties during
    // parsing.
    val modules = Gson().fromJson<Array<BannerModule>>(
        homeResponse,
        object : TypeToken<Array<BannerModule>>() {}.type
    )
    ERetailTheme {
    }
}
