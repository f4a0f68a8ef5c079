/*
 * Wraps the card laid out by location_history_request_item and keeps direct references to its
 * views, so callers need no lookups of their own. Both inflate overloads end in bind, which finds
 * every child id under the root in a fixed order and builds the object only when all of them are
 * found; otherwise it throws. Every field is final and set once in the private constructor, so an
 * instance always reflects one inflated view tree.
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
import in.jalrera.nearbyfriends.view.customViews.stepView.VerticalStepView;

public final class LocationHistoryRequestItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the root in for both this field and
   * locationHistoryRequestCardLayout, so the two refer to the same CardView object.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button locationHistoryRequestAcceptButton;

  @NonNull
  public final CardView locationHistoryRequestCardLayout;

  @NonNull
  public final ConstraintLayout locationHistoryRequestConstraintLayout;

  @NonNull
  public final TextView locationHistoryRequestDate;

  @NonNull
  public final Button locationHistoryRequestRejectButton;

  @NonNull
  public final ConstraintLayout locationHistoryRequestResponseButtonLayout;

  @NonNull
  public final TextView locationHistoryRequestStatus;

  @NonNull
  public final VerticalStepView locationHistoryRequestStatusStepViewer;

  @NonNull
  public final TextView locationHistoryRequestTimeAgo;

  @NonNull
  public final TextView locationHistoryRequestTitle;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null; the constructor itself only stores them.
   */
  private LocationHistoryRequestItemBinding(@NonNull CardView rootView,
      @NonNull Button locationHistoryRequestAcceptButton,
      @NonNull CardView locationHistoryRequestCardLayout,
      @NonNull ConstraintLayout locationHistoryRequestConstraintLayout,
      @NonNull TextView locationHistoryRequestDate,
      @NonNull Button locationHistoryRequestRejectButton,
      @NonNull ConstraintLayout locationHistoryRequestResponseButtonLayout,
      @NonNull TextView locationHistoryRequestStatus,
      @NonNull VerticalStepView locationHistoryRequestStatusStepViewer,
      @NonNull TextView locationHistoryRequestTimeAgo,
      @NonNull TextView locationHistoryRequestTitle) {
    this.rootView = rootView;
    this.locationHistoryRequestAcceptButton = locationHistoryRequestAcceptButton;
    this.locationHistoryRequestCardLayout = locationHistoryRequestCardLayout;
    this.locationHistoryRequestConstraintLayout = locationHistoryRequestConstraintLayout;
    this.locationHistoryRequestDate = locationHistoryRequestDate;
    this.locationHistoryRequestRejectButton = locationHistoryRequestRejectButton;
    this.locationHistoryRequestResponseButtonLayout = locationHistoryRequestResponseButtonLayout;
    this.locationHistoryRequestStatus = locationHistoryRequestStatus;
    this.locationHistoryRequestStatusStepViewer = locationHistoryRequestStatusStepViewer;
    this.locationHistoryRequestTimeAgo = locationHistoryRequestTimeAgo;
    this.locationHistoryRequestTitle = locationHistoryRequestTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationHistoryRequestItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params derived from a parent until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationHistoryRequestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view; adding happens below only when asked. If attachToParent is true
    // while parent is null, the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.location_history_request_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationHistoryRequestItemBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so when the labeled block is left by break it still holds
    // the id that was not found. Only the first missing view in this order is reported.
    int id;
    missingId: {
      id = R.id.locationHistoryRequestAcceptButton;
      Button locationHistoryRequestAcceptButton = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryRequestAcceptButton == null) {
        break missingId;
      }

      // The root itself serves as the card layout, so no lookup is done here. A root that is not a
      // CardView makes this cast throw ClassCastException rather than the missing-view error.
      CardView locationHistoryRequestCardLayout = (CardView) rootView;

      id = R.id.locationHistoryRequestConstraintLayout;
      ConstraintLayout locationHistoryRequestConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryRequestConstraintLayout == null) {
        break missingId;
      }

      id = R.id.locationHistoryRequestDate;
      TextView locationHistoryRequestDate = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryRequestDate == null) {
        break missingId;
      }

      id = R.id.locationHistoryRequestRejectButton;
      Button locationHistoryRequestRejectButton = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryRequestRejectButton == null) {
        break missingId;
      }

      id = R.id.locationHistoryRequestResponseButtonLayout;
      ConstraintLayout locationHistoryRequestResponseButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryRequestResponseButtonLayout == null) {
        break missingId;
      }

      id = R.id.locationHistoryRequestStatus;
      TextView locationHistoryRequestStatus = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryRequestStatus == null) {
        break missingId;
      }

      id = R.id.locationHistoryRequestStatusStepViewer;
      VerticalStepView locationHistoryRequestStatusStepViewer = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryRequestStatusStepViewer == null) {
        break missingId;
      }

      id = R.id.locationHistoryRequestTimeAgo;
      TextView locationHistoryRequestTimeAgo = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryRequestTimeAgo == null) {
        break missingId;
      }

      id = R.id.locationHistoryRequestTitle;
      TextView locationHistoryRequestTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryRequestTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root is cast again here for the rootView
      // argument.
      return new LocationHistoryRequestItemBinding((CardView) rootView,
          locationHistoryRequestAcceptButton, locationHistoryRequestCardLayout,
          locationHistoryRequestConstraintLayout, locationHistoryRequestDate,
          locationHistoryRequestRejectButton, locationHistoryRequestResponseButtonLayout,
          locationHistoryRequestStatus, locationHistoryRequestStatusStepViewer,
          locationHistoryRequestTimeAgo, locationHistoryRequestTitle);
    }
    // Turns the numeric id into its resource name for the message. For example, a layout without
    // the date view breaks out with id equal to R.id.locationHistoryRequestDate, and the message
    // reads "Missing required view with ID: " followed by a name of the form
    // package:id/locationHistoryRequestDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
