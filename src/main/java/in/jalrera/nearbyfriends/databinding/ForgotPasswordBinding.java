/*
 * Binds the forgot_password layout to typed fields. The layout is a CardView holding an email
 * field of the app's MaterialEditText type and two Buttons. inflate parses the layout and calls
 * bind. bind requires cancelForgotButton, emailForgotET and resetButton in that order, and throws
 * a NullPointerException naming the first one missing.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.jalrera.nearbyfriends.R;
import in.jalrera.nearbyfriends.view.customViews.materialEditText.MaterialEditText;

public final class ForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button cancelForgotButton;

  /**
   * Typed as the app's own MaterialEditText, so the view with this id must be that class or a
   * subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialEditText emailForgotET;

  @NonNull
  public final Button resetButton;

  private ForgotPasswordBinding(@NonNull CardView rootView, @NonNull Button cancelForgotButton,
      @NonNull MaterialEditText emailForgotET, @NonNull Button resetButton) {
    this.rootView = rootView;
    this.cancelForgotButton = cancelForgotButton;
    this.emailForgotET = emailForgotET;
    this.resetButton = resetButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the CardView itself rather than parent, so bind
    // receives the layout's root.
    View root = inflater.inflate(R.layout.forgot_password, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child; id holds the first one that is missing.
    int id;
    missingId: {
      Button cancelForgotButton = ViewBindings.findChildViewById(rootView, R.id.cancelForgotButton);
      if (cancelForgotButton == null) {
        id = R.id.cancelForgotButton;
        break missingId;
      }
      // This is the second check: it only runs once cancelForgotButton has been found.
      MaterialEditText emailForgotET = ViewBindings.findChildViewById(rootView, R.id.emailForgotET);
      if (emailForgotET == null) {
        id = R.id.emailForgotET;
        break missingId;
      }
      Button resetButton = ViewBindings.findChildViewById(rootView, R.id.resetButton);
      if (resetButton == null) {
        id = R.id.resetButton;
        break missingId;
      }
      // The cast is the only check on the root's type; a layout whose top view is not a CardView
      // fails here with ClassCastException.
      return new ForgotPasswordBinding((CardView) rootView, cancelForgotButton, emailForgotET,
          resetButton);
    }
    // Resolves the failing id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
