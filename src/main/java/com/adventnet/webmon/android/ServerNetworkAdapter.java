/*
 * Binds each JSON object of network-interface statistics to one row of layout_network_statistics,
 * showing name, speed, byte and packet counts, error packets and an up or down status icon.
 * getView inflates a row only when none is recycled and stores its views in a NetworkHolder tag
 * via initNetworkViews. It then fills them through optString lookups, so missing keys fall back to
 * defaults. Any exception while binding is printed, and the row is returned as far as it was
 * filled.
 */
package com.adventnet.webmon.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

public class ServerNetworkAdapter extends ArrayAdapter<JSONObject> {

	private ArrayList<JSONObject> networkDetailsArray ;
	/**
	 * Scratch slot reassigned on every getView call; it holds the row bound most recently.
	 */
	private JSONObject networkDetails ;

	public ServerNetworkAdapter(Context context,int textViewResourceId,ArrayList<JSONObject> networkDetailsArray) { // constructor
		super(context,R.layout.layout_network_statistics, networkDetailsArray);
		this.networkDetailsArray = networkDetailsArray;
	}	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View networkConvertView = convertView;
		if(networkConvertView == null){
			NetworkHolder networkHolder = new NetworkHolder();
			LayoutInflater mInflater = LayoutInflater.from(getContext());
			// Inflated with no parent, so the layout params on the XML root are not applied.
			networkConvertView = mInflater.inflate(R.layout.layout_network_statistics, null);
			initNetworkViews(networkHolder,networkConvertView);
			networkConvertView.setTag(networkHolder);
			networkConvertView.setDuplicateParentStateEnabled(true);
			networkConvertView.setOnClickListener(null);
		}
		NetworkHolder holder = (NetworkHolder) networkConvertView.getTag(); 
		try {
			
			// Hidden first on every bind because rows are recycled, so an interface without STATUS
			// never shows an icon left from another row.
			holder.networkStatus.setVisibility(View.GONE);
			networkDetails = networkDetailsArray.get(position);
			if(networkDetails.has("STATUS")){
				String status = networkDetails.optString("STATUS",null);
				if(status != null){
				// Only the string 0 means down; any other value, such as 1, shows the up icon.
				if(status.equals("0")){
					holder.networkStatus.setBackgroundResource(R.drawable.status_down);
				}else{
					holder.networkStatus.setBackgroundResource(R.drawable.status_up);
				}
				}
				holder.networkStatus.setVisibility(View.VISIBLE);
			}
			
			// Missing keys fall back to defaults: a dash for the name and 0 for the byte and
			// packet counters.
			holder.networkName.setText(networkDetails.optString("NICNAME","-"));
			String speed = networkDetails.optString("SPEED","0");
			// SPEED is divided by 1,000,000 with truncation: 1000000000 gives 1000 and 999999
			// gives 0. An empty string is shown as is. A non-numeric value is also shown as is.
			if(speed.length()>0){
				try {
					Long speedValue = Long.parseLong(speed);
					speedValue = speedValue / (1000 * 1000);
					speed = String.valueOf(speedValue);
				} catch (NumberFormatException nfe) {
					nfe.printStackTrace();
				}
			}
			
			holder.networkSpeed.setText(speed);
			holder.dataSend.setText(networkDetails.optString("BYTESSENT","0"));
			holder.dataRecieved.setText(networkDetails.optString("BYTESRECEIVED","0"));
			holder.packetRecieved.setText(networkDetails.optString("PKTRECEIVED","0"));
			holder.packetSend.setText(networkDetails.optString("PKTSENT","0"));
			
			// A missing ERRORPKTS shows a dash rather than 0, which tells an absent value apart
			// from a zero count.
			String errorPkts = "-";
			
			if(networkDetails.has("ERRORPKTS")){
				
				errorPkts = networkDetails.optString("ERRORPKTS","0");
			}
			holder.errorPackets.setText(errorPkts);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Passing null still marks the row clickable, so taps stop at the row itself.
		networkConvertView.setOnClickListener(null);
		return networkConvertView;
		
		
	}
	
	/**
	 * Holds the views found once per inflated row; the tag lookup in getView returns it for
	 * recycled rows.
	 */
	public class NetworkHolder {
		
		 TextView networkName;
		 TextView dataSend ;
		 TextView dataRecieved;
		 TextView inputTraffic;
		 TextView outputTraffic;
		 TextView networkSpeed;
		 TextView packetSend;
		 TextView packetRecieved;
		 TextView errorPackets;
		 ImageView networkStatus;
		 
	}
		/**
		 * Must run before the holder is used, since every field starts null; for example,
		 * network_name gives the name view and network_status the icon.
		 */
		private void initNetworkViews(NetworkHolder networkHolder,View networkConvertView) {
			
			 networkHolder.networkName = networkConvertView.findViewById(R.id.network_name);
			 networkHolder.dataSend = networkConvertView.findViewById(R.id.data_send);
			 networkHolder.dataRecieved = networkConvertView.findViewById(R.id.data_recieved);
			 networkHolder.inputTraffic= networkConvertView.findViewById(R.id.input_tarffice);
			 networkHolder.outputTraffic= networkConvertView.findViewById(R.id.output_traffic);
			 networkHolder.networkSpeed= networkConvertView.findViewById(R.id.network_speed);
			 networkHolder.networkStatus= networkConvertView.findViewById(R.id.network_status);
			 networkHolder.packetRecieved= networkConvertView.findViewById(R.id.packet_recv);
			 networkHolder.packetSend= networkConvertView.findViewById(R.id.packet_send);
			 networkHolder.errorPackets= networkConvertView.findViewById(R.id.error_packets);
			
		}

}
