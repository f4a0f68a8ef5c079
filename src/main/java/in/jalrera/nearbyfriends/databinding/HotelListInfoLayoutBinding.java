/*
 * Wraps the root ConstraintLayout of R.layout.hotel_list_info_layout together with five TextView
 * children. Its child ids match those bound by HotelListItemBinding, but this class inflates a
 * different layout resource and requires a ConstraintLayout root, so the two classes are not
 * interchangeable for the same view. Views come from inflate or bind, and bind checks every child
 * before building the binding.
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

public final class HotelListInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hotelAreaName;

  @NonNull
  public final TextView hotelFamousFor;

  @NonNull
  public final TextView hotelShopName;

  @NonNull
  public final TextView hotelUrl;

  @NonNull
  public final TextView hotelWorkingHour;

  /**
   * Private; bind is the only caller and passes views it has already found to be non-null.
   */
  private HotelListInfoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView hotelAreaName, @NonNull TextView hotelFamousFor,
      @NonNull TextView hotelShopName, @NonNull TextView hotelUrl,
      @NonNull TextView hotelWorkingHour) {
    this.rootView = rootView;
    this.hotelAreaName = hotelAreaName;
    this.hotelFamousFor = hotelFamousFor;
    this.hotelShopName = hotelShopName;
    this.hotelUrl = hotelUrl;
    this.hotelWorkingHour = hotelWorkingHour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received, not a copy or a new view.
    return rootView;
  }

  @NonNull
  public static HotelListInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false, the returned root is not in any hierarchy, and the caller must
   * add it itself before it is shown.
   */
  @NonNull
  public static HotelListInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hotel_list_info_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, because the view is added here instead of through the
      // inflater.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotelListInfoLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // A break from any of the five checks lands after this block; the return at its end is reached
    // only when every lookup returns a view.
    missingId: {
      id = R.id.hotelAreaName;
      TextView hotelAreaName = ViewBindings.findChildViewById(rootView, id);
      if (hotelAreaName == null) {
        break missingId;
      }

      id = R.id.hotelFamousFor;
      TextView hotelFamousFor = ViewBindings.findChildViewById(rootView, id);
      if (hotelFamousFor == null) {
        break missingId;
      }

      id = R.id.hotelShopName;
      TextView hotelShopName = ViewBindings.findChildViewById(rootView, id);
      if (hotelShopName == null) {
        break missingId;
      }

      id = R.id.hotelUrl;
      TextView hotelUrl = ViewBindings.findChildViewById(rootView, id);
      if (hotelUrl == null) {
        break missingId;
      }

      id = R.id.hotelWorkingHour;
      TextView hotelWorkingHour = ViewBindings.findChildViewById(rootView, id);
      if (hotelWorkingHour == null) {
        break missingId;
      }

      // Cast last, after all lookups; a root of any type other than ConstraintLayout throws
      // ClassCastException here.
      return new HotelListInfoLayoutBinding((ConstraintLayout) rootView, hotelAreaName,
          hotelFamousFor, hotelShopName, hotelUrl, hotelWorkingHour);
    }
    // For example, when hotelUrl is missing but the three views before it are found, id is
    // R.id.hotelUrl at this point, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
