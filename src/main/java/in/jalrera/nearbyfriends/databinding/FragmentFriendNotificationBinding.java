/*
 * Binds fragment_friend_notification: a FrameLayout root containing a LinearLayout, a RecyclerView
 * and a Button. inflate parses the layout and passes its root to bind. bind checks emptyLayout,
 * friendNotificationRecyclerView and invite in that order and throws a NullPointerException naming
 * the first one missing. The child ids emptyLayout and invite are the same ones
 * FragmentFollowRequestBinding uses; the root type here is FrameLayout rather than
 * ConstraintLayout.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.jalrera.nearbyfriends.R;

public final class FragmentFriendNotificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  /**
   * A caller must attach an adapter and a layout manager before the list shows any rows.
   */
  @NonNull
  public final RecyclerView friendNotificationRecyclerView;

  @NonNull
  public final Button invite;

  private FragmentFriendNotificationBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyLayout, @NonNull RecyclerView friendNotificationRecyclerView,
      @NonNull Button invite) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.friendNotificationRecyclerView = friendNotificationRecyclerView;
    this.invite = invite;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout's root rather than parent, so bind
    // receives the FrameLayout.
    View root = inflater.inflate(R.layout.fragment_friend_notification, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendNotificationBinding bind(@NonNull View rootView) {
    // Looks up each required child; id holds the first one that is missing.
    int id;
    // With several children absent, the earliest in this order is reported. For example, if both
    // the list and invite are missing, the exception names friendNotificationRecyclerView.
    missingId: {
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, R.id.emptyLayout);
      if (emptyLayout == null) {
        id = R.id.emptyLayout;
        break missingId;
      }
      RecyclerView friendNotificationRecyclerView = ViewBindings.findChildViewById(rootView, R.id.friendNotificationRecyclerView);
      if (friendNotificationRecyclerView == null) {
        id = R.id.friendNotificationRecyclerView;
        break missingId;
      }
      Button invite = ViewBindings.findChildViewById(rootView, R.id.invite);
      if (invite == null) {
        id = R.id.invite;
        break missingId;
      }
      // Throws ClassCastException if the layout's top view is not a FrameLayout, even when all
      // three children were found.
      return new FragmentFriendNotificationBinding((FrameLayout) rootView, emptyLayout,
          friendNotificationRecyclerView, invite);
    }
    // Converts the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
