/*
 * Hosts the signed-in screen as three tabs, each running a child activity through a
 * LocalActivityManager, under a title bar with a search box that can be shown or hidden. onCreate
 * sets up the tab host, then adds the tabs, restores the tab named in the static tabInSelection
 * and colours the tab backgrounds. onResume and onPause forward lifecycle events to the child
 * activities, so the tab host must be set up before either runs. Search suggestions come from a
 * JSON array stored under "search" in the "apikey" preferences. Submitting a query stores it
 * lowercased under "searchSelected" and starts this activity again on the home tab.
 */
package com.adventnet.webmon.android;

import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class AuthenticationSuccess extends TabActivity {
	private TabHost mTabHost;
	/**
	 * Runs the tab activities, which share one parent lifecycle; it is created in setupTabHost
	 * with singleMode false.
	 */
	LocalActivityManager mLocalActivityManager;
	public static String selected = null;
	int logoWidth = 0;
	int logoutWidth = 0;
	/**
	 * 0 while the search bar is hidden and 1 while it shows; showView flips it.
	 */
	int tap = 0;
	/**
	 * Static, so it outlives this activity instance. tabSelection and the search submit set it,
	 * and setupTab reads it to pick the current tab when the activity is rebuilt; null means home.
	 */
	public static String tabInSelection;


	ProgressDialog pd;
	PopupWindow pw;
	View bottomLayout;
	public int getTap() {
		return tap;
	}

	public void setTap(int tap) {
		this.tap = tap;
	}

	/**
	 * Must run before dispatchCreate and setupTab, which both use mTabHost and
	 * mLocalActivityManager; setup with the manager lets tabs take activity intents as content.
	 */
	private void setupTabHost() {
		mTabHost = findViewById(android.R.id.tabhost);
		mLocalActivityManager = new LocalActivityManager(this, false);
		mTabHost.setup(mLocalActivityManager);			
	}

	/**
	 * Reapplies the login locale on every resume, or Locale.US if there is none, so strings follow
	 * it. Then a pending "response" message is shown once and removed, so it never shows twice;
	 * "nothing" means no message is waiting. Last the tab activities resume, as onPause pauses them.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		Locale locale = Locale.US;
		if(LoginPage.locale != null){
			locale = LoginPage.locale;
		}
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());
		SharedPreferences mySharedPreferences = getApplicationContext().getSharedPreferences("apikey", MODE_PRIVATE);
		if(!mySharedPreferences.getString("response", "nothing").equals("nothing")){
			Toast t = ToastMessages.getToast(getApplicationContext(), mySharedPreferences.getString("response", "nothing"), null);
			t.show();
			SharedPreferences.Editor pref = mySharedPreferences.edit();
			pref.remove("response");
			pref.commit();
		}
		mLocalActivityManager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// isFinishing tells the child activities whether they are finishing along with this one.
		mLocalActivityManager.dispatchPause(isFinishing());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features have to be requested before setContentView, which comes next.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.main);
		setupTabHost();
		// Child activity state is restored from the saved bundle before any tab is added.
		mLocalActivityManager.dispatchCreate(savedInstanceState);
		
		Bundle b = null;
		try{
			// Only the home tab receives these extras.
			b = getIntent().getExtras();
		}catch(Exception e){
			Log.getStackTraceString(e);
		}
		// The order of these calls fixes the indexes 0, 1 and 2 as home, outage and SLA, which
		// tabSelection and setupTab depend on.
		setupTab(getString(R.string.home), b);
		setupTab(getString(R.string.outage), null);
		setupTab(getString(R.string.sla), null);


		// Colours the remembered tab before the listener is set; null selects home.
		tabSelection(tabInSelection);
		mTabHost.setOnTabChangedListener(new OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				tabSelection(tabId);
				mTabHost.invalidate();
			}
		});

		TableLayout titleLayout = findViewById(R.id.titleTable);
		TableLayout.LayoutParams params = new TableLayout.LayoutParams();
		final ImageView search = findViewById(R.id.searching);

		// Both drawables are loaded only for their intrinsic sizes.
		Drawable searchRect = getResources().getDrawable(R.drawable.search);
		Drawable logoRect = getResources().getDrawable(R.drawable.logo);

		DisplayMetrics windowSize = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(windowSize);

		// The title row is as tall as the logo.
		params.height = logoRect.getIntrinsicHeight();
		titleLayout.setLayoutParams(params);

		TextView blankSpace = findViewById(R.id.blank);
		// The blank cell takes the screen width that the search icon and logo leave; for example
		// 720 px minus 48 and minus 200 gives 472 px.
		blankSpace.setWidth(windowSize.widthPixels - searchRect.getIntrinsicWidth() - logoRect.getIntrinsicWidth());

		final LinearLayout view = findViewById(R.id.searchviewL);
		// The bar starts hidden, which matches tap = 0.
		view.setVisibility(View.GONE);
		final AutoCompleteTextView autoview = findViewById(R.id.autocomplete);
		autoview.setHeight(logoRect.getIntrinsicHeight());
		// The submit icon must be set before RightDrawableOnTouchListener is built below, because
		// its constructor reads the right drawable.
		autoview.setCompoundDrawablesWithIntrinsicBounds( 0,0,  R.drawable.submit, 0);

		final SharedPreferences preferences = getApplicationContext().getSharedPreferences("apikey", MODE_PRIVATE);
		String[] names = null;
		try{
			// If the stored text is not a JSON array, the JSONException leaves names null and no
			// adapter is set.
			JSONArray array = new JSONArray(preferences.getString("search", ""));
			names = new String[array.length()];
			for (int i = 0; i < array.length(); i++) {
				names[i] = array.getString(i);		
			}
		}catch(JSONException e){
			Log.getStackTraceString(e);
		}
		// Resolves dummyBg by its full name, type and package, which yields the dummyBg id again;
		// the adapter fills that text view in each R.layout.dummy row.
		int resId = this.getResources().getIdentifier(getResources().getResourceName(R.id.dummyBg), 
				getResources().getResourceTypeName(R.id.dummyBg), 
				getResources().getResourcePackageName(R.id.dummyBg));
		if(names != null){
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.dummy, resId, names);
			autoview.setAdapter(adapter);
		}
		// A touch on the submit icon with non-blank text plays the fade transition, and blank text
		// shows the searchErr toast. Returning false lets the text view handle the touch as well.
		autoview.setOnTouchListener((new RightDrawableOnTouchListener(autoview) {
			@Override
			public boolean onDrawableTouch(final MotionEvent event) {
				if(autoview.getText().toString().trim().length() > 0){
					AuthenticationSuccess.this.overridePendingTransition(R.anim.fade, R.anim.hold);
				}else{
					Toast t = ToastMessages.getToast(getApplicationContext(), getString(R.string.searchErr), null);
					t.show();
				}
				return false;
			}
		}));
		autoview.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handle = false;
				// Only the Done action submits. handle stays false, so the editor's default Done
				// handling still runs.
				if (actionId == EditorInfo.IME_ACTION_DONE) {	
					if (autoview.getText().toString().trim().length() > 0) {
						Intent homeIntent = new Intent(getApplicationContext(), AuthenticationSuccess.class);
						SharedPreferences.Editor preferences_search = preferences.edit();
						// Lowercased, so "Web1" is stored as "web1". commit writes synchronously,
						// so the value is saved before the new activity starts.
						preferences_search.putString("searchSelected", autoview.getText().toString().toLowerCase());
						preferences_search.commit();
						
						// The new instance opens on the home tab because setupTab reads this
						// static.
						tabInSelection = getString(R.string.home);
						startActivity(homeIntent);
						AuthenticationSuccess.this.overridePendingTransition(R.anim.fade, R.anim.hold);
					}else{
						Toast t = ToastMessages.getToast(getApplicationContext(), getString(R.string.searchErr), null);
						t.show();
					}
				}
				return handle;
			}
		});
		search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showView(view);
			}
		});
		// A one-time flag, removed before the bar opens so the next onCreate does not open it
		// again.
		if(preferences.getBoolean("menu_search", false)){
			SharedPreferences.Editor prefer_search = preferences.edit();
			prefer_search.remove("menu_search");
			prefer_search.commit();
			showView(view);
		}
		if(preferences.getBoolean("rated", false)){
			AppRater.app_launched(this,windowSize);
		}
	}
	/**
	 * Toggles the search bar using tap. Opening clears the old text, and closing calls
	 * Homepage.removeSearch before hiding the bar.
	 */
	protected void showView(View view) {
		if(tap == 0){
			view.setVisibility(View.VISIBLE);
			AutoCompleteTextView autoview = view.findViewById(R.id.autocomplete);
			autoview.setText("");
			tap = 1;
		}else{
			Homepage.removeSearch(getApplicationContext());
			view.setVisibility(View.GONE);
			tap = 0;
		}
	}

	/**
	 * Marks the tab with this id as selected and the other two as normal, by index (0 home, 1
	 * outage, 2 SLA); null counts as home. An id that matches none of the three changes no
	 * backgrounds but is still stored in tabInSelection.
	 */
	private void tabSelection(String tabId) {
		if(tabId == null ){
			mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.homeselected); 			
			mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.outagenormal);
			mTabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.slanormal);
			tabInSelection = getString(R.string.home);
		}
		else{
			tabInSelection = tabId;
			if(tabId.equals(getString(R.string.home))) {
				mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.homeselected); 			
				mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.outagenormal);
				mTabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.slanormal);
			}
			else if(tabId.equals(getString(R.string.outage))){
				mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.outageselected);
				mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.homenormal);
				mTabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.slanormal);
			}
			else if(tabId.equals(getString(R.string.sla))){
				mTabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.slaselected);
				mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.homenormal);
				mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.outagenormal);
			}
		}
	}

	/**
	 * Adds one tab with an indicator from createTabView. The home tag runs HomePageTabDecider, and
	 * every other tag runs OutagePageTabDecider. The current tab is set again from tabInSelection
	 * after each add.
	 */
	private void setupTab(final String tag, Bundle b) {
		View tabview = createTabView(mTabHost.getContext(), tag);
		Intent intent;
		if(tag.equals(getString(R.string.home))){
			intent = new Intent(this, HomePageTabDecider.class);
			// The extras are copied only when this activity's intent has "searchSelected", and the
			// check also keeps b from being null here.
			if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("searchSelected"))
				intent.putExtras(b);
		}
		else{ 
			intent = new Intent(this, OutagePageTabDecider.class);
		}
		TabSpec setContent = mTabHost.newTabSpec(tag).setIndicator(tabview).
				setContent(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		mTabHost.addTab(setContent);
		if(tabInSelection == null)
			mTabHost.setCurrentTab(0);
		else{
			if(tabInSelection.equals(getString(R.string.home))){
				mTabHost.setCurrentTab(0);
			}
			else if(tabInSelection.equals(getString(R.string.outage))){
				mTabHost.setCurrentTab(1);
			}
			else if(tabInSelection.equals(getString(R.string.sla))){
				mTabHost.setCurrentTab(2);
			}
		}

	}

	/**
	 * Inflates a tab indicator whose left icon is chosen by the label text; an unknown label gets
	 * no icon. The icon padding is the homenormal width divided by 15 with integer division, so 90
	 * px gives 6 px.
	 */
	private static View createTabView(final Context context, final String text) {
		View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
		Drawable rect = context.getResources().getDrawable(R.drawable.homenormal);
		TextView tv = view.findViewById(R.id.tabsText);
		if(text.equals(context.getString(R.string.home))){
			tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_tab, 0, 0, 0);
		}else if(text.equals(context.getString(R.string.outage))){
			tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.outage_tab, 0, 0, 0);
		}
		else if(text.equals(context.getString(R.string.sla))){
			tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sla_tab, 0, 0, 0);
		}
		tv.setCompoundDrawablePadding(rect.getIntrinsicWidth()/15);
		tv.setTextSize(12);
		tv.setText(text);
		return view;
	}

	/** Inner class for right drawable touch */
	public abstract class RightDrawableOnTouchListener implements
	View.OnTouchListener {

		/**
		 * Slack in pixels around the icon's box, so a touch slightly outside it still counts.
		 */
		private int fuzz = 10;
		Drawable drawable;

		/**
		 * Keeps the right compound drawable (index 2 of left, top, right, bottom) as it is at
		 * construction. If the view has none then, drawable stays null and onTouch never calls
		 * onDrawableTouch.
		 */
		public RightDrawableOnTouchListener(TextView view) {
			super();
			Drawable[] drawables = view.getCompoundDrawables();
			if (drawables != null && drawables.length == 4)
				drawable = drawables[2];
		}

		public abstract boolean onDrawableTouch(final MotionEvent event);

		@Override
		public boolean onTouch(final View v, final MotionEvent event) {
			// Only the initial press is tested.
			if (event.getAction() == MotionEvent.ACTION_DOWN && drawable != null) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				Log.e("=============", "++++++++++++++++++++");
				Rect bounds = drawable.getBounds();
				// The hit box runs from (width − icon width − fuzz) to (width − right padding +
				// fuzz) across, and covers the padded height ± fuzz. For example, with width 400,
				// icon 40 and right padding 10, x counts from 350 to 400.
				if (x >= (v.getWidth() - bounds.width() - fuzz)
						&& x <= (v.getWidth() - v.getPaddingRight() + fuzz)
						&& y >= (v.getPaddingTop() - fuzz)
						&& y <= (v.getHeight() - v.getPaddingBottom() + fuzz)) {
					return onDrawableTouch(event);
				}
			}
			return false;
		}

	}
	/**
	 * Back presses do nothing, so the activity stays open.
	 */
	@Override
	public void onBackPressed() {
	}
}
