/*
 * Provides static factories for the navigation actions that start from the cart, each returning
 * the `NavDirections` that a navigation controller needs to follow one action id. Most actions
 * carry no arguments and are wrapped in `ActionOnlyNavDirections`. The two that carry arguments
 * have their own nested classes. Each stores its values in a private map keyed by argument name,
 * copies them into a fresh `Bundle` when `getArguments` is called, and compares by argument values
 * and action id.
 */
package com.dralenix.android.app.eretail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.model.response.navigation.MenuSection;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unchecked")
public class CartNavDirections {
  /**
   * The constructor is private, so the class is never instantiated and is used only through its
   * static factories.
   */
  private CartNavDirections() {
  }

  /**
   * `ActionOnlyNavDirections` pairs the action id with an empty argument bundle, so the
   * destination receives no values from this call.
   */
  public static NavDirections actionToPastPurchases() {
    return new ActionOnlyNavDirections(R.id.action_to_past_purchases);
  }

  public static NavDirections actionToViewAllProducts() {
    return new ActionOnlyNavDirections(R.id.action_to_view_all_products);
  }

  public static NavDirections actionToProductDetails() {
    return new ActionOnlyNavDirections(R.id.action_to_product_details);
  }

  public static NavDirections actionToCustomPage() {
    return new ActionOnlyNavDirections(R.id.action_to_custom_page);
  }

  public static NavDirections actionToCouponDetails() {
    return new ActionOnlyNavDirections(R.id.action_to_coupon_details);
  }

  public static NavDirections actionToDigitalCircular() {
    return new ActionOnlyNavDirections(R.id.action_to_digital_circular);
  }

  public static NavDirections actionToSearch() {
    return new ActionOnlyNavDirections(R.id.action_to_search);
  }

  public static NavDirections actionToRecipeDetails() {
    return new ActionOnlyNavDirections(R.id.action_to_recipe_details);
  }

  public static NavDirections actionToRecipeSearch() {
    return new ActionOnlyNavDirections(R.id.action_to_recipe_search);
  }

  public static NavDirections actionToCategoryProducts() {
    return new ActionOnlyNavDirections(R.id.action_to_category_products);
  }

  public static NavDirections actionToCoupons() {
    return new ActionOnlyNavDirections(R.id.action_to_coupons);
  }

  public static NavDirections actionToPaymentInfo() {
    return new ActionOnlyNavDirections(R.id.action_to_payment_info);
  }

  public static NavDirections actionToLists() {
    return new ActionOnlyNavDirections(R.id.action_to_lists);
  }

  public static NavDirections actionToCreateList() {
    return new ActionOnlyNavDirections(R.id.action_to_create_list);
  }

  public static NavDirections actionToSaveToList() {
    return new ActionOnlyNavDirections(R.id.action_to_save_to_list);
  }

  public static NavDirections actionToViewList() {
    return new ActionOnlyNavDirections(R.id.action_to_view_list);
  }

  public static NavDirections actionToCredits() {
    return new ActionOnlyNavDirections(R.id.action_to_credits);
  }

  public static NavDirections actionToAccountPreferences() {
    return new ActionOnlyNavDirections(R.id.action_to_account_preferences);
  }

  public static NavDirections actionToLoginNav() {
    return new ActionOnlyNavDirections(R.id.action_to_login_nav);
  }

  /**
   * `accountItems` is required: a null value throws `IllegalArgumentException` here, before any
   * navigation happens.
   */
  public static ActionToBrowseAccount actionToBrowseAccount(MenuSection accountItems) {
    return new ActionToBrowseAccount(accountItems);
  }

  public static NavDirections actionAccountToWeb() {
    return new ActionOnlyNavDirections(R.id.action_account_to_web);
  }

  public static NavDirections actionToHome() {
    return new ActionOnlyNavDirections(R.id.action_to_home);
  }

  public static NavDirections actionToAccountThirdPartyLicenses() {
    return new ActionOnlyNavDirections(R.id.action_to_account_third_party_licenses);
  }

  public static NavDirections actionToFlippFlyerListing() {
    return new ActionOnlyNavDirections(R.id.action_to_flipp_flyer_listing);
  }

  /**
   * All three strings are required, and the first null among them, checked in the order `url`,
   * `publicationId`, `storeName`, throws `IllegalArgumentException`.
   */
  public static ActionToFlippDigitalCircular actionToFlippDigitalCircular(String url,
      String publicationId, String storeName) {
    return new ActionToFlippDigitalCircular(url, publicationId, storeName);
  }

  @SuppressWarnings("unchecked")
  public static class ActionToBrowseAccount implements NavDirections {
    /**
     * Maps argument names to values with raw types, so getters cast on the way out. The
     * constructor always puts `accountItems` and nothing removes it, so every instance holds that
     * key.
     */
    private final HashMap arguments = new HashMap();

    private ActionToBrowseAccount(MenuSection accountItems) {
      if (accountItems == null) {
        throw new IllegalArgumentException("Argument \"accountItems\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accountItems", accountItems);
    }

    /**
     * Replaces the stored value and returns this instance so calls can be chained. Because null is
     * rejected, the map never holds a null value.
     */
    public ActionToBrowseAccount setAccountItems(MenuSection accountItems) {
      if (accountItems == null) {
        throw new IllegalArgumentException("Argument \"accountItems\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accountItems", accountItems);
      return this;
    }

    @Override
    public Bundle getArguments() {
      // A new `Bundle` is built on each call, so changes a caller makes to the returned bundle do
      // not reach this object.
      Bundle __result = new Bundle();
      if (arguments.containsKey("accountItems")) {
        MenuSection accountItems = (MenuSection) arguments.get("accountItems");
        // The branch depends only on which interfaces `MenuSection` implements. If it is
        // `Parcelable`, the value goes in with `putParcelable`; otherwise the `Serializable`
        // branch is tried. The `accountItems == null` test cannot pass for instances built here,
        // since null is rejected on entry.
        if (Parcelable.class.isAssignableFrom(MenuSection.class) || accountItems == null) {
          __result.putParcelable("accountItems", Parcelable.class.cast(accountItems));
        } else if (Serializable.class.isAssignableFrom(MenuSection.class)) {
          __result.putSerializable("accountItems", Serializable.class.cast(accountItems));
        } else {
          // This failure surfaces only when the arguments are read, not when the directions object
          // is created.
          throw new UnsupportedOperationException(MenuSection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_to_browse_account;
    }

    @SuppressWarnings("unchecked")
    public MenuSection getAccountItems() {
      return (MenuSection) arguments.get("accountItems");
    }

    @Override
    public boolean equals(Object object) {
      // Two instances are equal when they are the same class, agree on whether the key is present,
      // hold equal `accountItems` and share an action id.
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToBrowseAccount that = (ActionToBrowseAccount) object;
      if (arguments.containsKey("accountItems") != that.arguments.containsKey("accountItems")) {
        return false;
      }
      if (getAccountItems() != null ? !getAccountItems().equals(that.getAccountItems()) : that.getAccountItems() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Starting from 1, the result is 31 * (31 + h) + a = 961 + 31h + a, where h is the items'
      // hash and a is the action id. For example, h = 2 and a = 5 give 1028. Large hashes wrap
      // around in int arithmetic.
      result = 31 * result + (getAccountItems() != null ? getAccountItems().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Shows the action id and the current argument value, mainly for logs and debugging.
      return "ActionToBrowseAccount(actionId=" + getActionId() + "){"
          + "accountItems=" + getAccountItems()
          + "}";
    }
  }

  public static class ActionToFlippDigitalCircular implements NavDirections {
    /**
     * Holds `url`, `publicationId` and `storeName` under those exact keys. All three are always
     * present after construction.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Values are stored as each check passes, but a later null still throws, so no partly filled
     * instance is ever returned.
     */
    private ActionToFlippDigitalCircular(String url, String publicationId, String storeName) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      if (publicationId == null) {
        throw new IllegalArgumentException("Argument \"publicationId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("publicationId", publicationId);
      if (storeName == null) {
        throw new IllegalArgumentException("Argument \"storeName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("storeName", storeName);
    }

    /**
     * Each setter rejects null, overwrites one key and returns this instance, so several changes
     * can be chained after the factory call.
     */
    public ActionToFlippDigitalCircular setUrl(String url) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      return this;
    }

    public ActionToFlippDigitalCircular setPublicationId(String publicationId) {
      if (publicationId == null) {
        throw new IllegalArgumentException("Argument \"publicationId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("publicationId", publicationId);
      return this;
    }

    public ActionToFlippDigitalCircular setStoreName(String storeName) {
      if (storeName == null) {
        throw new IllegalArgumentException("Argument \"storeName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("storeName", storeName);
      return this;
    }

    @Override
    public Bundle getArguments() {
      // Copies the three strings into a new `Bundle` under the same key names they have in the
      // map.
      Bundle __result = new Bundle();
      if (arguments.containsKey("url")) {
        String url = (String) arguments.get("url");
        __result.putString("url", url);
      }
      if (arguments.containsKey("publicationId")) {
        String publicationId = (String) arguments.get("publicationId");
        __result.putString("publicationId", publicationId);
      }
      if (arguments.containsKey("storeName")) {
        String storeName = (String) arguments.get("storeName");
        __result.putString("storeName", storeName);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_to_flipp_digital_circular;
    }

    @SuppressWarnings("unchecked")
    public String getUrl() {
      return (String) arguments.get("url");
    }

    @SuppressWarnings("unchecked")
    public String getPublicationId() {
      return (String) arguments.get("publicationId");
    }

    @SuppressWarnings("unchecked")
    public String getStoreName() {
      return (String) arguments.get("storeName");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToFlippDigitalCircular that = (ActionToFlippDigitalCircular) object;
      // For each argument in turn, key presence is compared and then the value, with null-safe
      // equality. The action id is compared last.
      if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
        return false;
      }
      if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
        return false;
      }
      if (arguments.containsKey("publicationId") != that.arguments.containsKey("publicationId")) {
        return false;
      }
      if (getPublicationId() != null ? !getPublicationId().equals(that.getPublicationId()) : that.getPublicationId() != null) {
        return false;
      }
      if (arguments.containsKey("storeName") != that.arguments.containsKey("storeName")) {
        return false;
      }
      if (getStoreName() != null ? !getStoreName().equals(that.getStoreName()) : that.getStoreName() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With hash codes u, p, s for the three strings and action id a, the result is 923521 +
      // 29791u + 961p + 31s + a, wrapping on int overflow. This is why changing any argument, or
      // its position, changes the hash.
      result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
      result = 31 * result + (getPublicationId() != null ? getPublicationId().hashCode() : 0);
      result = 31 * result + (getStoreName() != null ? getStoreName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists the arguments in the same order that `equals` and `hashCode` use.
      return "ActionToFlippDigitalCircular(actionId=" + getActionId() + "){"
          + "url=" + getUrl()
          + ", publicationId=" + getPublicationId()
          + ", storeName=" + getStoreName()
          + "}";
    }
  }
}
