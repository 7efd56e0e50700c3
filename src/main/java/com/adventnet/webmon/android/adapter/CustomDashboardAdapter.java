/*
 * Binds a list of Dashboard entries into dashboard_list rows showing name, description, updater
 * and the updater's picture. The constructor keeps the caller's list and reads colours once, and
 * binding then reads both on each call. Holder attaches one click listener per row view, which
 * forwards the row's current adapter position to the ClickListener set through setClickListener.
 * When no zuid is available, binding cancels any pending picture load so recycled rows show no
 * image.
 */
package com.adventnet.webmon.android.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.Interfaces.ClickListener;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.model.Dashboard;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.ZGenerateUrls;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Adapter for the custom dashboard list. Each name gets a colour from R.array.mixed_colors, and
 * the updater's image is loaded when a zuid is present.
 */
public class CustomDashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stays null until setClickListener runs, and row clicks are dropped while it is null.
     */
    private ClickListener clicklistener = null;
    private ArrayList<Dashboard> dashboardList;
    private Context mContext;
    /**
     * Read once in the constructor from application resources, so every bind reuses the same
     * array.
     */
    int[] colors;
    Constants constants = Constants.INSTANCE;
    private AppDelegate appDelegate = AppDelegate.Companion.getInstance();


    public CustomDashboardAdapter(Context context, ArrayList<Dashboard> dashboardList) {
        mContext = context;
        this.dashboardList = dashboardList;
        // Uses the application instance rather than the passed context, so the colours do not
        // depend on mContext being non-null.
        colors = AppDelegate.Companion.getInstance().getResources().getIntArray(R.array.mixed_colors);
    }

    public void setClickListener(ClickListener clicklistener) {
        this.clicklistener = clicklistener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_list, parent, false);
        // The click listener is set here, once per created view, rather than on every bind.
        return (new Holder(view));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderOld, int position) {
        Dashboard dashboard = dashboardList.get(position);
        Holder holder = (Holder) holderOld;
        holder.name.setText(dashboard.getName());
        // Colours repeat every six rows, for example position 7 uses colors[1]. mixed_colors must
        // hold at least six entries.
        holder.name.setTextColor(colors[(position%6)]);
        holder.description.setText(dashboard.getDescription());
        holder.updatedBy.setText(dashboard.getUpdatedBy());
        // The URL is built from the zuid before the check below, even when the image is not
        // loaded.
        String imagePath = ZGenerateUrls.INSTANCE.getTechnicianImage(dashboard.getZuid());
        // An empty zuid skips the image load entirely. getZuid must not be null, or equals throws
        // here.
        if (!dashboard.getZuid().equals(constants.emptyString) && mContext != null) {
            try {
                // Glide failures fall back to ic_user_white. Exceptions thrown while setting up
                // the request are only logged.
                Glide.with(mContext).load(imagePath).error(R.drawable.ic_user_white).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).transform(new AssignTechnicianAdapter.CircleTransform(mContext)).into(holder.image);
            } catch (Exception e) {
                Log.d("Exception", e.getMessage());
            }
        } else {
            // A recycled row may still have a Glide request from an earlier row, so clearing it
            // stops that picture from arriving later in this row.
            Glide.with(holder.image).clear(holder.image);
            // Blanks whatever picture the previous row left in this view.
            holder.image.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return dashboardList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        AppCompatTextView name, description, updatedBy;
        ImageView image;

        private Holder(View grid) {
            super(grid);
            name = grid.findViewById(R.id.name);
            description = grid.findViewById(R.id.description);
            updatedBy = grid.findViewById(R.id.updated_by);
            image = grid.findViewById(R.id.image);
            grid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clicklistener != null) {
                        // The position is read at click time and can be RecyclerView.NO_POSITION
                        // (-1) if the row was just removed; it is passed on unchanged.
                        clicklistener.itemClicked(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}
