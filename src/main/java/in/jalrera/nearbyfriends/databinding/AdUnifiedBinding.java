/*
 * Maps the ad_unified layout, whose root is a NativeAdView, to nine typed child views. These are
 * TextViews, an ImageView, a Button, a MediaView and a RatingBar. inflate parses the layout and
 * passes its root to bind. bind looks each child up in a fixed order and stops at the first one
 * that is absent, so every field of an instance it returns is non-null. The root is exposed
 * through getRoot with its NativeAdView type.
 */
package in.jalrera.nearbyfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import in.jalrera.nearbyfriends.R;

public final class AdUnifiedBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView adAdvertiser;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final Button adCallToAction;

  @NonNull
  public final TextView adHeadline;

  /**
   * A MediaView from the Google Mobile Ads library; it is the view that displays an ad's image or
   * video content.
   */
  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView adPrice;

  /**
   * A RatingBar rather than a TextView, so a caller sets a numeric rating on it, not text.
   */
  @NonNull
  public final RatingBar adStars;

  @NonNull
  public final TextView adStore;

  /**
   * The constructor is private, so instances come only from bind, after all nine lookups have
   * succeeded.
   */
  private AdUnifiedBinding(@NonNull NativeAdView rootView, @NonNull TextView adAdvertiser,
      @NonNull ImageView adAppIcon, @NonNull TextView adBody, @NonNull Button adCallToAction,
      @NonNull TextView adHeadline, @NonNull MediaView adMedia, @NonNull TextView adPrice,
      @NonNull RatingBar adStars, @NonNull TextView adStore) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.adPrice = adPrice;
    this.adStars = adStars;
    this.adStore = adStore;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdUnifiedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdUnifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's root itself, which bind needs in order to
    // cast it to NativeAdView. Attaching, if requested, happens afterwards by hand.
    View root = inflater.inflate(R.layout.ad_unified, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdUnifiedBinding bind(@NonNull View rootView) {
    // Looks up each required child; id holds the first one that is missing.
    int id;
    // Checks run in field order, so when several children are missing the exception names the
    // earliest. For example, if both ad_body and ad_stars are missing, the third check breaks out
    // before the eighth and ad_body is reported.
    missingId: {
      TextView adAdvertiser = ViewBindings.findChildViewById(rootView, R.id.ad_advertiser);
      if (adAdvertiser == null) {
        id = R.id.ad_advertiser;
        break missingId;
      }
      ImageView adAppIcon = ViewBindings.findChildViewById(rootView, R.id.ad_app_icon);
      if (adAppIcon == null) {
        id = R.id.ad_app_icon;
        break missingId;
      }
      TextView adBody = ViewBindings.findChildViewById(rootView, R.id.ad_body);
      if (adBody == null) {
        id = R.id.ad_body;
        break missingId;
      }
      Button adCallToAction = ViewBindings.findChildViewById(rootView, R.id.ad_call_to_action);
      if (adCallToAction == null) {
        id = R.id.ad_call_to_action;
        break missingId;
      }
      TextView adHeadline = ViewBindings.findChildViewById(rootView, R.id.ad_headline);
      if (adHeadline == null) {
        id = R.id.ad_headline;
        break missingId;
      }
      MediaView adMedia = ViewBindings.findChildViewById(rootView, R.id.ad_media);
      if (adMedia == null) {
        id = R.id.ad_media;
        break missingId;
      }
      TextView adPrice = ViewBindings.findChildViewById(rootView, R.id.ad_price);
      if (adPrice == null) {
        id = R.id.ad_price;
        break missingId;
      }
      RatingBar adStars = ViewBindings.findChildViewById(rootView, R.id.ad_stars);
      if (adStars == null) {
        id = R.id.ad_stars;
        break missingId;
      }
      TextView adStore = ViewBindings.findChildViewById(rootView, R.id.ad_store);
      if (adStore == null) {
        id = R.id.ad_store;
        break missingId;
      }
      // The root cast throws ClassCastException if the layout's top view is not a NativeAdView,
      // even when all nine children were found.
      return new AdUnifiedBinding((NativeAdView) rootView, adAdvertiser, adAppIcon, adBody,
          adCallToAction, adHeadline, adMedia, adPrice, adStars, adStore);
    }
    // Turns the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
