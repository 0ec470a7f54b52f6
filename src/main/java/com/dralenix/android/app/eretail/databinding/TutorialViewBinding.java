/*
 * Wraps the tutorial_view layout, a ConstraintLayout root, and exposes twenty-two required views:
 * three skip TextViews, four graphics (the second a LottieAnimationView), three nested
 * TutorialIconBinding tab groups, four tab icons, four ConstraintLayout containers and four
 * TutorialMainContent views. bind resolves them one by one in that order and throws on the first
 * one missing, so a partly filled binding is never returned. Each tab group is wrapped through
 * TutorialIconBinding.bind, which checks that group's own children and can throw with one of its
 * own IDs.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.tutorial.TutorialMainContent;

public final class TutorialViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three skip views are plain TextViews found by btn_tutorial_skip_1 to btn_tutorial_skip_3;
   * there is no fourth.
   */
  @NonNull
  public final TextView btnTutorialSkip1;

  @NonNull
  public final TextView btnTutorialSkip2;

  @NonNull
  public final TextView btnTutorialSkip3;

  @NonNull
  public final ImageView ivTutorial1;

  /**
   * Typed as LottieAnimationView while the other three graphics are plain ImageViews; bind fails
   * with ClassCastException if the view under iv_tutorial_2 is not a LottieAnimationView.
   */
  @NonNull
  public final LottieAnimationView ivTutorial2;

  @NonNull
  public final ImageView ivTutorial3;

  @NonNull
  public final ImageView ivTutorial4;

  /**
   * A child binding rather than a view: bind found the view under iv_tutorial_tab_group_1 and
   * wrapped it with TutorialIconBinding.bind, so its getRoot() is that view and its ivTutorialIcon
   * and tvTutorialIcon are that view's children.
   */
  @NonNull
  public final TutorialIconBinding ivTutorialTabGroup1;

  @NonNull
  public final TutorialIconBinding ivTutorialTabGroup2;

  @NonNull
  public final TutorialIconBinding ivTutorialTabGroup3;

  /**
   * The first three tab icons are LinearLayoutCompat containers, while ivTutorialTabIcon4 is an
   * ImageView; each lookup type must match the layout, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat ivTutorialTabIcon1;

  @NonNull
  public final LinearLayoutCompat ivTutorialTabIcon2;

  @NonNull
  public final LinearLayoutCompat ivTutorialTabIcon3;

  @NonNull
  public final ImageView ivTutorialTabIcon4;

  /**
   * The four tutorial containers are found by tutorial_1 to tutorial_4 beneath the root, not taken
   * from the root itself.
   */
  @NonNull
  public final ConstraintLayout tutorial1;

  @NonNull
  public final ConstraintLayout tutorial2;

  @NonNull
  public final ConstraintLayout tutorial3;

  @NonNull
  public final ConstraintLayout tutorial4;

  /**
   * TutorialMainContent views are found by ID like any other view; their own children are not
   * resolved here.
   */
  @NonNull
  public final TutorialMainContent tutorialContent1;

  @NonNull
  public final TutorialMainContent tutorialContent2;

  @NonNull
  public final TutorialMainContent tutorialContent3;

  @NonNull
  public final TutorialMainContent tutorialContent4;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the constructor
   * stores its arguments without any checks.
   */
  private TutorialViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnTutorialSkip1, @NonNull TextView btnTutorialSkip2,
      @NonNull TextView btnTutorialSkip3, @NonNull ImageView ivTutorial1,
      @NonNull LottieAnimationView ivTutorial2, @NonNull ImageView ivTutorial3,
      @NonNull ImageView ivTutorial4, @NonNull TutorialIconBinding ivTutorialTabGroup1,
      @NonNull TutorialIconBinding ivTutorialTabGroup2,
      @NonNull TutorialIconBinding ivTutorialTabGroup3,
      @NonNull LinearLayoutCompat ivTutorialTabIcon1,
      @NonNull LinearLayoutCompat ivTutorialTabIcon2,
      @NonNull LinearLayoutCompat ivTutorialTabIcon3, @NonNull ImageView ivTutorialTabIcon4,
      @NonNull ConstraintLayout tutorial1, @NonNull ConstraintLayout tutorial2,
      @NonNull ConstraintLayout tutorial3, @NonNull ConstraintLayout tutorial4,
      @NonNull TutorialMainContent tutorialContent1, @NonNull TutorialMainContent tutorialContent2,
      @NonNull TutorialMainContent tutorialContent3, @NonNull TutorialMainContent tutorialContent4) {
    this.rootView = rootView;
    this.btnTutorialSkip1 = btnTutorialSkip1;
    this.btnTutorialSkip2 = btnTutorialSkip2;
    this.btnTutorialSkip3 = btnTutorialSkip3;
    this.ivTutorial1 = ivTutorial1;
    this.ivTutorial2 = ivTutorial2;
    this.ivTutorial3 = ivTutorial3;
    this.ivTutorial4 = ivTutorial4;
    this.ivTutorialTabGroup1 = ivTutorialTabGroup1;
    this.ivTutorialTabGroup2 = ivTutorialTabGroup2;
    this.ivTutorialTabGroup3 = ivTutorialTabGroup3;
    this.ivTutorialTabIcon1 = ivTutorialTabIcon1;
    this.ivTutorialTabIcon2 = ivTutorialTabIcon2;
    this.ivTutorialTabIcon3 = ivTutorialTabIcon3;
    this.ivTutorialTabIcon4 = ivTutorialTabIcon4;
    this.tutorial1 = tutorial1;
    this.tutorial2 = tutorial2;
    this.tutorial3 = tutorial3;
    this.tutorial4 = tutorial4;
    this.tutorialContent1 = tutorialContent1;
    this.tutorialContent2 = tutorialContent2;
    this.tutorialContent3 = tutorialContent3;
    this.tutorialContent4 = tutorialContent4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params; attaching is done afterwards by addView when requested.
    View root = inflater.inflate(R.layout.tutorial_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialViewBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, whichever one breaks out, the exception below names
    // that ID.
    int id;
    missingId: {
      // Lookups run in a fixed order: skip buttons, graphics, tab groups, tab icons, containers,
      // then content views. For example, if both btn_tutorial_skip_2 and tutorial_3 are missing,
      // only btn_tutorial_skip_2 is reported.
      id = R.id.btn_tutorial_skip_1;
      TextView btnTutorialSkip1 = ViewBindings.findChildViewById(rootView, id);
      if (btnTutorialSkip1 == null) {
        break missingId;
      }

      id = R.id.btn_tutorial_skip_2;
      TextView btnTutorialSkip2 = ViewBindings.findChildViewById(rootView, id);
      if (btnTutorialSkip2 == null) {
        break missingId;
      }

      id = R.id.btn_tutorial_skip_3;
      TextView btnTutorialSkip3 = ViewBindings.findChildViewById(rootView, id);
      if (btnTutorialSkip3 == null) {
        break missingId;
      }

      id = R.id.iv_tutorial_1;
      ImageView ivTutorial1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorial1 == null) {
        break missingId;
      }

      id = R.id.iv_tutorial_2;
      // The target type comes from the variable, so a view of the wrong class here throws
      // ClassCastException rather than reaching the missing-ID path.
      LottieAnimationView ivTutorial2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorial2 == null) {
        break missingId;
      }

      id = R.id.iv_tutorial_3;
      ImageView ivTutorial3 = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorial3 == null) {
        break missingId;
      }

      id = R.id.iv_tutorial_4;
      ImageView ivTutorial4 = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorial4 == null) {
        break missingId;
      }

      id = R.id.iv_tutorial_tab_group_1;
      // Found as a plain View because it is passed to TutorialIconBinding.bind rather than stored
      // directly.
      View ivTutorialTabGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorialTabGroup1 == null) {
        break missingId;
      }
      // Runs right after the lookup, before any later ID is checked; a missing iv_tutorial_icon or
      // tv_tutorial_icon inside this group throws from TutorialIconBinding with that inner ID, and
      // the message below is never reached.
      TutorialIconBinding binding_ivTutorialTabGroup1 = TutorialIconBinding.bind(ivTutorialTabGroup1);

      id = R.id.iv_tutorial_tab_group_2;
      View ivTutorialTabGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorialTabGroup2 == null) {
        break missingId;
      }
      // The same nested binding for the second group; each group's children are searched only
      // within that group's own view, so the three groups can reuse the same child IDs without
      // clashing.
      TutorialIconBinding binding_ivTutorialTabGroup2 = TutorialIconBinding.bind(ivTutorialTabGroup2);

      id = R.id.iv_tutorial_tab_group_3;
      View ivTutorialTabGroup3 = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorialTabGroup3 == null) {
        break missingId;
      }
      // The third and last nested group; tab icon 4 has no matching group.
      TutorialIconBinding binding_ivTutorialTabGroup3 = TutorialIconBinding.bind(ivTutorialTabGroup3);

      id = R.id.iv_tutorial_tab_icon_1;
      LinearLayoutCompat ivTutorialTabIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorialTabIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_tutorial_tab_icon_2;
      LinearLayoutCompat ivTutorialTabIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorialTabIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_tutorial_tab_icon_3;
      LinearLayoutCompat ivTutorialTabIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorialTabIcon3 == null) {
        break missingId;
      }

      id = R.id.iv_tutorial_tab_icon_4;
      // Looked up as an ImageView, unlike the three LinearLayoutCompat icons before it.
      ImageView ivTutorialTabIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorialTabIcon4 == null) {
        break missingId;
      }

      id = R.id.tutorial_1;
      ConstraintLayout tutorial1 = ViewBindings.findChildViewById(rootView, id);
      if (tutorial1 == null) {
        break missingId;
      }

      id = R.id.tutorial_2;
      ConstraintLayout tutorial2 = ViewBindings.findChildViewById(rootView, id);
      if (tutorial2 == null) {
        break missingId;
      }

      id = R.id.tutorial_3;
      ConstraintLayout tutorial3 = ViewBindings.findChildViewById(rootView, id);
      if (tutorial3 == null) {
        break missingId;
      }

      id = R.id.tutorial_4;
      ConstraintLayout tutorial4 = ViewBindings.findChildViewById(rootView, id);
      if (tutorial4 == null) {
        break missingId;
      }

      // The four content views are checked last, so a missing one is reported only once every
      // earlier view has been found.
      id = R.id.tutorial_content_1;
      TutorialMainContent tutorialContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tutorialContent1 == null) {
        break missingId;
      }

      id = R.id.tutorial_content_2;
      TutorialMainContent tutorialContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tutorialContent2 == null) {
        break missingId;
      }

      id = R.id.tutorial_content_3;
      TutorialMainContent tutorialContent3 = ViewBindings.findChildViewById(rootView, id);
      if (tutorialContent3 == null) {
        break missingId;
      }

      id = R.id.tutorial_content_4;
      TutorialMainContent tutorialContent4 = ViewBindings.findChildViewById(rootView, id);
      if (tutorialContent4 == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups and the three nested binds succeed; the root is
      // cast to ConstraintLayout here, throwing ClassCastException for any other root type.
      return new TutorialViewBinding((ConstraintLayout) rootView, btnTutorialSkip1,
          btnTutorialSkip2, btnTutorialSkip3, ivTutorial1, ivTutorial2, ivTutorial3, ivTutorial4,
          binding_ivTutorialTabGroup1, binding_ivTutorialTabGroup2, binding_ivTutorialTabGroup3,
          ivTutorialTabIcon1, ivTutorialTabIcon2, ivTutorialTabIcon3, ivTutorialTabIcon4, tutorial1,
          tutorial2, tutorial3, tutorial4, tutorialContent1, tutorialContent2, tutorialContent3,
          tutorialContent4);
    }
    // id holds the last ID assigned, which is the one whose lookup returned null; a failure inside
    // a nested group bind never reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
