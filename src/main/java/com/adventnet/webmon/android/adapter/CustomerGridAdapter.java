/*
 * Binds a list of Customer entries to rows, each showing the name, a coloured status strip and
 * monitor-count text chosen by the customer's status string. The status must be exactly "Up",
 * "Down", "Trouble" or "Critical". Any other value leaves the status views as they were last bound
 * on the recycled holder, and a null status makes the String switch throw NullPointerException.
 * Taps are forwarded, with the adapter position, to the ClickListener set through
 * setClickListener.
 */
package com.adventnet.webmon.android.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.adventnet.webmon.android.Interfaces.ClickListener;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.model.Customer;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.Site24X7Utility;

import java.util.ArrayList;

public class CustomerGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Constants constants = Constants.INSTANCE;
    Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
    private ClickListener clicklistener = null;
    private ArrayList<Customer> customers;
    private Context mContext;

    public CustomerGridAdapter(Context mcontext, ArrayList<Customer> customers) {
        mContext = mcontext;
        this.customers = customers;
    }

    public void setClickListener(ClickListener clicklistener) {
        this.clicklistener = clicklistener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customers_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        Customer customer = customers.get(position);
        // The background is reset to side_border on every bind. Calling mutate() below then gives
        // this row its own copy, so changing its colour does not recolour other rows that share
        // the drawable's state.
        myHolder.moitorStatus.setBackgroundResource(R.drawable.side_border);
        myHolder.name.setText(customer.getName());
        // The cast requires side_border to be a shape drawable (GradientDrawable).
        GradientDrawable shape = (GradientDrawable) myHolder.moitorStatus.getBackground().mutate();
        switch (customer.getStatus()) {
            case "Up":
                shape.setColor(mContext.getResources().getColor(R.color.msp_green_color));
                myHolder.countText.setVisibility(View.GONE);
                // totalCount is a string parsed on each use, so a non-numeric value throws
                // NumberFormatException. For example, with hasStatus true and "12", the row shows
                // the Monitors_up text with 12; with "0" or hasStatus false, it shows
                // noActiveMonitors.
                if (customer.getHasStatus() && Integer.parseInt(customer.getTotalCount()) != 0) {
                    myHolder.noMonDisplay.setText(String.format(mContext.getString(R.string.Monitors_up), Integer.parseInt(customer.getTotalCount())));
                } else {
                    myHolder.noMonDisplay.setText(R.string.noActiveMonitors);
                }
                break;
            // The Down, Trouble and Critical cases show the count area with a status icon and a
            // number in the status colour, followed by the total formatted with count_monitors.
            case "Down":
                shape.setColor(mContext.getResources().getColor(R.color.msp_red_color));
                myHolder.countText.setVisibility(View.VISIBLE);
                myHolder.statusImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_down_icon));
                myHolder.statusDown.setTextColor(mContext.getResources().getColor(R.color.msp_red_color));
                myHolder.statusDown.setText(String.valueOf(customer.getDownCount()));
                myHolder.noMonDisplay.setText(String.format(mContext.getString(R.string.count_monitors), Integer.parseInt(customer.getTotalCount())));
                break;
            case "Trouble":
                shape.setColor(mContext.getResources().getColor(R.color.msp_yellow_color));
                myHolder.countText.setVisibility(View.VISIBLE);
                myHolder.statusImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_trouble_icon));
                myHolder.statusDown.setTextColor(mContext.getResources().getColor(R.color.msp_yellow_color));
                myHolder.statusDown.setText(String.valueOf(customer.getTroubleCount()));
                myHolder.noMonDisplay.setText(String.format(mContext.getString(R.string.count_monitors), Integer.parseInt(customer.getTotalCount())));
                break;
            case "Critical":
                shape.setColor(mContext.getResources().getColor(R.color.msp_orange_color));
                myHolder.countText.setVisibility(View.VISIBLE);
                myHolder.statusImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_critical_icon));
                myHolder.statusDown.setTextColor(mContext.getResources().getColor(R.color.msp_orange_color));
                // Critical displays getTroubleCount() in the orange colour.
                myHolder.statusDown.setText(String.valueOf(customer.getTroubleCount()));
                myHolder.noMonDisplay.setText(String.format(mContext.getString(R.string.count_monitors), Integer.parseInt(customer.getTotalCount())));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return customers.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView name, noMonDisplay, statusDown;
        ImageView statusImage;
        private View moitorStatus, countText;
        private RelativeLayout customerLayout;

        private MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            statusImage = view.findViewById(R.id.statusImage);
            countText = view.findViewById(R.id.CountText);
            noMonDisplay = view.findViewById(R.id.noMonDisplayText);
            statusDown = view.findViewById(R.id.downMonCount);
            moitorStatus = view.findViewById(R.id.statusColor);
            customerLayout = view.findViewById(R.id.customer_list);
            // A tap forwards the view and getAdapterPosition() to the listener, and is ignored
            // when no listener is set.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clicklistener != null) {
                        clicklistener.itemClicked(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}
