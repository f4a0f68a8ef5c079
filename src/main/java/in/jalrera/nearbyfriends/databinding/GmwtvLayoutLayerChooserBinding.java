/*
 * Gives typed access to a gmwtv_layout_layer_chooser layout: a ConstraintLayout root holding three
 * image and text pairs plus a tv_map_type text view, all kept in final fields. inflate builds the
 * tree, optionally against a parent, and passes it to bind. Besides its own root field, the
 * binding exposes the root a second time as mapTypeChooser. bind requires all seven children and
 * throws a NullPointerException naming the first missing id in lookup order.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.jalrera.nearbyfriends.R;

public final class GmwtvLayoutLayerChooserBinding implements ViewBinding {
  /**
   * Returned by getRoot; after bind it is the same object as mapTypeChooser.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView defaultMap;

  @NonNull
  public final TextView defaultText;

  /**
   * Points at the root view itself, so changes made through this field and through getRoot()
   * affect one view.
   */
  @NonNull
  public final ConstraintLayout mapTypeChooser;

  @NonNull
  public final ImageView satelliteMap;

  @NonNull
  public final TextView satelliteText;

  @NonNull
  public final ImageView terrainMap;

  @NonNull
  public final TextView terrainText;

  @NonNull
  public final TextView tvMapType;

  /**
   * Private, so instances come only from bind, where every looked-up view has been checked for
   * null.
   */
  private GmwtvLayoutLayerChooserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView defaultMap, @NonNull TextView defaultText,
      @NonNull ConstraintLayout mapTypeChooser, @NonNull ImageView satelliteMap,
      @NonNull TextView satelliteText, @NonNull ImageView terrainMap,
      @NonNull TextView terrainText, @NonNull TextView tvMapType) {
    this.rootView = rootView;
    this.defaultMap = defaultMap;
    this.defaultText = defaultText;
    this.mapTypeChooser = mapTypeChooser;
    this.satelliteMap = satelliteMap;
    this.satelliteText = satelliteText;
    this.terrainMap = terrainMap;
    this.terrainText = terrainText;
    this.tvMapType = tvMapType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GmwtvLayoutLayerChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the chooser comes back detached, without container-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmwtvLayoutLayerChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only to produce LayoutParams, since attachment through the inflater is off and
    // is done by addView below.
    View root = inflater.inflate(R.layout.gmwtv_layout_layer_chooser, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Seven children are looked up. mapTypeChooser is not looked up, because it is the root itself.
   */
  @NonNull
  public static GmwtvLayoutLayerChooserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Example: if satellite_map and terrain_text are both absent, satellite_map is checked third
    // and breaks first, so id is R.id.satellite_map.
    missingId: {
      id = R.id.default_map;
      ImageView defaultMap = ViewBindings.findChildViewById(rootView, id);
      if (defaultMap == null) {
        break missingId;
      }

      id = R.id.default_text;
      TextView defaultText = ViewBindings.findChildViewById(rootView, id);
      if (defaultText == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the views below rootView, so it could not
      // return the root; this cast throws a ClassCastException before any satellite lookup if the
      // root is not a ConstraintLayout.
      ConstraintLayout mapTypeChooser = (ConstraintLayout) rootView;

      id = R.id.satellite_map;
      ImageView satelliteMap = ViewBindings.findChildViewById(rootView, id);
      if (satelliteMap == null) {
        break missingId;
      }

      id = R.id.satellite_text;
      TextView satelliteText = ViewBindings.findChildViewById(rootView, id);
      if (satelliteText == null) {
        break missingId;
      }

      id = R.id.terrain_map;
      ImageView terrainMap = ViewBindings.findChildViewById(rootView, id);
      if (terrainMap == null) {
        break missingId;
      }

      id = R.id.terrain_text;
      TextView terrainText = ViewBindings.findChildViewById(rootView, id);
      if (terrainText == null) {
        break missingId;
      }

      id = R.id.tv_map_type;
      TextView tvMapType = ViewBindings.findChildViewById(rootView, id);
      if (tvMapType == null) {
        break missingId;
      }

      // Casts the same rootView again, so rootView and mapTypeChooser hold one object.
      return new GmwtvLayoutLayerChooserBinding((ConstraintLayout) rootView, defaultMap,
          defaultText, mapTypeChooser, satelliteMap, satelliteText, terrainMap, terrainText,
          tvMapType);
    }
    // getResourceName gives the package:type/entry name for the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
