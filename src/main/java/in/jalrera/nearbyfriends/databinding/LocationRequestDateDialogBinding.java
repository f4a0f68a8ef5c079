/*
 * Binds the location_request_date_dialog layout, whose root is a ConstraintLayout rather than a
 * card. It exposes a date picker, a days spinner with two title texts, and request and cancel
 * buttons. The inflate methods create the view tree and hand it to bind, which requires all six
 * ids to be present below the root before it constructs the object. Nothing here reads or sets the
 * picker or spinner values; callers work through the fields directly.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.jalrera.nearbyfriends.R;

public final class LocationRequestDateDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike the card bindings, no other field refers to the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button locationHistoryRequestCancelButton;

  @NonNull
  public final DatePicker locationHistoryRequestDatePicker;

  @NonNull
  public final TextView locationHistoryRequestDaysSelectTitle;

  @NonNull
  public final Spinner locationHistoryRequestDaysSpinner;

  @NonNull
  public final TextView locationHistoryRequestDaysTitle;

  @NonNull
  public final Button locationHistoryRequestRequestButton;

  /**
   * Called only from bind, once all six lookups have returned non-null views.
   */
  private LocationRequestDateDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button locationHistoryRequestCancelButton,
      @NonNull DatePicker locationHistoryRequestDatePicker,
      @NonNull TextView locationHistoryRequestDaysSelectTitle,
      @NonNull Spinner locationHistoryRequestDaysSpinner,
      @NonNull TextView locationHistoryRequestDaysTitle,
      @NonNull Button locationHistoryRequestRequestButton) {
    this.rootView = rootView;
    this.locationHistoryRequestCancelButton = locationHistoryRequestCancelButton;
    this.locationHistoryRequestDatePicker = locationHistoryRequestDatePicker;
    this.locationHistoryRequestDaysSelectTitle = locationHistoryRequestDaysSelectTitle;
    this.locationHistoryRequestDaysSpinner = locationHistoryRequestDaysSpinner;
    this.locationHistoryRequestDaysTitle = locationHistoryRequestDaysTitle;
    this.locationHistoryRequestRequestButton = locationHistoryRequestRequestButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationRequestDateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationRequestDateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; a requested attachment goes through addView below, which
    // throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.location_request_date_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationRequestDateDialogBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress; a break leaves it pointing at the missing view.
    int id;
    missingId: {
      id = R.id.locationHistoryRequestCancelButton;
      Button locationHistoryRequestCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryRequestCancelButton == null) {
        break missingId;
      }

      id = R.id.locationHistoryRequestDatePicker;
      DatePicker locationHistoryRequestDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryRequestDatePicker == null) {
        break missingId;
      }

      id = R.id.locationHistoryRequestDaysSelectTitle;
      TextView locationHistoryRequestDaysSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryRequestDaysSelectTitle == null) {
        break missingId;
      }

      id = R.id.locationHistoryRequestDaysSpinner;
      Spinner locationHistoryRequestDaysSpinner = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryRequestDaysSpinner == null) {
        break missingId;
      }

      id = R.id.locationHistoryRequestDaysTitle;
      TextView locationHistoryRequestDaysTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryRequestDaysTitle == null) {
        break missingId;
      }

      id = R.id.locationHistoryRequestRequestButton;
      Button locationHistoryRequestRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryRequestRequestButton == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root that is not a ConstraintLayout
      // throws ClassCastException at this point, not the missing-view error.
      return new LocationRequestDateDialogBinding((ConstraintLayout) rootView,
          locationHistoryRequestCancelButton, locationHistoryRequestDatePicker,
          locationHistoryRequestDaysSelectTitle, locationHistoryRequestDaysSpinner,
          locationHistoryRequestDaysTitle, locationHistoryRequestRequestButton);
    }
    // For example, a layout lacking the spinner ends here with id equal to
    // R.id.locationHistoryRequestDaysSpinner, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
