/*
 * Binds the children of one type_monitors_list card to typed fields. The inflate methods build the
 * card and hand it to bind, or bind takes a card inflated elsewhere. bind finds each required
 * child by id and throws with the id's resource name when one is missing, so a returned holder has
 * no null fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class TypeMonitorsListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout CountText;

  /**
   * Refers to the root card itself: bind assigns the cast root here, so customerList and getRoot
   * return the same CardView.
   */
  @NonNull
  public final CardView customerList;

  @NonNull
  public final AppCompatTextView downMonCount;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView noMonDisplayText;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final LinearLayout topParentLayout;

  @NonNull
  public final AppCompatTextView troubleMonCount;

  /**
   * Private, so only bind creates instances, after every lookup has succeeded.
   */
  private TypeMonitorsListBinding(@NonNull CardView rootView, @NonNull LinearLayout CountText,
      @NonNull CardView customerList, @NonNull AppCompatTextView downMonCount,
      @NonNull LinearLayout linearLayout, @NonNull AppCompatTextView name,
      @NonNull AppCompatTextView noMonDisplayText, @NonNull ImageView statusImage,
      @NonNull LinearLayout topParentLayout, @NonNull AppCompatTextView troubleMonCount) {
    this.rootView = rootView;
    this.CountText = CountText;
    this.customerList = customerList;
    this.downMonCount = downMonCount;
    this.linearLayout = linearLayout;
    this.name = name;
    this.noMonDisplayText = noMonDisplayText;
    this.statusImage = statusImage;
    this.topParentLayout = topParentLayout;
    this.troubleMonCount = troubleMonCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TypeMonitorsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TypeMonitorsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the card take the parent's layout
    // params. Attaching is then left to addView, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.type_monitors_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TypeMonitorsListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup first stores its id, so a break leaves id naming the view that was not found,
    // and the first absent view in this order is the one reported.
    missingId: {
      id = R.id.CountText;
      LinearLayout CountText = ViewBindings.findChildViewById(rootView, id);
      if (CountText == null) {
        break missingId;
      }

      // The card's own id is not looked up, because findChildViewById searches only beneath the
      // root, so the root is taken by a cast. A root that is not a CardView fails here with
      // ClassCastException.
      CardView customerList = (CardView) rootView;

      id = R.id.downMonCount;
      AppCompatTextView downMonCount = ViewBindings.findChildViewById(rootView, id);
      if (downMonCount == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.noMonDisplayText;
      AppCompatTextView noMonDisplayText = ViewBindings.findChildViewById(rootView, id);
      if (noMonDisplayText == null) {
        break missingId;
      }

      id = R.id.statusImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.top_parent_layout;
      LinearLayout topParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (topParentLayout == null) {
        break missingId;
      }

      id = R.id.troubleMonCount;
      AppCompatTextView troubleMonCount = ViewBindings.findChildViewById(rootView, id);
      if (troubleMonCount == null) {
        break missingId;
      }

      // This second cast of the same root gives the private rootView field, the object that
      // getRoot returns.
      return new TypeMonitorsListBinding((CardView) rootView, CountText, customerList, downMonCount,
          linearLayout, name, noMonDisplayText, statusImage, topParentLayout, troubleMonCount);
    }
    // If troubleMonCount, the last check, is absent, every earlier lookup has passed and the
    // message ends in the resource name for id/troubleMonCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
