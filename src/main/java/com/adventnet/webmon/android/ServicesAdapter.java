/*
 * Feeds a sticky-header list of a server's services and processes, one JSONObject per row, and
 * lets the user start or stop a service from its row. getView binds each row and stores the row's
 * status, name and service id as view tags. It also records the row's holder in sparseArray by
 * position. A click on the start/stop icon reads those tags and, after network and refresh checks,
 * shows a confirmation dialog that carries the row position. startServicesTask runs
 * ServerStartStopTask for a position; the task sends the service action on a background thread
 * and, on success, asks serverPage to auto-refresh.
 */
package com.adventnet.webmon.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.adventnet.webmon.android.dialogfragment.AbstractTask;
import com.adventnet.webmon.android.dialogfragment.LogoutDialog;
import com.adventnet.webmon.android.dialogfragment.ProgressDialogFragment;
import com.adventnet.webmon.android.dialogfragment.TaskHelper;
import com.emilsjolander.components.StickyListHeaders.StickyListHeadersBaseAdapter;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class ServicesAdapter extends StickyListHeadersBaseAdapter 
{
	/**
	 * Used for toasts, connectivity checks and fragment managers; it is cast to AppCompatActivity
	 * in several places, so it must be one. setActivity replaces it.
	 */
	Activity context;
	private ArrayList<JSONObject> servicesDetailsArray;
	/**
	 * Holder of the row whose confirmation dialog was opened last, set in onStartStopServices and
	 * handed to the task by startServicesTask.
	 */
	ServicesViewHolder servicesViewHolder;
	/**
	 * Data of the row being bound, overwritten on every getView call.
	 */
	private JSONObject servicesDetails;
	/**
	 * Maps a position to the holder last bound there. put never removes anything, so a recycled
	 * holder can stay stored under older positions too.
	 */
	SparseArray<ServicesViewHolder> sparseArray;
	Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
	/**
	 * Sent as the monid value of every service action request.
	 */
	private String monid = "";
	ServerPage serverPage ; 
	/**
	 * Time in ms of the last handled 200 response. It starts at zero, so the first response always
	 * counts as more than 10 s after the previous one.
	 */
	private long previousExecutionTime = 0 ; 
	
	/**
	 * The caller's list itself becomes the row source, and row positions index straight into it.
	 */
	public ServicesAdapter(Activity context, int resource, ArrayList<JSONObject> servicesDetailsItemArrayList,String monid,ServerPage serverPage) 
	{
		super(context);
		this.context = context;
		this.servicesDetailsArray = servicesDetailsItemArrayList;
		this.sparseArray = new SparseArray<ServicesViewHolder>();
		this.monid = monid;
		this.serverPage = serverPage;
	}
	
	
	private void setServicesHolder(ServicesViewHolder servicesViewHolder)
	{
		this.servicesViewHolder = servicesViewHolder;
	}
	public void setActivity(Activity c) {
		this.context = c;
		
	}
	@Override
	protected View getView(int position, View convertView) 
	{
		servicesDetails = servicesDetailsArray.get(position);
		// A row with no readable boolean isService keeps this default and is bound as a process
		// row.
		boolean isService = false;
		try {
			isService = servicesDetails.getBoolean("isService");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Views and holders are made only for new rows; recycled rows reuse the holder kept in
		// their tag.
		if(convertView == null)
		{
			ServicesViewHolder servicesHolder = new ServicesViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_server_disk_details,null);	
			convertView.setDuplicateParentStateEnabled(true);
			convertView.setOnClickListener(null);
			initServiceView(servicesHolder, convertView);
			convertView.setTag(servicesHolder);
		}
		ServicesViewHolder servicesViewHolder = (ServicesViewHolder) convertView.getTag();
		// The task built later looks up this holder by position to read the service id and status.
		sparseArray.put(position,servicesViewHolder);
		try 
		{
			String key ;
			if(isService)
			{
				key = "DISPLAY_NAME";
				// Without a SERVICEID, the click listener and tag are cleared and the start/stop
				// control is hidden.
				String serviceidfound = servicesDetails.optString("SERVICEID",null);
				if(serviceidfound!=null)
				{
					// The service id is kept on the icon so the task can read it when it is built.
					servicesViewHolder.serverStartStop.setTag(serviceidfound);
					servicesViewHolder.servicesIns.setVisibility(View.VISIBLE);
					servicesViewHolder.processIns.setVisibility(View.GONE);
					// Attaches the click listener; the service branch is the only place one is
					// set.
					serverStartStop(servicesViewHolder, servicesViewHolder.serverStartStop,position);
					servicesViewHolder.servicesStartStopControl.setVisibility(View.VISIBLE);
				}
				else
				{
					servicesViewHolder.serverStartStop.setTag(null);
					servicesViewHolder.serverStartStop.setOnClickListener(null);
					servicesViewHolder.servicesStartStopControl.setVisibility(View.GONE);
				}
				
			}
			else
			{
				key = "PROCESS_NAME";
				servicesViewHolder.servicesIns.setVisibility(View.GONE);
				servicesViewHolder.processIns.setVisibility(View.VISIBLE);
				servicesViewHolder.servicesStartStopControl.setVisibility(View.GONE);
			}
			 
			
			// getString throws if STATUS is missing, and the catch below then skips the name and
			// metric updates, so the row keeps whatever the recycled view showed.
			String status = servicesDetails.getString("STATUS");
			
			// The status kept here is read at click time to pick start or stop, and again by the
			// task to pick its progress text.
			servicesViewHolder.servicesStatus.setTag(status);
			 // Status "0" is shown as down with a Start control; any other value is shown as up
			 // with a Stop control.
			 if(status.equals("0"))
			 {
				 servicesViewHolder.serverStartStop.setBackgroundResource(R.drawable.service_start);
				 servicesViewHolder.servicesStatus.setBackgroundResource(R.drawable.status_down);
				 servicesViewHolder.servivcesControl.setText("Start");
				}
			 else 
			 {
				 servicesViewHolder.serverStartStop.setBackgroundResource(R.drawable.service_stop);
				 servicesViewHolder.servicesStatus.setBackgroundResource(R.drawable.status_up);
				 servicesViewHolder.servivcesControl.setText("Stop");

			 }
			
			// Service rows show DISPLAY_NAME and process rows show PROCESS_NAME, with "-" when the
			// key is missing.
			String serviceName = servicesDetails.optString(key,"-");
		    servicesViewHolder.servicesName.setText(serviceName);
		   // The name tag feeds the confirmation message.
		   servicesViewHolder.servicesName.setTag(serviceName);
		    setValue(servicesViewHolder.servicesCPU, servicesDetails.optString("PROCESS_CPU", "-"));
			setValue(servicesViewHolder.servicesMemory, servicesDetails.optString("PROCESS_MEMORY", "-"));
			setValue(servicesViewHolder.servicesInstances, servicesDetails.optString("INSTANCE_COUNT", "-"));
			setValue(servicesViewHolder.processInstances, servicesDetails.optString("INSTANCE_COUNT", "-"));
			setValue(servicesViewHolder.servicesThreadCount, servicesDetails.optString("THREAD_COUNT", "-"));
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}	
		return convertView;
	}
	
	/**
	 * The literal text "null" is shown as "-", the same as a missing key.
	 */
	private void setValue(TextView textView, String value) {
		if(value.equals("null"))
			textView.setText("-");
		else {
			textView.setText(value);
		}
		
	}

	/**
	 * Looks up each child view once per inflated row, so later binds only set values.
	 */
	private void initServiceView(ServicesViewHolder servicesViewHolder, View convertView) 
	{
		servicesViewHolder.servicesName = convertView.findViewById(R.id.services_name);
		servicesViewHolder.servicesStatus = convertView.findViewById(R.id.services_status);
		servicesViewHolder.servicesCPU = convertView.findViewById(R.id.services_cpu_percent);
		servicesViewHolder.servicesMemory = convertView.findViewById(R.id.services_memory_percent);
		servicesViewHolder.servicesInstances = convertView.findViewById(R.id.services_instances);
		servicesViewHolder.servicesThreadCount = convertView.findViewById(R.id.services_thread);
		servicesViewHolder.serverStartStop = convertView.findViewById(R.id.start_stop_server);
		servicesViewHolder.servicesIns = convertView.findViewById(R.id.services_ins);
		servicesViewHolder.processIns = convertView.findViewById(R.id.process_ins);
		servicesViewHolder.processInstances = convertView.findViewById(R.id.process_instances);
		servicesViewHolder.servivcesControl = convertView.findViewById(R.id.services_control);
		servicesViewHolder.servicesStartStopControl = convertView.findViewById(R.id.services_start_stop_control);
		
	}

	/**
	 * Caches a row's child views; each instance lives in its row view's tag.
	 */
	public class ServicesViewHolder 
	{
		TextView servicesProcess;
		TextView servicesName;
		ImageView servicesStatus;
		TextView servicesCPU;
		TextView servicesMemory;
		TextView servicesInstances;
		TextView servicesThreadCount;
		ImageView serverStartStop;
		View servicesIns;
		View processIns;
		TextView processInstances;
		TextView servivcesControl;
		View servicesStartStopControl;
	}

	@Override
	public int getCount() 
	{
		return servicesDetailsArray.size();
	}
	
	public Object getItem(int i)
	{
        return servicesDetailsArray.get(i);
	}
 	public long getItemId(int i) 
	{
	        // The item id is the position itself.
	        return (long)i;
	}

	 @Override
		public View getHeaderView(int position, View convertView) 
	 {
		 	// Header rows reuse HomePageAdapter.ViewHolder, which holds only the separator text
		 	// view.
		 	if (convertView == null)
		 	{
		 		convertView = LayoutInflater.from(getContext()).inflate(R.layout.seperator_layout,null);	
		 		HomePageAdapter.ViewHolder viewHolder = new HomePageAdapter.ViewHolder();
		 		viewHolder.sectionText = convertView.findViewById(R.id.date_separator);
		 		convertView.setTag(viewHolder);
		 	}
		 	HomePageAdapter.ViewHolder viewHolder = (HomePageAdapter.ViewHolder) convertView.getTag();
			String seperator = "";
			try {
				seperator = getSeperatorText(servicesDetailsArray.get(position));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			viewHolder.sectionText.setText(seperator);
			return convertView;
		}

		public String getSeperatorText(JSONObject group) throws JSONException {
			// A row without Seperator gets "-" as its header text.
			return group.optString("Seperator","-");
		}
	    /**
	     * Consecutive rows with the same Title number share one header; for example, Title 2 gives
	     * header id 2. A position outside the list gives -1, and a missing or non-integer Title
	     * leaves 0.
	     */
	    @Override
		public long getHeaderId(int position) {
	    	long headerId = 0;
	    	int length = servicesDetailsArray.size();
	    	if(position>=0 && position< length){
	    		JSONObject object = servicesDetailsArray.get(position);
	    		try {
	    			headerId = object.getInt("Title");
	    		} catch (JSONException e) {
	    			e.printStackTrace();
	    		}
	    	}else{
	    		headerId = -1;
	    	}
	    	return headerId;
	    }
	    private void serverStartStop(final ServicesViewHolder servicesViewHolder,View serverStartStop,final int position)
		{
			
			serverStartStop.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) 
				{
					// Without a connection a toast is shown; while serverPage is refreshing the
					// click is ignored without feedback.
					if(siteUtil.checkConnection(context))
					{
						if(serverPage.isRefreshing()==false)
						{
					    	// Status and name are read from the tags at click time, so they
					    	// reflect the latest bind of this row.
					    	onStartStopServices(position,servicesViewHolder.servicesStatus.getTag().toString(),servicesViewHolder.servicesName.getTag().toString(), servicesViewHolder);
						}
						
					}
					else
						Toast.makeText(getContext(), "No network connectivty", Toast.LENGTH_SHORT).show();
					
				}
			});
		}
		
		@SuppressLint("NewApi") 
		private void onStartStopServices(final int position, String serviceStatus,String serviceName,ServicesViewHolder servicesViewHolder)
		{
			
			final String action;
			// Status "0" (down) asks to start; any other status asks to stop.
			if(serviceStatus.equals("0"))
	   		 action="start";
	   	 else
	   		 action="stop";
			
			// Keeps this row's holder so startServicesTask can pass it on after confirmation.
			setServicesHolder(servicesViewHolder);
			LogoutDialog logoutDialog=null;
			logoutDialog = new LogoutDialog();
			Bundle args = new Bundle();
			args.putString("title", "Please Confirm");
			args.putString("message", "Do you want to " +action+" the service "+serviceName +" ?");
			args.putString("positivebutton", "OK");
			// The position travels with the dialog arguments so the chosen row can be found again.
			args.putInt("position", position);
			logoutDialog.setArguments(args);
			logoutDialog.show(((AppCompatActivity)context).getSupportFragmentManager(), "alertDialog");
		}
		public void startServicesTask(int position)
		{	
			ServerStartStopTask serverStartStopTask = new ServerStartStopTask(servicesViewHolder, position);
			// Registered under "ServicesTask", the same tag its progress dialog is shown with.
			TaskHelper.getInstance().addTask("ServicesTask", serverStartStopTask,((AppCompatActivity)context));
			serverStartStopTask.execute();
		}
		public class ServerStartStopTask extends AbstractTask<Void, Void, Void>{

			String serviceId = "";
			AppCompatActivity activity;
			String response = "";
			String serviceStatusValue = "";
			ImageView serviceStatusImage;
			ImageView serviceIngitor;
			ServicesViewHolder servicesViewHolder;
			String exceptionResponse = "";
			AppDelegate appDelegate = AppDelegate.INSTANCE;
			ProgressDialogFragment loadingDialog;
			
			public ServerStartStopTask(ServicesViewHolder servicesViewHolder,int position) 
			{
				// The holder is read from sparseArray for this position, so it is the one last
				// bound there.
				ServicesViewHolder boundHolder = sparseArray.get(position);
				// The service id, taken from the start/stop icon's
				// tag.
				this.serviceId = boundHolder.serverStartStop.getTag().toString();
				this.serviceStatusImage = boundHolder.servicesStatus;
				this.serviceIngitor = boundHolder.serverStartStop;
				// This is a snapshot of the status at task creation; it picks the progress text.
				this.serviceStatusValue = boundHolder.servicesStatus.getTag().toString();
				this.servicesViewHolder = boundHolder;
			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				String title = "";
				if(serviceStatusValue.equals("0"))
		    		 title = "Starting..";
		    	 else
		    		 title = "Stopping..";
				
				
				ProgressDialogFragment.Builder builder = new ProgressDialogFragment.Builder();
		    	builder.setMessage(title).setCancelableOnTouchOutside(false);
		    	loadingDialog = builder.build();

		    	loadingDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "ServicesTask");
		    	// The dialog cannot be closed by the user; only onPostExecute dismisses it.
		    	loadingDialog.setCancelable(false);
			}

			@Override
			protected Void doInBackground(Void... params) 
			{	
				Hashtable<String, String> userValues=new Hashtable<String, String>();
				userValues.put("apikey", appDelegate.readEncryptedValue("api", ""));
				userValues.put("serviceid", serviceId);
				userValues.put("monid", monid);
				userValues.put("purpose", "serviceAction");
				try 
				{
					// Runs off the UI thread; the stored API key, service id and monitor id go
					// with the "serviceAction" purpose.
					String data = siteUtil.getServicePageData(appDelegate.readEncryptedValue("api", ""), serviceId,monid,"serviceAction");
					response = data;
					
					// siteUtil.getException() gives a status text that onPostExecute compares with
					// "200"; it is read on both the success and the failure paths.
					exceptionResponse = siteUtil.getException();
					
				} catch (Exception e) {
					exceptionResponse = siteUtil.getException();
				}
				return null;
			}
			@Override
			protected void onPostExecute(Void result) 
			{
				super.onPostExecute(result);
				if(context!=null){
					// If TaskHelper reports an activity, the dialog is dismissed through the one
					// given to attach; otherwise through context.
					if(TaskHelper.getInstance().getActivity() != null){
						loadingDialog.dismiss(activity.getSupportFragmentManager());
					}else{
						loadingDialog.dismiss(((AppCompatActivity) context).getSupportFragmentManager());
					}
					// HTTP_OK+"" is "200". Any other status, or a null response, ends in the error
					// toast.
					if(response != null && exceptionResponse.equals(HttpURLConnection.HTTP_OK+""))
					{
						try 
						{
							JSONObject serviceResponseDetails = new JSONObject(response);
							ServerPage page = serverPage;
							long currentTime = System.currentTimeMillis();
							// Elapsed seconds use integer division. For example, a second action
							// handled 9,999 ms after the first gives 9, below 10, so stopHandler
							// runs; at 10,000 ms it gives 10 and does not run.
							long elapsedTime = currentTime-previousExecutionTime;
							previousExecutionTime = currentTime;
							if(elapsedTime/1000<10)
								page.stopHandler();
							JSONObject serviceResponse = serviceResponseDetails.optJSONObject("response");
							if(serviceResponse!=null)
							{
								String message_id = serviceResponse.optString("message","-");
								// Only a "success" message triggers the toast and the auto
								// refresh; any other message ends with no feedback.
								if(message_id.equals("success"))
								{
									 String response = "Action initiated successfully.Page refresh automatically after 15 seconds";
								     Toast.makeText(context, response, Toast.LENGTH_SHORT).show();
									 page.autoRefreshForServices();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(getContext(), "Error while processing the request", Toast.LENGTH_SHORT).show();
						}
					}
					else
					{
						Toast.makeText(getContext(), "Error while processing the request", Toast.LENGTH_SHORT).show();
					}
				}	
			}
			@Override
			public void attach(Activity activity) {
				this.activity = (AppCompatActivity) activity;
			}
			@Override
			public void detach() {
				activity = null;
			}
		}
		interface StopHandler
		{
			public void stopHandler();
		}

		interface SetAutoRefresh
		{
			public void autoRefreshForServices();
		}
		@SuppressLint("NewApi")
		public AlertDialog alertDialog(String reason,
				Activity context) {
			AlertDialog.Builder builder ;
			// API 11 and later get the holo light theme; older versions use the default builder.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
			}else{
				builder = new AlertDialog.Builder(context);
			}
			builder.setMessage(reason)
			       .setCancelable(false)
			       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
			       });
			AlertDialog alert = builder.create();
			alert.show();
			return alert;
		}
}
