/*
 * Binds fragment_delete_old, whose whole layout is a single ListView. bind needs no child lookups:
 * oldList and the private root are the same object. bind fails only on a null view or on a root
 * that is not a ListView.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.jalrera.nearbyfriends.R;

public final class FragmentDeleteOldBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView oldList;

  private FragmentDeleteOldBinding(@NonNull ListView rootView, @NonNull ListView oldList) {
    this.rootView = rootView;
    this.oldList = oldList;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_delete_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteOldBinding bind(@NonNull View rootView) {
    // A null view throws a NullPointerException with the message rootView, instead of producing a
    // binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no search here, because the root view is the list. Any view passed in must be a
    // ListView, or this cast throws ClassCastException.
    ListView oldList = (ListView) rootView;

    return new FragmentDeleteOldBinding((ListView) rootView, oldList);
  }
}
