/*
 * Wraps the root ConstraintLayout of R.layout.hotel_details_layout together with typed references
 * to thirteen of its children: ten MaterialEditText inputs, two Buttons and one TextView. A caller
 * either uses an inflate overload, which inflates the layout and hands its root to bind, or calls
 * bind directly on a view that already holds this layout. bind finds every child before the
 * constructor runs, so a returned binding has no null field. getRoot returns the same view that
 * was bound.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.jalrera.nearbyfriends.R;
import in.jalrera.nearbyfriends.view.customViews.materialEditText.MaterialEditText;

public final class HotelDetailsLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and is assigned once, by the constructor that bind calls after
   * a successful lookup, so code holding a binding can read these fields without null checks.
   */
  @NonNull
  public final Button hotelAddButton;

  @NonNull
  public final MaterialEditText hotelAddressEditText;

  @NonNull
  public final MaterialEditText hotelAreaNameEditText;

  @NonNull
  public final Button hotelCancelButton;

  @NonNull
  public final MaterialEditText hotelDescriptionEditText;

  @NonNull
  public final MaterialEditText hotelFamousForEditText;

  @NonNull
  public final MaterialEditText hotelLatitudeEditText;

  @NonNull
  public final MaterialEditText hotelLongitudeEditText;

  @NonNull
  public final MaterialEditText hotelNameEditText;

  @NonNull
  public final MaterialEditText hotelOpeningFromEditText;

  @NonNull
  public final MaterialEditText hotelOpeningToEditText;

  @NonNull
  public final MaterialEditText hotelUrlEditText;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private so that instances come only from bind, which has already found every argument; the
   * arguments follow the order in which the fields are declared.
   */
  private HotelDetailsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button hotelAddButton, @NonNull MaterialEditText hotelAddressEditText,
      @NonNull MaterialEditText hotelAreaNameEditText, @NonNull Button hotelCancelButton,
      @NonNull MaterialEditText hotelDescriptionEditText,
      @NonNull MaterialEditText hotelFamousForEditText,
      @NonNull MaterialEditText hotelLatitudeEditText,
      @NonNull MaterialEditText hotelLongitudeEditText, @NonNull MaterialEditText hotelNameEditText,
      @NonNull MaterialEditText hotelOpeningFromEditText,
      @NonNull MaterialEditText hotelOpeningToEditText, @NonNull MaterialEditText hotelUrlEditText,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.hotelAddButton = hotelAddButton;
    this.hotelAddressEditText = hotelAddressEditText;
    this.hotelAreaNameEditText = hotelAreaNameEditText;
    this.hotelCancelButton = hotelCancelButton;
    this.hotelDescriptionEditText = hotelDescriptionEditText;
    this.hotelFamousForEditText = hotelFamousForEditText;
    this.hotelLatitudeEditText = hotelLatitudeEditText;
    this.hotelLongitudeEditText = hotelLongitudeEditText;
    this.hotelNameEditText = hotelNameEditText;
    this.hotelOpeningFromEditText = hotelOpeningFromEditText;
    this.hotelOpeningToEditText = hotelOpeningToEditText;
    this.hotelUrlEditText = hotelUrlEditText;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HotelDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout parameters from, so the
    // layout_ attributes on the layout's root element are not turned into LayoutParams here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotelDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: inflating with true would return the parent instead of
    // the layout's own root, which bind needs. Passing parent still lets the inflater create
    // LayoutParams that suit it.
    View root = inflater.inflate(R.layout.hotel_details_layout, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so parent must be non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that holds this layout, including one already placed in a hierarchy. The
   * lookups search the views below rootView, not rootView itself, and only read views; nothing is
   * created or changed.
   */
  @NonNull
  public static HotelDetailsLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // Every null check breaks out of this labeled block and skips the return. Execution then
    // resumes after the block, with id still holding the id of the view that was not found.
    missingId: {
      // id is reassigned before each lookup so that, at any break, it names the view that was just
      // searched for.
      id = R.id.hotelAddButton;
      Button hotelAddButton = ViewBindings.findChildViewById(rootView, id);
      if (hotelAddButton == null) {
        break missingId;
      }

      id = R.id.hotelAddressEditText;
      MaterialEditText hotelAddressEditText = ViewBindings.findChildViewById(rootView, id);
      if (hotelAddressEditText == null) {
        break missingId;
      }

      id = R.id.hotelAreaNameEditText;
      MaterialEditText hotelAreaNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (hotelAreaNameEditText == null) {
        break missingId;
      }

      id = R.id.hotelCancelButton;
      Button hotelCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (hotelCancelButton == null) {
        break missingId;
      }

      id = R.id.hotelDescriptionEditText;
      MaterialEditText hotelDescriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (hotelDescriptionEditText == null) {
        break missingId;
      }

      id = R.id.hotelFamousForEditText;
      MaterialEditText hotelFamousForEditText = ViewBindings.findChildViewById(rootView, id);
      if (hotelFamousForEditText == null) {
        break missingId;
      }

      id = R.id.hotelLatitudeEditText;
      MaterialEditText hotelLatitudeEditText = ViewBindings.findChildViewById(rootView, id);
      if (hotelLatitudeEditText == null) {
        break missingId;
      }

      id = R.id.hotelLongitudeEditText;
      MaterialEditText hotelLongitudeEditText = ViewBindings.findChildViewById(rootView, id);
      if (hotelLongitudeEditText == null) {
        break missingId;
      }

      id = R.id.hotelNameEditText;
      MaterialEditText hotelNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (hotelNameEditText == null) {
        break missingId;
      }

      id = R.id.hotelOpeningFromEditText;
      MaterialEditText hotelOpeningFromEditText = ViewBindings.findChildViewById(rootView, id);
      if (hotelOpeningFromEditText == null) {
        break missingId;
      }

      id = R.id.hotelOpeningToEditText;
      MaterialEditText hotelOpeningToEditText = ViewBindings.findChildViewById(rootView, id);
      if (hotelOpeningToEditText == null) {
        break missingId;
      }

      id = R.id.hotelUrlEditText;
      MaterialEditText hotelUrlEditText = ViewBindings.findChildViewById(rootView, id);
      if (hotelUrlEditText == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast runs only after all thirteen lookups succeed. If rootView is not a
      // ConstraintLayout, it throws ClassCastException instead of the missing-view error.
      return new HotelDetailsLayoutBinding((ConstraintLayout) rootView, hotelAddButton,
          hotelAddressEditText, hotelAreaNameEditText, hotelCancelButton, hotelDescriptionEditText,
          hotelFamousForEditText, hotelLatitudeEditText, hotelLongitudeEditText, hotelNameEditText,
          hotelOpeningFromEditText, hotelOpeningToEditText, hotelUrlEditText, titleTextView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name. For example, if hotelAddressEditText is absent, the message ends in
    // :id/hotelAddressEditText instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
