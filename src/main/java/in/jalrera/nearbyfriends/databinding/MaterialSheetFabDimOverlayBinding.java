/*
 * Wraps the dim overlay's FrameLayout root so it can be inflated and handed out through the
 * ViewBinding interface.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.jalrera.nearbyfriends.R;

/**
 * Binds material_sheet_fab_dim_overlay, a layout with no child views to look up. Only the
 * FrameLayout root is kept.
 */
public final class MaterialSheetFabDimOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private MaterialSheetFabDimOverlayBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialSheetFabDimOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialSheetFabDimOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; a requested attachment happens through addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.material_sheet_fab_dim_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialSheetFabDimOverlayBinding bind(@NonNull View rootView) {
    // This explicit null test is the only guard; it throws NullPointerException with the message
    // rootView. A non-null root that is not a FrameLayout then fails the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MaterialSheetFabDimOverlayBinding((FrameLayout) rootView);
  }
}
