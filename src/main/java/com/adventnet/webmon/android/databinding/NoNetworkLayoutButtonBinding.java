/*
 * Binds the no_network_layout_button layout, exposing a button, a message text view and the
 * LinearLayout root. inflate builds the tree and passes it to bind. bind searches under the root
 * for the button and then the message, and stops at the first one that is absent.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class NoNetworkLayoutButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton networkButton;

  @NonNull
  public final AppCompatTextView networkMessage;

  /**
   * Same object as rootView, because the root carries the no_network ID.
   */
  @NonNull
  public final LinearLayout noNetwork;

  private NoNetworkLayoutButtonBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton networkButton, @NonNull AppCompatTextView networkMessage,
      @NonNull LinearLayout noNetwork) {
    this.rootView = rootView;
    this.networkButton = networkButton;
    this.networkMessage = networkMessage;
    this.noNetwork = noNetwork;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoNetworkLayoutButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoNetworkLayoutButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attachment is done by hand below and needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.no_network_layout_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoNetworkLayoutButtonBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any missing view jump to the shared error path with id still set to
    // that view's ID; for example, if the button is found but the message is not, id is left at
    // R.id.network_message.
    missingId: {
      id = R.id.network_button;
      AppCompatButton networkButton = ViewBindings.findChildViewById(rootView, id);
      if (networkButton == null) {
        break missingId;
      }

      id = R.id.network_message;
      AppCompatTextView networkMessage = ViewBindings.findChildViewById(rootView, id);
      if (networkMessage == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a LinearLayout but
      // has both children fails here with ClassCastException.
      LinearLayout noNetwork = (LinearLayout) rootView;

      return new NoNetworkLayoutButtonBinding((LinearLayout) rootView, networkButton, networkMessage,
          noNetwork);
    }
    // getResourceName turns the int ID into its readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
