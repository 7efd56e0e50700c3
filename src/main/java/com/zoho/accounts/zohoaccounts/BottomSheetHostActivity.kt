/*
 * Transparent host activity that draws edge to edge, pads its decor view by the system-bar insets,
 * and shows the data-centre picker sheet. Choosing a data centre stores its URL as the accounts
 * base URL and sets it as the current login model, then opens ChromeTabActivity with the same
 * url_for value this activity received. Because the sheet is created with launchedFromWebView left
 * false, dismissing the sheet also finishes this activity.
 */
package com.zoho.accounts.zohoaccounts

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

class BottomSheetHostActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)

        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets ->
            val systemBars: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the top and bottom padding follow the system bars, which keeps the sheet clear
            // of the status and navigation bars.
            view.setPadding(view.paddingLeft, systemBars.top, view.paddingRight, systemBars.bottom)
            insets
        }
        window.setBackgroundDrawableResource(android.R.color.transparent)
        // Defaults to -1 when the extra is missing; the value is passed unchanged to the sheet,
        // which lists only sign-up data centres when it is 1, and to the Chrome tab.
        val urlFor = intent.getIntExtra("com.zoho.accounts.url_for", -1)
        val chromeTabIntent =
                Intent(this, ChromeTabActivity::class.java).apply {
                    putExtra("com.zoho.accounts.url_for", urlFor)
                }
        DCSwitchBottomSheet.newInstance(urlFor).apply {
            setOnItemClickListener {
                IAMConfig.Builder.getBuilder().setAccountsBaseUrl(it.ziamdc.getUrl())
                IAMConfig.Builder.getBuilder().setCurrentZIAMLoginModel(it)
                // Starts the tab in a new task and clears any activities above an existing
                // ChromeTabActivity.
                chromeTabIntent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                ChromeTabUtil().startActivityOfChromeTab(chromeTabIntent, this@BottomSheetHostActivity)
            }
        }.show(supportFragmentManager, "dc_switch_bottom_sheet")
    }
}
