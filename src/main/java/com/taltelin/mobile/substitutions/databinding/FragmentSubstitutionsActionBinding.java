/*
 * Binds the views of the substitution action screen layout into one object of typed fields, so a
 * screen can reach its radio buttons, cards, headers, footer and timer message without doing its
 * own lookups. Both inflate overloads inflate the layout and pass the root to bind. bind looks up
 * every required view by id and throws with the resource name of the first id it cannot find. The
 * ordered item card's content is wrapped in its own nested binding. Once built, the binding only
 * holds references and never changes the views.
 */
package com.taltelin.mobile.substitutions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.taltelin.design.components.KdsMessage;
import com.taltelin.mobile.substitutions.R;

public final class FragmentSubstitutionsActionBinding implements ViewBinding {
  /**
   * Root of the hierarchy that bind searched. Every other view field was found beneath it, and
   * getRoot returns it unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RadioButton acceptSubRadioButton;

  @NonNull
  public final ScrollView baseScroll;

  @NonNull
  public final Button nextButton;

  /**
   * Holds a nested binding rather than a view. bind wraps the view found under
   * ordered_item_card_content with SubsActionItemNodeBinding.bind, so that card's children are
   * reached through this object.
   */
  @NonNull
  public final SubsActionItemNodeBinding orderedItemCardContent;

  @NonNull
  public final CardView orderedItemCardView;

  @NonNull
  public final RadioButton rejectSubRadioButton;

  @NonNull
  public final CardView replacementItemCardView;

  @NonNull
  public final RadioGroup subsAcceptRejectGroup;

  @NonNull
  public final LinearLayout subsActionContent;

  @NonNull
  public final LinearLayout subsActionFooter;

  @NonNull
  public final TextView subsActionSection1Header;

  @NonNull
  public final TextView subsActionSection2Header;

  @NonNull
  public final TextView subsActionSection2Label;

  @NonNull
  public final TextView subsPageNum;

  @NonNull
  public final LinearLayout subsReplacementsContainer;

  /**
   * Typed as a plain View because bind looks it up without a narrower type, so only View methods
   * are available on it.
   */
  @NonNull
  public final View subsSelectionDivider;

  @NonNull
  public final KdsMessage subsTimerMessage;

  /**
   * Private, so instances come only from bind, which has already checked that each view exists.
   * The constructor itself does no null checks and just stores the references.
   */
  private FragmentSubstitutionsActionBinding(@NonNull View rootView,
      @NonNull RadioButton acceptSubRadioButton, @NonNull ScrollView baseScroll,
      @NonNull Button nextButton, @NonNull SubsActionItemNodeBinding orderedItemCardContent,
      @NonNull CardView orderedItemCardView, @NonNull RadioButton rejectSubRadioButton,
      @NonNull CardView replacementItemCardView, @NonNull RadioGroup subsAcceptRejectGroup,
      @NonNull LinearLayout subsActionContent, @NonNull LinearLayout subsActionFooter,
      @NonNull TextView subsActionSection1Header, @NonNull TextView subsActionSection2Header,
      @NonNull TextView subsActionSection2Label, @NonNull TextView subsPageNum,
      @NonNull LinearLayout subsReplacementsContainer, @NonNull View subsSelectionDivider,
      @NonNull KdsMessage subsTimerMessage) {
    this.rootView = rootView;
    this.acceptSubRadioButton = acceptSubRadioButton;
    this.baseScroll = baseScroll;
    this.nextButton = nextButton;
    this.orderedItemCardContent = orderedItemCardContent;
    this.orderedItemCardView = orderedItemCardView;
    this.rejectSubRadioButton = rejectSubRadioButton;
    this.replacementItemCardView = replacementItemCardView;
    this.subsAcceptRejectGroup = subsAcceptRejectGroup;
    this.subsActionContent = subsActionContent;
    this.subsActionFooter = subsActionFooter;
    this.subsActionSection1Header = subsActionSection1Header;
    this.subsActionSection2Header = subsActionSection2Header;
    this.subsActionSection2Label = subsActionSection2Label;
    this.subsPageNum = subsPageNum;
    this.subsReplacementsContainer = subsReplacementsContainer;
    this.subsSelectionDivider = subsSelectionDivider;
    this.subsTimerMessage = subsTimerMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is never
   * attached.
   */
  @NonNull
  public static FragmentSubstitutionsActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater and then adds the root by hand, so bind always receives the
   * layout's own root rather than the parent. When attachToParent is true, parent must be
   * non-null, because addView is called on it directly. Passing a parent without attaching still
   * lets the inflater build layout params for the root from that parent.
   */
  @NonNull
  public static FragmentSubstitutionsActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_substitutions_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order inside a labeled block. The first null lookup
   * breaks out of the block, and because id is reassigned before each lookup, it still holds the
   * id that failed. For example, if next_button is missing, id equals R.id.next_button after the
   * break, and the exception message carries that resource's full name. The binding is returned
   * only when all seventeen lookups succeed.
   */
  @NonNull
  public static FragmentSubstitutionsActionBinding bind(@NonNull View rootView) {
    // Declared outside the block so that its last assigned value survives the break and can be
    // turned into a resource name below.
    int id;
    missingId: {
      id = R.id.accept_sub_radio_button;
      RadioButton acceptSubRadioButton = rootView.findViewById(id);
      if (acceptSubRadioButton == null) {
        break missingId;
      }

      id = R.id.base_scroll;
      ScrollView baseScroll = rootView.findViewById(id);
      if (baseScroll == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.ordered_item_card_content;
      View orderedItemCardContent = rootView.findViewById(id);
      if (orderedItemCardContent == null) {
        break missingId;
      }
      // The nested layout is bound right after its lookup. So a missing child inside the ordered
      // item card raises from the nested binding's bind before the remaining views of this layout
      // are checked.
      SubsActionItemNodeBinding orderedItemCardContentBinding = SubsActionItemNodeBinding.bind(orderedItemCardContent);

      id = R.id.ordered_item_card_view;
      CardView orderedItemCardView = rootView.findViewById(id);
      if (orderedItemCardView == null) {
        break missingId;
      }

      id = R.id.reject_sub_radio_button;
      RadioButton rejectSubRadioButton = rootView.findViewById(id);
      if (rejectSubRadioButton == null) {
        break missingId;
      }

      id = R.id.replacement_item_card_view;
      CardView replacementItemCardView = rootView.findViewById(id);
      if (replacementItemCardView == null) {
        break missingId;
      }

      id = R.id.subs_accept_reject_group;
      RadioGroup subsAcceptRejectGroup = rootView.findViewById(id);
      if (subsAcceptRejectGroup == null) {
        break missingId;
      }

      id = R.id.subs_action_content;
      LinearLayout subsActionContent = rootView.findViewById(id);
      if (subsActionContent == null) {
        break missingId;
      }

      id = R.id.subs_action_footer;
      LinearLayout subsActionFooter = rootView.findViewById(id);
      if (subsActionFooter == null) {
        break missingId;
      }

      id = R.id.subs_action_section_1_header;
      TextView subsActionSection1Header = rootView.findViewById(id);
      if (subsActionSection1Header == null) {
        break missingId;
      }

      id = R.id.subs_action_section_2_header;
      TextView subsActionSection2Header = rootView.findViewById(id);
      if (subsActionSection2Header == null) {
        break missingId;
      }

      id = R.id.subs_action_section_2_label;
      TextView subsActionSection2Label = rootView.findViewById(id);
      if (subsActionSection2Label == null) {
        break missingId;
      }

      id = R.id.subs_page_num;
      TextView subsPageNum = rootView.findViewById(id);
      if (subsPageNum == null) {
        break missingId;
      }

      id = R.id.subs_replacements_container;
      LinearLayout subsReplacementsContainer = rootView.findViewById(id);
      if (subsReplacementsContainer == null) {
        break missingId;
      }

      id = R.id.subs_selection_divider;
      View subsSelectionDivider = rootView.findViewById(id);
      if (subsSelectionDivider == null) {
        break missingId;
      }

      id = R.id.subs_timer_message;
      KdsMessage subsTimerMessage = rootView.findViewById(id);
      if (subsTimerMessage == null) {
        break missingId;
      }

      return new FragmentSubstitutionsActionBinding(rootView, acceptSubRadioButton, baseScroll,
          nextButton, orderedItemCardContentBinding, orderedItemCardView, rejectSubRadioButton,
          replacementItemCardView, subsAcceptRejectGroup, subsActionContent, subsActionFooter,
          subsActionSection1Header, subsActionSection2Header, subsActionSection2Label, subsPageNum,
          subsReplacementsContainer, subsSelectionDivider, subsTimerMessage);
    }
    // Reached only through a break. Converts the failing numeric id into its resource name so the
    // error identifies the view, then throws NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
