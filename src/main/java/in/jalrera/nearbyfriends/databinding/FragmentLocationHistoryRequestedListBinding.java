/*
 * Binds the fragment_location_history_requested_list layout, rooted at a ConstraintLayout, to a
 * TabLayout, a ViewPager2 and two TabItem views. inflate builds the tree from that layout and
 * hands the root to bind, which looks up each view by id in a fixed order. If all four are found,
 * bind calls the private constructor and the binding holds them as non-null public final fields.
 * Otherwise it throws with the resource name of the first missing id.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import in.jalrera.nearbyfriends.R;

public final class FragmentLocationHistoryRequestedListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout locationHistoryRequestTypeTabLayout;

  @NonNull
  public final ViewPager2 locationHistoryRequestTypeViewPager;

  @NonNull
  public final TabItem requestTab;

  @NonNull
  public final TabItem requestedTab;

  /**
   * Stores the views exactly as bind found them. It performs no checks of its own, so it relies on
   * bind having rejected nulls.
   */
  private FragmentLocationHistoryRequestedListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout locationHistoryRequestTypeTabLayout,
      @NonNull ViewPager2 locationHistoryRequestTypeViewPager, @NonNull TabItem requestTab,
      @NonNull TabItem requestedTab) {
    this.rootView = rootView;
    this.locationHistoryRequestTypeTabLayout = locationHistoryRequestTypeTabLayout;
    this.locationHistoryRequestTypeViewPager = locationHistoryRequestTypeViewPager;
    this.requestTab = requestTab;
    this.requestedTab = requestedTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the tree detached, with no parent to supply layout params.
   */
  @NonNull
  public static FragmentLocationHistoryRequestedListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationHistoryRequestedListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; otherwise inflate would
    // return parent and the cast in bind would be applied to it.
    View root = inflater.inflate(R.layout.fragment_location_history_requested_list, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationHistoryRequestedListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The TabLayout and ViewPager2 are checked before the two TabItem ids. Whichever lookup fails
    // first ends the block and is the one reported.
    missingId: {
      id = R.id.locationHistoryRequestTypeTabLayout;
      TabLayout locationHistoryRequestTypeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryRequestTypeTabLayout == null) {
        break missingId;
      }

      id = R.id.locationHistoryRequestTypeViewPager;
      ViewPager2 locationHistoryRequestTypeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryRequestTypeViewPager == null) {
        break missingId;
      }

      id = R.id.requestTab;
      TabItem requestTab = ViewBindings.findChildViewById(rootView, id);
      if (requestTab == null) {
        break missingId;
      }

      id = R.id.requestedTab;
      TabItem requestedTab = ViewBindings.findChildViewById(rootView, id);
      if (requestedTab == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new FragmentLocationHistoryRequestedListBinding((ConstraintLayout) rootView,
          locationHistoryRequestTypeTabLayout, locationHistoryRequestTypeViewPager, requestTab,
          requestedTab);
    }
    // id holds the failing id here, and getResourceName turns it into a readable name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
