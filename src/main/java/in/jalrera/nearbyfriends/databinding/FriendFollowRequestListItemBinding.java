/*
 * Gives typed access to a friend_follow_request_list_item layout: a CardView root with seven
 * required inner views exposed as final fields, among them separate accept and reject text views.
 * The three-argument inflate builds the tree against an optional parent and passes it to bind, and
 * the one-argument form is that same call with no parent. bind resolves the children in a fixed
 * order and constructs the binding only when every lookup succeeded. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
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

public final class FriendFollowRequestListItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same view that bind received, cast to CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView acceptRequestTextView;

  @NonNull
  public final LinearLayout contactDetailLayout;

  @NonNull
  public final ImageView contactImage;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView contactNo;

  @NonNull
  public final TextView option;

  @NonNull
  public final TextView rejectRequestTextView;

  /**
   * Only bind calls this, after its null checks, so no field of a constructed binding is null.
   */
  private FriendFollowRequestListItemBinding(@NonNull CardView rootView,
      @NonNull TextView acceptRequestTextView, @NonNull LinearLayout contactDetailLayout,
      @NonNull ImageView contactImage, @NonNull TextView contactName, @NonNull TextView contactNo,
      @NonNull TextView option, @NonNull TextView rejectRequestTextView) {
    this.rootView = rootView;
    this.acceptRequestTextView = acceptRequestTextView;
    this.contactDetailLayout = contactDetailLayout;
    this.contactImage = contactImage;
    this.contactName = contactName;
    this.contactNo = contactNo;
    this.option = option;
    this.rejectRequestTextView = rejectRequestTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendFollowRequestListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and false gives a detached item whose root has no container-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendFollowRequestListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lets the CardView root get LayoutParams that fit that container even when it is not
    // attached; attaching happens only through addView below.
    View root = inflater.inflate(R.layout.friend_follow_request_list_item, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendFollowRequestListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Example: if both contactName and option are absent, the break happens at contactName, which
    // is checked fourth, before option, sixth, so id is R.id.contactName.
    missingId: {
      id = R.id.acceptRequestTextView;
      TextView acceptRequestTextView = ViewBindings.findChildViewById(rootView, id);
      if (acceptRequestTextView == null) {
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

      id = R.id.option;
      TextView option = ViewBindings.findChildViewById(rootView, id);
      if (option == null) {
        break missingId;
      }

      id = R.id.rejectRequestTextView;
      TextView rejectRequestTextView = ViewBindings.findChildViewById(rootView, id);
      if (rejectRequestTextView == null) {
        break missingId;
      }

      // Reached only when all seven children were found; a root that is not a CardView fails here
      // with a ClassCastException.
      return new FriendFollowRequestListItemBinding((CardView) rootView, acceptRequestTextView,
          contactDetailLayout, contactImage, contactName, contactNo, option,
          rejectRequestTextView);
    }
    // The resource name (package:type/entry) makes the error point at the layout id that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
