/*
 * Binds fragment_follow_request: a ConstraintLayout root containing a LinearLayout, a RecyclerView
 * and a Button. inflate parses the layout and passes its root to bind. bind finds emptyLayout,
 * then followRequestRecyclerView, then invite, and throws a NullPointerException naming the first
 * id it cannot find. FragmentFriendNotificationBinding looks up the same emptyLayout and invite
 * ids, so those ids are shared by both layouts.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.jalrera.nearbyfriends.R;

public final class FragmentFollowRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  /**
   * A caller must give the RecyclerView an adapter and a layout manager before it shows any rows.
   */
  @NonNull
  public final RecyclerView followRequestRecyclerView;

  @NonNull
  public final Button invite;

  private FragmentFollowRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyLayout, @NonNull RecyclerView followRequestRecyclerView,
      @NonNull Button invite) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.followRequestRecyclerView = followRequestRecyclerView;
    this.invite = invite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFollowRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the ConstraintLayout itself comes back, not parent, so bind casts the
    // right view.
    View root = inflater.inflate(R.layout.fragment_follow_request, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowRequestBinding bind(@NonNull View rootView) {
    // Looks up each required child; id holds the first one that is missing.
    int id;
    missingId: {
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, R.id.emptyLayout);
      if (emptyLayout == null) {
        id = R.id.emptyLayout;
        break missingId;
      }
      RecyclerView followRequestRecyclerView = ViewBindings.findChildViewById(rootView, R.id.followRequestRecyclerView);
      if (followRequestRecyclerView == null) {
        id = R.id.followRequestRecyclerView;
        break missingId;
      }
      // This is the last of the three checks: it is reached only if the first two lookups
      // succeeded.
      Button invite = ViewBindings.findChildViewById(rootView, R.id.invite);
      if (invite == null) {
        id = R.id.invite;
        break missingId;
      }
      // Throws ClassCastException unless the layout's top view is a ConstraintLayout.
      return new FragmentFollowRequestBinding((ConstraintLayout) rootView, emptyLayout,
          followRequestRecyclerView, invite);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
