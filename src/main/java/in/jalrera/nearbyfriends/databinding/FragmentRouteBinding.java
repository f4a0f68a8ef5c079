/*
 * Wraps R.layout.fragment_route, which has a FrameLayout root and one required JRMapView, in a
 * binding object. inflate builds the tree, and bind resolves that one child.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.jalrera.nearbyfriends.R;
import in.jalrera.nearbyfriends.view.customViews.mapType.JRMapView;

public final class FragmentRouteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final JRMapView jrMapView;

  private FragmentRouteBinding(@NonNull FrameLayout rootView, @NonNull JRMapView jrMapView) {
    this.rootView = rootView;
    this.jrMapView = jrMapView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout's root and not parent;
    // attaching is done separately afterwards.
    View root = inflater.inflate(R.layout.fragment_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one required view there is no labeled block: the null check throws straight away,
   * naming R.id.jrMapView by its resource name. The root must be a FrameLayout, or the cast in the
   * return throws ClassCastException.
   */
  @NonNull
  public static FragmentRouteBinding bind(@NonNull View rootView) {
    JRMapView jrMapView = ViewBindings.findChildViewById(rootView, R.id.jrMapView);
    if (jrMapView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.jrMapView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentRouteBinding((FrameLayout) rootView, jrMapView);
  }
}
