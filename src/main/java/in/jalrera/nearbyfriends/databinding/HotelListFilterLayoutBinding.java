/*
 * Wraps the root ConstraintLayout of R.layout.hotel_list_filter_layout with typed references to
 * six of its children: three Buttons, a SeekBar and two TextViews. An inflate overload inflates
 * the layout and passes its root to bind. bind finds every child first and only then builds the
 * binding, so no field of a returned instance is null and the failure path throws before any
 * object exists.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.jalrera.nearbyfriends.R;

public final class HotelListFilterLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button clearFilterButton;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button filterButton;

  @NonNull
  public final SeekBar kmSeekBar;

  @NonNull
  public final TextView kmTextView;

  @NonNull
  public final TextView titleTextView;

  private HotelListFilterLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button clearFilterButton, @NonNull Button closeButton, @NonNull Button filterButton,
      @NonNull SeekBar kmSeekBar, @NonNull TextView kmTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.clearFilterButton = clearFilterButton;
    this.closeButton = closeButton;
    this.filterButton = filterButton;
    this.kmSeekBar = kmSeekBar;
    this.kmTextView = kmTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout given to the constructor, which is the view bind was called on.
    return rootView;
  }

  @NonNull
  public static HotelListFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout's root gets no LayoutParams from inflation and must
    // receive them when the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotelListFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters from parent and
    // still returns the layout's own root; attaching, when asked for, follows below.
    View root = inflater.inflate(R.layout.hotel_list_filter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotelListFilterLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // The lookups run in field order, clearFilterButton first and titleTextView last, so when
    // several children are absent only the earliest in this sequence is named.
    missingId: {
      id = R.id.clearFilterButton;
      Button clearFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (clearFilterButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.filterButton;
      Button filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.kmSeekBar;
      SeekBar kmSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (kmSeekBar == null) {
        break missingId;
      }

      id = R.id.kmTextView;
      TextView kmTextView = ViewBindings.findChildViewById(rootView, id);
      if (kmTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; otherwise this cast throws ClassCastException after
      // all six lookups have succeeded.
      return new HotelListFilterLayoutBinding((ConstraintLayout) rootView, clearFilterButton,
          closeButton, filterButton, kmSeekBar, kmTextView, titleTextView);
    }
    // Worked case: if kmSeekBar cannot be found, the break leaves id equal to R.id.kmSeekBar, and
    // the NullPointerException ends with that view's full resource name, whose entry part is
    // kmSeekBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
