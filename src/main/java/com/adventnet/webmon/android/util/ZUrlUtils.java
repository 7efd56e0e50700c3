/*
 * Builds request URLs by plain concatenation of a path onto a host read from AppDelegate, and
 * checks the message field of JSON responses. The accounts host is resolved lazily from the suffix
 * of the main server name, written back through setAccounts, and an analytics event is sent each
 * time that resolution runs. formCommonURL and formURL differ only in which host they use when
 * isFromMobile is false.
 */
package com.adventnet.webmon.android.util;

import android.net.Uri;

import com.adventnet.webmon.android.AppDelegate;

import org.json.JSONObject;

/**
 * Singleton for forming the urls involved in the app operation.
 */

public enum ZUrlUtils {
    INSTANCE;

    Constants cts = Constants.INSTANCE;

    /**
     * checks for success in reponse
     * @param jsonObject
     * @return boolean
     */
    public boolean checkMessage(JSONObject jsonObject) {
        // True only when the key exists and its value equals cts.success exactly; a null object or
        // missing key gives false.
        if (jsonObject != null && jsonObject.has(cts.message)) {
            return jsonObject.optString(cts.message).equals(cts.success);
        } else {
            return false;
        }
    }


    public String getHostName() {
        return AppDelegate.getInstance().getServerName();
    }

    public String getBaseDomain() {
        return AppDelegate.getInstance().getBaseDomain();
    }

    /** Whether the page is on the base domain: the same scheme and host. */
    public boolean isBaseDomainUrl(String pageUrl) {
        // Only scheme and host are compared, ignoring case; ports and paths are ignored, and a
        // relative URL has no scheme and so returns false.
        if (pageUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(getBaseDomain());
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(base.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost());
    }

    public String getContactDetails() {
        return AppDelegate.getInstance().getContact();
    }

    public String getHostNameZohoAccount() {
        final String DEFAULT = "accounts.zoho.com";
        String domain = AppDelegate.getInstance().getAccounts();
        if (domain == null) {
            // The server name must be non-null here, since endsWith is called on it.
            final String BASE = getHostName();
            // Suffixes are tested in order; anything unmatched falls to the default host and sends
            // the same event as the first branch.
            if (BASE.endsWith("localsite24x7.com")) {
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.com_Domain_Users);
                domain = "accounts.localzoho.com";
            }else if (BASE.endsWith("site24x7.eu")) {
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.eu_Domain_Users);
                domain = "accounts.zoho.eu";
            }else if (BASE.endsWith("site24x7.cn")) {
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.cn_Domain_Users);
                domain = "accounts.zoho.com.cn";
            }else {
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.com_Domain_Users);
                domain = DEFAULT;
            }
            // Caching means later calls skip the suffix checks and the analytics event.
            AppDelegate.getInstance().setAccounts(domain);
        }
        return domain;
    }

    /**
     * Joins with "&", so the url must already hold a query string: "x?a=1" becomes "x?a=1&ID="
     * followed by the stored zuid.
     */
    public String appendZuid(String url) {
        return url + "&ID=" + ZPreferenceUtil.INSTANCE.getZuid(AppDelegate.getInstance());
    }

    public String appendZuid(String url, String zuid) {
        return url + "&ID=" + zuid;
    }

    public String formCommonURL(String str) {
        return formCommonURL(str, false);
    }

    /**
     * True picks the accounts host, false the server name; str must supply any separator the host
     * lacks.
     */
    public String formCommonURL(String str, boolean isFromMobile) {
        return (isFromMobile) ? getHostNameZohoAccount() + str : getHostName() + str;
    }

    public String formURL(String str) {
        return formURL(str, false);
    }

    public String formURL(String str, boolean isFromMobile) {
        return (isFromMobile) ? getHostNameZohoAccount() + str : getBaseDomain() + str;

    }

    public String formContactURL(String str) {
        return getContactDetails() + str;
    }
}
