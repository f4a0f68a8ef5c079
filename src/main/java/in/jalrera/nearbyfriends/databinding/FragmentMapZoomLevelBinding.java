/*
 * Holds typed references to the done button and map view of fragment_map_zoom_level. inflate
 * creates the tree detached, attaches it when asked, and hands the root to bind. bind requires
 * both ids before building the binding.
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
import in.jalrera.nearbyfriends.view.customViews.mapType.JRMapView;

public final class FragmentMapZoomLevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton done;

  @NonNull
  public final JRMapView jrMapView;

  private FragmentMapZoomLevelBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton done, @NonNull JRMapView jrMapView) {
    this.rootView = rootView;
    this.done = done;
    this.jrMapView = jrMapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapZoomLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapZoomLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, so bind receives the
    // ConstraintLayout it casts. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_map_zoom_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapZoomLevelBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // done is checked before jrMapView, so if both are missing the exception names done.
    missingId: {
      id = R.id.done;
      FloatingActionButton done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.jrMapView;
      JRMapView jrMapView = ViewBindings.findChildViewById(rootView, id);
      if (jrMapView == null) {
        break missingId;
      }

      // Both children were found at this point, but a root of another class would still fail this
      // cast with ClassCastException.
      return new FragmentMapZoomLevelBinding((ConstraintLayout) rootView, done, jrMapView);
    }
    // The int id is turned into its package:type/entry resource name so the message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
