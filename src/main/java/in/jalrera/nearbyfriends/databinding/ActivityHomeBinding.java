/*
 * Gives typed access to the activity_home layout. inflate parses the layout and passes its root to
 * bind. bind finds the adView child, treats the root itself as mainContent, and wraps them in one
 * instance. The layout's top view must be a CoordinatorLayout, because both the private root and
 * mainContent are cast from it.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.jalrera.nearbyfriends.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout adView;

  /**
   * This is the same object as the root view: bind casts the root rather than searching for a
   * child with this id.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  private ActivityHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout adView,
      @NonNull CoordinatorLayout mainContent) {
    this.rootView = rootView;
    this.adView = adView;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the layout's own top view instead of parent,
    // so bind always gets the CoordinatorLayout. parent only supplies layout parameters here;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // Passing true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child; id holds the first one that is missing.
    int id;
    missingId: {
      LinearLayout adView = ViewBindings.findChildViewById(rootView, R.id.adView);
      if (adView == null) {
        id = R.id.adView;
        break missingId;
      }
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      return new ActivityHomeBinding((CoordinatorLayout) rootView, adView, mainContent);
    }
    // Converts the numeric id into its resource name so the exception message names the missing
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
