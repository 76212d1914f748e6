/*
 * Wraps the views of the activity_event_detail_paging layout in one object whose 47 public final
 * fields give typed access to child views under a RelativeLayout root. The path runs from inflate,
 * which inflates the layout, to bind, which looks up every required id. bind passes all 47 views
 * in one call to the private constructor, and getRoot hands the root back for display. bind either
 * returns a binding with every field set or throws, naming the first id it could not find. The
 * class keeps no other state and sets no listeners, so callers work on the views through the
 * fields after bind returns.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.ParentItemView;
import org.calsaro.conferences.R;
import org.calsaro.conferences.SPIEListView;

public final class ActivityEventDetailPagingBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reached only through getRoot; bind casts the view
   * it was given to RelativeLayout before it lands here.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and non-null once construction ends, because bind reaches the
   * constructor only after each lookup returned a view.
   */
  @NonNull
  public final WebView addendumContent;

  @NonNull
  public final LinearLayout buttonsLinearLayout;

  @NonNull
  public final ImageButton cautionImageButton;

  @NonNull
  public final TextView codeTextView;

  @NonNull
  public final Button courseNotesBtn;

  @NonNull
  public final ScrollView descriptionScrollView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final WebView descriptionWebView;

  @NonNull
  public final LinearLayout detailLinearLayout;

  @NonNull
  public final ImageView dlDetailOpenAccess;

  @NonNull
  public final LinearLayout dlPublishedInfo;

  @NonNull
  public final ImageView dlView;

  @NonNull
  public final TextView eventCountText;

  /**
   * Typed as the app's own ParentItemView, so the layout must declare that class, or a subclass,
   * for this id, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ParentItemView eventDescriptionScrollParentItem;

  @NonNull
  public final SPIEListView eventsListView;

  @NonNull
  public final LinearLayout iconsLayout;

  @NonNull
  public final Button joinOnlineBtn;

  @NonNull
  public final LinearLayout listViewLinearLayout;

  /**
   * Uses the same R.id.loadingProgressBar as the list binding's field of that name; the two do not
   * clash because each bind searches only below its own root.
   */
  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final FrameLayout menuBarFragment;

  @NonNull
  public final ImageButton nextImageButton;

  @NonNull
  public final LinearLayout noteLayout;

  @NonNull
  public final TextView noteTextView;

  @NonNull
  public final ImageButton nowImageButton;

  @NonNull
  public final ImageView openChatBtn;

  @NonNull
  public final SPIEListView participantsListView;

  @NonNull
  public final Button posterViewLink;

  @NonNull
  public final ImageView presentationDLVideo;

  @NonNull
  public final TextView presentationVideoTitle;

  @NonNull
  public final ImageButton prevImageButton;

  @NonNull
  public final TextView productDemoTitle;

  @NonNull
  public final ImageView productDemoVideo;

  @NonNull
  public final Button registerForCourseBtn;

  /**
   * Six separate fields, relatedExhibitor1 through relatedExhibitor6, not an array; code that
   * needs them in sequence must name each one, and bind requires all six ids.
   */
  @NonNull
  public final Button relatedExhibitor1;

  @NonNull
  public final Button relatedExhibitor2;

  @NonNull
  public final Button relatedExhibitor3;

  @NonNull
  public final Button relatedExhibitor4;

  @NonNull
  public final Button relatedExhibitor5;

  @NonNull
  public final Button relatedExhibitor6;

  @NonNull
  public final TextView relatedExhibitorsTitle;

  @NonNull
  public final Button showDetailButton;

  @NonNull
  public final Button showParticipantsButton;

  @NonNull
  public final Button showRelatedButton;

  @NonNull
  public final Button startCourseBtn;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RelativeLayout updatedChatLayout;

  @NonNull
  public final TextView updatedTextView;

  /**
   * Private, so bind is the only way to build an instance; its parameter order matches the field
   * order and the argument order of the call in bind.
   */
  private ActivityEventDetailPagingBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView addendumContent, @NonNull LinearLayout buttonsLinearLayout,
      @NonNull ImageButton cautionImageButton, @NonNull TextView codeTextView,
      @NonNull Button courseNotesBtn, @NonNull ScrollView descriptionScrollView,
      @NonNull TextView descriptionTextView, @NonNull WebView descriptionWebView,
      @NonNull LinearLayout detailLinearLayout, @NonNull ImageView dlDetailOpenAccess,
      @NonNull LinearLayout dlPublishedInfo, @NonNull ImageView dlView,
      @NonNull TextView eventCountText,
      @NonNull ParentItemView eventDescriptionScrollParentItem,
      @NonNull SPIEListView eventsListView, @NonNull LinearLayout iconsLayout,
      @NonNull Button joinOnlineBtn, @NonNull LinearLayout listViewLinearLayout,
      @NonNull ProgressBar loadingProgressBar, @NonNull FrameLayout menuBarFragment,
      @NonNull ImageButton nextImageButton, @NonNull LinearLayout noteLayout,
      @NonNull TextView noteTextView, @NonNull ImageButton nowImageButton,
      @NonNull ImageView openChatBtn, @NonNull SPIEListView participantsListView,
      @NonNull Button posterViewLink, @NonNull ImageView presentationDLVideo,
      @NonNull TextView presentationVideoTitle, @NonNull ImageButton prevImageButton,
      @NonNull TextView productDemoTitle, @NonNull ImageView productDemoVideo,
      @NonNull Button registerForCourseBtn, @NonNull Button relatedExhibitor1,
      @NonNull Button relatedExhibitor2, @NonNull Button relatedExhibitor3,
      @NonNull Button relatedExhibitor4, @NonNull Button relatedExhibitor5,
      @NonNull Button relatedExhibitor6, @NonNull TextView relatedExhibitorsTitle,
      @NonNull Button showDetailButton, @NonNull Button showParticipantsButton,
      @NonNull Button showRelatedButton, @NonNull Button startCourseBtn,
      @NonNull TextView titleTextView, @NonNull RelativeLayout updatedChatLayout,
      @NonNull TextView updatedTextView) {
    // Plain stores with no checks; nullness is already ensured by bind before this call.
    this.rootView = rootView;
    this.addendumContent = addendumContent;
    this.buttonsLinearLayout = buttonsLinearLayout;
    this.cautionImageButton = cautionImageButton;
    this.codeTextView = codeTextView;
    this.courseNotesBtn = courseNotesBtn;
    this.descriptionScrollView = descriptionScrollView;
    this.descriptionTextView = descriptionTextView;
    this.descriptionWebView = descriptionWebView;
    this.detailLinearLayout = detailLinearLayout;
    this.dlDetailOpenAccess = dlDetailOpenAccess;
    this.dlPublishedInfo = dlPublishedInfo;
    this.dlView = dlView;
    this.eventCountText = eventCountText;
    this.eventDescriptionScrollParentItem = eventDescriptionScrollParentItem;
    this.eventsListView = eventsListView;
    this.iconsLayout = iconsLayout;
    this.joinOnlineBtn = joinOnlineBtn;
    this.listViewLinearLayout = listViewLinearLayout;
    this.loadingProgressBar = loadingProgressBar;
    this.menuBarFragment = menuBarFragment;
    this.nextImageButton = nextImageButton;
    this.noteLayout = noteLayout;
    this.noteTextView = noteTextView;
    this.nowImageButton = nowImageButton;
    this.openChatBtn = openChatBtn;
    this.participantsListView = participantsListView;
    this.posterViewLink = posterViewLink;
    this.presentationDLVideo = presentationDLVideo;
    this.presentationVideoTitle = presentationVideoTitle;
    this.prevImageButton = prevImageButton;
    this.productDemoTitle = productDemoTitle;
    this.productDemoVideo = productDemoVideo;
    this.registerForCourseBtn = registerForCourseBtn;
    this.relatedExhibitor1 = relatedExhibitor1;
    this.relatedExhibitor2 = relatedExhibitor2;
    this.relatedExhibitor3 = relatedExhibitor3;
    this.relatedExhibitor4 = relatedExhibitor4;
    this.relatedExhibitor5 = relatedExhibitor5;
    this.relatedExhibitor6 = relatedExhibitor6;
    this.relatedExhibitorsTitle = relatedExhibitorsTitle;
    this.showDetailButton = showDetailButton;
    this.showParticipantsButton = showParticipantsButton;
    this.showRelatedButton = showRelatedButton;
    this.startCourseBtn = startCourseBtn;
    this.titleTextView = titleTextView;
    this.updatedChatLayout = updatedChatLayout;
    this.updatedTextView = updatedTextView;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the exact view bind
   * received without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventDetailPagingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the addView branch never runs on
    // this path and the root gets layout params only from whatever container later adds it.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step; when attachToParent is true the parent must be non-null, since
   * addView is called on it.
   */
  @NonNull
  public static ActivityEventDetailPagingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root rather
    // than parent; passing parent still lets the inflater build layout params that fit that
    // parent.
    View root = inflater.inflate(R.layout.activity_event_detail_paging, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps root as the value handed to bind; with attachToRoot true the
      // inflater would have returned parent, and the cast in bind would then apply to the wrong
      // view.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each id below rootView in a fixed sequence and builds the binding only when all are
   * found; rootView must be a RelativeLayout, as the cast at the end requires.
   */
  @NonNull
  public static ActivityEventDetailPagingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Labeled block: any break skips the return at its end and falls through to the throw after
    // it, so a partly filled binding is never created.
    missingId: {
      // id is reassigned before every lookup, so when a break leaves the block it still holds the
      // id that failed, which the code after the block turns into a name.
      id = R.id.addendumContent;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants;
      // its generic result is cast to WebView at this assignment, so a view with this id but
      // another class raises ClassCastException rather than giving null.
      WebView addendumContent = ViewBindings.findChildViewById(rootView, id);
      if (addendumContent == null) {
        break missingId;
      }

      id = R.id.buttonsLinearLayout;
      LinearLayout buttonsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLinearLayout == null) {
        break missingId;
      }

      id = R.id.cautionImageButton;
      ImageButton cautionImageButton = ViewBindings.findChildViewById(rootView, id);
      if (cautionImageButton == null) {
        break missingId;
      }

      id = R.id.codeTextView;
      TextView codeTextView = ViewBindings.findChildViewById(rootView, id);
      if (codeTextView == null) {
        break missingId;
      }

      id = R.id.courseNotesBtn;
      Button courseNotesBtn = ViewBindings.findChildViewById(rootView, id);
      if (courseNotesBtn == null) {
        break missingId;
      }

      id = R.id.descriptionScrollView;
      ScrollView descriptionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionScrollView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.descriptionWebView;
      WebView descriptionWebView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionWebView == null) {
        break missingId;
      }

      id = R.id.detailLinearLayout;
      LinearLayout detailLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLinearLayout == null) {
        break missingId;
      }

      id = R.id.dl_detail_open_access;
      ImageView dlDetailOpenAccess = ViewBindings.findChildViewById(rootView, id);
      if (dlDetailOpenAccess == null) {
        break missingId;
      }

      id = R.id.dl_published_info;
      LinearLayout dlPublishedInfo = ViewBindings.findChildViewById(rootView, id);
      if (dlPublishedInfo == null) {
        break missingId;
      }

      id = R.id.dl_view;
      ImageView dlView = ViewBindings.findChildViewById(rootView, id);
      if (dlView == null) {
        break missingId;
      }

      id = R.id.eventCountText;
      TextView eventCountText = ViewBindings.findChildViewById(rootView, id);
      if (eventCountText == null) {
        break missingId;
      }

      id = R.id.eventDescriptionScrollParentItem;
      ParentItemView eventDescriptionScrollParentItem = ViewBindings.findChildViewById(rootView, id);
      if (eventDescriptionScrollParentItem == null) {
        break missingId;
      }

      id = R.id.eventsListView;
      SPIEListView eventsListView = ViewBindings.findChildViewById(rootView, id);
      if (eventsListView == null) {
        break missingId;
      }

      id = R.id.iconsLayout;
      LinearLayout iconsLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconsLayout == null) {
        break missingId;
      }

      id = R.id.joinOnlineBtn;
      Button joinOnlineBtn = ViewBindings.findChildViewById(rootView, id);
      if (joinOnlineBtn == null) {
        break missingId;
      }

      id = R.id.listViewLinearLayout;
      LinearLayout listViewLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (listViewLinearLayout == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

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

      id = R.id.noteLayout;
      LinearLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        // Checks run in field order, so if both noteLayout and titleTextView were absent, this
        // break fires first and only noteLayout's id reaches the message.
        break missingId;
      }

      id = R.id.noteTextView;
      TextView noteTextView = ViewBindings.findChildViewById(rootView, id);
      if (noteTextView == null) {
        break missingId;
      }

      id = R.id.nowImageButton;
      ImageButton nowImageButton = ViewBindings.findChildViewById(rootView, id);
      if (nowImageButton == null) {
        break missingId;
      }

      id = R.id.openChatBtn;
      ImageView openChatBtn = ViewBindings.findChildViewById(rootView, id);
      if (openChatBtn == null) {
        break missingId;
      }

      id = R.id.participantsListView;
      SPIEListView participantsListView = ViewBindings.findChildViewById(rootView, id);
      if (participantsListView == null) {
        break missingId;
      }

      id = R.id.posterViewLink;
      Button posterViewLink = ViewBindings.findChildViewById(rootView, id);
      if (posterViewLink == null) {
        break missingId;
      }

      id = R.id.presentationDLVideo;
      ImageView presentationDLVideo = ViewBindings.findChildViewById(rootView, id);
      if (presentationDLVideo == null) {
        break missingId;
      }

      id = R.id.presentationVideoTitle;
      TextView presentationVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (presentationVideoTitle == null) {
        break missingId;
      }

      id = R.id.prevImageButton;
      ImageButton prevImageButton = ViewBindings.findChildViewById(rootView, id);
      if (prevImageButton == null) {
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

      id = R.id.registerForCourseBtn;
      Button registerForCourseBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerForCourseBtn == null) {
        break missingId;
      }

      // The six relatedExhibitor lookups run one after another; a layout lacking relatedExhibitor4
      // fails there even though 1 to 3 were found, and those earlier results are dropped.
      id = R.id.relatedExhibitor1;
      Button relatedExhibitor1 = ViewBindings.findChildViewById(rootView, id);
      if (relatedExhibitor1 == null) {
        break missingId;
      }

      id = R.id.relatedExhibitor2;
      Button relatedExhibitor2 = ViewBindings.findChildViewById(rootView, id);
      if (relatedExhibitor2 == null) {
        break missingId;
      }

      id = R.id.relatedExhibitor3;
      Button relatedExhibitor3 = ViewBindings.findChildViewById(rootView, id);
      if (relatedExhibitor3 == null) {
        break missingId;
      }

      id = R.id.relatedExhibitor4;
      Button relatedExhibitor4 = ViewBindings.findChildViewById(rootView, id);
      if (relatedExhibitor4 == null) {
        break missingId;
      }

      id = R.id.relatedExhibitor5;
      Button relatedExhibitor5 = ViewBindings.findChildViewById(rootView, id);
      if (relatedExhibitor5 == null) {
        break missingId;
      }

      id = R.id.relatedExhibitor6;
      Button relatedExhibitor6 = ViewBindings.findChildViewById(rootView, id);
      if (relatedExhibitor6 == null) {
        break missingId;
      }

      id = R.id.relatedExhibitorsTitle;
      TextView relatedExhibitorsTitle = ViewBindings.findChildViewById(rootView, id);
      if (relatedExhibitorsTitle == null) {
        break missingId;
      }

      id = R.id.showDetailButton;
      Button showDetailButton = ViewBindings.findChildViewById(rootView, id);
      if (showDetailButton == null) {
        break missingId;
      }

      id = R.id.showParticipantsButton;
      Button showParticipantsButton = ViewBindings.findChildViewById(rootView, id);
      if (showParticipantsButton == null) {
        break missingId;
      }

      id = R.id.showRelatedButton;
      Button showRelatedButton = ViewBindings.findChildViewById(rootView, id);
      if (showRelatedButton == null) {
        break missingId;
      }

      id = R.id.startCourseBtn;
      Button startCourseBtn = ViewBindings.findChildViewById(rootView, id);
      if (startCourseBtn == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.updatedChatLayout;
      RelativeLayout updatedChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (updatedChatLayout == null) {
        break missingId;
      }

      // Last lookup; only after it succeeds does control reach the constructor call below.
      id = R.id.updatedTextView;
      TextView updatedTextView = ViewBindings.findChildViewById(rootView, id);
      if (updatedTextView == null) {
        break missingId;
      }

      // The cast needs rootView to be a RelativeLayout; any other class throws ClassCastException
      // here, after every child lookup has passed.
      return new ActivityEventDetailPagingBinding((RelativeLayout) rootView, addendumContent,
          buttonsLinearLayout, cautionImageButton, codeTextView, courseNotesBtn,
          descriptionScrollView, descriptionTextView, descriptionWebView, detailLinearLayout,
          dlDetailOpenAccess, dlPublishedInfo, dlView, eventCountText,
          eventDescriptionScrollParentItem, eventsListView, iconsLayout, joinOnlineBtn,
          listViewLinearLayout, loadingProgressBar, menuBarFragment, nextImageButton, noteLayout,
          noteTextView, nowImageButton, openChatBtn, participantsListView, posterViewLink,
          presentationDLVideo, presentationVideoTitle, prevImageButton, productDemoTitle,
          productDemoVideo, registerForCourseBtn, relatedExhibitor1, relatedExhibitor2,
          relatedExhibitor3, relatedExhibitor4, relatedExhibitor5, relatedExhibitor6,
          relatedExhibitorsTitle, showDetailButton, showParticipantsButton, showRelatedButton,
          startCourseBtn, titleTextView, updatedChatLayout, updatedTextView);
    }
    // getResourceName turns the failed id into its full resource name, with package and type, for
    // the message; it throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
