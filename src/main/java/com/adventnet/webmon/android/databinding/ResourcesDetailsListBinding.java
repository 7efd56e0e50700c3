/*
 * Binds one card of resource details. inflate builds R.layout.resources_details_list and passes
 * the CardView root to bind. bind finds the header and sub-header text, the nested RecyclerView, a
 * LinearLayout, and the status and start-stop images by id. The binding stores these references
 * with the root, and getRoot returns the card. If any view is absent, bind throws
 * NullPointerException with the resource name of the first id that failed, and the lookups after
 * it are skipped.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class ResourcesDetailsListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView header;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final ImageView startStopButton;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final AppCompatTextView subHeader;

  private ResourcesDetailsListBinding(@NonNull CardView rootView, @NonNull AppCompatTextView header,
      @NonNull RecyclerView itemList, @NonNull LinearLayout ll, @NonNull ImageView startStopButton,
      @NonNull ImageView statusImage, @NonNull AppCompatTextView subHeader) {
    this.rootView = rootView;
    this.header = header;
    this.itemList = itemList;
    this.ll = ll;
    this.startStopButton = startStopButton;
    this.statusImage = statusImage;
    this.subHeader = subHeader;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ResourcesDetailsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResourcesDetailsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of the parent; the parent only supplies layout params for
    // the card.
    View root = inflater.inflate(R.layout.resources_details_list, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResourcesDetailsListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The six lookups run in a fixed order and stop at the first miss. For example, if header,
    // item_list and ll resolve but startStopButton does not, id names startStopButton, and
    // statusImage and sub_header are not searched.
    missingId: {
      id = R.id.header;
      AppCompatTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.startStopButton;
      ImageView startStopButton = ViewBindings.findChildViewById(rootView, id);
      if (startStopButton == null) {
        break missingId;
      }

      id = R.id.statusImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.sub_header;
      AppCompatTextView subHeader = ViewBindings.findChildViewById(rootView, id);
      if (subHeader == null) {
        break missingId;
      }

      // The inflated root must be a CardView; any other type fails with ClassCastException.
      return new ResourcesDetailsListBinding((CardView) rootView, header, itemList, ll,
          startStopButton, statusImage, subHeader);
    }
    // getResourceName converts the failed numeric id into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
