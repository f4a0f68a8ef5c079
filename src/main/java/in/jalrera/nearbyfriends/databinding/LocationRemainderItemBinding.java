/*
 * Binds the reminder card from location_remainder_item, which holds title and area text, two
 * MaterialEditText fields for address and message, a notification switch, edit, view and delete
 * buttons, and an ExpansionLayout from the expansionpanel library. Inflation always passes through
 * bind, which looks up the ten child ids in a fixed order and throws on the first one that is
 * missing. The public root field and the private rootView are the same CardView.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.florent37.expansionpanel.ExpansionLayout;

import in.jalrera.nearbyfriends.R;
import in.jalrera.nearbyfriends.view.customViews.materialEditText.MaterialEditText;

public final class LocationRemainderItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialEditText address;

  @NonNull
  public final TextView area;

  @NonNull
  public final Button deleteButton;

  /**
   * Typed as TextView rather than Button, so any TextView with this id binds, including a Button,
   * since Button extends TextView.
   */
  @NonNull
  public final TextView downArrowButton;

  @NonNull
  public final Button editButton;

  @NonNull
  public final ExpansionLayout expansionLayout;

  @NonNull
  public final MaterialEditText message;

  @NonNull
  public final SwitchCompat notificationSwitch;

  /**
   * Same object as rootView; bind sets both from the root cast to CardView.
   */
  @NonNull
  public final CardView root;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button viewButton;

  private LocationRemainderItemBinding(@NonNull CardView rootView,
      @NonNull MaterialEditText address, @NonNull TextView area, @NonNull Button deleteButton,
      @NonNull TextView downArrowButton, @NonNull Button editButton,
      @NonNull ExpansionLayout expansionLayout, @NonNull MaterialEditText message,
      @NonNull SwitchCompat notificationSwitch, @NonNull CardView root, @NonNull TextView title,
      @NonNull Button viewButton) {
    this.rootView = rootView;
    this.address = address;
    this.area = area;
    this.deleteButton = deleteButton;
    this.downArrowButton = downArrowButton;
    this.editButton = editButton;
    this.expansionLayout = expansionLayout;
    this.message = message;
    this.notificationSwitch = notificationSwitch;
    this.root = root;
    this.title = title;
    this.viewButton = viewButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationRemainderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationRemainderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The addView below runs only when attachToParent is true,
    // and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.location_remainder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationRemainderItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the error path after the labeled block names exactly the view
    // that failed.
    int id;
    missingId: {
      id = R.id.address;
      MaterialEditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.area;
      TextView area = ViewBindings.findChildViewById(rootView, id);
      if (area == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.downArrowButton;
      TextView downArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (downArrowButton == null) {
        break missingId;
      }

      id = R.id.editButton;
      Button editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.expansionLayout;
      ExpansionLayout expansionLayout = ViewBindings.findChildViewById(rootView, id);
      if (expansionLayout == null) {
        break missingId;
      }

      id = R.id.message;
      MaterialEditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.notificationSwitch;
      SwitchCompat notificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      // The root is used directly and not searched for. This cast runs only after
      // notificationSwitch is found, so an earlier missing view is reported before a wrong root
      // type is noticed.
      CardView root = (CardView) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewButton;
      Button viewButton = ViewBindings.findChildViewById(rootView, id);
      if (viewButton == null) {
        break missingId;
      }

      return new LocationRemainderItemBinding((CardView) rootView, address, area, deleteButton,
          downArrowButton, editButton, expansionLayout, message, notificationSwitch, root, title,
          viewButton);
    }
    // For example, if the title view is absent, the break skips the constructor with id equal to
    // R.id.title, and the exception message ends in the resource name for that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
