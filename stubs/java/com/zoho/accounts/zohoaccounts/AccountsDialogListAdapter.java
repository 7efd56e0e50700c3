// Stand-in for com.zoho.accounts.zohoaccounts.AccountsDialogListAdapter (outside sign-in SDK, not served): the account chooser's list, one row per stored user (name over email); a tap hands the user to the listener.
package com.zoho.accounts.zohoaccounts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AccountsDialogListAdapter extends RecyclerView.Adapter<AccountsDialogListAdapter.Holder> {

    public interface OnAccountClickedListener {
        void onAccountClicked(UserData userData);

        void onTokenError(IAMErrorCodes errorCode);
    }

    private final Context context;
    private final ArrayList<UserData> users;
    private final OnAccountClickedListener listener;

    public AccountsDialogListAdapter(Context context, ArrayList<UserData> users, OnAccountClickedListener listener) {
        this.context = context;
        this.users = users != null ? users : new ArrayList<UserData>();
        this.listener = listener;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView email;

        Holder(LinearLayout row, TextView name, TextView email) {
            super(row);
            this.name = name;
            this.email = email;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(context);
        TextView email = new TextView(context);
        row.addView(name);
        row.addView(email);
        return new Holder(row, name, email);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final UserData user = users.get(position);
        holder.name.setText(user.getDisplayName());
        holder.email.setText(user.getEmail());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (IAMOAuth2SDK.getInstance(context).getUser(user.getZuid()) == null) {
                    listener.onTokenError(IAMErrorCodes.no_user);
                } else {
                    listener.onAccountClicked(user);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
