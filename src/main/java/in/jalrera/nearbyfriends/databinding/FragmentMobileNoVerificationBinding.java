/*
 * Gives the mobile number verification fragment typed access to its text and icon, country code
 * picker, name, number and code inputs, four buttons and a progress container. inflate creates the
 * tree detached and calls bind. bind resolves all twelve ids in order and only then calls the
 * private constructor. The first id that is not found aborts with an exception naming it.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hbb20.CountryCodePicker;

import in.jalrera.nearbyfriends.R;
import in.jalrera.nearbyfriends.view.customViews.materialEditText.MaterialEditText;

public final class FragmentMobileNoVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTv;

  /**
   * CountryCodePicker comes from the com.hbb20 library, and the view with this id must be of that
   * class for bind to succeed.
   */
  @NonNull
  public final CountryCodePicker countryCodePickerSpinner;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * mobileNoET, nameET and verificationCode are all MaterialEditText, so only the layout ids, not
   * the types, keep them apart.
   */
  @NonNull
  public final MaterialEditText mobileNoET;

  @NonNull
  public final MaterialEditText nameET;

  @NonNull
  public final ConstraintLayout progressBar;

  @NonNull
  public final Button reSendCodeButton;

  @NonNull
  public final Button sendCodeButton;

  @NonNull
  public final Button timerButton;

  @NonNull
  public final MaterialEditText verificationCode;

  @NonNull
  public final Button verifyButton;

  /**
   * Four Button and three MaterialEditText parameters sit among the arguments. Passing two of the
   * same type in swapped order compiles but misroutes fields, so this order must stay in step with
   * the call in bind.
   */
  private FragmentMobileNoVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTv, @NonNull CountryCodePicker countryCodePickerSpinner,
      @NonNull ImageView icon, @NonNull LinearLayout linearLayout,
      @NonNull MaterialEditText mobileNoET, @NonNull MaterialEditText nameET,
      @NonNull ConstraintLayout progressBar, @NonNull Button reSendCodeButton,
      @NonNull Button sendCodeButton, @NonNull Button timerButton,
      @NonNull MaterialEditText verificationCode, @NonNull Button verifyButton) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.countryCodePickerSpinner = countryCodePickerSpinner;
    this.icon = icon;
    this.linearLayout = linearLayout;
    this.mobileNoET = mobileNoET;
    this.nameET = nameET;
    this.progressBar = progressBar;
    this.reSendCodeButton = reSendCodeButton;
    this.sendCodeButton = sendCodeButton;
    this.timerButton = timerButton;
    this.verificationCode = verificationCode;
    this.verifyButton = verifyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobileNoVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobileNoVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than parent. A non-null
    // parent still lends layout parameters, and the manual addView below runs only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mobile_no_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMobileNoVerificationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups follow field order and stop at the first miss. With nameET and verifyButton both
    // absent, id holds nameET's id when the block exits.
    missingId: {
      id = R.id.contentTv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.countryCodePickerSpinner;
      CountryCodePicker countryCodePickerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (countryCodePickerSpinner == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.mobileNoET;
      // The lookup is generic, so a view with this id but of another class throws
      // ClassCastException at this assignment instead of giving null.
      MaterialEditText mobileNoET = ViewBindings.findChildViewById(rootView, id);
      if (mobileNoET == null) {
        break missingId;
      }

      id = R.id.nameET;
      MaterialEditText nameET = ViewBindings.findChildViewById(rootView, id);
      if (nameET == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ConstraintLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reSendCodeButton;
      Button reSendCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (reSendCodeButton == null) {
        break missingId;
      }

      id = R.id.sendCodeButton;
      Button sendCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeButton == null) {
        break missingId;
      }

      id = R.id.timerButton;
      Button timerButton = ViewBindings.findChildViewById(rootView, id);
      if (timerButton == null) {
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

      // This runs only after all twelve lookups returned views, and the root must be a
      // ConstraintLayout or the cast throws.
      return new FragmentMobileNoVerificationBinding((ConstraintLayout) rootView, contentTv,
          countryCodePickerSpinner, icon, linearLayout, mobileNoET, nameET, progressBar,
          reSendCodeButton, sendCodeButton, timerButton, verificationCode, verifyButton);
    }
    // The int id becomes its package:type/entry resource name, so the exception text points at the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
