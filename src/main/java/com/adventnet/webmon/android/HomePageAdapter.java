/*
 * Feeds a sticky header list of monitors. Each row shows a monitor's name, a status image, its
 * type with response time and a type icon, and each header shows the monitor's group name. Header
 * grouping comes from getHeaderId, which returns each monitor's header ID. keepListSelection
 * stores a monitor name, and the row with that name gets a gradient background the next time it is
 * drawn.
 */
package com.adventnet.webmon.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.emilsjolander.components.StickyListHeaders.StickyListHeadersBaseAdapter;

import java.util.ArrayList;
import com.adventnet.webmon.android.views.Triangle;

public class HomePageAdapter extends StickyListHeadersBaseAdapter{

	protected static final int LIST_ITEM = 29999;
	protected static final int SEPERATOR = 299999;
	String previousSeperator;
	ArrayList<Monitor> displayList = new ArrayList<Monitor>();
	private String selectedMonitor;
	Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;

	public HomePageAdapter(Context context, ArrayList<Monitor> resultList) {
		super(context);
		// Keeps a reference to the caller's list rather than a copy.
		this.displayList = resultList;
	}
	
	
	/**
	 * Only stores the name; the highlight appears when getView next runs for that row.
	 */
	public void keepListSelection(String monitorName){
		this.selectedMonitor = monitorName;
	}
	public String getSeperatorText(Monitor item) {
		Monitor respObject = item;
		return respObject.getGroupName();
	}

	private void initHolder(ViewHolder holder, View view) {
		holder.monitorName = view.findViewById(R.id.fileName);
		holder.type = view.findViewById(R.id.type);
		holder.status = view.findViewById(R.id.status);
		holder.icon = view.findViewById(R.id.icon);
		holder.listIndication = view.findViewById(R.id.list_indication);
	}
	
	/**
	 * Plain row background, also used to undo the selection gradient.
	 */
	private void setBackground(View view) {
		view.setBackgroundResource(R.drawable.listitem_center);
	}
	
	@Override
	public View getView(int position, View contentView) {
		View view = contentView;
		ViewHolder holder = null;
		// Position indexes displayList directly, as this adapter adds no separator rows of its
		// own.
		Monitor monitor = displayList.get(position);
		// Only a fresh view is inflated and given a holder; a recycled view already carries its
		// holder as its tag.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(getContext()).inflate(R.layout.monitors_list, null);
			initHolder(holder, view);
			setBackground(view);
			view.setTag(holder);
		}
		// Read from the tag on both paths, so fresh and recycled views are filled the same way.
		holder = (ViewHolder) view.getTag();
		String name = monitor.getName();
		holder.monitorName.setText(name);
		String status = monitor.getStatus();
		String mType = monitor.getMtype();
		String responseTime = monitor.getResponseTime();

		setStatus(holder, status, responseTime, mType);
		// The else branch restores the plain background, since a recycled view may still show
		// another monitor's gradient.
		if((selectedMonitor!=null)&&(selectedMonitor.equals(name))){
			view.setBackgroundResource(R.drawable.list_gradient);
		}else{
			setBackground(view);
		}
		
		return view;
	}
	
private void setStatus(ViewHolder holder, String status, String responseTime, String mType){
		
		// Status text picks the status image by exact match; any unlisted status shows the same
		// image as Invalid Certificate.
		if (status.equals("Up"))
			holder.status.setBackgroundResource(R.drawable.status_up);
		else if (status.equals("Trouble"))
			holder.status.setBackgroundResource(R.drawable.status_trouble);

		else if (status.equals("Invalid Certificate"))
			holder.status.setBackgroundResource(R.drawable.status_invalid);

		else if (status.equals("Down"))
			holder.status.setBackgroundResource(R.drawable.status_down);

		else if (status.equals("Maintenance"))
			holder.status.setBackgroundResource(R.drawable.status_maintainance);
		else if (status.equals("Valid Certificate"))
			holder.status
					.setBackgroundResource(R.drawable.status_validcertificate);
		else if (status.equals("Limited Validity"))
			holder.status.setBackgroundResource(R.drawable.ssl_trouble_new);

		else if (status.equals("Configuration Error"))
			holder.status.setBackgroundResource(R.drawable.status_config_error);
		else
			holder.status.setBackgroundResource(R.drawable.status_invalid);

		// Response time is appended only for Up or Trouble with more than one character: "12"
		// gives "URL - 12". For those statuses a null response time shows the type alone.
		if (status.equals("Up") || status.equals("Trouble")) {
			if (responseTime != null) {
				if (responseTime.length() > 1) {
					holder.type.setText(mType + " - " + responseTime);
				} else {
					holder.type.setText(mType);
				}
			} else {
				holder.type.setText(mType);
			}
		} else
			holder.type.setText(mType);

		// Type text picks the icon by exact match, falling back to the generic monitor icon for
		// any other type.
		if (mType.equals("PORT")) {
			holder.icon.setBackgroundResource(R.drawable.mtype_port1);
		}

		else if (mType.equals("URL")) {
			holder.icon.setBackgroundResource(R.drawable.ic_url);
		}

		else if (mType.equals("SERVER")) {
			holder.icon.setBackgroundResource(R.drawable.mtype_server_icon);
		}

		else if (mType.equals("SMTP")) {
			holder.icon.setBackgroundResource(R.drawable.mtype_smtp_icon);
		}

		else if (mType.equals("HOMEPAGE")) {
			holder.icon.setBackgroundResource(R.drawable.mtype_homepage);
		}

		else if (mType.equals("URL-SEQ")) {
			holder.icon.setBackgroundResource(R.drawable.mtype_urlseq);
		} else if (mType.equals("FTP"))
			holder.icon.setBackgroundResource(R.drawable.mtype_ftp);
		else if (mType.equals("PORT_FTP"))
			holder.icon.setBackgroundResource(R.drawable.ic_port_ftp);
		else if (mType.equals("PORT-SMTP"))
			holder.icon.setBackgroundResource(R.drawable.mtype_smtp);
		else if (mType.equals("DNS")) {
			holder.icon.setBackgroundResource(R.drawable.mtype_dns);
		}

		else if (mType.equals("PORT-POP")) {
			holder.icon.setBackgroundResource(R.drawable.mtype_port);
		}

		else if (mType.equals("PING")) {
			holder.icon.setBackgroundResource(R.drawable.ic_ping);
		}

		else if (mType.equals("MSEXCHANGE")) {
			holder.icon.setBackgroundResource(R.drawable.mtype_msxchange);
		} else if (mType.equals("VMWAREESX")) {
			holder.icon.setBackgroundResource(R.drawable.ic_esx);
		} else if (mType.equals("VMWAREVM")) {
			holder.icon.setBackgroundResource(R.drawable.ic_vmware);
		} else if (mType.equals("EC2INSTANCE")) {
			holder.icon.setBackgroundResource(R.drawable.ic_ec2);
		}

		else if (mType.equals("RDSINSTANCE")) {
			holder.icon.setBackgroundResource(R.drawable.ic_rds);
		}

		else if (mType.equals("AMAZON")) {
			holder.icon.setBackgroundResource(R.drawable.ic_amazon);
		} else if (mType.equals("SSL_CERT")) {
			holder.icon.setBackgroundResource(R.drawable.mtype_ssl_certificate);
		} else
			holder.icon.setBackgroundResource(R.drawable.ic_monitor);
	}

	@Override
	public int getCount() {
		return displayList.size();
	}

	@Override
	public Object getItem(int position) {
		return displayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row position doubles as the ID, so an ID follows the position, not the monitor, when the
		// list changes.
		return position;
	}

	@Override
	public View getHeaderView(int position, View convertView) {
		View contentView = convertView;
		ViewHolder holder = null;
		// Header views use the same holder class but fill only sectionText.
		if (contentView == null) {
			contentView = LayoutInflater.from(getContext()).inflate(
					R.layout.seperator_layout, null);
			holder = new ViewHolder();
			holder.sectionText = contentView
					.findViewById(R.id.date_separator);
			contentView.setTag(holder);
		}
		holder = (ViewHolder) contentView.getTag();
		String seperator = getSeperatorText(displayList.get(position));
		holder.sectionText.setText(seperator);
		return contentView;
	}

	@Override
	public long getHeaderId(int position) {
		// Positions outside displayList get -1 instead of throwing.
		long headerId = -1;
		int length = displayList.size();
		if ((position >= 0) && (position < length)) {
			Monitor monitor = displayList.get(position);
			headerId = monitor.getHeaderID();
		}
		return headerId;
	}

	/**
	 * One holder type serves both views: rows fill the last five fields and headers fill only
	 * sectionText.
	 */
	public static class ViewHolder {
		TextView sectionText;
		TextView monitorName = null;
		TextView type = null;
		ImageView status = null;
		ImageView icon = null;
		Triangle listIndication;

	}
}
