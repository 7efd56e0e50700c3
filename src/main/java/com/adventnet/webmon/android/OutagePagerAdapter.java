/*
 * A ViewPager adapter with five prebuilt pages, each listing outages fetched for one period. The
 * constructor inflates every page once and keeps it in outagesHashView. instantiateItem reuses
 * those views, and each page's Boolean tag records whether a load has been started for it.
 * onPageSelected and the per-page pull-to-refresh listeners both start an OutagesTask. The task
 * fetches data on a background thread and parses and binds it on the UI thread. On failure it
 * resets the page tag to false, so the next selection of that page tries again.
 */
package com.adventnet.webmon.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import androidx.viewpager.widget.PagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;
import com.adventnet.webmon.android.dialogfragment.TaskHelper;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;
import com.emilsjolander.components.StickyListHeaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class OutagePagerAdapter extends PagerAdapter{
	
    /**
     * Its length drives getCount. The loops below hard-code five pages, so this array and those
     * loops must stay the same size.
     */
    private String[] titles = new String[] {"1 Day","1 Week","1 Month","3 Months","6 Months"};
	
	  /* Initiate variables */
    private SparseArray<View> outagesHashView;
    Activity activity;
    private ActionBarRefreshLayout oneDayBarRefreshLayout;
    private ActionBarRefreshLayout oneWeekBarRefreshLayout;
	private ActionBarRefreshLayout oneMonthBarRefreshLayout;
    private ActionBarRefreshLayout threeMonthBarRefreshLayout;//for threemonths
	private ActionBarRefreshLayout sixMonthBarRefreshLayout;//for sixmonths
	/**
	 * Shared by all pages and reassigned to the no-network view of whichever page was handled most
	 * recently.
	 */
	private LinearLayout icNoNetwork;
	Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
	AppDelegate appDelegate = AppDelegate.INSTANCE;
	
	/* Initiates objects, view and listeners declarations*/
	public OutagePagerAdapter(Activity activity) 
	{
		this.activity = activity;
		outagesHashView = new SparseArray<View>();
		// The order is required: getPullToRefreshHolder reads the views created here, and
		// enablePullToRefresh needs the five layout fields that it assigns.
		setTotalViews();
		getPullToRefreshHolder();
		enablePullToRefresh();
	}
    
	private void setTotalViews()
    {
    	for(int i = 0; i < 5; i++)
   		{
   	    	LayoutInflater adb = LayoutInflater.from(activity);
   	    	// Inflated with no parent because the view is attached to the pager later, in
   	    	// instantiateItem.
   	    	View outagesPage = adb.inflate(R.layout.g1_layout_outages_items, null);
   	    	outagesHashView.put(i, outagesPage);
   	    	// False means not yet loaded. onPageSelected casts this tag to Boolean, so every page
   	    	// must have one.
   	    	outagesPage.setTag(false);
   		}
    }

	private void getPullToRefreshHolder()
    {
		for(int i = 0; i < 5; i++)
		{
			View outagesView = outagesHashView.get(i);
			StickyListHeadersListView stickyPullToRefreshListView = outagesView.findViewById(R.id.outagesList); 
			ActionBarRefreshLayout actionBarRefreshLayout = outagesView.findViewById(R.id.dash_swipelayout);
			// Position i maps to the layout field of the same period: 0 day, 1 week, 2 month, 3
			// three months, 4 six months.
			if(i==0)
				oneDayBarRefreshLayout = actionBarRefreshLayout;
			if(i==1)
				oneWeekBarRefreshLayout = actionBarRefreshLayout;
			if(i==2)
				oneMonthBarRefreshLayout = actionBarRefreshLayout;
			if(i==3)
				threeMonthBarRefreshLayout = actionBarRefreshLayout;
			if(i==4)
				sixMonthBarRefreshLayout = actionBarRefreshLayout;
            setPullDownListener(actionBarRefreshLayout, stickyPullToRefreshListView);
            setColorScheme(actionBarRefreshLayout);
		}
    }
	/**
	 * Loads the outages of the page at the given position if they are not loaded yet
	 * @param position int 
	 */
    public void onPageSelected(int position)
	{
		View view = outagesHashView.get(position);
        ActionBarRefreshLayout listView = view.findViewById(R.id.dash_swipelayout);
        icNoNetwork = view.findViewById(R.id.no_network);
		// This guard keeps repeated selections from starting duplicate loads. The tag is set true
		// only after a task is started.
		if(!(Boolean) view.getTag())
		{
			if(siteUtil.checkConnection(activity))
	    	{
	    		icNoNetwork.setVisibility(View.GONE);
				// Passing true selects first-load mode, which shows the progress bar rather than
				// the refresh spinner.
				OutagesTask outagesTask = new OutagesTask(position, listView, true);								
				executeTask(position, outagesTask);
				view.setTag(true);
	    	}
			else
				icNoNetwork.setVisibility(View.VISIBLE);
		}
	}
	/* Enabling pull to refresh in shift tabs*/
	private void enablePullToRefresh()
	{
		// Now deal with refreshing...
		oneDayBarRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() 
			{
				if(siteUtil.checkConnection(activity))
				{
					// A refresh passes false so the swipe spinner is shown. It does not consult
					// the page tag, so a loaded page is fetched again.
					OutagesTask outagesTask = new OutagesTask(0,oneDayBarRefreshLayout, false);								
					executeTask(0, outagesTask);
				}
				else
				{
					Toast.makeText(activity, "No network connectivity", Toast.LENGTH_SHORT).show();
					// No task will clear the spinner in this branch, so it is stopped here.
					oneDayBarRefreshLayout.setRefreshing(false);
				}
			}
		});
		oneMonthBarRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() 
			{
				if(siteUtil.checkConnection(activity))
				{
					// Registration order differs from page order, but the index 2 still matches
					// the one-month field.
					OutagesTask outagesTask = new OutagesTask(2,oneMonthBarRefreshLayout, false);								
					executeTask(2, outagesTask);
				}
				else
				{
					Toast.makeText(activity, "No network connectivity", Toast.LENGTH_SHORT).show();
					oneMonthBarRefreshLayout.setRefreshing(false);
				}
			}
		});
		oneWeekBarRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() 
			{
				if(siteUtil.checkConnection(activity))
				{
					OutagesTask outagesTask = new OutagesTask(1,oneWeekBarRefreshLayout, false);								
					executeTask(1, outagesTask);
				}
				else
				{
					Toast.makeText(activity, "No network connectivity", Toast.LENGTH_SHORT).show();
					oneWeekBarRefreshLayout.setRefreshing(false);
				}
			}
		});
		threeMonthBarRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() 
			{
				if(siteUtil.checkConnection(activity))
				{
					OutagesTask outagesTask = new OutagesTask(3,threeMonthBarRefreshLayout, false);								
					executeTask(3, outagesTask);
				}
				else
				{
					Toast.makeText(activity, "No network connectivity", Toast.LENGTH_SHORT).show();
					threeMonthBarRefreshLayout.setRefreshing(false);
				}
			}
		});
		sixMonthBarRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() 
			{
				if(siteUtil.checkConnection(activity))
				{
					OutagesTask outagesTask = new OutagesTask(4,sixMonthBarRefreshLayout, false);								
					executeTask(4, outagesTask);
				}
				else
				{
					Toast.makeText(activity, "No network connectivity", Toast.LENGTH_SHORT).show();
					sixMonthBarRefreshLayout.setRefreshing(false);
				}
			}
		});
	}
	
	/* Hides the no network view of the page and executes the outages task*/
	private void executeTask(int position, OutagesTask outagesTask) 
	{
		// Points the shared icNoNetwork at this page before hiding it.
		icNoNetwork = outagesHashView.get(position).findViewById(R.id.no_network);
		icNoNetwork.setVisibility(View.GONE);
		executeAsyncTask(outagesTask);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public <T> void executeAsyncTask(AsyncTask<T, ?, ?> asyncTask,T... params)
	{
		 // Only on versions strictly above HONEYCOMB does the task run on the thread pool, letting
		 // several pages load at once. HONEYCOMB itself and older versions use execute().
		 if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
          asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		 } else {
          asyncTask.execute(params);
		 }
	}
	
	/* Removes the page view from the container
	 * @see android.support.v4.view.PagerAdapter#destroyItem(android.view.ViewGroup, int, java.lang.Object)
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) 
	{
		// Only detaches the view. The view stays in outagesHashView and is re-added by
		// instantiateItem.
		container.removeView((View) object);
	}
	
	/**
	 * Activated when a view is created
	 * @see android.support.v4.view.PagerAdapter#instantiateItem(android.view.ViewGroup, int)
	 * @return View instantiated  ViewObject that holds the xml views
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View outagesPage = outagesHashView.get(position);
		// Instantiation also triggers a load, so pages the pager creates next to the current one
		// start fetching too.
		onPageSelected(position);
		container.addView(outagesPage);
		return outagesPage;
	}
	
	/**
	 * Activated when a view is created to check if holder view is added to the main view
	 * @see android.support.v4.view.PagerAdapter#isViewFromObject(android.view.View, java.lang.Object)
	 * @return boolean true returned if the view is added to main view else false
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the page view itself as the key object.
		return view.equals(object);
	}

	/**
	 * Activated when a view is created to set a title in a shift tab
	 * @see android.support.v4.view.PagerAdapter#getPageTitle(int)
	 * @return String title holds the title  in the shift tab
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		// Positions outside 0 to 4 throw ArrayIndexOutOfBoundsException.
		return titles[position];
	}
	
	/**
	 * Gets the total count of tabs
	 * @see android.support.v4.view.PagerAdapter#getCount()
	 * @return int count count of the tabs in the pager
	 */
	@Override
	public int getCount() {
		return titles.length;
	}
	
	    private void setColorScheme(ActionBarRefreshLayout actionBarRefreshLayout)
	    {
	     siteUtil.setColorScheme(actionBarRefreshLayout);
	    }
	    
		private void setPullDownListener(final ActionBarRefreshLayout actionBarRefreshLayout, final StickyListHeadersListView headersListView) 
		{
			actionBarRefreshLayout.setPullActionListener(
				new ActionBarRefreshLayout.PullActionListener() 
		    {
				@Override
				public boolean onPullUpAction() 
				{
					// A pull-up action is never claimed.
					return false;
				}
				@Override
				public boolean onPullDownAction() 
				{
					// Returns true whenever the first visible row is not row 0, that is, whenever
					// the list is scrolled away from its top.
					return headersListView.getFirstVisiblePosition() != 0;
				}
			});
		}
	    
	    /* Sending request to collect outages data from server through an, Async Task*/
	    public class OutagesTask extends AsyncTask <Void, Void, String>
		{
	    	/**
	    	 * Written on the background thread and read in onPostExecute.
	    	 */
	    	private String content = "", exceptionResponse = "";
	    	private String executionTime = "";
	    	/**
	    	 * Holds the start time until the finally block replaces it with the elapsed
	    	 * milliseconds.
	    	 */
	    	private Long outagePageTime = System.currentTimeMillis();
	    	private AlertDialogFragment alertDialog;
	    	int color;
			private ActionBarRefreshLayout actionBarRefreshLayout;
			StickyListHeadersListView outagesListView = null;
			TextView date = null, noOutages;
			private View noNetwork;
			View laodinProgress = null, emptyView = null;
			int clicked = 0;
			int position;
			public int currentClick = 1;
			public String displayPeriod = null, disp="displayname", downs="downtimes";
			private String clck="searchClck", key="apikey";
			Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
			boolean isNotPullToRefresh = true;
			
			public OutagesTask(int position, ActionBarRefreshLayout actionBarRefreshLayout, boolean isNotPullToRefresh)
	    	{
	    		// Example: position 3 gives clicked = 90, which is sent as "90".
	    		clicked = getPeriod(position);
	        	this.isNotPullToRefresh = isNotPullToRefresh;
	    		// Must run before onPreExecute, which uses the views found here.
	    		setViews(outagesHashView.get(position));
	    		this.actionBarRefreshLayout = actionBarRefreshLayout;
	    		this.position = position;
	    		// The list is looked up inside the refresh layout passed in, not in the page root.
	    		outagesListView = actionBarRefreshLayout.findViewById(R.id.outagesList);
	    	}
			
			/**
			 *Outage's summary drop down contains particular duration details
			 *it return contents based on the period in which it was clicked
			 *@param period int -- time of duration
			 */
			public int getPeriod(int period)
			{
				// Positions 0 to 4 map to 1, 2, 5, 90 and 180. Any other value is returned
				// unchanged.
				switch(period)
				{
				case 0:period = 1;
					break;
				case 1:period = 2;
					break;
				case 2:period = 5;
					break;
				case 3:period = 90;
					break;
				case 4:period = 180;
					break;
				}
				return period;		
			}
			
			public void setViews(View outagesPage)
			{
				date = outagesPage.findViewById(R.id.dateView);
				noNetwork = outagesPage.findViewById(R.id.no_network);
				laodinProgress = outagesPage.findViewById(R.id.pg_bar);
				noOutages = outagesPage.findViewById(R.id.no_items);
				emptyView = outagesPage.findViewById(R.id.emptyView);
			}
			
			private boolean isActivityNotFinishing() {
			return !activity.isFinishing();	
			}
			
			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
				noNetwork.setVisibility(View.GONE);
				// First loads show the progress bar, and pull refreshes show the layout's spinner.
				if(isNotPullToRefresh)
					laodinProgress.setVisibility(View.VISIBLE);
				else
					actionBarRefreshLayout.setRefreshing(true);
			}
			
	    	protected String doInBackground(Void... args) 
		     {
		    	Hashtable<String, String> params = new Hashtable<>();
		    	SharedPreferences preferences = appDelegate.getEncryptedSharedPreferences();
				SharedPreferences.Editor preferences_edit = preferences.edit();
				// Any stored loadPage entry is removed on each fetch. commit writes synchronously,
				// which is acceptable here because this runs off the UI thread.
				if(preferences.getString("loadPage",null)!=null)
				{
				preferences_edit.remove("loadPage");
				preferences_edit.commit();
				}
				// "nothing" is used when no api value is stored.
				String apikey = appDelegate.readEncryptedValue("api", "nothing");
				params.put("period", String.valueOf(clicked));
				params.put(key, apikey);
				        
				try
				{
					// If the call throws, content keeps its empty initial value. exceptionResponse
					// is read from the shared utility on both paths.
					content = siteUtil.getOutagesData(apikey, String.valueOf(clicked));
					exceptionResponse = Site24X7Utility.INSTANCE.getException();
				}
				catch(Exception e)
				{
					exceptionResponse = Site24X7Utility.INSTANCE.getException();
				}	
				return content;
				
		      }	  
	  	 
	    	@Override
			protected void onPostExecute(String result)
			{
				super.onPostExecute(result);
				if(activity != null)
				{					
					try
					{
						// Data is shown only when the status string is exactly "200" and the
						// result is not null.
						if(result!=null && exceptionResponse.equals("200"))
						{
							Hashtable hash = new ParserUtility().parseResponse(result, "Outages");
							ArrayList<Monitor> outagesContents = new ArrayList<>();
							// List values are merged in Hashtable enumeration order, which is
							// unspecified. String values set the date text, and if there are
							// several, the last one enumerated wins.
							final Enumeration<String> aIterator = hash.keys();
							while(aIterator.hasMoreElements())
							{
								final String key = aIterator.nextElement();
								if(hash.get(key) instanceof ArrayList)
								{
									@SuppressWarnings("unchecked")
									ArrayList<Monitor> outagesDetails = (ArrayList<Monitor>) hash.get(key);
									final int outagesDetailsLength = outagesDetails.size();
									for (int i=0; i< outagesDetailsLength; i++) 
									{
										final Monitor monitor = outagesDetails.get(i);
										outagesContents.add(monitor);
									}
								} 
								else if(hash.get(key) instanceof String)
								{
									date.setText(hash.get(key).toString());
								}
							}
							// A parsed response with no monitors shows "No outages" instead of an
							// adapter.
							if( outagesContents.size() == 0 )
							{
								noOutages.setText("No outages");
								setEmptyView();
							}
							else
							{
								OutagesListAdapter outages = new OutagesListAdapter(activity, outagesContents);
								outagesListView.setAdapter(outages);
							}
						}
						else if(exceptionResponse.equals("No network connectivity"))
						{
							// Resetting the tag to false lets the next selection retry.
							Toast.makeText(activity.getApplicationContext(), exceptionResponse, Toast.LENGTH_SHORT).show();
							setUnloadedView();
							setEmptyView();
						}
						else if(isActivityNotFinishing())
						{
							// Reached only while the activity is not finishing. The dialog path
							// casts activity to AppCompatActivity, so the adapter must be built
							// with one.
							if (TaskHelper.getInstance().getActivity() != null) 
							{
								// The cast needs an AppCompatActivity, as the comment above notes.
								alertDialog = siteUtil.alertDialog(exceptionResponse);
								alertDialog.show(((AppCompatActivity)activity).getSupportFragmentManager(), "AlertDialog");
								setUnloadedView();
							}	
							else
							{
								Toast.makeText(activity, exceptionResponse, Toast.LENGTH_SHORT).show();
								// The no-network view is shown only when nothing was loaded
								// before, so an earlier list stays visible.
								if(outagesListView.getAdapter() == null)
								{
									  noNetwork.setVisibility(View.VISIBLE);	
									  setUnloadedView();
								}
							}
						     // Runs after either the dialog or the toast branch.
						     setEmptyView();
						}
					}
					finally
					{
						// Both indicators are cleared whichever one was started, even if parsing
						// throws.
						laodinProgress.setVisibility(View.GONE);
						actionBarRefreshLayout.setRefreshing(false);
						outagePageTime = System.currentTimeMillis() - outagePageTime;
					}
				}
			}
	    	
	    	private void setUnloadedView()
	    	{
	    		// A false tag makes onPageSelected start a new load for this page.
	    		View unloadedView = outagesHashView.get(position);
				 unloadedView.setTag(false);
	    	}
	    	
	    	private void setEmptyView() 
	    	{
	    		// When connected, the list's emptyView is shown while the list is empty. When
	    		// offline, the no-network view is shown only if no rows are bound. The cast
	    		// assumes any adapter set on the list is an OutagesListAdapter.
	    		if(siteUtil.checkConnection(activity))
	    				outagesListView.setEmptyView(emptyView);
				else
				{
					OutagesListAdapter listAdapter = (OutagesListAdapter) outagesListView.getAdapter();
					if(listAdapter == null || listAdapter.getCount() <= 0)
						 noNetwork.setVisibility(View.VISIBLE);  
				}
			}
	    	
	    }

	}
