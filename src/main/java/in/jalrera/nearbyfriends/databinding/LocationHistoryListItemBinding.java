/*
 * Wraps the root CardView of R.layout.location_history_list_item with references to one ImageView
 * and two TextViews. A caller inflates it through inflate or wraps an existing root with bind.
 * bind finds all three children before building the binding and throws with the resource name of
 * the first one it cannot find.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.jalrera.nearbyfriends.R;

public final class LocationHistoryListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView dateImage;

  @NonNull
  public final TextView dateTV;

  @NonNull
  public final TextView option;

  private LocationHistoryListItemBinding(@NonNull CardView rootView, @NonNull ImageView dateImage,
      @NonNull TextView dateTV, @NonNull TextView option) {
    this.rootView = rootView;
    this.dateImage = dateImage;
    this.dateTV = dateTV;
    this.option = option;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView given to bind, narrowed from ViewBinding's View return type.
    return rootView;
  }

  @NonNull
  public static LocationHistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationHistoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the card itself; attaching, when asked for,
    // follows by hand.
    View root = inflater.inflate(R.layout.location_history_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationHistoryListItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // Lookups run in the order dateImage, dateTV, option; the first miss breaks out, and id names
    // it.
    missingId: {
      id = R.id.dateImage;
      ImageView dateImage = ViewBindings.findChildViewById(rootView, id);
      if (dateImage == null) {
        break missingId;
      }

      id = R.id.dateTV;
      TextView dateTV = ViewBindings.findChildViewById(rootView, id);
      if (dateTV == null) {
        break missingId;
      }

      id = R.id.option;
      TextView option = ViewBindings.findChildViewById(rootView, id);
      if (option == null) {
        break missingId;
      }

      // rootView must be a CardView, or this cast throws ClassCastException after all three
      // lookups succeed.
      return new LocationHistoryListItemBinding((CardView) rootView, dateImage, dateTV, option);
    }
    // Example: a missing option view leaves id at R.id.option, and getResourceName supplies its
    // full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
