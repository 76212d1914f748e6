/*
 * Binds the program_notes_activity layout to a binding holding its RelativeLayout root and three
 * required views: an ImageView, a TextView and a SPIEListView. inflate creates the tree and hands
 * its root to bind. bind looks up the three ids in order and builds the binding only if all exist;
 * otherwise it throws, naming the first missing id.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;
import org.calsaro.conferences.SPIEListView;

public final class ProgramNotesActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView initialNoNotesImage;

  @NonNull
  public final TextView noNotesTextView;

  @NonNull
  public final SPIEListView notesListView;

  /**
   * Private and called only from bind, so all four references are non-null.
   */
  private ProgramNotesActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView initialNoNotesImage, @NonNull TextView noNotesTextView,
      @NonNull SPIEListView notesListView) {
    this.rootView = rootView;
    this.initialNoNotesImage = initialNoNotesImage;
    this.noNotesTextView = noNotesTextView;
    this.notesListView = notesListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramNotesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramNotesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. Attaching is left to addView below, so inflate returns
    // the layout root rather than the parent.
    View root = inflater.inflate(R.layout.program_notes_activity, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramNotesActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its id is reported in the exception below.
    int id;
    missingId: {
      id = R.id.initialNoNotesImage;
      ImageView initialNoNotesImage = ViewBindings.findChildViewById(rootView, id);
      if (initialNoNotesImage == null) {
        break missingId;
      }

      id = R.id.noNotesTextView;
      TextView noNotesTextView = ViewBindings.findChildViewById(rootView, id);
      if (noNotesTextView == null) {
        break missingId;
      }

      id = R.id.notesListView;
      SPIEListView notesListView = ViewBindings.findChildViewById(rootView, id);
      if (notesListView == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if the layout root is of another
      // type.
      return new ProgramNotesActivityBinding((RelativeLayout) rootView, initialNoNotesImage,
          noNotesTextView, notesListView);
    }
    // For example, if notesListView alone is absent, the first two lookups pass and id is left at
    // notesListView, so that resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
