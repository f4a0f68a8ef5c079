/*
 * Wraps the layout R.layout.fragment_remainder_add_edit, whose root is a ConstraintLayout, in an
 * object with typed references to ten views. inflate builds the tree and hands the root to bind.
 * bind finds nine of the views by ID in a fixed order and throws NullPointerException naming the
 * first one that is absent. The tenth view, parentLayout, is the root itself, so getRoot and
 * parentLayout return the same object.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.jalrera.nearbyfriends.R;
import in.jalrera.nearbyfriends.view.customViews.materialEditText.MaterialEditText;

public final class FragmentRemainderAddEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adFrame;

  /**
   * Same object as rootView: bind assigns it by casting the root, not by a child lookup, so it has
   * no null check of its own.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final Button remainderAddEditAdd;

  @NonNull
  public final MaterialEditText remainderAddEditAddress;

  @NonNull
  public final MaterialEditText remainderAddEditArea;

  @NonNull
  public final ConstraintLayout remainderAddEditButtonLayout;

  @NonNull
  public final Button remainderAddEditCancel;

  @NonNull
  public final MaterialEditText remainderAddEditMessage;

  @NonNull
  public final MaterialEditText remainderAddEditTitle;

  @NonNull
  public final TextView remainderAddEditTitleTextView;

  /**
   * Private; bind is the only caller, and it passes views that are all non-null.
   */
  private FragmentRemainderAddEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adFrame, @NonNull ConstraintLayout parentLayout,
      @NonNull Button remainderAddEditAdd, @NonNull MaterialEditText remainderAddEditAddress,
      @NonNull MaterialEditText remainderAddEditArea,
      @NonNull ConstraintLayout remainderAddEditButtonLayout, @NonNull Button remainderAddEditCancel,
      @NonNull MaterialEditText remainderAddEditMessage,
      @NonNull MaterialEditText remainderAddEditTitle,
      @NonNull TextView remainderAddEditTitleTextView) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.parentLayout = parentLayout;
    this.remainderAddEditAdd = remainderAddEditAdd;
    this.remainderAddEditAddress = remainderAddEditAddress;
    this.remainderAddEditArea = remainderAddEditArea;
    this.remainderAddEditButtonLayout = remainderAddEditButtonLayout;
    this.remainderAddEditCancel = remainderAddEditCancel;
    this.remainderAddEditMessage = remainderAddEditMessage;
    this.remainderAddEditTitle = remainderAddEditTitle;
    this.remainderAddEditTitleTextView = remainderAddEditTitleTextView;
  }

  /**
   * Narrowed to ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemainderAddEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the inflater returns the layout's own root rather than parent,
   * and then adds that root to parent by hand when asked. parent must be non-null when
   * attachToParent is true, or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentRemainderAddEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_remainder_add_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of the lookups decides which ID is reported when several are missing. Example: with
   * ad_frame, remainderAddEditAdd and remainderAddEditAddress present but remainderAddEditArea and
   * remainderAddEditTitle both absent, the fourth lookup breaks out and the message names only
   * remainderAddEditArea.
   */
  @NonNull
  public static FragmentRemainderAddEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_frame;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      // No lookup here, only a cast that runs once ad_frame has been found. If the root is not a
      // ConstraintLayout, bind throws ClassCastException here, before the remaining lookups get a
      // chance to report a missing view.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.remainderAddEditAdd;
      Button remainderAddEditAdd = ViewBindings.findChildViewById(rootView, id);
      if (remainderAddEditAdd == null) {
        break missingId;
      }

      id = R.id.remainderAddEditAddress;
      MaterialEditText remainderAddEditAddress = ViewBindings.findChildViewById(rootView, id);
      if (remainderAddEditAddress == null) {
        break missingId;
      }

      id = R.id.remainderAddEditArea;
      MaterialEditText remainderAddEditArea = ViewBindings.findChildViewById(rootView, id);
      if (remainderAddEditArea == null) {
        break missingId;
      }

      id = R.id.remainderAddEditButtonLayout;
      ConstraintLayout remainderAddEditButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (remainderAddEditButtonLayout == null) {
        break missingId;
      }

      id = R.id.remainderAddEditCancel;
      Button remainderAddEditCancel = ViewBindings.findChildViewById(rootView, id);
      if (remainderAddEditCancel == null) {
        break missingId;
      }

      id = R.id.remainderAddEditMessage;
      MaterialEditText remainderAddEditMessage = ViewBindings.findChildViewById(rootView, id);
      if (remainderAddEditMessage == null) {
        break missingId;
      }

      id = R.id.remainderAddEditTitle;
      MaterialEditText remainderAddEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (remainderAddEditTitle == null) {
        break missingId;
      }

      id = R.id.remainderAddEditTitleTextView;
      TextView remainderAddEditTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (remainderAddEditTitleTextView == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view.
      return new FragmentRemainderAddEditBinding((ConstraintLayout) rootView, adFrame, parentLayout,
          remainderAddEditAdd, remainderAddEditAddress, remainderAddEditArea,
          remainderAddEditButtonLayout, remainderAddEditCancel, remainderAddEditMessage,
          remainderAddEditTitle, remainderAddEditTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the first missing view by resource name, not by raw integer, so the failure points
    // to the layout entry that was dropped or renamed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
