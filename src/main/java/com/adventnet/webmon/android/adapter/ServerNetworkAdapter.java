/*
 * Binds a list of JSON objects, one per network interface, to rows of a network statistics layout.
 * getView reuses recycled rows through a NetworkHolder stored in each row's tag, then reads the
 * object at the given position. It fills in the interface name, speed, byte and packet counts,
 * error packets and an up or down status icon, falling back to defaults for missing keys. Any
 * exception while filling is logged and the row is returned as far as it was filled.
 */
package com.adventnet.webmon.android.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.util.Constants;

import java.util.ArrayList;

import org.json.JSONObject;

public class ServerNetworkAdapter extends ArrayAdapter<JSONObject> {

	Constants cts = Constants.INSTANCE;
	
	/**
	 * The same list given to super; getView reads rows from this reference by position.
	 */
	private ArrayList<JSONObject> networkDetailsArray;
	/**
	 * Reused on every getView call; it only holds the object of the row bound most recently.
	 */
	private JSONObject networkDetails;

	/**
	 * Rows always use layout_network_statistics, whatever the resource argument is.
	 */
	public ServerNetworkAdapter(final Context context, final int resource, final ArrayList<JSONObject> networkDetails) {
		
		super(context, R.layout.layout_network_statistics, networkDetails);
		this.networkDetailsArray = networkDetails; 
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		
		final NetworkHolder networkHolder;
		
		if (convertView == null) 
		{
			networkHolder = new NetworkHolder();
			
			LayoutInflater vi = LayoutInflater.from(getContext());
			convertView = vi.inflate(R.layout.layout_network_statistics, null);
			
			// Views are looked up once per inflated row and kept in the tag, so recycled rows skip
			// findViewById.
			initNetworkViews(networkHolder, convertView);
			
			convertView.setTag(networkHolder);
			convertView.setDuplicateParentStateEnabled(true);
			convertView.setOnClickListener(null);
		} 
		
		else {
			networkHolder = (NetworkHolder) convertView.getTag();
		}
		
		try {
			// Hidden first so a recycled row does not keep the previous row's icon when this
			// object has no STATUS key.
			networkHolder.networkStatus.setVisibility(View.GONE);
			
			networkDetails = networkDetailsArray.get(position);

			if (networkDetails.has("STATUS")) 
			{
				String status = networkDetails.optString("STATUS", null);
				
				if (status != null) 
				{
					// Only the exact string "false" counts as down; any other value, such as
					// "true" or "1", shows the up icon.
					if (status.equals("false")) 
					{
						networkHolder.networkStatus.setBackgroundResource(R.drawable.ic_down_icon);
					} 
					
					else {
						networkHolder.networkStatus.setBackgroundResource(R.drawable.ic_up_icon);
					}
				}
				
				// Shown whenever the key exists, even when this pass set no drawable.
				networkHolder.networkStatus.setVisibility(View.VISIBLE);
			} 
			
			// nic
			networkHolder.networkName.setText(networkDetails.optString("nic_name", "-"));
			
			//Speed
			final String speed = networkDetails.optString("speed", "0");
			String value = speed;
			
			// Integer division by 1,000,000 drops the remainder: "1500000" shows "1" and "999999"
			// shows "0". An empty string is shown as is. A non-numeric value is also shown as is.
			if(value.length() > 0)
			{
				try {
					Long longValue = Long.parseLong(value);
					longValue = longValue/(1000 * 1000);
					value = String.valueOf(longValue);
				} catch (NumberFormatException nfe) {
					value = speed;
				}
			}
			networkHolder.networkSpeed.setText(value);

			//Data send
			networkHolder.dataSend.setText(networkDetails.optString("bytes_sent", "0"));
			
			//Data recieved
			networkHolder.dataRecieved.setText(networkDetails.optString("bytes_recieved", "0"));

			//Packet Recieved
			networkHolder.packetRecieved.setText(networkDetails.optString("packets_recieved", "0"));
			
			//Packet send
			networkHolder.packetSend.setText(networkDetails.optString("packets_sent", "0"));
			
			//Error packets
			String errorPackets = "-";
			
			// Unlike the other counters, which fall back to "0", a missing error_packets key shows
			// "-".
			if(networkDetails.has("error_packets"))
			{
				errorPackets = networkDetails.optString("error_packets", "0");
			}
			networkHolder.errorPackets.setText(errorPackets);
			
		} 
		
		catch (Exception e) 
		{
			Log.d("Exception", e.getMessage());
		}
		
		// Clicks are cleared on every returned row, both freshly inflated and recycled.
		convertView.setOnClickListener(null);
		
		return convertView;

	}

	private void initNetworkViews(final NetworkHolder networkHolder, final View convertView) 
	{
		networkHolder.networkName = convertView.findViewById(R.id.network_name);
		networkHolder.dataSend = convertView.findViewById(R.id.data_send);
		networkHolder.dataRecieved = convertView.findViewById(R.id.data_recieved);
		networkHolder.inputTraffic = convertView.findViewById(R.id.input_tarffice);
		networkHolder.outputTraffic = convertView.findViewById(R.id.output_traffic);
		networkHolder.networkSpeed = convertView.findViewById(R.id.network_speed);
		networkHolder.networkStatus = convertView.findViewById(R.id.network_status);
		
		networkHolder.packetRecieved = convertView.findViewById(R.id.packet_recv);
		networkHolder.packetSend = convertView.findViewById(R.id.packet_send);
		networkHolder.errorPackets = convertView.findViewById(R.id.error_packets);
		
	}

	/**
	 * The cached child views of one row; getView writes values to all except inputTraffic and
	 * outputTraffic.
	 */
	public class NetworkHolder 
	{
		TextView networkName;
		TextView dataSend;
		TextView dataRecieved;
		TextView inputTraffic;
		TextView outputTraffic;
		TextView networkSpeed;
		
		TextView packetRecieved;
		TextView packetSend;
		TextView errorPackets;
		
		ImageView networkStatus;
	}
		
}
