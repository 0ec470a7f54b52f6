/*
 * Carries the single required navigation argument accountItems, a MenuSection, for the account
 * browse screen. An instance is read in from a Bundle or a SavedStateHandle by the static
 * factories, which reject a missing key or a null value. toBundle and toSavedStateHandle write it
 * back out, choosing Parcelable or Serializable storage from MenuSection's declared type. The
 * nested Builder either starts from a MenuSection or copies an existing instance. equals, hashCode
 * and toString all read the same stored value.
 */
package com.dralenix.android.app.eretail.ui.account;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.dralenix.android.app.eretail.model.response.navigation.MenuSection;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unused")
public class AccountBrowseFragmentArgs implements NavArgs {
  /**
   * A raw map keyed by argument name; "accountItems" is the only key any method writes.
   */
  private final HashMap arguments = new HashMap();

  private AccountBrowseFragmentArgs() {
  }

  private AccountBrowseFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AccountBrowseFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AccountBrowseFragmentArgs __result = new AccountBrowseFragmentArgs();
    // Setting the class loader lets the bundle rebuild a parcelled MenuSection with the app's
    // classes when the value is read below.
    bundle.setClassLoader(AccountBrowseFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("accountItems")) {
      MenuSection accountItems;
      // This test depends only on MenuSection's class, so every call takes the same branch.
      // bundle.get can still return null for a key mapped to null, which the next check rejects.
      if (Parcelable.class.isAssignableFrom(MenuSection.class) || Serializable.class.isAssignableFrom(MenuSection.class)) {
        accountItems = (MenuSection) bundle.get("accountItems");
      } else {
        throw new UnsupportedOperationException(MenuSection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (accountItems == null) {
        throw new IllegalArgumentException("Argument \"accountItems\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("accountItems", accountItems);
    } else {
      throw new IllegalArgumentException("Required argument \"accountItems\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AccountBrowseFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AccountBrowseFragmentArgs __result = new AccountBrowseFragmentArgs();
    if (savedStateHandle.contains("accountItems")) {
      MenuSection accountItems;
      // Unlike fromBundle, this path makes no Parcelable or Serializable check and relies on the
      // cast alone. A stored value of another type throws ClassCastException here.
      accountItems = (MenuSection) savedStateHandle.get("accountItems");
      if (accountItems == null) {
        throw new IllegalArgumentException("Argument \"accountItems\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("accountItems", accountItems);
    } else {
      throw new IllegalArgumentException("Required argument \"accountItems\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public MenuSection getAccountItems() {
    // Every public way of creating an instance stores a non-null value under this key, so the
    // getter returns non-null for those instances.
    return (MenuSection) arguments.get("accountItems");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("accountItems")) {
      MenuSection accountItems = (MenuSection) arguments.get("accountItems");
      // A null value also takes this branch and is stored as a null parcelable. The Serializable
      // branch is reached only when MenuSection is Serializable but not Parcelable.
      if (Parcelable.class.isAssignableFrom(MenuSection.class) || accountItems == null) {
        __result.putParcelable("accountItems", Parcelable.class.cast(accountItems));
      } else if (Serializable.class.isAssignableFrom(MenuSection.class)) {
        __result.putSerializable("accountItems", Serializable.class.cast(accountItems));
      } else {
        throw new UnsupportedOperationException(MenuSection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("accountItems")) {
      MenuSection accountItems = (MenuSection) arguments.get("accountItems");
      if (Parcelable.class.isAssignableFrom(MenuSection.class) || accountItems == null) {
        __result.set("accountItems", Parcelable.class.cast(accountItems));
      } else if (Serializable.class.isAssignableFrom(MenuSection.class)) {
        __result.set("accountItems", Serializable.class.cast(accountItems));
      } else {
        throw new UnsupportedOperationException(MenuSection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    AccountBrowseFragmentArgs that = (AccountBrowseFragmentArgs) object;
    // Instances match only if both hold or both lack the key, and their values are equal by
    // MenuSection.equals, with two nulls counting as equal.
    if (arguments.containsKey("accountItems") != that.arguments.containsKey("accountItems")) {
      return false;
    }
    if (getAccountItems() != null ? !getAccountItems().equals(that.getAccountItems()) : that.getAccountItems() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starting from 1, this gives 31 plus the value's hash, or exactly 31 when the value is null.
    result = 31 * result + (getAccountItems() != null ? getAccountItems().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AccountBrowseFragmentArgs{"
        + "accountItems=" + getAccountItems()
        + "}";
  }

  @SuppressWarnings("unused")
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull MenuSection accountItems) {
      if (accountItems == null) {
        throw new IllegalArgumentException("Argument \"accountItems\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accountItems", accountItems);
    }

    public Builder(@NonNull AccountBrowseFragmentArgs original) {
      // The copy goes into the builder's own map, so later setAccountItems calls do not change the
      // original instance.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public AccountBrowseFragmentArgs build() {
      // The constructor copies the builder's map, so a value set after build does not alter
      // instances already built.
      AccountBrowseFragmentArgs result = new AccountBrowseFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setAccountItems(@NonNull MenuSection accountItems) {
      if (accountItems == null) {
        throw new IllegalArgumentException("Argument \"accountItems\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accountItems", accountItems);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public MenuSection getAccountItems() {
      return (MenuSection) arguments.get("accountItems");
    }
  }
}
