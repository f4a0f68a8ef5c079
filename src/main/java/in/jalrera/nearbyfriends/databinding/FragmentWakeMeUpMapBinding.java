/*
 * Holds typed references to the views of the fragment_wake_me_up_map layout, with a RelativeLayout
 * root and ten required child views kept in final fields. The two inflate overloads build the view
 * tree and hand it to bind, and bind can also be called directly on a view that is already
 * inflated. bind looks up every child by id before it constructs anything, so a returned binding
 * has no null view fields. A missing child ends with a NullPointerException that names its id,
 * rather than a partly filled binding.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.jalrera.nearbyfriends.R;
import in.jalrera.nearbyfriends.view.customViews.MapFragmentWrapper;
import in.jalrera.nearbyfriends.view.customViews.mapType.JRMapView;
import in.jalrera.nearbyfriends.view.customViews.materialSheetFab.Fab.DimOverlayFrameLayout;
import in.jalrera.nearbyfriends.view.customViews.materialSheetFab.Fab.Fab;

public final class FragmentWakeMeUpMapBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, so callers get the top-level RelativeLayout
   * through the ViewBinding contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressDetailsTextView;

  @NonNull
  public final TextView closeMenu;

  @NonNull
  public final TextView doneMenu;

  @NonNull
  public final TextView enableDisableStatusMenu;

  @NonNull
  public final CardView fabSheet;

  @NonNull
  public final JRMapView jrMapView;

  @NonNull
  public final MapFragmentWrapper mapWrapper;

  @NonNull
  public final Fab options;

  @NonNull
  public final DimOverlayFrameLayout overlay;

  @NonNull
  public final TextView saveMenu;

  /**
   * Private, so bind is the only way to get an instance, and that keeps the guarantee its null
   * checks make.
   */
  private FragmentWakeMeUpMapBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addressDetailsTextView, @NonNull TextView closeMenu,
      @NonNull TextView doneMenu, @NonNull TextView enableDisableStatusMenu,
      @NonNull CardView fabSheet, @NonNull JRMapView jrMapView,
      @NonNull MapFragmentWrapper mapWrapper, @NonNull Fab options,
      @NonNull DimOverlayFrameLayout overlay, @NonNull TextView saveMenu) {
    this.rootView = rootView;
    this.addressDetailsTextView = addressDetailsTextView;
    this.closeMenu = closeMenu;
    this.doneMenu = doneMenu;
    this.enableDisableStatusMenu = enableDisableStatusMenu;
    this.fabSheet = fabSheet;
    this.jrMapView = jrMapView;
    this.mapWrapper = mapWrapper;
    this.options = options;
    this.overlay = overlay;
    this.saveMenu = saveMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWakeMeUpMapBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes have no container to turn them into
    // LayoutParams, and the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWakeMeUpMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets LayoutParams that fit that container; attachment is
    // left to the explicit addView below, because the flag given here is false.
    View root = inflater.inflate(R.layout.fragment_wake_me_up_map, parent, false);
    // If attachToParent is true while parent is null, parent.addView throws a NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWakeMeUpMapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is assigned before each lookup, so after a break it holds the child that was not found;
    // because the order is fixed, when several are missing the earliest in this sequence is the
    // one reported.
    missingId: {
      id = R.id.addressDetailsTextView;
      TextView addressDetailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressDetailsTextView == null) {
        break missingId;
      }

      id = R.id.closeMenu;
      TextView closeMenu = ViewBindings.findChildViewById(rootView, id);
      if (closeMenu == null) {
        break missingId;
      }

      id = R.id.doneMenu;
      TextView doneMenu = ViewBindings.findChildViewById(rootView, id);
      if (doneMenu == null) {
        break missingId;
      }

      id = R.id.enableDisableStatusMenu;
      TextView enableDisableStatusMenu = ViewBindings.findChildViewById(rootView, id);
      if (enableDisableStatusMenu == null) {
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

      id = R.id.mapWrapper;
      MapFragmentWrapper mapWrapper = ViewBindings.findChildViewById(rootView, id);
      if (mapWrapper == null) {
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

      id = R.id.saveMenu;
      TextView saveMenu = ViewBindings.findChildViewById(rootView, id);
      if (saveMenu == null) {
        break missingId;
      }

      // This cast throws a ClassCastException if the root is not a RelativeLayout, and it is
      // reached only after all ten lookups succeeded.
      return new FragmentWakeMeUpMapBinding((RelativeLayout) rootView, addressDetailsTextView,
          closeMenu, doneMenu, enableDisableStatusMenu, fabSheet, jrMapView, mapWrapper, options,
          overlay, saveMenu);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
