/*
 * Runs an interactive remote shell for one server monitor over HTTP polling, showing each command
 * and its output as stacked blocks in a scrolling layout. onCreate posts a connect request, and
 * the connect response supplies a session time and an execution time. DoIntervalTask then waits
 * six seconds and polls for the result, repeating while the server answers "Invalid data
 * provided." until it answers or the shared connectionCheckCount reaches 10. Pressing Enter
 * appends a new block, sends the command with the current times, and repeats the same poll loop
 * with the execution time the server returns; for tail or top the output is held back, a CTRL+C is
 * sent and polled for, and the held output is shown afterwards. Leaving through back, home, an
 * error dialog or onDestroy sends a close request when isServerConnected is set, and a forced
 * disconnect closes and then reconnects.
 */
package com.adventnet.webmon.android.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.UnixFormatingConverter;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.util.ZGenerateUrls;
import com.adventnet.webmon.android.util.ZRequestProcessor;
import com.adventnet.webmon.android.util.ZRequestProcessorListener;
import com.android.volley.NetworkResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Session state lives in fields shared by the inner listener and task classes, which read and
 * write them through ServerTerminalActivity.this.
 */
public class ServerTerminalActivity extends AppCompatActivity {

    LinearLayout terminal_top_layout;
    AppCompatEditText commandLine;
    /**
     * Prompt text that must prefix the input line; afterTextChanged puts it back whenever an edit
     * removes it, and getCommand strips exactly its length.
     */
    String terminal_label;
    String serverMonitorName;
    String monitorId, monitorName, monitorType, monitorStatus, monitorServerType;
    AppCompatTextView resultView, execution_result_details, connection_loading, toolbarTitle;
    LinearLayout command_result_waiting_layout;
    /**
     * Both come from the connect response and go into every command and result URL; execution_time
     * is replaced by each command response so polling asks for the latest command's output.
     */
    String session_time = null;
    String execution_time = null;
    /**
     * Execution time returned for the CTRL+C request; its result polls use this instead of
     * execution_time.
     */
    String control_c_command_execution_time = null;
    Toolbar toolbar;
    Constants constants = Constants.INSTANCE;
    boolean isLoadingRequired = true;
    /**
     * Tells closeServerTerminalConnection whether to send a close request or finish at once. It is
     * also forced true before error dialogs that follow a server-side session being opened, so
     * their OK button still sends the close request.
     */
    boolean isServerConnected = false;
    /**
     * Count of six-second waits, shared by the command poll loop and the CTRL+C poll loop; a loop
     * stops when it equals 10, about sixty seconds. Only executeTerminal and reconnect reset it,
     * so the CTRL+C loop continues from wherever the command loop stopped.
     */
    int connectionCheckCount = 0;
    /**
     * False until the first command is sent; ServerTerminalResultListener uses it to tell the
     * connection banner apart from command output.
     */
    boolean isCommandExecutionResult = false;
    /**
     * Set by the force-disconnect path so a successful close request reconnects instead of
     * finishing.
     */
    boolean isReconnectingRequired = false;
    /**
     * Progress dialog shown while a close request is pending; closeTerminalActivity or closeDialog
     * dismisses it.
     */
    ProgressDialog dialog;
    /**
     * Flipped on every enterKeyPressed call so only every second call acts, pairing the two Enter
     * key events produced for one newline.
     */
    boolean isResultAdded = false;
    boolean commandExecutionIsInQueue = false;
    AppCompatTextView terminal_connected_success_details, connection_success;
    /**
     * Sent as the command text to interrupt tail and top; unlike typed commands it does not pass
     * through getEncodedString.
     */
    String control_C_Command = "CTRL+C";
    String tail = "tail";
    String top = "top";
    String usercommand;
    /**
     * Set while a CTRL+C result is awaited, and cleared on timeout or when there is no network.
     */
    boolean isControlCCommantResultWaiting = false;
    /**
     * Output and prompt of a tail or top command, kept while the CTRL+C request runs and shown
     * when it finishes or times out.
     */
    String commandExecutorResult, commandExecutionPrompt;
    /**
     * Set once the window detaches; the UI-updating methods that check it return early so late
     * network or timer results do not touch views or open dialogs.
     */
    boolean isDetached = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_terminal);
        initActionBar();
        updateMonitorDetails();
        this.serverMonitorName = this.monitorName;
        // Initial prompt until the server supplies one, e.g. monitor "web01" gives "web01@root$ ".
        this.terminal_label = this.serverMonitorName + "@root$ ";
        this.terminal_top_layout = findViewById(R.id.terminal_top_layout);
        this.commandLine = findViewById(R.id.command_line);
        this.terminal_connected_success_details = findViewById(R.id.successinfo);
        this.connection_success = findViewById(R.id.connection_success);
        this.connection_loading = findViewById(R.id.connection_loading);
        // Blinking dots mark the connection attempt until updateServerConnectionSuccess clears the
        // animation and hides the view.
        this.connection_loading.setText("...");
        animationLoading(connection_loading);
        // Posting defers the connect request until onCreate and the current main-thread message
        // have finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                connectServerTerminal();
            }
        });
    }

    /* Connect terminal*/
    private void connectServerTerminal() {
        // When checkConnection fails no request is made and the screen stays in its loading state.
        if (ZGeneralUtils.INSTANCE.checkConnection(this)) {
            ZRequestProcessor zRequestProcessor = new ZRequestProcessor(this, 0);
            zRequestProcessor.setListener(new ConnectServer());
            // ConnectServer handles the response, and its success path starts the poll loop.
            zRequestProcessor.execute(ZGenerateUrls.INSTANCE.getConnectServerTerminalUrl(monitorId), "API_GET_USER_LIST");
        }
    }

    /**
     * Handles the connect response: on success it stores the session and execution times and
     * starts polling, while error codes lead to the live-session dialog or an error dialog.
     */
    public class ConnectServer implements ZRequestProcessorListener {

        @Override
        public void onLoading() {

        }

        @Override
        public void onError(String errorMsg) {
            ServerTerminalActivity.this.updateServerConnectionFailed(getString(R.string.terminal_unknown_error_occurred));
        }

        @Override
        public void onNetworkResponse(NetworkResponse responseObject) {
            try {
                int statusCode = responseObject.statusCode;
                // A 200 status needs no action in this callback; 401 shows the unauthorized-access
                // dialog.
                if (statusCode == 200) {

                } else if (statusCode == 401) {
                    ServerTerminalActivity.this.updateServerConnectionFailed(getString(R.string.terminal_unauthorized_access));
                }
            } catch (Exception ex) {
                ServerTerminalActivity.this.updateServerConnectionFailed("");
            }
        }

        @Override
        public void onSuccess(String responseObject) {
            try {
                JSONObject mainJson = new JSONObject(responseObject);
                if (mainJson.has(ParserDataKeys.CODE) && mainJson.has(ParserDataKeys.MESSAGE)) {
                    String code = "" + mainJson.getInt(ParserDataKeys.CODE);
                    String message = mainJson.getString(ParserDataKeys.MESSAGE);
                    if (code.equals("0") && message.equals(ParserDataKeys.SUCCESS)) {
                        JSONObject dataJson = mainJson.getJSONObject(ParserDataKeys.DATA);
                        // Error fields nested in data mean the connect was refused: 1000 with
                        // error "true" means another live session exists and offers a force
                        // disconnect, and 1001 means the server agent is too old.
                        if (dataJson.has(ParserDataKeys.ERROR_CDOE) && dataJson.has(ParserDataKeys.ERROR)) {
                            String errorCode = "" + dataJson.getInt(ParserDataKeys.ERROR_CDOE);
                            String error = dataJson.getString(ParserDataKeys.ERROR);
                            if (errorCode.equals(ParserDataKeys.ERROR_CODE_1000) && ParserDataKeys.TRUE.equals("" + error)) {
                                ServerTerminalActivity.this.sessionAlreadyOpen(getString(R.string.terminal_already_live_session_available));
                            } else if (errorCode.equals(ParserDataKeys.ERROR_CODE_1001)) {
                                ServerTerminalActivity.this.updateServerConnectionFailed(getString(R.string.terminal_old_agent_version));

                            } else {
                                ServerTerminalActivity.this.updateServerConnectionFailed(getString(R.string.terminal_unknown_error_occurred));
                            }
                            // Any other error code inside data shows the generic error dialog.
                            return;
                        }
                        // These values identify this session and its latest execution in every
                        // later URL, so they must be stored before the first poll starts.
                        ServerTerminalActivity.this.execution_time = dataJson.getString(ParserDataKeys.EXECUTION_TIME);
                        ServerTerminalActivity.this.session_time = dataJson.getString(ParserDataKeys.SESSION_TIME);
                        // The first poll runs six seconds later, from
                        // DoIntervalTask.onPostExecute.
                        new DoIntervalTask().execute();
                    }
                } else if (mainJson.has(ParserDataKeys.ERROR_CDOE) && mainJson.has(ParserDataKeys.ERROR)) {
                    String errorCode = "" + mainJson.getInt(ParserDataKeys.ERROR_CDOE);
                    String error = mainJson.getString(ParserDataKeys.ERROR);
                    if (errorCode.equals(ParserDataKeys.ERROR_CODE_1000) && ParserDataKeys.TRUE.equals("" + error)) {
                        ServerTerminalActivity.this.sessionAlreadyOpen(getString(R.string.terminal_already_live_session_available));
                    } else if (errorCode.equals(ParserDataKeys.ERROR_CODE_1001)) {
                        ServerTerminalActivity.this.updateServerConnectionFailed(getString(R.string.terminal_old_agent_version));
                    }
                }

            } catch (JSONException | IllegalArgumentException | NullPointerException ex) {
                ServerTerminalActivity.this.updateServerConnectionFailed(getString(R.string.terminal_unknown_error_occurred));
                Log.d("Exception", ex.getMessage());
            }
        }
    }

    /* Check Server status in intervals*/
    public class DoIntervalTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Incremented before the wait, so starting from 0 the tenth task sees 10 in
                // onPostExecute and reports the timeout instead of polling, which allows nine
                // result polls.
                ServerTerminalActivity.this.connectionCheckCount = ServerTerminalActivity.this.connectionCheckCount + 1;
                // Six seconds between polls; the sleep runs on the background thread, so the UI is
                // not blocked.
                Thread.sleep(6000);
            } catch (Exception ex) {
                Log.d("Exception", ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (isDetached) {
                return;
            }
            // Timeout after about sixty seconds of waits; isServerConnected is set first so the
            // dialog's OK sends a close request for the half-open session.
            if (ServerTerminalActivity.this.connectionCheckCount == 10) {
                ServerTerminalActivity.this.isServerConnected = true;
                ServerTerminalActivity.this.updateServerConnectionFailed(getString(R.string.terminal_taking_toomuch_time_to_connect));
            } else {
                checkTerminalConnectedInServer();
            }
        }
    }

    /* Check connection status*/
    public void checkTerminalConnectedInServer() {
        // Polls for the output of the execution named by session_time and execution_time;
        // ServerTerminalResultListener either shows it or schedules another DoIntervalTask.
        if (ZGeneralUtils.INSTANCE.checkConnection(this)) {
            ZRequestProcessor zRequestProcessor = new ZRequestProcessor(this, 0);
            zRequestProcessor.setListener(new ServerTerminalResultListener());
            zRequestProcessor.execute(ZGenerateUrls.INSTANCE.getTerminalExecutionResultUrl(monitorId, session_time, execution_time), "API_GET_USER_LIST");
        }
    }

    /**
     * After terminal is connected
     *
     * @param terminalConnectionString - connected server string
     */
    private void updateServerConnectionSuccess(String terminalConnectionString, String prompt) {
        if (isDetached) {
            return;
        }
        // Marks the session live so leaving the screen sends a close request.
        this.isServerConnected = true;
        this.connection_loading.clearAnimation();
        this.connection_loading.setText("");
        this.connection_loading.setVisibility(View.GONE);
        this.connection_success.setText(getString(R.string.server_terminal_connecting_server_success));
        this.findViewById(R.id.connection_loading_layout).setVisibility(View.GONE);
        // The banner is HTML produced by UnixFormatingConverter in the result listener.
        this.terminal_connected_success_details.setText((Html.fromHtml(terminalConnectionString)));
        this.terminal_connected_success_details.setVisibility(View.VISIBLE);
        this.terminal_label = prompt;
        this.commandLine.setVisibility(View.VISIBLE);
        this.commandLine.setText(this.terminal_label);
        // The cursor goes after the prompt so typed text follows it.
        Selection.setSelection(commandLine.getText(), this.commandLine.getText().length());
        this.commandLine.setVisibility(View.VISIBLE);
        // The watcher detects Enter and keeps the prompt prefix; it is attached to this
        // commandLine, which enterKeyPressed later disables and replaces with the input line of a
        // new block.
        addTextWatcher();
        openKeyBoard();
    }

    /**
     * After command result
     *
     * @param commandExecutionResult - current executed command result
     */
    private void updateTerminalCommandResult(String commandExecutionResult, String Prompt) {
        if (isDetached) {
            return;
        }
        this.resultView.clearAnimation();
        this.resultView.setText("");
        this.command_result_waiting_layout.setVisibility(View.GONE);
        // A blank prompt from getPromptValue keeps the previous one, e.g. label "[root@srv ~]$"
        // stays when the result carries no prompt text.
        if (Prompt == null || "".equals(Prompt.trim())) {
            Prompt = this.terminal_label;
        }
        this.terminal_label = Prompt;
        // Fills the block that enterKeyPressed appended; resultView and
        // command_result_waiting_layout belong to that same block.
        this.execution_result_details.setText(Html.fromHtml(commandExecutionResult));
        this.execution_result_details.setVisibility(View.VISIBLE);
        this.commandLine.setText(this.terminal_label);
        this.terminal_label = Prompt;
        this.commandLine.setVisibility(View.VISIBLE);
        this.commandLine.setText(this.terminal_label);
        Selection.setSelection(commandLine.getText(), this.commandLine.getText().length());
        this.commandLine.setVisibility(View.VISIBLE);
        // The new block's input line needs its own watcher, because enterKeyPressed swapped
        // commandLine to a freshly inflated view.
        addTextWatcher();
        openKeyBoard();
        this.isLoadingRequired = false;
    }

    /**
     * Handles every poll result, both for the connection and for commands.
     */
    public class ServerTerminalResultListener implements ZRequestProcessorListener {
        public void onLoading() {
        }

        public void onError(String errorMsg) {
            ServerTerminalActivity.this.updateServerConnectionFailed(getString(R.string.terminal_unknown_error_occurred));
        }

        public void onNetworkResponse(NetworkResponse responseObject) {
            int statusCode = responseObject.statusCode;
        }

        public void onSuccess(String responseObject) {
            try {
                JSONObject mainJson = new JSONObject(responseObject);
                // An error_code with "Invalid data provided." means the output is not ready yet,
                // so another six-second wait and poll is queued; other messages stop the loop
                // here.
                if (mainJson.has(ParserDataKeys.ERROR_CDOE)) {
                    int errorCode = mainJson.getInt(ParserDataKeys.ERROR_CDOE);
                    String message = mainJson.getString(ParserDataKeys.MESSAGE);
                    if (message.equals(ParserDataKeys.INVALID_DATA_PROVIDED)) {
                        new DoIntervalTask().execute();
                    }
                } else if (mainJson.has(ParserDataKeys.CODE) && mainJson.has(ParserDataKeys.MESSAGE)) {
                    int statusId = mainJson.getInt(ParserDataKeys.CODE);
                    String messageId = mainJson.getString(ParserDataKeys.MESSAGE);
                    if (statusId == 0 && ParserDataKeys.SUCCESS.equals(messageId)) {
                        if (mainJson.has(ParserDataKeys.DATA)) {
                            JSONObject dataJson = mainJson.getJSONObject(ParserDataKeys.DATA);
                            String terminalExecutionResult = dataJson.getString(ParserDataKeys.RESULT);
                            // Reduces the raw prompt to its last "[...]$" part; see
                            // getPromptValue.
                            String prompt = getPromptValue(dataJson.getString(ParserDataKeys.PROMPT));

                            UnixFormatingConverter converter = new UnixFormatingConverter(terminalExecutionResult);

                            terminalExecutionResult = converter.convert();

                            // The first result after connecting is the connection banner; later
                            // results are command output.
                            if (isCommandExecutionResult) {
                                // tail and top keep running on the server, so their output is
                                // saved and a CTRL+C is sent before it is shown.
                                if (isContinuousExecution()) {
                                    commandExecutorResult = terminalExecutionResult;
                                    commandExecutionPrompt = prompt;
                                    executeCtrlCCommand();
                                } else {
                                    updateTerminalCommandResult(terminalExecutionResult, prompt);
                                }
                            } else {
                                updateServerConnectionSuccess(terminalExecutionResult, prompt);
                            }
                        }
                    }
                }

            } catch (JSONException | IllegalArgumentException | NullPointerException ex) {
                Log.d("Exception", ex.getMessage());
            }
        }
    }

    /**
     * Polls for the CTRL+C execution's result using control_c_command_execution_time; without
     * network it clears the waiting flag and stops.
     */
    public void checkControlCResultInServer() {
        if (ZGeneralUtils.INSTANCE.checkConnection(this)) {
            ZRequestProcessor zRequestProcessor = new ZRequestProcessor(this, 0);
            zRequestProcessor.setListener(new ControlCResultListener());
            zRequestProcessor.execute(ZGenerateUrls.INSTANCE.getTerminalExecutionResultUrl(monitorId, session_time, control_c_command_execution_time), "API_GET_USER_LIST");
        } else {
            isControlCCommantResultWaiting = false;
        }
    }

    /**
     * "Invalid data provided." schedules another CTRL+C wait; a success shows the saved tail or
     * top output with its prompt.
     */
    public class ControlCResultListener implements ZRequestProcessorListener {
        public void onLoading() {
        }

        public void onError(String errorMsg) {
        }

        public void onNetworkResponse(NetworkResponse responseObject) {
            int statusCode = responseObject.statusCode;
        }

        public void onSuccess(String responseObject) {
            try {
                JSONObject mainJson = new JSONObject(responseObject);
                if (mainJson.has(ParserDataKeys.ERROR_CDOE)) {
                    int errorCode = mainJson.getInt(ParserDataKeys.ERROR_CDOE);
                    String message = mainJson.getString(ParserDataKeys.MESSAGE);
                    if (message.equals(ParserDataKeys.INVALID_DATA_PROVIDED)) {
                        new ControlCCommandIntervalTask().execute();
                    }
                } else if (mainJson.has(ParserDataKeys.CODE) && mainJson.has(ParserDataKeys.MESSAGE)) {
                    int statusId = mainJson.getInt(ParserDataKeys.CODE);
                    String messageId = mainJson.getString(ParserDataKeys.MESSAGE);
                    if (statusId == 0 && ParserDataKeys.SUCCESS.equals(messageId)) {
                        if (mainJson.has(ParserDataKeys.DATA)) {
                            JSONObject dataJson = mainJson.getJSONObject(ParserDataKeys.DATA);
                            // The saved command output is displayed, not anything from this
                            // response.
                            updateTerminalCommandResult(commandExecutorResult, commandExecutionPrompt);
                        }
                    }
                }
            } catch (JSONException | IllegalArgumentException | NullPointerException ex) {
                Log.d("Exception", ex.getMessage());
            }
        }
    }

    /* execute terminal command*/
    public class TerminalExecutor extends AsyncTask<String, String, String> {
        /**
         * Stays null unless the sleep throws, in which case it holds the exception message.
         */
        private String resp;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Waits five seconds in the background; onPostExecute then shows a fixed restart
                // message and restores the input line with the current prompt.
                Thread.sleep(5000);
            } catch (InterruptedException ex) {
                Log.d("Exception", ex.getMessage());
                resp = ex.getMessage();
            } catch (Exception ex) {
                Log.d("Exception", ex.getMessage());
                resp = ex.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            resultView.clearAnimation();
            resultView.setText("The server monitor is restarted");
            commandLine.setText(terminal_label);
            addTextWatcher();
            // The cursor goes after the prompt before focus and the keyboard are requested.
            int pos = commandLine.getText().length();
            commandLine.setSelection(pos);
            commandLine.requestFocus();
            openKeyBoard();
            commandLine.setVisibility(View.VISIBLE);
            isLoadingRequired = false;
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }

    }

    /**
     * Interrupts the running tail or top: CTRL+C is sent with the same session and execution times
     * as that command, and ControlCCommandExecutor starts the CTRL+C poll loop from the response.
     */
    public void executeCtrlCCommand() {
        isControlCCommantResultWaiting = true;
        ZRequestProcessor zRequestProcessor = new ZRequestProcessor(this, 0);
        zRequestProcessor.setListener(new ControlCCommandExecutor());
        zRequestProcessor.execute(ZGenerateUrls.INSTANCE.getTerminalCommandUrl(monitorId, session_time, execution_time, control_C_Command), "API_GET_USER_LIST");
    }

    /**
     * Waits six seconds and then polls for the CTRL+C result, counting on the same
     * connectionCheckCount as DoIntervalTask.
     */
    public class ControlCCommandIntervalTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                ServerTerminalActivity.this.connectionCheckCount = ServerTerminalActivity.this.connectionCheckCount + 1;
                Thread.sleep(6000);
            } catch (Exception ex) {
                Log.d("Exception", ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // If the command result arrived at count 4, six more CTRL+C waits run before this
            // branch gives up and still shows the saved tail or top output.
            if (ServerTerminalActivity.this.connectionCheckCount == 10) {
                isControlCCommantResultWaiting = false;
                updateTerminalCommandResult(commandExecutorResult, commandExecutionPrompt);
            } else {
                checkControlCResultInServer();
            }
        }
    }

    public class ControlCCommandExecutor implements ZRequestProcessorListener {
        public void onLoading() {
        }

        public void onError(String errorMsg) {
            ServerTerminalActivity.this.updateServerConnectionFailed(getString(R.string.terminal_unknown_error_occurred));
        }

        public void onNetworkResponse(NetworkResponse responseObject) {
        }

        public void onSuccess(String responseObject) {
            try {
                JSONObject mainJson = new JSONObject(responseObject);
                if (mainJson.has(ParserDataKeys.CODE) && mainJson.has(ParserDataKeys.MESSAGE)) {
                    String code = "" + mainJson.getInt(ParserDataKeys.CODE);
                    String message = mainJson.getString(ParserDataKeys.MESSAGE);
                    if (code.equals("0") && message.equals(ParserDataKeys.SUCCESS)) {
                        JSONObject dataJson = mainJson.getJSONObject(ParserDataKeys.DATA);
                        // Stores the CTRL+C execution time that checkControlCResultInServer puts
                        // in its URL.
                        ServerTerminalActivity.this.control_c_command_execution_time = dataJson.getString(ParserDataKeys.EXECUTION_TIME);
                        new ControlCCommandIntervalTask().execute();
                    }
                }
            } catch (JSONException | IllegalArgumentException | NullPointerException ex) {
                Log.d("Exception", ex.getMessage());
            }
        }
    }

    private boolean isContinuousExecution() {
        // Case-insensitive substring test on the raw typed command, e.g. "TAIL -f app.log" and
        // "htop" both match; before any command usercommand is null and the result is false.
        if (usercommand != null && (usercommand.toLowerCase().contains(tail) || usercommand.toLowerCase().contains(top))) {
            return true;
        }
        return false;
    }

    /**
     * Handles the response to a typed command: success stores the new execution time and restarts
     * polling with a counter that executeTerminal already set to 0.
     */
    class TerminalCommandExecutor implements ZRequestProcessorListener {
        public void onLoading() {
        }

        public void onError(String errorMsg) {
            ServerTerminalActivity.this.updateServerConnectionFailed(getString(R.string.terminal_unknown_error_occurred));
        }

        public void onNetworkResponse(NetworkResponse responseObject) {
        }

        public void onSuccess(String responseObject) {
            try {
                JSONObject mainJson = new JSONObject(responseObject);
                if (mainJson.has(ParserDataKeys.CODE) && mainJson.has(ParserDataKeys.MESSAGE)) {
                    String code = "" + mainJson.getInt(ParserDataKeys.CODE);
                    String message = mainJson.getString(ParserDataKeys.MESSAGE);
                    if (code.equals("0") && message.equals(ParserDataKeys.SUCCESS)) {
                        JSONObject dataJson = mainJson.getJSONObject(ParserDataKeys.DATA);
                        ServerTerminalActivity.this.execution_time = dataJson.getString(ParserDataKeys.EXECUTION_TIME);
                        new DoIntervalTask().execute();
                    }
                } else if (mainJson.has(ParserDataKeys.ERROR_CDOE)) {

                    String errorCode = "" + mainJson.getInt(ParserDataKeys.ERROR_CDOE);
                    String message = mainJson.getString(ParserDataKeys.ERROR);
                    // -1 reports an unclosed session; both branches set isServerConnected so the
                    // dialog's OK sends a close request.
                    if (errorCode.equals(ParserDataKeys.ERROR_CODE_MINUS_1)) {
                        // User already having live terminal session, please disconnect and retry
                        ServerTerminalActivity.this.isServerConnected = true;
                        ServerTerminalActivity.this.updateServerConnectionFailed("Unclosed session in progress");
                    } else {
                        ServerTerminalActivity.this.isServerConnected = true;
                        ServerTerminalActivity.this.updateServerConnectionFailed(getString(R.string.terminal_unknown_error_occurred));
                    }

                }
            } catch (JSONException | IllegalArgumentException | NullPointerException ex) {
                Log.d("Exception", ex.getMessage());
            }
        }
    }

    /**
     * Handles the close request: success reconnects if a force disconnect asked for it and
     * otherwise finishes, and errors or bodies without code and message finish the activity.
     */
    public class CloseTerminalServer implements ZRequestProcessorListener {
        public void onLoading() {
        }

        public void onError(String errorMsg) {
            ServerTerminalActivity.this.closeTerminalActivity();
        }

        public void onNetworkResponse(NetworkResponse responseObject) {
            int statusCode = responseObject.statusCode;
            // A 200 status needs no action in this callback; any other status finishes the
            // activity.
            if (statusCode == 200) {

            } else {
                try {
                    ServerTerminalActivity.this.closeTerminalActivity();
                } catch (Exception ex) {
                    ServerTerminalActivity.this.updateServerConnectionFailed(getString(R.string.terminal_unknown_error_occurred));
                }
            }
        }

        public void onSuccess(String responseObject) {
            try {
                JSONObject mainJson = new JSONObject(responseObject);
                if (mainJson.has(ParserDataKeys.CODE) && mainJson.has(ParserDataKeys.MESSAGE)) {
                    String code = "" + mainJson.getInt(ParserDataKeys.CODE);
                    String message = mainJson.getString(ParserDataKeys.MESSAGE);
                    if (code.equals("0") && message.equals(ParserDataKeys.SUCCESS)) {
                        JSONObject dataJson = mainJson.getJSONObject(ParserDataKeys.DATA);
                        if (isReconnectingRequired) {
                            ServerTerminalActivity.this.reconnect();
                        } else {
                            ServerTerminalActivity.this.closeTerminalActivity();
                        }
                    }
                } else {
                    ServerTerminalActivity.this.closeTerminalActivity();
                }
            } catch (JSONException | IllegalArgumentException | NullPointerException ex) {
                ServerTerminalActivity.this.closeTerminalActivity();
                Log.d("Exception", ex.getMessage());
            }
        }
    }

    /**
     * Error dialog whose OK runs the close path: with isServerConnected set it sends a close
     * request, otherwise it finishes directly. Nothing is shown once the window has detached.
     */
    private void updateServerConnectionFailed(String s) {
        if (isDetached) {
            return;
        }

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(getString(R.string.error_title));
        alertDialog.setMessage(s);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ServerTerminalActivity.this.closeServerTerminalConnection();
            }
        });
        alertDialog.show();
    }

    /**
     * Offers a choice when the server already has a live terminal: OK closes as usual, and force
     * disconnect closes the existing session and then reconnects through CloseTerminalServer and
     * reconnect.
     */
    private void sessionAlreadyOpen(String msg) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(getString(R.string.error_title));
        alertDialog.setMessage(msg);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ServerTerminalActivity.this.closeServerTerminalConnection();
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.terminal_force_disconnect), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ServerTerminalActivity.this.closeTerminalSession();
            }
        });
        // A dialog is not shown on a finishing activity, since its window may already be going
        // away.
        if (!isFinishing()) {
            alertDialog.show();
        }

    }

    public void closeTerminalSession() {
        // isServerConnected is forced true so closeServerTerminalConnection sends the close
        // request even though this screen never finished connecting.
        this.isReconnectingRequired = true;
        this.isServerConnected = true;
        this.closeServerTerminalConnection();
    }

    /* Get Execution Time for each session for executing a command*/
    private String getModifiedSessionTime(String sessionTimeValue) {
        try {
            // Adds one to a numeric time string, e.g. "41" gives "42"; a value that does not parse
            // as a long is returned unchanged.
            long value = Long.parseLong(sessionTimeValue);
            value = value + 1l;
            sessionTimeValue = value + "";
        } catch (Exception e) {
        }

        return sessionTimeValue;
    }

    private void reconnect() {
        // Resets state before a new connect: the counter returns to 0 so the new poll loop gets
        // its full nine polls, and the reconnect flag is cleared so a later close finishes instead
        // of reconnecting again.
        this.closeDialog();
        this.isServerConnected = false;
        this.connectionCheckCount = 0;
        this.isReconnectingRequired = false;
        this.connectServerTerminal();
    }

    /*Once the value entered in the keypad by entering it the value is displayed in the screen*/
    public synchronized void enterKeyPressed() {
        // The key map yields a down and an up KEYCODE_ENTER event for one newline, so
        // onTextChanged calls this twice; the first call only flips isResultAdded and the second
        // runs the command.
        if (!isResultAdded) {
            isResultAdded = !isResultAdded;
            return;
        }

        isResultAdded = !isResultAdded;

        // The old line is locked so it stays as a read-only record of the typed command.
        this.commandLine.setFocusable(false);
        this.commandLine.setEnabled(false);
        // Read before commandLine is replaced, because getCommand uses the current line and label.
        String command = getCommand();
        this.commandLine = null;
        this.resultView = null;

        // Each command gets a newly inflated block, and the fields now point at that block's views
        // with these ids.
        View view = getView();
        this.resultView = view.findViewById(R.id.resultView);
        this.commandLine = view.findViewById(R.id.command_line);
        this.command_result_waiting_layout = view.findViewById(R.id.command_executor_loading);
        this.execution_result_details = view.findViewById(R.id.execution_result_details);

        AppCompatTextView command_prompt = view.findViewById(R.id.resultView_cmdvalue);
        // Shows the prompt that was active when the command was entered.
        command_prompt.setText(this.terminal_label);

        this.resultView.setText("...");

        this.terminal_top_layout.addView(view);
        this.terminal_top_layout.invalidate();
        // Sent after the block is attached, so the response can fill it.
        executeTerminal(command);
        this.isLoadingRequired = true;
        animationLoading(resultView);
    }

    private void animationLoading(AppCompatTextView textView) {
        // Blinks the text by fading alpha from 0 to 1 over 100 ms, reversing and repeating without
        // end until clearAnimation is called.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(100);
        animation.setStartOffset(20);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        textView.startAnimation(animation);
    }

    public void openKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // This shows the soft keyboard for the input line.
        this.commandLine.requestFocus();
        imm.showSoftInput(this.commandLine, InputMethodManager.SHOW_FORCED);
    }

    public void addTextWatcher() {
        this.commandLine.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Scans the whole current text on each change; a typed newline maps to
                // KEYCODE_ENTER events, and each one calls enterKeyPressed.
                char[] chars = s.toString().toCharArray();
                KeyCharacterMap keyCharacterMap = KeyCharacterMap
                        .load(KeyCharacterMap.VIRTUAL_KEYBOARD);
                KeyEvent[] events = keyCharacterMap.getEvents(chars);

                for (int i = 0; i < events.length; i++) {
                    if (events[i].getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        enterKeyPressed();
                    }
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {
                // Keeps the prompt as a fixed prefix: any edit that breaks it resets the text to
                // the bare prompt and moves the cursor to the end, dropping what was typed.
                if (!s.toString().startsWith(terminal_label)) {
                    commandLine.setText(terminal_label);
                    Selection.setSelection(commandLine.getText(),
                            commandLine.getText().length());
                }
            }
        });
    }

    public View getView() {
        // Inflated without a parent; enterKeyPressed adds it to terminal_top_layout.
        View view = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.server_monitor_terminal_result, null);
        return view;
    }


    /**
     * To handle click event on home
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home runs the same close path as back, and super is still called afterward.
        if (item.getItemId() == android.R.id.home) {
            closeServerTerminalConnection();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity finishes only through closeTerminalActivity.
        closeServerTerminalConnection();
    }

    /**
     * To close terminal connection
     */
    private void closeServerTerminalConnection() {
        // The flag is cleared before the request, so a second back press or the onDestroy call
        // finishes directly instead of sending another close request.
        if (this.isServerConnected) {
            this.isServerConnected = false;
            closeServerTerminal();
        } else {
            closeTerminalActivity();
        }

    }

    private void closeServerTerminal() {
        // Without connectivity nothing is sent and the activity stays open; because the flag is
        // already cleared, the next back press finishes it.
        if (ZGeneralUtils.INSTANCE.checkConnection(this)) {
            this.dialog = new ProgressDialog(this);
            // Not cancelable, so the user waits for the close answer.
            this.dialog.setCancelable(false);
            this.dialog.setMessage(getString(R.string.disconnecting_terminal));
            this.dialog.show();
            ZRequestProcessor zRequestProcessor = new ZRequestProcessor(this, 0);
            zRequestProcessor.setListener(new CloseTerminalServer());
            zRequestProcessor.execute(ZGenerateUrls.INSTANCE.getCloseServerTerminalUrl(monitorId), "API_GET_USER_LIST");
        }
    }

    private void closeTerminalActivity() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.hideKeyboard();
        ServerTerminalActivity.this.isLoadingRequired = false;
        ServerTerminalActivity.this.finish();
    }

    private void closeDialog() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    /**
     * JSON keys and expected values of the terminal API responses; numeric codes are compared as
     * strings, so an integer error_code 1000 becomes "1000".
     */
    private interface ParserDataKeys {
        String CODE = "code";
        String MESSAGE = "message";
        String SUCCESS = "success";
        String SESSION_TIME = "session_time";
        String DATA = "data";
        String EXECUTION_TIME = "execution_time";
        String RESULT = "result";
        String PROMPT = "prompt";
        String TRUE = "true";
        String ERROR = "error";
        String ERROR_CDOE = "error_code";
        String ERROR_CODE_1000 = "1000";
        String ERROR_CODE_1001 = "1001";
        String ERROR_CODE_MINUS_1 = "-1";
        String INVALID_DATA_PROVIDED = "Invalid data provided.";
    }

    private void initActionBar() {
        toolbar = findViewById(R.id.toolbar);
        this.toolbarTitle = findViewById(R.id.toolbarTitle);
        this.toolbarTitle.setText(getString(R.string.server_terminal_label));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * To execute terminal commands
     *
     * @param userTypedCommand
     */
    public void executeTerminal(String userTypedCommand) {
        if (ZGeneralUtils.INSTANCE.checkConnection(this)) {
            // The raw command is kept for isContinuousExecution, and only the encoded copy goes
            // into the URL.
            usercommand = userTypedCommand;
            userTypedCommand = ZGeneralUtils.INSTANCE.getEncodedString(userTypedCommand);
            // Resets the shared counter so each command gets nine result polls, and marks later
            // results as command output.
            this.connectionCheckCount = 0;
            this.isCommandExecutionResult = true;
            ZRequestProcessor zRequestProcessor = new ZRequestProcessor(this, 0);
            zRequestProcessor.setListener(new TerminalCommandExecutor());
            zRequestProcessor.execute(ZGenerateUrls.INSTANCE.getTerminalCommandUrl(monitorId, session_time, execution_time, userTypedCommand), "API_GET_USER_LIST");
        } else {
            MobileApiUtil.INSTANCE.makeToast(ServerTerminalActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT);
        }
    }

    /*To get the command typed*/
    public String getCommand() {
        String command_typed = this.commandLine.getText().toString();
        // The line holds the prompt, the typed command and the newline that fired Enter, e.g.
        // "[root@srv ~]$ls -l\n" with label "[root@srv ~]$" gives "ls -l"; the newline is expected
        // as the last character.
        return command_typed.substring(this.terminal_label.length(), command_typed.length() - 1);
    }

    private String convertIntoHtmlContent(String actualResult) {
        // The search strings are a backslash followed by r or n, not control characters: each such
        // pair becomes five non-breaking spaces or a <br>.
        return actualResult.replace("\\r", "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").replace("\\n", "<br>");
    }

    private String getPromptValue(String Result) {

        // A null or blank prompt gives "", which updateTerminalCommandResult treats as keeping the
        // current prompt.
        if (Result == null || "".equals(Result.trim()))
            return "";
        // Keeps the text from the last '[' before the last '$' up to and including that '$'. For
        // "login ok [root@srv ~]$ " this gives "[root@srv ~]$", with no trailing space. Without a
        // '[' the text starts at the beginning; without a '$' it is kept as it is.
        int dollar = Result.lastIndexOf('$');
        if (dollar < 0)
            return Result;
        Result = Result.substring(Math.max(Result.lastIndexOf('[', dollar), 0), dollar + 1);
        return Result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the session is still marked live a close request is sent; otherwise this reduces to
        // closeTerminalActivity.
        this.closeServerTerminalConnection();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the top layout's window token, which stays the same while commandLine is replaced
        // for each command.
        imm.hideSoftInputFromWindow(this.terminal_top_layout.getWindowToken(), 0);
    }

    public void updateMonitorDetails() {
        // Values come from the launching intent; monitorId goes into every request URL and
        // monitorName into the first prompt, and an absent extra leaves the field null.
        this.monitorName = getIntent().getStringExtra("monitorName");
        this.monitorId = getIntent().getStringExtra("monitorId");
        this.monitorType = getIntent().getStringExtra("monitorType");
        this.monitorStatus = getIntent().getStringExtra("monitorStatus");
        this.monitorServerType = getIntent().getStringExtra("monitorServerType");
    }

    @Override
    public void onDetachedFromWindow() {
        // Set before super, so callbacks arriving from now on skip their UI work.
        isDetached = true;
        super.onDetachedFromWindow();
    }
}
