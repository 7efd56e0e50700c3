/*
 * Shows APM data objects in a RecyclerView, one apm_monitor_list row each. A row is either an
 * application, showing its name plus host and instance counts, or one of its instances, showing
 * the instance name plus the application name. Each bind sets a status icon from the state code,
 * reads the add-permission flag from preferences and prepares a popup menu. The menu's visible
 * items depend on the row kind, that flag and whether the state is suspended. Chosen items go to
 * the owning ApmMonitorListFragment with the application or instance id and the menu item id, and
 * row taps go to an optional ClickListener. updateList swaps in a new list and redraws every row.
 */
package com.adventnet.webmon.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.adventnet.webmon.android.Interfaces.ClickListener;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.fragments.ApmMonitorListFragment;
import com.adventnet.webmon.android.model.ApmDataObject;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.ZPreferenceUtil;

import java.util.List;

public class ApmMonitorListAdapter extends RecyclerView.Adapter<ApmMonitorListAdapter.ApmInstanceViewHolder> {

    Context context;
    /**
     * Held by reference and replaced wholesale by updateList.
     */
    private List<ApmDataObject> apmList;
    Constants constants= Constants.INSTANCE;

    /**
     * Null until setClickListener is called; taps are dropped while it is null.
     */
    private ClickListener clicklistener = null;

    private ApmMonitorListFragment fragment;

    public ApmMonitorListAdapter(Context context, List<ApmDataObject> apmList, ApmMonitorListFragment fragment) {
        this.context = context;
        this.apmList = apmList;
        this.fragment = fragment;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clicklistener = clickListener;
    }

    /**
     * Replaces the list reference and redraws all rows. The list must be non-null because
     * getItemCount reads its size.
     */
    public void updateList(List<ApmDataObject> apmList) {
        this.apmList = apmList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the default, so every row has the same view type and onCreateViewHolder
        // ignores viewType.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public ApmInstanceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the adapter's context rather than the parent's. attachToRoot is false so
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.apm_monitor_list, parent, false);
        return new ApmInstanceViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ApmInstanceViewHolder holder, int position) {

        ApmDataObject item = apmList.get(position);
        // Read on every bind with a default of false, so a missing preference hides the actions
        // icon, and a changed preference applies as rows rebind.
        boolean addpermission = ZPreferenceUtil.INSTANCE.readValueFromPreferences(context, constants.addpermission, false);

        // State codes of the APM item; unknown codes leave the icon unchanged
        switch (item.getState()) {
            case 1:
                holder.status.setImageResource(R.drawable.ic_up_icon);
                break;
            case 0:
                holder.status.setImageResource(R.drawable.ic_down_icon);
                break;
            case 2:
                holder.status.setImageResource(R.drawable.ic_trouble_icon);
                break;
            case 3:
                holder.status.setImageResource(R.drawable.ic_critical_icon);
                break;
            case 7:
                holder.status.setImageResource(R.drawable.ic_maintenance_icon);
                break;
            case 5:
                holder.status.setImageResource(R.drawable.ic_suspended_icon);
                break;
            case 9:
                holder.status.setImageResource(R.drawable.ic_discovery_in_progress_icon);
                break;
            case 10:
                holder.status.setImageResource(R.drawable.ic_configuration_error_icon);
                break;
        }
        View menuView = holder.actions;
        // The tag is the application id for both row kinds, while the menu actions below send the
        // instance id for instance rows.
        menuView.setTag(item.getApplication_id());
        if (item.isApplication()) {
            holder.name.setText(item.getAppName());

            // The format string receives the host count first, then the instance count.
            holder.subText.setText(String.format(context.getString(R.string.hosts_and_instance_count),item.getHost_count(),item.getInstance_count()));

            // One popup is built per bind and reused by every tap on this row until the holder is
            // rebound.
            PopupMenu popup = new PopupMenu(getContext(), menuView);
            popup.getMenuInflater().inflate(R.menu.apm_monitor_menu, popup.getMenu());
            Menu menu = popup.getMenu();
            // With permission, an application row offers delete plus either activate (state 5) or
            // suspend, and all instance items are hidden. Items not touched here, such as pollnow,
            // keep the menu resource's visibility.
            if (addpermission) {
                menu.findItem(R.id.delete_application).setVisible(true);
                // state 5: suspended
                if ((item.getState() == 5)) {
                    menu.findItem(R.id.activate_application).setVisible(true);
                    menu.findItem(R.id.suspend_instances).setVisible(false);
                    menu.findItem(R.id.delete_instances).setVisible(false);
                    menu.findItem(R.id.suspend_application).setVisible(false);
                    menu.findItem(R.id.activate_instances).setVisible(false);
                } else {
                    menu.findItem(R.id.suspend_application).setVisible(true);
                    menu.findItem(R.id.suspend_instances).setVisible(false);
                    menu.findItem(R.id.delete_instances).setVisible(false);
                    menu.findItem(R.id.activate_application).setVisible(false);
                    menu.findItem(R.id.activate_instances).setVisible(false);
                }
                menuView.setVisibility(View.VISIBLE);
            } else {

                // INVISIBLE keeps the icon's layout space, unlike GONE.
                menuView.setVisibility(View.INVISIBLE);
            }

            menuView.setOnClickListener(view -> {

                if (menu.size() != 0) {
                    popup.show();
                } else {
                    menu.findItem(R.id.pollnow).setVisible(true);
                }
                // The listener is installed on each tap, after show but before the user picks an
                // item. The fragment tells actions apart by the menu item id.
                popup.setOnMenuItemClickListener(
                        menuItem -> {
                            fragment.getMonitorActionCaller(item.getApplication_id(), menuItem.getItemId());
                            return false;
                        });
            });
        } else {
            holder.name.setText(item.getInstance_name());
            holder.subText.setText(item.getAppName());

            PopupMenu popup = new PopupMenu(getContext(), menuView);
            popup.getMenuInflater().inflate(R.menu.apm_monitor_menu, popup.getMenu());
            Menu menu = popup.getMenu();
            // Instance rows mirror the application case: delete_instances plus either
            // activate_instances for state 5 or suspend_instances otherwise, with all application
            // items hidden.
            if (addpermission) {
                menu.findItem(R.id.delete_instances).setVisible(true);
                // state 5: suspended
                if ((item.getState() == 5)) {
                    menu.findItem(R.id.activate_application).setVisible(false);
                    menu.findItem(R.id.delete_application).setVisible(false);
                    menu.findItem(R.id.suspend_instances).setVisible(false);
                    menu.findItem(R.id.suspend_application).setVisible(false);
                    menu.findItem(R.id.activate_instances).setVisible(true);
                } else {
                    menu.findItem(R.id.delete_application).setVisible(false);
                    menu.findItem(R.id.suspend_application).setVisible(false);
                    menu.findItem(R.id.suspend_instances).setVisible(true);
                    menu.findItem(R.id.activate_application).setVisible(false);
                    menu.findItem(R.id.activate_instances).setVisible(false);
                }
                menuView.setVisibility(View.VISIBLE);
            } else {

                menuView.setVisibility(View.INVISIBLE);
            }

            menuView.setOnClickListener(view -> {

                if (menu.size() != 0) {
                    popup.show();
                } else {
                    menu.findItem(R.id.pollnow).setVisible(true);
                }
                popup.setOnMenuItemClickListener(
                        menuItem -> {
                            // Instance rows send the instance id, not the application id stored in
                            // the tag.
                            fragment.getMonitorActionCaller(item.getInstance_id(), menuItem.getItemId());
                            return false;
                        });
            });
        }


        // Reports the bind-time position; the null check runs at tap time.
        holder.itemView.setOnClickListener(view -> {
            if (clicklistener != null)
                clicklistener.itemClicked(view, position);
        });


    }

    private Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return apmList.size();
    }

    /**
     * Caches the row's views; status is the view with id imgview and actions the one with id
     * icons.
     */
    class ApmInstanceViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView name, subText;
        ImageView actions,status;

        ApmInstanceViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            subText = itemView.findViewById(R.id.sub_text);
            status = itemView.findViewById(R.id.imgview);
            actions = itemView.findViewById(R.id.icons);
            
        }

    }



}
