/*
 * Holds the three string arguments of the digital circular screen (url, publicationId and
 * storeName) in a map keyed by those names. fromBundle and fromSavedStateHandle read them back in
 * that order and throw IllegalArgumentException at the first one that is absent or null. toBundle
 * and toSavedStateHandle write them out again under the same keys, so a round trip gives an equal
 * object. Builder creates a fresh set or edits a copy of an existing one. equals, hashCode and
 * toString all work from the three values.
 */
package com.dralenix.android.app.eretail.ui.coupons.savings.flipp.circular;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FlippDigitalCircularFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to String value. Every instance holds all three keys with non-null
   * values. The from methods throw before returning an incomplete object, and Builder either fills
   * all three or copies them from an existing instance, with its setters rejecting null.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Starts with an empty map. It is used only by the two from methods, which fill every key or
   * throw.
   */
  @SuppressWarnings("unchecked")
  private FlippDigitalCircularFragmentArgs() {
  }

  /**
   * putAll copies the entries, so later setter calls on the Builder that supplied the map do not
   * change an object it has already built.
   */
  @SuppressWarnings("unchecked")
  private FlippDigitalCircularFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * For example, a bundle holding url and storeName but no publicationId gets past the url check
   * and then fails with the missing publicationId message. storeName is never examined in that
   * case.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static FlippDigitalCircularFragmentArgs fromBundle(@NonNull Bundle bundle) {
    FlippDigitalCircularFragmentArgs __result = new FlippDigitalCircularFragmentArgs();
    // Sets this class's loader on the bundle before any value is read from it.
    bundle.setClassLoader(FlippDigitalCircularFragmentArgs.class.getClassLoader());
    // containsKey separates a missing key from one stored with a null value. putString("url",
    // null) passes this check but then fails the null test below with the non-null message rather
    // than the missing message.
    if (bundle.containsKey("url")) {
      String url;
      url = bundle.getString("url");
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("url", url);
    } else {
      throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("publicationId")) {
      String publicationId;
      publicationId = bundle.getString("publicationId");
      if (publicationId == null) {
        throw new IllegalArgumentException("Argument \"publicationId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("publicationId", publicationId);
    } else {
      throw new IllegalArgumentException("Required argument \"publicationId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("storeName")) {
      String storeName;
      storeName = bundle.getString("storeName");
      if (storeName == null) {
        throw new IllegalArgumentException("Argument \"storeName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("storeName", storeName);
    } else {
      throw new IllegalArgumentException("Required argument \"storeName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Applies the same order and the same two failure cases as fromBundle, reading from a
   * SavedStateHandle instead.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static FlippDigitalCircularFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    FlippDigitalCircularFragmentArgs __result = new FlippDigitalCircularFragmentArgs();
    if (savedStateHandle.contains("url")) {
      String url;
      // The generic get result is assigned to String, so a non-String value stored under this key
      // fails with ClassCastException instead of one of the IllegalArgumentException messages.
      url = savedStateHandle.get("url");
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("url", url);
    } else {
      throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("publicationId")) {
      String publicationId;
      publicationId = savedStateHandle.get("publicationId");
      if (publicationId == null) {
        throw new IllegalArgumentException("Argument \"publicationId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("publicationId", publicationId);
    } else {
      throw new IllegalArgumentException("Required argument \"publicationId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("storeName")) {
      String storeName;
      storeName = savedStateHandle.get("storeName");
      if (storeName == null) {
        throw new IllegalArgumentException("Argument \"storeName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("storeName", storeName);
    } else {
      throw new IllegalArgumentException("Required argument \"storeName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * The cast cannot yield null for an instance built by this class, because every construction
   * path stores a non-null String under each key.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public String getUrl() {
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

  /**
   * The containsKey guards always pass, given the field invariant, so all three keys are written.
   * fromBundle(toBundle()) then returns an object equal to this one.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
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
   * Writes the same three keys as toBundle into a new SavedStateHandle, so fromSavedStateHandle
   * can read them back.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("url")) {
      String url = (String) arguments.get("url");
      __result.set("url", url);
    }
    if (arguments.containsKey("publicationId")) {
      String publicationId = (String) arguments.get("publicationId");
      __result.set("publicationId", publicationId);
    }
    if (arguments.containsKey("storeName")) {
      String storeName = (String) arguments.get("storeName");
      __result.set("storeName", storeName);
    }
    return __result;
  }

  /**
   * The getClass comparison means only objects of exactly this class can be equal. The presence
   * checks and null-safe comparisons for each key reduce to plain String equality, since all three
   * keys are always present.
   */
  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    FlippDigitalCircularFragmentArgs that = (FlippDigitalCircularFragmentArgs) object;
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
    return true;
  }

  /**
   * Computes ((31 + h(url)) * 31 + h(publicationId)) * 31 + h(storeName), with 0 standing in for a
   * null value and int overflow wrapping silently. It uses the same three values as equals, so
   * equal objects hash alike.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
    result = 31 * result + (getPublicationId() != null ? getPublicationId().hashCode() : 0);
    result = 31 * result + (getStoreName() != null ? getStoreName().hashCode() : 0);
    return result;
  }

  /**
   * Lists the values in the form FlippDigitalCircularFragmentArgs{url=…, publicationId=…,
   * storeName=…}.
   */
  @Override
  public String toString() {
    return "FlippDigitalCircularFragmentArgs{"
        + "url=" + getUrl()
        + ", publicationId=" + getPublicationId()
        + ", storeName=" + getStoreName()
        + "}";
  }

  /**
   * The Builder keeps its own map, and build copies it into each result. Calling build twice gives
   * two independent objects, and editing the Builder afterwards changes neither of them.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the entries of original, so setters here leave original untouched. A null original
     * throws NullPointerException when its map is read.
     */
    @SuppressWarnings("unchecked")
    public Builder(FlippDigitalCircularFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String url, @NonNull String publicationId, @NonNull String storeName) {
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
     * A Builder made by either constructor always holds all three keys, so the object returned
     * here keeps the non-null invariant.
     */
    @NonNull
    public FlippDigitalCircularFragmentArgs build() {
      FlippDigitalCircularFragmentArgs result = new FlippDigitalCircularFragmentArgs(arguments);
      return result;
    }

    /**
     * Rejects null so the invariant still holds after a change, and returns this so setters can be
     * chained.
     */
    @NonNull
    public Builder setUrl(@NonNull String url) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      return this;
    }

    @NonNull
    public Builder setPublicationId(@NonNull String publicationId) {
      if (publicationId == null) {
        throw new IllegalArgumentException("Argument \"publicationId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("publicationId", publicationId);
      return this;
    }

    @NonNull
    public Builder setStoreName(@NonNull String storeName) {
      if (storeName == null) {
        throw new IllegalArgumentException("Argument \"storeName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("storeName", storeName);
      return this;
    }

    /**
     * Reads the Builder's current value, including any change made through a setter since
     * construction.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getUrl() {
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
  }
}
