package com.adventnet.webmon.android;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Toast;

import com.adventnet.webmon.android.activity.AboutUsActivity;
import com.adventnet.webmon.android.activity.SupportActivity;

import java.util.ArrayList;

/**
 * Hosts a back stack of child activities inside one ActivityGroup, keyed by the string ids kept in
 * mIdList. startChildActivity pushes a child and shows its window; when a child finishes, the
 * platform calls finishFromChild, which pops it and redisplays the one below, or finishes the
 * whole group when no more than one remains. The back key is routed to onBackPressed, which
 * finishes the top child, and so triggers that pop, unless the stack is a single entry or the top
 * id names a DropDownListAction or DataRefresh child. The options menu and its actions depend on
 * the static tab selection in AuthenticationSuccess and on stored permission flags.
 */
public class ActivityGroupFormer extends ActivityGroup
{
	private ArrayList<String> mIdList = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The list survives only as long as this instance; the null check just avoids replacing it
		// if onCreate runs again on the same object.
		if (mIdList == null)
		{
			mIdList = new ArrayList<String>();
		}
	}

	@Override
	public void finishFromChild(Activity child)
	{
		LocalActivityManager manager = getLocalActivityManager();

		// get the activity id to finish
		int index = mIdList.size() - 1;

		// Index 0 or below means one or no child is left, so the whole group closes instead of
		// popping.
		if (index < 1)
		{
			finish();
		}
		else
		{
			// destroy the inactive activity
			manager.destroyActivity(mIdList.get(index), true);

			// remove this activity from the list
			mIdList.remove(index);

			// get the next activity to bring to visible
			index--;

			// Example: with ids [a, b, c], c is destroyed and removed, index becomes 1, and b is
			// restarted with its own earlier intent and shown.
			String lastId = mIdList.get(index);
			Intent lastIntent = manager.getActivity(lastId).getIntent();
			Window newWindow = manager.startActivity(lastId, lastIntent);

			setContentView(newWindow.getDecorView());
		}
	}

	public void startChildActivity(String id, Intent intent)
	{
		LocalActivityManager manager = getLocalActivityManager();

		// FLAG_ACTIVITY_CLEAR_TOP is added to the caller's intent itself; an id started twice is
		// also added to the list twice.
		Window window = manager.startActivity(id, intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

		// The id is recorded only when a window was actually produced, keeping the list in step
		// with what is shown.
		if (window != null)
		{
			mIdList.add(id);
			setContentView(window.getDecorView());
		}
	}


	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event)
	{
		/*
		 * The hardware back button is handled here, except on the SLA tab where it is ignored
		 */
		boolean isKeyPressed = false;
		// On the SLA tab the key is not consumed, so false lets the default handling run.
		if (((keyCode == KeyEvent.KEYCODE_BACK)) && (!AuthenticationSuccess.selected.equals(getString(R.string.sla))))
		{
			onBackPressed();
			isKeyPressed = true;
		}

		return isKeyPressed ;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Back key releases are always consumed so only onKeyDown acts on back.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		else
		{
			return super.onKeyUp(keyCode, event);
		}

	}

	@Override
	public void onBackPressed()
	{
		int size = mIdList.size();

		// Finishing the child makes the platform call finishFromChild, which does the actual pop;
		// a single entry or a drop-down or refresh child on top is left alone.
		if ((size > 1) && (mIdList.get(size - 1) != null) && (!mIdList.get(size - 1).contains("DropDownListAction")) && (!mIdList.get(size - 1).contains("DataRefresh")))
		{

			Activity currentActivity = getLocalActivityManager().getActivity(mIdList.get(size - 1));

			if(currentActivity != null)
			{
				currentActivity.finish();
			}

		}

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		MenuInflater inflate = getMenuInflater();
		// Home, SLA and Outage tabs get the main menu, "rcapage" gets the full RCA menu, and any
		// other tab gets the RCA menu without the maintenance and delete items.
		if (AuthenticationSuccess.selected.equals(getString(R.string.home)) || AuthenticationSuccess.selected.equals(getString(R.string.sla)) || AuthenticationSuccess.selected.equals(getString(R.string.outage)))
		{
			menu.clear();
			inflate.inflate(R.menu.mainmenu, menu);
		}
		else if (AuthenticationSuccess.selected.equals("rcapage"))
		{
			menu.clear();
			inflate.inflate(R.menu.rcamenu, menu);

		}
		else
		{
			menu.clear();
			inflate.inflate(R.menu.rcamenu, menu); // add new menu
			menu.removeItem(R.id.mainhere);// remove main
			menu.removeItem(R.id.delhere); // remove del
		}
		return super.onPrepareOptionsMenu(menu);
	}



	@Override
	public boolean onMenuItemSelected(int featureId,MenuItem item)
	{
		SharedPreferences preferences = getApplicationContext().getSharedPreferences("apikey", MODE_PRIVATE);
		DisplayMetrics metrics = new DisplayMetrics();

		//noinspection deprecation
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Items are matched by their displayed title against string resources, so renaming a title
		// string changes which branch runs.
		if (item.getTitle().equals(getString(R.string.customadd)))
		{
			Intent intent = new Intent(getApplicationContext(), AddWebInside.class);
			intent.putExtra("type", "dialog");
			startActivity(intent);
		}
		else if (item.getTitle().equals(getString(R.string.searchicn)))
		{
			// The search flags are committed before AuthenticationSuccess is relaunched, which is
			// where they are read.
			SharedPreferences.Editor prefer_search = preferences.edit();
			prefer_search.putBoolean("menu_search", true);
			prefer_search.putString("searchClck", "yes");
			prefer_search.commit();

			Intent intent = new Intent(getApplicationContext(), AuthenticationSuccess.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		}
		else if (item.getTitle().equals(getString(R.string.customref)))
		{
			Intent intent = new Intent(getApplicationContext(), RefreshPage.class);
			intent.putExtra("pagename", AuthenticationSuccess.tabInSelection);
			startActivity(intent);

		}
		else if (item.getTitle().equals(getString(R.string.customsgnout)))
		{
			// LogOut receives the shared preferences; LoginPage is then opened with CLEAR_TOP and
			// this group finishes.
			new LogOut(preferences);
			Intent intent = new Intent(getApplicationContext(), LoginPage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();

		}
		else if (item.getTitle().equals(getString(R.string.customsup)))
		{
			startActivity(new Intent(getApplicationContext(), SupportActivity.class));

		}
		else if (item.getTitle().equals(getString(R.string.markMain)))
		{
			// Maintenance needs the stored "main" privilege and deletion the "add" privilege;
			// without it only a failure toast is shown.
			if (preferences.getBoolean("main", false))
			{
				Intent i = new Intent(getApplicationContext(), DownConfig.class);
				i.putExtra("from", "maintain");
				// The monitor id and downtime come from static fields on RCAPage, so they reflect
				// whatever monitor was last selected there.
				i.putExtra("monid", RCAPage.selectedMon);
				i.putExtra("downtime", RCAPage.down);
				startActivity(i);
			}
			else
			{
				Toast t = ToastMessages.getToast(getApplicationContext(), getString(R.string.priv), getResources().getDrawable(R.drawable.fail));
				t.show();
			}
		}

		else if (item.getTitle().equals(getString(R.string.markDown)))
		{
			if(preferences.getBoolean("add", false))
			{
				Intent i = new Intent(getApplicationContext(), DownConfig.class);
				i.putExtra("from", "delete");
				i.putExtra("monid", RCAPage.selectedMon);
				i.putExtra("downtime", RCAPage.down);
				startActivity(i);
			}
			else
			{
				Toast t = ToastMessages.getToast(getApplicationContext(), getString(R.string.priv), getResources().getDrawable(R.drawable.fail));
				t.show();
			}
		}

		else if (item.getTitle().equals(getString(R.string.customchk)))
		{
			startActivity(new Intent(getApplicationContext(), CheckAvailabilityTool.class));

		}
		else if (item.getTitle().equals(getString(R.string.abtus)))
		{
			startActivity(new Intent(getApplicationContext(), AboutUsActivity.class));

		}
		else if (item.getTitle().equals(getString(R.string.backic)))
		{
			onBackPressed();
		}
		else if (item.getTitle().equals(getString(R.string.pushnot)))
        {
			startActivity(new Intent(getApplicationContext(), PushNotifier.class));
			overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);
		}

		// The superclass is always called, whichever branch ran or if none matched.
		return super.onMenuItemSelected(featureId, item);
	}

}
