package com.adventnet.webmon.android.g1

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.DocumentsView
import com.adventnet.webmon.android.LoginPage
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.Settings
import com.adventnet.webmon.android.SettingsNew
import com.adventnet.webmon.android.Support
import com.adventnet.webmon.android.activity.AboutUsActivity
import com.adventnet.webmon.android.activity.SupportActivity
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The oldest client's settings pages, support form and documents page, after the web sign-in, against the server. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class G1SettingsTest {

    /** Shows a settings page in the home's page frame, where the side menu shows its pages. */
    private fun page(home: Activity, page: Fragment) {
        (home as FragmentActivity).supportFragmentManager.beginTransaction().replace(R.id.content_frame, page).commitNow()
        Host.settle(300)
    }

    /** Settings' page in the home, its sign-out tapped and confirmed; the home. */
    private fun signOutConfirmed(): Activity {
        val home = g1Home()
        page(home, Settings())
        home.findViewById<View>(R.id.signout_button).performClick()
        Host.settle(300)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return home
    }

    /** Settings' sign-out, confirmed, drops this device's push contact on the server, forgets the key and opens the sign-in page. */
    @Test
    fun settingsSignOutDropsPushContact() {
        val home = signOutConfirmed()
        var next: Intent? = null
        assertTrue(Host.server.requests().takeLast(3).toString(), until { next = next ?: shadowOf(home).nextStartedActivity; next != null })
        assertEquals(LoginPage::class.java.name, next!!.component?.className)
        val removal = Host.server.store().getAsJsonObject("push").getAsJsonArray("g1_registrations").map { it.asJsonObject }.last()
        assertTrue(removal.toString(), removal.get("path").asString.endsWith("/remove") && removal.get("apikey").asString == "g1key" && removal.get("uniqueid").asString == com.google.firebase.messaging.LocalPushToken.get())
        assertEquals("", AppDelegate.INSTANCE.readEncryptedValue("api", ""))
    }

    /** Settings' sign-out, confirmed and the page left before the server answers, still signs out and opens the sign-in page; its dialog goes. */
    @Test
    fun settingsSignOutSurvivesLeaving() {
        val home = signOutConfirmed()
        shadowOf(Looper.getMainLooper()).idle()
        val loading = ShadowDialog.getLatestDialog()
        page(home, Support())
        var next: Intent? = null
        assertTrue(Host.server.requests().takeLast(3).toString(), until { next = next ?: shadowOf(home).nextStartedActivity; next != null })
        assertEquals(LoginPage::class.java.name, next!!.component?.className)
        assertTrue(!loading.isShowing && AppDelegate.INSTANCE.readEncryptedValue("api", "") == "")
    }

    /** The newer settings page shows the app's version; its Facebook icon opens the documents page on that page. */
    @Test
    fun settingsNewOpensFacebookPage() {
        val home = g1Home()
        page(home, SettingsNew())
        val version = home.packageManager.getPackageInfo(home.packageName, 0).versionName
        assertTrue(Host.texts(home).toString(), version in Host.texts(home))
        home.findViewById<View>(R.id.face_book_icon).performClick()
        val docs = started(home)
        assertEquals("https://www.facebook.com/ExampleMonitor", shadowOf(docs.findViewById<WebView>(R.id.webview_compontent)).lastLoadedUrl)
    }

    /** The documents page opens the terms on the app's server, and drops its spinner once the page is in. */
    @Test
    fun documentsShowServerTerms() {
        Host.onWifi()
        val docs = Robolectric.buildActivity(DocumentsView::class.java, Intent(Host.app, DocumentsView::class.java).putExtra("pagetoshow", "terms")).setup().get()
        val web = docs.findViewById<WebView>(R.id.webview_compontent)
        val url = shadowOf(web).lastLoadedUrl
        assertEquals("https://app.monitor.example/terms.html", url)
        shadowOf(web).webViewClient.onPageFinished(web, url)
        assertEquals(View.GONE, docs.findViewById<View>(R.id.pg_bar).visibility)
    }

    /** Support (side menu): a filled-in form is sent to the server from the signed-in user, and the form clears. */
    @Test
    fun supportSendsFeedback() {
        val home = g1Home()
        tapRow(home, home.getString(R.string.dash_support))
        assertTrue(until { home.findViewById<EditText>(R.id.sub) != null })
        home.findViewById<EditText>(R.id.sub).setText("Alerts late")
        home.findViewById<EditText>(R.id.content).setText("Pushes come an hour late")
        home.findViewById<View>(R.id.sendMail).performClick()
        fun sent() = Host.server.requests().lastOrNull { "/feedback?" in it }
        assertTrue(Host.server.requests().takeLast(3).toString(), until { sent() != null })
        assertTrue(sent()!!, "admin%40example.com" in sent()!! && "Alerts+late" in sent()!! && "Pushes+come+an+hour+late" in sent()!!)
        assertTrue(until { home.findViewById<EditText>(R.id.sub).text.isEmpty() })
    }

    /** Support left for another page and come back to with Back shows its form again. */
    @Test
    fun supportComesBackFromBackStack() {
        val home = g1Home()
        page(home, Support())
        val fm = (home as FragmentActivity).supportFragmentManager
        fm.beginTransaction().replace(R.id.content_frame, Settings()).addToBackStack(null).commit()
        Host.settle(300)
        fm.popBackStackImmediate()
        Host.settle(300)
        assertTrue(home.findViewById<EditText>(R.id.sub)?.isShown == true)
    }

    /** Settings' about and feedback buttons open the about and support pages. */
    @Test
    fun settingsAboutAndFeedbackOpenTheirPages() {
        val home = g1Home()
        page(home, Settings())
        home.findViewById<View>(R.id.aboutus_button).performClick()
        assertEquals(AboutUsActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        home.findViewById<View>(R.id.feedback_button).performClick()
        assertEquals(SupportActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }
}
