/*
 * Binds the fragment_location_remainder_map layout to typed fields for its add button, map view,
 * map wrapper and progress container. inflate builds the tree without attaching it, optionally
 * adds it to a parent, and calls bind. bind checks the four ids in field order before
 * constructing, and any missing one aborts the whole binding.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.jalrera.nearbyfriends.R;
import in.jalrera.nearbyfriends.view.customViews.MapFragmentWrapper;
import in.jalrera.nearbyfriends.view.customViews.mapType.JRMapView;

public final class FragmentLocationRemainderMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addRemainder;

  @NonNull
  public final JRMapView jrMapView;

  @NonNull
  public final MapFragmentWrapper mapWrapper;

  /**
   * progressBar is typed as a ConstraintLayout, so the layout must declare this id on a
   * ConstraintLayout or bind fails at the lookup.
   */
  @NonNull
  public final ConstraintLayout progressBar;

  private FragmentLocationRemainderMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addRemainder, @NonNull JRMapView jrMapView,
      @NonNull MapFragmentWrapper mapWrapper, @NonNull ConstraintLayout progressBar) {
    this.rootView = rootView;
    this.addRemainder = addRemainder;
    this.jrMapView = jrMapView;
    this.mapWrapper = mapWrapper;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationRemainderMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is left detached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationRemainderMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching at inflate time makes the inflater return the layout root itself rather than
    // parent, which is what bind casts.
    View root = inflater.inflate(R.layout.fragment_location_remainder_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationRemainderMapBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The ids are checked in this order, so when several are missing only the first of
    // addRemainder, jrMapView, mapWrapper and progressBar is reported.
    missingId: {
      id = R.id.addRemainder;
      FloatingActionButton addRemainder = ViewBindings.findChildViewById(rootView, id);
      if (addRemainder == null) {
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

      id = R.id.progressBar;
      ConstraintLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeeded, and the root itself must be a
      // ConstraintLayout for the cast to pass.
      return new FragmentLocationRemainderMapBinding((ConstraintLayout) rootView, addRemainder,
          jrMapView, mapWrapper, progressBar);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message is
    // readable rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
