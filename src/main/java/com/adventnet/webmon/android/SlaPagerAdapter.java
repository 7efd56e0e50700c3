/*
 * Builds a three-page pager of SLA lists (composite, availability, response time) and fills all
 * three pages from one fetch. The constructor inflates the pages once and keeps them in
 * slaListItem, and the pager only attaches and detaches these same views. Selecting a page or
 * pulling to refresh starts an Update task. That task downloads the SLA report, caches it in
 * encrypted preferences, routes each entry to one of three lists by its report key and hands each
 * list to setListAdapter. Each page's view tag records whether a fetch was requested, and tapping
 * a row builds an Intent for SlaResults that is passed to the Sla screen.
 */
package com.adventnet.webmon.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import androidx.viewpager.widget.PagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
import androidx.appcompat.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;
import com.adventnet.webmon.android.dialogfragment.TaskHelper;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout.PullActionListener;
import com.emilsjolander.components.StickyListHeaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlaPagerAdapter extends PagerAdapter{
	
	/**
	 * Page titles in page order; indexes 0, 1 and 2 match the composite, availability and
	 * response-time lists wired in getListViewHolder and filled by Update.
	 */
	protected static final String[] CONTENT = new String[] { "Composite", "Availability", "Response Time" };
	StickyListHeadersListView availablityListView,responsiveListView,compositeListView;
	ActionBarRefreshLayout availablityListViewHolder,compositeListViewHolder,responsiveListViewHolder;
	/**
	 * Page views keyed 0 to 2, created once in addListViews and reused by every instantiateItem;
	 * the loops below assume exactly three entries.
	 */
	SparseArray<View> slaListItem;
	Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
	private int mCount = CONTENT.length;
	Site24X7Utility site24x7Utility=Site24X7Utility.INSTANCE;
	AppDelegate appDelegate=AppDelegate.INSTANCE;
	Context context;
	Activity activity;
	Sla sla;
	NavigationDrawerBaseActivity navigationDrawerBaseActivity;
	SlaListAdapter slaPageAdapter;
	DisplayMetrics displayMetrics;
	
	/**
	 * Call order matters: the pages must be inflated before getListViewHolder looks up their list
	 * and refresh views, and the click and refresh listeners need those fields already set.
	 */
	public SlaPagerAdapter(Context context,NavigationDrawerBaseActivity navigationDrawerBaseActivity,Sla sla) {
		
		this.context=context;
		this.activity=(Activity)context;
		this.sla=sla;
		this.navigationDrawerBaseActivity=navigationDrawerBaseActivity;
		this.displayMetrics= context.getResources().getDisplayMetrics();
		addListViews();
		getListViewHolder();
		compositeListItemSelector();
		availListItemSelector();
		responseListItemSelector();
		setNoNetworkConnectivity();
		enablePullToRefresh();
	}
	
	/**
	 * Passes the layout to Update so that onPostExecute can stop its spinner; without connectivity
	 * no task runs, so the spinner is stopped here at once.
	 */
	private void setRefreshView(ActionBarRefreshLayout refreshLayout){
		
		 if(site24x7Utility.checkConnection(context)){
   			 new Update(refreshLayout).execute();
   		 }
   		 else
   		 {
   			Toast.makeText(context, "No network connectivity", Toast.LENGTH_SHORT).show();
   			refreshLayout.setRefreshing(false);
   		 }
	}
	
	private void enablePullToRefresh(){
		
		compositeListViewHolder.setOnRefreshListener(new OnRefreshListener(){
			   @Override
				 public void onRefresh() {
					setRefreshView(compositeListViewHolder);
				 }
			});
		availablityListViewHolder.setOnRefreshListener(new OnRefreshListener(){
	   @Override
			 public void onRefresh() {
				setRefreshView(availablityListViewHolder);
			 }
		});
		
		responsiveListViewHolder.setOnRefreshListener(new OnRefreshListener(){
	   @Override
			 public void onRefresh() {
			   	setRefreshView(responsiveListViewHolder);
				}
		});
	
	}
	
	public void  onPageSelected(int position){
		// Tags are Boolean false from addListViews until a fetch starts, so the unboxing cast
		// below always has a value.
		View slaView= slaListItem.get(position);
		hideRefresh();
		// The tag marks whether the pages have already been loaded
		if(!(Boolean)slaView.getTag()){
			if(siteUtil.checkConnection(context)){
				// All three tags are set before fetching because one Update fills every page, so
				// moving to another page does not start a second fetch.
				setTag(true);
				new Update(null).execute();
				setNoNetwork(View.GONE, View.VISIBLE);
			}
			else{
			   setNoNetwork(View.VISIBLE,View.GONE);
			}
		}
	}
	
	/**
	 * Stops any pull-to-refresh spinner still running on the three pages when a page is selected.
	 */
	private void hideRefresh(){
		ActionBarRefreshLayout actRef;
		for(int i=0;i<3;i++){
			actRef=((ActionBarRefreshLayout)slaListItem.get(i).findViewById(R.id.dash_swipelayout));
			actRef.setRefreshing(false);
		}
	}
	
	private void setTag(boolean b){
		
		for(int i=0;i<3;i++){
			slaListItem.get(i).setTag(b);
		}
	}
	/**
	 * Inflates the three pages up front; each tag starts false, meaning no fetch has been
	 * requested yet.
	 */
	private void addListViews(){
		slaListItem=new SparseArray<View>();
		for(int i=0;i<3;i++){
			View slaView=LayoutInflater.from(activity).inflate(R.layout.g1_layout_sla_page,null);
			slaListItem.put(i, slaView);
			slaView.setTag(false);
		}
	}
	
	/**
	 * Wraps a list layout built in code inside a new refresh layout and applies the shared colour
	 * scheme.
	 */
	private ActionBarRefreshLayout getActionBarRefreshLayout(){
		ActionBarRefreshLayout slaListItemHolder = new ActionBarRefreshLayout(activity);
		slaListItemHolder.addView(initiateListView(slaListItemHolder));
		siteUtil.setColorScheme(slaListItemHolder);
		return slaListItemHolder;
	}
	
	/**
	 * Sets each page's starting visibility from the current connection state: either the
	 * no-network view or the content root is shown, never both.
	 */
	private void setNoNetworkConnectivity(){

		
		for(int i = 0; i < 3; i++) {
			View slaLinearView = slaListItem.get(i);

			View noNetwork=slaLinearView.findViewById(R.id.no_network);
			View refreshLayout=slaLinearView.findViewById(R.id.layout_root);
			if(site24x7Utility.checkConnection(context)){
				noNetwork.setVisibility(View.GONE);
				refreshLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				noNetwork.setVisibility(View.VISIBLE);
				refreshLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * The first argument goes to the no-network view and the second to layout_root, so (VISIBLE,
	 * GONE) shows the offline message and (GONE, VISIBLE) shows the content.
	 */
	public void  setNoNetwork(int visible,int gone){
		for(int i=0;i<3;i++){
			View slaLinearView = slaListItem.get(i);

			View noNetwork=slaLinearView.findViewById(R.id.no_network);
			View refreshLayout=slaLinearView.findViewById(R.id.layout_root);
			noNetwork.setVisibility(visible);
			refreshLayout.setVisibility(gone);
		}

	}
	
	private void getListViewHolder(){
		ActionBarRefreshLayout actRef=null;
		StickyListHeadersListView headerListView=null;
		for(int i=0;i<3;i++){
			 // The index decides which fields each page fills: 0 composite, 1 availability, 2
			 // response time, matching CONTENT. Only the composite list gets the divider and
			 // scrollbar styling here, with a divider of 1 dp converted to pixels.
			 actRef=slaListItem.get(i).findViewById(R.id.dash_swipelayout);
			 
			 headerListView=actRef.findViewById(R.id.slaList);
			 if(i==0){
				 compositeListViewHolder=actRef;
				 compositeListView=headerListView;
				 compositeListView.setDivider(context.getResources().getDrawable(R.color.seperator));
				 compositeListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
				 compositeListView.setDividerHeight(site24x7Utility.convertToDp(1, context.getResources().getDisplayMetrics()));
			 }
			 if(i==1)
			 {
				 availablityListViewHolder=actRef;
				 availablityListView=headerListView;
			 }
			if(i==2)
			 {
				 responsiveListViewHolder=actRef;
				 responsiveListView=headerListView;
			 }
			setPullDownListener(actRef,headerListView);
			 site24x7Utility.setColorScheme(actRef);
		}
	}
	
	
	/**
	 * Stacks the progress view, the no-network view and the list vertically in that order; the
	 * list fills its parent while the wrapper's height wraps its content.
	 */
	@SuppressLint("NewApi")
	private LinearLayout setListViewParams(StickyListHeadersListView listView){
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout ll=new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		ll.addView(addRefreshView());
		ll.addView(addNoNetworkView());
		ll.addView(listView);
		listView.setLayoutParams(param);
		return ll;
	}
	
	private View addNoNetworkView(){
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT );
		View v=LayoutInflater.from(context).inflate(R.layout.layout_no_network, null);
		param.gravity=Gravity.CENTER;
		v.setLayoutParams(param);
		return v;
	}
	
/**
 * Points the list at the page's emptyView and sets its text, so a page whose list has no rows
 * shows "No SLA configured".
 */
private void addEmptyView(View viewParent,ListView listview){
	    

	    	View emptyView=viewParent.findViewById(R.id.emptyView);
	    	RobotoTextView error=emptyView.findViewById(R.id.no_items);
	    	error.setText("No SLA configured");
	    	error.setClickable(true);
			listview.setEmptyView(emptyView);
	  }
	
	/**
	 * Inflates the progress layout with its bar already visible and centres it in the parent.
	 */
	private View addRefreshView(){
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT );
		View v=LayoutInflater.from(context).inflate(R.layout.refresh, null);
		View pb=v.findViewById(R.id.pg_bar);
		pb.setVisibility(View.VISIBLE);
		param.gravity=Gravity.CENTER;
		v.setLayoutParams(param);
		return v;
	
	}
	
	/**
	 * Adds 7 dp of horizontal padding only when the activity has no details_content view; when
	 * that view exists the list is left unpadded.
	 */
	private LinearLayout initiateListView(ActionBarRefreshLayout slaListItemHolder){
		int paddingHorizontal=siteUtil.convertToDp(7,context.getResources().getDisplayMetrics());
		StickyListHeadersListView stickyListHeadersView = new StickyListHeadersListView(context);
		View frameLayout = activity.findViewById(R.id.details_content);
		if (frameLayout == null) {
			stickyListHeadersView.setPadding(paddingHorizontal, 0,paddingHorizontal, 0);
		} 
		return setListViewParams(stickyListHeadersView);
	}
	
	/**
	 * The pull-down action returns true whenever the first visible row is not position 0, that is,
	 * when the list is scrolled away from the top; the pull-up action always returns false.
	 */
	private void setPullDownListener(ActionBarRefreshLayout slaListItemHolder,final StickyListHeadersListView stickyListHeadersView){
		slaListItemHolder.setPullActionListener(new PullActionListener() {
			
			@Override
			public boolean onPullUpAction() {
				return false;

			}
			
			@Override
			public boolean onPullDownAction() {
				return  stickyListHeadersView.getFirstVisiblePosition() !=0;
			}
		});
	
	
	}
	
	
	@Override
	  public CharSequence getPageTitle(int position) {
	    // The modulo keeps any position within the three titles; for example, position 4 gives 4 %
	    // 3 = 1, which is Availability.
	    return CONTENT[position % CONTENT.length];
	  }
	
	 /**
	  * Returns the cached page view itself as the page key, which is why isViewFromObject compares
	  * the view to the object directly. destroyItem only detaches the view, so the same view and
	  * its adapter come back when the page is created again.
	  */
	 @Override
	  public Object instantiateItem(ViewGroup container, int position) {
		 View slaLinearView = slaListItem.get(position);
	    container.addView(slaLinearView);
	    return slaLinearView;
	  }
	
	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
	
	
	/**
	 * Always attaches the empty view first. A new SlaListAdapter is built and set only when there
	 * are rows, and the latest one is kept in slaPageAdapter, which onPostExecute checks.
	 */
	public  void setListAdapter(ArrayList<JSONObject> chartTypeDetails, int index) {
		
		View viewParent=slaListItem.get(index);
		final StickyListHeadersListView listView=viewParent.findViewById(R.id.slaList);
		addEmptyView(viewParent,(ListView)listView);
	if (chartTypeDetails.size()>0){
		slaPageAdapter = new SlaListAdapter(context,0,chartTypeDetails,context.getResources().getDisplayMetrics());
        listView.setAdapter(slaPageAdapter);
	}
  }
	
	 /**
	  * Background fetch of the SLA report shared by all three pages. slaListItemHolder is the
	  * refresh layout whose spinner must be stopped afterwards, or null when the fetch was started
	  * by selecting a page.
	  */
	 public class Update extends AsyncTask<Void, Void, String> {
	    
		 ArrayList<JSONObject> compositeSlaListItem,availablitySlaListItem,responseSlaListItem;
	 	String updated = null;
	 	String content=null;
	 	private String exceptionResponse="";
	 	private String executionTime="";
	 	private AlertDialogFragment alertDialog;
	 	/**
	 	 * Start time; onPostExecute turns it into elapsed milliseconds.
	 	 */
	 	Long slaPageTime=System.currentTimeMillis();
	 	ActionBarRefreshLayout slaListItemHolder=null;
	    public Update(ActionBarRefreshLayout slaListItemHolder) {
	    	this.slaListItemHolder=slaListItemHolder;
	    }
	    
	    /**
	     * Shows the progress bar on every page, since one fetch feeds all of them.
	     */
	    private void showRefreshView(){
	    	View v;
	    	for(int i=0;i<3;i++){
				 v=(slaListItem.get(i));
				 v.findViewById(R.id.pg_bar).setVisibility(View.VISIBLE);
			}
	    }
	    
	    /**
	     * Hides layout_root on every page once the task ends, whatever the outcome.
	     */
	    private void hideRefresh(){
	    	View v;
	    	for(int i=0;i<3;i++){
				 v=(slaListItem.get(i));
				 v.findViewById(R.id.layout_root).setVisibility(View.GONE);
			}
	    }
	    

	    
	    @Override
	    protected void onPreExecute() {
	    	super.onPreExecute();
    	    showRefreshView();
	    	if(slaListItemHolder!=null){
	    		  slaListItemHolder.setRefreshing(true);
	    	}
	    	
	    	// Fresh lists for each run, so results from an earlier task are never mixed in.
	    	responseSlaListItem=new ArrayList<JSONObject>();
	    	availablitySlaListItem=new ArrayList<JSONObject>();
	    	compositeSlaListItem=new ArrayList<JSONObject>();
	    	
	    }
	    
	    @Override
	    protected String  doInBackground( Void... params) {
	    	
	    	String apikey;
			SharedPreferences preferences_sla=appDelegate.getEncryptedSharedPreferences();
			// The API key read from encrypted preferences selects both the request and the cache
			// entry name.
			apikey=appDelegate.readEncryptedValue("api", "");
			Hashtable<String,String> dataList=new Hashtable<String,String>();
			dataList.put("apikey", apikey);
			try{
				content=site24x7Utility.getSlaData(apikey);
				Editor preferences_sla_editor=preferences_sla.edit();
	    		// The status is read from the utility after the fetch, and on success the raw JSON
	    		// is cached under "sla" plus the key. If getSlaData throws, content stays null and
	    		// only the status is recorded.
	    		exceptionResponse=siteUtil.getException();
    			preferences_sla_editor.putString("sla"+apikey,content);
    			preferences_sla_editor.commit();
			}
			catch (Exception e) {
				exceptionResponse=siteUtil.getException();
			}
			return  content;
		}

	    @Override
	    protected void onPostExecute(String result) { 
	    	super.onPostExecute(result);
	    	if (SlaPagerAdapter.this.context!=null){
	    		try{
		    		// Success needs both a body and the status string "200". A connectivity status
		    		// only shows a toast, and any other status is reported as an error.
		    		if(result!=null&&exceptionResponse.equals("200")){
		    			sortingBySlaID(result);
		    			setAdapter();
		    			}
		    		else if(exceptionResponse.equals("No network connectivity")){
		        		 Toast.makeText(context, exceptionResponse, Toast.LENGTH_SHORT).show();
		    		}
		    		else{
		    			if(TaskHelper.getInstance().getActivity()!=null){
		    				alertDialog = siteUtil.alertDialog(exceptionResponse);
		    				alertDialog.show(((AppCompatActivity)activity).getSupportFragmentManager(),"AlertDialog");
		    				// Resetting the tags lets the next page selection try the fetch again.
		    				setTag(false);
		    			}
		    			else{
		    				Toast.makeText(activity, exceptionResponse, Toast.LENGTH_SHORT).show();
		    				// Without a dialog host, the tags are reset only when no adapter has
		    				// been built yet, so pages already showing data are not fetched again
		    				// on selection.
		    				if(slaPageAdapter==null)
		    				setTag(false);
		    			}
		    			
		    			if(!site24x7Utility.checkConnection(activity))
		    				setNoNetwork(View.VISIBLE,View.GONE);
	 			    } 
	    		  }
	    		catch(Exception e){
	    			e.printStackTrace();
	    		}
				finally{
					if(slaListItemHolder!=null){
					   slaListItemHolder.setRefreshing(false);
					}
					hideRefresh();
					slaPageTime=System.currentTimeMillis()-slaPageTime;
					notifyDataSetChanged();
				}		
	    	}
	    	
	    }
	    
	    private void setAdapter(){
	    	setCompositeAdapter();
	    	setAvailablityAdapter();
	    	setResponseAdapter();
	    }
	    
	    private void setCompositeAdapter(){
	    	
	    	setListAdapter(compositeSlaListItem,0);
	    	
	    }
	    
	    private void setAvailablityAdapter(){
	    	
	    	setListAdapter(availablitySlaListItem,1);
	    }
	    
	    private void setResponseAdapter(){
	    	
	    	setListAdapter(responseSlaListItem,2);
	    }
	    
	    /**
	     * A wrapper holds one report key, so it lands in at most one of the three lists; wrappers
	     * with any other key are dropped.
	     */
	    private void groupingSeperateSla(JSONObject seperatedValues){
	    	
	    	if(seperatedValues.has("responsetimeslareport")){
	    		responseSlaListItem.add(seperatedValues);
	    	}
	    	if(seperatedValues.has("compositeslareport")){
	    		compositeSlaListItem.add(seperatedValues);
	    	}
	    	if(seperatedValues.has("availabilityslareport")){
	    		availablitySlaListItem.add(seperatedValues);
	    	}
	    }
	    
	    // Reorders the entries so that those sharing the same value for the given key are adjacent
	    private JSONArray groupSla(JSONArray values,String group) throws JSONException{
	    	// Groups keep the order in which their values first appear, and entries keep their
	    	// original order within each group. For example, slaids A, B, A give the distinct
	    	// values A, B and the output entries 0, 2, 1. A null input returns null, and an entry
	    	// without the key makes getString throw JSONException.
	    	JSONArray httpMonitors=values==null?null:new JSONArray();
	    
	    	if(values!=null){
	    		ArrayList<String> details=new ArrayList<String>();	
	    		String constant,currentSlaValue;
	    		for(int i=0;i<values.length();i++){
	    			JSONObject eachSlaValues=values.getJSONObject(i);
	    			currentSlaValue=eachSlaValues.getString(group);
	    			if(!details.contains(currentSlaValue)){
	    				details.add(currentSlaValue);
	    			}
	    		}
	    		for(int j=0;j<details.size();j++){
	    			constant=details.get(j);
	    			for(int k1=0;k1<values.length();k1++){
	    				JSONObject eachSlaValues=values.getJSONObject(k1);
	    				if(constant.equals(eachSlaValues.getString(group))){
	    					httpMonitors.put(eachSlaValues);
	    				} 
	    			}
	    		}
	    }
	    	return httpMonitors;
	    }
	    
	    
	    /**
	     * Parses the report, whose SLAReport array holds objects keyed by report type; only the
	     * first key returned by keys() is read from each. Every entry in that key's array,
	     * regrouped by slaid, is wrapped as {key: entry} and routed to its page list. A parse
	     * error is printed and ends the loop, so the lists keep only what was added before it.
	     */
	    private void sortingBySlaID(String result){
	    	
	    	ArrayList<JSONObject>slaListItems= new ArrayList<JSONObject>();
			 try{
				 JSONObject  jo=new JSONObject(result);
				 JSONObject seperatedValues,eachSlaValues,modifiedList;
				 JSONArray slaReport=jo.getJSONArray("SLAReport");
				 String key;
				 for(int i=0,len=slaReport.length();i<len;i++){
					 eachSlaValues=slaReport.getJSONObject(i);
					 Iterator<String> it = eachSlaValues.keys();
					 key=it.next();
					 JSONArray slaJSONArray=(groupSla(eachSlaValues.getJSONArray(key),"slaid"));
					 for(int j=0;j<slaJSONArray.length();j++){
						  modifiedList=new JSONObject();
						  seperatedValues=slaJSONArray.getJSONObject(j);

						  modifiedList.put(key, seperatedValues);
						  slaListItems.add(modifiedList);
						  groupingSeperateSla(modifiedList);
					 }
			 }
			 }
			 catch(Exception e){
				 e.printStackTrace();
			 }
	    }
	 }
	
	private void  compositeListItemSelector(){
		
		compositeListView.setOnItemClickListener(new OnItemClickListener()
		  {
			@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {

				// Rows are the {key: entry} wrappers built in sortingBySlaID, so the matching key
				// is passed along to unwrap the entry.
				JSONObject individualValues= (JSONObject) l.getItemAtPosition(position);
				sla.startSlaResultsFragment(slaDetailsActivity(individualValues,"compositeslareport")); /*/NO I18N*/
				}});
	}
	
	private void  availListItemSelector(){
		
		availablityListView.setOnItemClickListener(new OnItemClickListener()
		  {
			@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {

				JSONObject individualValues= (JSONObject) l.getItemAtPosition(position);
				sla.startSlaResultsFragment(slaDetailsActivity(individualValues,"availabilityslareport")); /*/NO I18N*/
				}});
	}
	
	private void  responseListItemSelector(){
		
		responsiveListView.setOnItemClickListener(new OnItemClickListener()
		  {
			@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {

				JSONObject individualValues= (JSONObject) l.getItemAtPosition(position);
				sla.startSlaResultsFragment(slaDetailsActivity(individualValues,"responsetimeslareport")); /*/NO I18N*/
				}});}
	
	
	/**
	 * Picks the sla_type and title extras from the report key, then copies monid, slaid, bid and
	 * monitor_name from the unwrapped entry. If a field is missing, the JSONException is printed
	 * and the Intent is returned with only the extras put before the failure.
	 */
	private Intent slaDetailsActivity(JSONObject individualValues,String valueGetter){
		

		 Intent i= new Intent(context,SlaResults.class);
			if(valueGetter.equals("availabilityslareport")){
				valueGetter="availabilityslareport";
				i.putExtra("sla_type","availability"); /*/NO I18N*/
				i.putExtra("title","Availability SLA");
			}
			else if(valueGetter.equals("responsetimeslareport")) {
				i.putExtra("sla_type","response"); /*/NO I18N*/
				i.putExtra("title","Response Time SLA");
			}
			else if(valueGetter.equals("compositeslareport")){
				i.putExtra("sla_type","composite"); /*/NO I18N*/
				i.putExtra("title","Composite SLA");
			}
			try {
				JSONObject clickedListValue=(JSONObject)individualValues.get(valueGetter);
			    i.putExtra("mon_id",clickedListValue.getString("monid")); /*/NO I18N*/
			    i.putExtra("sla_id",clickedListValue.getString("slaid")); /*/NO I18N*/
				i.putExtra("business_id",clickedListValue.getString("bid")); /*/NO I18N*/
				String monitorName=clickedListValue.getString("monitor_name");
				i.putExtra("monitor_name",monitorName); /*/NO I18N*/
				}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
			return i;
	}
	
	
   
	
}
