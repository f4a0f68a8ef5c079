/*
 * Binds fragment_friend_location_map, a FrameLayout root holding the app's JRMapView, to typed
 * fields. bind finds the map by id and wraps it together with the root. It fails with a
 * NullPointerException naming jrMapView if the map is absent, and with ClassCastException if the
 * root is not a FrameLayout.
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

public final class FragmentFriendLocationMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Must be a JRMapView or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final JRMapView jrMapView;

  private FragmentFriendLocationMapBinding(@NonNull FrameLayout rootView,
      @NonNull JRMapView jrMapView) {
    this.rootView = rootView;
    this.jrMapView = jrMapView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendLocationMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendLocationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false yields the FrameLayout itself, which is what bind casts.
    View root = inflater.inflate(R.layout.fragment_friend_location_map, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendLocationMapBinding bind(@NonNull View rootView) {
    // Looks up each required child; id holds the first one that is missing.
    int id;
    missingId: {
      // This is the only lookup, so a missing map leads directly to the exception below.
      JRMapView jrMapView = ViewBindings.findChildViewById(rootView, R.id.jrMapView);
      if (jrMapView == null) {
        id = R.id.jrMapView;
        break missingId;
      }
      return new FragmentFriendLocationMapBinding((FrameLayout) rootView, jrMapView);
    }
    // Resolves the id to its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
