/*
 * Shows a scrolling list of either system logs or diagnostic info, chosen by the boolean intent
 * extra "isLogs", which defaults to true. onCreate applies the module theme and fits the root view
 * and toolbar around the system bars. It then sets the toolbar title for the chosen mode and asks
 * the view model to build its list before attaching LogsAdapter. The adapter keeps no copy of the
 * data and reads the view model's logsList directly for every count, view type and bind. Locale
 * comes from the module in both attachBaseContext and applyOverrideConfiguration.
 */
package com.zoho.apptics.feedback.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.color.DynamicColors
import com.zoho.apptics.common.AppticsSettings
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.LocaleContextWrapper
import com.zoho.apptics.feedback.R
import com.zoho.apptics.feedback.data.LogData

class IZAFeedbackDiagnosticsActivity : AppCompatActivity() {

    /**
     * Created on first access and scoped to this activity through ViewModelProvider, so it
     * survives configuration changes.
     */
    val viewModel: IZADiagnosticsViewmodel by lazy {
        ViewModelProvider(this).get(IZADiagnosticsViewmodel::class.java)
    }

    override fun attachBaseContext(newBase: Context) {
        // The activity runs on the context returned by LocaleContextWrapper.wrap rather than on
        // the raw base context.
        val context = LocaleContextWrapper.wrap(newBase)
        super.attachBaseContext(context)
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        // Overrides the locale only when the module has one set; otherwise the incoming
        // configuration passes through unchanged.
        if(AppticsModule.locale!==null) overrideConfiguration.locale = AppticsModule.locale
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    private lateinit var diagnosisActivityListView: RecyclerView
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarTitle: TextView
    private lateinit var toolbarBackAction: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        // A themeRes of 0 means there is no module theme. setTheme and dynamic colors run before
        // super.onCreate so that views inflated afterwards pick them up.
        if (AppticsModule.themeRes != 0) {
            setTheme(AppticsModule.themeRes)
            if(AppticsModule.dynamicTheming) DynamicColors.applyToActivityIfAvailable(this)
        } else {
            // Without a module theme, status bar appearance is switched off in the shared
            // settings.
            AppticsSettings.statusBarAppearance = false
        }

        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_apptics_feedback_diagnostics)
        diagnosisActivityListView = findViewById(R.id.diagnosisActivityListView)
        val rootView = findViewById<View>(R.id.diagnosisFragmentLayout)
        toolbar = findViewById(R.id.toolbar)
        toolbarTitle = findViewById(R.id.toolbar_title)
        toolbarBackAction = findViewById(R.id.toolbar_back_action)

        AppticsSettings.themeDarkModeListener
        // Status bar icon tint follows the module flag. The Q+ branch stops the system from
        // drawing a contrast scrim behind the navigation bar under edge-to-edge.
        WindowCompat.getInsetsController(window, rootView).isAppearanceLightStatusBars = AppticsModule.statusBarAppearance
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        // The root is padded left, right and bottom by the navigation bar insets and keeps its own
        // top padding. The insets are returned unconsumed, so child views such as the toolbar
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(insets.left, v.paddingTop, insets.right, insets.bottom)
            return@setOnApplyWindowInsetsListener windowInsets
        }
        // The toolbar takes the status bar height as top padding, so its content sits below the
        // status bar.
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(v.paddingLeft, insets.top, v.paddingRight, v.paddingBottom)
            return@setOnApplyWindowInsetsListener windowInsets
        }

        // The custom back icon closes the activity directly.
        toolbarBackAction.setOnClickListener {
            finish()
        }

        // A missing extra counts as logs mode; the same flag picks both the title and what
        // processData loads.
        val isLog: Boolean = intent.getBooleanExtra("isLogs", true)

        if(isLog) toolbarTitle.text = getString(R.string.apptics_feedback_navbar_title_systemlogs)
        else toolbarTitle.text = getString(R.string.apptics_feedback_navbar_title_diagnosticinfo)

        setSupportActionBar(toolbar)

        // The !! fails only if no action bar is set. The default title is hidden because the
        // toolbar shows its own title TextView.
        val actionBar = supportActionBar!!
        actionBar.setDisplayShowTitleEnabled(false)

        // The list is requested before the adapter is attached, since the adapter reads logsList
        // straight away.
        viewModel.processData(isLog)

        diagnosisActivityListView.layoutManager = LinearLayoutManager(this)
        diagnosisActivityListView.adapter = LogsAdapter()



    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The home id comes from the action bar up button, which is routed to normal back
        // handling.
        if (id == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
    /**
     * There are two view types: 0 for entries whose isHeader is true, inflated from the heading
     * layout, and 1 for all others.
     */
    inner class LogsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if(viewType == 0){
                val view = LayoutInflater.from(this@IZAFeedbackDiagnosticsActivity).inflate(R.layout.log_list_heading_item,parent,false)
                return LogsHeadingViewholder(view)
            }
            val view = LayoutInflater.from(this@IZAFeedbackDiagnosticsActivity).inflate(R.layout.log_list_item,parent,false)
            return LogsViewholder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if(holder is LogsViewholder){
                // Each entry in logsList is cast to LogData, and only its log text is shown.
                val log = viewModel.logsList[position] as LogData
                holder.attachLog(log.log)
            }
            else if(holder is LogsHeadingViewholder){
                val log = viewModel.logsList[position] as LogData
                holder.attachLog(log.log)
            }
        }

        override fun getItemViewType(position: Int): Int {
            if((viewModel.logsList[position] as LogData).isHeader) return 0
            return 1
        }
        override fun getItemCount(): Int {
            return viewModel.logsList.size
        }
    }

    inner class LogsViewholder(private val view : View) : RecyclerView.ViewHolder(view){
        fun attachLog(log : String){
            view.findViewById<TextView>(R.id.log).text  = log
        }
    }
    inner class LogsHeadingViewholder(private val view : View) : RecyclerView.ViewHolder(view){
        fun attachLog(log : String){
            view.findViewById<TextView>(R.id.log).text  = log
        }
    }
}
