/*
 * Binds fragment_nutrition_insights. inflate inflates the layout and hands its root to bind. bind
 * looks up five required child containers by id, wraps each in its own binding, and builds the
 * object from them. The root must be a SwipeRefreshLayout, exposed both as getRoot and as
 * swipeToRefresh. If a container is missing, bind throws a NullPointerException naming the first
 * missing id, so a layout that lacks one fails at bind time rather than on later use.
 */
package com.taltelin.mobile.optup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltelin.mobile.optup.R;

/**
 * A view binding for <code>fragment_nutrition_insights.xml</code>: its root and the views the code reads, by id.
 */
public final class FragmentNutritionInsightsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final OptupAboutBinding aboutOptupContainer;
  @NonNull
  public final OptupActionButtonsBinding actionButtonContainer;
  @NonNull
  public final OptupFeedbackBinding feedbackContainer;
  @NonNull
  public final OptupMonthSectionBinding monthSection;
  @NonNull
  public final OptupScoreMeterBinding scoreMeterContainer;
  /**
   * The same object as rootView, since the layout's root is the refresh layout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  private FragmentNutritionInsightsBinding(@NonNull SwipeRefreshLayout rootView, @NonNull OptupAboutBinding aboutOptupContainer, @NonNull OptupActionButtonsBinding actionButtonContainer, @NonNull OptupFeedbackBinding feedbackContainer, @NonNull OptupMonthSectionBinding monthSection, @NonNull OptupScoreMeterBinding scoreMeterContainer, @NonNull SwipeRefreshLayout swipeToRefresh) {
    this.rootView = rootView;
    this.aboutOptupContainer = aboutOptupContainer;
    this.actionButtonContainer = actionButtonContainer;
    this.feedbackContainer = feedbackContainer;
    this.monthSection = monthSection;
    this.scoreMeterContainer = scoreMeterContainer;
    this.swipeToRefresh = swipeToRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNutritionInsightsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root and leaves adding it to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNutritionInsightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout's own root, not parent, is bound. Attaching is then
    // done by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_nutrition_insights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNutritionInsightsBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the block with its id.
    int id = 0;
    missingId: {
      // The lookups run in a fixed order, so when several containers are missing only the first in
      // this order is reported.
      id = R.id.about_optup_container;
      View aboutOptupContainerView = ViewBindings.findChildViewById(rootView, id);
      if (aboutOptupContainerView == null) {
        break missingId;
      }
      OptupAboutBinding aboutOptupContainer = OptupAboutBinding.bind(aboutOptupContainerView);
      id = R.id.action_button_container;
      View actionButtonContainerView = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonContainerView == null) {
        break missingId;
      }
      OptupActionButtonsBinding actionButtonContainer = OptupActionButtonsBinding.bind(actionButtonContainerView);
      id = R.id.feedback_container;
      View feedbackContainerView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContainerView == null) {
        break missingId;
      }
      OptupFeedbackBinding feedbackContainer = OptupFeedbackBinding.bind(feedbackContainerView);
      id = R.id.month_section;
      View monthSectionView = ViewBindings.findChildViewById(rootView, id);
      if (monthSectionView == null) {
        break missingId;
      }
      OptupMonthSectionBinding monthSection = OptupMonthSectionBinding.bind(monthSectionView);
      id = R.id.score_meter_container;
      View scoreMeterContainerView = ViewBindings.findChildViewById(rootView, id);
      if (scoreMeterContainerView == null) {
        break missingId;
      }
      OptupScoreMeterBinding scoreMeterContainer = OptupScoreMeterBinding.bind(scoreMeterContainerView);
      // The root is cast, so a root of any other type throws ClassCastException here.
      SwipeRefreshLayout swipeToRefresh = (SwipeRefreshLayout) rootView;

      return new FragmentNutritionInsightsBinding((SwipeRefreshLayout) rootView, aboutOptupContainer, actionButtonContainer, feedbackContainer, monthSection, scoreMeterContainer, swipeToRefresh);
    }
    // getResourceName gives the id's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
