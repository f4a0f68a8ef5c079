/*
 * Wraps the root CardView of R.layout.hotel_list_item with references to five TextViews. Each
 * inflate call produces a new root and a new binding. bind can also wrap a root that already
 * exists, because it only looks views up and creates none. A returned binding always has all five
 * views, since bind throws before construction if one is missing.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.jalrera.nearbyfriends.R;

public final class HotelListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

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

  private HotelListItemBinding(@NonNull CardView rootView, @NonNull TextView hotelAreaName,
      @NonNull TextView hotelFamousFor, @NonNull TextView hotelShopName,
      @NonNull TextView hotelUrl, @NonNull TextView hotelWorkingHour) {
    this.rootView = rootView;
    this.hotelAreaName = hotelAreaName;
    this.hotelFamousFor = hotelFamousFor;
    this.hotelShopName = hotelShopName;
    this.hotelUrl = hotelUrl;
    this.hotelWorkingHour = hotelWorkingHour;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HotelListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the root's layout_ attributes are
    // not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the CardView LayoutParams that suit parent
    // while keeping it detached, so the inflater returns the card itself and not parent.
    View root = inflater.inflate(R.layout.hotel_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotelListItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // Children are looked up in field order; the first one missing stops the search and skips the
    // remaining lookups.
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

      // rootView must be a CardView; a ConstraintLayout root, as in HotelListInfoLayoutBinding,
      // would throw ClassCastException here.
      return new HotelListItemBinding((CardView) rootView, hotelAreaName, hotelFamousFor,
          hotelShopName, hotelUrl, hotelWorkingHour);
    }
    // id still holds the id of the failed lookup; for example, a missing hotelWorkingHour produces
    // a message ending in :id/hotelWorkingHour.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
