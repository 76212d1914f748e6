/*
 * Holds typed references to the views of the exhibitor detail layout, so callers can reach each
 * view without doing their own lookups. The two inflate overloads build the view tree from
 * R.layout.activity_exhibitor_detail and pass its root to bind. bind finds each required child by
 * id and, once all of them are found, passes them to the private constructor. bind can also be
 * called directly on a tree that was inflated elsewhere. A tree that lacks any required child, or
 * whose root is not a RelativeLayout, produces an exception instead of a binding.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;
import org.calsaro.conferences.SPIEListView;

/**
 * Implements ViewBinding, so generic code can ask for getRoot. Every field is final and set once,
 * so an instance keeps the references it was built with: a view later removed from the tree is
 * still referenced here, and a view added later is not.
 */
public final class ActivityExhibitorDetailBinding implements ViewBinding {
  /**
   * The tree's root as passed to bind, narrowed to RelativeLayout. It is private and reachable
   * only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Named exactly after its layout id. The field, the constructor parameter and the
   * R.id.LinearLayout01 lookup in bind must all keep that same name.
   */
  @NonNull
  public final LinearLayout LinearLayout01;

  /**
   * TextView02, TextView04 and TextView041 have ids that differ only in their digits. Each field
   * maps to its own R.id entry in bind, so mixing two of them up changes which view a caller
   * edits.
   */
  @NonNull
  public final TextView TextView02;

  @NonNull
  public final TextView TextView04;

  @NonNull
  public final TextView TextView041;

  @NonNull
  public final LinearLayout buttonsLinearLayout;

  /**
   * A plain ListView, unlike exhibitorRepresentativeListView further down, which is typed with the
   * app's own SPIEListView class.
   */
  @NonNull
  public final ListView categoryListView;

  /**
   * bind fetches this horizontal scroller and the ad slots that follow separately from the root,
   * so nothing in this class depends on how they are nested in the layout.
   */
  @NonNull
  public final HorizontalScrollView companyAdScrollView;

  @NonNull
  public final TextView companyAdTitle;

  /**
   * First of five RelativeLayout slots, each followed by an ImageView field with the same name
   * plus Image. A sixth slot would need a field, a constructor parameter and argument, a lookup in
   * bind and an id in the layout.
   */
  @NonNull
  public final RelativeLayout companyAdVideo1;

  @NonNull
  public final ImageView companyAdVideo1Image;

  @NonNull
  public final RelativeLayout companyAdVideo2;

  @NonNull
  public final ImageView companyAdVideo2Image;

  @NonNull
  public final RelativeLayout companyAdVideo3;

  @NonNull
  public final ImageView companyAdVideo3Image;

  @NonNull
  public final RelativeLayout companyAdVideo4;

  @NonNull
  public final ImageView companyAdVideo4Image;

  @NonNull
  public final RelativeLayout companyAdVideo5;

  @NonNull
  public final ImageView companyAdVideo5Image;

  /**
   * A Button, LinearLayout and TextView share the companyAdsDisabled prefix. Like every field, all
   * three must exist in the layout even if a screen keeps them hidden, because bind checks only
   * that they are present, not whether they are visible.
   */
  @NonNull
  public final Button companyAdsDisabledButton;

  @NonNull
  public final LinearLayout companyAdsDisabledLayout;

  @NonNull
  public final TextView companyAdsDisabledText;

  @NonNull
  public final TextView dialogWebsiteTextView;

  @NonNull
  public final TextView eventCountText;

  /**
   * A single LinearLayout despite the plural name; it is one container, not a list of ImageViews.
   */
  @NonNull
  public final LinearLayout exhibitImages;

  @NonNull
  public final TextView exhibitorAddressTextView;

  @NonNull
  public final ImageView exhibitorBannerImage;

  @NonNull
  public final TextView exhibitorBoothTextView;

  @NonNull
  public final LinearLayout exhibitorCardLinearLayout;

  @NonNull
  public final TextView exhibitorCompanyNameTextView;

  @NonNull
  public final ImageView exhibitorCorpMemberLogoImageView;

  @NonNull
  public final TextView exhibitorDescriptionTextView;

  /**
   * Phone, general email, sales email and web each come as a LinearLayout field plus a TextView
   * field. Holding both lets a caller reach the row container and its text independently.
   */
  @NonNull
  public final LinearLayout exhibitorGeneralEmailLinearLayout;

  @NonNull
  public final TextView exhibitorGeneralEmailTextView;

  @NonNull
  public final ImageView exhibitorLogoImageView;

  @NonNull
  public final LinearLayout exhibitorLogoLinearLayout;

  @NonNull
  public final LinearLayout exhibitorPhoneLinearLayout;

  @NonNull
  public final TextView exhibitorPhoneTextView;

  /**
   * Typed as SPIEListView, so the view with this id in the layout must be that class or a
   * subclass. Otherwise the assignment in bind fails with a ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final SPIEListView exhibitorRepresentativeListView;

  @NonNull
  public final LinearLayout exhibitorSalesEmailLinearLayout;

  @NonNull
  public final TextView exhibitorSalesEmailTextView;

  @NonNull
  public final ScrollView exhibitorScrollView;

  @NonNull
  public final ImageView exhibitorSponsorImageView;

  @NonNull
  public final LinearLayout exhibitorWebLinearLayout;

  @NonNull
  public final TextView exhibitorWebTextView;

  @NonNull
  public final Button giveawayButton;

  @NonNull
  public final TextView giveawayDescription;

  @NonNull
  public final ImageView giveawayImage;

  @NonNull
  public final LinearLayout giveawayLayout;

  @NonNull
  public final LinearLayout liveProductDemoLayout;

  @NonNull
  public final TextView liveProductDemoTitle;

  /**
   * Typed as a FrameLayout, so the binding holds only the container; anything placed into it later
   * is outside this class.
   */
  @NonNull
  public final FrameLayout menuBarFragment;

  /**
   * nextImageButton, prevImageButton and prevNextLayout are separate fields, so hiding or removing
   * the container does not clear the two button references.
   */
  @NonNull
  public final ImageButton nextImageButton;

  @NonNull
  public final ImageButton prevImageButton;

  @NonNull
  public final RelativeLayout prevNextLayout;

  @NonNull
  public final TextView productDemoTitle;

  /**
   * An ImageView, not a video view; the binding exposes it only as an image.
   */
  @NonNull
  public final ImageView productDemoVideo;

  @NonNull
  public final Button showDetailButton;

  @NonNull
  public final Button showRepresentativesButton;

  /**
   * First of five numbered ImageButtons. bind looks them up in order 1 to 5, so if several are
   * missing, the lowest number is the one reported.
   */
  @NonNull
  public final ImageButton socialMedia1;

  @NonNull
  public final ImageButton socialMedia2;

  @NonNull
  public final ImageButton socialMedia3;

  @NonNull
  public final ImageButton socialMedia4;

  @NonNull
  public final ImageButton socialMedia5;

  @NonNull
  public final TextView socialMediaTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null. The parameter order must match the argument list of the new call at the end of bind:
   * many parameters share a type, so swapping two of them would still compile but would wire the
   * wrong views.
   */
  private ActivityExhibitorDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout LinearLayout01, @NonNull TextView TextView02,
      @NonNull TextView TextView04, @NonNull TextView TextView041,
      @NonNull LinearLayout buttonsLinearLayout, @NonNull ListView categoryListView,
      @NonNull HorizontalScrollView companyAdScrollView, @NonNull TextView companyAdTitle,
      @NonNull RelativeLayout companyAdVideo1, @NonNull ImageView companyAdVideo1Image,
      @NonNull RelativeLayout companyAdVideo2, @NonNull ImageView companyAdVideo2Image,
      @NonNull RelativeLayout companyAdVideo3, @NonNull ImageView companyAdVideo3Image,
      @NonNull RelativeLayout companyAdVideo4, @NonNull ImageView companyAdVideo4Image,
      @NonNull RelativeLayout companyAdVideo5, @NonNull ImageView companyAdVideo5Image,
      @NonNull Button companyAdsDisabledButton, @NonNull LinearLayout companyAdsDisabledLayout,
      @NonNull TextView companyAdsDisabledText, @NonNull TextView dialogWebsiteTextView,
      @NonNull TextView eventCountText, @NonNull LinearLayout exhibitImages,
      @NonNull TextView exhibitorAddressTextView, @NonNull ImageView exhibitorBannerImage,
      @NonNull TextView exhibitorBoothTextView, @NonNull LinearLayout exhibitorCardLinearLayout,
      @NonNull TextView exhibitorCompanyNameTextView,
      @NonNull ImageView exhibitorCorpMemberLogoImageView,
      @NonNull TextView exhibitorDescriptionTextView,
      @NonNull LinearLayout exhibitorGeneralEmailLinearLayout,
      @NonNull TextView exhibitorGeneralEmailTextView, @NonNull ImageView exhibitorLogoImageView,
      @NonNull LinearLayout exhibitorLogoLinearLayout,
      @NonNull LinearLayout exhibitorPhoneLinearLayout, @NonNull TextView exhibitorPhoneTextView,
      @NonNull SPIEListView exhibitorRepresentativeListView,
      @NonNull LinearLayout exhibitorSalesEmailLinearLayout,
      @NonNull TextView exhibitorSalesEmailTextView, @NonNull ScrollView exhibitorScrollView,
      @NonNull ImageView exhibitorSponsorImageView,
      @NonNull LinearLayout exhibitorWebLinearLayout, @NonNull TextView exhibitorWebTextView,
      @NonNull Button giveawayButton, @NonNull TextView giveawayDescription,
      @NonNull ImageView giveawayImage, @NonNull LinearLayout giveawayLayout,
      @NonNull LinearLayout liveProductDemoLayout, @NonNull TextView liveProductDemoTitle,
      @NonNull FrameLayout menuBarFragment, @NonNull ImageButton nextImageButton,
      @NonNull ImageButton prevImageButton, @NonNull RelativeLayout prevNextLayout,
      @NonNull TextView productDemoTitle, @NonNull ImageView productDemoVideo,
      @NonNull Button showDetailButton, @NonNull Button showRepresentativesButton,
      @NonNull ImageButton socialMedia1, @NonNull ImageButton socialMedia2,
      @NonNull ImageButton socialMedia3, @NonNull ImageButton socialMedia4,
      @NonNull ImageButton socialMedia5, @NonNull TextView socialMediaTitle) {
    // Plain field assignments with no copying and no checks of their own; the validation has
    // already happened in bind.
    this.rootView = rootView;
    this.LinearLayout01 = LinearLayout01;
    this.TextView02 = TextView02;
    this.TextView04 = TextView04;
    this.TextView041 = TextView041;
    this.buttonsLinearLayout = buttonsLinearLayout;
    this.categoryListView = categoryListView;
    this.companyAdScrollView = companyAdScrollView;
    this.companyAdTitle = companyAdTitle;
    this.companyAdVideo1 = companyAdVideo1;
    this.companyAdVideo1Image = companyAdVideo1Image;
    this.companyAdVideo2 = companyAdVideo2;
    this.companyAdVideo2Image = companyAdVideo2Image;
    this.companyAdVideo3 = companyAdVideo3;
    this.companyAdVideo3Image = companyAdVideo3Image;
    this.companyAdVideo4 = companyAdVideo4;
    this.companyAdVideo4Image = companyAdVideo4Image;
    this.companyAdVideo5 = companyAdVideo5;
    this.companyAdVideo5Image = companyAdVideo5Image;
    this.companyAdsDisabledButton = companyAdsDisabledButton;
    this.companyAdsDisabledLayout = companyAdsDisabledLayout;
    this.companyAdsDisabledText = companyAdsDisabledText;
    this.dialogWebsiteTextView = dialogWebsiteTextView;
    this.eventCountText = eventCountText;
    this.exhibitImages = exhibitImages;
    this.exhibitorAddressTextView = exhibitorAddressTextView;
    this.exhibitorBannerImage = exhibitorBannerImage;
    this.exhibitorBoothTextView = exhibitorBoothTextView;
    this.exhibitorCardLinearLayout = exhibitorCardLinearLayout;
    this.exhibitorCompanyNameTextView = exhibitorCompanyNameTextView;
    this.exhibitorCorpMemberLogoImageView = exhibitorCorpMemberLogoImageView;
    this.exhibitorDescriptionTextView = exhibitorDescriptionTextView;
    this.exhibitorGeneralEmailLinearLayout = exhibitorGeneralEmailLinearLayout;
    this.exhibitorGeneralEmailTextView = exhibitorGeneralEmailTextView;
    this.exhibitorLogoImageView = exhibitorLogoImageView;
    this.exhibitorLogoLinearLayout = exhibitorLogoLinearLayout;
    this.exhibitorPhoneLinearLayout = exhibitorPhoneLinearLayout;
    this.exhibitorPhoneTextView = exhibitorPhoneTextView;
    this.exhibitorRepresentativeListView = exhibitorRepresentativeListView;
    this.exhibitorSalesEmailLinearLayout = exhibitorSalesEmailLinearLayout;
    this.exhibitorSalesEmailTextView = exhibitorSalesEmailTextView;
    this.exhibitorScrollView = exhibitorScrollView;
    this.exhibitorSponsorImageView = exhibitorSponsorImageView;
    this.exhibitorWebLinearLayout = exhibitorWebLinearLayout;
    this.exhibitorWebTextView = exhibitorWebTextView;
    this.giveawayButton = giveawayButton;
    this.giveawayDescription = giveawayDescription;
    this.giveawayImage = giveawayImage;
    this.giveawayLayout = giveawayLayout;
    this.liveProductDemoLayout = liveProductDemoLayout;
    this.liveProductDemoTitle = liveProductDemoTitle;
    this.menuBarFragment = menuBarFragment;
    this.nextImageButton = nextImageButton;
    this.prevImageButton = prevImageButton;
    this.prevNextLayout = prevNextLayout;
    this.productDemoTitle = productDemoTitle;
    this.productDemoVideo = productDemoVideo;
    this.showDetailButton = showDetailButton;
    this.showRepresentativesButton = showRepresentativesButton;
    this.socialMedia1 = socialMedia1;
    this.socialMedia2 = socialMedia2;
    this.socialMedia3 = socialMedia3;
    this.socialMedia4 = socialMedia4;
    this.socialMedia5 = socialMedia5;
    this.socialMediaTitle = socialMediaTitle;
  }

  /**
   * Returns the same RelativeLayout instance on every call. The narrowed return type lets callers
   * use the root as a RelativeLayout without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false). With no parent, the inflater has nothing to build
   * the root's LayoutParams from, and nothing is attached.
   */
  @NonNull
  public static ActivityExhibitorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false and attaches afterwards if asked, so bind and the
   * returned binding work on the inflated root itself, not on the parent. Passing true requires a
   * non-null parent, because addView is called on it.
   */
  @NonNull
  public static ActivityExhibitorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent together with false lets the inflater use parent to turn the root's layout_
    // attributes into LayoutParams without adding the root yet.
    View root = inflater.inflate(R.layout.activity_exhibitor_detail, parent, false);
    // Attaching happens before bind, so the root is already in the parent if bind then throws for
    // a missing view.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups happen in bind; any failure there leaves inflate as the same
    // NullPointerException.
    return bind(root);
  }

  /**
   * Entry point for a tree inflated elsewhere. rootView must be a RelativeLayout, and the views
   * under it must include every id looked up below; the lookups search under rootView rather than
   * matching rootView itself.
   */
  @NonNull
  public static ActivityExhibitorDetailBinding bind(@NonNull View rootView) {
    // Every view is required; the first one missing is reported by its resource name.
    int id;
    // Labeled block: each lookup first stores its id in id, so a break leaves the block with id
    // naming the view that was not found, and control falls through to the throw. Reaching the
    // return inside the block means no break happened.
    missingId: {
      // Lookups run in this fixed order. For example, if companyAdVideo3 and socialMedia5 are both
      // absent, the break at companyAdVideo3 fires first and socialMedia5 is never searched, so
      // only companyAdVideo3 appears in the message.
      id = R.id.LinearLayout01;
      // findChildViewById returns null when no view under rootView has the id. Its generic result
      // is cast to the declared type on assignment, so a view of another class throws
      // ClassCastException here instead of taking the break.
      LinearLayout LinearLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout01 == null) {
        break missingId;
      }

      id = R.id.TextView02;
      TextView TextView02 = ViewBindings.findChildViewById(rootView, id);
      if (TextView02 == null) {
        break missingId;
      }

      id = R.id.TextView04;
      TextView TextView04 = ViewBindings.findChildViewById(rootView, id);
      if (TextView04 == null) {
        break missingId;
      }

      id = R.id.TextView041;
      TextView TextView041 = ViewBindings.findChildViewById(rootView, id);
      if (TextView041 == null) {
        break missingId;
      }

      id = R.id.buttonsLinearLayout;
      LinearLayout buttonsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLinearLayout == null) {
        break missingId;
      }

      id = R.id.categoryListView;
      ListView categoryListView = ViewBindings.findChildViewById(rootView, id);
      if (categoryListView == null) {
        break missingId;
      }

      // Every block repeats the same three steps. The id assignment must come before the lookup,
      // or a break would report the id of the previous view instead of this one.
      id = R.id.companyAdScrollView;
      HorizontalScrollView companyAdScrollView = ViewBindings.findChildViewById(rootView, id);
      if (companyAdScrollView == null) {
        break missingId;
      }

      id = R.id.companyAdTitle;
      TextView companyAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (companyAdTitle == null) {
        break missingId;
      }

      id = R.id.companyAdVideo1;
      RelativeLayout companyAdVideo1 = ViewBindings.findChildViewById(rootView, id);
      if (companyAdVideo1 == null) {
        break missingId;
      }

      // The image views of the ad slots are searched from rootView too, not from inside their
      // slot, so the check passes wherever in the tree the id appears.
      id = R.id.companyAdVideo1Image;
      ImageView companyAdVideo1Image = ViewBindings.findChildViewById(rootView, id);
      if (companyAdVideo1Image == null) {
        break missingId;
      }

      id = R.id.companyAdVideo2;
      RelativeLayout companyAdVideo2 = ViewBindings.findChildViewById(rootView, id);
      if (companyAdVideo2 == null) {
        break missingId;
      }

      id = R.id.companyAdVideo2Image;
      ImageView companyAdVideo2Image = ViewBindings.findChildViewById(rootView, id);
      if (companyAdVideo2Image == null) {
        break missingId;
      }

      id = R.id.companyAdVideo3;
      RelativeLayout companyAdVideo3 = ViewBindings.findChildViewById(rootView, id);
      if (companyAdVideo3 == null) {
        break missingId;
      }

      id = R.id.companyAdVideo3Image;
      ImageView companyAdVideo3Image = ViewBindings.findChildViewById(rootView, id);
      if (companyAdVideo3Image == null) {
        break missingId;
      }

      id = R.id.companyAdVideo4;
      RelativeLayout companyAdVideo4 = ViewBindings.findChildViewById(rootView, id);
      if (companyAdVideo4 == null) {
        break missingId;
      }

      id = R.id.companyAdVideo4Image;
      ImageView companyAdVideo4Image = ViewBindings.findChildViewById(rootView, id);
      if (companyAdVideo4Image == null) {
        break missingId;
      }

      id = R.id.companyAdVideo5;
      RelativeLayout companyAdVideo5 = ViewBindings.findChildViewById(rootView, id);
      if (companyAdVideo5 == null) {
        break missingId;
      }

      id = R.id.companyAdVideo5Image;
      ImageView companyAdVideo5Image = ViewBindings.findChildViewById(rootView, id);
      if (companyAdVideo5Image == null) {
        break missingId;
      }

      // The three companyAdsDisabled views are required like all the others; a layout that drops
      // them makes bind throw at this point, before any later view is searched.
      id = R.id.companyAdsDisabledButton;
      Button companyAdsDisabledButton = ViewBindings.findChildViewById(rootView, id);
      if (companyAdsDisabledButton == null) {
        break missingId;
      }

      id = R.id.companyAdsDisabledLayout;
      LinearLayout companyAdsDisabledLayout = ViewBindings.findChildViewById(rootView, id);
      if (companyAdsDisabledLayout == null) {
        break missingId;
      }

      id = R.id.companyAdsDisabledText;
      TextView companyAdsDisabledText = ViewBindings.findChildViewById(rootView, id);
      if (companyAdsDisabledText == null) {
        break missingId;
      }

      id = R.id.dialogWebsiteTextView;
      TextView dialogWebsiteTextView = ViewBindings.findChildViewById(rootView, id);
      if (dialogWebsiteTextView == null) {
        break missingId;
      }

      id = R.id.eventCountText;
      TextView eventCountText = ViewBindings.findChildViewById(rootView, id);
      if (eventCountText == null) {
        break missingId;
      }

      id = R.id.exhibitImages;
      LinearLayout exhibitImages = ViewBindings.findChildViewById(rootView, id);
      if (exhibitImages == null) {
        break missingId;
      }

      id = R.id.exhibitorAddressTextView;
      TextView exhibitorAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorAddressTextView == null) {
        break missingId;
      }

      id = R.id.exhibitorBannerImage;
      ImageView exhibitorBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorBannerImage == null) {
        break missingId;
      }

      id = R.id.exhibitorBoothTextView;
      TextView exhibitorBoothTextView = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorBoothTextView == null) {
        break missingId;
      }

      id = R.id.exhibitorCardLinearLayout;
      LinearLayout exhibitorCardLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorCardLinearLayout == null) {
        break missingId;
      }

      id = R.id.exhibitorCompanyNameTextView;
      TextView exhibitorCompanyNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorCompanyNameTextView == null) {
        break missingId;
      }

      id = R.id.exhibitorCorpMemberLogoImageView;
      ImageView exhibitorCorpMemberLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorCorpMemberLogoImageView == null) {
        break missingId;
      }

      id = R.id.exhibitorDescriptionTextView;
      TextView exhibitorDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.exhibitorGeneralEmailLinearLayout;
      LinearLayout exhibitorGeneralEmailLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorGeneralEmailLinearLayout == null) {
        break missingId;
      }

      id = R.id.exhibitorGeneralEmailTextView;
      TextView exhibitorGeneralEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorGeneralEmailTextView == null) {
        break missingId;
      }

      id = R.id.exhibitorLogoImageView;
      ImageView exhibitorLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorLogoImageView == null) {
        break missingId;
      }

      id = R.id.exhibitorLogoLinearLayout;
      LinearLayout exhibitorLogoLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorLogoLinearLayout == null) {
        break missingId;
      }

      id = R.id.exhibitorPhoneLinearLayout;
      LinearLayout exhibitorPhoneLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorPhoneLinearLayout == null) {
        break missingId;
      }

      id = R.id.exhibitorPhoneTextView;
      TextView exhibitorPhoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorPhoneTextView == null) {
        break missingId;
      }

      // The one lookup assigned to the app's own SPIEListView type. Apart from the stricter cast
      // on assignment, it goes through the same null check and break as the rest.
      id = R.id.exhibitorRepresentativeListView;
      SPIEListView exhibitorRepresentativeListView = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorRepresentativeListView == null) {
        break missingId;
      }

      id = R.id.exhibitorSalesEmailLinearLayout;
      LinearLayout exhibitorSalesEmailLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorSalesEmailLinearLayout == null) {
        break missingId;
      }

      id = R.id.exhibitorSalesEmailTextView;
      TextView exhibitorSalesEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorSalesEmailTextView == null) {
        break missingId;
      }

      id = R.id.exhibitorScrollView;
      ScrollView exhibitorScrollView = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorScrollView == null) {
        break missingId;
      }

      id = R.id.exhibitorSponsorImageView;
      ImageView exhibitorSponsorImageView = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorSponsorImageView == null) {
        break missingId;
      }

      id = R.id.exhibitorWebLinearLayout;
      LinearLayout exhibitorWebLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorWebLinearLayout == null) {
        break missingId;
      }

      id = R.id.exhibitorWebTextView;
      TextView exhibitorWebTextView = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorWebTextView == null) {
        break missingId;
      }

      // The giveaway views are four independent lookups. Finding the button says nothing about
      // whether the description, image or layout that follow exist.
      id = R.id.giveawayButton;
      Button giveawayButton = ViewBindings.findChildViewById(rootView, id);
      if (giveawayButton == null) {
        break missingId;
      }

      id = R.id.giveawayDescription;
      TextView giveawayDescription = ViewBindings.findChildViewById(rootView, id);
      if (giveawayDescription == null) {
        break missingId;
      }

      id = R.id.giveawayImage;
      ImageView giveawayImage = ViewBindings.findChildViewById(rootView, id);
      if (giveawayImage == null) {
        break missingId;
      }

      id = R.id.giveawayLayout;
      LinearLayout giveawayLayout = ViewBindings.findChildViewById(rootView, id);
      if (giveawayLayout == null) {
        break missingId;
      }

      id = R.id.liveProductDemoLayout;
      LinearLayout liveProductDemoLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveProductDemoLayout == null) {
        break missingId;
      }

      id = R.id.liveProductDemoTitle;
      TextView liveProductDemoTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveProductDemoTitle == null) {
        break missingId;
      }

      // Found like any other view; a fragment placed into this container later is neither looked
      // up nor checked here.
      id = R.id.menuBarFragment;
      FrameLayout menuBarFragment = ViewBindings.findChildViewById(rootView, id);
      if (menuBarFragment == null) {
        break missingId;
      }

      id = R.id.nextImageButton;
      ImageButton nextImageButton = ViewBindings.findChildViewById(rootView, id);
      if (nextImageButton == null) {
        break missingId;
      }

      id = R.id.prevImageButton;
      ImageButton prevImageButton = ViewBindings.findChildViewById(rootView, id);
      if (prevImageButton == null) {
        break missingId;
      }

      id = R.id.prevNextLayout;
      RelativeLayout prevNextLayout = ViewBindings.findChildViewById(rootView, id);
      if (prevNextLayout == null) {
        break missingId;
      }

      id = R.id.productDemoTitle;
      TextView productDemoTitle = ViewBindings.findChildViewById(rootView, id);
      if (productDemoTitle == null) {
        break missingId;
      }

      id = R.id.productDemoVideo;
      ImageView productDemoVideo = ViewBindings.findChildViewById(rootView, id);
      if (productDemoVideo == null) {
        break missingId;
      }

      id = R.id.showDetailButton;
      Button showDetailButton = ViewBindings.findChildViewById(rootView, id);
      if (showDetailButton == null) {
        break missingId;
      }

      // A layout that keeps showDetailButton but lacks this button fails here, and the id reported
      // is showRepresentativesButton.
      id = R.id.showRepresentativesButton;
      Button showRepresentativesButton = ViewBindings.findChildViewById(rootView, id);
      if (showRepresentativesButton == null) {
        break missingId;
      }

      id = R.id.socialMedia1;
      ImageButton socialMedia1 = ViewBindings.findChildViewById(rootView, id);
      if (socialMedia1 == null) {
        break missingId;
      }

      id = R.id.socialMedia2;
      ImageButton socialMedia2 = ViewBindings.findChildViewById(rootView, id);
      if (socialMedia2 == null) {
        break missingId;
      }

      id = R.id.socialMedia3;
      ImageButton socialMedia3 = ViewBindings.findChildViewById(rootView, id);
      if (socialMedia3 == null) {
        break missingId;
      }

      id = R.id.socialMedia4;
      ImageButton socialMedia4 = ViewBindings.findChildViewById(rootView, id);
      if (socialMedia4 == null) {
        break missingId;
      }

      id = R.id.socialMedia5;
      ImageButton socialMedia5 = ViewBindings.findChildViewById(rootView, id);
      if (socialMedia5 == null) {
        break missingId;
      }

      // Last of the 64 lookups. Once it passes, every constructor argument is known to be
      // non-null.
      id = R.id.socialMediaTitle;
      TextView socialMediaTitle = ViewBindings.findChildViewById(rootView, id);
      if (socialMediaTitle == null) {
        break missingId;
      }

      // rootView is cast only here, after all the lookups, so a root that is not a RelativeLayout
      // but has every child still throws ClassCastException. The arguments follow the
      // constructor's parameter order one to one.
      return new ActivityExhibitorDetailBinding((RelativeLayout) rootView, LinearLayout01,
          TextView02, TextView04, TextView041, buttonsLinearLayout, categoryListView,
          companyAdScrollView, companyAdTitle, companyAdVideo1, companyAdVideo1Image,
          companyAdVideo2, companyAdVideo2Image, companyAdVideo3, companyAdVideo3Image,
          companyAdVideo4, companyAdVideo4Image, companyAdVideo5, companyAdVideo5Image,
          companyAdsDisabledButton, companyAdsDisabledLayout, companyAdsDisabledText,
          dialogWebsiteTextView, eventCountText, exhibitImages, exhibitorAddressTextView,
          exhibitorBannerImage, exhibitorBoothTextView, exhibitorCardLinearLayout,
          exhibitorCompanyNameTextView, exhibitorCorpMemberLogoImageView,
          exhibitorDescriptionTextView, exhibitorGeneralEmailLinearLayout,
          exhibitorGeneralEmailTextView, exhibitorLogoImageView, exhibitorLogoLinearLayout,
          exhibitorPhoneLinearLayout, exhibitorPhoneTextView, exhibitorRepresentativeListView,
          exhibitorSalesEmailLinearLayout, exhibitorSalesEmailTextView, exhibitorScrollView,
          exhibitorSponsorImageView, exhibitorWebLinearLayout, exhibitorWebTextView, giveawayButton,
          giveawayDescription, giveawayImage, giveawayLayout, liveProductDemoLayout,
          liveProductDemoTitle, menuBarFragment, nextImageButton, prevImageButton, prevNextLayout,
          productDemoTitle, productDemoVideo, showDetailButton, showRepresentativesButton,
          socialMedia1, socialMedia2, socialMedia3, socialMedia4, socialMedia5, socialMediaTitle);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full resource name in
    // package:type/entry form, so a missing socialMedia5 is reported with a name ending in
    // id/socialMedia5.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate need no try block; the message is the
    // fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
