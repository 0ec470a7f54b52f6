/*
 * Returns navigation actions through static factories, one per R.id action. Factories without
 * parameters wrap the id in ActionOnlyNavDirections and so deliver no arguments.
 * ActionToBrowseAccount and the three-string action class keep their values in a private map,
 * enforce non-null on every write, and copy that map into a new Bundle whenever getArguments runs.
 * The methods and nested classes match those of HomeNavDirections, but the nested classes here are
 * separate types, so their instances never equal the home ones.
 */
package com.dralenix.android.app.eretail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.model.response.navigation.MenuSection;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Only static members are usable; the private constructor below blocks instantiation.
 */
public class SavingsNavDirections {
  private SavingsNavDirections() {
  }

  /**
   * A new ActionOnlyNavDirections is created per call, and instances with the same id compare
   * equal.
   */
  public static NavDirections actionToPastPurchases() {
    return new ActionOnlyNavDirections(R.id.action_to_past_purchases);
  }

  public static NavDirections actionToViewAllProducts() {
    return new ActionOnlyNavDirections(R.id.action_to_view_all_products);
  }

  /**
   * This id constant is shared with the other direction classes. The navigation graph around the
   * current destination, not this code, decides where it leads.
   */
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
   * Delegates to the private constructor, which throws IllegalArgumentException for a null
   * accountItems.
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
   * A null argument makes the constructor throw. url is checked first, then publicationId, then
   * storeName, so only the first null in that order is reported.
   */
  public static ActionToFlippDigitalCircular actionToFlippDigitalCircular(String url,
      String publicationId, String storeName) {
    return new ActionToFlippDigitalCircular(url, publicationId, storeName);
  }

  /**
   * Holds a single MenuSection under "accountItems". The constructor and setter refuse null, so
   * the entry exists and is non-null for the object's whole life.
   */
  public static class ActionToBrowseAccount implements NavDirections {
    /**
     * Untyped map keyed by argument name. Every read casts the value back to MenuSection.
     */
    private final HashMap arguments = new HashMap();

    private ActionToBrowseAccount(MenuSection accountItems) {
      if (accountItems == null) {
        throw new IllegalArgumentException("Argument \"accountItems\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accountItems", accountItems);
    }

    /**
     * Overwrites the entry and returns this. Because hashCode reads this value, changing it while
     * the object sits in a hash-based collection leaves it under the wrong bucket.
     */
    public ActionToBrowseAccount setAccountItems(MenuSection accountItems) {
      if (accountItems == null) {
        throw new IllegalArgumentException("Argument \"accountItems\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accountItems", accountItems);
      return this;
    }

    @Override
    public int getActionId() {
      // Fixed for all instances, so only accountItems can make two instances of this class
      // unequal.
      return R.id.action_to_browse_account;
    }

    @Override
    public Bundle getArguments() {
      // A fresh Bundle is made per call. Bundles handed out earlier keep the value that was stored
      // at that time.
      Bundle __result = new Bundle();
      if (arguments.containsKey("accountItems")) {
        MenuSection accountItems = (MenuSection) arguments.get("accountItems");
        // The branch depends on the declared MenuSection type, not on the runtime object. A
        // Parcelable type uses putParcelable, otherwise a Serializable type uses putSerializable.
        // With neither, the call throws UnsupportedOperationException. A null value cannot reach
        // this point.
        if (Parcelable.class.isAssignableFrom(MenuSection.class) || accountItems == null) {
          __result.putParcelable("accountItems", (Parcelable) Parcelable.class.cast(accountItems));
        } else if (Serializable.class.isAssignableFrom(MenuSection.class)) {
          __result.putSerializable("accountItems", (Serializable) Serializable.class.cast(accountItems));
        } else {
          throw new UnsupportedOperationException(MenuSection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public MenuSection getAccountItems() {
      // Gives back the same MenuSection object that was stored, not a copy.
      return (MenuSection) arguments.get("accountItems");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Exact class match is required, so a subclass or the HomeNavDirections counterpart with
      // equal contents compares unequal.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToBrowseAccount that = (ActionToBrowseAccount) object;
      // Both sides always hold the key, so this check never decides the result by itself.
      if (arguments.containsKey("accountItems") != that.arguments.containsKey("accountItems")) {
        return false;
      }
      // Handles a null value on either side before calling MenuSection.equals.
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
      // Worked through: result = 1, then 31 + h for accountItems hash h, then 31*(31 + h) + a =
      // 961 + 31h + a for action id a, with int overflow wrapping silently.
      int result = 1;
      result = 31 * result + (getAccountItems() != null ? getAccountItems().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The action id is printed as its raw integer, followed by MenuSection.toString().
      return "ActionToBrowseAccount(actionId=" + getActionId() + "){"
          + "accountItems=" + getAccountItems()
          + "}";
    }
  }

  /**
   * Holds three strings that must never be null: url, publicationId and storeName, each under a
   * key of the same name.
   */
  public static class ActionToFlippDigitalCircular implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Checks and stores in order. If a later argument is null the exception is thrown before the
     * object is returned, so no caller sees it half filled.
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
     * Every setter rejects null and returns this, for example setPublicationId(p).setUrl(u).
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
    public int getActionId() {
      return R.id.action_to_flipp_digital_circular;
    }

    @Override
    public Bundle getArguments() {
      // Each key is present from construction, so all three putString calls run and the Bundle
      // ends with three entries.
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

    /**
     * Never returns null, because only non-null values are ever stored.
     */
    public String getUrl() {
      return (String) arguments.get("url");
    }

    public String getPublicationId() {
      return (String) arguments.get("publicationId");
    }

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
      // Compares the three arguments in the order url, publicationId, storeName, each by key
      // presence then by value, and stops at the first difference.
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
      // For hashes u, p and s of url, publicationId and storeName and action id a, the result is
      // 31^4 + 31^3*u + 31^2*p + 31*s + a = 923521 + 29791u + 961p + 31s + a, in wrapping int
      // arithmetic.
      int result = 1;
      result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
      result = 31 * result + (getPublicationId() != null ? getPublicationId().hashCode() : 0);
      result = 31 * result + (getStoreName() != null ? getStoreName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists the integer action id and then url, publicationId and storeName in that order.
      return "ActionToFlippDigitalCircular(actionId=" + getActionId() + "){"
          + "url=" + getUrl()
          + ", publicationId=" + getPublicationId()
          + ", storeName=" + getStoreName()
          + "}";
    }
  }
}
