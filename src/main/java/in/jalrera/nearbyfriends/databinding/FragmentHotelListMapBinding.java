/*
 * Binds the fragment_hotel_list_map layout to seven typed views: a JRMapView, a Fab, a
 * DimOverlayFrameLayout, a CardView and three TextViews. inflate builds the view tree from the
 * layout resource and passes its root to bind; bind can also wrap a tree inflated elsewhere. The
 * private constructor is reached only after every lookup has returned a view. Each public field is
 * therefore non-null for the life of the binding, and getRoot always returns the FrameLayout that
 * bind received.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.jalrera.nearbyfriends.R;
import in.jalrera.nearbyfriends.view.customViews.mapType.JRMapView;
import in.jalrera.nearbyfriends.view.customViews.materialSheetFab.Fab.DimOverlayFrameLayout;
import in.jalrera.nearbyfriends.view.customViews.materialSheetFab.Fab.Fab;

public final class FragmentHotelListMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addHotelMenu;

  @NonNull
  public final TextView closeMenu;

  @NonNull
  public final CardView fabSheet;

  @NonNull
  public final JRMapView jrMapView;

  @NonNull
  public final Fab options;

  @NonNull
  public final DimOverlayFrameLayout overlay;

  @NonNull
  public final TextView viewHotelListMenu;

  private FragmentHotelListMapBinding(@NonNull FrameLayout rootView,
      @NonNull TextView addHotelMenu, @NonNull TextView closeMenu, @NonNull CardView fabSheet,
      @NonNull JRMapView jrMapView, @NonNull Fab options, @NonNull DimOverlayFrameLayout overlay,
      @NonNull TextView viewHotelListMenu) {
    this.rootView = rootView;
    this.addHotelMenu = addHotelMenu;
    this.closeMenu = closeMenu;
    this.fabSheet = fabSheet;
    this.jrMapView = jrMapView;
    this.options = options;
    this.overlay = overlay;
    this.viewHotelListMenu = viewHotelListMenu;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static FragmentHotelListMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHotelListMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself rather than the parent, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.fragment_hotel_list_map, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHotelListMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order written below, and a break leaves id set to the first id not found
    // under rootView. Example: with addHotelMenu and closeMenu present but fab_sheet missing, the
    // third check breaks and id is R.id.fab_sheet.
    missingId: {
      id = R.id.addHotelMenu;
      TextView addHotelMenu = ViewBindings.findChildViewById(rootView, id);
      if (addHotelMenu == null) {
        break missingId;
      }

      id = R.id.closeMenu;
      TextView closeMenu = ViewBindings.findChildViewById(rootView, id);
      if (closeMenu == null) {
        break missingId;
      }

      id = R.id.fab_sheet;
      CardView fabSheet = ViewBindings.findChildViewById(rootView, id);
      if (fabSheet == null) {
        break missingId;
      }

      id = R.id.jrMapView;
      JRMapView jrMapView = ViewBindings.findChildViewById(rootView, id);
      if (jrMapView == null) {
        break missingId;
      }

      id = R.id.options;
      Fab options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = R.id.overlay;
      DimOverlayFrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.viewHotelListMenu;
      TextView viewHotelListMenu = ViewBindings.findChildViewById(rootView, id);
      if (viewHotelListMenu == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; another root type throws a ClassCastException here.
      return new FragmentHotelListMapBinding((FrameLayout) rootView, addHotelMenu, closeMenu,
          fabSheet, jrMapView, options, overlay, viewHotelListMenu);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
