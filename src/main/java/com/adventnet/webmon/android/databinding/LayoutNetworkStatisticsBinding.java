/*
 * Wraps the network statistics layout, a LinearLayout root with twelve required children, in one
 * object with typed view references. Nine of the children are text views for traffic, packet and
 * speed figures. The others are a status ImageView and two nested LinearLayouts. Both inflate
 * overloads pass through bind, which finds each child by id in a fixed order. Unlike the other
 * bindings here, no field in this one is the root itself; the root is reachable only through
 * getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class LayoutNetworkStatisticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView dataRecieved;

  @NonNull
  public final AppCompatTextView dataSend;

  @NonNull
  public final AppCompatTextView errorPackets;

  @NonNull
  public final AppCompatTextView inputTarffice;

  /**
   * Found as a child by id, not cast from the root, so it is a different object from the one
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout networkDetails;

  @NonNull
  public final AppCompatTextView networkName;

  @NonNull
  public final AppCompatTextView networkSpeed;

  @NonNull
  public final ImageView networkStatus;

  @NonNull
  public final AppCompatTextView outputTraffic;

  @NonNull
  public final AppCompatTextView packetRecv;

  @NonNull
  public final AppCompatTextView packetSend;

  @NonNull
  public final LinearLayout services;

  private LayoutNetworkStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView dataRecieved, @NonNull AppCompatTextView dataSend,
      @NonNull AppCompatTextView errorPackets, @NonNull AppCompatTextView inputTarffice,
      @NonNull LinearLayout networkDetails, @NonNull AppCompatTextView networkName,
      @NonNull AppCompatTextView networkSpeed, @NonNull ImageView networkStatus,
      @NonNull AppCompatTextView outputTraffic, @NonNull AppCompatTextView packetRecv,
      @NonNull AppCompatTextView packetSend, @NonNull LinearLayout services) {
    this.rootView = rootView;
    this.dataRecieved = dataRecieved;
    this.dataSend = dataSend;
    this.errorPackets = errorPackets;
    this.inputTarffice = inputTarffice;
    this.networkDetails = networkDetails;
    this.networkName = networkName;
    this.networkSpeed = networkSpeed;
    this.networkStatus = networkStatus;
    this.outputTraffic = outputTraffic;
    this.packetRecv = packetRecv;
    this.packetSend = packetSend;
    this.services = services;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNetworkStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNetworkStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so the parent only lends layout params to the root.
    // The explicit addView below requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_network_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNetworkStatisticsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // The lookups run in declaration order, and the first failure ends the block. If both
    // error_packets and services are missing, only error_packets is reported.
    missingId: {
      id = R.id.data_recieved;
      AppCompatTextView dataRecieved = ViewBindings.findChildViewById(rootView, id);
      if (dataRecieved == null) {
        break missingId;
      }

      id = R.id.data_send;
      AppCompatTextView dataSend = ViewBindings.findChildViewById(rootView, id);
      if (dataSend == null) {
        break missingId;
      }

      id = R.id.error_packets;
      AppCompatTextView errorPackets = ViewBindings.findChildViewById(rootView, id);
      if (errorPackets == null) {
        break missingId;
      }

      id = R.id.input_tarffice;
      AppCompatTextView inputTarffice = ViewBindings.findChildViewById(rootView, id);
      if (inputTarffice == null) {
        break missingId;
      }

      id = R.id.network_details;
      LinearLayout networkDetails = ViewBindings.findChildViewById(rootView, id);
      if (networkDetails == null) {
        break missingId;
      }

      id = R.id.network_name;
      AppCompatTextView networkName = ViewBindings.findChildViewById(rootView, id);
      if (networkName == null) {
        break missingId;
      }

      id = R.id.network_speed;
      AppCompatTextView networkSpeed = ViewBindings.findChildViewById(rootView, id);
      if (networkSpeed == null) {
        break missingId;
      }

      id = R.id.network_status;
      ImageView networkStatus = ViewBindings.findChildViewById(rootView, id);
      if (networkStatus == null) {
        break missingId;
      }

      id = R.id.output_traffic;
      AppCompatTextView outputTraffic = ViewBindings.findChildViewById(rootView, id);
      if (outputTraffic == null) {
        break missingId;
      }

      id = R.id.packet_recv;
      AppCompatTextView packetRecv = ViewBindings.findChildViewById(rootView, id);
      if (packetRecv == null) {
        break missingId;
      }

      id = R.id.packet_send;
      AppCompatTextView packetSend = ViewBindings.findChildViewById(rootView, id);
      if (packetSend == null) {
        break missingId;
      }

      // This is the last of twelve lookups. Only after it succeeds does control reach the
      // constructor call.
      id = R.id.services;
      LinearLayout services = ViewBindings.findChildViewById(rootView, id);
      if (services == null) {
        break missingId;
      }

      // The root is cast only after every child has been found. A layout whose root is not a
      // LinearLayout therefore throws ClassCastException here, after all lookups have passed.
      return new LayoutNetworkStatisticsBinding((LinearLayout) rootView, dataRecieved, dataSend,
          errorPackets, inputTarffice, networkDetails, networkName, networkSpeed, networkStatus,
          outputTraffic, packetRecv, packetSend, services);
    }
    // Reached only by a break, with id set to the failed lookup. The exception names that resource
    // instead of failing later on a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
