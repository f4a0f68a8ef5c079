/*
 * Binds the card laid out by location_history_requested_item and exposes its buttons, its text
 * views and two step views, one horizontal and one vertical, as final fields. Both inflate
 * overloads end in bind, which checks each child id under the root in turn and throws on the first
 * one that is absent. A returned instance therefore has every field non-null. The root doubles as
 * the card layout field and as the value getRoot returns.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.jalrera.nearbyfriends.R;
import in.jalrera.nearbyfriends.view.customViews.stepView.HorizontalStepView;
import in.jalrera.nearbyfriends.view.customViews.stepView.VerticalStepView;

public final class LocationHistoryRequestedItemBinding implements ViewBinding {
  /**
   * Held for getRoot; locationHistoryRequestedCardLayout refers to this same object because bind
   * passes the cast root for both.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button locationHistoryDownloadButton;

  @NonNull
  public final CardView locationHistoryRequestedCardLayout;

  @NonNull
  public final ConstraintLayout locationHistoryRequestedConstraintLayout;

  @NonNull
  public final TextView locationHistoryRequestedDate;

  @NonNull
  public final TextView locationHistoryRequestedTimeAgo;

  @NonNull
  public final TextView locationHistoryRequestedTitle;

  /**
   * The horizontal step view; the vertical one below is looked up separately, and both must be
   * present for bind to succeed.
   */
  @NonNull
  public final HorizontalStepView locationHistoryStatusStepViewer;

  @NonNull
  public final VerticalStepView locationHistoryStatusVerticalStepView;

  @NonNull
  public final Button locationHistoryViewButton;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private LocationHistoryRequestedItemBinding(@NonNull CardView rootView,
      @NonNull Button locationHistoryDownloadButton,
      @NonNull CardView locationHistoryRequestedCardLayout,
      @NonNull ConstraintLayout locationHistoryRequestedConstraintLayout,
      @NonNull TextView locationHistoryRequestedDate,
      @NonNull TextView locationHistoryRequestedTimeAgo,
      @NonNull TextView locationHistoryRequestedTitle,
      @NonNull HorizontalStepView locationHistoryStatusStepViewer,
      @NonNull VerticalStepView locationHistoryStatusVerticalStepView,
      @NonNull Button locationHistoryViewButton) {
    this.rootView = rootView;
    this.locationHistoryDownloadButton = locationHistoryDownloadButton;
    this.locationHistoryRequestedCardLayout = locationHistoryRequestedCardLayout;
    this.locationHistoryRequestedConstraintLayout = locationHistoryRequestedConstraintLayout;
    this.locationHistoryRequestedDate = locationHistoryRequestedDate;
    this.locationHistoryRequestedTimeAgo = locationHistoryRequestedTimeAgo;
    this.locationHistoryRequestedTitle = locationHistoryRequestedTitle;
    this.locationHistoryStatusStepViewer = locationHistoryStatusStepViewer;
    this.locationHistoryStatusVerticalStepView = locationHistoryStatusVerticalStepView;
    this.locationHistoryViewButton = locationHistoryViewButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationHistoryRequestedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationHistoryRequestedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, because its third argument is false. When attachToParent
    // is true, the root is added with addView afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.location_history_requested_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationHistoryRequestedItemBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.locationHistoryDownloadButton;
      Button locationHistoryDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryDownloadButton == null) {
        break missingId;
      }

      // No lookup is done: the card layout is the root cast to CardView, and this cast throws
      // ClassCastException for any other root type.
      CardView locationHistoryRequestedCardLayout = (CardView) rootView;

      id = R.id.locationHistoryRequestedConstraintLayout;
      ConstraintLayout locationHistoryRequestedConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryRequestedConstraintLayout == null) {
        break missingId;
      }

      id = R.id.locationHistoryRequestedDate;
      TextView locationHistoryRequestedDate = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryRequestedDate == null) {
        break missingId;
      }

      id = R.id.locationHistoryRequestedTimeAgo;
      TextView locationHistoryRequestedTimeAgo = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryRequestedTimeAgo == null) {
        break missingId;
      }

      id = R.id.locationHistoryRequestedTitle;
      TextView locationHistoryRequestedTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryRequestedTitle == null) {
        break missingId;
      }

      // The result goes into a HorizontalStepView local; the null check that follows only covers a
      // view that is absent.
      id = R.id.locationHistoryStatusStepViewer;
      HorizontalStepView locationHistoryStatusStepViewer = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryStatusStepViewer == null) {
        break missingId;
      }

      id = R.id.locationHistoryStatusVerticalStepView;
      VerticalStepView locationHistoryStatusVerticalStepView = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryStatusVerticalStepView == null) {
        break missingId;
      }

      id = R.id.locationHistoryViewButton;
      Button locationHistoryViewButton = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryViewButton == null) {
        break missingId;
      }

      return new LocationHistoryRequestedItemBinding((CardView) rootView,
          locationHistoryDownloadButton, locationHistoryRequestedCardLayout,
          locationHistoryRequestedConstraintLayout, locationHistoryRequestedDate,
          locationHistoryRequestedTimeAgo, locationHistoryRequestedTitle,
          locationHistoryStatusStepViewer, locationHistoryStatusVerticalStepView,
          locationHistoryViewButton);
    }
    // Reached only through a break. For example, a missing view button leaves id at
    // R.id.locationHistoryViewButton, so the NullPointerException message ends in
    // id/locationHistoryViewButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
