/*
 * Shows a form where a user with add permission enters a website address, checks it against
 * Android's web URL pattern, and posts it as a small JSON body through Retrofit. The
 * add-permission preference is read twice: when the views are first built, to show either the form
 * or the no-access panel, and when the options menu is built, to set plusenable and the add menu
 * item. While a request is in flight the submit button is hidden and disabled and the add item is
 * disabled, and the callbacks restore them. A success moves the drawer activity to the monitors
 * screen, while a plan-limit reason from the server opens an error dialog. The inner listener
 * class repeats the same reply handling for callers that deliver the body as a string.
 */
package com.adventnet.webmon.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.activity.NavigationDrawerBaseActivity;
import com.adventnet.webmon.android.activity.WebviewActivity;
import com.adventnet.webmon.android.dialogfragment.LogoutDialog;
import com.adventnet.webmon.android.util.AppticsEventDetails;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.util.ZGenerateUrls;
import com.adventnet.webmon.android.util.ZPreferenceUtil;
import com.adventnet.webmon.android.util.ZRequestProcessorListener;
import com.adventnet.webmon.android.util.ZRequestRetrofit;
import com.adventnet.webmon.android.util.ZUrlUtils;
import com.android.volley.NetworkResponse;
import com.zoho.apptics.analytics.AppticsScreenTracker;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeepDiscovery extends FragmentUtility {

    /**
     * Request built on each submit; it is reassigned every time, so it refers to the most recent
     * attempt.
     */
    Call<String> call;
    /**
     * Inflated once per fragment instance and reused on later onCreateView calls, so view lookups
     * and the click listener are set up only once.
     */
    View discoveryView;
    /**
     * Copy of the add permission taken when the options menu was built; every use of add is
     * guarded by it because add is only assigned when the menu was inflated.
     */
    boolean plusenable = false;
    /**
     * Toolbar title, taken from the "urltype" argument or the default quick-add header.
     */
    String selInt;
    AppCompatEditText url;
    AppCompatButton submit;
    Toolbar toolbar;
    /**
     * First item of the inflated menu; it stays null when plusenable is false.
     */
    MenuItem add;
    /**
     * Only one of these is visible, chosen by the add permission preference.
     */
    LinearLayout form, noAccess;
    ProgressBar progressBar;
    AppCompatTextView toolbarTitle;
    /**
     * Screen name passed to Apptics both when tracking starts in onCreateView and when it ends in
     * onDestroy, so both calls use the same value.
     */
    String title;
    Constants constants;
    public DeepDiscovery() {
        constants = Constants.INSTANCE;
        title=constants.deepDiscovery;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        AppticsScreenTracker.INSTANCE.inScreen(title);
        if (getArguments() != null) {
            // A bundle that lacks "urltype" falls back to the same default header that is used
            // when there are no arguments at all.
            selInt = getArguments().getString("urltype", appDelegate.getString(R.string.dash_quick_add_header));
        } else {
            selInt = appDelegate.getString(R.string.dash_quick_add_header);
        }
        // When the fragment returns from the back stack the old view is reused, so getAllViewsById
        // does not run again and the form or no-access choice keeps its first value.
        if(discoveryView==null) {
            discoveryView = inflater.inflate(R.layout.deep_discovery, container, false);
            getAllViewsById();
        }
        // The toolbar belongs to the host activity, so its title is set on every view creation and
        // not only on first inflation.
        initActionBar();
        // Requesting the options menu is what triggers onCreateOptionsMenu, which sets plusenable
        // and add.
        setHasOptionsMenu(true);
        return discoveryView;
    }


    private void getAllViewsById() {
            url = discoveryView.findViewById(R.id.webAddress_deep_discovery);
            submit = discoveryView.findViewById(R.id.submit_deep_discovery);
            form = discoveryView.findViewById(R.id.deep_discovery_form);
            noAccess = discoveryView.findViewById(R.id.no_access_deep_discovery);
            progressBar = discoveryView.findViewById(R.id.pg_bar);
            // Puts the cursor at the end of any text already in the field; requireNonNull throws
            // if the field reports no text.
            url.setSelection(Objects.requireNonNull(url.getText()).toString().length());
            // A missing preference reads as false, so a user without a stored permission sees the
            // no-access panel.
            if(ZPreferenceUtil.INSTANCE.readValueFromPreferences(getActivity(), constants.addpermission,false)){
                form.setVisibility(View.VISIBLE);
                noAccess.setVisibility(View.GONE);
            }else{
                form.setVisibility(View.GONE);
                noAccess.setVisibility(View.VISIBLE);
            }
            // The click handler reads url, submit and progressBar, so it is attached only after
            // they have been looked up.
            setListener();
    }

    private void setListener() {
        submit.setOnClickListener(view -> {
            String urls = Objects.requireNonNull(url.getText()).toString().trim();
            ZGeneralUtils.INSTANCE.hideKeyboard(requireActivity());
            // The match covers the whole trimmed string, so "example.com" is accepted without a
            // scheme, while "not a url" fails because of its spaces and gets the invalid-domain
            // snackbar.
            if (!urls.isEmpty() && Patterns.WEB_URL.matcher(urls).matches()) {
                // Locks the UI against double submits; the callbacks below undo each of these
                // steps.
                progressBar.setVisibility(View.VISIBLE);
                submit.setVisibility(View.GONE);
                submit.setEnabled(false);
                if (plusenable)
                    add.setEnabled(false);
                String postUrl = ZGenerateUrls.INSTANCE.getDeepDiscoveryUrl();
                // The body is built by concatenation, so an input of " example.com " becomes
                // {"website":"example.com"}; the text is read from the field again here, trimmed
                // the same way as urls.
                String json = "{" + "\"" + "website" + "\"" + ":" + "\"" + (this.url.getText().toString().trim()) +
                        "\"" + "}";
                try {
                   call=ZRequestRetrofit.Instance.getPostResponseString(json,postUrl);
                   // enqueue runs the request asynchronously, so the click handler returns at once
                   // and all UI restoring happens in the callbacks.
                   call.enqueue(new Callback<String>(){

                       @Override
                       public void onResponse(Call<String> call, Response<String> response) {
                           // isSuccessful means an HTTP 2xx status; other statuses go to the else
                           // branch, which reads the error body.
                           if(response.isSuccessful()){
                               // The field is cleared before the body is parsed, so it empties
                               // even when the reply turns out to be an error.
                               url.getText().clear();
                               progressBar.setVisibility(View.GONE);
                               submit.setVisibility(View.VISIBLE);
                               try {
                                   JSONObject jsonObject = null;
                                   // A null body leaves jsonObject null, and what happens next
                                   // then depends on how checkMessage treats null.
                                   if(response.body()!=null){
                                       jsonObject=new JSONObject(response.body());
                                   }
                                   // When checkMessage accepts the envelope, a missing "data"
                                   // array throws JSONException; the catch below only logs it, and
                                   // the buttons are still re-enabled afterwards.
                                   if (ZUrlUtils.INSTANCE.checkMessage(jsonObject)) {
                                       JSONArray dataArray=jsonObject.getJSONArray("data");
                                       // A plan limit failure is reported inside the data array of a successful response
                                       if(dataArray.isNull(0) || !response.body().contains("Monitor count exceeds the allowed limit for the package")) {
                                           AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Monitor_Added_From_Quick_Add_Monitors);
                                           if (getActivity() != null) {
                                               MobileApiUtil.INSTANCE.snackbarMessage(getActivity(), appDelegate.getString(R.string.monitors_added));
                                               ((NavigationDrawerBaseActivity) getActivity()).onClickItem(getResources().getString(R.string.dash_monitors), 0, true);
                                           }
                                       }else{
                                           JSONObject object=(JSONObject) dataArray.get(0);
                                           // The limit text may appear in the body without being
                                           // in data[0].reason; only the reason field opens the
                                           // dialog, and any other case is treated as a success.
                                           if((object.has("reason")) && object.getString("reason").contains("Monitor count exceeds the allowed limit for the package")) {
                                               LogoutDialog dialog = new LogoutDialog();
                                               Bundle bundle = new Bundle();
                                               // LogoutDialog reads its title, message and button
                                               // label from these argument keys.
                                               bundle.putString(constants.title, "Error");
                                               bundle.putString(constants.message, object.getString("reason").trim());
                                               bundle.putString(constants.positivebutton, "Ok");
                                               dialog.setArguments(bundle);
                                               // DialogFragment.show throws if the activity has
                                               // already saved its state; the exception is only
                                               // logged, so the user then sees no message.
                                               try {
                                                   if (getActivity() != null) {
                                                       dialog.show(getActivity().getSupportFragmentManager(), "DeepDiscovery");
                                                   }
                                               } catch (Exception e) {
                                                   Log.d("Exception", e.getMessage());
                                               }
                                           }else{
                                               // This branch is reached when the limit text appears
                                               // in the body but not in data[0].reason; it reports
                                               // success and moves to the monitors screen.
                                               MobileApiUtil.INSTANCE.snackbarMessage(getActivity(), appDelegate.getString(R.string.monitors_added));
                                               if(getActivity()!=null) {
                                                   AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Monitor_Added_From_Quick_Add_Monitors);
                                                   ((NavigationDrawerBaseActivity) getActivity()).onClickItem(getResources().getString(R.string.dash_monitors), 0, true);
                                               }
                                           }
                                       }
                                   } else {
                                       // The envelope was not accepted, so the dialog message is
                                       // built from response.message(), the HTTP status text, and
                                       // not from the body.
                                       LogoutDialog dialog = new LogoutDialog();
                                       Bundle bundle = new Bundle();
                                       bundle.putString(constants.title, "Error");
                                       bundle.putString(constants.message,MobileApiUtil.INSTANCE.getErrorMessage(response.message()) );
                                       bundle.putString(constants.positivebutton, "Ok");
                                       dialog.setArguments(bundle);
                                       try {
                                           if (getActivity() != null) {
                                               dialog.show(getActivity().getSupportFragmentManager(), "DeepDiscovery");
                                           }
                                       } catch (Exception e) {
                                           Log.d("Exception", e.getMessage());
                                       }
                                   }
                               } catch (JSONException e) {
                                   Log.d("Exception", e.getMessage());
                               }
                               // Runs after every branch above, including a caught JSONException,
                               // so the UI is unlocked once parsing ends.
                               if (plusenable)
                                   add.setEnabled(true);
                               submit.setEnabled(true);
                           }else{
                               // For a non-2xx status the UI is restored first, so it is unlocked
                               // even if reading the error body fails.
                               progressBar.setVisibility(View.GONE);
                               submit.setVisibility(View.VISIBLE);
                               submit.setEnabled(true);
                               if(plusenable)
                                   add.setEnabled(true);
                               try {
                                   LogoutDialog dialog = new LogoutDialog();
                                   Bundle bundle = new Bundle();
                                   bundle.putString("title", "Error");
                                   // errorBody().string() reads the raw error text and can throw
                                   // IOException; in that case no dialog is shown and the trace is
                                   // only printed.
                                   bundle.putString("message", MobileApiUtil.INSTANCE.getErrorMessage(response.errorBody().string()));
                                   bundle.putString(constants.positivebutton, "Ok");
                                   dialog.setArguments(bundle);
                                   if (getActivity() != null) {
                                       try {
                                           dialog.show(getActivity().getSupportFragmentManager(), "DeepDiscovery");
                                       } catch (Exception e) {
                                           Log.d("Exception", e.getMessage());
                                       }
                                   }
                               } catch (IOException e) {
                                   e.printStackTrace();
                               }
                           }
                       }

                       @Override
                       public void onFailure(Call<String> call, Throwable t) {
                           // Called for transport failures such as a timeout or no connection; it
                           // only logs the cause and unlocks the UI, without any message to the
                           // user.
                           Log.e("Exception", t.getMessage());
                           progressBar.setVisibility(View.GONE);
                           submit.setVisibility(View.VISIBLE);
                           submit.setEnabled(true);
                           if (plusenable)
                               add.setEnabled(true);
                       }
                   });

                }catch (Exception e){
                    // Catches exceptions thrown while the call is built or enqueued, before any
                    // callback could run, and unlocks the UI the same way.
                    Log.e("Exception", e.getMessage());
                    progressBar.setVisibility(View.GONE);
                    submit.setVisibility(View.VISIBLE);
                    submit.setEnabled(true);
                    if (plusenable)
                        add.setEnabled(true);
                }
            } else {
                // Invalid input never locked the UI, so there is nothing to restore here.
                MobileApiUtil.INSTANCE.snackbarMessage(getActivity(), appDelegate.getString(R.string.invalid_domain));
            }
        });
    }


    private void initActionBar() {
        // The toolbar views belong to the host activity; requireActivity throws if the fragment is
        // not attached.
        toolbar = requireActivity().findViewById(R.id.toolbar);
        toolbarTitle = requireActivity().findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(selInt);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The permission is read again here rather than reusing the value behind the form
        // visibility, so the two can differ if the preference changes in between.
        plusenable = ZPreferenceUtil.INSTANCE.readValueFromPreferences(getActivity(), constants.addpermission, false);
        if (plusenable) {
            inflater.inflate(R.menu.deep_discovery, menu);
            // This relies on the add action being the first item of R.menu.deep_discovery.
            add = menu.getItem(0);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add action opens the web view screen, with an action extra and a localized title
        // extra, instead of using this form.
        if (item.getItemId() == R.id.add_monitor) {
            Intent intent = new Intent(getActivity(), WebviewActivity.class);
            intent.putExtra(constants.action, "ADD_MONITORS");
            intent.putExtra("name",AppDelegate.Companion.getInstance().getString(R.string.add_monitors_title));
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Ends the screen tracking that onCreateView started under the same title.
        AppticsScreenTracker.INSTANCE.endUniqueScreen(title);
        super.onDestroy();
    }

    /**
     * Listener for a string-based request processor that handles replies the same way as the
     * Retrofit callback, except that error messages come from the raw response string and
     * onLoading does the UI locking.
     */
    class SetupDeepDiscovery implements ZRequestProcessorListener {

        @Override
        public void onSuccess(String response) {
            progressBar.setVisibility(View.GONE);
            submit.setVisibility(View.VISIBLE);
            Objects.requireNonNull(url.getText()).clear();
            try {
                // The response string is parsed directly, so non-JSON text throws JSONException,
                // which is logged; the buttons are still re-enabled below.
                JSONObject jsonObject = new JSONObject(response);
                if (ZUrlUtils.INSTANCE.checkMessage(jsonObject)) {
                    JSONArray dataArray=jsonObject.getJSONArray("data");
                    // Same rule as in the Retrofit callback: an empty array or a null first
                    // element, or a body without the limit text, counts as a success.
                    if(dataArray.isNull(0) || !response.contains("Monitor count exceeds the allowed limit for the package")) {
                        AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Monitor_Added_From_Quick_Add_Monitors);
                        if (getActivity() != null) {
                            MobileApiUtil.INSTANCE.snackbarMessage(getActivity(), appDelegate.getString(R.string.monitors_added));
                            ((NavigationDrawerBaseActivity) getActivity()).onClickItem(getResources().getString(R.string.dash_monitors), 0, true);
                        }
                    }else{
                        JSONObject object=(JSONObject) dataArray.get(0);
                        if((object.has("reason")) && object.getString("reason").contains("Monitor count exceeds the allowed limit for the package")) {
                            LogoutDialog dialog = new LogoutDialog();
                            Bundle bundle = new Bundle();
                            bundle.putString(constants.title, "Error");
                            bundle.putString(constants.message, object.getString("reason").trim());
                            bundle.putString(constants.positivebutton, "Ok");
                            dialog.setArguments(bundle);
                            try {
                                if (getActivity() != null) {
                                    dialog.show(getActivity().getSupportFragmentManager(), "DeepDiscovery");
                                }
                            } catch (Exception e) {
                                Log.d("Exception", e.getMessage());
                            }
                        }else{
                            MobileApiUtil.INSTANCE.snackbarMessage(getActivity(), appDelegate.getString(R.string.monitors_added));
                            if(getActivity()!=null) {
                                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Monitor_Added_From_Quick_Add_Monitors);
                                ((NavigationDrawerBaseActivity) getActivity()).onClickItem(getResources().getString(R.string.dash_monitors), 0, true);
                            }
                        }
                    }
                } else {
                    LogoutDialog dialog = new LogoutDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString(constants.title, "Error");
                    // Here the error message is taken from the response body string, whereas the
                    // Retrofit path uses the HTTP status text.
                    bundle.putString(constants.message,MobileApiUtil.INSTANCE.getErrorMessage(response) );
                    bundle.putString(constants.positivebutton, "Ok");
                    dialog.setArguments(bundle);
                    try {
                        if (getActivity() != null) {
                            dialog.show(getActivity().getSupportFragmentManager(), "DeepDiscovery");
                        }
                    } catch (Exception e) {
                        Log.d("Exception", e.getMessage());
                    }
                }
            } catch (JSONException e) {
                Log.d("Exception", e.getMessage());
            }
            // Unlocks add and submit after every parsing outcome, as the Retrofit callback does.
            if (plusenable)
                add.setEnabled(true);
            submit.setEnabled(true);
        }

        /**
         * Raw network responses are not used by this screen.
         */
        @Override
        public void onNetworkResponse(NetworkResponse networkResponse) {

        }

        @Override
        public void onLoading() {
            // Only hides the button; submit is disabled by the click handler, and onSuccess or
            // onError restore it.
            progressBar.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
        }

        /**
         * The UI is unlocked before parsing, so a malformed error body cannot leave the button
         * hidden.
         */
        @Override
        public void onError(String response) {
            progressBar.setVisibility(View.GONE);
            submit.setVisibility(View.VISIBLE);
            submit.setEnabled(true);
            if (plusenable)
                add.setEnabled(true);
            JSONObject jsonObject = null;
            try {
                // A non-JSON error string leaves jsonObject null, and the branch below then
                // depends on how checkMessage treats null.
                jsonObject = new JSONObject(response);
            } catch (JSONException e) {
                Log.d("Exception", e.getMessage());
            }
            // When the envelope is accepted, the whole JSON text is shown as the snackbar message;
            // otherwise the error dialog below is built from the raw response.
            if (ZUrlUtils.INSTANCE.checkMessage(jsonObject))
                MobileApiUtil.INSTANCE.snackbarMessage(getActivity(), jsonObject.toString());
            else {
                LogoutDialog dialog = new LogoutDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", "Error");
                bundle.putString("message",MobileApiUtil.INSTANCE.getErrorMessage(response));
                bundle.putString(constants.positivebutton, "Ok");
                dialog.setArguments(bundle);
                if (getActivity() != null) {
                    try {
                        dialog.show(getActivity().getSupportFragmentManager(), "DeepDiscovery");
                    } catch (Exception e) {
                        Log.d("Exception", e.getMessage());
                    }
                }
            }
        }
    }

}
