/*
 * Binds the fragment_location_history layout, rooted at a FrameLayout, to a LinearLayout and a
 * RecyclerView. inflate creates the tree and calls bind. bind fetches both views by id and
 * constructs the binding, or throws with the resource name of the first one missing, so neither
 * field is ever null.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.jalrera.nearbyfriends.R;

public final class FragmentLocationHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView locationHistoryRecyclerView;

  private FragmentLocationHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyLayout, @NonNull RecyclerView locationHistoryRecyclerView) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.locationHistoryRecyclerView = locationHistoryRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching happens below and
    // requires parent to be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_location_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // emptyLayout is looked up first, so if both views are absent the message names emptyLayout.
    missingId: {
      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.locationHistoryRecyclerView;
      RecyclerView locationHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryRecyclerView == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException unless rootView is a FrameLayout.
      return new FragmentLocationHistoryBinding((FrameLayout) rootView, emptyLayout,
          locationHistoryRecyclerView);
    }
    // id still holds the failed id here, because every exit from the block other than the return
    // is a break right after that id's lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
