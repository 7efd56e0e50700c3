/*
 * Displays a list of comments inside a bottom-sheet fragment, one row per comment, with the
 * author's name, the text, a relative date, and a grey edited tag when the comment is flagged as
 * edited. A long press on a row opens a popup menu offering Copy, Edit and Delete. The menu hides
 * or shows items depending on whether the comment's zuid matches the stored user's zuid, and on
 * the stored role and MSP settings. Edit and Delete are passed back to the fragment, and Edit also
 * highlights the row through selected_position. The context is captured in onCreateViewHolder, so
 * binding and the popup menu both depend on a holder having been created first.
 */
package com.adventnet.webmon.android.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.adventnet.webmon.android.Interfaces.ClickListener;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.fragments.MyBottomSheetDialogFragment;
import com.adventnet.webmon.android.model.CommentsPOJO;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.util.ZPreferenceUtil;

import java.text.ParseException;
import java.util.List;
import java.util.Objects;

public class CommentsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Constants constants = Constants.INSTANCE;
    private List<CommentsPOJO> comments;
    private Context mContext;
    /**
     * Position of the highlighted row, or -1 when no row is highlighted. It is set only when Edit
     * is chosen, and every bind compares against it.
     */
    private int selected_position = -1;
    private ClickListener clicklistener = null;
    MyBottomSheetDialogFragment fragment;

    public void setClickListener(ClickListener clicklistener) {
        this.clicklistener = clicklistener;
    }

    public CommentsListAdapter(MyBottomSheetDialogFragment fragment, List<CommentsPOJO> comments) {
        this.fragment = fragment;
        this.comments = comments;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.comments_list, parent, false);
        // Stored for onBindViewHolder and showPopupMenu, which read mContext rather than the
        // holder's context.
        mContext = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder holderNew = (MyViewHolder) holder;
        final CommentsPOJO com = comments.get(position);
        // The edited tag is appended to the comment text, so the grey span below covers only the
        // tag's own characters. For example, comment "Hi" with a 9-character tag gives a length of
        // 11, and the span runs from index 2 to 11.
        SpannableString spannable = new SpannableString(com.getComment() + mContext.getString(R.string.edited_tag));
        spannable.setSpan(new ForegroundColorSpan(Color.GRAY), spannable.length() - mContext.getString(R.string.edited_tag).length(), spannable.length(), 0);
        holderNew.comment.setText(com.getComment());
        holderNew.name.setText(com.getName());
        // The plain text set above is replaced by the tagged spannable only when the edited flag
        // is true.
        if(com.getEditedFlag()) {
            holderNew.comment.setText(spannable);
        }
        // Both background colours are set explicitly because holders are recycled; otherwise a
        // reused row could keep the highlight from another position.
        if (selected_position == position) {
            holder.itemView.setBackgroundColor(Color.parseColor("#f1f5f8"));
        }
        if (selected_position != position) {
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        try{
            String relativedate = ZGeneralUtils.INSTANCE.relativeTimeFromDate(mContext, com.getDate());
            holderNew.date.setText(relativedate);
        }catch (ParseException e){
            holderNew.date.setText("");
            Log.d("Exception",e.getMessage());
        }
        holderNew.commentsList.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A comment with a null zuid, or one equal to the stored user's zuid, counts as
                // the user's own and gets the full menu (flag true). Only a comment with a
                // different, non-null zuid gets the restricted menu.
                if (com.getZuid()!=null && !com.getZuid().equals(ZPreferenceUtil.INSTANCE.getZuid(mContext))) {
                    showPopupMenu(holderNew, com, position, false);
                }else {
                    showPopupMenu(holderNew, com, position, true);
                }
                // Returning true consumes the long press.
                return true;
            }
        });


    }

    /**
     * Items are hidden by index (1 and 2), so this depends on the order in comments_action_menu;
     * item 0 is never changed. For someone else's comment, item 1 is always hidden, and item 2
     * stays visible only for role "1" or "2" when the user is not an MSP user.
     */
    private void showPopupMenu(final MyViewHolder holderNew, final CommentsPOJO com, final int position, boolean removeFalg) {
        String role_id = ZPreferenceUtil.INSTANCE.getRole_id(mContext);
        PopupMenu popupMenu = new PopupMenu(mContext, holderNew.name);
        popupMenu.getMenuInflater().inflate(R.menu.comments_action_menu, popupMenu.getMenu());
        if (!removeFalg) {
            popupMenu.getMenu().getItem(1).setVisible(false);
            if (role_id.equals("1") || role_id.equals("2")) {
                if (ZPreferenceUtil.INSTANCE.isMSPUser(mContext)) {
                    popupMenu.getMenu().getItem(2).setVisible(false);
                }
            } else {
                popupMenu.getMenu().getItem(2).setVisible(false);
            }
        } else {
            popupMenu.getMenu().getItem(1).setVisible(true);
            popupMenu.getMenu().getItem(2).setVisible(true);
        }
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Actions are matched on the condensed title strings, not on item ids, so the menu
                // resource must use exactly "Copy", "Edit" and "Delete".
                if (item.getTitleCondensed().equals("Copy")) {
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        clipboard.setText(com.getComment());
                    }
                    // requireNonNull throws if the fragment is no longer attached to an activity
                    // when Copy is chosen.
                    MobileApiUtil.INSTANCE.makeToast(Objects.requireNonNull(fragment.getActivity()), mContext.getString(R.string.copy_to_clipboard), Toast.LENGTH_SHORT);
                }
                if (item.getTitleCondensed().equals("Edit")) {
                    // The old highlighted row is refreshed first so it repaints white. The new
                    // position is then refreshed so it repaints in the highlight colour.
                    notifyItemChanged(selected_position);
                    selected_position = position;
                    notifyItemChanged(selected_position);
                    fragment.editComment(com,position);
                } else if (item.getTitleCondensed().equals("Delete")) {

                    // The fragment deletes the comment only on the positive button; the negative
                    // button just dismisses the dialog.
                    new AlertDialog.Builder(mContext,R.style.MyPopupMenu)
                            .setTitle(mContext.getString(R.string.Delete))
                            .setMessage(mContext.getString(R.string.delete_comment_confirmation))
                            .setPositiveButton(android.R.string.yes, (dialog, whichButton) -> {
                                fragment.deleteComment(com);
                            })
                            .setNegativeButton(android.R.string.no, (dialogInterface, i) -> {


                            }).show();
                }
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Caches the row's views once per inflated item.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView name, comment, date;
        private ImageView save;
        private RelativeLayout commentsList;
        private LinearLayout editModeLayout;
        private AppCompatEditText commentEdited;

        private MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            comment = view.findViewById(R.id.comment);
            date = view.findViewById(R.id.date);
            save = view.findViewById(R.id.save);
            commentsList = view.findViewById(R.id.commentsList);
            editModeLayout = view.findViewById(R.id.editMode);
            commentEdited = view.findViewById(R.id.commentEditText);
            // A long press on the root view forwards the current adapter position to the external
            // listener. It returns false when no listener is set, so the event is not consumed.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (clicklistener != null) {
                        clicklistener.itemClicked(v, getAdapterPosition());
                        return true;
                    }
                    return false;
                }
            });
        }

    }
}
