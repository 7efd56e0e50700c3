/*
 * Fills a card list for one alarm. The item at position 0 is shown as a summary card, and each
 * later item is shown as a check-result card with DNS, ping and trace lines. getItemViewType
 * returns the position, so onCreateViewHolder picks the summary layout only for position 0, and
 * onBindViewHolder casts the holder by that same type. The summary card can nest a
 * LocationStatusAdapter that lists per-location results from a JSON array. Taps on the summary go
 * to the ClickListener, while taps on check cards ask the hosting AlarmDetailsActivity to show its
 * interior page with the shared list.
 */
package com.adventnet.webmon.android.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.Interfaces.ClickListener;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.activity.AlarmDetailsActivity;
import com.adventnet.webmon.android.fragments.AlarmDetailsInterior;
import com.adventnet.webmon.android.model.AlarmDetailsCard;
import com.adventnet.webmon.android.util.AppticsEventDetails;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.ZPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmDetailsCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private Context mContext;
	/**
	 * The caller's own list object is held here, not a copy. Both refreshList and the reference
	 * handed to setCheckList work on this same list.
	 */
	private List<AlarmDetailsCard> checkList;
	/**
	 * Reassigned from the activity's getIntPage on every check-card tap, so it only refers to the
	 * page opened last.
	 */
	private AlarmDetailsInterior detailsInterior;
	private ClickListener listener;
	
	Constants constants = Constants.INSTANCE;

	public AlarmDetailsCardAdapter(Context mContext, List<AlarmDetailsCard> checkList, ClickListener listener) {
		this.mContext = mContext;
		this.checkList = checkList;
		this.listener = listener;
	}
	
	/**
	 * Empties and refills the held list in place, then redraws every row. Because the constructor
	 * kept the caller's list, that list changes as well.
	 */
	public void refreshList(List<AlarmDetailsCard> list) {
		checkList.clear();
		checkList.addAll(list);
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

		View itemView;
		RecyclerView.ViewHolder viewHolder = null;

		// Type 0 only arises for position 0, because getItemViewType returns the position.
		// Position 3, for example, has type 3 and gets a check-result card.
		if (viewType == 0) // First card: alarm summary
		{
			itemView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.alarm_details_first_card, parent, false);
			viewHolder = new DetailedViewHolder(itemView);
		}

		else // Check result card
		{
			itemView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.alarm_details_card, parent, false);
			viewHolder = new MyViewHolder(itemView);
		}

		return viewHolder;
	}

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
		if (holder.getItemViewType() == 0) {
			final DetailedViewHolder detailedViewHolder = (DetailedViewHolder) holder;
			AlarmDetailsCard alarmDetailsCard  = checkList.get(position);
			detailedViewHolder.monitor_name.setText(alarmDetailsCard.getMonname());
			
			String role_id = ZPreferenceUtil.INSTANCE.getRole_id(mContext);
			// The maintenance button shows only when all three hold: the monitor type is none of
			// the four listed constants, the role id is neither "10" nor "5", and status is 0. For
			// example, role "3" with status 2 hides it.
			if (!alarmDetailsCard.montype.equals(constants.apmInsight) && !alarmDetailsCard.montype.equals(constants.rumApp) && !alarmDetailsCard.montype.equals(constants.apmAndroid) && !alarmDetailsCard.montype.equals(constants.apmIos)) {
				if (!role_id.equals("10") && !role_id.equals("5")) {
					if (alarmDetailsCard.status == 0) {
						detailedViewHolder.markMaintenance.setVisibility(View.VISIBLE);
					} else {
						detailedViewHolder.markMaintenance.setVisibility(View.GONE);
					}
				} else {
					detailedViewHolder.markMaintenance.setVisibility(View.GONE);
				}
			} else {
				detailedViewHolder.markMaintenance.setVisibility(View.GONE);
			}

			// This title tap and the maintenance button report the same position, so the listener
			// can only tell them apart by the view it receives.
			detailedViewHolder.alarmTitleLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					listener.itemClicked(view, position);
				}
			});

			// Only status 2 and 3 pick an icon here. Any other status keeps the image the layout
			// or an earlier bind left.
			if (alarmDetailsCard.getStatus() == 2) {
				detailedViewHolder.status_view.setImageResource(R.drawable.ic_trouble_icon);
			} else if (alarmDetailsCard.getStatus() == 3) {
				detailedViewHolder.status_view.setImageResource(R.drawable.ic_critical_icon);
			}

			// An empty label leaves the text unchanged. Whether this view is visible depends on
			// the display name in applyVisibility, not on this label.
			if (!alarmDetailsCard.getDispLabel().equals(constants.emptyString)) {
				detailedViewHolder.display_label.setText(alarmDetailsCard.getDispLabel());
			}
			detailedViewHolder.display_label_name.setText(alarmDetailsCard.getDisplayName());
			detailedViewHolder.last_polled_at.setText(alarmDetailsCard.getLastPolledAt());

			// When the web uptime pack check is true, the whole group row is hidden and no group
			// text is set.
			if (!ZPreferenceUtil.INSTANCE.ifWebUpTimePack()) {
				detailedViewHolder.monitor_groups_view.setText(alarmDetailsCard.getMonitor_group_array());
			} else {
				detailedViewHolder.monitor_group_row.setVisibility(View.GONE);
			}

			// Which rows are visible is applied here from this item's RCA flag and display name.
			// Then the matching text is filled.
			detailedViewHolder.applyVisibility(alarmDetailsCard);
			if (alarmDetailsCard.isRcaFlag()) {
				detailedViewHolder.mon_type2.setText(alarmDetailsCard.getMontype());
				detailedViewHolder.reason_view2.setText(alarmDetailsCard.getRca_reason());
				detailedViewHolder.downtime_view_from.setText(alarmDetailsCard.getFromTime());
				detailedViewHolder.downtime_view_to.setText(alarmDetailsCard.getToTime());
				detailedViewHolder.downtime_duration_view.setText(alarmDetailsCard.getRca_duration());

				// applyVisibility has just made the table visible for RCA items. This check must
				// come after it, so a missing location array can hide the table again.
				if (alarmDetailsCard.getLoc_det_array() != null) {
					detailedViewHolder.loc_det_table.setLayoutManager(new LinearLayoutManager(mContext));
					detailedViewHolder.loc_det_table.setAdapter(new LocationStatusAdapter(alarmDetailsCard.getLoc_det_array()));
				} else {
					detailedViewHolder.loc_det_table.setVisibility(View.GONE);
				}
			} else {
				detailedViewHolder.created_time.setText(alarmDetailsCard.getCreation_time());
				detailedViewHolder.duration_view.setText(alarmDetailsCard.getDuration());
				detailedViewHolder.reason_view.setText(alarmDetailsCard.getReason());
			}

			detailedViewHolder.markMaintenance.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					listener.itemClicked(view, position);
				}
			});
		}


		else {
			final MyViewHolder holder1 = (MyViewHolder) holder;
			final AlarmDetailsCard adc = checkList.get(position);
			ArrayList<String> status_array = adc.getStatus_array();

			// Show title, conclusion and the dns, ping and trace results
			holder1.title.setText(adc.getCardTitle());
			holder1.conclusion.setText(adc.getConclusion());
			holder1.dns.setText(adc.getDns());
			holder1.ping.setText(adc.getPing());
			holder1.trace.setText(adc.getTrace());

			// Statuses are read by index: 0 is DNS, 1 is ping, 2 is trace. The array needs at
			// least three entries or get throws.
			String dnsStatus = status_array.get(0);
			String pingStatus = status_array.get(1);
			String traceStatus = status_array.get(2);

			// Success is compared with the localized string resource, but failure is compared with
			// the literal "Failure". Any other value keeps the current text color.
			if (dnsStatus.equals(mContext.getString(R.string.Success))) {
				holder1.dns.setTextColor(AppDelegate.Companion.getInstance().getResources().getColor(R.color.rca_success));
			} else if (dnsStatus.equals("Failure")) {
				holder1.dns.setTextColor(AppDelegate.Companion.getInstance().getResources().getColor(R.color.rca_failure));
			}

			if (pingStatus.equals(mContext.getString(R.string.Success))) {
				holder1.ping.setTextColor(AppDelegate.Companion.getInstance().getResources().getColor(R.color.rca_success));
			} else if (pingStatus.equals("Failure")) {
				holder1.ping.setTextColor(AppDelegate.Companion.getInstance().getResources().getColor(R.color.rca_failure));
			}

			if (traceStatus.equals(mContext.getString(R.string.Success))) {
				holder1.trace.setTextColor(AppDelegate.Companion.getInstance().getResources().getColor(R.color.rca_success));
			} else if (traceStatus.equals("Failure")) {
				holder1.trace.setTextColor(AppDelegate.Companion.getInstance().getResources().getColor(R.color.rca_failure));
			}


			// Redirect to Details
			holder1.hlr_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// These casts need mContext to be an AlarmDetailsActivity and getIntPage to
					// return an AlarmDetailsInterior. The page receives the card title and the
					// whole shared list before replace is called.
					detailsInterior = (AlarmDetailsInterior) ((AlarmDetailsActivity) mContext).getIntPage();
					detailsInterior.setAppTitle(adc.getCardTitle());
					detailsInterior.setCheckList(checkList);
					((AlarmDetailsActivity) mContext).replace(detailsInterior, adc, 0);
				}
			});

			// The row handlers differ from the card tap only in the third argument to replace and
			// in the analytics event sent afterwards. DNS passes 2, trace passes 1, and ping
			// passes 0, the same as the card tap.
			holder1.dnsRow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					detailsInterior = (AlarmDetailsInterior) ((AlarmDetailsActivity) mContext).getIntPage();
					detailsInterior.setAppTitle(adc.getCardTitle());
					detailsInterior.setCheckList(checkList);
					((AlarmDetailsActivity) mContext).replace(detailsInterior, adc, 2);
					AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Dns_Details);
				}
			});

			holder1.pingRow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					detailsInterior = (AlarmDetailsInterior) ((AlarmDetailsActivity) mContext).getIntPage();
					detailsInterior.setAppTitle(adc.getCardTitle());
					detailsInterior.setCheckList(checkList);
					((AlarmDetailsActivity) mContext).replace(detailsInterior, adc, 0);
					AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Ping_Details);

				}
			});

			holder1.traceRow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					detailsInterior = (AlarmDetailsInterior) ((AlarmDetailsActivity) mContext).getIntPage();
					detailsInterior.setAppTitle(adc.getCardTitle());
					detailsInterior.setCheckList(checkList);
					((AlarmDetailsActivity) mContext).replace(detailsInterior, adc, 1);
					AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Trace_Details);

				}
			});
		}






    }

	@Override
	public int getItemCount() {
		return checkList.size();
	}

	/**
	 * Holds the views of a check-result card. The three TableRows are tap targets separate from
	 * the whole card in holder_layout.
	 */
	private class MyViewHolder extends RecyclerView.ViewHolder
	{
		private AppCompatTextView title, conclusion, dns, trace, ping;
		private RelativeLayout hlr_layout;
		private TableRow dnsRow, traceRow, pingRow;

		private MyViewHolder(View view) {
			super(view);

			title = view.findViewById(R.id.alarm_details_card_title);
			conclusion = view.findViewById(R.id.alarm_conclusion_card);
			dns = view.findViewById(R.id.alarm_dns_card);
			trace = view.findViewById(R.id.alarm_trace_card);
			ping = view.findViewById(R.id.alarm_ping_card);
			hlr_layout = view.findViewById(R.id.holder_layout);

			dnsRow = view.findViewById(R.id.dnsRow);
			traceRow = view.findViewById(R.id.traceRow);
			pingRow = view.findViewById(R.id.pingRow);
		}
	}

	/**
	 * Holds the views of the summary card. The normal-alarm rows and the RCA rows live in one
	 * layout, and applyVisibility switches between them.
	 */
	private class DetailedViewHolder extends RecyclerView.ViewHolder
	{
		private AppCompatTextView monitor_name, display_label, display_label_name, last_polled_at, monitor_groups_view, created_time, duration_view, reason_view, mon_type2, reason_view2, downtime_view_from, downtime_view_to, downtime_duration_view;
		private RecyclerView loc_det_table;
		private AppCompatTextView current_status;
		private ImageView status_view;
		private TableRow monitor_group_row;
		private LinearLayout alarmTitleLayout;
		private AppCompatButton markMaintenance;

		private DetailedViewHolder(View itemView) {
			super(itemView);
			// Reads item 0 when the holder is created. RCA and label visibility are applied
			// again for the bound item on every bind.
			AlarmDetailsCard alarmDetailsCard = checkList.get(0);
			display_label = itemView.findViewById(R.id.alarm_label);
			display_label_name = itemView.findViewById(R.id.alarm_label_name);
			last_polled_at = itemView.findViewById(R.id.alarm_last_polled_at);
			monitor_groups_view = itemView.findViewById(R.id.alarm_monitor_groups);
			monitor_group_row = itemView.findViewById(R.id.monitor_group_row);
			created_time = itemView.findViewById(R.id.alarm_created_time);
			duration_view = itemView.findViewById(R.id.alarm_duration);
			reason_view = itemView.findViewById(R.id.alarm_reason);
			status_view = itemView.findViewById(R.id.status_image_id);
			monitor_name = itemView.findViewById(R.id.mon_name);
			alarmTitleLayout = itemView.findViewById(R.id.rl_alarm_title);
			markMaintenance = itemView.findViewById(R.id.btn_mark_maintenance);

			mon_type2 = itemView.findViewById(R.id.alarm_monitor_type);
			current_status = itemView.findViewById(R.id.alarm_current_status);
			reason_view2 = itemView.findViewById(R.id.alarm_reason_2);
			downtime_view_from = itemView.findViewById(R.id.alarm_downtime_from);
			downtime_view_to = itemView.findViewById(R.id.alarm_downtime_to);
			downtime_duration_view = itemView.findViewById(R.id.alarm_downtime_duration);

			loc_det_table = itemView.findViewById(R.id.location_details_table);

			applyVisibility(alarmDetailsCard);
		}

		/**
		 * Every branch sets each view to either VISIBLE or GONE, so a rebind never keeps the
		 * previous item's layout. RCA items show the RCA block and location table; other items
		 * show the created time, reason and duration rows. Both label views hide together when the
		 * display name is empty.
		 */
		private void applyVisibility(AlarmDetailsCard alarmDetailsCard) {
			if (alarmDetailsCard.isRcaFlag()) {
				itemView.findViewById(R.id.show_rca).setVisibility(View.VISIBLE);
				itemView.findViewById(R.id.location_details_table).setVisibility(View.VISIBLE);
				itemView.findViewById(R.id.created_time_row).setVisibility(View.GONE);
				itemView.findViewById(R.id.alarm_reason_row).setVisibility(View.GONE);
				itemView.findViewById(R.id.alarm_duration_row).setVisibility(View.GONE);
			} else {
				itemView.findViewById(R.id.show_rca).setVisibility(View.GONE);
				itemView.findViewById(R.id.location_details_table).setVisibility(View.GONE);
				itemView.findViewById(R.id.created_time_row).setVisibility(View.VISIBLE);
				itemView.findViewById(R.id.alarm_reason_row).setVisibility(View.VISIBLE);
				itemView.findViewById(R.id.alarm_duration_row).setVisibility(View.VISIBLE);
			}
			if (alarmDetailsCard.getDisplayName().equals(constants.emptyString)) {
				display_label.setVisibility(View.GONE);
				display_label_name.setVisibility(View.GONE);
			} else {
				display_label.setVisibility(View.VISIBLE);
				display_label_name.setVisibility(View.VISIBLE);
			}
		}
		
	}

	/**
	 * Returning the position gives each row its own type. RecyclerView pools holders by type, so a
	 * holder is only reused for the same position, and colors or images from one item cannot carry
	 * over to another.
	 */
	@Override
	public int getItemViewType(int position) {
		
		return position;
	}

	/**
	 * Shows one row per JSON object in the given location array. The array reference is kept as
	 * passed in.
	 */
	private class LocationStatusAdapter extends RecyclerView.Adapter<LocationStatusAdapter.LocationStatusViewHolder>{

		private JSONArray list;

		public LocationStatusAdapter(JSONArray locationArray) {
			list = locationArray;
		}

		@NonNull
		@Override
		public LocationStatusViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.location_status_single,viewGroup,false);
			return new LocationStatusViewHolder(view);
		}

		@Override
		public void onBindViewHolder(@NonNull LocationStatusViewHolder locationStatusViewHolder, int i) {
			try {
				// Each element must be a JSONObject with status, location_name and resolved_ip. A
				// missing key throws JSONException, which is logged, and the row's views stay as
				// they were. The reason key is optional, and optString gives an empty string when
				// it is absent.
				JSONObject jsonObject = (JSONObject) list.get(i);
				int status = jsonObject.getInt("status");
				String locationName = jsonObject.getString("location_name");
				String reason = jsonObject.optString("reason");
				String resolveIP = jsonObject.getString("resolved_ip");
				// An empty reason or IP becomes "-". For example, location "Alpha" with an empty
				// resolved_ip shows "Alpha - -".
				if(reason.equals(constants.emptyString)){
					reason = "-";
				}
				if(resolveIP.equals(constants.emptyString)){
					resolveIP = "-";
				}
				locationStatusViewHolder.tvLocation.setText(locationName + " - " + resolveIP);
				ImageView imgStatus = locationStatusViewHolder.imgStatus;
				// Status 1 is up, 0 is down, 2 is trouble and 3 is critical. Other values keep the
				// current image.
				if(status == 1){
					imgStatus.setImageResource(R.drawable.ic_up_icon);
				}else if(status == 0){
					imgStatus.setImageResource(R.drawable.ic_down_icon);
				}else if(status == 2){
					imgStatus.setImageResource(R.drawable.ic_trouble_icon);
				}else if(status == 3){
					imgStatus.setImageResource(R.drawable.ic_critical_icon);
				}
				AppCompatTextView tvStatus = locationStatusViewHolder.tvStatus;
				// A reason that was empty, or that already arrived as "-", hides the status text.
				// Otherwise the text is shown with the reason.
				if(reason.equals("-")){
					tvStatus.setVisibility(View.GONE);
				}
				else {tvStatus.setVisibility(View.VISIBLE); tvStatus.setText(reason);}
			} catch (JSONException e) {
				Log.e("Exception",e.getMessage());
			}
		}

		@Override
		public int getItemCount() {
			// An empty array gives a table with no rows.
			return list.length();
		}

		private class LocationStatusViewHolder extends RecyclerView.ViewHolder {

			private AppCompatTextView tvLocation;
			private AppCompatTextView tvStatus;
			private ImageView imgStatus;

			private LocationStatusViewHolder(@NonNull View itemView) {
				super(itemView);
				tvLocation = itemView.findViewById(R.id.tv_location);
				tvStatus = itemView.findViewById(R.id.tv_status);
				imgStatus = itemView.findViewById(R.id.img_status);
			}
		}
	}
}
