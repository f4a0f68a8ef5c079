/*
 * Binds fragment_mock_gps to typed fields for an add button, a map view, a map wrapper and a
 * progress container. These are the same ids and types as the location-remainder map binding, but
 * read from a different layout. inflate builds the tree detached and calls bind, which requires
 * all four ids before constructing.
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

public final class FragmentMockGpsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addRemainder;

  @NonNull
  public final JRMapView jrMapView;

  @NonNull
  public final MapFragmentWrapper mapWrapper;

  @NonNull
  public final ConstraintLayout progressBar;

  /**
   * Parameters follow the order in which bind passes its lookups. rootView and progressBar are
   * both ConstraintLayout, so swapping them would compile yet bind the wrong views.
   */
  private FragmentMockGpsBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentMockGpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMockGpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes the inflater return the layout root itself, which bind casts.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mock_gps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMockGpsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The ids are tried in field order, so with several missing only the first of addRemainder,
    // jrMapView, mapWrapper and progressBar is reported.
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

      // This is reached only when every lookup succeeded, and the root must itself be a
      // ConstraintLayout.
      return new FragmentMockGpsBinding((ConstraintLayout) rootView, addRemainder, jrMapView,
          mapWrapper, progressBar);
    }
    // getResourceName converts the int id into its package:type/entry form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
