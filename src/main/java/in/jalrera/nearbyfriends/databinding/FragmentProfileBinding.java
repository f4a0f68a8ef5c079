/*
 * Wraps the profile layout R.layout.fragment_profile, whose root is a NestedScrollView, in an
 * object holding typed references to fourteen of its child views, so callers use fields instead of
 * repeated findViewById calls. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up each child by ID in a fixed order and throws NullPointerException at the
 * first one it cannot find. Every field is final and points into the single tree returned by
 * getRoot.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.jalrera.nearbyfriends.R;
import in.jalrera.nearbyfriends.view.customViews.mapType.JRMapView;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Top of the inflated tree, reached through getRoot; every public field below is a view that
   * bind found under it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView email;

  @NonNull
  public final ImageView emailSignIn;

  @NonNull
  public final Button exportLocationHistoryButton;

  @NonNull
  public final ImageView faceBookSignIn;

  @NonNull
  public final ImageView googleSignIn;

  @NonNull
  public final Button importHotelButton;

  @NonNull
  public final Button importLocationHistoryButton;

  @NonNull
  public final JRMapView jrMapView;

  @NonNull
  public final TextView lastLocationUpdate;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final TextView mobileNo;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final Button updateMobileNoButton;

  /**
   * Private, so instances come only from bind, directly or through inflate, which passes the
   * constructor only views it has already found and checked for null.
   */
  private FragmentProfileBinding(@NonNull NestedScrollView rootView, @NonNull TextView email,
      @NonNull ImageView emailSignIn, @NonNull Button exportLocationHistoryButton,
      @NonNull ImageView faceBookSignIn, @NonNull ImageView googleSignIn,
      @NonNull Button importHotelButton, @NonNull Button importLocationHistoryButton,
      @NonNull JRMapView jrMapView, @NonNull TextView lastLocationUpdate,
      @NonNull Button logoutButton, @NonNull TextView mobileNo, @NonNull TextView name,
      @NonNull ImageView profileImage, @NonNull Button updateMobileNoButton) {
    this.rootView = rootView;
    this.email = email;
    this.emailSignIn = emailSignIn;
    this.exportLocationHistoryButton = exportLocationHistoryButton;
    this.faceBookSignIn = faceBookSignIn;
    this.googleSignIn = googleSignIn;
    this.importHotelButton = importHotelButton;
    this.importLocationHistoryButton = importLocationHistoryButton;
    this.jrMapView = jrMapView;
    this.lastLocationUpdate = lastLocationUpdate;
    this.logoutButton = logoutButton;
    this.mobileNo = mobileNo;
    this.name = name;
    this.profileImage = profileImage;
    this.updateMobileNoButton = updateMobileNoButton;
  }

  /**
   * Declared to return NestedScrollView rather than View, a covariant override of
   * ViewBinding.getRoot, so callers can use scroll-specific methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing, so the root gets no parent layout params and the
   * caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false even when attachToParent is true, because LayoutInflater would
   * otherwise return the parent instead of the new root, and bind needs the layout's own root.
   * Passing parent still lets layout params be built for that parent type. When attachToParent is
   * true, parent must not be null, or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is reassigned before each lookup, so when a lookup returns null, id still holds that view's
   * ID as the labeled block is left. The constructor is reached only when all fourteen lookups
   * succeed. Example: if mobileNo is absent but the ten views before it are present, the eleventh
   * lookup breaks out and the message names mobileNo, even if name or profileImage are also
   * missing.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // break missingId skips the return and lands after this block, which reports whatever ID was
    // last stored in id.
    missingId: {
      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailSignIn;
      ImageView emailSignIn = ViewBindings.findChildViewById(rootView, id);
      if (emailSignIn == null) {
        break missingId;
      }

      id = R.id.exportLocationHistoryButton;
      Button exportLocationHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (exportLocationHistoryButton == null) {
        break missingId;
      }

      id = R.id.faceBookSignIn;
      ImageView faceBookSignIn = ViewBindings.findChildViewById(rootView, id);
      if (faceBookSignIn == null) {
        break missingId;
      }

      id = R.id.googleSignIn;
      ImageView googleSignIn = ViewBindings.findChildViewById(rootView, id);
      if (googleSignIn == null) {
        break missingId;
      }

      id = R.id.importHotelButton;
      Button importHotelButton = ViewBindings.findChildViewById(rootView, id);
      if (importHotelButton == null) {
        break missingId;
      }

      id = R.id.importLocationHistoryButton;
      Button importLocationHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (importLocationHistoryButton == null) {
        break missingId;
      }

      id = R.id.jrMapView;
      JRMapView jrMapView = ViewBindings.findChildViewById(rootView, id);
      if (jrMapView == null) {
        break missingId;
      }

      id = R.id.lastLocationUpdate;
      TextView lastLocationUpdate = ViewBindings.findChildViewById(rootView, id);
      if (lastLocationUpdate == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.mobileNo;
      TextView mobileNo = ViewBindings.findChildViewById(rootView, id);
      if (mobileNo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.updateMobileNoButton;
      Button updateMobileNoButton = ViewBindings.findChildViewById(rootView, id);
      if (updateMobileNoButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a NestedScrollView; any other root makes bind
      // throw ClassCastException here, after every lookup has succeeded.
      return new FragmentProfileBinding((NestedScrollView) rootView, email, emailSignIn,
          exportLocationHistoryButton, faceBookSignIn, googleSignIn, importHotelButton,
          importLocationHistoryButton, jrMapView, lastLocationUpdate, logoutButton, mobileNo, name,
          profileImage, updateMobileNoButton);
    }
    // Turns the numeric ID into a readable name, e.g. "in.jalrera.nearbyfriends:id/email", for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, in line with the non-null contract of
    // every field, so a layout that drops or renames an ID fails when bound rather than at first
    // use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
