/*
 * Builds NavDirections objects that name navigation-graph actions by resource id, for a navigation
 * controller to follow. Most factories wrap a single id in an ActionOnlyNavDirections, which
 * carries no arguments. Two factories return nested classes that also hold typed arguments. Those
 * classes keep their values in a map keyed by argument name and reject null whenever a value is
 * set. getArguments then copies the map into a Bundle under the same keys, and equality and
 * hashing combine the stored values with the class's fixed action id.
 */
package com.dralenix.android.app.eretail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.model.response.navigation.MenuSection;

import java.io.Serializable;
import java.util.HashMap;

public class ExploreNavDirections {
  /**
   * Private, so the class is reached only through its static factories; it holds no state of its
   * own.
   */
  private ExploreNavDirections() {
  }

  @NonNull
  public static NavDirections actionToPastPurchases() {
    // Each call returns a fresh ActionOnlyNavDirections, whose getArguments yields an empty
    // Bundle; only the action id differs between these argument-free factories.
    return new ActionOnlyNavDirections(R.id.action_to_past_purchases);
  }

  @NonNull
  public static NavDirections actionToViewAllProducts() {
    return new ActionOnlyNavDirections(R.id.action_to_view_all_products);
  }

  @NonNull
  public static NavDirections actionToProductDetails() {
    return new ActionOnlyNavDirections(R.id.action_to_product_details);
  }

  @NonNull
  public static NavDirections actionToCustomPage() {
    return new ActionOnlyNavDirections(R.id.action_to_custom_page);
  }

  @NonNull
  public static NavDirections actionToCouponDetails() {
    return new ActionOnlyNavDirections(R.id.action_to_coupon_details);
  }

  @NonNull
  public static NavDirections actionToDigitalCircular() {
    return new ActionOnlyNavDirections(R.id.action_to_digital_circular);
  }

  @NonNull
  public static NavDirections actionToSearch() {
    return new ActionOnlyNavDirections(R.id.action_to_search);
  }

  @NonNull
  public static NavDirections actionToRecipeDetails() {
    return new ActionOnlyNavDirections(R.id.action_to_recipe_details);
  }

  @NonNull
  public static NavDirections actionToRecipeSearch() {
    return new ActionOnlyNavDirections(R.id.action_to_recipe_search);
  }

  @NonNull
  public static NavDirections actionToCategoryProducts() {
    return new ActionOnlyNavDirections(R.id.action_to_category_products);
  }

  @NonNull
  public static NavDirections actionToCoupons() {
    return new ActionOnlyNavDirections(R.id.action_to_coupons);
  }

  @NonNull
  public static NavDirections actionToPaymentInfo() {
    return new ActionOnlyNavDirections(R.id.action_to_payment_info);
  }

  @NonNull
  public static NavDirections actionToLists() {
    return new ActionOnlyNavDirections(R.id.action_to_lists);
  }

  @NonNull
  public static NavDirections actionToCreateList() {
    return new ActionOnlyNavDirections(R.id.action_to_create_list);
  }

  @NonNull
  public static NavDirections actionToSaveToList() {
    return new ActionOnlyNavDirections(R.id.action_to_save_to_list);
  }

  @NonNull
  public static NavDirections actionToViewList() {
    return new ActionOnlyNavDirections(R.id.action_to_view_list);
  }

  @NonNull
  public static NavDirections actionToCredits() {
    return new ActionOnlyNavDirections(R.id.action_to_credits);
  }

  @NonNull
  public static NavDirections actionToAccountPreferences() {
    return new ActionOnlyNavDirections(R.id.action_to_account_preferences);
  }

  @NonNull
  public static NavDirections actionToLoginNav() {
    return new ActionOnlyNavDirections(R.id.action_to_login_nav);
  }

  @NonNull
  public static ActionToBrowseAccount actionToBrowseAccount(@NonNull MenuSection accountItems) {
    // Unlike the argument-free factories, this one needs a MenuSection. A null fails at once with
    // IllegalArgumentException from the constructor rather than later, when navigating.
    return new ActionToBrowseAccount(accountItems);
  }

  @NonNull
  public static NavDirections actionAccountToWeb() {
    return new ActionOnlyNavDirections(R.id.action_account_to_web);
  }

  @NonNull
  public static NavDirections actionToHome() {
    return new ActionOnlyNavDirections(R.id.action_to_home);
  }

  @NonNull
  public static NavDirections actionToAccountThirdPartyLicenses() {
    return new ActionOnlyNavDirections(R.id.action_to_account_third_party_licenses);
  }

  @NonNull
  public static NavDirections actionToFlippFlyerListing() {
    return new ActionOnlyNavDirections(R.id.action_to_flipp_flyer_listing);
  }

  @NonNull
  public static ActionToFlippDigitalCircular actionToFlippDigitalCircular(
      @NonNull String url, @NonNull String publicationId, @NonNull String storeName) {
    // All three strings are required. The constructor checks them in the order url, publicationId,
    // storeName, so the first null one decides which message the IllegalArgumentException carries.
    return new ActionToFlippDigitalCircular(url, publicationId, storeName);
  }

  /**
   * Direction to the browse-account action carrying one MenuSection under the key "accountItems".
   * It stays mutable through setAccountItems after the factory returns it.
   */
  public static class ActionToBrowseAccount implements NavDirections {
    /**
     * Raw map from argument name to value. The same string keys become Bundle keys in
     * getArguments, so a key spelled differently here would no longer reach the receiver under the
     * expected name.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionToBrowseAccount(@NonNull MenuSection accountItems) {
      // The check runs before the put, so a constructed instance always starts with a non-null
      // accountItems entry.
      if (accountItems == null) {
        throw new IllegalArgumentException("Argument \"accountItems\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accountItems", accountItems);
    }

    @NonNull
    public ActionToBrowseAccount setAccountItems(@NonNull MenuSection accountItems) {
      if (accountItems == null) {
        throw new IllegalArgumentException("Argument \"accountItems\" is marked as non-null but was passed a null value.");
      }
      // Overwrites the stored value in place and returns this for chaining. Because equals and
      // hashCode read this value, calling it after the object sits in a hash-based collection
      // changes its hash.
      this.arguments.put("accountItems", accountItems);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outResult = new Bundle();
      // The constructor always adds this key, so for any built instance this branch runs; without
      // the entry the Bundle would come back empty.
      if (arguments.containsKey("accountItems")) {
        MenuSection accountItems = (MenuSection) arguments.get("accountItems");
        // Picks the Bundle storage from MenuSection's declared type: Parcelable is tried first,
        // then Serializable. A null value would also take the Parcelable path.
        if (Parcelable.class.isAssignableFrom(MenuSection.class) || accountItems == null) {
          __outResult.putParcelable("accountItems", (Parcelable) Parcelable.class.cast(accountItems));
        } else if (Serializable.class.isAssignableFrom(MenuSection.class)) {
          __outResult.putSerializable("accountItems", (Serializable) Serializable.class.cast(accountItems));
        } else {
          // Reached only when MenuSection implements neither interface, and the failure then
          // surfaces when arguments are requested, not when the direction is built.
          throw new UnsupportedOperationException(MenuSection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outResult;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public MenuSection getAccountItems() {
      // Returns the stored reference, so mutating the returned MenuSection changes what a later
      // getArguments call packs.
      return (MenuSection) arguments.get("accountItems");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ActionToBrowseAccount that = (ActionToBrowseAccount) object;
      // Key presence is compared before the values, so an instance lacking the entry differs from
      // one holding it even though both getters would read null.
      if (arguments.containsKey("accountItems") != that.arguments.containsKey("accountItems")) {
        return false;
      }
      // Null-safe value comparison: the two are equal when both are null, or when MenuSection's
      // own equals says they match.
      if (getAccountItems() != null ? !getAccountItems().equals(that.getAccountItems()) : that.getAccountItems() != null) {
        return false;
      }
      // The id comes from a constant in getActionId, so for two instances of this class it always
      // matches.
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // A 31-multiplier fold from a start of 1. With item hash h and action id a the result is 31
      // * (31 + h) + a; for example h = 0 gives 961 + a. int overflow wraps silently.
      result = 31 * result + (getAccountItems() != null ? getAccountItems().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The argument text relies on MenuSection.toString.
      return "ActionToBrowseAccount(actionId=" + getActionId() + "){"
          + "accountItems=" + getAccountItems()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed id the navigation controller uses to look up the action in the current graph; it is
      // also folded into equals and hashCode.
      return R.id.action_to_browse_account;
    }
  }

  /**
   * Direction to the digital-circular action carrying three required String arguments: url,
   * publicationId and storeName.
   */
  public static class ActionToFlippDigitalCircular implements NavDirections {
    /**
     * Same raw name-to-value scheme as the account direction, with three entries whose keys double
     * as Bundle keys.
     */
    private final HashMap arguments = new HashMap();

    private ActionToFlippDigitalCircular(@NonNull String url, @NonNull String publicationId,
        @NonNull String storeName) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      // Each value is stored right after its own check. If a later argument is null the
      // constructor throws, so a partly filled instance is never returned.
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

    @NonNull
    public ActionToFlippDigitalCircular setUrl(@NonNull String url) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      return this;
    }

    @NonNull
    public ActionToFlippDigitalCircular setPublicationId(@NonNull String publicationId) {
      if (publicationId == null) {
        throw new IllegalArgumentException("Argument \"publicationId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("publicationId", publicationId);
      return this;
    }

    @NonNull
    public ActionToFlippDigitalCircular setStoreName(@NonNull String storeName) {
      if (storeName == null) {
        throw new IllegalArgumentException("Argument \"storeName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("storeName", storeName);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outResult = new Bundle();
      // Strings go straight in with putString, so no Parcelable or Serializable choice is needed.
      // Each key is copied only if present, and the constructor puts all three.
      if (arguments.containsKey("url")) {
        String url = (String) arguments.get("url");
        __outResult.putString("url", url);
      }
      if (arguments.containsKey("publicationId")) {
        String publicationId = (String) arguments.get("publicationId");
        __outResult.putString("publicationId", publicationId);
      }
      if (arguments.containsKey("storeName")) {
        String storeName = (String) arguments.get("storeName");
        __outResult.putString("storeName", storeName);
      }
      return __outResult;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUrl() {
      // Casts the map entry back to String; the constructor and setter keep it non-null.
      return (String) arguments.get("url");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPublicationId() {
      return (String) arguments.get("publicationId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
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
      // Each argument is compared in two steps, key presence then null-safe value equality, in the
      // order url, publicationId, storeName. The method returns false at the first difference.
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
      // Starting from 1, each step computes 31 * result + next. The total is 31^4 + 31^3·h(url) +
      // 31^2·h(publicationId) + 31·h(storeName) + actionId, with int wraparound.
      result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
      result = 31 * result + (getPublicationId() != null ? getPublicationId().hashCode() : 0);
      result = 31 * result + (getStoreName() != null ? getStoreName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Shows all three argument values beside the action id.
      return "ActionToFlippDigitalCircular(actionId=" + getActionId() + "){"
          + "url=" + getUrl()
          + ", publicationId=" + getPublicationId()
          + ", storeName=" + getStoreName()
          + "}";
    }

    @Override
    public int getActionId() {
      // Constant id for this action, so equal arguments alone decide equality between two
      // instances.
      return R.id.action_to_flipp_digital_circular;
    }
  }
}
