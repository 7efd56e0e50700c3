/*
 * Shows one onboarding page, chosen by the page index passed through newInstance, and also offers
 * a hidden way to change the server host. newInstance puts a background color and a page into the
 * arguments, onCreate requires both, and layoutResId maps the page to one of seven layouts. Taps
 * on the page count toward a dialog whose text box is read by onActionListener, which strips the
 * protocol and hands the host to MobileApiUtil. Screen tracking starts under title in onCreateView
 * and ends in onDestroy.
 */
package com.adventnet.webmon.android.fragments

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.MobileApiUtil
import com.adventnet.webmon.android.util.MobileApiUtil.INSTANCE as MobileApiUtil
import com.adventnet.webmon.android.util.ZUrlUtils
import com.adventnet.webmon.android.util.ZUrlUtils.INSTANCE as ZUrlUtils
import com.zoho.apptics.analytics.AppticsScreenTracker

class IntroFragment : Fragment() {
    private var mBackgroundColor = 0
    private var mPage = 0
    var touchCount = 0
    var edittext: EditText? = null
    var appDelegate: AppDelegate = AppDelegate.instance
    var cts = Constants.INSTANCE
    /**
     * Screen name given to the tracker when the view is created and again when the fragment is
     * destroyed, so both calls use the same value.
     */
    var title: String = cts.onBoardingScreen

    /**
     * Pages 0 to 6 map to layouts 1 to 7, so page 3 gives intro_fragment_layout_4. Any other
     * value, such as 9 or -1, falls back to the first layout.
     */
    val layoutResId: Int
        get() = when (mPage) {
            0 -> R.layout.intro_fragment_layout_1
            1 -> R.layout.intro_fragment_layout_2
            2 -> R.layout.intro_fragment_layout_3
            3 -> R.layout.intro_fragment_layout_4
            4 -> R.layout.intro_fragment_layout_5
            5 -> R.layout.intro_fragment_layout_6
            6 -> R.layout.intro_fragment_layout_7
            else -> R.layout.intro_fragment_layout_1
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument fails at once with a RuntimeException rather than leaving the field
        // at 0. requireArguments itself throws if no bundle was set.
        if (!requireArguments().containsKey(BACKGROUND_COLOR)) {
            throw RuntimeException("Fragment must contain a \"" + BACKGROUND_COLOR + "\" argument!")
        }
        mBackgroundColor = requireArguments().getInt(BACKGROUND_COLOR)
        if (!requireArguments().containsKey(PAGE)) {
            throw RuntimeException("Fragment must contain a \"" + PAGE + "\" argument!")
        }
        mPage = requireArguments().getInt(PAGE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        AppticsScreenTracker.inScreen(title)
        val inflatedView = requireActivity().layoutInflater.inflate(
            layoutResId, container, false
        )

        // The click listener counts taps anywhere on the page, and the tag records the page index
        // on the view.
        inflatedView.setOnClickListener(changeListener)
        inflatedView.tag = mPage
        return inflatedView
    }

    // Five taps on the page open a dialog for changing the server host
    var changeListener: View.OnClickListener = View.OnClickListener {
        // The counter is a field on the fragment, so taps add up across clicks until the fifth. It
        // then restarts from zero once the dialog is shown.
        touchCount++
        if (touchCount == 5) {
            showDialog(
                activity,
                getString(R.string.server_change_key),
                arrayOf(AppDelegate.instance.getString(R.string.ok)),
                onActionListener
            )
            touchCount = 0
        }
    }

    /**
     * This needs showDialog to have created edittext first. A blank or space-only entry leaves the
     * server name unchanged.
     */
    var onActionListener: DialogInterface.OnClickListener =
        DialogInterface.OnClickListener {_, _ ->
            val hostName = edittext!!.text.toString()
            // The trim removes every leading and trailing char at or below a space, including
            // control characters, before the emptiness test.
            if (hostName.trim { it <= ' ' }.isNotEmpty()) {
                MobileApiUtil.setDynamicServerName(removeProtocol(hostName))
            }
        }

    private fun removeProtocol(serverName: String): String {
        // Each constant is used as a regular expression and every match is removed, the HTTPS
        // pattern first and the HTTP pattern second.
        val replaceHttpsProtocol = serverName.replace(cts.httpsBase.toRegex(), "")
        return replaceHttpsProtocol.replace(cts.httpBase.toRegex(), "")
    }

    private fun showDialog(
        context: Context?,
        title: String,
        btnText: Array<String?>,
        listener: DialogInterface.OnClickListener?
    ) {
        // With no listener given, each button just dismisses the dialog.
        val clickListener =
            listener ?: DialogInterface.OnClickListener { dialogInterface: DialogInterface, _: Int -> dialogInterface.dismiss() }
        val builder = AlertDialog.Builder(requireContext(), R.style.MyPopupMenu)
        builder.setTitle(title)
        edittext = EditText(context)
        // The input box starts filled with the value from ZUrlUtils.getHostName().
        edittext!!.setText(ZUrlUtils.getHostName())
        edittext!!.imeOptions = EditorInfo.IME_ACTION_DONE
        builder.setView(edittext)
        builder.setPositiveButton(btnText[0], clickListener)
        // A single label gives only a positive button. With two labels, the same listener serves
        // both buttons. changeListener passes one label.
        if (btnText.size != 1) {
            builder.setNegativeButton(btnText[1], clickListener)
        }
        builder.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Fills the current page's header and slide title from string resources. A lookup that finds
     * no view is skipped, and pages outside 0 to 6 change nothing.
     */
    private fun setTextsForLowerEndDevices(view: View) {
        when (mPage) {
            0 -> {
                val onboardingFirstHeader =
                    view.findViewById<AppCompatTextView>(R.id.intro_first_header)
                if (onboardingFirstHeader != null) onboardingFirstHeader.text =
                    getString(R.string.login_slide_text1)
            }
            1 -> {
                val onboardingSecondHeader =
                    view.findViewById<AppCompatTextView>(R.id.intro_second_header)
                val slide2Header = view.findViewById<AppCompatTextView>(R.id.slide2_header)
                if (onboardingSecondHeader != null) onboardingSecondHeader.text =
                    getString(R.string.login_slide_text2)
                if (slide2Header != null) slide2Header.text =
                    getString(R.string.login_slide2_header)
            }
            2 -> {
                val onboardingThirdHeader =
                    view.findViewById<AppCompatTextView>(R.id.intro_third_header)
                val slide3Header = view.findViewById<AppCompatTextView>(R.id.slide3_header)
                if (onboardingThirdHeader != null) onboardingThirdHeader.text =
                    getString(R.string.login_slide_text3)
                if (slide3Header != null) slide3Header.text =
                    getString(R.string.login_slide3_header)
            }
            3 -> {
                val onboardingForthHeader =
                    view.findViewById<AppCompatTextView>(R.id.intro_forth_header)
                val slide4Header = view.findViewById<AppCompatTextView>(R.id.slide4_header)
                if (onboardingForthHeader != null) onboardingForthHeader.text =
                    getString(R.string.login_slide_text4)
                if (slide4Header != null) slide4Header.text =
                    getString(R.string.login_slide4_header)

            }
            4 -> {
                val onboardingFifthHeader =
                    view.findViewById<AppCompatTextView>(R.id.intro_fifth_header)
                val slide5Header = view.findViewById<AppCompatTextView>(R.id.slide5_header)
                if (onboardingFifthHeader != null) onboardingFifthHeader.text =
                    getString(R.string.login_slide_text5)
                if (slide5Header != null) slide5Header.text =
                    getString(R.string.login_slide5_header)
            }
            5 -> {
                val onboardingSixthHeader =
                    view.findViewById<AppCompatTextView>(R.id.intro_sixth_header)
                val slide6Header = view.findViewById<AppCompatTextView>(R.id.slide6_header)
                if (onboardingSixthHeader != null) onboardingSixthHeader.text =
                    (getString(R.string.login_slide_text6))
                if (slide6Header != null) slide6Header.text =
                    getString(R.string.login_slide6_header)
            }
            6 -> {
                val onboardingSeventhHeader =
                    view.findViewById<AppCompatTextView>(R.id.intro_seventh_header)
                val slide7Header = view.findViewById<AppCompatTextView>(R.id.slide7_header)
                if (onboardingSeventhHeader != null) onboardingSeventhHeader.text =
                    getString(R.string.login_slide_text7)
                if (slide7Header != null) slide7Header.text =
                    getString(R.string.login_slide7_header)
            }
        }
    }

    override fun onDestroy() {
        // Ends tracking for the same screen name that onCreateView passed to the tracker.
        AppticsScreenTracker.endUniqueScreen(title)
        super.onDestroy()
    }

    companion object {
        private const val BACKGROUND_COLOR = "backgroundColor"
        private const val PAGE = "page"

        @JvmStatic
        fun newInstance(backgroundColor: Int, page: Int): IntroFragment {
            val fragment = IntroFragment()
            val args = Bundle()
            args.putInt(BACKGROUND_COLOR, backgroundColor)
            args.putInt(PAGE, page)
            fragment.arguments = args
            return fragment
        }
    }
}
