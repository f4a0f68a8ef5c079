/*
 * Wraps the mobile-number update layout, giving typed references to its cancel, update and verify
 * buttons, its country code picker and its three MaterialEditText inputs. The inflate overloads
 * turn the layout resource into views and pass the root to bind. bind looks up every child by id
 * and builds the holder through the private constructor. A holder exists only when all seven views
 * are found; otherwise bind throws and names the first absent id.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hbb20.CountryCodePicker;

import in.jalrera.nearbyfriends.R;
import in.jalrera.nearbyfriends.view.customViews.materialEditText.MaterialEditText;

public final class MobileNoUpdateLayoutBinding implements ViewBinding {
  /**
   * The root ConstraintLayout is kept private and reached through getRoot, which callers use to
   * place the whole layout in a window or parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final CountryCodePicker countryCodePickerSpinner;

  @NonNull
  public final MaterialEditText currentMobileNo;

  @NonNull
  public final MaterialEditText mobileNoET;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final MaterialEditText verificationCode;

  @NonNull
  public final Button verifyButton;

  private MobileNoUpdateLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull CountryCodePicker countryCodePickerSpinner,
      @NonNull MaterialEditText currentMobileNo, @NonNull MaterialEditText mobileNoET,
      @NonNull Button updateButton, @NonNull MaterialEditText verificationCode,
      @NonNull Button verifyButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.countryCodePickerSpinner = countryCodePickerSpinner;
    this.currentMobileNo = currentMobileNo;
    this.mobileNoET = mobileNoET;
    this.updateButton = updateButton;
    this.verificationCode = verificationCode;
    this.verifyButton = verifyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileNoUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and the caller
    // must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileNoUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here and false keeps the view detached; attaching
    // happens on the next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mobile_no_update_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileNoUpdateLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break leaves this labelled block with id still holding the lookup that failed, so only the
    // first missing view in this order is reported; if both verificationCode and verifyButton are
    // absent, the message names verificationCode.
    missingId: {
      id = R.id.cancelButton;
      // findChildViewById searches the views below rootView, not rootView itself.
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.countryCodePickerSpinner;
      CountryCodePicker countryCodePickerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (countryCodePickerSpinner == null) {
        break missingId;
      }

      id = R.id.currentMobileNo;
      MaterialEditText currentMobileNo = ViewBindings.findChildViewById(rootView, id);
      if (currentMobileNo == null) {
        break missingId;
      }

      id = R.id.mobileNoET;
      MaterialEditText mobileNoET = ViewBindings.findChildViewById(rootView, id);
      if (mobileNoET == null) {
        break missingId;
      }

      id = R.id.updateButton;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.verificationCode;
      MaterialEditText verificationCode = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode == null) {
        break missingId;
      }

      id = R.id.verifyButton;
      Button verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      // The cast needs the bound root to be a ConstraintLayout; any other root type throws
      // ClassCastException here rather than a missing-id error.
      return new MobileNoUpdateLayoutBinding((ConstraintLayout) rootView, cancelButton,
          countryCodePickerSpinner, currentMobileNo, mobileNoET, updateButton, verificationCode,
          verifyButton);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
