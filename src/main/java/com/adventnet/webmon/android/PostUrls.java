/*
 * Builds endpoint strings from the static hostname when an instance is constructed. Most values
 * have no scheme, and those ending in "?" expect a query string to be appended. Changing hostname
 * affects only instances created afterwards.
 */
package com.adventnet.webmon.android;

public class PostUrls {
    /**
     * Read only by the constructor, so an existing instance keeps the host it was built with.
     */
    public static String hostname = "app.monitor.example";

    String startStopServer;
    String logout;

    String graphUrl;

    String homepageUrl;
    String authUrl;
    String detailsUrl;
    String outageUrl;

    String tweetUrl;
    String fbUrl;
    String contacts;

    String termsUrl;
    String privacyUrl;
    String pushUrl;
    String signup;

    String add;

    String notificationStatus;

    String rca;

    String configDown;

    String slaUrl;

    String periodicSla;

    String supportMail;

    public PostUrls() {

        homepageUrl = hostname + "/api/json/currentstatus?";

        startStopServer = hostname + "/api/json/monitoraction?";
        // Absolute and independent of hostname.
        logout = "https://accounts.vendor.example/logout";

        authUrl = hostname + "/api/gadgets/locationInfo?";

        detailsUrl = hostname + "/api/json/showperiodicreports?";

        outageUrl = hostname + "/api/json/downtimeslist?";
        slaUrl = hostname + "/api/json/showsladetails?";
        periodicSla = hostname + "/api/json/showperiodicsla?";

        // opened in a web view (DocumentsView), which needs the scheme HttpRequest adds for the rest
        termsUrl = "https://" + hostname + "/terms.html";
        privacyUrl = "https://" + hostname + "/privacypolicy.html";

        fbUrl = "https://www.facebook.com/ExampleMonitor";
        tweetUrl = "https://www.twitter.com/ExampleMonitor";
        // The query already names the action, so this value does not end in "?".
        supportMail = hostname+"/androidModule.do?execute=sendUserMail";

        pushUrl = hostname + "/registerphone?";
        contacts = hostname + "/api/json/showcontacts?";

        signup = hostname + "/androidModule.do?execute=signUp";
        add = hostname + "/api/json/addmonitor?";

        graphUrl = hostname + "/api/json/getperformancedata?";

        // Same URL as pushUrl.
        notificationStatus = hostname + "/registerphone?";
        rca = hostname + "/api/json/rcareport?";
        configDown = hostname + "/api/json/configuredown?";
    }
}
