/*
 * Collects request parameter names, HTTP header names, JSON keys, intent-extra keys, scope lists,
 * crypto identifiers, time-zone IDs and a few numeric codes as public static final fields of a
 * class that has no methods. Each value is a constant expression, so javac inlines it into every
 * class that reads it, and callers must be recompiled after a value changes. Several names share a
 * value, for example DEVICE_ID_ANDROID and DEVICE_TYPE_ANDROID are both "1".
 */
package com.zoho.accounts.zohoaccounts.constants;

/**
 * A Constants class stores all the constants used All constant names should be
 * in UPPER_CASE_WITH_UNDERSCORES
 */
public class IAMConstants {

    /**
     * The parameter names here and at redirect_uri, grant_type, response_type, refresh_token,
     * code, state and scope follow the OAuth 2.0 spelling, which a server reading these fields
     * expects exactly as written.
     */
    public static final String CLIENT_ID                         = "client_id";
    public static final String API_APP_ID_PARAM_KEY              = "appid";
    public static final String ACTION                            = "action";
    public static final String ACTION_ID                         = "action_id";
    public static final String ACCEPT                            = "Accept";
    public static final String ALIAS                             = "alias";
    public static final String DESCRIPTION                       = "description";
    public static final String EXTRAS_PARAMS                     = "params";
    public static final String EMAIL                             = "email";
    public static final String EMAIL_ID                          = "email_id";
    public static final String MESSAGE                           = "message";
    public static final String CLOSE_ACCOUNT                     = "close_account";
    public static final String CLIENT_SECRET                     = "client_secret";
    public static final String CLIENT_ZID                        = "client_zid";
    public static final String EXP                               = "exp";
    public static final String NBF                               = "nbf";
    public static final String C_ID                              = "c_id";
    /**
     * Header name to pair with OAUTH_PREFIX. The prefix ends with a space, so prefix + token
     * already gives "<scheme> <token>" with no separator to add.
     */
    public static final String AUTHORIZATION_HEADER              = "Authorization";
    public static final String OAUTH_PREFIX                      = "Zoho-oauthtoken ";
    public static final String CONTENT_TYPE                      = "Content-Type";
    public static final String JSON_TYPE_API_HEADER              = "application/json";
    public static final String ERROR_CODE                        = "error_code";
    public static final String API_PARAM_VALUE_PRODUCTION        = "prd";
    public static final String STATE                             = "state";
    public static final String STATUS_500                        = "500";
    public static final String REDIRECT_URL                      = "redirect_url";
    public static final String PRIVACY_POLICY_MAIL               = "mailto:";
    public static final String PRESENT_LOGIN_SCREEN              = "login_screen";
    public static final String PRESENT_SIGNUP_SCREEN             = "sign_up_screen";
    public static final String PRESENT_PRIVACY_SCREEN            = "privacy_screen";
    public static final String PRESENT_ACCOUNT_CHOOSER           = "account_chooser";
    public static final String PRESENT_WECHAT_LOGIN_SCREEN       = "wechat_login_screen";
    /**
     * The hyphenated spelling differs from the underscore style of most keys here, so it must be
     * kept exactly as written.
     */
    public static final String PARAM_ACCOUNTS_SERVER             = "accounts-server";
    public static final String HIDE_SIGNUP_PARAM                 = "hide_signup";
    public static final String HIDE_CHANGE_BUTTON_PARAM          = "hide_change";
    public static final String HIDE_SMARTBANNER_PARAM_NAME       = "hide_smartbanner";
    public static final String HIDE_GOOGLE_SIGNIN                = "hidegooglesignin";
    public static final String RESTRICTED_EMAIL_ID_VALUE_PARAM   = "login_id";
    public static final String RESTRICT_EMAIL_EDIT_PARAM         = "u_readonly";
    public static final String HEADER_ERROR                      = "header_error";
    /**
     * The scope constants are comma-separated lists with no spaces. ONEAUTH_SCOPES holds five
     * entries, and the case of each entry is part of the value.
     */
    public static final String IAM_DEFAULT_SCOPES                = "aaaserver.profile.read";
    public static final String ONEAUTH_SCOPES                    = "AaaServer.mfaSetup.CREATE,AaaServer.mfaSetup.UPDATE,AaaServer.profile.UPDATE,zohocontacts.userphoto.READ,AaaServer.profile.READ";
    public static final String FS_TOKEN                          = "fs_token";
    public static final String JSON_ERROR                        = "error";
    public static final String STATUS                            = "status";
    public static final String MZUID                             = "mzuid";
    public static final String REDIRECT_URI                      = "redirect_uri";
    public static final String GRANT_TYPE                        = "grant_type";
    public static final String RESPONSE_TYPE                     = "response_type";
    public static final String REFRESH_TOKEN                     = "refresh_token";
    public static final String PARAM_CODE                        = "code";
    public static final String TIMESTAMP                         = "timestamp";
    public static final String HAND_SHAKE_ID                     = "handShakeId";
    /**
     * Extra keys carry a dotted package-style prefix, which keeps them apart from other keys
     * placed in the same Intent or Bundle.
     */
    public static final String EXTRA_COLOR                       = "com.zoho.accounts.color";
    public static final String EXTRA_URL                         = "com.zoho.accounts.url";
    public static final String EXTRA_URL_FOR                     = "com.zoho.accounts.url_for";
    public static final String STATE_PARAM_NEEDED                = "com.zoho.accounts.url.state.parameter";
    public static final String LOGIN_PARAMS                      = "login_params";
    public static final String CUSTOM_SIGN_UP_URL                = "custom_sign_up_url"; 
    public static final String CUSTOM_SIGN_UP_CN_URL             = "custom_sign_up_cn_url"; 
    public static final String TEAM_PARAMS                       = "teamParams";
    public static final String REMOTE_LOGIN_TOKEN                = "remote_login_token";
    public static final String TEMP_TOKEN                        = "temp_token";
    public static final String DEVICE_VERIFY_TOKEN               = "device_verify_token";
    public static final String JWT_TOKEN                         = "jwt_token";
    public static final String DEVICE_VERIFIED                   = "device_verified";
    public static final String ACTIVATE_TOKEN                    = "activate_token";
    public static final String REDIRECTION_ACTIVATE_TOKEN        = "redirection_activate_token";
    public static final String UNVERIFIED_DEVICE                 = "unverified_device";
    public static final String APP_VERIFY                        = "app_verify";
    public static final String RE_AUTH                           = "reauth";
    public static final String CANCEL                            = "cancel";
    public static final String USER_CONFIRMED                    = "user_confirmed";
    /**
     * -111 lies outside the ACTIVE_USER (1) and INACTIVE_USER (0) values, so it cannot be taken
     * for either status.
     */
    public static final int USER_NULL                            = -111;
    public static final String JSON_ACCESS_TOKEN                 = "access_token";
    /**
     * Same string value as REFRESH_TOKEN above, so either name produces an identical key.
     */
    public static final String JSON_REFERSH_TOKEN                = "refresh_token";
    public static final String JSON_EXPIRES_IN                   = "expires_in";
    public static final String STATUS_CODE                       = "status_code";
    public static final String PACKAGE_NAME                      = "packageName";
    public static final String IS_ANDROID                        = "is_android";
    public static final int    ACTIVE_USER                       = 1;
    public static final int    INACTIVE_USER                     = 0;
    public static final String INTERNAL                          = "Internal";
    /**
     * A human-readable description string rather than a key.
     */
    public static final String ERROR_LOGIC_LOOP_DESCRIPTION      = "Stopped process to prevent infinite looping";
    public static final String DEVICE_ID_PACKAGE_NAME            = "com.zoho.accounts.device_id";
    /**
     * DEVICE_ID_ANDROID and DEVICE_TYPE_ANDROID both hold the string "1", not the int 1, so they
     * compare equal only to the text "1".
     */
    public static final String DEVICE_ID_ANDROID                 = "1";
    public static final String DEVICE_TYPE                       = "deviceType";
    public static final String DEVICE_ID                         = "deviceId";
    public static final String DEVICE_NAME                       = "deviceName";
    public static final String NEW_MOBILE_PAGE                   = "newmobilepage";
    public static final String DEVICE_TYPE_ANDROID               = "1";
    public static final String DC_SWITCH                         = "DC SWITCH";
    public static final String WEB_SESSION                       = "websession";
    public static final String IS_DB_ENCRYPTED                   = "is_db_encrypted";
    public static final String GOOGLE_CLIENT_ID                  = "google client id";
    public static final String PROVIDER                          = "provider";
    public static final String NIC_SSO_PACKAGE_NAME              = "in.nic.oneauth";
    public static final String VERIFY_EMAIL_ACTION               = "verify_email";
    public static final String ADD_SECONDARY_EMAIL_ACTION        = "secondary_email";
    public static final String ADD_SECONDARY_EMAIL               = "secondary_email";
    public static final String GOOGLE                            = "google";
    public static final String COLON                             = ":";
    public static final String SD_CARD                           = "SD Card";
    /**
     * The error string and the code PP112 form a pair of values for the same invalid-token
     * condition.
     */
    public static final String INVALID_FCM_TOKEN_ERROR_STRING    = "invalid_password_token";
    public static final String INVALID_FCM_TOKEN_ERROR_CODE      = "PP112";
    public static final String TRUE                              = "true";
    public static final String PREF_PRIVATEKEY                   = "privatekey";
    public static final String PREF_PUBLICKEY                    = "publickey";
    public static final String SSO_PACKAGE_NAME                  = "com.zoho.accounts.oneauth";
    public static final String ONEAUTH_CLIENT_ID                 = "YOUR_ONEAUTH_CLIENT_ID";
    /**
     * A JCA transformation in algorithm/mode/padding form for Cipher.getInstance. With PKCS#1 v1.5
     * padding, RSA encrypts at most the key length in bytes minus 11 per call, for example 256 -
     * 11 = 245 bytes with a 2048-bit key.
     */
    public static final String CIPHER_SUITE                      = "RSA/ECB/PKCS1Padding";
    // Key for header value with location info.
    public static final String KEY_LOCATION_META                 = "X-Location-Meta";
    public static final String DATA                              = "data";
    public static final String IV                                = "iv";
    public static final String ID_DATA                           = "id_data";
    /**
     * 300000 ms = 5 * 60 * 1000.
     */
    public static final long   OFFSET_FOR_REDIRECTION            = 300000; //5 mins
    public static final String PHOTO_UPDATE_SCOPE                = "zohoprofile.userphoto.read,zohoprofile.userphoto.update";
    public static final String PROFILE_USERINFO_READ             = "profile.userinfo.READ";
    public static final String ACCESS_TYPE                       = "access_type";
    public static final String ACCESS_TYPE_OFFLINE               = "offline";
    /**
     * A boxed Long, unlike the primitive longs around it. That means it is not a compile-time
     * constant and is read from this class at run time, and arithmetic with it unboxes the value.
     */
    public static final Long   ONE_MINUTE_IN_MILLIS              = 60000L;
    /**
     * 420000 ms = 7 * 60 * 1000, two minutes more than OFFSET_FOR_REDIRECTION.
     */
    public static final long   OFFSET_FOR_WMS                    = 420000; //7 mins
    public static final String SCOPE_ALREADY_ENHANCED            = "scope_already_enhanced";
    public static final String USE_CASE                          = "usecase";
    /**
     * An int code of 1002, used to tell one activity result apart from others.
     */
    public static final int  GOOGLE_SIGN_IN_REQUEST_CODE         = 1002;
    public static final String MDM_RESTRICTION_MDM_TOKEN_KEY     = "mdm_restrict_login";
    public static final String MDM_RESTRICTION_NIC_BASE_URL      = "mdm_nic_base_url";
    public static final String MDM_RESTRICTION_NIC_CONTACTS_BASE_URL  = "mdm_nic_contacts_base_url";
    public static final String MDM_RESTRICTION_NIC_PROFILE_BASE_URL   = "mdm_nic_profile_base_url";
    public static final String MDM_TOKEN                         = "mdm_token";

    /**
     * Result words and the JSON keys for error details: reason, cause and errors.
     */
    public static final String FAILURE            = "failure";
    public static final String SUCCESS            = "success";
    public static final String REASON             = "reason";
    public static final String JSON_CAUSE_PARAM   = "cause";
    public static final String JSON_ERRORS        = "errors";

    /**
     * "BC" is the name under which Bouncy Castle registers as a JCA provider. Its algorithm "RSA"
     * matches the first part of CIPHER_SUITE.
     */
    public static final String CRYPTO_PROVIDER      = "BC";
    public static final String CRYPTO_ALGORITHM     = "RSA";
    /**
     * Cookie names are matched as exact strings.
     */
    public static final String CSEC_COOKIE_NAME     = "gt_sec";
    public static final String GTHASH_COOKIE_NAME   = "gt_hash";
    public static final String LOCAL_BASE  = "localzoho";
    /**
     * IANA time-zone IDs in Region/City form, accepted by TimeZone.getTimeZone and ZoneId.of.
     */
    public static final String CST_SHANGHAI= "Asia/Shanghai";
    public static final String CST_URUMQI  = "Asia/Urumqi";
    public static final String DOMAIN_BASE = "com";

    /**
     * Upper-case keys for enter and exit animation values used when an activity starts and when it
     * finishes.
     */
    public static final String ACTIVITY_START_ENTER_ANIMATION  = "START_ENTER_ANIMATION";
    public static final String ACTIVITY_START_EXIT_ANIMATION   = "START_EXIT_ANIMATION";
    public static final String ACTIVITY_FINISH_ENTER_ANIMATION = "FINISH_ENTER_ANIMATION";
    public static final String ACTIVITY_FINISH_EXIT_ANIMATION  = "FINISH_EXIT_ANIMATION";

    /**
     * Keys for device details. DEVICE_MODEL uses the same camel-case value "deviceModel" as the
     * constant of that name in the APM Constants class.
     */
    public static final String DEVICE_BRAND                      = "devicebrand";
    public static final String DEVICE_MODEL                      = "deviceModel";
    public static final String PORTAL_ID                         = "portal_id";
    public static final String AVAILABLE_MEMORY                  = "availableMemory";
    public static final String AVAILABLE_STORAGE                 = "availableStorage";
    public static final String SUPPORTED_CPU                     = "supportedCpu";
    public static final String CPU_ARCH                          = "cpuArch";
    public static final String STORAGE_INFO                      = "storageInfo";
    /**
     * "os.arch" is a standard Java system property name, so System.getProperty with it returns the
     * JVM's reported CPU architecture.
     */
    public static final String OS_ARCH                           = "os.arch";
    public static final String AVAILABLE_MEMORY_PERCENTAGE       = "MemoryPercentAvail";
    /**
     * Ends with a hyphen so a token can be appended directly, for example "mdmtoken-" + "abc"
     * gives "mdmtoken-abc".
     */
    public static final String MDM_TOKEN_GCM                     = "mdmtoken-";
    /**
     * Custom request header names with the X- prefix.
     */
    public static final String X_CLIENT_ID                       = "X-Client-Id";
    public static final String X_DEVICE_ID                       = "X-Device-Id";
    public static final String X_MDM_TOKEN                       = "X-MDM-Token";
    public static final String DEVICE_ID_ACCOUNT_NAME            = "zohoaccountsdeviceid";
    public static final String CN                                = "cn";
    public static final String NOTIFY_SERVICE                    = "notify_service";
    public static final String MILLIS_REMAINING                  = "millisRemaining";
    public static final String X_MOBILE_MIGRATED_V2              = "x_mobileapp_migrated_s2";
    public static final String IS_NEW_ENCR                       = "is_new_encr";
    /**
     * In Java source "\\d" is the regex \d, so the pattern needs exactly seven digits, one space
     * and then the fixed phrase inside group 1. The final '.' is unescaped and matches any
     * character, and the seven-digit code itself is not captured, so reading it needs a find from
     * the match start.
     */
    public static final String SMSREGX                           = "\\d{7} (is your Zoho Verification Code.)";
    /**
     * Has a slash on both sides, so it can be joined with other path segments without adding
     * separators.
     */
    public static final String STORAGE_PLACE                     = "/data/";
    public static final String NOT_CONFIGURED                    = "NOT_CONFIGURED";
    public static final String FEEDBACK                          = "Feedback";
    public static final String ENHANCEMENT_SCOPE                 = "enhancement_scope_token";
    public static final String SCOPE_TOKEN                       = "scope_token";
    /**
     * The old and current enhancement-scope keys differ only by the "_token" suffix.
     */
    public static final String ENHANCEMENT_SCOPE_OLD             = "enhancement_scope";
    public static final String SCOPE                             = "scope";
    public static final String SCOPE_ENHANCED                    = "scope_enhanced";
    /**
     * Charset name accepted by String.getBytes(String), URLEncoder.encode and Charset.forName.
     */
    public static final String ENCODING_UTF8                     = "UTF-8";
    public static final String PREF_LOCATION                     = "location";
    public static final String SS_ID                             = "ss_id";
    public static final String TOK                               = "tok";
    /**
     * The short key "tok" and the full "token" are separate keys and do not stand in for each
     * other.
     */
    public static final String TOKEN                             = "token";

}
