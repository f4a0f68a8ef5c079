/*
 * Binds the fragment_location_history_map layout, rooted at a RelativeLayout, to four typed views:
 * a TextView, an ImageView, a JRMapView and a CheckBox. Both inflate overloads end in bind, which
 * is the only caller of the private constructor. bind throws rather than return a binding with a
 * missing view.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.jalrera.nearbyfriends.R;
import in.jalrera.nearbyfriends.view.customViews.mapType.JRMapView;

public final class FragmentLocationHistoryMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView distanceTextView;

  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final JRMapView jrMapView;

  @NonNull
  public final CheckBox markerVisibleCheckBox;

  private FragmentLocationHistoryMapBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView distanceTextView, @NonNull ImageView infoImageView,
      @NonNull JRMapView jrMapView, @NonNull CheckBox markerVisibleCheckBox) {
    this.rootView = rootView;
    this.distanceTextView = distanceTextView;
    this.infoImageView = infoImageView;
    this.jrMapView = jrMapView;
    this.markerVisibleCheckBox = markerVisibleCheckBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form: there is no parent, so the root view has no container layout params and
   * stays detached.
   */
  @NonNull
  public static FragmentLocationHistoryMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationHistoryMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is needed so that inflate returns the inflated root, which bind then casts.
    View root = inflater.inflate(R.layout.fragment_location_history_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationHistoryMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in this order: distanceTextView, infoImageView, jrMapView,
    // markerVisibleCheckBox. Example: if only the CheckBox is absent, the first three succeed, the
    // fourth breaks, and the message names markerVisibleCheckBox.
    missingId: {
      id = R.id.distanceTextView;
      TextView distanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextView == null) {
        break missingId;
      }

      id = R.id.infoImageView;
      ImageView infoImageView = ViewBindings.findChildViewById(rootView, id);
      if (infoImageView == null) {
        break missingId;
      }

      id = R.id.jrMapView;
      JRMapView jrMapView = ViewBindings.findChildViewById(rootView, id);
      if (jrMapView == null) {
        break missingId;
      }

      id = R.id.markerVisibleCheckBox;
      CheckBox markerVisibleCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (markerVisibleCheckBox == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; otherwise the cast throws even after all four lookups
      // succeeded.
      return new FragmentLocationHistoryMapBinding((RelativeLayout) rootView, distanceTextView,
          infoImageView, jrMapView, markerVisibleCheckBox);
    }
    // getResourceName gives the package:type/entry form of the id, which makes the failure
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
