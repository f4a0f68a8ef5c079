/*
 * Binds map_marker, a CardView holding the two TextViews titleTV and snippetTV. bind looks up
 * snippetTV first, then titleTV, and throws NullPointerException naming the first id it cannot
 * find. Otherwise it returns an instance whose getRoot is the card itself.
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

public final class MapMarkerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView snippetTV;

  @NonNull
  public final TextView titleTV;

  private MapMarkerBinding(@NonNull CardView rootView, @NonNull TextView snippetTV,
      @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.snippetTV = snippetTV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MapMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView runs only when attachToParent is true, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.map_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapMarkerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.snippetTV;
      TextView snippetTV = ViewBindings.findChildViewById(rootView, id);
      if (snippetTV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a CardView fails this cast with
      // ClassCastException.
      return new MapMarkerBinding((CardView) rootView, snippetTV, titleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
