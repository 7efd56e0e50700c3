package com.adventnet.webmon.android.fragments

import android.content.Intent
import android.widget.CompoundButton
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.ListActivity
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.Constants
import com.zoho.apptics.analytics.AppticsScreenTracker
import retrofit2.Call
import retrofit2.Callback

// Helpers that open the monitor's detail screens in ListActivity, plus the fragment's
// teardown and failure callbacks.
class WebMonitorPage : FragmentUtility(), Callback<String>, CompoundButton.OnCheckedChangeListener
{
    // May still be null when a screen opens; it goes into the extras as is.
    private var monId: String?       = null
    private val cts                  = Constants
    // Stored and sent as a string. It starts at "1" and goes unchanged to every detail screen
    // except Inventory.
    private var period: String       = "1"
    private var title: String?       = null
    
    private fun startInventory()
    {
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Web_Monitor_Details_Inventory_Viewed)
        
        // Must run while the fragment is attached, because getActivity() returns null otherwise
        // and the Intent cannot be built. Unlike the other screens, Inventory gets no period
        // extra.
        val start = Intent(getActivity(), ListActivity::class.java)
        start.putExtra(cts.monid, this.monId)
        start.putExtra(cts.action, "Inventory")
        start.putExtra(cts.displayName, appDelegate.getString(R.string.dash_admin_inventory))
        startActivity(start)
    }
    private fun startAvailabilityAndResponseTime()
    {
        val start = Intent(getActivity(), ListActivity::class.java)
        start.putExtra(cts.monid, this.monId)
        start.putExtra(cts.period, this.period)
        start.putExtra(cts.action, "Availability And Response Time")
        start.putExtra(cts.displayName, appDelegate.getString(R.string.availabilityAndResponseTime))
        startActivity(start)
    }
    private fun startLogReport()
    {
        // Only Inventory and Log Report send an Apptics event before opening.
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Web_Monitor_Details_Log_Report_Viewed)
        
        val start = Intent(getActivity(), ListActivity::class.java)
        start.putExtra(cts.monid, this.monId)
        start.putExtra(cts.period, this.period)
        start.putExtra(cts.action, "Log Report")
        start.putExtra(cts.displayName, appDelegate.getString(R.string.dash_admin_operations_log_report))
        startActivity(start)
    }
    private fun startOutages()
    {
        val start = Intent(getActivity(), ListActivity::class.java)
        start.putExtra(cts.monid, this.monId)
        start.putExtra(cts.period, this.period)
        start.putExtra(cts.action, "Outages")
        start.putExtra(cts.displayName, appDelegate.getString(R.string.dash_outages))
        startActivity(start)
    }

    private fun openGlobalStatus()
    {
        val start = Intent(getActivity(), ListActivity::class.java)
        start.putExtra(cts.monid, this.monId)
        start.putExtra(cts.period, this.period)
        start.putExtra(cts.action, "GlobalStatus")
        start.putExtra(cts.displayName, appDelegate.getString(R.string.global_status))
        startActivity(start)
    }

    override fun onFailure(call: Call<String>, t: Throwable)
    {

    }
    override fun onDestroy()
    {
        // Ends the unique screen tracked under title before the base teardown. The title may be
        // null here.
        AppticsScreenTracker.endUniqueScreen(title)
        super.onDestroy()
    }
}
