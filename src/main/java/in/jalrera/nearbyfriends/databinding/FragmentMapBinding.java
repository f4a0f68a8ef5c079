/*
 * Gives the map fragment typed access to its map view, a floating action button with its card
 * sheet and dimming overlay, a badge icon and a set of TextView items. inflate produces a detached
 * root and calls bind. bind walks the ids one by one and constructs the binding only if every one
 * is present. Callers then use the public final fields, and getRoot returns the RelativeLayout to
 * place in the hierarchy.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.jalrera.nearbyfriends.R;
import in.jalrera.nearbyfriends.view.customViews.mapType.JRMapView;
import in.jalrera.nearbyfriends.view.customViews.materialSheetFab.Fab.DimOverlayFrameLayout;
import in.jalrera.nearbyfriends.view.customViews.materialSheetFab.Fab.Fab;

import ru.nikartm.support.ImageBadgeView;

/**
 * Typed handles to the eighteen children of fragment_map. The root is a RelativeLayout, so
 * getRoot and the cast in bind use that type.
 */
public final class FragmentMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView allCurrentUsersMenu;

  @NonNull
  public final TextView closeMenu;

  @NonNull
  public final TextView deleteOldMenu;

  @NonNull
  public final CardView fabSheet;

  @NonNull
  public final TextView friendsListMenu;

  @NonNull
  public final TextView hotelDetailsMenu;

  @NonNull
  public final JRMapView jrMapView;

  @NonNull
  public final TextView locationHistoryMenu;

  /**
   * Typed as ImageBadgeView from the ru.nikartm library, so the view with this id in the layout
   * must be of that class.
   */
  @NonNull
  public final ImageBadgeView locationHistoryNotificationIcon;

  @NonNull
  public final TextView locationRemainderMenu;

  @NonNull
  public final TextView mockGpsMenu;

  /**
   * options, overlay and fabSheet have types distinct from the other fields, so a layout mix-up
   * among them fails at bind time instead of going unnoticed.
   */
  @NonNull
  public final Fab options;

  @NonNull
  public final DimOverlayFrameLayout overlay;

  @NonNull
  public final TextView profileMenu;

  @NonNull
  public final TextView refreshFriends;

  @NonNull
  public final TextView routeMenu;

  @NonNull
  public final TextView settingsMenu;

  @NonNull
  public final TextView wakeMeUpMenu;

  /**
   * Arguments are positional and thirteen of them are TextView. Swapping two TextView arguments
   * still compiles but points fields at the wrong views, so this order must match the call in
   * bind.
   */
  private FragmentMapBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView allCurrentUsersMenu, @NonNull TextView closeMenu,
      @NonNull TextView deleteOldMenu, @NonNull CardView fabSheet,
      @NonNull TextView friendsListMenu, @NonNull TextView hotelDetailsMenu,
      @NonNull JRMapView jrMapView, @NonNull TextView locationHistoryMenu,
      @NonNull ImageBadgeView locationHistoryNotificationIcon,
      @NonNull TextView locationRemainderMenu, @NonNull TextView mockGpsMenu,
      @NonNull Fab options, @NonNull DimOverlayFrameLayout overlay, @NonNull TextView profileMenu,
      @NonNull TextView refreshFriends, @NonNull TextView routeMenu, @NonNull TextView settingsMenu,
      @NonNull TextView wakeMeUpMenu) {
    this.rootView = rootView;
    this.allCurrentUsersMenu = allCurrentUsersMenu;
    this.closeMenu = closeMenu;
    this.deleteOldMenu = deleteOldMenu;
    this.fabSheet = fabSheet;
    this.friendsListMenu = friendsListMenu;
    this.hotelDetailsMenu = hotelDetailsMenu;
    this.jrMapView = jrMapView;
    this.locationHistoryMenu = locationHistoryMenu;
    this.locationHistoryNotificationIcon = locationHistoryNotificationIcon;
    this.locationRemainderMenu = locationRemainderMenu;
    this.mockGpsMenu = mockGpsMenu;
    this.options = options;
    this.overlay = overlay;
    this.profileMenu = profileMenu;
    this.refreshFriends = refreshFriends;
    this.routeMenu = routeMenu;
    this.settingsMenu = settingsMenu;
    this.wakeMeUpMenu = wakeMeUpMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows the interface's View return type to RelativeLayout, so callers get the concrete root
    // without casting.
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left detached and has no layout parameters derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not parent, which bind casts.
    // A non-null parent still supplies layout parameters, and attachToParent true requires that
    // parent be non-null.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in field order and stop at the first miss. If both closeMenu and routeMenu were
    // absent, only closeMenu would be named.
    missingId: {
      id = R.id.allCurrentUsersMenu;
      TextView allCurrentUsersMenu = ViewBindings.findChildViewById(rootView, id);
      if (allCurrentUsersMenu == null) {
        break missingId;
      }

      id = R.id.closeMenu;
      TextView closeMenu = ViewBindings.findChildViewById(rootView, id);
      if (closeMenu == null) {
        break missingId;
      }

      id = R.id.deleteOldMenu;
      TextView deleteOldMenu = ViewBindings.findChildViewById(rootView, id);
      if (deleteOldMenu == null) {
        break missingId;
      }

      // The id is fab_sheet while the field is fabSheet, so an error here shows fab_sheet in the
      // message. A rename on either side must keep this mapping.
      id = R.id.fab_sheet;
      CardView fabSheet = ViewBindings.findChildViewById(rootView, id);
      if (fabSheet == null) {
        break missingId;
      }

      id = R.id.friendsListMenu;
      TextView friendsListMenu = ViewBindings.findChildViewById(rootView, id);
      if (friendsListMenu == null) {
        break missingId;
      }

      id = R.id.hotelDetailsMenu;
      TextView hotelDetailsMenu = ViewBindings.findChildViewById(rootView, id);
      if (hotelDetailsMenu == null) {
        break missingId;
      }

      id = R.id.jrMapView;
      JRMapView jrMapView = ViewBindings.findChildViewById(rootView, id);
      if (jrMapView == null) {
        break missingId;
      }

      id = R.id.locationHistoryMenu;
      TextView locationHistoryMenu = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryMenu == null) {
        break missingId;
      }

      id = R.id.locationHistoryNotificationIcon;
      // The lookup is generic, so a view with this id of another class throws ClassCastException
      // at this assignment rather than returning null.
      ImageBadgeView locationHistoryNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryNotificationIcon == null) {
        break missingId;
      }

      id = R.id.locationRemainderMenu;
      TextView locationRemainderMenu = ViewBindings.findChildViewById(rootView, id);
      if (locationRemainderMenu == null) {
        break missingId;
      }

      id = R.id.mockGpsMenu;
      TextView mockGpsMenu = ViewBindings.findChildViewById(rootView, id);
      if (mockGpsMenu == null) {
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

      id = R.id.profileMenu;
      TextView profileMenu = ViewBindings.findChildViewById(rootView, id);
      if (profileMenu == null) {
        break missingId;
      }

      id = R.id.refreshFriends;
      TextView refreshFriends = ViewBindings.findChildViewById(rootView, id);
      if (refreshFriends == null) {
        break missingId;
      }

      id = R.id.routeMenu;
      TextView routeMenu = ViewBindings.findChildViewById(rootView, id);
      if (routeMenu == null) {
        break missingId;
      }

      id = R.id.settingsMenu;
      TextView settingsMenu = ViewBindings.findChildViewById(rootView, id);
      if (settingsMenu == null) {
        break missingId;
      }

      id = R.id.wakeMeUpMenu;
      TextView wakeMeUpMenu = ViewBindings.findChildViewById(rootView, id);
      if (wakeMeUpMenu == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, and the argument order mirrors
      // the constructor.
      return new FragmentMapBinding((RelativeLayout) rootView, allCurrentUsersMenu, closeMenu,
          deleteOldMenu, fabSheet, friendsListMenu, hotelDetailsMenu, jrMapView,
          locationHistoryMenu, locationHistoryNotificationIcon, locationRemainderMenu, mockGpsMenu,
          options, overlay, profileMenu, refreshFriends, routeMenu, settingsMenu, wakeMeUpMenu);
    }
    // The int id is converted to its package:type/entry resource name so the exception identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
