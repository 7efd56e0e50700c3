/*
 * Shows technicians in a RecyclerView with a name, a role label and a round avatar, and lets a tap
 * assign that technician to a monitor's alarm or clear its assignee. Binding marks the current
 * assignee (tec_id) in red. A tap first dismisses the host's dialog, then either sends an assign
 * or clear request through ZRequestProcessor or shows an "already assigned" snackbar. The
 * AlarmTechnician listener shows and hides progress on the host, either AlarmDetailsActivity or
 * the Alarms page of NavigationDrawerBaseActivity, and refreshes alarms on success.
 * CircleTransform crops avatars for Glide.
 */
package com.adventnet.webmon.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.activity.AlarmDetailsActivity;
import com.adventnet.webmon.android.activity.AlarmsActivity;
import com.adventnet.webmon.android.activity.NavigationDrawerBaseActivity;
import com.adventnet.webmon.android.fragments.AlarmDetailsInterior;
import com.adventnet.webmon.android.fragments.Alarms;
import com.adventnet.webmon.android.fragments.FragmentUtility;
import com.adventnet.webmon.android.model.AssignTechnician;
import com.adventnet.webmon.android.util.AppticsEventDetails;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.util.ZGenerateUrls;
import com.adventnet.webmon.android.util.ZPreferenceUtil;
import com.adventnet.webmon.android.util.ZRequestProcessor;
import com.adventnet.webmon.android.util.ZRequestProcessorListener;
import com.android.volley.NetworkResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.security.MessageDigest;
import java.util.List;

public class AssignTechnicianAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private Activity activity;
    private List<AssignTechnician> assignList;
    /**
     * action only gates the "assigned" Apptics event; tec_id is the zuid of the current assignee
     * and is compared against each row's zuid.
     */
    private String action, monid, tec_id;
    Constants cts = Constants.INSTANCE;
    private int lastPosition = -1;
    /**
     * Reassigned from popUpHomePage each time it is needed, by both the click handler and
     * AlarmTechnician.
     */
    public FragmentUtility currentPage;
    private MobileApiUtil mUtil =MobileApiUtil.INSTANCE;


    /**
     * Sets action to the empty string, so a successful assignment made through this adapter sends
     * no Alarm_Technician_Assigned event.
     */
    public AssignTechnicianAdapter(Context mContext, List<AssignTechnician> list, String monitorID, String technicianId) {
        action = cts.emptyString;
        this.mContext = mContext;
        this.assignList = list;
        this.monid = monitorID;
        this.tec_id = technicianId;
    }
    /**
     * Keeps action as given; a null or empty action also suppresses the assigned event in
     * AlarmTechnician.onSuccess.
     */
    public AssignTechnicianAdapter(Context mContext, List<AssignTechnician> list, String monitorID, String technicianId,String action) {
        this.mContext = mContext;
        this.assignList = list;
        this.monid = monitorID;
        this.tec_id = technicianId;
        this.action = action;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.assign_technician_card, viewGroup, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MyViewHolder.
        MyViewHolder viewHolder = (MyViewHolder) holder;
        final AssignTechnician list = assignList.get(position);
        final String name = list.getDisplay_name();
        viewHolder.name.setText(name);
        final int role = list.getUser_role();
        // Reset to VISIBLE first, because a recycled view may still carry GONE from an earlier row
        // with an unknown role.
        viewHolder.title.setVisibility(View.VISIBLE);
        // Roles 1, 2 and 3 get a label; any other value, including -1 which the click handler
        // treats as "clear assignee", hides it.
        if (role == 1) {
            viewHolder.title.setText(R.string.Super_Admin);
        } else if (role == 2){
            viewHolder.title.setText(R.string.Admin);
        } else if (role == 3){
            viewHolder.title.setText(R.string.Operator);
        } else {
            viewHolder.title.setVisibility(View.GONE);
        }
        ZGenerateUrls generateURL =ZGenerateUrls.INSTANCE;
        final String url = generateURL.getTechnicianImage(list.getZuid());
        final String zuid = list.getZuid();
        // An empty zuid is never highlighted, even when tec_id is also empty; both branches set a
        // colour so a recycled row does not stay red.
        if (!(zuid.equals(cts.emptyString)) && zuid.equals(tec_id)) {
            viewHolder.name.setTextColor(Color.RED);

        } else {
            viewHolder.name.setTextColor(Color.BLACK);

        }
        // The avatar is loaded only for a non-empty zuid and a non-null context; an
        // IllegalArgumentException from Glide is logged instead of failing the bind.
        if (!(zuid.equals(cts.emptyString))  && mContext != null) {
            try {
                Glide.with(mContext).load(url)
                        .placeholder(R.drawable.ic_user_white)
                        .error(R.drawable.ic_user_white)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .transform(new CircleTransform(mContext))
                        .into(viewHolder.pic);
            } catch (IllegalArgumentException e) {
                Log.d("Exception", e.getMessage());
            }
        } else {
            viewHolder.pic.setImageResource(R.drawable.ic_user_white);
        }


        viewHolder.linlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler expects mContext to be one of the three host types; any other
                // context is cast to NavigationDrawerBaseActivity to reach its Alarms page.
                if (mContext instanceof AlarmDetailsActivity) {
                    ((AlarmDetailsActivity) mContext).dismissDialog();
                } else if (mContext instanceof AlarmsActivity) {
                    ((AlarmsActivity) mContext).dismissDialog();
                } else {
                    currentPage = (FragmentUtility)((NavigationDrawerBaseActivity) mContext).popUpHomePage(Alarms.class);
                    ((Alarms) currentPage).dismissDialog();
                }

                // Three outcomes: a different zuid with role -1 clears the assignee, a different
                // zuid otherwise assigns it, and the same zuid shows a snackbar. With tec_id ""
                // and a row zuid "", the zuids match but the inner check fails, so only the dialog
                // is dismissed.
                if (!zuid.equals(tec_id)) {
                    if (role == -1) {
                        clearAssignee(mContext, monid);
                    } else {
                        assignTechnician(mContext, monid, zuid);
                    }
                } else {
                    if (!(zuid.equals(cts.emptyString)) && zuid.equals(tec_id)) {
                        // The row's display name is formatted into the Technician_Already_Assigned
                        // string.
                        String element = String.format(mContext.getString(R.string.Technician_Already_Assigned),name);
                        if( mContext instanceof NavigationDrawerBaseActivity) {
                            mUtil.snackbarMessage((NavigationDrawerBaseActivity) mContext,element);
                        } else if( mContext instanceof AlarmDetailsActivity) {
                            mUtil.snackbarMessage((AlarmDetailsActivity) mContext,element);
                        } else if( mContext instanceof AlarmsActivity) {
                            mUtil.snackbarMessage((AlarmsActivity) mContext,element);
                        }
                    }
                }
            }
        });
    }

    /**
     * When online, sends the monitor and technician to the setTechnician URL; the listener keeps
     * zuid so onSuccess can tell an assignment from a clear. When offline, shows a no-network
     * toast and closes the host's dialog if it is still open.
     */
    private void assignTechnician(Context c, String monID,final String zuid) {
        if (ZGeneralUtils.INSTANCE.checkConnection(c)) {
            ZRequestProcessor zRequestProcessor = new ZRequestProcessor(c, 2);
            zRequestProcessor.setListener(new AlarmTechnician(c, zuid));
            // Keys are unquoted and values are wrapped in double quotes, e.g. monID "12" and zuid
            // "34" give {monitor_id: "12", technician_zuid: "34"}.
            zRequestProcessor.setJsonParams("{monitor_id: \"" + monID + "\", technician_zuid: \"" + zuid + "\"}");
            zRequestProcessor.execute(ZGenerateUrls.INSTANCE.setTechnician(), "API_ASSIGN_TECHNICIAN");
        } else {
            if (c instanceof NavigationDrawerBaseActivity) {
                mUtil.makeToast((NavigationDrawerBaseActivity) c, mContext.getString(R.string.no_network), Toast.LENGTH_SHORT);
                currentPage = (FragmentUtility)((NavigationDrawerBaseActivity) c).popUpHomePage(Alarms.class);
                if (((Alarms) currentPage).alertDialog != null) {
                    ((Alarms) currentPage).dismissDialog();
                }
            } else if (c instanceof AlarmDetailsActivity) {
                mUtil.makeToast((AlarmDetailsActivity) c, mContext.getString(R.string.no_network), Toast.LENGTH_SHORT);
                if (((AlarmDetailsActivity) c).alertDialog != null) {
                    ((AlarmDetailsActivity) c).dismissDialog();
                }
            } else if (c instanceof AlarmsActivity) {
                mUtil.makeToast((AlarmsActivity) c, mContext.getString(R.string.no_network), Toast.LENGTH_SHORT);
                if (((AlarmsActivity) c).dialog != null) {
                    ((AlarmsActivity) c).dismissDialog();
                }
            }
        }
    }

    /**
     * Uses the same URL and request label as assignTechnician but sends only monitor_id; the
     * listener gets an empty zuid, which makes onSuccess take the cleared branch. When offline
     * nothing is shown.
     */
    private void clearAssignee(Context c, String montr_id) {
        if (ZGeneralUtils.INSTANCE.checkConnection(c)) {
            ZRequestProcessor zRequestProcessor = new ZRequestProcessor(c, 2);
            zRequestProcessor.setListener(new AssignTechnicianAdapter.AlarmTechnician(c, cts.emptyString));
            zRequestProcessor.setJsonParams("{monitor_id: \"" + montr_id + "\"}");
            zRequestProcessor.execute(ZGenerateUrls.INSTANCE.setTechnician(), "API_ASSIGN_TECHNICIAN");
        }
    }

    @Override
    public int getItemCount() {
        return assignList.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView title, name;
        private ImageView pic;
        private LinearLayout linlay;

        private MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.role);
            name = view.findViewById(R.id.name);
            pic = view.findViewById(R.id.placeholder);
            linlay = view.findViewById(R.id.indivCard);
        }
    }

    /**
     * The context argument is not used; output size comes from the source bitmap, not from
     * outWidth and outHeight.
     */
    public static class CircleTransform extends BitmapTransformation {

        public CircleTransform(Context context) {
            super();
        }

        /**
         * Takes the centred square of the source and paints it as a circle, e.g. a 200x100 source
         * gives size 100, x 50, y 0, and a circle of radius 50 on a 100x100 bitmap. A null source
         * returns null.
         */
        private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // A bitmap of the right size is reused from Glide's pool when one is available,
            // otherwise a new ARGB_8888 bitmap is allocated.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The square is used as a CLAMP shader so drawCircle fills the circle with the image;
            // anti-aliasing smooths its edge.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return circleCrop(pool, toTransform);
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // The key is only the class name, so every CircleTransform shares one cache entry per
            // image, which matches its lack of parameters.
            messageDigest.update(getClass().getName().getBytes());
        }
    }

    /**
     * Request listener shared by assign and clear calls; an empty zuid marks a clear request.
     */
    public class AlarmTechnician implements ZRequestProcessorListener {
        Context c;
        String zuid;

        public AlarmTechnician(Context c, String zuid) {
            this.c = c;
            this.zuid = zuid;
        }

        @Override
        public void onSuccess(String response) {
            // In AlarmDetailsActivity both spinners are hidden; a missing interior fragment gives
            // a null reference whose NullPointerException is caught and logged.
            if (c instanceof AlarmDetailsActivity) {
                ((AlarmDetailsActivity) c).loadingProgress.setVisibility(View.GONE);
                Fragment fragment = ((AlarmDetailsActivity) c).getSupportFragmentManager().findFragmentById(R.id.alarm_details_interior_fragment);
                try {
                    ((AlarmDetailsInterior) fragment).intr_pg.setVisibility(View.GONE);
                } catch (NullPointerException e) {
                    Log.d("Exception", e.getMessage());
                }
                // Assigning sends its event only with a non-empty action and then calls postAssign
                // and sets updateFlag; clearing always sends Alarm_Technician_Cleared.
                if (!(zuid.equals(cts.emptyString))) {
                    mUtil.snackbarMessage((AlarmDetailsActivity) mContext, mContext.getString(R.string.Alarm_Assigned));
                    if(action != null && !(action.equals(cts.emptyString))){
                        AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Alarm_Technician_Assigned);
                    }
                    ((AlarmDetailsActivity) c).postAssign(zuid);
                    ((AlarmDetailsActivity) c).updateFlag = true;
                } else {
                    mUtil.snackbarMessage((AlarmDetailsActivity) mContext, mContext.getString(R.string.Assignee_Cleared));
                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Alarm_Technician_Cleared);
                    ((AlarmDetailsActivity) c).clearAssignee();
                }
                AppDelegate.Companion.getInstance().getAlarms();
                // The details screen also refreshes its alarms when the user is not an MSP user
                // but an MSP zaaid is stored.
                if ( !ZPreferenceUtil.INSTANCE.isMSPUser(mContext) && ZPreferenceUtil.INSTANCE.getMsp_zaaid(mContext) != null) {
                    ((AlarmDetailsActivity) c).updateAlarms();
                }
            } else if (c instanceof NavigationDrawerBaseActivity) {
                // In the drawer host, the Alarms page hides its spinner, shows the matching
                // snackbar, refreshes and re-expands its app bar.
                currentPage = (FragmentUtility)((NavigationDrawerBaseActivity) c).popUpHomePage(Alarms.class);

                ((Alarms) currentPage).loadingProgress.setVisibility(View.GONE);
                if (!(zuid.equals(cts.emptyString))) {
                    mUtil.snackbarMessage((NavigationDrawerBaseActivity) mContext, mContext.getString(R.string.Alarm_Assigned));
                    if(action != null && !(action.equals(cts.emptyString))){
                        AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Alarm_Technician_Assigned);
                    }
                } else {
                    mUtil.snackbarMessage((NavigationDrawerBaseActivity) mContext, mContext.getString(R.string.Assignee_Cleared));
                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Alarm_Technician_Cleared);
                }
                ((Alarms) currentPage).onRefreshClick();
                ((Alarms) currentPage).mAppLay.setExpanded(true, true);

                AppDelegate.Companion.getInstance().getAlarms();
            }
        }

        @Override
        public void onNetworkResponse(NetworkResponse response) {

        }

        /**
         * Mirrors onSuccess and onError: it shows the spinners and collapses the Alarms app bar,
         * which those callbacks then hide and re-expand.
         */
        @Override
        public void onLoading() {
            if (c instanceof AlarmDetailsActivity) {
                ((AlarmDetailsActivity) c).loadingProgress.setVisibility(View.VISIBLE);
                Fragment fragment = ((AlarmDetailsActivity) c).getSupportFragmentManager().findFragmentById(R.id.alarm_details_interior_fragment);
                try {
                    ((AlarmDetailsInterior) fragment).intr_pg.setVisibility(View.VISIBLE);
                } catch (NullPointerException e) {
                    Log.d("Exception", e.getMessage());
                }
            } else if (c instanceof NavigationDrawerBaseActivity) {
                currentPage = (FragmentUtility)((NavigationDrawerBaseActivity) c).popUpHomePage(Alarms.class);

                ((Alarms) currentPage).loadingProgress.setVisibility(View.VISIBLE);
                ((Alarms) currentPage).mAppLay.setExpanded(false, true);
            }
        }

        /**
         * Only restores the progress UI and app bar; no error message is shown.
         */
        @Override
        public void onError(String response) {

            if (c instanceof AlarmDetailsActivity) {
                ((AlarmDetailsActivity) c).loadingProgress.setVisibility(View.GONE);
                Fragment fragment = ((AlarmDetailsActivity) c).getSupportFragmentManager().findFragmentById(R.id.alarm_details_interior_fragment);
                try {
                    ((AlarmDetailsInterior) fragment).intr_pg.setVisibility(View.GONE);
                } catch (NullPointerException e) {
                    Log.d("Exception", e.getMessage());
                }
            } else if (c instanceof NavigationDrawerBaseActivity) {
                currentPage = (FragmentUtility)((NavigationDrawerBaseActivity) c).popUpHomePage(Alarms.class);
                
                ((Alarms) currentPage).loadingProgress.setVisibility(View.GONE);
                ((Alarms) currentPage).mAppLay.setExpanded(true, true);
            }

        }
    }

}
