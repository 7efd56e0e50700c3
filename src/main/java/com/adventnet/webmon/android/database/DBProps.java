package com.adventnet.webmon.android.database;

import android.net.Uri;

/**
 * Shared table names, column names, content URIs and MIME types for DBProvider and its callers. As
 * an enum it has exactly one instance per process.
 */
public enum DBProps {

    /**
     * Fields initialise in textual order, so contentAuthority must stay above baseContentUri, and
     * baseContentUri above each table URI. Moving one earlier builds a URI from null. These URIs
     * reach DBProvider only while contentAuthority equals the authority the provider is registered
     * under.
     */
    INSTANCE;
    /* Name of the database*/
    public String  databaseName = "S247_MSP";

    /* Version of the database*/
    public int     databaseVersion = 6;

    /* Name of the Monitors table */
    public String  monitorTable = "MONITORS";

    /* Name of the Monitors Type table */
    public String  monitorTypeTable = "ALARMS";

    /* Name of the ZAAID table */
    public String  zaaidTable = "ZAAID";

    /*Name of the MSPMonitors table*/
    public String  mspMonitorsTable = "MSPMONITORSTABLE";

    /* Authority of the content provider */
    public String contentAuthority = "com.adventnet.webmon.android";

    /* content://contentAuthority/ */
    public  Uri    baseContentUri = Uri.parse("content://"+contentAuthority);

    /* content://contentAuthority/MONITORS */
    public  Uri    monitorUri = Uri.withAppendedPath(baseContentUri, monitorTable);

    /* content://contentAuthority/ALARMS */
    public  Uri    monitorTypeUri = Uri.withAppendedPath(baseContentUri, monitorTypeTable);

    /* content://contentAuthority/ZAAID */
    public  Uri    zaaidUri = Uri.withAppendedPath(baseContentUri, zaaidTable);

    /* content://contentAuthority/MSPMONITORSTABLE*/
    public  Uri    mspUri = Uri.withAppendedPath(baseContentUri, mspMonitorsTable);

    /* Constant name to fetch NAME col of Monitor table*/
    public String  name = "NAME";

    /*Constant mtype to fetch M_TYPE col of Monitor Table*/
    public String  mtype = "M_TYPE";

    /*Constant monitorType to fetch MON_TYPE col of Monitor Table*/
    public String  monitorType = "MON_TYPE";

    /*Constant servertype to fetch SERVER_TYPE col of Monitor Table*/
    public String servertype = "SERVER_TYPE";

    /* constant GROUP_NAME used to fetch GROUP_NAME col of Monitor Table*/
    public String  groupName = "GROUP_NAME";

    /* Constant TIME used to fetch TIME col of Monitor Table*/
    public String  time = "TIME";

    /* Constant STATUS used to fetch STATUS col of Monitor Table*/
    public String  status = "STATUS";

    /*Constant ISSUED_TO used to fetch ISSUED_TO col of Monitor Table*/
    public String  issuedTo = "ISSUED_TO";

    /*Constant ISSUED_BY used to fetch ISSUED_BY col of Monitor Table*/
    public String  issuedBy = "ISSUED_BY";

    /* Constant ISSUED_DATE used to fetch ISSUED_DATE col of Monitor Table*/
    public String  issuedDate = "ISSUED_DATE";

    /* Constant EXPIRY_DATE used to fetch EXPIRY_DATE col of Monitor Table*/
    public String  expiryDate = "EXPIRY_DATE";

    /* Constant DAYS_TO_EXPIRE used to fetch DAYS_TO_EXPIRE col of Monitor Table*/
    public String  daysToExpire = "DAYS_TO_EXPIRE";

    /* Constant DOMAIN_NAME used to fetch DOMAIN_NAME col of Monitor Table*/
    public String  domainName = "DOMAIN_NAME";

    /* Constant DURATION used to fetch DURATION col of Monitor Table*/
    public String  duration = "DURATION";

    /* Constant DOWN_TIME used to fetch DOWN_TIME col of Monitor Table*/
    public String  downTime = "DOWN_TIME";

    /* Constant UP_TIME used to fetch UP_TIME col of Monitor Table*/
    public String  upTime = "UP_TIME";

    /*Constant DISPLAY_NAME used to fetch DISPLAY_NAME col of Monitor Table*/
    public String  displayName = "DISPLAY_NAME";

    /* Constant MON_ID used to fetch MON_ID col of Monitor Table*/
    public String  mon_id = "MON_ID";

    /* Constant SPLIT_NAME column */
    public String split_name = "SPLIT_NAME";

    /* Constant SSL_SPLITTER column */
    public String ssl_splitter = "SSL_SPLITTER";

    /* Constant TOTAL_DOWN column */
    public String total_down = "TOTAL_DOWN";

    /* Constant USER_NAME column */
    public String username = "USER_NAME";

    /* Constant stores the reason we get of the Down of a Monitor*/
    public String down_reason = "DOWN_REASON";

    /*Constant stores the error message*/
    public String err_reason = "ERR_REASON";

    /* Constant HEADER_ID column */
    public String headerID = "HEADER_ID";

    /* Constant GROUP_ID column */
    public String groupId = "GROUP_ID";

    /*
     * Constant used to fetch the reason for Monitor of type SERVER when it is down
     */
    public String serverDownReason = "SERVER_DOWN_REASON";

    /*
     * Constant used to fetch the down time for a Monitor of type SERVER when it is down
     */
    public String serverDownTime = "SERVER_DOWN_TIME";

    /*
     *Constant used to fetch the server info
     */
    public String serverInfo = "SERVER_INFO";

    /*
     * Constant used to fetch the reason for a SSL Monitor when it is down
     */
    public String sslDownReason = "SSL_DOWN_REASON";

    /*
     * Constant used to fetch the time when the Monitor is last polled
     */
    public String last_polled_time = "LAST_POLLED_TIME";

    /* Constant TECHNICIAN_ID column */
    public String technician_id = "TECHNICIAN_ID";

    /* Constant OUTAGE_ID column */
    public String outage_id = "OUTAGE_ID";

    /*
     * Constant to store the ZAAID value used to store in ZAAID table
     */
    public String zaaid = "ZAAID_VALUE";

    /* Constant HAS_AGENT column */
    public String hasAgent = "HAS_AGENT";

    /* type of uri */
    public String monitorItemType = "vnd.android.cursor.item/vnd.webmon.monitor";

    /* type of uri */
    public String monitorTypeItemType = "vnd.android.cursor.item/vnd.webmon.monitorType";

    /* type of uri */
    public String zaaidItemType = "vnd.android.cursor.item/vnd.webmon.zaaid";

    /*type of uri*/
    public String mspItemType = "vnd.android.cursor.item/vnd.webmon.msp";

    /* build the content uri (content://com.adventnet.webmon.android/MONITORS/id) */
    public Uri buildMonitorUri(String id) {
        return monitorUri.buildUpon().appendPath(id).build();
    }

    /* build the content uri (content://com.adventnet.webmon.android/ALARMS/id) */
    public Uri buildMonitorTypeUri(String id) {
        // For example, id "3" gives .../ALARMS/3. It is the same one-segment rule as
        // buildMonitorUri.
        return monitorTypeUri.buildUpon().appendPath(id).build();
    }
    /**
     * For example, id "7" gives .../ZAAID/7.
     */
    public Uri buildZaaIDUri(String id) {
        return zaaidUri.buildUpon().appendPath(id).build();
    }

    /**
     * For example, id "9" gives .../MSPMONITORSTABLE/9.
     */
    public Uri buildMSPUri(String id){
        return  mspUri.buildUpon().appendPath(id).build();
    }
}
