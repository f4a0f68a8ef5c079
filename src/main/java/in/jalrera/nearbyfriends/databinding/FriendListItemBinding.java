/*
 * Gives typed access to a friend_list_item layout: a CardView root with six required inner views
 * in final fields, among them a SwitchCompat and the contact details. inflate produces the tree,
 * optionally laid out against a parent, and passes it to bind. bind finds each child by id in a
 * fixed order and builds the binding only when all six are present. Otherwise it reports the first
 * absent id through a NullPointerException.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.jalrera.nearbyfriends.R;

public final class FriendListItemBinding implements ViewBinding {
  /**
   * Private, and returned only through getRoot as the CardView that bind received.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout contactDetailLayout;

  @NonNull
  public final ImageView contactImage;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView contactNo;

  @NonNull
  public final SwitchCompat notificationSwitch;

  @NonNull
  public final TextView option;

  /**
   * Only bind constructs an instance, after confirming that all six views exist.
   */
  private FriendListItemBinding(@NonNull CardView rootView,
      @NonNull LinearLayout contactDetailLayout, @NonNull ImageView contactImage,
      @NonNull TextView contactName, @NonNull TextView contactNo,
      @NonNull SwitchCompat notificationSwitch, @NonNull TextView option) {
    this.rootView = rootView;
    this.contactDetailLayout = contactDetailLayout;
    this.contactImage = contactImage;
    this.contactName = contactName;
    this.contactNo = contactNo;
    this.notificationSwitch = notificationSwitch;
    this.option = option;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and false: the returned item is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's LayoutParams here; attachment is done by the addView below.
    View root = inflater.inflate(R.layout.friend_list_item, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is updated before every lookup, so the first child that returns null is the one reported;
    // for example, a missing notificationSwitch, the fifth lookup, leaves id as
    // R.id.notificationSwitch and option is never checked.
    missingId: {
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

      id = R.id.notificationSwitch;
      SwitchCompat notificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.option;
      TextView option = ViewBindings.findChildViewById(rootView, id);
      if (option == null) {
        break missingId;
      }

      // A root that is not a CardView throws a ClassCastException here, and only after all six
      // lookups succeeded.
      return new FriendListItemBinding((CardView) rootView, contactDetailLayout, contactImage,
          contactName, contactNo, notificationSwitch, option);
    }
    // The package:type/entry resource name makes the message identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
