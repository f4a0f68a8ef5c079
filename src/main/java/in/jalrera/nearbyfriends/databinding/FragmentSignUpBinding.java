/*
 * Wraps the sign-up layout R.layout.fragment_sign_up, rooted at a ConstraintLayout, in an object
 * with typed references to ten of its views. inflate builds the tree and hands the root to bind.
 * bind finds each view by ID in a fixed order and throws NullPointerException naming the first one
 * it cannot find. Several IDs, such as emailET, passwordET and progressBar, share their names with
 * the sign-in binding.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.jalrera.nearbyfriends.R;
import in.jalrera.nearbyfriends.view.customViews.materialEditText.MaterialEditText;

public final class FragmentSignUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewAdd;

  @NonNull
  public final FloatingActionButton closeFab;

  @NonNull
  public final MaterialEditText confirmPasswordET;

  @NonNull
  public final ConstraintLayout detailLayout;

  /**
   * R.id.emailET is the same constant the sign-in binding uses, but each bind searches only under
   * its own root, so the two screens' fields never refer to each other's views.
   */
  @NonNull
  public final MaterialEditText emailET;

  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final MaterialEditText passwordET;

  /**
   * Held as a ConstraintLayout; bind throws ClassCastException, not the missing-view error, if the
   * view with this ID has a different type.
   */
  @NonNull
  public final ConstraintLayout progressBar;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final Guideline rightGuideLine;

  /**
   * Private; bind is the only caller, and it passes views that were all found and are non-null.
   */
  private FragmentSignUpBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardViewAdd,
      @NonNull FloatingActionButton closeFab, @NonNull MaterialEditText confirmPasswordET,
      @NonNull ConstraintLayout detailLayout, @NonNull MaterialEditText emailET,
      @NonNull Guideline leftGuideLine, @NonNull MaterialEditText passwordET,
      @NonNull ConstraintLayout progressBar, @NonNull Button registerButton,
      @NonNull Guideline rightGuideLine) {
    this.rootView = rootView;
    this.cardViewAdd = cardViewAdd;
    this.closeFab = closeFab;
    this.confirmPasswordET = confirmPasswordET;
    this.detailLayout = detailLayout;
    this.emailET = emailET;
    this.leftGuideLine = leftGuideLine;
    this.passwordET = passwordET;
    this.progressBar = progressBar;
    this.registerButton = registerButton;
    this.rightGuideLine = rightGuideLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached so that bind receives it and not parent; addView then attaches
   * it, which requires a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ten lookups run in a fixed order, each first storing its ID in id, so the message names the
   * earliest missing view. Example: if confirmPasswordET and registerButton are both absent, the
   * third lookup breaks out, and only confirmPasswordET is reported.
   */
  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardViewAdd;
      CardView cardViewAdd = ViewBindings.findChildViewById(rootView, id);
      if (cardViewAdd == null) {
        break missingId;
      }

      id = R.id.closeFab;
      FloatingActionButton closeFab = ViewBindings.findChildViewById(rootView, id);
      if (closeFab == null) {
        break missingId;
      }

      id = R.id.confirmPasswordET;
      MaterialEditText confirmPasswordET = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordET == null) {
        break missingId;
      }

      id = R.id.detailLayout;
      ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.emailET;
      MaterialEditText emailET = ViewBindings.findChildViewById(rootView, id);
      if (emailET == null) {
        break missingId;
      }

      id = R.id.leftGuideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      id = R.id.passwordET;
      MaterialEditText passwordET = ViewBindings.findChildViewById(rootView, id);
      if (passwordET == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ConstraintLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.registerButton;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.rightGuideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout runs only after all ten lookups succeed.
      return new FragmentSignUpBinding((ConstraintLayout) rootView, cardViewAdd, closeFab,
          confirmPasswordET, detailLayout, emailET, leftGuideLine, passwordET, progressBar,
          registerButton, rightGuideLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Converts a missing view into an immediate NullPointerException that names the absent ID, so
    // every field can stay non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
