/*
 * Wraps the root ConstraintLayout of R.layout.location_history_info_layout with references to six
 * TextViews, arranged in pairs: each value view (dateFrom, dateTo, traveledDistance) has a
 * matching view whose name ends in Title. An inflate overload inflates the layout and passes the
 * root to bind, which must find all six children before it constructs the binding.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.jalrera.nearbyfriends.R;

public final class LocationHistoryInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateFrom;

  @NonNull
  public final TextView dateFromTitle;

  @NonNull
  public final TextView dateTo;

  @NonNull
  public final TextView dateToTitle;

  @NonNull
  public final TextView traveledDistance;

  @NonNull
  public final TextView traveledDistanceTitle;

  /**
   * Takes views that bind has already found to be non-null, in the same order as the field
   * declarations.
   */
  private LocationHistoryInfoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateFrom, @NonNull TextView dateFromTitle, @NonNull TextView dateTo,
      @NonNull TextView dateToTitle, @NonNull TextView traveledDistance,
      @NonNull TextView traveledDistanceTitle) {
    this.rootView = rootView;
    this.dateFrom = dateFrom;
    this.dateFromTitle = dateFromTitle;
    this.dateTo = dateTo;
    this.dateToTitle = dateToTitle;
    this.traveledDistance = traveledDistance;
    this.traveledDistanceTitle = traveledDistanceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationHistoryInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller must add the returned root to a container, which then
    // supplies its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationHistoryInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only so it can build LayoutParams; attachToRoot false keeps the
    // return value as the layout's root and not parent.
    View root = inflater.inflate(R.layout.location_history_info_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationHistoryInfoLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // Lookups run dateFrom, dateFromTitle, dateTo, dateToTitle, traveledDistance,
    // traveledDistanceTitle; a break at any point skips the rest and the constructor.
    missingId: {
      id = R.id.dateFrom;
      TextView dateFrom = ViewBindings.findChildViewById(rootView, id);
      if (dateFrom == null) {
        break missingId;
      }

      id = R.id.dateFromTitle;
      TextView dateFromTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateFromTitle == null) {
        break missingId;
      }

      id = R.id.dateTo;
      TextView dateTo = ViewBindings.findChildViewById(rootView, id);
      if (dateTo == null) {
        break missingId;
      }

      id = R.id.dateToTitle;
      TextView dateToTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateToTitle == null) {
        break missingId;
      }

      id = R.id.traveledDistance;
      TextView traveledDistance = ViewBindings.findChildViewById(rootView, id);
      if (traveledDistance == null) {
        break missingId;
      }

      id = R.id.traveledDistanceTitle;
      TextView traveledDistanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (traveledDistanceTitle == null) {
        break missingId;
      }

      // The cast happens only after all six children are found; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new LocationHistoryInfoLayoutBinding((ConstraintLayout) rootView, dateFrom,
          dateFromTitle, dateTo, dateToTitle, traveledDistance, traveledDistanceTitle);
    }
    // Worked case: if dateTo is missing, the first two lookups succeed and the third breaks with
    // id equal to R.id.dateTo, so the exception message names the dateTo entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
