/*
 * Shows the stored accounts in an expanded bottom sheet and turns the user's choice into one of
 * three outcomes: a verified login, the login screen, or the manage-accounts screen, with token
 * failures passed to the caller's callback. The sheet is built through newInstance, which supplies
 * the callback and the context it later reports to. onViewCreated wires the adapter and buttons,
 * then populateAccounts refreshes the user store and refills the account list that the adapter
 * shares. userCancelled starts true, and the login, token-error, manage and login-screen paths
 * clear it, so onDismiss reports user_cancelled only when the sheet closes without one of those
 * actions.
 */
package com.zoho.accounts.zohoaccounts

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

// Bottom sheet dialog that lets the user pick one of the stored accounts
internal class AccountChooserBottomSheetDialog :
        BottomSheetDialogFragment() {

    private var topBar: LinearLayout? = null
    private var progressBar: ProgressBar? = null

    /**
     * Starts true so that a back press, an outside tap or an onPause dismissal reaches onDismiss
     * as a cancellation.
     */
    private var userCancelled = true
    private var adapter: AccountsDialogListAdapter? = null
    /**
     * The adapter is given this same list instance, so populateAccounts changes it in place with
     * clear and addAll; assigning a new list would leave the adapter showing the old one.
     */
    private var accounts: ArrayList<UserData>? = null
    private lateinit var sdk: IAMOAuth2SDKImpl
    /**
     * Set only in newInstance; when it is null, outcomes are not reported to anyone.
     */
    private var tokenCallback: IAMTokenCallback? = null
    private var rvRemoveAccount: RelativeLayout? = null
    private var removingAccount: UserData? = null
    /**
     * Set in newInstance and used only to attach logs when dismissal throws.
     */
    private var myContext: Context? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val dialogView = inflater.inflate(R.layout.ssokit_account_chooser_bottom_sheet_dialog, container, false)

        return dialogView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        sdk = IAMOAuth2SDKImpl.getInstance(context)

        val dialog = dialog as BottomSheetDialog
        val bottomSheet = dialog.behavior
        bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED

        val fixedBottomBar = requireView().findViewById<LinearLayout>(R.id.fixed_bottom_bar)
        topBar = view.findViewById(R.id.top_bar)

        // Posting defers the margin until after layout, when fixedBottomBar.height is measured;
        // before layout the height is 0 and the top bar would extend under the bottom bar.
        fixedBottomBar.post {
            val layoutParams = CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.MATCH_PARENT
            )
            layoutParams.setMargins(0, 0, 0, fixedBottomBar.height) // Add margin to the bottom
            topBar!!.layoutParams = layoutParams
        }


        progressBar = view.findViewById(R.id.pbProgress)

        rvRemoveAccount = view.findViewById(R.id.remove_account_layout)

        accounts = ArrayList()
        adapter = AccountsDialogListAdapter(context, accounts, object : AccountsDialogListAdapter.OnAccountClickedListener {
            override fun onAccountClicked(userData: UserData) {
                // Cleared before dismissing, because the dismissal runs onDismiss, which would
                // otherwise also report user_cancelled alongside the login.
                userCancelled = false
                dismissAllowingStateLoss()
                // The login reuses the caller's tokenCallback, so its result goes straight to the
                // original requester.
                sdk.loginUserWithVerification(requireActivity(), userData.getZuid(), tokenCallback)
            }

            override fun onTokenError(errorCode: IAMErrorCodes) {
                userCancelled = false
                tokenCallback?.onTokenFetchFailed(errorCode)
                dismissAllowingStateLoss()
            }
        })
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvAccountsList)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        populateAccounts()

        val llSignInOtherAccount = view.findViewById<LinearLayout>(R.id.ll_sign_in_other_account)
        val tvManage = view.findViewById<TextView>(R.id.tv_manage)
        val removeAccount = view.findViewById<TextView>(R.id.remove_account)
        val cancelAction = view.findViewById<TextView>(R.id.cancel_action)
        // Manage is shown only when the config allows it and a user is signed in; if either
        // condition is false, the button is hidden.
        if (IAMConfig.getInstance().shouldShowManageButton()) {
            if(!sdk.isUserSignedIn) {
                tvManage.visibility = View.GONE
            }
        } else {
            tvManage.visibility = View.GONE
        }
        removeAccount.setOnClickListener(View.OnClickListener {
            sdk.logoutAndRemove(removingAccount!!, object : IAMOAuth2SDK.OnLogoutListener {
                override fun onLogoutSuccess() {}

                override fun onLogoutFailed() {}
            })
        })
        // Cancel reverses the remove-account panel, showing the top bar again and hiding the
        // panel.
        cancelAction.setOnClickListener(View.OnClickListener {
            topBar!!.visibility = View.VISIBLE
            rvRemoveAccount!!.visibility = View.GONE
        })

        // Cleared so that the dismissal caused by leaving for the manage screen is not reported as
        // a cancellation.
        tvManage.setOnClickListener { userCancelled = false
            startActivity(sdk.getManageAccountsIntent(activity)) }

        llSignInOtherAccount.setOnClickListener {
            presentLoginScreen()
        }
    }

    /**
     * Runs on the main thread: it refreshes the SSO user store, then copies every stored user into
     * the shared list. With zero users it goes straight to the login screen, which dismisses the
     * sheet, but the adapter refresh and progress-bar hiding below still run.
     */
    private fun populateAccounts() {
        progressBar!!.visibility = View.VISIBLE
        val sdk = IAMOAuth2SDK.getInstance(activity)
        sdk.refreshSSOUserDB()

        accounts!!.clear()

        val dbHelper = DBHelper.getInstance(activity)
        accounts!!.addAll(dbHelper.allUsers) // the users are read after the refresh
        if(accounts!!.isEmpty()) {
            presentLoginScreen()
        }

        adapter?.notifyDataSetChanged()
        progressBar!!.visibility = View.GONE
    }

    /**
     * userCancelled is cleared before dismissing so the launch is not also reported as a
     * cancellation; an exception from dismissal is logged instead of propagating.
     */
    private fun presentLoginScreen() {
        userCancelled = false
        sdk.presentLoginScreen(requireActivity())
        try {
            dismissAllowingStateLoss()
        } catch (exception: Exception) {
            LogUtil.sendLogs(exception, myContext)
        }
    }

    /**
     * The sheet never outlives the host leaving the foreground; unless an action already cleared
     * userCancelled, this dismissal is reported as user_cancelled.
     */
    override fun onPause() {
        super.onPause()
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (userCancelled) {
            tokenCallback?.onTokenFetchFailed(IAMErrorCodes.user_cancelled)
        }
    }

    companion object {
        /**
         * The callback and context are held only in this instance's fields, not in the arguments
         * bundle; only the OAuth URL parameters are stored under "params".
         */
        fun newInstance(activity: Activity, tokenCallback: IAMTokenCallback?): AccountChooserBottomSheetDialog {
            val args = Bundle()
            args.putSerializable("params", URLUtils.getIAMOAuthUrlParams(activity))
            val fragment = AccountChooserBottomSheetDialog()
            fragment.tokenCallback = tokenCallback
            fragment.arguments = args
            fragment.myContext = activity
            return fragment
        }
    }
}
