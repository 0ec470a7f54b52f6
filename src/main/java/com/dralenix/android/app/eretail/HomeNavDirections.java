/*
 * Supplies navigation actions through static factories, one per R.id action. Most factories wrap a
 * bare id in ActionOnlyNavDirections, whose argument Bundle is empty. The two nested classes keep
 * their arguments in a private map. They reject null in the constructor and in every setter, and
 * they copy the map into a fresh Bundle each time getArguments is called. A NavController given
 * one of these objects resolves the action id against the current navigation graph and hands the
 * Bundle to the destination.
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
 * Holds only static factories; the private constructor below stops anyone from creating an
 * instance.
 */
public class HomeNavDirections {
  private HomeNavDirections() {
  }

  /**
   * Each call builds a new object. ActionOnlyNavDirections compares by action id, so two results
   * from the same factory are equal.
   */
  public static NavDirections actionToPastPurchases() {
    return new ActionOnlyNavDirections(R.id.action_to_past_purchases);
  }

  public static NavDirections actionToViewAllProducts() {
    return new ActionOnlyNavDirections(R.id.action_to_view_all_products);
  }

  /**
   * The same id constant appears in the other direction classes. Which screen it opens depends on
   * the navigation graph that holds the current destination, not on this class.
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
   * Throws IllegalArgumentException when accountItems is null, because the constructor checks it
   * before storing.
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
   * The arguments are checked for null in the order url, publicationId, storeName. If several are
   * null, the exception message names the first one in that order.
   */
  public static ActionToFlippDigitalCircular actionToFlippDigitalCircular(String url,
      String publicationId, String storeName) {
    return new ActionToFlippDigitalCircular(url, publicationId, storeName);
  }

  /**
   * Carries one MenuSection under the key "accountItems". The constructor and the only setter both
   * refuse null, so from construction on the key is present and its value is non-null.
   */
  public static class ActionToBrowseAccount implements NavDirections {
    /**
     * Raw map from argument name to value. getArguments reads it directly, while equals and
     * hashCode read it through the getter.
     */
    private final HashMap arguments = new HashMap();

    private ActionToBrowseAccount(MenuSection accountItems) {
      if (accountItems == null) {
        throw new IllegalArgumentException("Argument \"accountItems\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accountItems", accountItems);
    }

    /**
     * Replaces the stored value and returns this for chaining. Later getArguments, equals and
     * hashCode calls see the new value, but a Bundle obtained earlier keeps the old reference.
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
      // The same constant for every instance, so equals between two instances of this class in
      // effect compares only accountItems.
      return R.id.action_to_browse_account;
    }

    @Override
    public Bundle getArguments() {
      // Builds a new Bundle on every call, so a caller that modifies the result does not change
      // this object's map.
      Bundle __result = new Bundle();
      if (arguments.containsKey("accountItems")) {
        MenuSection accountItems = (MenuSection) arguments.get("accountItems");
        // Picks the Bundle method by whether the MenuSection type implements Parcelable, falling
        // back to Serializable. The null test does not apply, since null never reaches the map. If
        // MenuSection implemented neither interface, every call would throw
        // UnsupportedOperationException.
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
      // Returns the stored reference itself, so changes made through it show up in later
      // getArguments, equals and hashCode results.
      return (MenuSection) arguments.get("accountItems");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Because this compares getClass, a SavingsNavDirections.ActionToBrowseAccount holding an
      // equal MenuSection is still not equal to this instance.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToBrowseAccount that = (ActionToBrowseAccount) object;
      // Key presence is compared first. Both instances always hold the key, so the decision falls
      // to the value comparison below.
      if (arguments.containsKey("accountItems") != that.arguments.containsKey("accountItems")) {
        return false;
      }
      // Null-safe comparison that delegates to MenuSection.equals.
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
      // For accountItems hash h and action id a the result is 31*(31*1 + h) + a = 961 + 31h + a,
      // computed in int arithmetic that wraps on overflow. Equal instances get equal hashes
      // because equals reads the same two values.
      int result = 1;
      result = 31 * result + (getAccountItems() != null ? getAccountItems().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Produces text like
      // ActionToBrowseAccount(actionId=<integer>){accountItems=<MenuSection.toString()>}.
      return "ActionToBrowseAccount(actionId=" + getActionId() + "){"
          + "accountItems=" + getAccountItems()
          + "}";
    }
  }

  /**
   * Carries three non-null strings under the keys url, publicationId and storeName. The factory
   * requires all three together, and each field has its own setter that keeps the non-null rule.
   */
  public static class ActionToFlippDigitalCircular implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Each value is checked and then stored in turn. A null later in the list throws after earlier
     * entries were stored, but the half-filled object is never returned.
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
     * Returns this so setters can be chained, for example setUrl(u).setStoreName(s).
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
      // Copies each present entry with putString. All three keys are set in the constructor and
      // never removed, so the Bundle always holds exactly three string entries.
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
     * The getters return the stored String, which is never null because the constructor and
     * setters exclude null.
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
      // Each argument is compared by key presence and then by value, and the first mismatch
      // returns false. Key presence always matches, since every instance holds all three keys.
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
      // Starting from 1, each step multiplies by 31 and adds the next hash. With url hash u,
      // publicationId hash p, storeName hash s and action id a, the result is 923521 + 29791u +
      // 961p + 31s + a, wrapped to int.
      int result = 1;
      result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
      result = 31 * result + (getPublicationId() != null ? getPublicationId().hashCode() : 0);
      result = 31 * result + (getStoreName() != null ? getStoreName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id as an integer, then the three strings in the order url,
      // publicationId, storeName.
      return "ActionToFlippDigitalCircular(actionId=" + getActionId() + "){"
          + "url=" + getUrl()
          + ", publicationId=" + getPublicationId()
          + ", storeName=" + getStoreName()
          + "}";
    }
  }
}
