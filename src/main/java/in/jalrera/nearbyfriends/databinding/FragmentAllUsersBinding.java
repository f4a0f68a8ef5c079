/*
 * Binds the fragment_all_users layout. Its FrameLayout root holds the app's JRMapView, two
 * CheckBoxes, a LinearLayout and four TextViews. inflate parses the layout and hands the root to
 * bind. bind looks the eight children up in field order and throws on the first one that is
 * missing, so a returned binding has all eight. Every child is a public field; only the root is
 * reached through getRoot.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.jalrera.nearbyfriends.R;
import in.jalrera.nearbyfriends.view.customViews.mapType.JRMapView;

public final class FragmentAllUsersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox clusterCheckBox;

  @NonNull
  public final CheckBox heatMapCheckBox;

  /**
   * JRMapView is the app's own view class. The view with this id must be that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final JRMapView jrMapView;

  @NonNull
  public final TextView totalCurrentUsers;

  @NonNull
  public final TextView totalUserRegistered;

  /**
   * Typed as LinearLayout, so a caller that needs a more specific subclass API has to cast this
   * field.
   */
  @NonNull
  public final LinearLayout typeRadioGroup;

  @NonNull
  public final TextView unVerifiedUser;

  @NonNull
  public final TextView verifiedUser;

  /**
   * The constructor is private, so the only way to get an instance is through bind and its null
   * checks.
   */
  private FragmentAllUsersBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox clusterCheckBox, @NonNull CheckBox heatMapCheckBox,
      @NonNull JRMapView jrMapView, @NonNull TextView totalCurrentUsers,
      @NonNull TextView totalUserRegistered, @NonNull LinearLayout typeRadioGroup,
      @NonNull TextView unVerifiedUser, @NonNull TextView verifiedUser) {
    this.rootView = rootView;
    this.clusterCheckBox = clusterCheckBox;
    this.heatMapCheckBox = heatMapCheckBox;
    this.jrMapView = jrMapView;
    this.totalCurrentUsers = totalCurrentUsers;
    this.totalUserRegistered = totalUserRegistered;
    this.typeRadioGroup = typeRadioGroup;
    this.unVerifiedUser = unVerifiedUser;
    this.verifiedUser = verifiedUser;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout's FrameLayout, not parent. That is the
    // view bind must search and cast.
    View root = inflater.inflate(R.layout.fragment_all_users, parent, false);
    if (attachToParent) {
      // Passing true with a null parent fails on this addView call, so attaching needs a real
      // container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllUsersBinding bind(@NonNull View rootView) {
    // Looks up each required child; id holds the first one that is missing.
    int id;
    // Lookups follow field order. For example, if typeRadioGroup and verifiedUser are both
    // missing, the sixth check breaks out before the eighth runs, so the exception names
    // typeRadioGroup.
    missingId: {
      CheckBox clusterCheckBox = ViewBindings.findChildViewById(rootView, R.id.clusterCheckBox);
      if (clusterCheckBox == null) {
        id = R.id.clusterCheckBox;
        break missingId;
      }
      CheckBox heatMapCheckBox = ViewBindings.findChildViewById(rootView, R.id.heatMapCheckBox);
      if (heatMapCheckBox == null) {
        id = R.id.heatMapCheckBox;
        break missingId;
      }
      // The same jrMapView id is also looked up by FragmentFriendLocationMapBinding, so both
      // layouts use this id for their map.
      JRMapView jrMapView = ViewBindings.findChildViewById(rootView, R.id.jrMapView);
      if (jrMapView == null) {
        id = R.id.jrMapView;
        break missingId;
      }
      TextView totalCurrentUsers = ViewBindings.findChildViewById(rootView, R.id.totalCurrentUsers);
      if (totalCurrentUsers == null) {
        id = R.id.totalCurrentUsers;
        break missingId;
      }
      TextView totalUserRegistered = ViewBindings.findChildViewById(rootView, R.id.totalUserRegistered);
      if (totalUserRegistered == null) {
        id = R.id.totalUserRegistered;
        break missingId;
      }
      LinearLayout typeRadioGroup = ViewBindings.findChildViewById(rootView, R.id.typeRadioGroup);
      if (typeRadioGroup == null) {
        id = R.id.typeRadioGroup;
        break missingId;
      }
      TextView unVerifiedUser = ViewBindings.findChildViewById(rootView, R.id.unVerifiedUser);
      if (unVerifiedUser == null) {
        id = R.id.unVerifiedUser;
        break missingId;
      }
      TextView verifiedUser = ViewBindings.findChildViewById(rootView, R.id.verifiedUser);
      if (verifiedUser == null) {
        id = R.id.verifiedUser;
        break missingId;
      }
      // Argument order must match the constructor; four are TextViews, so a swap would still
      // compile and bind the wrong label.
      return new FragmentAllUsersBinding((FrameLayout) rootView, clusterCheckBox, heatMapCheckBox,
          jrMapView, totalCurrentUsers, totalUserRegistered, typeRadioGroup, unVerifiedUser,
          verifiedUser);
    }
    // Converts the numeric id into its resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
