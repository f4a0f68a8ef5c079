/*
 * Wraps the sign-in layout R.layout.fragment_sign_in, rooted at a ConstraintLayout, in an object
 * with typed references to thirteen of its views. These include library widgets such as
 * LoginButton, SignInButton and FloatingActionButton, two Guidelines, and a NestedScrollView that
 * sits below the root. inflate builds the tree and passes its root to bind. bind resolves each
 * view by ID in declaration order and throws NullPointerException naming the first one that is
 * absent.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.jalrera.nearbyfriends.R;
import in.jalrera.nearbyfriends.view.customViews.materialEditText.MaterialEditText;

public final class FragmentSignInBinding implements ViewBinding {
  /**
   * Root of the inflated tree; unlike the profile screen, the NestedScrollView here is a child
   * found by lookup, not the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout detailLayout;

  @NonNull
  public final MaterialEditText emailET;

  @NonNull
  public final LoginButton facebookLoginButton;

  @NonNull
  public final Button forgotPasswordButton;

  @NonNull
  public final SignInButton googleSignInButton;

  /**
   * Guideline is a View subclass, so it is looked up and required like any other child even though
   * it draws nothing.
   */
  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final MaterialEditText passwordET;

  /**
   * Typed as ConstraintLayout, not as a progress widget: findChildViewById returns whatever type
   * the assignment asks for, so if the view with this ID has another type, bind throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final ConstraintLayout progressBar;

  @NonNull
  public final FloatingActionButton registerFab;

  @NonNull
  public final Guideline rightGuideLine;

  /**
   * Private; instances come only from bind, which passes the constructor only views that are
   * non-null.
   */
  private FragmentSignInBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout detailLayout, @NonNull MaterialEditText emailET,
      @NonNull LoginButton facebookLoginButton, @NonNull Button forgotPasswordButton,
      @NonNull SignInButton googleSignInButton, @NonNull Guideline leftGuideLine,
      @NonNull Button loginButton, @NonNull NestedScrollView nestedScroll,
      @NonNull MaterialEditText passwordET, @NonNull ConstraintLayout progressBar,
      @NonNull FloatingActionButton registerFab, @NonNull Guideline rightGuideLine) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.detailLayout = detailLayout;
    this.emailET = emailET;
    this.facebookLoginButton = facebookLoginButton;
    this.forgotPasswordButton = forgotPasswordButton;
    this.googleSignInButton = googleSignInButton;
    this.leftGuideLine = leftGuideLine;
    this.loginButton = loginButton;
    this.nestedScroll = nestedScroll;
    this.passwordET = passwordET;
    this.progressBar = progressBar;
    this.registerFab = registerFab;
    this.rightGuideLine = rightGuideLine;
  }

  /**
   * Returns the ConstraintLayout type so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself, so it returns the new root rather than parent;
   * attaching happens through addView, which needs a non-null parent whenever attachToParent is
   * true.
   */
  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first stores its ID in id, so a failed lookup leaves that ID behind for the error
   * message. Thirteen lookups run in a fixed order. Example: if passwordET and registerFab are
   * both missing, the tenth lookup breaks out first, and only passwordET is named.
   */
  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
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

      id = R.id.facebookLoginButton;
      LoginButton facebookLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookLoginButton == null) {
        break missingId;
      }

      id = R.id.forgotPasswordButton;
      Button forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.googleSignInButton;
      SignInButton googleSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (googleSignInButton == null) {
        break missingId;
      }

      id = R.id.leftGuideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.nestedScroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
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

      id = R.id.registerFab;
      FloatingActionButton registerFab = ViewBindings.findChildViewById(rootView, id);
      if (registerFab == null) {
        break missingId;
      }

      id = R.id.rightGuideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup succeeds, so a wrongly typed
      // root appears as ClassCastException here rather than as a missing view.
      return new FragmentSignInBinding((ConstraintLayout) rootView, cardView, detailLayout, emailET,
          facebookLoginButton, forgotPasswordButton, googleSignInButton, leftGuideLine, loginButton,
          nestedScroll, passwordET, progressBar, registerFab, rightGuideLine);
    }
    // Gives the message the resource name, e.g. "in.jalrera.nearbyfriends:id/cardView", not a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException because every field is declared non-null;
    // binding a layout that lacks any of these IDs fails immediately.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
