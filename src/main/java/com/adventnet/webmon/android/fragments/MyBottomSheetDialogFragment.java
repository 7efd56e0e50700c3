/*
 * Shows the comments on one outage of a monitor in a bottom sheet, and lets the user add, edit and
 * delete them over the network. newInstance puts the list and the ids into the fragment's
 * arguments, and onCreate reads them back into fields. onCreateView binds the views and wires the
 * send button, while editComment and deleteComment are public entry points that take a comment and
 * start their own requests. Each request runs through a ZRequestProcessor with one of three inner
 * listeners. A listener shows the shared progress dialog while loading, and on success changes the
 * shared comments list, the header count and the adapter. onDetach hands that same list back to
 * the hosting AlarmDetailsActivity.
 */
package com.adventnet.webmon.android.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.activity.AlarmDetailsActivity;
import com.adventnet.webmon.android.adapter.CommentsListAdapter;
import com.adventnet.webmon.android.model.CommentsPOJO;
import com.adventnet.webmon.android.util.AppticsEventDetails;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.util.ZGenerateUrls;
import com.adventnet.webmon.android.util.ZRequestProcessor;
import com.adventnet.webmon.android.util.ZRequestProcessorListener;
import com.adventnet.webmon.android.util.ZUrlUtils;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zoho.apptics.analytics.AppticsScreenTracker;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBottomSheetDialogFragment extends BottomSheetDialogFragment implements Serializable  {

    public String monid = "";
    public String outage_id = "";
    /**
     * Shared by the adapter and all three listeners, which change it in place. New comments go in
     * at index 0, so the newest is first. The same object is passed to the activity in onDetach.
     */
    public List<CommentsPOJO> comments;
    public RecyclerView recyclerView;
    CommentsListAdapter adapter;
    /**
     * One field reused by every listener; each onLoading replaces it with a new dialog, and each
     * outcome dismisses whichever dialog it holds at that time.
     */
    ProgressDialog dialog;
    private ImageView save;
    private AppCompatEditText edit_view;
    private View compose_comment, edit_comment;
    private AppCompatTextView commentsCount;
    private View contentView;
    private AppCompatEditText commentAdded;
    private InputMethodManager imm;
    private ImageView commentSend;
    /**
     * fragment is set to this in onCreate and passed to every adapter; frag is set only by
     * newInstance on the instance that called it.
     */
    private MyBottomSheetDialogFragment fragment, frag;
    private FrameLayout bottomSheet;
    private LinearLayoutManager layoutManager;
    Constants constants = Constants.INSTANCE;
    MobileApiUtil mUtil=MobileApiUtil.INSTANCE;

    /**
     * The same screen name is used to start tracking in onCreate and to end it in onDestroy.
     */
    String title = constants.myBottomSheetDialog;
    AppDelegate appDelegate = AppDelegate.Companion.getInstance();
    /**
     * An instance method that builds a separate fragment. The list is cast to Serializable, so the
     * caller must pass a serializable List implementation such as ArrayList, or the cast throws
     * ClassCastException. The monitor id uses the literal key "mon_id", and onCreate must read it
     * with that same key.
     */
    public BottomSheetDialogFragment newInstance(List<CommentsPOJO> comments, String mon_id, String outage_id) {
        frag = new MyBottomSheetDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mon_id", mon_id);
        bundle.putString(constants.outage_id, outage_id);
        bundle.putSerializable(constants.comments_array, (Serializable) comments);
        frag.setArguments(bundle);
        return frag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The listener expands the sheet fully each time it is shown and stores the
        // design_bottom_sheet view. Both touch listeners pass bottomSheet to
        // BottomSheetBehavior.from, so they depend on the dialog having been shown first.
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        bottomSheetDialog.setOnShowListener(dialog -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog;
            bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return bottomSheetDialog;
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        // Screen tracking starts before super.onCreate and is closed in onDestroy.
        AppticsScreenTracker.INSTANCE.inScreen(title);
        super.onCreate(savedInstanceState);
        fragment = this;
        // getArguments() is dereferenced with no check, so the fragment must be created with an
        // arguments bundle that has these keys, as newInstance provides.
        monid = getArguments().getString("mon_id");
        outage_id = getArguments().getString(constants.outage_id);
        comments = (List<CommentsPOJO>) getArguments().getSerializable(constants.comments_array);
    }

    @Override
    public void onDetach() {
        ((AlarmDetailsActivity) Objects.requireNonNull(getActivity())).updateTextView(comments);
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.bottom_comments_layout, container, false);
        commentsCount = contentView.findViewById(R.id.commentsTextView);
        recyclerView = contentView.findViewById(R.id.action_list);
        compose_comment = contentView.findViewById(R.id.compose_comment);
        edit_comment = contentView.findViewById(R.id.edit_comment);
        // fragment was set in onCreate, which runs before onCreateView, so the adapter gets this
        // instance.
        adapter = new CommentsListAdapter(fragment, comments);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        // Exactly one comment uses the singular header; any other count, including zero, uses the
        // plural. For example, size 1 gives Comment_Header with "1", and size 3 gives
        // Comments_Header with "3".
        if (comments.size() == 1) {
            String commentsText = String.format(appDelegate.getString(R.string.Comment_Header), String.valueOf(comments.size()));
            commentsCount.setText(commentsText);
        } else {
            String commentsText = String.format(appDelegate.getString(R.string.Comments_Header), String.valueOf(comments.size()));
            commentsCount.setText(commentsText);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        commentAdded = contentView.findViewById(R.id.compose_view);
        edit_view = contentView.findViewById(R.id.edit_view);
        // Expand the sheet and keep the parent from intercepting touches while the text field is used
        edit_view.setOnTouchListener((view, event) -> {
            // The id check only passes for edit_view, because this listener is attached to nothing
            // else.
            int id = view.getId();
            if (id == R.id.edit_view) {
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                // Blocks the sheet from taking the drag while a finger is down on the field;
                // ACTION_UP below releases the block.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                int action = event.getAction();
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
            }
            // Returning false leaves the event unconsumed, so the EditText still handles focus,
            // cursor placement and scrolling.
            return false;
        });

        commentAdded.setOnTouchListener((view, event) -> {
            // The compose field only expands the sheet and blocks interception when it already
            // holds non-blank text; an empty field's touches pass through untouched.
            if (!commentAdded.getText().toString().trim().equals("")) {
                int id = view.getId();
                if (id == R.id.compose_view) {
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    int action = event.getAction();
                    switch (action & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
            }
            return false;
        });
        imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
        commentSend = contentView.findViewById(R.id.send);
        save = contentView.findViewById(R.id.save);
        commentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is trimmed before the check, so input made only of spaces counts as empty
                // and shows the Enter_comment toast.
                String comment_text = String.valueOf(commentAdded.getText()).trim();
                if (comment_text.equals(constants.emptyString)) {
                    mUtil.makeToast(Objects.requireNonNull(getActivity()), appDelegate.getString(R.string.Enter_comment), Toast.LENGTH_SHORT);
                } else if (ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
                    // The field and button stay disabled until PostComments runs; every one of its
                    // success, failure and parse-error paths turns them back on.
                    commentAdded.setEnabled(false);
                    commentSend.setEnabled(false);
                    ZRequestProcessor processor = new ZRequestProcessor(getActivity(), Request.Method.POST);
                    processor.setListener(new PostComments());
                    // JSONObject.quote escapes quotes and backslashes. For example, typing He said
                    // "hi" produces {"reason": "He said \"hi\""}.
                    String json_param = "{" + "\"reason\": " + JSONObject.quote(comment_text) + "}";
                    processor.setJsonParams(json_param);
                    // The monitor and outage ids go into the URL; the body holds only the text.
                    processor.execute(ZGenerateUrls.INSTANCE.postComments(monid, outage_id), "API_POST_COMMENTS");

                } else {
                    mUtil.snackbarMessage(getActivity(), Objects.requireNonNull(getActivity()).getString(R.string.no_network));
                }
            }
        });

        return contentView;
    }

    /**
     * Sends a DELETE with the comment's id in the URL; the list is changed only after
     * DeleteComment gets a success response.
     */
    public void deleteComment(CommentsPOJO com) {
        if (ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
            ZRequestProcessor processor = new ZRequestProcessor(getActivity(), Request.Method.DELETE);
            processor.setListener(new DeleteComment(com));
            processor.execute(ZGenerateUrls.INSTANCE.deleteComment(monid, outage_id, com.getId()), "API_DELETE_COMMENT");
        } else {
            mUtil.snackbarMessage(getActivity(), Objects.requireNonNull(getActivity()).getString(R.string.no_network));
        }
    }

    public void editComment(final CommentsPOJO com, final int position) {
        // Puts the edited row at the top of the list with no offset, so it stays visible above the
        // keyboard.
        layoutManager.scrollToPositionWithOffset(position, 0);
        compose_comment.setVisibility(View.GONE);
        edit_comment.setVisibility(View.VISIBLE);
        // Clearing and then appending leaves the cursor at the end of the old text.
        edit_view.getText().clear();
        edit_view.append(com.getComment());
        edit_view.requestFocus();
        try {
            // If the input method is already accepting text, the keyboard is shown for edit_view;
            // otherwise toggleSoftInput is used to bring it up.
            if (imm.isAcceptingText()) {
                imm.showSoftInput(edit_view, 0);
            } else {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
        // Each call replaces the save listener, so only the most recent com and position are
        // saved.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment_text = String.valueOf(edit_view.getText()).trim();
                if (comment_text.equals(constants.emptyString)) {
                    mUtil.snackbarMessage(getActivity(), appDelegate.getString(R.string.Empty_comment_Error));
                } else {
                    // The item's text is changed only while the request is built; on success the
                    // list slot is replaced with the server's copy.
                    String previous_text = com.getComment();
                    com.setComment(comment_text);
                    // The compose bar stays hidden here; the EditComment listener shows it again
                    // when the request finishes, whatever the outcome.
                    edit_comment.setVisibility(View.GONE);
                    edit_view.setText(constants.emptyString);
                    imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
                    fragment.saveComment(com, position);
                    com.setComment(previous_text);
                }
            }
        });
    }

    /**
     * Sends a PUT whose body holds both the comment id and the new text; unlike delete, the URL
     * has only the monitor and outage ids.
     */
    public void saveComment(CommentsPOJO com, int position) {
        if (ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
            ZRequestProcessor processor = new ZRequestProcessor(getActivity(), Request.Method.PUT);
            processor.setListener(new EditComment(position, com, getActivity()));
            String comment_text = String.valueOf(com.getComment().trim());
            // Both values are escaped with JSONObject.quote. For example, id 7 and text ok give
            // {"comment_id": "7", "reason": "ok"}.
            String json_param = "{" + "\"comment_id\": " + JSONObject.quote(com.getId()) + ", \"reason\": " + JSONObject.quote(comment_text) + "}";
            processor.setJsonParams(json_param);
            processor.execute(ZGenerateUrls.INSTANCE.editComment(monid, outage_id), "API_UPDATE_COMMENT");
        } else {
            mUtil.snackbarMessage(getActivity(), getActivity().getString(R.string.no_network));
        }
    }

    /**
     * Expects {"data":{"comment_details":{"comments_array":[...]}}}. If any level is missing it
     * throws JSONException, which the success handlers catch and treat like a failed request.
     */
    public JSONArray getComments(String response) throws JSONException {
        JSONObject details = new JSONObject(response);
        JSONObject comment_details = details.getJSONObject("data").getJSONObject("comment_details");
        return comment_details.getJSONArray("comments_array");
    }

    @Override
    public void onDestroy(){
        AppticsScreenTracker.INSTANCE.endUniqueScreen(title);
        super.onDestroy();
    }

    private class PostComments implements ZRequestProcessorListener {
        /**
         * Shadows the outer field, but it refers to the same Constants.INSTANCE.
         */
        Constants constants = Constants.INSTANCE;

        @Override
        public void onLoading() {
            // The dialog cannot be cancelled, so the sheet stays blocked until a success or error
            // callback dismisses it. Those callbacks check for null in case onLoading never ran.
            dialog = new ProgressDialog(getContext());
            dialog.setCancelable(false);
            dialog.setMessage(appDelegate.getString(R.string.loading));
            dialog.show();
        }

        @Override
        public void onSuccess(String response) {
            try {
                // The array is parsed before the status check, so a response without it goes to
                // the catch block even if the status would pass.
                JSONArray array = getComments(response);
                JSONObject messageStatus = new JSONObject(response);
                if (ZUrlUtils.INSTANCE.checkMessage(messageStatus)) {
                    // The new comment is taken from index 0 of the server's array, which matches
                    // inserting it at index 0 of the local list.
                    JSONObject object = array.getJSONObject(0);
                    if (dialog != null) dialog.dismiss();
                    mUtil.makeToast(Objects.requireNonNull(getActivity()), appDelegate.getString(R.string.Comment_Added), Toast.LENGTH_SHORT);
                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Alarm_Comment_Added);
                    CommentsPOJO addCom = new CommentsPOJO();
                    addCom.setName(object.getString(constants.updated_by));
                    addCom.setId(object.getString(constants.comment_id));
                    addCom.setComment(object.getString("reason"));
                    addCom.setDate(object.optString(constants.comment_time));
                    // optString returns "" for a missing key. Equal update and comment times mean
                    // the comment was never edited; if both are missing, "" equals "" and the flag
                    // is also false.
                    if (object.optString(constants.updated_time).equals(addCom.getDate())) {
                        addCom.setEditedFlag(false);
                    } else {
                        addCom.setEditedFlag(true);
                    }
                    // With one existing comment, the list grows to 2 and the header switches to
                    // the plural form.
                    comments.add(0, addCom);
                    if (comments.size() == 1) {
                        String commentsText = String.format(appDelegate.getString(R.string.Comment_Header), String.valueOf(comments.size()));
                        commentsCount.setText(commentsText);
                    } else {
                        String commentsText = String.format(appDelegate.getString(R.string.Comments_Header), String.valueOf(comments.size()));
                        commentsCount.setText(commentsText);
                    }
                    commentAdded.setText(constants.emptyString);
                    // A new adapter is set instead of notifying the old one, so the whole list is
                    // rebound.
                    recyclerView.setAdapter(new CommentsListAdapter(fragment, comments));
                    recyclerView.invalidate();
                    commentAdded.setEnabled(true);
                    commentSend.setEnabled(true);
                } else {
                    if (dialog != null) dialog.dismiss();
                    commentAdded.setEnabled(true);
                    commentSend.setEnabled(true);
                }

            } catch (JSONException e) {
                Log.d("Exception", e.getMessage());
                if (dialog != null) dialog.dismiss();
                commentAdded.setEnabled(true);
                commentSend.setEnabled(true);
            }
        }

        @Override
        public void onNetworkResponse(NetworkResponse networkResponse) {

        }

        @Override
        public void onError(String response) {

            if (dialog != null) dialog.dismiss();
            mUtil.makeToast(Objects.requireNonNull(getActivity()), appDelegate.getString(R.string.Please_enter_valid_comment), Toast.LENGTH_SHORT);
            // An error clears the typed text; a failed status in onSuccess keeps it.
            commentAdded.setText(constants.emptyString);

            commentAdded.setEnabled(true);
            commentSend.setEnabled(true);
        }

    }

    private class EditComment implements ZRequestProcessorListener {
        /**
         * com starts as the edited list item and is replaced by the parsed server copy on success.
         */
        CommentsPOJO com;
        int position;
        Context mContext;

        EditComment(int pos, CommentsPOJO c, Context context) {
            position = pos;
            com = c;
            mContext = context;
        }

        @Override
        public void onLoading() {
            dialog = new ProgressDialog(contentView.getContext());
            dialog.setCancelable(false);
            dialog.setMessage(appDelegate.getString(R.string.loading));
            dialog.show();
        }

        @Override
        public void onSuccess(String response) {
            try {
                JSONArray array = getComments(response);
                JSONObject messageStatus = new JSONObject(response);
                if (ZUrlUtils.INSTANCE.checkMessage(messageStatus)) {
                    // The server's array is read at the same index as the local list, so this
                    // relies on both being in the same order. For example, editing the third row
                    // reads array element 2.
                    JSONObject object = array.getJSONObject(position);
                    com = new CommentsPOJO();
                    com.setName(object.getString(constants.updated_by));
                    com.setId(object.getString(constants.comment_id));
                    com.setComment(object.getString("reason"));
                    com.setDate(object.optString(constants.comment_time));
                    // The success toast and analytics event fire only when the update time differs
                    // from the comment time, that is, when the server marks the comment as edited.
                    if (object.optString(constants.updated_time).equals(com.getDate())) {
                        com.setEditedFlag(false);

                    } else {
                        com.setEditedFlag(true);
                        mUtil.makeToast(Objects.requireNonNull(getActivity()), appDelegate.getString(R.string.Comment_Added_success), Toast.LENGTH_SHORT);
                        AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Alarm_Comment_Edited);
                    }
                    if (dialog != null) dialog.dismiss();
                    compose_comment.setVisibility(View.VISIBLE);
                    // Puts the new object into the list slot; the item that was edited is no
                    // longer in the list after this.
                    comments.set(position, com);
                    recyclerView.setAdapter(new CommentsListAdapter(fragment, comments));
                    recyclerView.invalidate();
                } else {
                    if (dialog != null) dialog.dismiss();
                    // Every outcome of this listener shows the compose bar again, undoing the
                    // change made by the save handler.
                    compose_comment.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                Log.d("Exception", e.getMessage());
                if (dialog != null) dialog.dismiss();
                compose_comment.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onNetworkResponse(NetworkResponse networkResponse) {

        }

        @Override
        public void onError(String response) {
            if (dialog != null) dialog.dismiss();
            mUtil.makeToast(Objects.requireNonNull(getActivity()), appDelegate.getString(R.string.Error_comment_update), Toast.LENGTH_SHORT);
            compose_comment.setVisibility(View.VISIBLE);
        }

    }

    private class DeleteComment implements ZRequestProcessorListener {
        /**
         * The object to remove on success; deleteComment receives it from its caller.
         */
        CommentsPOJO com;

        public DeleteComment(CommentsPOJO comment) {
            com = comment;
        }

        @Override
        public void onLoading() {
            dialog = new ProgressDialog(contentView.getContext());
            dialog.setCancelable(false);
            dialog.setMessage(Objects.requireNonNull(getActivity()).getString(R.string.loading));
            dialog.show();
        }

        @Override
        public void onSuccess(String response) {
            // List.remove(Object) removes the first element that equals com, as decided by
            // CommentsPOJO's equals.
            comments.remove(com);
            // Going from 2 comments to 1 switches to the singular header; 0 or 2 or more use the
            // plural.
            if (comments.size() == 1) {
                String commentsText = String.format(Objects.requireNonNull(getActivity()).getString(R.string.Comment_Header), String.valueOf(comments.size()));
                commentsCount.setText(commentsText);
            } else {
                String commentsText = String.format(Objects.requireNonNull(getActivity()).getString(R.string.Comments_Header), String.valueOf(comments.size()));
                commentsCount.setText(commentsText);
            }
            recyclerView.setAdapter(new CommentsListAdapter(fragment, comments));
            recyclerView.invalidate();
            // Deleting the last comment closes the sheet, which leads to onDetach passing the
            // empty list to the activity.
            if (comments.size() == 0) {
                fragment.dismiss();
            }
            if (dialog != null) dialog.dismiss();
            mUtil.makeToast(Objects.requireNonNull(getActivity()), appDelegate.getString(R.string.Comment_Deleted_success), Toast.LENGTH_SHORT);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Alarm_Comment_Deleted);
        }

        @Override
        public void onNetworkResponse(NetworkResponse networkResponse) {

        }

        @Override
        public void onError(String response) {
            if (dialog != null) dialog.dismiss();
            // On error the list, header and adapter stay as they were; only the dialog is
            // dismissed and a general error toast is shown.
            mUtil.makeToast(Objects.requireNonNull(getActivity()), appDelegate.getString(R.string.some_error), Toast.LENGTH_SHORT);
        }

    }

}
