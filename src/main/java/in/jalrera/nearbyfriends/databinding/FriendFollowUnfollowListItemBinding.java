/*
 * Gives typed access to a friend_follow_unfollow_list_item layout: a CardView root whose nine
 * required inner views are exposed as final fields. Besides the contact details, these include the
 * cancel, follow-request and unfollow text views and a status text view. Both inflate overloads
 * end in bind, which checks that each of the nine ids resolves to a view before it constructs the
 * binding. If any id is absent, no binding is returned and a NullPointerException names the first
 * missing id in lookup order.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.jalrera.nearbyfriends.R;

public final class FriendFollowUnfollowListItemBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, which returns the CardView that bind
   * received.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cancelRequestTextView;

  @NonNull
  public final LinearLayout contactDetailLayout;

  @NonNull
  public final ImageView contactImage;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView contactNo;

  @NonNull
  public final TextView followRequestTextView;

  @NonNull
  public final TextView option;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView unFollowTextView;

  /**
   * Private, so an instance exists only after bind confirmed all nine views; code reading the
   * public fields needs no null checks.
   */
  private FriendFollowUnfollowListItemBinding(@NonNull CardView rootView,
      @NonNull TextView cancelRequestTextView, @NonNull LinearLayout contactDetailLayout,
      @NonNull ImageView contactImage, @NonNull TextView contactName, @NonNull TextView contactNo,
      @NonNull TextView followRequestTextView, @NonNull TextView option,
      @NonNull TextView statusTextView, @NonNull TextView unFollowTextView) {
    this.rootView = rootView;
    this.cancelRequestTextView = cancelRequestTextView;
    this.contactDetailLayout = contactDetailLayout;
    this.contactImage = contactImage;
    this.contactName = contactName;
    this.contactNo = contactNo;
    this.followRequestTextView = followRequestTextView;
    this.option = option;
    this.statusTextView = statusTextView;
    this.unFollowTextView = unFollowTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendFollowUnfollowListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller receives a detached item and must add it to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendFollowUnfollowListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for LayoutParams only, because attachment through the inflater is
    // switched off and is done by addView below.
    View root = inflater.inflate(R.layout.friend_follow_unfollow_list_item, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException and bind
    // is never reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendFollowUnfollowListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each id is assigned just before its lookup, so a break leaves id on the failing child.
    // Example: with followRequestTextView and statusTextView both missing, the sixth lookup breaks
    // first and the eighth is never tried, so id ends as R.id.followRequestTextView.
    missingId: {
      id = R.id.cancelRequestTextView;
      TextView cancelRequestTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelRequestTextView == null) {
        break missingId;
      }

      id = R.id.contactDetailLayout;
      LinearLayout contactDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailLayout == null) {
        break missingId;
      }

      id = R.id.contactImage;
      ImageView contactImage = ViewBindings.findChildViewById(rootView, id);
      if (contactImage == null) {
        break missingId;
      }

      id = R.id.contactName;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contactNo;
      TextView contactNo = ViewBindings.findChildViewById(rootView, id);
      if (contactNo == null) {
        break missingId;
      }

      id = R.id.followRequestTextView;
      TextView followRequestTextView = ViewBindings.findChildViewById(rootView, id);
      if (followRequestTextView == null) {
        break missingId;
      }

      id = R.id.option;
      TextView option = ViewBindings.findChildViewById(rootView, id);
      if (option == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.unFollowTextView;
      TextView unFollowTextView = ViewBindings.findChildViewById(rootView, id);
      if (unFollowTextView == null) {
        break missingId;
      }

      // The CardView cast runs only after every lookup succeeded; any other root type throws a
      // ClassCastException here.
      return new FriendFollowUnfollowListItemBinding((CardView) rootView, cancelRequestTextView,
          contactDetailLayout, contactImage, contactName, contactNo, followRequestTextView, option,
          statusTextView, unFollowTextView);
    }
    // getResourceName maps the int id to its package:type/entry form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
