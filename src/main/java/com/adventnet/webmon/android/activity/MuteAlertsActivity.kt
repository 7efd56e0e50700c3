/*
 * Lets the user mute alerts for a chosen duration and scope (all, selected monitors or selected
 * monitor groups), with a reason and a notify flag, by sending a PUT request. onCreate builds the
 * views, reads optional extras that switch to extend mode, and wires the duration grid and the
 * type list. Type rows launch selection activities, and their results come back through
 * onActivityResult into selectedMonitors, selectedMonitorGroups and the row counts. The mute
 * button validates the input and shows a confirmation dialog; its yes button calls onMuteClick,
 * which builds the JSON body and, on success, finishes with result code 1 and the response body.
 */
package com.adventnet.webmon.android.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.Interfaces.ClickListener
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.MobileApiUtil
import com.adventnet.webmon.android.util.MobileApiUtil.INSTANCE as MobileApiUtil
import com.adventnet.webmon.android.util.ZGeneralUtils
import com.adventnet.webmon.android.util.ZGeneralUtils.INSTANCE as ZGeneralUtils
import com.adventnet.webmon.android.util.ZGenerateUrls
import com.adventnet.webmon.android.util.ZGenerateUrls.INSTANCE as ZGenerateUrls
import com.adventnet.webmon.android.util.ZPreferenceUtil
import com.adventnet.webmon.android.util.ZPreferenceUtil.INSTANCE as ZPreferenceUtil
import com.adventnet.webmon.android.util.ZRequestRetrofit
import com.zoho.apptics.crash.AppticsNonFatals
import java.util.HashMap
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * creates a view for selecting the use case to mute alerts type and mute duration
 */
class MuteAlertsActivity : AppCompatActivity() {

	lateinit var toolbar: Toolbar

	/**
	 * Its text is the only record of the chosen duration. onMuteClick maps it back to minutes by
	 * comparing it with the same string resources.
	 */
	lateinit var textSelectedDuration: TextView
	lateinit var imgExpandCollapse: ImageView
	lateinit var durationCard: CardView
	/**
	 * Assigned in onCreate after its click listener is built. The listener only reads it on a
	 * click, so it is set by then.
	 */
	lateinit var durationListAdapter: DurationRecyclerAdapter
	lateinit var durationListView: RecyclerView
	/**
	 * Filled by formDurationStrings, and the same list instance is given to the adapter. Selection
	 * flags are changed in place and then pushed with updateList.
	 */
	val durationsList = ArrayList<DurationDataObject>()
	lateinit var typeListView: RecyclerView
	/**
	 * Rows are All, Monitors and, when present, Groups. Positions 0, 1 and 2 match the click
	 * listener's branches and the indices used in onActivityResult.
	 */
	val typesList = ArrayList<TypeDataObject>()
	/**
	 * May stay uninitialized until an extras list or a selection result arrives, which is why
	 * several places check isInitialized first.
	 */
	lateinit var selectedMonitors: ArrayList<MonitorDetails>
	lateinit var selectedMonitorGroups: ArrayList<MonitorDetails>

	val constant = Constants.INSTANCE
	/**
	 * True only when the activity was opened with both category and data extras. Any new selection
	 * result sets it back to false, and its value is sent as extend_mute.
	 */
	var isExtendMute: Boolean = false
	/**
	 * Holds one of the three category constants. It is sent in the request body and decides which
	 * selected list gets serialized.
	 */
	var category: String = constant.categoryAll

	lateinit var reasonEditText:EditText
	lateinit var notifyAdminCheckBox: CheckBox
	lateinit var tvMute: TextView
	lateinit var loadingProgress: ProgressBar
	lateinit var muteLayout: RelativeLayout

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_mute_alerts)
		initActionBar()

		// Must run before the extras block, because that block writes to reasonEditText and
		// tvMute.
		setViews()

		// Both extras are needed to enter extend mode. For the monitor and group categories, the
		// data extra must hold a non-null list, or the !! below throws.
		if (intent.hasExtra(constant.category) && intent.hasExtra(constant.data)) {
			// This local shadows the field. A category matching none of the branches leaves the
			// field at categoryAll.
			val category = intent.getStringExtra(constant.category)
			isExtendMute = true
			reasonEditText.setText(intent.getStringExtra(constant.reason))
			tvMute.setText(AppDelegate.instance.getString(R.string.extend))
			if (category.equals(constant.categoryAll)) {
				this.category = constant.categoryAll
			} else if (category.equals(constant.categoryMonitor)) {
				this.category = constant.categoryMonitor
				val monitorList = intent.getParcelableArrayListExtra<MonitorDetails>(constant.data)
				selectedMonitors = monitorList!!
			} else if (category.equals(constant.categoryGroup)) {
				this.category = constant.categoryGroup
				val monitorList = intent.getParcelableArrayListExtra<MonitorDetails>(constant.data)
				selectedMonitorGroups = monitorList!!
			}
		}
		AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Mute_Alert)

		durationCard.setOnClickListener {
			if (durationListView.visibility == View.VISIBLE)
				expandCollapseDuration(false)
			else
				expandCollapseDuration(true)
		}

		// Durations are shown in two columns.
		durationListView.layoutManager = GridLayoutManager(this, 2)
		val list = formDurationStrings()
		// Keeps exactly one duration selected: it flags the clicked position, clears every other
		// one, copies the clicked label into textSelectedDuration and collapses the grid. For
		// example, tapping position 3 selects the forty-five-minutes entry, and onMuteClick later
		// sends 45.
		val clickListener = object : ClickListener {
			override fun itemClicked(view: View, position: Int) {
				for (index in 0 until durationsList.size) {
					val duration = durationsList[index]
					if (index == position) {
						duration.isSelected = true
						textSelectedDuration.text = duration.time
					} else
						duration.isSelected = false
				}
				durationListAdapter.updateList(durationsList)
				expandCollapseDuration(false)
			}
		}
		durationListAdapter = DurationRecyclerAdapter(list, clickListener)
		durationListView.adapter = durationListAdapter

		typeListView.layoutManager = LinearLayoutManager(this)
		// Runs after the extras block so that in extend mode the matching row is preselected and
		// shows the size of the passed list.
		val typeRows = formTypeStrings(category)
		val typeClickListener = object : ClickListener {
			override fun itemClicked(view: View, position: Int) {
				// A click reported on a TextView opens the list of already chosen items for that
				// row. Any other view selects the row itself.
				val instanceOfTextView = view is TextView

				if (instanceOfTextView) {
					val intent = Intent(this@MuteAlertsActivity, MuteAlertsSelctedMonitorListActivity::class.java)
					intent.putExtra(constant.isExtend, isExtendMute)
					if (position == 1) {
						intent.putExtra(constant.fromPage, getString(R.string.dash_monitors))

						// Nothing is launched when no selection exists yet or the selection is
						// empty.
						if (this@MuteAlertsActivity::selectedMonitors.isInitialized && selectedMonitors.isNotEmpty()) {
							intent.putExtra(constant.data, selectedMonitors)
							startActivityForResult(intent, 1)
						}
					}
					if (position == 2) {
						intent.putExtra(constant.fromPage, getString(R.string.alarm_monitor_groups))

						if (this@MuteAlertsActivity::selectedMonitorGroups.isInitialized && selectedMonitorGroups.isNotEmpty()) {
							intent.putExtra(constant.data, selectedMonitorGroups)
							startActivityForResult(intent, 2)
						}
					}
				} else {
					// Selecting a row zeroes the counts of all other rows, so only the active
					// scope shows a count.
					for (index in 0 until typesList.size) {
						val type = typesList[index]
						if (index == position) {
							type.isSelected = true
						} else {
							type.isSelected = false
							type.count = 0
						}
					}
					(typeListView.adapter as TypeRecyclerAdapter).updateList(typesList)
					if (position == 0)
						category = constant.categoryAll
					if (position == 1) {
						category = constant.categoryMonitor
						val intent = Intent(this@MuteAlertsActivity, MuteAlertMonitorSelectionActivity::class.java)
						// Row 1's count is only ever set from selectedMonitors.size, so a count
						// above 0 means the list is initialized and can prefill the picker.
						if (typesList[position].count > 0)
							intent.putExtra(constant.data, selectedMonitors)
						// Switching scope discards the other scope's selection.
						if (this@MuteAlertsActivity::selectedMonitorGroups.isInitialized)
							selectedMonitorGroups.clear()
						intent.putExtra(constant.fromPage, getString(R.string.dash_monitors))
						// Request codes 5 and 6 are not checked on return; onActivityResult
						// distinguishes results by result codes 7 and 8.
						startActivityForResult(intent, 5)
					}
					if (position == 2) {
						category = constant.categoryGroup
						val intent = Intent(this@MuteAlertsActivity, MuteAlertMonitorSelectionActivity::class.java)
						if (typesList[position].count > 0)
							intent.putExtra(constant.data, selectedMonitorGroups)
						if (this@MuteAlertsActivity::selectedMonitors.isInitialized)
							selectedMonitors.clear()
						intent.putExtra(constant.fromPage, getString(R.string.alarm_monitor_groups))
						startActivityForResult(intent, 6)
					}
				}
			}
		}
		typeListView.adapter = TypeRecyclerAdapter(typeRows, typeClickListener)

		// A visible spinner means a request is in flight, so extra taps are ignored to avoid
		// sending the mute twice.
		muteLayout.setOnClickListener {
			if (loadingProgress.visibility == View.VISIBLE)
				return@setOnClickListener

			// The monitor and group scopes each need a non-empty selection before anything is
			// sent.
			if (category.equals(constant.categoryMonitor)) {
				if (!this::selectedMonitors.isInitialized) {
					MobileApiUtil.snackbarMessage(this, getString(R.string.no_monitor_has_been_selected))
					return@setOnClickListener
				}
				if (selectedMonitors.isEmpty()) {
					MobileApiUtil.snackbarMessage(this, getString(R.string.no_monitor_has_been_selected))
					return@setOnClickListener
				}
			}

			if (category.equals(constant.categoryGroup)) {
				if (!this::selectedMonitorGroups.isInitialized) {
					MobileApiUtil.snackbarMessage(this, getString(R.string.no_monitor_group_has_been_selected))
					return@setOnClickListener
				}
				if (selectedMonitorGroups.isEmpty()) {
					MobileApiUtil.snackbarMessage(this, getString(R.string.no_monitor_group_has_been_selected))
					return@setOnClickListener
				}
			}


			// The trimmed reason must be between 1 and 100 characters.
			val reason = reasonEditText.text.toString().trim()
			if (reason.isEmpty()) {
				MobileApiUtil.snackbarMessage(this, getString(R.string.reason_should_not_be_empty))
			} else if (reason.length > 100) {
				MobileApiUtil.snackbarMessage(this, getString(R.string.reason_should_not_have_more_characters))
			} else {
				val dialog = Dialog(this)
				dialog.setContentView(R.layout.mute_alert_confirmation_dialog)
				dialog.setCanceledOnTouchOutside(true)
				dialog.setCancelable(true)
				val width: Int
				val display = windowManager.defaultDisplay
				val metrics = DisplayMetrics()
				display.getMetrics(metrics)
				// The dialog is stretched to the full screen width, with its height wrapping its
				// content.
				width = metrics.widthPixels
				dialog.window!!.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
				dialog.show()
				val yesButton = dialog.findViewById<Button>(R.id.btn_yes)
				// The dialog is dismissed before the request starts.
				yesButton.setOnClickListener {
					dialog.dismiss()
					onMuteClick()
				}
				val noButton = dialog.findViewById<Button>(R.id.btn_no)
				noButton.setOnClickListener { dialog.dismiss() }
			}
		}
	}

	/**
	 * Swaps the button label for the spinner. The spinner's visibility also acts as the busy flag
	 * checked by the mute button.
	 */
	fun showProgressBar(show: Boolean) {
		if (show) {
			loadingProgress.visibility = View.VISIBLE
			tvMute.visibility = View.INVISIBLE
		} else {
			loadingProgress.visibility = View.INVISIBLE
			tvMute.visibility = View.VISIBLE
		}
	}

	/**
	 * Without a connection, only a snackbar is shown and no request is made.
	 */
	fun onMuteClick() {
		if (ZGeneralUtils.checkConnection(this)) {
			// Minutes come from matching the label against each duration resource, so the one-hour
			// label gives 60. A label matching none of them leaves 0.
			var muteTime = 0
			val durationString = textSelectedDuration.text
			if (durationString == getString(R.string.five_mins))
				muteTime = 5
			else if (durationString == getString(R.string.fifteen_mins))
				muteTime = 15
			else if (durationString == getString(R.string.thirty_mins))
				muteTime = 30
			else if (durationString == getString(R.string.forty_five_mins))
				muteTime = 45
			else if (durationString == getString(R.string.one_hour))
				muteTime = 60
			else if (durationString == getString(R.string.two_hours))
				muteTime = 120
			else if (durationString == getString(R.string.three_hour))
				muteTime = 180
			else if (durationString == getString(R.string.six_hour))
				muteTime = 360
			else if (durationString == getString(R.string.twelve_hour))
				muteTime = 720
			else if (durationString == getString(R.string.one_day))
				muteTime = 1440

			// Ids are appended as-is, without quotes, separated by commas. For example, monitors
			// 11 and 12 give "muted_resource_list":[11,12].
			var mutedResource = "\"muted_resource_list\":["
			if (category.equals(constant.categoryMonitor)) {
				for (index in 0 until selectedMonitors.size) {
					val monitor = selectedMonitors[index]
					mutedResource = if (index == 0)
						"$mutedResource${monitor.monitorId}"
					else
						"$mutedResource,${monitor.monitorId}"
				}
			}

			var resourceGroupList = "\"resource_group_list\":["
			if (category.equals(constant.categoryGroup)) {
				for (index in 0 until selectedMonitorGroups.size) {
					val group = selectedMonitorGroups[index]
					resourceGroupList = if (index == 0)
						"$resourceGroupList${group.monitorId}"
					else
						"$resourceGroupList,${group.monitorId}"
				}
			}
			// The brackets are closed after the loops, so both lists are always present, and the
			// one outside the active scope is [].
			mutedResource = "$mutedResource]"
			resourceGroupList = "$resourceGroupList]"

			// The body is built by concatenation, for example
			// {"mute_time":30,"extend_mute":false,"reason":"x","category":"...","notify":true,"resource_group_list":[],"muted_resource_list":[11,12]}.
			// JSONObject.quote escapes the reason, while category is inserted between quotes
			// without escaping.
			val obj = "{" + "\"mute_time\":" + muteTime + "," + "\"extend_mute\":" + isExtendMute + "," +
					"\"reason\":${JSONObject.quote(reasonEditText.text.toString().trim())}," + "\"category\":\"$category\"," + "\"notify\":" +
					notifyAdminCheckBox.isChecked + "," + resourceGroupList + "," + mutedResource + "}"

			// Shown before enqueueing, and every non-success path below hides it again.
			showProgressBar(true)
			val requestCall = ZRequestRetrofit.Instance.getPutResponseString(obj, ZGenerateUrls.muteAlerts())

			// On Android, Retrofit delivers these callbacks on the main thread, so the views can
			// be touched directly.
			requestCall.enqueue(object : Callback<String> {
				override fun onResponse(call: Call<String>, response: Response<String>) {
					if (response.isSuccessful) {
						try {
							val responseStringData = response.body().toString()
							val json = JSONObject(responseStringData)
							val responseMessage = json.optString(constant.message)
							// Only a message equal to the success constant counts as success. Any
							// other message is shown to the user as it is.
							if (responseMessage.equals(constant.success)) {
								if (isExtendMute)
									AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Extend_Mute_Alert_Action)
								else
									AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Mute_Alerts_Action)

								// Analytics receive the scope and the duration in minutes as
								// attributes.
								val typeAttributes: MutableMap<String, Any> = HashMap()
								typeAttributes[constant.type] = category
								AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Mute_Type_Monitors, typeAttributes)
								val durationAttributes: MutableMap<String, Any> = HashMap()
								durationAttributes[constant.muteDuration] = muteTime.toString()
								AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Mute_Duration, durationAttributes)

								// The caller gets result code 1 with the raw response string under
								// the data key.
								val intent = Intent()
								intent.putExtra(constant.data, responseStringData)
								setResult(1, intent)
								finish()

							} else {
								MobileApiUtil.snackbarMessage(this@MuteAlertsActivity, responseMessage)
								showProgressBar(false)
							}
						} catch (e: java.lang.Exception) {
							AppticsNonFatals.recordException(e)
							MobileApiUtil.snackbarMessage(this@MuteAlertsActivity, getString(R.string.error_start_stop))
							showProgressBar(false)
						}
					} else {
						// For HTTP errors, the message is extracted from the error body.
						MobileApiUtil.snackbarMessage(this@MuteAlertsActivity, MobileApiUtil.getErrorMessage(response.errorBody()?.string()))
						showProgressBar(false)
					}
				}

				// Transport failures show the throwable's localized message.
				override fun onFailure(call: Call<String>, t: Throwable) {
					MobileApiUtil.snackbarMessage(this@MuteAlertsActivity, t.localizedMessage)
					showProgressBar(false)
				}
			})
		} else {
			MobileApiUtil.snackbarMessage(this, getString(R.string.no_network))
		}
	}

	/**
	 * Makes the toolbar the action bar with an up arrow, which onOptionsItemSelected treats as
	 * back.
	 */
	private fun initActionBar() {
		toolbar = findViewById(R.id.toolbar)
		toolbar.title = getString(R.string.mute_alerts)
		setSupportActionBar(toolbar)
		val actionBar = supportActionBar
		actionBar!!.setDisplayHomeAsUpEnabled(true)
	}

	/**
	 * Appends to the field list and returns that same list. The first entry is preselected,
	 * matching the default label set in setViews.
	 */
	private fun formDurationStrings(): ArrayList<DurationDataObject> {
		durationsList.add(DurationDataObject(AppDelegate.instance.getString(R.string.five_mins), true))
		durationsList.add(DurationDataObject(AppDelegate.instance.getString(R.string.fifteen_mins)))
		durationsList.add(DurationDataObject(AppDelegate.instance.getString(R.string.thirty_mins)))
		durationsList.add(DurationDataObject(AppDelegate.instance.getString(R.string.forty_five_mins)))
		durationsList.add(DurationDataObject(AppDelegate.instance.getString(R.string.one_hour)))
		durationsList.add(DurationDataObject(AppDelegate.instance.getString(R.string.two_hours)))
		durationsList.add(DurationDataObject(AppDelegate.instance.getString(R.string.three_hour)))
		durationsList.add(DurationDataObject(AppDelegate.instance.getString(R.string.six_hour)))
		durationsList.add(DurationDataObject(AppDelegate.instance.getString(R.string.twelve_hour)))
		durationsList.add(DurationDataObject(AppDelegate.instance.getString(R.string.one_day)))
		return durationsList
	}

	/**
	 * The groups row is added only when ifWebUpTimePack returns false, so index 2 exists only in
	 * that case. Reading selectedMonitors.size or selectedMonitorGroups.size here requires that
	 * list to be set whenever the category matches.
	 */
	private fun formTypeStrings(category: String): ArrayList<TypeDataObject> {
		typesList.add(TypeDataObject(getString(R.string.all), category.equals(constant.categoryAll)))
		typesList.add(TypeDataObject(getString(R.string.dash_monitors),
				category.equals(constant.categoryMonitor), if(category.equals(constant.categoryMonitor)) selectedMonitors.size else 0))
		if (!ZPreferenceUtil.ifWebUpTimePack()) {
			typesList.add(TypeDataObject(getString(R.string.alarm_monitor_groups),
					category.equals(constant.categoryGroup), if(category.equals(constant.categoryGroup)) selectedMonitorGroups.size else 0))
		}


		return typesList
	}

	private fun setViews() {
		durationListView = findViewById(R.id.list_durations)
		imgExpandCollapse = findViewById(R.id.img_expand)
		durationCard = findViewById(R.id.card_view_duration)
		textSelectedDuration = findViewById(R.id.tv_selected_duration)
		// The default label must match the preselected first duration, or the grid and the value
		// sent would disagree.
		textSelectedDuration.text = getString(R.string.five_mins)
		typeListView = findViewById(R.id.list_type)
		tvMute = findViewById(R.id.tv_mute)
		muteLayout = findViewById(R.id.mute)
		loadingProgress = findViewById(R.id.progress_bar)
		reasonEditText = findViewById(R.id.edit_text_reason)
		notifyAdminCheckBox = findViewById(R.id.chk_box_notify_admin)
	}

	/**
	 * Up navigation behaves like the back button.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			onBackPressed()
		}
		return super.onOptionsItemSelected(item)
	}

	/**
	 * The grid and the selected-duration label are shown alternately, and the arrow icon follows
	 * the state.
	 */
	fun expandCollapseDuration(isExpanded: Boolean) {
		if (isExpanded) {
			durationListView.visibility = View.VISIBLE
			imgExpandCollapse.setImageResource(R.drawable.ic_up_arrow_blue)
			textSelectedDuration.visibility = View.GONE
		} else {
			durationListView.visibility = View.GONE
			imgExpandCollapse.setImageResource(R.drawable.ic_down_arrow)
			textSelectedDuration.visibility = View.VISIBLE
		}
	}

	/**
	 * Results without data or without a parcelable list are ignored. Result code 7 carries
	 * monitors and 8 carries groups, whatever the request code was.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (data != null){
			val monitorList = data.getParcelableArrayListExtra<MonitorDetails>(constant.data)
			if (monitorList != null){

				if (resultCode == 7){
					isExtendMute = false
					selectedMonitors = monitorList
					// Row 1 is the monitors row, and its count comes from the returned list's
					// size.
					typesList[1].count = selectedMonitors.size
					(typeListView.adapter as TypeRecyclerAdapter).updateList(typesList)
				}

				if (resultCode == 8){
					isExtendMute = false
					selectedMonitorGroups = monitorList
					// Row 2 is the groups row, which exists only when formTypeStrings added it.
					typesList[2].count = selectedMonitorGroups.size
					(typeListView.adapter as TypeRecyclerAdapter).updateList(typesList)
				}
			}

		}
	}

}
