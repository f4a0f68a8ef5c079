/*
 * Binds fragment_follow_un_follow_request, a ConstraintLayout root with one RecyclerView child.
 * inflate parses the layout and calls bind. bind fails with a NullPointerException naming
 * followUnFollowRecyclerView if that view is absent, and with ClassCastException if the root is
 * another type. Otherwise it returns a binding that exposes the list and the root.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.jalrera.nearbyfriends.R;

public final class FragmentFollowUnFollowRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child this binding holds; a caller still has to attach an adapter and a layout
   * manager to it.
   */
  @NonNull
  public final RecyclerView followUnFollowRecyclerView;

  private FragmentFollowUnFollowRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView followUnFollowRecyclerView) {
    this.rootView = rootView;
    this.followUnFollowRecyclerView = followUnFollowRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowUnFollowRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFollowUnFollowRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's own root because attach is false. parent, if given, only
    // shapes the layout parameters.
    View root = inflater.inflate(R.layout.fragment_follow_un_follow_request, parent, false);
    if (attachToParent) {
      // Reached only for attachToParent true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowUnFollowRequestBinding bind(@NonNull View rootView) {
    // Looks up each required child; id holds the first one that is missing.
    int id;
    missingId: {
      // This is the only required lookup, so a failure here jumps straight to the throw below.
      RecyclerView followUnFollowRecyclerView = ViewBindings.findChildViewById(rootView, R.id.followUnFollowRecyclerView);
      if (followUnFollowRecyclerView == null) {
        id = R.id.followUnFollowRecyclerView;
        break missingId;
      }
      // The root cast comes after the child lookup, so a layout with the wrong root type but a
      // present list fails here instead.
      return new FragmentFollowUnFollowRequestBinding((ConstraintLayout) rootView,
          followUnFollowRecyclerView);
    }
    // Turns the id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
