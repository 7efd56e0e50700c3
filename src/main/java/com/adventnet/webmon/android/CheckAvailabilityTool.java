/*
 * Lets the user type a URL and checks whether the site responds. ClickHandler validates the text,
 * disables the field and button, and starts Update. Update sends a request through HttpRequest in
 * the background, reads the "responsecode" and "responsetime" headers, then shows available or
 * unavailable with a response time or a reason on the UI thread. The view is inflated once and
 * cached in checkPage, so later onCreateView calls return the same view with its listeners and
 * text intact. Input is re-enabled once a result is shown or the input is rejected.
 */
package com.adventnet.webmon.android;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class CheckAvailabilityTool extends FragmentUtility {

    TextView errorReason,response,responseTitle,statusCheck,errorReasonText;
    private View checkPage;
    Button check;
    EditText web;
    View checkResults;
    private View loadingProgress;
    int margin;
    boolean updated=false;
    Toast t;
    Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        // The layout is built only on the first call. Later calls reuse the cached view, and the
        // branch at the end detaches it from its old parent.
        if(checkPage == null) {
            checkPage = inflater.inflate(R.layout.checktool, container, false);
            getViews();
            onCheckWebsite();
            // The hint is prefixed with a "* " marker that flags the field as required.
            web.setHint(siteUtil.setCompulsaryCondition("* ","Website Address(http://domain.com)",Color.parseColor("#cccccc")));

            web.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Text shorter than 7 characters, or equal to the placeholder, is replaced
                    // with the webformat text, and the cursor goes to index 7. This requires
                    // webformat to have at least 7 characters, or setSelection throws.
                    if(web.getText().toString().length() < 7 || web.getText().toString().equals(getString(R.string.Website))) {
                        web.setText(R.string.webformat);
                        web.setSelection(7);
                    }
                }
            });

            // Posted so focus and the soft keyboard are requested after the view is attached. By
            // then the fragment may be detached, hence the getActivity check.
            web.post(new Runnable() {
                         @Override
                         public void run() {
                             web.requestFocusFromTouch();
                             if (getActivity() != null) {
                                 InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                 lManager.showSoftInput(web, 0);
                             }
                         }
                     }
            );

            web.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Uses a threshold of 1, unlike the click listener's 7, so a touch replaces
                    // only empty or placeholder text. Returning false lets the EditText still
                    // handle the touch, take focus and fire its click.
                    if(web.getText().toString().length() < 1 || web.getText().toString().equals(getString(R.string.Website))) {
                        web.setText(R.string.webformat);
                        web.setSelection(7);
                    }
                    return false;
                }
            });

            web.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The keyboard's Done key takes the same path as the button. ClickHandler
                    // ignores its view argument, so null is harmless.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        ClickHandler(null);
                    }

                    return false;
                }
            });

        }else {

            // A View can have only one parent. Returning the cached view while it is still
            // attached to the old container would make the new container's add throw.
            if (checkPage.getParent() != null) {
                ((ViewGroup) checkPage.getParent()).removeView(checkPage);
            }
        }
        return checkPage;
    }

    private boolean isActivityNotFinishing(){
        // Requires the fragment to be attached, because getActivity is not null-checked here.
        return !(getActivity().isFinishing());
    }

    private void getViews() {

        errorReason = ((TextView)checkPage.findViewById(R.id.errorReason));
        statusCheck = ((TextView)checkPage.findViewById(R.id.statusCheck));
        response  = ((TextView)checkPage.findViewById(R.id.responseCheck));
        check = ((Button)checkPage.findViewById(R.id.checkWebsite));
        web = ((EditText)checkPage.findViewById(R.id.webAddress));
        loadingProgress  = checkPage.findViewById(R.id.pg_bar);
        errorReasonText = ((TextView)checkPage.findViewById(R.id.error_reason));
        responseTitle = ((TextView)checkPage.findViewById(R.id.responseTitle));
        checkResults = checkPage.findViewById(R.id.check_results);
    }

    private void onCheckWebsite() {


        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickHandler(v);
            }
        });

    }

    private void hideKeyBoard(){
        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(web.getWindowToken(),0);
    }

    public Context getApplicationContext(){
        return getActivity().getApplicationContext();
    }

    public void ClickHandler(View v){

        hideKeyBoard();
        String web_address = web.getText().toString();
        // Disabled before validation so the text cannot change while Update reads it in the
        // background. The rejection branches below enable it again.
        web.setEnabled(false);
        boolean valid_web_address = false;
        if(siteUtil.checkConnection(getApplicationContext())){


            if(web_address.length()>0){
                if(web_address.startsWith("http://")||web_address.startsWith("https://")) {

                    if(!(web_address.equals("http://") || (web_address.equals("https://")))) {
                        check.setEnabled(false);
                        valid_web_address = true;
                        check.setText(R.string.checking);
                        new Update().execute();
                    }
                    else{
                        web.setEnabled(true);
                    }

                }else{

                    check.setEnabled(true);
                    valid_web_address = true;
                    check.setText(R.string.checkstring);
                    Toast.makeText(getApplicationContext(), R.string.fmtErrorWeb, Toast.LENGTH_SHORT).show();
                    web.setEnabled(true);
                }

            }
            if(!valid_web_address) {
                Toast.makeText(getApplicationContext(), "Please enter a valid URL", Toast.LENGTH_SHORT).show();
                check.setEnabled(true);
                check.setText(R.string.checkstring);
                web.setEnabled(true);
            }
        }else
        {
            if(isActivityNotFinishing()) {
                check.setEnabled(true);
                check.setText(R.string.checkstring);
                web.setEnabled(true);
                Toast.makeText(getApplicationContext(), "No network connectivity", Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * status and responseTime are written in doInBackground and read in onPostExecute. AsyncTask
     * makes background-thread writes visible to onPostExecute.
     */
    public class Update extends AsyncTask<Void,Void,Void>{

        String status = null;
        String responseTime = null;
        HttpData data = null;


        @Override
        protected void onPreExecute() {
            loadingProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params1) {

            // Reads the EditText from the worker thread. This relies on the field being disabled
            // so its text stays fixed during the check.
            getData(web.getText().toString());
            // Both headers are optional. responseTime is taken only when a response code is also
            // present, and a null data leaves both fields null.
            if(data != null && data.headers.get("responsecode")!=null) {
                if(data.headers.get("responsetime")!=null) {
                    responseTime = data.headers.get("responsetime").toString();
                }
                status = data.headers.get("responsecode").toString();
            }


            return null;
        }

        public void getData(String webname) {
            try {
                // headYes is a static field on HttpRequest, set just before each post. Being
                // static, it is shared with every other caller of HttpRequest.
                HttpRequest.headYes = true;
                data = HttpRequest.post(webname);

            }catch (Exception e){
                // Any failure leaves data null. onPostExecute then takes the final branch and
                // shows the noweb reason.
                Log.getStackTraceString(e);
            }
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            // Skipped entirely when the fragment is detached, because getString and the views need
            // an attached activity.
            if(getActivity() != null) {
                try {
                    checkResults.setVisibility(View.VISIBLE);
                    updated = true;
                    check.setEnabled(true);
                    check.setText(R.string.checkstring);

                    // A response time hides the error rows. The status branches below may then
                    // hide the time again for non-200 codes.
                    if (responseTime != null) {

                        response.setText(":  " + responseTime + " ms");
                        response.setVisibility(View.VISIBLE);
                        responseTitle.setVisibility(View.VISIBLE);
                        errorReasonText.setVisibility(View.INVISIBLE);
                        errorReason.setVisibility(View.GONE);

                    }else{
                        response.setVisibility(View.GONE);
                    }
                    // Only the exact string "200" counts as available. For example, "301" or "404"
                    // go to the next branch.
                    if (status != null && status.equals("200")) {

                        statusCheck.setText(":  "+getString(R.string.availC));
                        statusCheck.setTextColor(Color.BLACK);
                        errorReason.setVisibility(View.GONE);
                        errorReasonText.setVisibility(View.GONE);


                    } else if (status != null) {

                        statusCheck.setText(":  "+getString(R.string.unavailC));
                        statusCheck.setTextColor(Color.RED);
                        // A code with no entry in ErrorConstants, say "418", falls back to the
                        // responsecode format string with the code filled in.
                        String reas = new ErrorConstants().getStatus(status);
                        if (reas == null) {
                            reas = String.format(getString(R.string.responsecode), status);
                        }
                        response.setVisibility(View.GONE);
                        responseTitle.setVisibility(View.GONE);
                        errorReason.setText(":  " + reas);
                        errorReasonText.setVisibility(View.VISIBLE);
                        errorReason.setVisibility(View.VISIBLE);

                    } else {

                        statusCheck.setText(":  "+getString(R.string.unavailC));
                        statusCheck.setTextColor(Color.RED);
                        errorReason.setText(":  "+getString(R.string.noweb));
                        errorReasonText.setVisibility(View.VISIBLE);
                        errorReason.setVisibility(View.VISIBLE);
                    }

                } finally {
                    // Runs even if a view update above throws, so the progress bar never stays
                    // visible and the field is usable again.
                    loadingProgress.setVisibility(View.GONE);
                    web.setEnabled(true);
                }
            }
        }
    }

    /**
     * The four FragmentUtility callbacks have no work to do on this page.
     */
    @Override
    public void onOpened() {

    }

    @Override
    public void onClosed() {

    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose() {

    }
}
