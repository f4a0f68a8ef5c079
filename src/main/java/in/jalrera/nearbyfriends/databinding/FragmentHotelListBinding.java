/*
 * Binds the fragment_hotel_list layout, whose root is a FrameLayout, to two typed fields: a
 * FloatingActionButton and a RecyclerView. inflate creates the tree and passes its root to bind.
 * bind resolves the two views in order and either constructs the instance or throws naming the
 * missing id.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.jalrera.nearbyfriends.R;

public final class FragmentHotelListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton filterFab;

  @NonNull
  public final RecyclerView hotelListRecyclerVie;

  private FragmentHotelListBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton filterFab, @NonNull RecyclerView hotelListRecyclerVie) {
    this.rootView = rootView;
    this.filterFab = filterFab;
    this.hotelListRecyclerVie = hotelListRecyclerVie;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHotelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHotelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; attaching is done by hand below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_hotel_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHotelListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // filterFab is checked before hotelListRecyclerVie, so if both are absent the error names
    // filterFab.
    missingId: {
      id = R.id.filterFab;
      FloatingActionButton filterFab = ViewBindings.findChildViewById(rootView, id);
      if (filterFab == null) {
        break missingId;
      }

      id = R.id.hotelListRecyclerVie;
      RecyclerView hotelListRecyclerVie = ViewBindings.findChildViewById(rootView, id);
      if (hotelListRecyclerVie == null) {
        break missingId;
      }

      // rootView must be a FrameLayout or this cast throws a ClassCastException.
      return new FragmentHotelListBinding((FrameLayout) rootView, filterFab, hotelListRecyclerVie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
