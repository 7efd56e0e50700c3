/*
 * Binds the disk details layout: a title and a name text, used and free values with their
 * percentages, a status container, and a TableLayout holding a TableRow. inflate creates the tree
 * detached, attaches it only on request, and hands the root to bind. bind resolves eleven ids in
 * order and builds an instance only if all are found; otherwise it throws, naming the first absent
 * id. The class only stores references and sets no text or visibility on them.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class LayoutDiskDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TableLayout barLayout;

  /**
   * Found by searching the root's descendants, so it is a nested RelativeLayout distinct from
   * rootView even though both have that type.
   */
  @NonNull
  public final RelativeLayout disk;

  @NonNull
  public final LinearLayout diskDetails;

  @NonNull
  public final AppCompatTextView diskFree;

  @NonNull
  public final AppCompatTextView diskFreePer;

  @NonNull
  public final AppCompatTextView diskName;

  @NonNull
  public final LinearLayout diskStatus;

  @NonNull
  public final AppCompatTextView diskTitle;

  @NonNull
  public final AppCompatTextView diskUsed;

  @NonNull
  public final AppCompatTextView diskUsedPer;

  /**
   * Required, and the lookup is by id alone, so it need not be a direct child of barLayout for
   * bind to succeed.
   */
  @NonNull
  public final TableRow tableRow;

  /**
   * Instances exist only through bind, which guarantees every argument here is non-null.
   */
  private LayoutDiskDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull TableLayout barLayout, @NonNull RelativeLayout disk,
      @NonNull LinearLayout diskDetails, @NonNull AppCompatTextView diskFree,
      @NonNull AppCompatTextView diskFreePer, @NonNull AppCompatTextView diskName,
      @NonNull LinearLayout diskStatus, @NonNull AppCompatTextView diskTitle,
      @NonNull AppCompatTextView diskUsed, @NonNull AppCompatTextView diskUsedPer,
      @NonNull TableRow tableRow) {
    this.rootView = rootView;
    this.barLayout = barLayout;
    this.disk = disk;
    this.diskDetails = diskDetails;
    this.diskFree = diskFree;
    this.diskFreePer = diskFreePer;
    this.diskName = diskName;
    this.diskStatus = diskStatus;
    this.diskTitle = diskTitle;
    this.diskUsed = diskUsed;
    this.diskUsedPer = diskUsedPer;
    this.tableRow = tableRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiskDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here. Adding to it happens on
    // the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_disk_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiskDetailsBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, leave with its id for the error.
    int id;
    // For example, if the first four views exist but disk_free_per does not, id is
    // R.id.disk_free_per at the break. The error names it, and disk_name through tableRow are
    // never looked up.
    missingId: {
      id = R.id.barLayout;
      TableLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.disk;
      RelativeLayout disk = ViewBindings.findChildViewById(rootView, id);
      if (disk == null) {
        break missingId;
      }

      id = R.id.disk_details;
      LinearLayout diskDetails = ViewBindings.findChildViewById(rootView, id);
      if (diskDetails == null) {
        break missingId;
      }

      id = R.id.disk_free;
      AppCompatTextView diskFree = ViewBindings.findChildViewById(rootView, id);
      if (diskFree == null) {
        break missingId;
      }

      id = R.id.disk_free_per;
      AppCompatTextView diskFreePer = ViewBindings.findChildViewById(rootView, id);
      if (diskFreePer == null) {
        break missingId;
      }

      id = R.id.disk_name;
      AppCompatTextView diskName = ViewBindings.findChildViewById(rootView, id);
      if (diskName == null) {
        break missingId;
      }

      id = R.id.disk_status;
      LinearLayout diskStatus = ViewBindings.findChildViewById(rootView, id);
      if (diskStatus == null) {
        break missingId;
      }

      id = R.id.disk_title;
      AppCompatTextView diskTitle = ViewBindings.findChildViewById(rootView, id);
      if (diskTitle == null) {
        break missingId;
      }

      id = R.id.disk_used;
      AppCompatTextView diskUsed = ViewBindings.findChildViewById(rootView, id);
      if (diskUsed == null) {
        break missingId;
      }

      id = R.id.disk_used_per;
      AppCompatTextView diskUsedPer = ViewBindings.findChildViewById(rootView, id);
      if (diskUsedPer == null) {
        break missingId;
      }

      id = R.id.tableRow;
      // Last required lookup; once it passes, every field has a non-null view.
      TableRow tableRow = ViewBindings.findChildViewById(rootView, id);
      if (tableRow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new LayoutDiskDetailsBinding((RelativeLayout) rootView, barLayout, disk, diskDetails,
          diskFree, diskFreePer, diskName, diskStatus, diskTitle, diskUsed, diskUsedPer, tableRow);
    }
    // Converts the failing numeric id into its resource name so the thrown message says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
