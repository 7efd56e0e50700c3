/*
 * Hosts the app's main screen: a side drawer menu whose entries swap pages into content_frame,
 * plus the logout flow and the hand-off of monitor clicks to a separate details activity. onCreate
 * has a fixed order: it reads the encrypted preferences, restores the saved page name and menu
 * position, builds the menu and drawer toggle, and then opens or re-reads the current page. A menu
 * tap goes onItemClick → onClickItem, which reuses a fragment of the chosen class already held by
 * the fragment manager or creates one, then initFragment → replaceFragment commits it. Logout
 * either runs RemoveUserSignOut in the background first or goes straight to clearing the local
 * session, loading the web sign-out page and restarting at WebMonInitPage. Background tasks are
 * attached through TaskHelper in onCreate and onResume and detached in onPause.
 */
package com.adventnet.webmon.android;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.adventnet.webmon.android.dialogfragment.AbstractTask;
import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;
import com.adventnet.webmon.android.dialogfragment.LogoutDialog;
import com.adventnet.webmon.android.dialogfragment.ProgressDialogFragment;
import com.adventnet.webmon.android.dialogfragment.TaskHelper;
import com.zoho.utils.customapprate.CustomAppRate;

import java.util.ArrayList;
import java.util.List;

/**
 * Deprecation warnings are suppressed for the whole class because it calls deprecated APIs such as
 * ActionBar navigation modes, getDrawable, setDrawerListener, CookieSyncManager and
 * removeAllCookie. The three callback interfaces let the Monitors and SLA pages and the
 * notification receiver route monitor clicks back here.
 */
@SuppressWarnings("deprecation") 
public class NavigationDrawerBaseActivity extends AppCompatActivity implements AdapterView.OnItemClickListener,Homepage.OnMonitorListClick,Sla.ReplaceSlaFragment,C2DMMessageReceiver.OnMonitorListClickNotification {

	/**
	 * Null when the layout has no drawer_layout, so drawer code checks it before use.
	 */
	private DrawerLayout mDrawerLayout;
	ActionBar mActionBar;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Tablet layout weights created in initializeWeight and applied to content_frame in setViews
	 * and setTabViews.
	 */
	LinearLayout.LayoutParams homeListFrame,homeDetailsFrame,slaContentFrame,slaDetailsFrame;
	FragmentTransaction detailsTransaction;
	/**
	 * Name of the last page opened by onClickItem. A tap on the same name skips the fragment
	 * transaction. Logout resets it to "".
	 */
	private String previousItem = "";
	/**
	 * Name of the page being shown. It drives the action bar title and the menu hiding, and is
	 * saved under "PageToRestore". It stays "" until restoreNavigationState runs.
	 */
	private String currentItem = "";
	/**
	 * Set from the encrypted "add" preference. When true, setDashBoard adds the Add site entry.
	 */
	private boolean isAddPresent = false;
	/**
	 * Set to false when the "main" preference is false or missing.
	 */
	private boolean isSlaPresent = true;
	private ArrayList<SideMenuOptions> sideMenuOptions;
	SideMenuAdapter sideMenuAdapter;
	/**
	 * Placeholder that onLogout replaces with the "regUser" preference and compares against before
	 * removing a user on the server.
	 */
	private String existingUser = "No user selected";
	private FragmentTransaction ft;
	Site24X7Utility site24x7Utility = Site24X7Utility.INSTANCE;
	/**
	 * Section headings stored with each SideMenuOptions entry to group the drawer list.
	 */
	private String reportSeperator = "REPORTS";
	private String toolsSeperator = "TOOLS";
	private String othersSeperator = "OTHERS";
	/**
	 * Instance flag that is saved and restored across recreation. setNavigationMode and
	 * onBackPressed read it.
	 */
	boolean isDrawerOpen=false;
	SharedPreferences preferences;
	AppDelegate appDelegate=AppDelegate.INSTANCE;
	/**
	 * Static, so other classes can read it without this instance. The drawer callbacks update it
	 * and startLoginActivity resets it to true.
	 */
	public static boolean isDrawerClosed=true;
	AlertDialog alert;
	/**
	 * Raw list position of the last tapped entry, -1 before any tap. setSideMenuAdapter maps it
	 * through getListItem when restoring the highlight.
	 */
	private int sideMenuPosition=-1;
	/**
	 * Page in content_frame. onCreate re-reads it from the fragment manager after recreation.
	 */
	FragmentUtility currentPage;
	private AlertDialogFragment alertDialog;
	/**
	 * Set by onReceivedError so that the onPageFinished that follows skips logout() once, then
	 * cleared there.
	 */
	private boolean isWebError=false;
	
	/**
	 * Callback Which will be called when Activity Is Created
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.side_menu_drawer_layout);
		setViews();	
		// Re-attaches any running task, such as a logout started before recreation, to this new
		// instance.
		TaskHelper.getInstance().attachAll(NavigationDrawerBaseActivity.this);

		// Stays null, so on a fresh start restoreFragment opens the page named by currentItem
		// through onClickItem.
		Fragment retainFragment = null;
		// Must run first: it assigns preferences, which checkForUpdate reads, and sets
		// isAddPresent, which setDashBoard reads.
		checkForEnterPriseEdition(); 
		checkForUpdate();
		// Must run before setSideMenuAdapter, which highlights the entry from sideMenuPosition and
		// currentItem.
		restoreNavigationState(savedInstanceState);
		setDashBoard();
		setSideMenuAdapter();
		// Builds mDrawerToggle, which setNavigationDrawer uses next.
		navigationToggle();
		setNavigationDrawer();
		// After recreation the fragment manager restores the retained page itself, so only the
		// currentPage reference is re-read from content_frame.
		if(savedInstanceState==null) {
			restoreFragment(retainFragment);
		}else {
			currentPage=(FragmentUtility) getSupportFragmentManager().findFragmentById(R.id.content_frame);
		}
		// Sets the title again, because initActionBar ran while currentItem was still "".
		setNavigationMode();
		checkForNotificationIntent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Brings the keyboard back if the Monitors search was open when the activity paused.
		if(currentPage instanceof Homepage && ((Homepage)currentPage).isSearchOpen()) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
		TaskHelper.getInstance().attachAll(NavigationDrawerBaseActivity.this);
	}

	private void checkForNotificationIntent() {
		Intent intent=getIntent();
		// Launches from a notification carry "from_notification"=true. Only those stop the
		// notification sound.
		boolean isFromNotification=intent.getBooleanExtra("from_notification", false);
		if(isFromNotification) {
			appDelegate.stopNotificationSound();
		}
	}

	/**
	 * sets the Navigation mode Based on the screen orientation and selected menu.
	 */
	private void setNavigationMode() {
		// Every page except Monitors shows its name as the title. Monitors hides the title.
		if(!currentItem.equals(getString(R.string.dash_monitors))){		             
			mActionBar.setDisplayShowTitleEnabled(true);	
			mActionBar.setTitle(currentItem);
			mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		}else{	
			mActionBar.setDisplayShowTitleEnabled(false);	
		}

		// On a tablet whose layout has tab_views, the title is forced on and set to the app title
		// padded with spaces, with more padding on ten-inch screens.
		if(appDelegate.findDevice()){
			if(findViewById(R.id.tab_views)!=null){
				mActionBar.setDisplayShowTitleEnabled(true);	
				if(getResources().getBoolean(R.bool.isTenInch)){
					mActionBar.setTitle("Site24x7                          \t\t\t");
				}else{
					mActionBar.setTitle("Site24x7                  ");
				}
			}
		}
		// Runs last, so an open drawer always shows the app name, whatever page is current.
		if(mDrawerLayout!=null&&isDrawerOpen){
			mActionBar.setTitle(getString(R.string.app_name));		
		}
	}

	/**
	 * Initialize the views and components. 
	 */
	private void setViews() {
		initActionBar();
		initializeWeight();
		mDrawerList = findViewById(R.id.left_drawer);
		mDrawerLayout = findViewById(R.id.drawer_layout);
		// On a tablet with more than one back-stack entry, content_frame takes the details weight
		// and the drawer list is hidden. The count query also calls enableNavigationDrawer, which
		// turns off home-as-up here because mDrawerToggle is not built yet.
		if(appDelegate.findDevice()){
			if(findViewById(R.id.tab_views)!=null &&getFragmentStackCount()>1){
				findViewById(R.id.content_frame).setLayoutParams(homeDetailsFrame);
				mDrawerList.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Enables or disables the drawer indicator depending on the back stack
	 */
	private void setNavigationDrawer() {
		// getFragmentStackCount re-enables the indicator as a side effect, so the indicator is
		// switched off after the call for deeper stacks.
		if(getFragmentStackCount()>1){
			if(mDrawerToggle!=null){
				mDrawerToggle.setDrawerIndicatorEnabled(false);
			}
		}else if(findViewById(R.id.tab_views)==null){
			mDrawerToggle.setDrawerIndicatorEnabled(true);
		}
	}

	/**
	 * Restores the last opened Navigation page, its index and state of the Navigation Drawer.
	 * @param savedInstanceState of the structure.
	 */
	private void restoreNavigationState(Bundle savedInstanceState) {
		if(savedInstanceState!=null){
			// Keys match onSaveInstanceState. getInt gives 0 if the key is missing.
			currentItem = savedInstanceState.getString("PageToRestore");
			sideMenuPosition=savedInstanceState.getInt("SideMenuPosition");
			isDrawerOpen=savedInstanceState.getBoolean("isDrawerOpen");
		}else{
			// On a fresh start the Monitors page is opened.
			currentItem=getString(R.string.dash_monitors);
		}
	}

	/**
	 * Opens the current page, or the given retained fragment if there is one
	 * @param retainFragment fragment to show, or null
	 */
	private void restoreFragment(Fragment retainFragment) {
		if(retainFragment==null){
			onClickItem(currentItem);	
		}else{
			currentPage=(FragmentUtility) retainFragment;				
			// Passing true opens the page without adding a back-stack entry.
			replaceFragment(currentPage, true, R.id.content_frame);		
		}
	}

	/**
	 * Initialize the design and components for Navigation Drawer 
	 */
	private void navigationToggle() {
		if(mDrawerLayout!=null){
			// This anonymous toggle keeps the title, custom view, refresh control and menu items
			// in step with the drawer state.
			mDrawerToggle = new ActionBarDrawerToggle(this,mDrawerLayout,R.string.drawer_open,R.string.drawer_close){
				public void onDrawerClosed(View view){
					isDrawerClosed=true;
					// On Monitors the custom action bar view is shown again. If there is none, the
					// page name is used as the title.
					if(currentItem.equals(getResources().getString(R.string.dash_monitors))){							
						mActionBar.setDisplayShowTitleEnabled(false);
						if(currentPage !=null&& currentPage.getClass()==Homepage.class){		
							View customNav=mActionBar.getCustomView();
							if(customNav!=null){
								mActionBar.getCustomView().setVisibility(View.VISIBLE);
							}else{
								NavigationDrawerBaseActivity.this.setTitle(currentItem);
								mActionBar.setDisplayShowTitleEnabled(true);
							}
							((Homepage)currentPage).hideRefresh(false);
						}
					}else if(!currentItem.equals(getResources().getString(R.string.dash_rateus))||!currentItem.equals(getResources().getString(R.string.dash_logout))){
						NavigationDrawerBaseActivity.this.setTitle(currentItem);
						mActionBar.setDisplayShowTitleEnabled(true);
					}
					isDrawerOpen=false;
					// Makes onPrepareOptionsMenu run again so the items hidden while the drawer
					// was open become visible.
					invalidateMenu();
					// The Monitors page is held only while it is added; another page stays the current one.
					Fragment homePage=popUpHomePage(Homepage.class);
					if(homePage!=null){
						currentPage= (FragmentUtility) homePage;
						((Homepage)currentPage).showSearchicon();
					}
				}
				public void onDrawerOpened(View drawerView){
					isDrawerClosed=false;
					// Hides the custom view so the app name can show while the drawer is open.
					View customNav=mActionBar.getCustomView();
					if(customNav!=null){
						mActionBar.getCustomView().setVisibility(View.GONE);
					}
					mActionBar.setDisplayShowTitleEnabled(true);	
					mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
					getSupportActionBar().setTitle(getString(R.string.app_name));
					// Closes the soft keyboard when the drawer opens, but only if an EditText has
					// focus.
					hideKeyboard();
					invalidateMenu();
					mDrawerToggle.setDrawerIndicatorEnabled(true);
					isDrawerOpen=true;
				}
			};
			mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.LEFT);
			// Registering the toggle as listener is what makes onDrawerOpened and onDrawerClosed
			// run.
			mDrawerLayout.setDrawerListener(mDrawerToggle);
			mDrawerToggle.setDrawerIndicatorEnabled(true);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState); 
		// Restored by restoreNavigationState when the activity is recreated.
		outState.putString("PageToRestore",currentItem);
		outState.putInt("SideMenuPosition",sideMenuPosition);
		outState.putBoolean("isDrawerOpen",isDrawerOpen);
	}

	/**
	 * Initializing the Weight of tablet design when Dashboard is displayed
	 */
	private void initializeWeight(){
		// Width 0 with a weight lets the parent LinearLayout share the horizontal space by weight
		// instead of by measured width.
		homeListFrame = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);
		homeListFrame.weight = (float) 0.77;
		homeDetailsFrame = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);
		homeDetailsFrame.weight = (float) 1.0;
		slaContentFrame = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);
		slaContentFrame.weight= (float) 0.7;
		slaDetailsFrame = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);
		slaDetailsFrame.weight=(float) 1.3;
	}

	/**
	 * Getting the count of fragments Pushed On to back stack.
	 * @return number of fragments added in Stack
	 */
	private int getFragmentStackCount() {
		// Every count query also unlocks the drawer and enables the indicator, or turns off
		// home-as-up when there is no drawer. Callers that want the indicator off must disable it
		// after calling this.
		enableNavigationDrawer();
		return getSupportFragmentManager().getBackStackEntryCount();	
	}


	private void enableNavigationDrawer() {
		if(mDrawerLayout!=null&&mDrawerToggle!=null){	
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			mDrawerToggle.setDrawerIndicatorEnabled(true);
		}else{
			mActionBar.setDisplayHomeAsUpEnabled(false);
		}
	}

	@Override
	protected void onStop(){
		// Dismisses the rate-us popup window before the activity's window stops.
		CustomAppRate.INSTANCE.dismissPopUpWindow();
		super.onStop();

	}

	private void checkForUpdate() {
		// The per-account key is "homepage" followed by the decrypted "api" value.
		String apikey=appDelegate.readEncryptedValue("api", "");
		// When the "ShowRateDialog" flag is set and either homepage key exists, the user is asked
		// whether they rated the app. The flag is then cleared and the keyed entry removed, and
		// commit writes synchronously. Otherwise the rate popup appears once its timer has
		// expired.
		if((preferences.getBoolean("ShowRateDialog", false))&&(preferences.contains("homepage"+apikey)||preferences.contains("homepage"))){
			alertDialog();  
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("ShowRateDialog", false);
			editor.remove("homepage"+apikey);
			editor.commit();
		}else if(CustomAppRate.INSTANCE.isRateDialogTimeExpired(NavigationDrawerBaseActivity.this)){
			CustomAppRate.INSTANCE.showRateUsPopUpWindow(NavigationDrawerBaseActivity.this, getWindow(), getLayoutInflater());
		}		
	}
	public void invalidateMenu(){
		supportInvalidateOptionsMenu();
	}

	/**
	 * Hide or show the particular to item on the Action bar
	 * @see android.app.Activity#onPrepareOptionsMenu(android.view.Menu) 
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Only phone layouts adjust items: they are visible exactly when the drawer list is not
		// visible.
		if(findViewById(R.id.tab_views)==null){
			hideMenuItems(menu, !mDrawerLayout.isDrawerVisible(mDrawerList));
		}
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Displaying dialog fragment regarding rate us
	 */
	private void alertDialog() {
		// Reuses LogoutDialog with rate-us text, under the tag "rateDialog".
		LogoutDialog logoutDialog=new LogoutDialog();
		Bundle bundle=new Bundle();
		bundle.putString("title", "Please confirm");
		bundle.putString("message", "Have you rated our App?");
		bundle.putString("positivebutton", getString(R.string.rate_dialog_message));
		logoutDialog.setArguments(bundle);
		logoutDialog.show(getSupportFragmentManager(),"rateDialog");
	}

	/**
	 * Hide or show the particular to item on the Action bar
	 */
	private void hideMenuItems(Menu menu, boolean visible){
		// Acts only on Monitors, where currentPage is expected to be a Homepage for the cast
		// below.
		if(currentItem.equals(getResources().getString(R.string.dash_monitors))){
			for(int i = 0; i < menu.size(); i++){
				MenuItem item = menu.getItem(i);
				item.setVisible(visible);
			}
			if(currentPage!=null){
				((Homepage)currentPage).invalidateMenu(); 
			}
		}
	}

	/**
	 * Set the dash board items in Navigation Drawer with its name and separator.
	 */
	private void setDashBoard() {
		// Dashboard passing to sideMenuOptions

		sideMenuOptions = new ArrayList<SideMenuOptions>();
		// Order of the adds is the order of the drawer list: 8 entries, or 9 when isAddPresent
		// adds Add site after Check site.
		sideMenuOptions.add(new SideMenuOptions(getResources().getString(R.string.dash_monitors), R.drawable.ic_dash_monitoring_grey,reportSeperator));
		sideMenuOptions.add(new SideMenuOptions(getResources().getString(R.string.dash_outages), R.drawable.ic_dash_outages_grey,reportSeperator));
		if(isSlaPresent){
		}
		sideMenuOptions.add(new SideMenuOptions(getResources().getString(R.string.dash_sla), R.drawable.ic_dash_sla_grey,reportSeperator));
		sideMenuOptions.add(new SideMenuOptions(getResources().getString(R.string.dash_checksite), R.drawable.ic_dash_checksite_grey,toolsSeperator));
		if(isAddPresent){
			sideMenuOptions.add(new SideMenuOptions(getResources().getString(R.string.dash_addsite), R.drawable.ic_dash_addsite_grey,toolsSeperator));
		}
		sideMenuOptions.add(new SideMenuOptions(getResources().getString(R.string.dash_notification), R.drawable.ic_dash_notification_grey,toolsSeperator));
		sideMenuOptions.add(new SideMenuOptions(getResources().getString(R.string.dash_abtus), R.drawable.ic_dash_abt_grey,othersSeperator));
		sideMenuOptions.add(new SideMenuOptions(getResources().getString(R.string.dash_support), R.drawable.ic_dash_feedback_grey,othersSeperator));
		sideMenuOptions.add(new SideMenuOptions(getResources().getString(R.string.dash_logout), R.drawable.ic_dash_logout_grey,othersSeperator));

	}

	/**
	 *Checking for Enterprise version
	 */
	private void checkForEnterPriseEdition() {
		// Every later use of preferences in this class depends on this assignment.
		preferences = appDelegate.getEncryptedSharedPreferences();
		if(preferences.getBoolean("add", false)){
			isAddPresent = true;
		}
		if(!preferences.getBoolean("main", false))
		{
			isSlaPresent=false;
		}
	}

	/**
	 * Initializing the side menu list view
	 */
	private void setSideMenuAdapter() {
		// Single choice mode keeps one highlighted entry.
		mDrawerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		sideMenuAdapter = new SideMenuAdapter(getApplicationContext(), sideMenuOptions);
		mDrawerList.setAdapter(sideMenuAdapter);
		mDrawerList.setOnItemClickListener(this);
		// Restores the highlight. On a fresh start sideMenuPosition is -1.
		if(sideMenuAdapter!=null)sideMenuAdapter.setSelectedIndex(sideMenuAdapter.getListItem(sideMenuPosition),currentItem);
	}

	/**
	 * hides the custom navigation
	 */
	private void hideCustomView(){
		// Leaves the standard navigation mode set on the action bar.
		getSupportActionBar().setNavigationMode(androidx.appcompat.app.ActionBar.NAVIGATION_MODE_STANDARD);
	}

	/**
	 * hide the keyboard
	 */
	private void hideKeyboard() {
		final View v = getCurrentFocus();
		// Only an EditText with focus causes the keyboard to be hidden. Other focused views are
		// left alone.
		if(v instanceof EditText){
			InputMethodManager mgr = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}        
	}

	@Override
	public void onBackPressed(){    	
		// Back first closes an open About slider, then an open Monitors search. Only when neither
		// applies does it close the drawer or send the task to the background.
		if(currentPage!=null){
			if(currentPage.getClass()==AboutUs.class ){
				if(((AboutUs)currentPage).isSliderOpen){
					((AboutUs)currentPage).closeSlider();
					return;
				}
			}else{
				boolean searchopn=currentPage instanceof Homepage && ((Homepage)currentPage).isSearchOpen();				
				// Both branches close the search the same way on any SDK level.
				if(Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH&& currentPage instanceof Homepage && searchopn){
					((Homepage)currentPage).closeSearchView();
					return;
				}else if(currentPage instanceof Homepage && searchopn){
					((Homepage)currentPage).closeSearchView();
					return;
				}
			}
		}else{
			// With no currentPage, only SDK levels below Ice Cream Sandwich inspect the fragment
			// in content_frame.
			if(Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH){
				FragmentUtility fragmentUtility=(FragmentUtility) getSupportFragmentManager().findFragmentById(R.id.content_frame);
				if(fragmentUtility.getClass()==AboutUs.class ){
					if(((AboutUs)fragmentUtility).isSliderOpen){
						((AboutUs)fragmentUtility).closeSlider();
						return;
					}
				}else if(Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH&& fragmentUtility instanceof Homepage && ((Homepage)fragmentUtility).isSearchOpen()){
					((Homepage)fragmentUtility).closeSearchView();
					return;
				}
			}
		}
		if(isDrawerOpen){
			mDrawerLayout.closeDrawer(mDrawerList);
		}else{
			// The activity is not finished: the whole task moves behind others, so returning
			// resumes the same state.
			moveTaskToBack(true);
		}

	}

	/**
	 * Initializing the action Bar
	 */
	private void initActionBar() {
		mActionBar=getSupportActionBar();
		mActionBar.setDisplayShowHomeEnabled(true);
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setDisplayShowTitleEnabled(true);
		mActionBar.setDisplayShowCustomEnabled(true);	
		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		// currentItem is still "" here. setNavigationMode sets the real title later.
		mActionBar.setTitle(currentItem);
		mActionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.layer_list));
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if(findViewById(R.id.tab_views)==null){
			// Syncs the indicator with the restored drawer state, on phone layouts only, where a
			// toggle exists.
			mDrawerToggle.syncState();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(findViewById(R.id.tab_views)==null){
			// Lets the toggle update its drawable for the new configuration.
			mDrawerToggle.onConfigurationChanged(newConfig);
		}
	}

	/**
	 * Implementing the Callback when side menu items are selected.
	 * @param optionName is the item selected.
	 */
	public void onClickItem(String optionName) {	
		boolean isNavigation=true;
		// Runs before any switch so that the tablet list weight and the hidden refresh control
		// apply even when the same entry is tapped twice.
		setTabViews();
		// Example: tapping Outages twice makes the second tap skip the transaction, while the
		// drawer still closes and the title is refreshed.
		if(!previousItem.equals(optionName)){
			ft = getSupportFragmentManager().beginTransaction();
			if(ft!=null){
				if (optionName.equals(getResources().getString(R.string.dash_monitors))){	
					// False here makes replaceFragment push this transaction onto the back stack.
					// That happens only for Monitors and only while the stack is
					// empty, so Monitors is pushed at most once.
					if(getFragmentStackCount()==0){
						isNavigation=false;
					}
					// A fragment of the class already held by the manager is reused, so its state
					// is kept. A new one is built only when none exists.
					currentPage = (FragmentUtility) popUpHomePage(Homepage.class);
					if(currentPage==null){
						currentPage = new Homepage();
					}
				}else if (optionName.equals(getResources().getString(R.string.dash_outages))) {
					currentPage =  (FragmentUtility) popUpHomePage(Outage.class);	
					if(currentPage==null){
						currentPage=new Outage();
					}
				}else if (optionName.equals(getResources().getString(R.string.dash_sla))) {
					currentPage =  (FragmentUtility) popUpHomePage(Sla.class);	
					if(currentPage==null){
						currentPage=new Sla();
					}
				}else if (optionName.equals(getResources().getString(R.string.dash_addsite))) {
					currentPage =  (FragmentUtility) popUpHomePage(AddWebInside.class);	
					if(currentPage==null){
						currentPage=new AddWebInside();
					}
				}else if (optionName.equals(getResources().getString(R.string.dash_checksite))) {
					currentPage =  (FragmentUtility) popUpHomePage(CheckAvailabilityTool.class);	
					if(currentPage==null){
						currentPage=new CheckAvailabilityTool();
					}
				}else if (optionName.equals(getResources().getString(R.string.dash_support))) {
					currentPage =  (FragmentUtility) popUpHomePage(Support.class);	
					if(currentPage==null){
						currentPage=new Support();
					}
				}else if (optionName.equals(getResources().getString(R.string.dash_abtus))) {
					// About is always created new, never reused.
					currentPage=new AboutUs();
				}else if (optionName.equals(getResources().getString(R.string.dash_logout))) {
					// currentPage keeps the page already shown, and initFragment puts it back in
					// place.
					onLogout();
					previousItem = "";
				}else if (optionName.equals(getResources().getString(R.string.dash_notification))) {
					currentPage =  (FragmentUtility) popUpHomePage(InitiateNotification.class);
					if(currentPage==null){
						currentPage=new InitiateNotification();
					}
				}
				initFragment(optionName, isNavigation); 
			}
		}
		if(mDrawerLayout!=null){
			// The drawer closes after a 30 ms delay, posted to this thread's Looper.
			Handler h = new Handler();
			h.postDelayed(new Runnable(){
				public void run(){
					mDrawerLayout.closeDrawer(mDrawerList);
				}
			}, 30);
		}
		setNavigationMode();
	}

	/**
	 * Finding a fragment of the given class in the fragment manager
	 * @param pageClass class of the page to find
	 * @return the matching fragment, or null if there is none
	 */
	private Fragment popUpHomePage(Class pageClass) {
		// Only reads the manager's fragment list; no transaction happens here. Matching is by
		// exact class, so subclasses do not match, and the last match in the list wins.
		Fragment stackFragment=null;
		FragmentManager fragmentManager=getSupportFragmentManager();
		List<Fragment> fragments=fragmentManager.getFragments();
		if(fragments!=null){
			final int fragmentSize=fragments.size();
			for(int i=0;i<fragmentSize;i++){
				Fragment fragment=fragments.get(i);
				if(fragment!=null&&fragment.getClass()==pageClass){
					stackFragment=fragment;
					// Throws ClassCastException if the match is not a FragmentUtility.
					stackFragment=(FragmentUtility) stackFragment;
				}
			}
		}
		return stackFragment;
	}

	/**
	 * Initializing the fragment to be called
	 * @param optionName having the fragment to be initialised
	 * @param isNavigation false to add the page to the back stack
	 */
	private void initFragment(String optionName, boolean isNavigation) {	
		replaceFragment(currentPage,isNavigation,R.id.content_frame ); 
		// Logout and rate-us never become the current page, so the title and the saved page stay
		// on the last real page.
		if(!optionName.equals(getResources().getString(R.string.dash_logout))&&(!optionName.equals(getResources().getString(R.string.dash_rateus)))){
			previousItem = optionName;
			currentItem = optionName;	
		}
	}

	/**
	 * Starting Rate us when clicked Rate Us
	 */
	public void startRateUs() {
		// Opens the store listing for this package. startActivity throws ActivityNotFoundException
		// if no app handles market: links.
		Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
		intent.putExtra("pagetoshow", "rater");
		startActivity(intent);
	}

	/**
	 * Replacing the fragment in container layout
	 * @param currentPage is the new fragment to be placed.
	 * @param isNavigation to check whether it is from navigation or not
	 * @param id container id to replace fragment
	 */
	private void replaceFragment(Fragment currentPage,boolean isNavigation,int id) {
		// This local transaction and the currentPage parameter shadow the fields of the same
		// names.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if(!isNavigation){
			ft.addToBackStack(null);
		}
		// The count is read before this commit lands. Example: the first Monitors open sees 0, so
		// the indicator is on and the title hidden. onClickItem's later setNavigationMode shows
		// the title again for other pages.
		if(getFragmentStackCount()<=1&&mDrawerToggle!=null){
			mDrawerToggle.setDrawerIndicatorEnabled(true);
			mActionBar.setDisplayShowTitleEnabled(false);
		}else{
			if(mDrawerToggle!=null)mDrawerToggle.setDrawerIndicatorEnabled(false);
		}
		// The retained instance survives recreation, which is why onCreate only re-reads
		// currentPage after a restart.
		currentPage.setRetainInstance(true);
		ft.replace(id, currentPage, "TEST");
		// commit is asynchronous; the back stack changes after this method returns.
		ft.commit();
	}

	/**
	 * Setting tab Views.
	 */
	private void setTabViews(){
		View contentFrame=findViewById(R.id.content_frame);
		if(findViewById(R.id.tab_views)!=null){
			// On tablets the content frame takes the list weight whenever a page is chosen.
			contentFrame.setLayoutParams(homeListFrame);
			hideKeyboard();
		}
		if(currentPage!=null&& currentPage.getClass()==Homepage.class){
			((Homepage)currentPage).hideRefresh(true); 
		}
	}

	/**
	 * A String argument picks this overload over Activity.setTitle(CharSequence), so calls with
	 * currentItem go straight to the action bar.
	 */
	private void setTitle(String previousItem)
	{
		getSupportActionBar().setTitle(previousItem);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case android.R.id.home:
			// The home button toggles the drawer only on phone layouts at the top of the stack.
			// The count query re-enables the indicator.
			if(getFragmentStackCount()<=1&&findViewById(R.id.tab_views)==null){
				enableNavigationMenu();
			}
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * enable the navigation Drawer
	 */
	private void enableNavigationMenu() {
		if(mDrawerLayout.isDrawerOpen(mDrawerList)){
			mDrawerLayout.closeDrawer(mDrawerList);
		}else{
			mDrawerLayout.openDrawer(mDrawerList);
		} 
	}

	/**
	 * Whenever add monitor is called from empty list view this method will be called.
	 * @param v the clicked view
	 */
	public void addMonitor(View v){
		sideMenuAdapter.setSelectedIndex(-2,getResources().getString(R.string.dash_addsite));
		// The title is set after onClickItem because setNavigationMode and the drawer callbacks
		// may change it.
		onClickItem(getResources().getString(R.string.dash_addsite));
		hideCustomView();
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setTitle(getResources().getString(R.string.dash_addsite));
	}

	/**
	 *  List view Item click action listener  
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The tapped position is mapped through getListItem before lookup, but the raw position is
		// what gets stored.
		SideMenuOptions sideMenuOptions=(SideMenuOptions)parent.getItemAtPosition(sideMenuAdapter.getListItem(position));
		String optionName=sideMenuOptions.getOptionName();
		// Ordinary pages open at once. Logout first asks for confirmation, and rate-us opens the
		// store.
		if(!optionName.equals(getResources().getString(R.string.dash_rateus))&&!optionName.equals(getResources().getString(R.string.dash_logout))){
			sideMenuAdapter.setSelectedIndex(sideMenuAdapter.getListItem(position),optionName);
			sideMenuPosition=position;
			onClickItem(optionName);
		}else if(optionName.equals(getResources().getString(R.string.dash_logout))){
			LogoutDialog logoutDialog=new LogoutDialog();
			Bundle bundle=new Bundle();
			bundle.putString("title", "Logout");
			bundle.putString("message", "Are you sure?");
			bundle.putString("positivebutton", "Logout");
			logoutDialog.setArguments(bundle);
			// Shown under the tag "logoutDialog".
			logoutDialog.show(getSupportFragmentManager(),"logoutDialog");
		}else{
			startRateUs();
		}
	}

	public void onLogout()
	{
		existingUser = preferences.getString("regUser", "");
		// Without network nothing is cleared and only a toast is shown.
		if(site24x7Utility.checkConnection(getApplicationContext())){
			// The server-side user removal runs only when a real registered user is stored and
			// "notify_after_logout" is not set. Otherwise the local session is cleared and the web
			// sign-out starts at once.
			if(existingUser.length() > 0 && !existingUser.equals("No user selected")&&!preferences.getBoolean("notify_after_logout", false)){
				RemoveUserSignOut removeUserSignOut=new RemoveUserSignOut();
				// Registering with TaskHelper lets the task be detached in onPause and reattached
				// in onResume or onCreate.
				TaskHelper.getInstance().addTask("Logout", removeUserSignOut, this);
				removeUserSignOut.execute(new String[0]);
			}else{
				startLoginActivity();
				ProgressDialogFragment loadingDialog=getLogoutDialog();
				startLogoutWebView(loadingDialog);
			}
		}else{
			Toast.makeText(getApplicationContext(), "No network connectivity", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * will remove all the cookies when logout is called
	 */
	private void removeCookies() {
		// createInstance is called before CookieManager is used, as older platforms require.
		CookieSyncManager.createInstance(getApplicationContext());
		CookieManager cookieManager=CookieManager.getInstance();
		// Cookies are removed unless "isOpenLogin" is stored as false. A missing key counts as
		// true.
		boolean isOpenLogin = preferences.getBoolean("isOpenLogin", true);
		if(isOpenLogin){
			cookieManager.removeAllCookie();
		}
	}

	@Override
	protected void onPause() {
		// Detaching stops running tasks from reaching a paused activity. onResume attaches them
		// again.
		TaskHelper.getInstance().detachAll();
		super.onPause();
	}

	/**
	 * Background logout. onPreExecute shows the progress dialog, doInBackground removes the user
	 * and records any error, and onPostExecute either reports the error or continues the sign-out.
	 */
	public class RemoveUserSignOut extends AbstractTask<String, Void, String>{
		String exceptionResponse;
		AppCompatActivity activity;
		ProgressDialogFragment loadingDialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingDialog=getLogoutDialog();
		}
		
		@Override
		protected String doInBackground(String... params) {
			// Clears the shared error first, so a code left over from an earlier call is not read
			// back.
			site24x7Utility.setException(null);
			site24x7Utility.removeUser(existingUser,preferences);
			exceptionResponse=site24x7Utility.getException();
			// The result is always null. The outcome travels through exceptionResponse.
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) { 
			super.onPostExecute(result);
			if(getApplicationContext()!=null){
				try{
					// Any recorded code other than "200" is an error. A null code or "200"
					// continues the sign-out.
					if(exceptionResponse!=null&&!exceptionResponse.equals("200")){
						// Shows an alert dialog while an activity is attached, and a toast
						// otherwise.
						if(TaskHelper.getInstance().getActivity()!=null){
							alertDialog = site24x7Utility.alertDialog(exceptionResponse);
							alertDialog.show(getSupportFragmentManager(), "AlertDialog");
							loadingDialog.dismiss(activity.getSupportFragmentManager());
						}else {
							loadingDialog.dismiss(getSupportFragmentManager());
							Toast.makeText(getApplicationContext(), exceptionResponse, Toast.LENGTH_SHORT).show();
						}
					}else{
						startLoginActivity();
						startLogoutWebView(loadingDialog);
						}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void attach(android.app.Activity o) {
			// Set by TaskHelper, and cleared by detach in onPause.
			this.activity=(AppCompatActivity) o;
		}

		@Override
		public void detach() {
			activity=null;
		}
	}

	/**
	 * Getting the Loading dialog.
	 * @return Progress alert dialog to show loading.
	 */
	private ProgressDialogFragment getLogoutDialog() {
		ProgressDialogFragment.Builder builder = new ProgressDialogFragment.Builder();
		// Made non-cancelable, so it stays until the sign-out page finishes or fails.
		builder.setMessage("Logging out...").setCancelableOnTouchOutside(false);
		ProgressDialogFragment webLoadingDialog=builder.build();
		// Shown immediately under the tag "Logout". Callers must dismiss it.
		webLoadingDialog.show(getSupportFragmentManager(), "Logout");
		webLoadingDialog.setCancelable(false);
		return webLoadingDialog;
	}

	/**
	 * starts the Logout in Web view. 
	 */
	private void startLogoutWebView(final ProgressDialogFragment dialogFragment ) { 
			
		// An off-screen WebView on the application context loads the account sign-out page, so the
		// web session ends as well.
		WebView view = new WebView(getApplicationContext());
		view.loadUrl("https://accounts.zoho.com/logout");
		view.setWebViewClient(new WebViewClient() { 
			@Override
			public void onPageStarted(WebView view, String url,Bitmap favicon){
				super.onPageStarted(view, url, favicon);
			}
			@Override
	        public void onPageFinished(WebView view, String url) {
				 super.onPageFinished(view, url);
				// The dialog is dismissed whether or not the load succeeded.
				if(dialogFragment!=null)dialogFragment.dismiss(getSupportFragmentManager());
				// After an error the flag is only reset and logout() is skipped.
				if(isWebError){
					isWebError=false;
				}else{
					logout();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				isWebError=true;
				// Dismisses the dialog and reports the failure, leaving the user on this screen.
				if(dialogFragment!=null)dialogFragment.dismiss(getSupportFragmentManager());
				Toast.makeText(getApplicationContext(), "No network connectivity", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Starts @WebMonInitPage, clearing the activities above it
	 */
	private void logout() {
		Intent intent=new Intent(this, WebMonInitPage.class);
		// CLEAR_TOP finishes any activities above WebMonInitPage if that page is already in the
		// task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	/**
	 * Clears cookies and the session, stops notification sound and removes notifications
	 */
	private void startLoginActivity(){
		removeCookies();
		// LogOut is constructed with preferences and not kept.
		new LogOut(preferences);
		appDelegate.stopNotificationSound();
		removeNotificationFromStatusBar();	
		isDrawerClosed=true;
	}
	 
	private void removeNotificationFromStatusBar() {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
		// Cancels every notification this app has posted.
		mNotificationManager.cancelAll();
	}

	/**
	 * Showing the monitor details of the list clicked in the details activity
	 * @param monitor that is clicked.
	 * @param content detail passed on to the monitor details
	 */
	@Override
	public void onMonitorListClick(Monitor monitor,String content) {	
		// appDelegate builds the intent, and only its target class name and extras are used.
		Intent intent=appDelegate.getIndividualMonitorDetails(monitor,content);
		replaceDetailsFragment(intent);
	}

	@Override
	public void replaceSlaFragment(Intent intent){
		replaceDetailsFragment(intent);
	}

	private void replaceDetailsFragment(Intent intent){
		Bundle bundle=intent.getExtras();
		// The intent must name a component, because getComponent() is read directly.
		String className=intent.getComponent().getClassName();
		startDetailsFragment(className,bundle);
	}

	/**
	 * Creates intent for details fragment start and puts the value
	 * @param className name of the fragment class
	 * @param content detail for initialisation of fragment 
	 */
	private void startDetailsFragment(String className, Bundle content) {
		// The target class name and extras are wrapped under "values" as "classname" and "bundle"
		// for DetailsFragementActivity to rebuild the page.
		Intent intent=new Intent(this,DetailsFragementActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("classname", className);
		bundle.putBundle("bundle",content);
		intent.putExtra("values",bundle);
		startActivity(intent);
	}

	@Override
	public void onMonitorListClickNotification(Monitor monitor, String content) {
		// Notification clicks take the same route as list clicks.
		onMonitorListClick(monitor, content);
	}

	/**
	 * Interface to delegate refresh of menu.
	 *
	 */
	interface onRefreshComplete{
		/**
		 * Lets a page show or hide its refresh control when asked.
		 */
		void hideRefresh(boolean hide);
	}
}
