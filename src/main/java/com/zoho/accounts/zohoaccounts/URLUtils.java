/*
 * Builds the endpoint URLs the SDK calls: OAuth authorize, token, revoke and introspect addresses,
 * sign-up, profile and photo links, and pages that take temporary or inactive tokens. Many methods
 * take a base URL from the user, from IAMConfig or from the caller, add a fixed path, and pass a
 * parameter map to appendParamMap, which turns it into encoded query parameters. Configuration is
 * read from the IAMConfig singleton. getSignUpUrl can also write a new accounts base URL and login
 * model back through IAMConfig.Builder.
 */
package com.zoho.accounts.zohoaccounts;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.zoho.accounts.zohoaccounts.constants.PhotoSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

abstract class URLUtils {

    /**
     * Method for getting baseurl
     * @param context Context
     * @param userData UserData
     * @return BaseUrl
     */
    static String getBaseUrl(Context context , UserData userData){
        // The user's own accounts base URL is used as is. Otherwise the configured base URL is
        // passed through transformURL.
        if (userData != null && userData.getAccountsBaseURL() != null){
            return userData.getAccountsBaseURL();
        }

        String accountsUrl;
        accountsUrl = IAMConfig.getInstance().getAccountsBaseUrl();
        return IAMOAuth2SDK.getInstance(context).transformURL(accountsUrl);
    }

    /**
     * Describes the device and app as JSON, with a timestamp, and returns it encrypted with
     * CryptoUtil. A JSONException only stops filling the object, and whatever was added before it
     * is still encrypted. Any other exception is logged, and the result is then null.
     */
    static String getAppVerifyParams(Context mContext) {

        try {
            String deviceName = null, deviceModel, deviceBrand, packageName;
            deviceModel = Build.MODEL;
            deviceBrand = Build.BRAND;
            packageName = mContext.getPackageName();
            // Model and brand are joined with no separator, so model "M1" and brand "BR" give
            // "M1BR".
            deviceName = deviceModel + deviceBrand;

            JSONObject verifyObj = new JSONObject();
            try {
                verifyObj.put("deviceModel", deviceModel);
                verifyObj.put("packageName", packageName);
                verifyObj.put("deviceName", deviceName);
                verifyObj.put("timestamp", System.currentTimeMillis());
                // The deviceId key is added only when an ID is available.
                if (DeviceIDHelper.getDeviceId(mContext) != null)
                    verifyObj.put("deviceId", DeviceIDHelper.getDeviceId(mContext));
            } catch (JSONException e) {
                LogUtil.sendLogs(e, mContext);
            }

            // The bytes come from String.getBytes(), so they use the platform default charset.
            return (CryptoUtil.cipherGCMEncryption(verifyObj.toString().getBytes()));
        }
        catch (Exception e){
            LogUtil.sendLogs(e);
            return null;
        }
    }

    static String getIAMOAuthURL(Context mContext, String scope, Map additionalParams) {
        return getIAMOAuthURL(mContext , scope , additionalParams ,null);
    }

    /**
     * A null baseUrl falls back to the configured accounts base URL. Unlike getBaseUrl, that URL
     * is not passed through transformURL.
     */
    static String getIAMOAuthURL(Context mContext, String scope, Map additionalParams , String baseUrl) {
        HashMap<String, String> iamOAuthParamMap = getIAMOAuthParams(mContext, scope, additionalParams);
        Uri uri;
        if (baseUrl == null) {
            uri = Uri.parse(IAMConfig.getInstance().getAccountsBaseUrl() + "/oauth/v2/mobile/auth");
        }
        else{
            uri = Uri.parse(baseUrl + "/oauth/v2/mobile/auth");
        }
        uri = appendParamMap(uri, iamOAuthParamMap);
        return uri.toString();
    }

    static HashMap getIAMOAuthUrlParams(Context mContext) {
        HashMap<String, String> ssoParams = IAMConfig.getInstance().getCurrentZIAMModel().getLoginParams();
        return ssoParams;

    }

    /**
     * Builds the authorize request parameters. The scope key is left out entirely when the config
     * says to skip scopes.
     */
    static HashMap getIAMOAuthParams(Context mContext, String scope, Map additionalParams) {
        HashMap<String, String> paramsMap = new HashMap<>();
        if (!IAMConfig.getInstance().shouldSkipSendingScopes()) {
            paramsMap.put("scope", scope);
        }
        paramsMap.put("client_id", IAMConfig.getInstance().getCid());
        paramsMap.put("redirect_uri", IAMConfig.getInstance().getRedirectUrl());
        paramsMap.put("response_type", "code");
        paramsMap.put("ss_id", PreferenceHelper.getFromEncryptedPrefAndSharedPref(mContext, "publickey"));
        paramsMap.put("access_type", "offline");
        if (IAMConfig.getInstance().getMdmToken() != null) {
            // The MDM token parameter is sent only when an MDM token is configured.
            paramsMap.put("token", Util.generateMdmToken(true));
        }
        paramsMap.put("verify_app", getAppVerifyParams(mContext));

        if (IAMConfig.getInstance().isMigrartedFromV2()) {
            paramsMap.put("is_android", "true");
        }

        // Caller parameters go in last, so a caller key such as "scope" overrides the value built
        // above. It is added even when scopes are skipped.
        if (additionalParams != null && !additionalParams.isEmpty()) {
            paramsMap.putAll(additionalParams);
        }
        return paramsMap;
    }

    /**
     * Caller parameters go in first, so IAM_CID, serviceurl and is_android overwrite any caller
     * values with the same keys.
     */
    static String getSignUpUrl(Context mContext, Map additionalParams, Boolean isIdpLogin) {
        HashMap<String, String> paramsMap = new HashMap<>();

        if (additionalParams != null) {
            paramsMap.putAll(additionalParams);
        }
        paramsMap.put("IAM_CID", IAMConfig.getInstance().getCid());

        HashMap<String, String> newAppParams = null;
        if (Util.isOneAuth(mContext)) {
            newAppParams = new HashMap<>();
            newAppParams.put("is_new_app", "true");
        }
        // serviceurl is the OAuth authorize URL for the initial scopes, with is_new_app=true only
        // in OneAuth, and with "&forcelogout=true" appended as raw text after the encoded query.
        paramsMap.put("serviceurl", getIAMOAuthURL(mContext, IAMConfig.getInstance().getInitScopes(), newAppParams) + "&forcelogout=true");

        if (IAMConfig.getInstance().isMigrartedFromV2()) {
            paramsMap.put("is_android", "true");
        }

        // IdP login starts from the URL stored under "idp_login_url" and returns right away.
        if (isIdpLogin) {
            String baseUrl = PreferenceHelper.getFromStoredPref(mContext, "idp_login_url");
            Uri uri = Uri.parse(baseUrl);
            uri = appendParamMap(uri, paramsMap);
            return uri.toString();
        } else {
            ZIAMLoginModel model = IAMConfig.getInstance().getCurrentZIAMModel();
            // With no sign-up URL on the current model, a /register URL is built on the current
            // DC's URL. It is stored on the COM data-centre model, and the sign-up URL read back
            // from that model is returned.
            if (model.getSignUPURL() == null || model.getSignUPURL().isEmpty()) {
                paramsMap.put("servicename", "aaaserver");
                Uri uri = Uri.parse(IAMConfig.getInstance().getCurrentZIAMModel().getZiamdc().getUrl() + "/register");
                uri = appendParamMap(uri, paramsMap);
                ZIAMLoginModel loginModel = getZiamLoginModel(uri.toString());

                String signUpUrl = loginModel.getSignUPURL();

                // Side effect: the COM model and its DC URL are recorded through IAMConfig.Builder
                // as the accounts base URL and the current login model.
                IAMConfig.Builder.getBuilder().setAccountsBaseUrl(loginModel.getZiamdc().getUrl());
                IAMConfig.Builder.getBuilder().setCurrentZIAMLoginModel(loginModel);

                return signUpUrl;
            }
            return appendParamMap(Uri.parse(IAMConfig.getInstance().getCurrentZIAMModel().getSignUPURL()), paramsMap).toString();
        }
    }


    /**
     * Takes the first supported DC model whose country code equals COM's and sets its sign-up URL
     * in place, so that shared model is changed. If none matches, a new COM model is created.
     */
    private static ZIAMLoginModel getZiamLoginModel(String signUpUrl) {
        ZIAMLoginModel loginModel = null;
        ArrayList<ZIAMLoginModel> dcModels = IAMConfig.getInstance().getSupportedDCs();
        for (ZIAMLoginModel zlm : dcModels) {
            if (ZIAMDC.Companion.getCOM().getCountryCode().equals(zlm.getZiamdc().getCountryCode())) {
                loginModel = zlm;
                loginModel.setSignUPURL(signUpUrl);
                break;
            }
        }
        if (loginModel == null) {
            loginModel = new ZIAMLoginModel(ZIAMDC.Companion.getCOM(), signUpUrl, null);
        }
        return loginModel;
    }

    static String getIAMOAuthUserInfoURL(String BaseURL) {
        return Uri.parse(BaseURL + "/oauth/user/info").toString();
    }

    /**
     * Each PhotoSize maps to a photo_size query. For example, MEDIUM gives
     * ".../api/v1/user/self/photo?photo_size=medium", and a null size adds no query.
     */
    static String getPhotoUrl(Context mContext, PhotoSize photoSize, UserData iamUser) {
        String modifier = "";
        if (photoSize != null) {
            switch (photoSize) {
                case STAMP:
                    modifier = "?photo_size=stamp";
                    break;
                case THUMB:
                    modifier = "?photo_size=thumb";
                    break;
                case NORMAL:
                    modifier = "?photo_size=normal";
                    break;
                case MEDIUM:
                    modifier = "?photo_size=medium";
                    break;
                case ORIGINAL:
                    modifier = "?photo_size=original";
                    break;
                default:
                    modifier = "";
                    break;
            }
        }

        String mdmBaseUrl = IAMConfig.getInstance().getMdmProfileUrl();
        // A non-empty MDM profile URL bypasses the user's profile base URL and transformURL.
        if (mdmBaseUrl != null && !mdmBaseUrl.isEmpty()) {
            return mdmBaseUrl + "/api/v1/user/self/photo" + modifier;
        }

        Uri uri = Uri.parse(getProfileBaseUrl(mContext, iamUser));
        String url = IAMOAuth2SDK.getInstance(mContext).transformURL(iamUser, uri + "/api/v1/user/self/photo" + modifier);
        return url;
    }

    static String getProfileUrl(Context mContext, UserData iamUser) {
        String mdmBaseUrl = IAMConfig.getInstance().getMdmProfileUrl();
        if (mdmBaseUrl != null && !mdmBaseUrl.isEmpty()) {
            return mdmBaseUrl + "/api/v1/user/self/profile";
        }

        Uri uri = Uri.parse(getProfileBaseUrl(mContext, iamUser));
        // The include parameter is added after transformURL, through appendParamMap, so it is
        // encoded as a query parameter.
        String validUrl = IAMOAuth2SDK.getInstance(mContext).transformURL(iamUser, uri + "/api/v1/user/self/profile");
        HashMap<String, String> params = new HashMap<>();
        params.put("include", "emails,locale,photo");
        uri = Uri.parse(validUrl);
        uri = appendParamMap(uri, params);
        return uri.toString();
    }

    /**
     * Chooses an entry of profile_url_list by searching the user's accounts base URL. "localzoho"
     * is checked before "cn", so a URL containing both picks index 1, and anything else picks
     * index 0. The array needs at least three entries, and the user's base URL must be non-null.
     */
    private static String getProfileBaseUrl(Context mContext, UserData iamUser) {
        String[] profileArray = mContext.getResources().getStringArray(R.array.profile_url_list);
        String signupurl = iamUser.getAccountsBaseURL();
        if (signupurl.contains("localzoho")) {
            return profileArray[1];
        } else if (signupurl.contains("cn")) {
            return profileArray[2];
        } else {
            return profileArray[0];
        }
    }

    static String getDeviceVerifyURL(String deviceVerifyToken, String baseUrl) {
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("device_verify_token", deviceVerifyToken);
        // deviceType and appid are fixed values sent with every device verification request.
        urlParams.put("deviceType", "1");
        urlParams.put("appid", "prd");

        Uri uri = Uri.parse(baseUrl + "/oauth/mobileapp/verify");
        uri = appendParamMap(uri, urlParams);
        return uri.toString();
    }

    static String getIntegrityNonceUrl(String baseUrl) {
        return baseUrl + "/oauth/v2/mobile/nonce";
    }

    static String getIntegrityVerificationUrl(String baseUrl) {
        return baseUrl + "/oauth/v2/mobile/verifyintegrity";
    }

    static String getUnconfirmedUserUrl(Context context, String url, String unc_token) {

        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("unc_token", unc_token);
        urlParams.put("redirect_uri", IAMConfig.getInstance().getRedirectUrl());

        Uri uri = Uri.parse(url + "/oauth/v2/mobile/unconfirmed");
        uri = appendParamMap(uri, urlParams);
        return uri.toString();

    }

    static String getInactiveRefreshTokenUrl(String url, String inc_token) {
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("inc_token", inc_token);
        urlParams.put("redirect_uri", IAMConfig.getInstance().getRedirectUrl());

        Uri uri = Uri.parse(url + "/oauth/v2/mobile/inactive/token");
        uri = appendParamMap(uri, urlParams);
        return uri.toString();

    }

    static String getTempTokenForPresentingWebPage(String downloadUrl) {
        String tempTokenUrl = downloadUrl + "/api/v1/ssokit/token";
        Uri uri = Uri.parse(tempTokenUrl);
        return uri.toString();
    }

    static String getWebPageUrlWithTempToken(String url, String tempToken) {
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("temp_token", tempToken);
        String tempTokenUrl = url + "/account/v1/websession";
        Uri uri = Uri.parse(tempTokenUrl);
        uri = appendParamMap(uri, urlParams);
        return uri.toString();
    }

    /**
     * action_id is added only when non-null. The caller's params are merged afterwards and can
     * replace temp_token or action_id. pageName is appended to the path without encoding.
     */
    static String getOpenReAuthPageURL(String ziamUrl, String tempToken, String action_id , String pageName , HashMap params) {
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("temp_token", tempToken);
        if (action_id != null)
            urlParams.put("action_id", action_id);

        urlParams.putAll(params);
        Uri uri = Uri.parse(ziamUrl + "/account/v1/"+pageName);
        uri = appendParamMap(uri, urlParams);
        return uri.toString();
    }

    /**
     * Returns the keyword "relogin", not a full URL.
     */
    static String getReAuthURL(){
        return "relogin";
    }

    static String getActivationTokenForHandShakeUrl(String baseUrl , String handshakeId){
        HashMap<String , String> params = new HashMap<>();
        params.put("handshakeId" , handshakeId);

        Uri uri = Uri.parse(baseUrl + "/oauth/v2/internal/inactive/token");
        uri = appendParamMap(uri , params);
        return uri.toString();
    }

    static String getScopeTokenUrl(String baseURL) {
        return Uri.parse(baseURL + "/oauth/v2/mobile/addextrascopes").toString();
    }

    static String getIAMOAuthTokenURL(String baseUrl) {
        return Uri.parse(baseUrl + "/oauth/v2/token").toString();
    }

    static String getRevokeTokenURL(String baseUrl) {
        return Uri.parse(baseUrl + "/oauth/v2/token/revoke").toString();
    }

    /**
     * Entries with a null key or null value are skipped. appendQueryParameter adds to any existing
     * query instead of replacing it, so a key already in the URI appears twice. Parameter order
     * follows the map's iteration order, which a HashMap does not fix.
     */
    static Uri appendParamMap(Uri uri, Map<String, String> params) {
        Uri.Builder ub = uri.buildUpon();

        for (String key : params.keySet()) {
            if (key != null && params.get(key) != null)
                ub.appendQueryParameter(key, params.get(key));
        }
        return ub.build();
    }

    public static String getSyncUrl(Context context, UserData iamUser) {
        String baseUrl = getBaseUrl(context, iamUser);
        return baseUrl + "/oauth/v2/introspect";
    }

    public static String getDeviceDetailsUrl(Context context, UserData iamUser , HashMap params) {
        // The trailing "?" parses as an empty query, and the params are appended to it. params is
        // a raw HashMap, so its keys and values must be Strings.
        String baseUrl = getBaseUrl(context, iamUser) + "/oauth/device/modify?";
        Uri uri = Uri.parse(baseUrl);
        uri = appendParamMap(uri , params);
        return uri.toString();
    }

    /**
     * Returns plain, unencrypted JSON, with app and SSO kit versions and no timestamp or package
     * name. getPackageInfo runs before any put, so NameNotFoundException leaves the result "{}".
     */
    static String getAppVerifyParamsForUpdateDeviceDetails(Context mContext) {
        String deviceName, deviceModel, deviceBrand;
        deviceModel = Build.MODEL;
        deviceBrand = Build.BRAND;
        deviceName = deviceModel + deviceBrand;

        JSONObject verifyObj = new JSONObject();
        try {
            String appVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            verifyObj.put("deviceModel", deviceModel);
            verifyObj.put("deviceName", deviceName);
            verifyObj.put("app_version", appVersion);
            verifyObj.put("ssokit_version", "6.4.6-beta9");
            if (DeviceIDHelper.getDeviceId(mContext) != null)
                verifyObj.put("deviceId", DeviceIDHelper.getDeviceId(mContext));
        } catch (JSONException e) {
            LogUtil.sendLogs(e, mContext);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.sendLogs(e, mContext);
        }
        return verifyObj.toString();

    }

}
