/*
 * Binds the fragment_location_history_requested layout, rooted at a ConstraintLayout, to a Button,
 * a RecyclerView and a TextView. Callers either inflate the layout, which funnels into bind, or
 * call bind on a tree they already have. bind checks the three ids in order and only then calls
 * the private constructor. A binding returned from either path has every field set.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.jalrera.nearbyfriends.R;

public final class FragmentLocationHistoryRequestedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button historyRequestedMarkAsAllRead;

  @NonNull
  public final RecyclerView historyRequestedRecyclerView;

  @NonNull
  public final TextView historyRequestedWarningMessage;

  private FragmentLocationHistoryRequestedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button historyRequestedMarkAsAllRead,
      @NonNull RecyclerView historyRequestedRecyclerView,
      @NonNull TextView historyRequestedWarningMessage) {
    this.rootView = rootView;
    this.historyRequestedMarkAsAllRead = historyRequestedMarkAsAllRead;
    this.historyRequestedRecyclerView = historyRequestedRecyclerView;
    this.historyRequestedWarningMessage = historyRequestedWarningMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root is created detached and without
   * container layout params.
   */
  @NonNull
  public static FragmentLocationHistoryRequestedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationHistoryRequestedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root rather than the parent, which bind
    // depends on.
    View root = inflater.inflate(R.layout.fragment_location_history_requested, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationHistoryRequestedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id at the id just tried. Example: if the Button and RecyclerView are found
    // but historyRequestedWarningMessage is not, id equals R.id.historyRequestedWarningMessage and
    // that name appears in the message.
    missingId: {
      id = R.id.historyRequestedMarkAsAllRead;
      Button historyRequestedMarkAsAllRead = ViewBindings.findChildViewById(rootView, id);
      if (historyRequestedMarkAsAllRead == null) {
        break missingId;
      }

      id = R.id.historyRequestedRecyclerView;
      RecyclerView historyRequestedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historyRequestedRecyclerView == null) {
        break missingId;
      }

      id = R.id.historyRequestedWarningMessage;
      TextView historyRequestedWarningMessage = ViewBindings.findChildViewById(rootView, id);
      if (historyRequestedWarningMessage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new FragmentLocationHistoryRequestedBinding((ConstraintLayout) rootView,
          historyRequestedMarkAsAllRead, historyRequestedRecyclerView, historyRequestedWarningMessage);
    }
    // Only reached through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
