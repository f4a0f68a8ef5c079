/*
 * Gives typed handles to the add button, empty-state layout and list of the
 * fragment_location_remainder layout. Both inflate overloads build the view tree and pass its root
 * to bind. bind finds each child by id and hands them to the private constructor, and the fields
 * then stay fixed for the life of the binding.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.jalrera.nearbyfriends.R;

public final class FragmentLocationRemainderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addRemainder;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView locationRemainderList;

  private FragmentLocationRemainderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addRemainder, @NonNull LinearLayout emptyLayout,
      @NonNull RecyclerView locationRemainderList) {
    this.rootView = rootView;
    this.addRemainder = addRemainder;
    this.emptyLayout = emptyLayout;
    this.locationRemainderList = locationRemainderList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationRemainderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so it returns the layout's own root, which bind needs. A
   * non-null parent still supplies the root's layout parameters. Attaching is done by hand only
   * when attachToParent is true, and in that case parent must be non-null.
   */
  @NonNull
  public static FragmentLocationRemainderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_location_remainder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationRemainderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.addRemainder;
      // The lookup is generic over the target type, so a view with this id but of another class
      // throws ClassCastException here instead of yielding null.
      FloatingActionButton addRemainder = ViewBindings.findChildViewById(rootView, id);
      if (addRemainder == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.locationRemainderList;
      RecyclerView locationRemainderList = ViewBindings.findChildViewById(rootView, id);
      if (locationRemainderList == null) {
        break missingId;
      }

      return new FragmentLocationRemainderBinding((ConstraintLayout) rootView, addRemainder,
          emptyLayout, locationRemainderList);
    }
    // id keeps the first id that failed. If addRemainder is found but emptyLayout is not, the
    // message carries emptyLayout's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
