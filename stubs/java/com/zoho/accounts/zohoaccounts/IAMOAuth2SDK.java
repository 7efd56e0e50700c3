// Stand-in for com.zoho.accounts.zohoaccounts.IAMOAuth2SDK (outside sign-in SDK, not served): a local sign-in with no network; users and tokens live in SharedPreferences.
package com.zoho.accounts.zohoaccounts;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.zoho.accounts.zohoaccounts.pojo.SilentVerificationConfigs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Signing in (presentAccountChooser, presentSignUpScreen, addAccount) completes at once, on the
 * calling thread, with a local user and a generated token. The user is read from the Java system
 * properties, or else the keys of the "iam_standin" preferences file: iam.standin.email,
 * iam.standin.name, iam.standin.zuid, iam.standin.location (an added account reads the same keys
 * with ".N" appended, N being its position, 2 for the second). Missing values default to
 * userN@example.com, the part before "@", a number made from the email, and "us". A token has the
 * form "standin.<zuid>.<uuid>" and stays the same until the user is removed.
 */
public class IAMOAuth2SDK {
    static final String PREFS = "iam_standin";
    private static final String KEY_USERS = "users";
    private static final String KEY_CURRENT = "current";
    private static final String KEY_TOKEN = "token_";
    private static final long TOKEN_LIFETIME_MS = 60L * 60L * 1000L;

    /** Lets Java callers write IAMOAuth2SDK.Companion.getInstance(context). */
    public static final Companion Companion = new Companion();

    private static IAMOAuth2SDK instance;

    private final Context context;

    public static final class Companion {
        private Companion() {
        }

        public IAMOAuth2SDK getInstance(Context context) {
            return IAMOAuth2SDK.getInstance(context);
        }
    }

    public interface OnLogoutListener {
        void onLogoutSuccess();

        void onLogoutFailed();
    }

    private IAMOAuth2SDK(Context context) {
        this.context = context;
    }

    public static synchronized IAMOAuth2SDK getInstance(Context context) {
        Context app = context.getApplicationContext();
        Context owner = app != null ? app : context;
        // Made again for a new application (a host that starts the app afresh in one process).
        if (instance == null || instance.context != owner) {
            instance = new IAMOAuth2SDK(owner);
        }
        return instance;
    }

    // ---- set-up ----

    public void init(String clientId, String serviceName, String accountsBaseUrl, String redirectUrl,
                     String scopes, boolean unused) {
        IAMConfig.getInstance().init(clientId, serviceName, accountsBaseUrl, redirectUrl, scopes);
    }

    public void isCNSupported(boolean supported, boolean showFlag) {
    }

    public void refreshSSOUserDB() {
    }

    /** The redirect of a browser sign-in never comes here; the activity just closes. */
    public void handleRedirection(Activity activity) {
        activity.finish();
    }

    public String transformURL(String url) {
        // The URL comes back unchanged in this stub; the real call adapts it to the user's data
        // centre.
        return url;
    }

    public String transformURL(UserData user, String url) {
        return url;
    }

    // ---- signing in ----

    public void presentAccountChooser(Context activity, IAMTokenCallback callback) {
        signIn(localUser(1), callback);
    }

    public void presentSignUpScreen(Context activity, IAMTokenCallback callback) {
        signIn(localUser(1), callback);
    }

    public void presentSignUpScreen(Context activity, IAMTokenCallback callback, String signUpUrl) {
        signIn(localUser(1), callback);
    }

    public void addAccount(IAMTokenCallback callback) {
        signIn(localUser(nextPosition()), callback);
    }

    public void addNewAccount(Context activity, IAMTokenCallback callback, HashMap<String, String> params) {
        signIn(localUser(nextPosition()), callback);
    }

    private synchronized void signIn(UserData user, IAMTokenCallback callback) {
        if (callback != null) {
            callback.onTokenFetchInitiated();
        }
        store(user);
        prefs().edit().putString(KEY_CURRENT, user.getZuid()).commit();
        if (callback != null) {
            callback.onTokenFetchComplete(tokenOf(user.getZuid()));
        }
    }

    // ---- users ----

    public synchronized UserData getCurrentUser() {
        String zuid = prefs().getString(KEY_CURRENT, null);
        return zuid == null ? null : find(zuid);
    }

    public synchronized void setCurrentUser(UserData user) {
        if (user == null) {
            prefs().edit().remove(KEY_CURRENT).commit();
            return;
        }
        if (find(user.getZuid()) == null) {
            store(user);
        }
        prefs().edit().putString(KEY_CURRENT, user.getZuid()).commit();
    }

    public boolean isUserSignedIn() {
        return getCurrentUser() != null;
    }

    public synchronized ArrayList<UserData> getAllSignedInUsers() {
        return readUsers();
    }

    /** The signed-in user with this zuid or email, or null. */
    public synchronized UserData getUser(String zuidOrEmail) {
        if (zuidOrEmail == null) {
            return null;
        }
        for (UserData user : readUsers()) {
            if (zuidOrEmail.equals(user.getZuid()) || zuidOrEmail.equalsIgnoreCase(user.getEmail())) {
                return user;
            }
        }
        return null;
    }

    // ---- tokens ----

    public void getToken(IAMTokenCallback callback) {
        deliver(getCurrentUser(), callback);
    }

    public void getToken(UserData user, IAMTokenCallback callback) {
        deliver(user, callback);
    }

    public void getTokenForWMS(IAMTokenCallback callback) {
        deliver(getCurrentUser(), callback);
    }

    public void getTokenForWMS(UserData user, IAMTokenCallback callback) {
        deliver(user, callback);
    }

    /** The current user's token, or null when nobody is signed in. */
    public synchronized IAMToken getTokenFroWMS() {
        UserData user = getCurrentUser();
        return user == null ? null : tokenOf(user.getZuid());
    }

    public synchronized int refreshAccessTokenSynchronously(String zuid) {
        // Only checks that the user is stored; no token is fetched, so the stored token stays the
        // same.
        return getUser(zuid) != null ? IAMErrorCodes.iam_success : IAMErrorCodes.invalid_oauth_token;
    }

    public boolean isEnhanceNeeded(UserData user) {
        return false;
    }

    public void enhanceToken(String scopes, UserData user, EnhanceTokenCallback callback) {
        enhance(user, callback);
    }

    public void enhanceToken(SilentVerificationConfigs configs, UserData user, boolean silent,
                             EnhanceTokenCallback callback) {
        enhance(user, callback);
    }

    /** Loads the URL in the web view with the user's token as its Authorization header. */
    public void openWebSessionUrl(String url, UserData user, IAMTokenCallback callback, WebView webView) {
        IAMToken token = user == null ? null : tokenOf(user.getZuid());
        if (token == null) {
            if (callback != null) {
                callback.onTokenFetchFailed(IAMErrorCodes.no_user);
            }
            return;
        }
        if (callback != null) {
            callback.onTokenFetchInitiated();
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Zoho-oauthtoken " + token.getToken());
        webView.loadUrl(url, headers);
        if (callback != null) {
            callback.onTokenFetchComplete(token);
        }
    }

    private void deliver(UserData user, IAMTokenCallback callback) {
        IAMToken token;
        synchronized (this) {
            token = user == null ? null : tokenOf(user.getZuid());
        }
        if (callback == null) {
            return;
        }
        if (token == null) {
            callback.onTokenFetchFailed(IAMErrorCodes.no_user);
        } else {
            callback.onTokenFetchComplete(token);
        }
    }

    private void enhance(UserData user, EnhanceTokenCallback callback) {
        IAMToken token;
        synchronized (this) {
            token = user == null ? null : tokenOf(user.getZuid());
        }
        if (callback == null) {
            return;
        }
        callback.onTokenFetchInitiated();
        if (token == null) {
            callback.onTokenFetchFailed(new IAMToken(IAMErrorCodes.no_user));
        } else {
            callback.onTokenFetchComplete(token);
        }
    }

    // ---- signing out ----

    public void logoutAndRemoveCurrentUser(OnLogoutListener listener) {
        UserData user = getCurrentUser();
        if (user == null) {
            if (listener != null) {
                listener.onLogoutFailed();
            }
            return;
        }
        logoutAndRemove(user, listener);
    }

    public void logoutAndRemove(UserData user, OnLogoutListener listener) {
        boolean removed = user != null && remove(user.getZuid());
        if (listener != null) {
            if (removed) {
                listener.onLogoutSuccess();
            } else {
                listener.onLogoutFailed();
            }
        }
    }

    public int removeAccount(UserData user) {
        return user != null && remove(user.getZuid()) ? IAMErrorCodes.iam_success : IAMErrorCodes.invalid_oauth_token;
    }

    public void signOut() {
        UserData user = getCurrentUser();
        if (user != null) {
            remove(user.getZuid());
        }
    }

    // ---- storage ----

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private synchronized boolean remove(String zuid) {
        ArrayList<UserData> users = readUsers();
        boolean removed = false;
        for (int i = users.size() - 1; i >= 0; i--) {
            if (users.get(i).getZuid().equals(zuid)) {
                users.remove(i);
                removed = true;
            }
        }
        SharedPreferences.Editor editor = prefs().edit().remove(KEY_TOKEN + zuid);
        if (zuid.equals(prefs().getString(KEY_CURRENT, null))) {
            editor.remove(KEY_CURRENT);
        }
        editor.putString(KEY_USERS, toJson(users).toString()).commit();
        return removed;
    }

    private UserData find(String zuid) {
        for (UserData user : readUsers()) {
            if (user.getZuid().equals(zuid)) {
                return user;
            }
        }
        return null;
    }

    private void store(UserData user) {
        ArrayList<UserData> users = readUsers();
        for (int i = users.size() - 1; i >= 0; i--) {
            if (users.get(i).getZuid().equals(user.getZuid())) {
                users.remove(i);
            }
        }
        users.add(user);
        SharedPreferences.Editor editor = prefs().edit().putString(KEY_USERS, toJson(users).toString());
        if (prefs().getString(KEY_TOKEN + user.getZuid(), null) == null) {
            editor.putString(KEY_TOKEN + user.getZuid(), "standin." + user.getZuid() + "." + UUID.randomUUID());
        }
        editor.commit();
    }

    private IAMToken tokenOf(String zuid) {
        if (find(zuid) == null) {
            return null;
        }
        String token = prefs().getString(KEY_TOKEN + zuid, null);
        return token == null ? null : new IAMToken(token, TOKEN_LIFETIME_MS);
    }

    private int nextPosition() {
        return readUsers().size() + 1;
    }

    /** The local user for a sign-in at this position (1 for the first account). */
    private UserData localUser(int position) {
        String suffix = position == 1 ? "" : "." + position;
        String email = setting("iam.standin.email" + suffix, "user" + (position == 1 ? "" : String.valueOf(position)) + "@example.com");
        String name = setting("iam.standin.name" + suffix, email.contains("@") ? email.substring(0, email.indexOf('@')) : email);
        String zuid = setting("iam.standin.zuid" + suffix, String.valueOf(10000000L + (email.toLowerCase().hashCode() & 0x7fffffffL)));
        String location = setting("iam.standin.location" + suffix, "us");
        return new UserData(zuid, email, name, false, location, IAMConfig.getInstance().getInitScopes(),
                IAMConfig.getInstance().getAccountsBaseUrl(), true, null, false, false, name, null);
    }

    private String setting(String key, String fallback) {
        String value = System.getProperty(key);
        if (value == null || value.isEmpty()) {
            value = prefs().getString(key, null);
        }
        return value == null || value.isEmpty() ? fallback : value;
    }

    private ArrayList<UserData> readUsers() {
        ArrayList<UserData> users = new ArrayList<>();
        String raw = prefs().getString(KEY_USERS, null);
        if (raw == null) {
            return users;
        }
        try {
            JSONArray array = new JSONArray(raw);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                users.add(new UserData(o.getString("zuid"), o.optString("email", null), o.optString("displayName", null),
                        o.optBoolean("sso"), o.optString("location", null), o.optString("scopes", null),
                        o.optString("baseUrl", null), true, o.optString("appLock", null), false, false,
                        o.optString("firstName", null), o.optString("lastName", null)));
            }
        } catch (JSONException e) {
            users.clear();
        }
        return users;
    }

    private static JSONArray toJson(ArrayList<UserData> users) {
        JSONArray array = new JSONArray();
        try {
            for (UserData user : users) {
                JSONObject o = new JSONObject();
                o.put("zuid", user.getZuid());
                o.put("email", user.getEmail());
                o.put("displayName", user.getDisplayName());
                o.put("sso", user.isSSOAccount());
                o.put("location", user.getLocation());
                o.put("scopes", user.getCurrScopes());
                o.put("baseUrl", user.getAccountsBaseURL());
                o.put("appLock", user.getAppLockStatus());
                o.put("firstName", user.getFirstName());
                o.put("lastName", user.getLastName());
                array.put(o);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return array;
    }
}
