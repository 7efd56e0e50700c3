/*
 * Lists customers in a RecyclerView, showing each name with the customer's user id in the
 * secondary text line. Taps on any row are forwarded to an optional ClickListener with the row's
 * adapter position. The count text and status colour views are hidden once when each holder is
 * created, because binding never shows them.
 */
package com.adventnet.webmon.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.adventnet.webmon.android.Interfaces.ClickListener;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.model.Customer;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.Site24X7Utility;

import java.util.ArrayList;

public class BuTeamsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Stays null until setClickListener is called, and taps are ignored until then.
     */
    private ClickListener clicklistener = null;
    private ArrayList<Customer> customers;
    Constants cts = Constants.INSTANCE;
    Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;

    public void setClickListener(ClickListener clickListener) {
        this.clicklistener = clickListener;
    }

    public BuTeamsAdapter(Context mcontext, ArrayList<Customer> customers) {
        this.mContext = mcontext;
        this.customers = customers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customers_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BuTeamsAdapter.MyViewHolder myholder = (BuTeamsAdapter.MyViewHolder) holder;
        Customer customer = customers.get(position);
        myholder.name.setText(customer.getName());
        // The user id is shown in the view named noMonDisplay.
        String status = customer.getUserId();
        myholder.noMonDisplay.setText(status);
        // Re-enabled on every bind so a recycled row is always tappable.
        myholder.customerLayout.setEnabled(true);
        myholder.customerLayout.setClickable(true);
    }

    @Override
    public int getItemCount() {
        return customers.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView name;
        private AppCompatTextView noMonDisplay;
        ImageView statusImage;
        private View moitorStatus, countText;
        private LinearLayout linearLayoutParent;
        private RelativeLayout customerLayout;

        /**
         * Views are looked up once per holder and the rounded ripple background is applied here,
         * so each recycled row keeps the same styling.
         */
        private MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            statusImage = view.findViewById(R.id.statusImage);
            countText = view.findViewById(R.id.CountText);
            linearLayoutParent = view.findViewById(R.id.linearLayoutParent);
            linearLayoutParent.setBackgroundResource(R.drawable.ripple_effect_roundedcorners);
            countText.setVisibility(View.GONE);
            noMonDisplay = view.findViewById(R.id.noMonDisplayText);
            moitorStatus = view.findViewById(R.id.statusColor);
            moitorStatus.setVisibility(View.GONE);
            customerLayout = view.findViewById(R.id.customer_list);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clicklistener != null) {
                        // The position is passed as-is; getAdapterPosition returns NO_POSITION
                        // (-1) while the item is being removed or before a pending layout
                        // completes.
                        clicklistener.itemClicked(view, getAdapterPosition());
                    }
                }
            });
        }
    }
}
