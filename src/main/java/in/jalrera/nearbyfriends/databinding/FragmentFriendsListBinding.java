/*
 * Turns the fragment_friends_list layout into an object whose public final fields point at nine
 * views inside it, so callers reach them without their own id lookups. Both inflate overloads
 * create the view tree and hand its root to bind, which is the only path to the private
 * constructor. bind looks up each view in a fixed order. It either builds the instance or throws
 * naming the first id it could not find, so a returned binding never holds a null field.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.jalrera.nearbyfriends.R;
import in.jalrera.nearbyfriends.view.customViews.materialSheetFab.Fab.DimOverlayFrameLayout;
import in.jalrera.nearbyfriends.view.customViews.materialSheetFab.Fab.Fab;

/**
 * Instances do not change after construction, and getRoot returns the same ConstraintLayout that
 * bind received.
 */
public final class FragmentFriendsListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView closeMenu;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final CardView fabSheet;

  @NonNull
  public final TextView followRequestMenu;

  @NonNull
  public final TextView followUnFollowMenu;

  @NonNull
  public final RecyclerView friendsRecyclerView;

  @NonNull
  public final Button invite;

  @NonNull
  public final Fab options;

  @NonNull
  public final DimOverlayFrameLayout overlay;

  /**
   * Only reached from bind after every lookup has succeeded, so it stores its arguments without
   * checks.
   */
  private FragmentFriendsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView closeMenu, @NonNull LinearLayout emptyLayout, @NonNull CardView fabSheet,
      @NonNull TextView followRequestMenu, @NonNull TextView followUnFollowMenu,
      @NonNull RecyclerView friendsRecyclerView, @NonNull Button invite, @NonNull Fab options,
      @NonNull DimOverlayFrameLayout overlay) {
    this.rootView = rootView;
    this.closeMenu = closeMenu;
    this.emptyLayout = emptyLayout;
    this.fabSheet = fabSheet;
    this.followRequestMenu = followRequestMenu;
    this.followUnFollowMenu = followUnFollowMenu;
    this.friendsRecyclerView = friendsRecyclerView;
    this.invite = invite;
    this.options = options;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentFriendsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching: with true, LayoutInflater returns the
    // parent rather than the inflated view, and bind needs the layout's own root. Passing the
    // parent still lets it supply layout params.
    View root = inflater.inflate(R.layout.fragment_friends_list, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendsListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was just
    // tried, so the code after the block reports exactly that view. Example: if closeMenu is found
    // but emptyLayout is not, id equals R.id.emptyLayout when the block exits.
    missingId: {
      id = R.id.closeMenu;
      TextView closeMenu = ViewBindings.findChildViewById(rootView, id);
      if (closeMenu == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.fab_sheet;
      CardView fabSheet = ViewBindings.findChildViewById(rootView, id);
      if (fabSheet == null) {
        break missingId;
      }

      id = R.id.followRequestMenu;
      TextView followRequestMenu = ViewBindings.findChildViewById(rootView, id);
      if (followRequestMenu == null) {
        break missingId;
      }

      id = R.id.followUnFollowMenu;
      TextView followUnFollowMenu = ViewBindings.findChildViewById(rootView, id);
      if (followUnFollowMenu == null) {
        break missingId;
      }

      id = R.id.friendsRecyclerView;
      RecyclerView friendsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (friendsRecyclerView == null) {
        break missingId;
      }

      id = R.id.invite;
      Button invite = ViewBindings.findChildViewById(rootView, id);
      if (invite == null) {
        break missingId;
      }

      id = R.id.options;
      Fab options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = R.id.overlay;
      DimOverlayFrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The cast requires the passed view to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException even when every child view was found.
      return new FragmentFriendsListBinding((ConstraintLayout) rootView, closeMenu, emptyLayout,
          fabSheet, followRequestMenu, followUnFollowMenu, friendsRecyclerView, invite, options,
          overlay);
    }
    // Only reached through a break. The numeric id is turned into its resource name so the message
    // names the view, and the lookup order decides which view is reported when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
