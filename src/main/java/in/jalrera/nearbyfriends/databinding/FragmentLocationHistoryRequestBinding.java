/*
 * Binds the fragment_location_history_request layout, rooted at a ConstraintLayout, to a Button
 * and a RecyclerView exposed as public final fields. inflate creates the tree and passes its root
 * to bind. bind resolves both views by id and builds the binding, or throws naming the first id it
 * could not find, so neither field is ever null.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.jalrera.nearbyfriends.R;

public final class FragmentLocationHistoryRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button historyRequestMarkAsAllRead;

  @NonNull
  public final RecyclerView historyRequestRecyclerView;

  /**
   * Private so that instances exist only through bind, after both views were found.
   */
  private FragmentLocationHistoryRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button historyRequestMarkAsAllRead,
      @NonNull RecyclerView historyRequestRecyclerView) {
    this.rootView = rootView;
    this.historyRequestMarkAsAllRead = historyRequestMarkAsAllRead;
    this.historyRequestRecyclerView = historyRequestRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationHistoryRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationHistoryRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself because attachToRoot is false; the parent only lends layout
    // params.
    View root = inflater.inflate(R.layout.fragment_location_history_request, parent, false);
    // Attaching is done by hand here; a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationHistoryRequestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // historyRequestMarkAsAllRead is tried first. If it is missing, the RecyclerView is never
    // looked up and the error names the Button's id.
    missingId: {
      id = R.id.historyRequestMarkAsAllRead;
      Button historyRequestMarkAsAllRead = ViewBindings.findChildViewById(rootView, id);
      if (historyRequestMarkAsAllRead == null) {
        break missingId;
      }

      id = R.id.historyRequestRecyclerView;
      RecyclerView historyRequestRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historyRequestRecyclerView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new FragmentLocationHistoryRequestBinding((ConstraintLayout) rootView,
          historyRequestMarkAsAllRead, historyRequestRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
