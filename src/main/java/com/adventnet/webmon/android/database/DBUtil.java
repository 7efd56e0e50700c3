/*
 * Builds content-provider queries over three URIs taken from DBProps (monitorUri, monitorTypeUri
 * and mspUri), which the screens use to list, search, count and change monitor rows. Most list
 * methods turn a label or flags into a where clause and selection arguments, then hand them to
 * getMonitorCursorLoader, so the returned CursorLoader runs the query in the background. The count
 * and cursor methods instead query on the calling thread through the ContentResolver and return a
 * number or a raw Cursor. The two from-cursor methods copy the current row of such a cursor into a
 * Monitor. The enum's fields read AppDelegate.instance when INSTANCE is first touched, so the
 * application object must exist before any call.
 */
package com.adventnet.webmon.android.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import androidx.loader.content.CursorLoader;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.model.Monitor;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.ZPreferenceUtil;

import org.json.JSONException;

/**
 * EnumSingleton class for implementing all DB related operations
 */

public enum DBUtil {
    /**
     * The single enum constant; the JVM creates it on the first access of DBUtil, and that runs
     * the field initializers below, including the content resolver lookup.
     */
    INSTANCE;

    /* Helper classes */
    ContentResolver resolver = AppDelegate.instance.getContentResolver();
    /**
     * Source of every column name and URI used here; some methods shadow it with a local of the
     * same value.
     */
    private DBProps dbProps = DBProps.INSTANCE;
    /**
     * Context handed to each CursorLoader; the count and raw-cursor methods call
     * getContentResolver on it rather than using the resolver field.
     */
    private AppDelegate delegate = AppDelegate.instance;
    Constants cts = Constants.INSTANCE;

    /**
     * Turns a list label into a loader on monitorUri; fixed labels filter on one status value with
     * no sort order, for example "Critical Monitors" gives "<status> = ?" bound to "3". The group
     * argument must not be null, because equals is called on it.
     */
    public CursorLoader getMonitorCursor(String group) {
        CursorLoader cursor;
        String status_order;
        if (group.equals("Down Monitors")) {
            String down_mon_where = dbProps.status + " = ?";
            String[] down_mon_select = {"0"};
            cursor = getMonitorCursorLoader(dbProps.monitorUri, null, down_mon_where, down_mon_select, null);
        } else if (group.equals("Critical Monitors")) {
            String critical_mon_where = dbProps.status + " = ?";
            String[] critical_mon_select = {"3"};
            cursor = getMonitorCursorLoader(dbProps.monitorUri, null, critical_mon_where, critical_mon_select, null);
        } else if (group.equals("Up Monitors")) {
            String up_mon_where = dbProps.status + " = ?";
            String[] up_mon_select = {"1"};
            cursor = getMonitorCursorLoader(dbProps.monitorUri, null, up_mon_where, up_mon_select, null);
        } else if (group.equals("Under Maintenance")) {
            String shedule_mon_where = dbProps.status + " = ?";
            String[] shedule_mon_select = {"7"};
            cursor = getMonitorCursorLoader(dbProps.monitorUri, null, shedule_mon_where, shedule_mon_select, null);
        } else if (group.equals("All Monitors") || group.equals("All Groups")) {
            // Group name first keeps rows of one group together, then status orders them inside
            // it; COLLATE NOCASE makes both comparisons ignore letter case.
            String all_order = DBProps.INSTANCE.groupName + " COLLATE NOCASE ASC, " + DBProps.INSTANCE.status + " COLLATE NOCASE ASC";
            cursor = getMonitorCursorLoader(dbProps.monitorUri, null, null, null, all_order);
        } else if (group.equals("Trouble Monitors")) {
            String trouble_mon_where = dbProps.status + " = ?";
            String[] trouble_mon_select = {"2"};
            cursor = getMonitorCursorLoader(dbProps.monitorUri, null, trouble_mon_where, trouble_mon_select, null);
        } else if (group.length() > 0) {
            status_order = DBProps.INSTANCE.status + " COLLATE NOCASE ASC";
            String group_where = dbProps.groupName + " = ?";
            String[] group_select = {group};
            cursor = getMonitorCursorLoader(dbProps.monitorUri, null, group_where, group_select, status_order);
        } else {
            status_order = DBProps.INSTANCE.status + " COLLATE NOCASE ASC";
            String group_where = dbProps.groupName + " = ?";
            String[] group_select = {group};
            cursor = getMonitorCursorLoader(dbProps.monitorUri, null, group_where, group_select, status_order);
        }

        return cursor;
    }

    /**
     * Substring match on the name column; the text is wrapped in percent signs, and % or _ typed
     * by the user keep their LIKE wildcard meaning because they are not escaped.
     */
    public CursorLoader getSearchMonitorCursor(String data) {
        String search_where = DBProps.INSTANCE.name + " LIKE ?";
        String[] search_select = {"%" + data + "%"};
        return getMonitorCursorLoader(dbProps.monitorUri, null, search_where, search_select, null);
    }

    /**
     * The first argument is matched against the name and searchType against the monitor type, and
     * a row passes if either matches. Example: ("web", "Down Monitors", "web") yields ( name LIKE
     * '%web%' OR type LIKE '%web%' ) AND status in ("0"); a status label not listed below adds no
     * status filter.
     */
    public CursorLoader getSearchMonitorCursorWithGroup(String group, String status, String searchType) {

        // The parentheses are needed because AND binds tighter than OR, so without them the status
        // filter would only apply to the monitor type match.
        String searchWhere = "( " + DBProps.INSTANCE.name + " LIKE ?  OR " + DBProps.INSTANCE.monitorType + " LIKE ? )";
        String[] searchSelect = {"%" + group + "%", "%" + searchType + "%"};

        if (status.equals("Down Monitors")) {
            // The status value is written into the SQL as a literal rather than bound, so the two
            // selection arguments still line up with the two placeholders.
            searchWhere = searchWhere + " AND " + DBProps.INSTANCE.status + " in (\"0\") ";
        } else if (status.equals("Trouble Monitors")) {
            searchWhere = searchWhere + " AND " + DBProps.INSTANCE.status + " in (\"2\") ";
        } else if (status.equals("Critical Monitors")) {
            searchWhere = searchWhere + " AND " + DBProps.INSTANCE.status + " in (\"3\") ";
        } else if (status.equals("Up Monitors")) {
            searchWhere = searchWhere + " AND " + DBProps.INSTANCE.status + " in (\"1\") ";
        } else if (status.equals("Under Maintenance")) {
            searchWhere = searchWhere + " AND " + DBProps.INSTANCE.status + " in (\"7\") ";
        }
        return getMonitorCursorLoader(dbProps.monitorUri, null, searchWhere, searchSelect, null);
    }

    /**
     * Builds the status filter with a leading " AND " so it can be appended straight after the
     * group condition; a label not listed leaves it empty and the result is unfiltered by status.
     */
    public CursorLoader getMonitorCursorWithGroup(String status, String group) {
        String statusClause = "";
        String where;
        String condition;

        if (status.equals("Down Monitors")) {
            statusClause = " AND " + DBProps.INSTANCE.status + " in (\"0\") ";
        } else if (status.equals("Trouble Monitors")) {
            statusClause = " AND " + DBProps.INSTANCE.status + " in (\"2\") ";
        } else if (status.equals("Critical Monitors")) {
            statusClause = " AND " + DBProps.INSTANCE.status + " in (\"3\") ";
        } else if (status.equals("Up Monitors")) {
            statusClause = " AND " + DBProps.INSTANCE.status + " in (\"1\") ";
        } else if (status.equals("Under Maintenance")) {
            statusClause = " AND " + DBProps.INSTANCE.status + " in (\"7\") ";
        }

        // For a named group, the group is bound to the one placeholder and the status filter
        // follows it.
        if (!group.equals("All Groups")) {
            where = dbProps.groupName + " = ?" + statusClause;
            condition = group;
            String[] selection = {condition};
            return getMonitorCursorLoader(dbProps.monitorUri, null, where, selection, null);
        } else {
            // Drop the leading " AND " when there is no group condition
            if (!statusClause.equals("")) {
                // " AND " is five characters, so substring(5) strips it; " AND status in ("0") "
                // becomes "status in ("0") ", which then stands alone as the where clause with no
                // arguments.
                statusClause = statusClause.substring(5, statusClause.length());
            }
            return getMonitorCursorLoader(dbProps.monitorUri, null, statusClause, null, null);
        }
    }

    /**
     * Boolean-flag search over monitorTypeUri; the flags are unboxed, so a null flag throws
     * NullPointerException. The clause is built as optional user prefix, then name LIKE ?, then
     * status set, then optional acknowledgement filter.
     */
    public CursorLoader getSearchAlarmsCursor(String data, Boolean statusDown, Boolean statusTrouble, Boolean statusCritical, Boolean stateAck, Boolean stateUnack) {
        StringBuilder queryBuilder = new StringBuilder();
        // For an MSP user with a stored id, the id is concatenated into the clause rather than
        // bound, which keeps the name LIKE ? as the only placeholder for the one-element argument
        // array.
        if (ZPreferenceUtil.INSTANCE.isMSPUser(AppDelegate.instance)
                && ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.instance) != null)
            queryBuilder.append(DBProps.INSTANCE.username + " = " + ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.instance) + " AND ");

        queryBuilder.append(DBProps.INSTANCE.name + " LIKE ? AND ");

        // Maps the three status flags to a set: none or all three give 0,2,3; down+critical gives
        // 0,3; down+trouble gives 0,2; down alone gives 0; critical alone gives 3; trouble alone
        // gives 2; trouble+critical gives 2,3. All eight flag combinations land in one branch.
        if ((!statusDown && !statusTrouble && !statusCritical) || (statusDown && statusTrouble && statusCritical))
            queryBuilder.append(DBProps.INSTANCE.status + " in (\"0\",\"2\",\"3\") ");
        else if (statusDown) {
            if (statusCritical && !statusTrouble) {
                queryBuilder.append(DBProps.INSTANCE.status + " in (\"0\",\"3\") ");
            } else if (statusTrouble)
                queryBuilder.append(DBProps.INSTANCE.status + " in (\"0\",\"2\") ");
            else queryBuilder.append(DBProps.INSTANCE.status + " in (\"0\") ");
        } else if (statusCritical && !statusTrouble)
            queryBuilder.append(DBProps.INSTANCE.status + " in (\"3\") ");
        else if (!statusCritical)
            queryBuilder.append(DBProps.INSTANCE.status + " in (\"2\") ");
        else queryBuilder.append(DBProps.INSTANCE.status + " in (\"2\", \"3\") ");

        // Only unacknowledged wanted means an empty technician_id, only acknowledged means a
        // non-empty one; both or neither add no condition.
        if (!stateAck && stateUnack)
            queryBuilder.append(" AND " + DBProps.INSTANCE.technician_id + " == \"\"");
        else if (stateAck && !stateUnack)
            queryBuilder.append(" AND " + DBProps.INSTANCE.technician_id + " != \"\"");

        // A null search is replaced with an empty one, so the pattern becomes "%%", which matches
        // any non-null name.
        if (data != null) {
            String[] search_select = {"%" + data + "%"};

            return getMonitorCursorLoader(dbProps.monitorTypeUri, null, queryBuilder.toString(), search_select, null);
        } else {
            String[] search_select = {"%" + "" + "%"};
            return getMonitorCursorLoader(dbProps.monitorTypeUri, null, queryBuilder.toString(), search_select, null);
        }
    }

    /**
     * String-keyed search over monitorTypeUri: status is "", "down" or "trouble" and ack is "",
     * "ack" or "unack", compared case-sensitively. Each of those nine pairs has its own branch;
     * any other pair, such as "critical", falls through and returns null, so callers must handle
     * null.
     */
    public CursorLoader getSearchAlarmsCursor(String data, String status, String ack) {

        // An empty status means the set 0,2,3; "==" is SQLite's alternative spelling of equality,
        // and status is compared with quoted string values.
        if (status.equals("") && ack.equals("")) {
            String search_where = DBProps.INSTANCE.name + " LIKE ? AND " + DBProps.INSTANCE.status + " in (\"0\",\"2\",\"3\") ";
            // As in the flag version, a null search becomes "%%" and matches any non-null name.
            if (data != null) {
                String[] search_select = {"%" + data + "%"};

                return getMonitorCursorLoader(dbProps.monitorTypeUri, null, search_where, search_select, null);
            } else {
                String[] search_select = {"%" + "" + "%"};
                return getMonitorCursorLoader(dbProps.monitorTypeUri, null, search_where, search_select, null);
            }
        } else if (status.equals("down") && ack.equals("")) {
            String search_where = DBProps.INSTANCE.name + " LIKE ? AND " + DBProps.INSTANCE.status + " ==\"0\" ";
            if (data != null) {
                String[] search_select = {"%" + data + "%"};

                return getMonitorCursorLoader(dbProps.monitorTypeUri, null, search_where, search_select, null);
            } else {
                String[] search_select = {"%" + "" + "%"};
                return getMonitorCursorLoader(dbProps.monitorTypeUri, null, search_where, search_select, null);
            }
        } else if (status.equals("trouble") && ack.equals("")) {
            String search_where = DBProps.INSTANCE.name + " LIKE ? AND " + DBProps.INSTANCE.status + " ==\"2\" ";
            if (data != null) {
                String[] search_select = {"%" + data + "%"};

                return getMonitorCursorLoader(dbProps.monitorTypeUri, null, search_where, search_select, null);
            } else {
                String[] search_select = {"%" + "" + "%"};
                return getMonitorCursorLoader(dbProps.monitorTypeUri, null, search_where, search_select, null);
            }
        } else if (status.equals("down") && ack.equals("ack")) {
            // Acknowledged here means technician_id is not empty; the unack branches test for an
            // empty technician_id instead.
            String search_where = DBProps.INSTANCE.name + " LIKE ? AND " + DBProps.INSTANCE.status + " ==\"0\" AND " + DBProps.INSTANCE.technician_id + " != \"\"";
            if (data != null) {
                String[] search_select = {"%" + data + "%"};

                return getMonitorCursorLoader(dbProps.monitorTypeUri, null, search_where, search_select, null);
            } else {
                String[] search_select = {"%" + "" + "%"};
                return getMonitorCursorLoader(dbProps.monitorTypeUri, null, search_where, search_select, null);
            }
        } else if (status.equals("down") && ack.equals("unack")) {
            String search_where = DBProps.INSTANCE.name + " LIKE ? AND " + DBProps.INSTANCE.status + " ==\"0\" AND " + DBProps.INSTANCE.technician_id + " == \"\"";
            if (data != null) {
                String[] search_select = {"%" + data + "%"};

                return getMonitorCursorLoader(dbProps.monitorTypeUri, null, search_where, search_select, null);
            } else {
                String[] search_select = {"%" + "" + "%"};
                return getMonitorCursorLoader(dbProps.monitorTypeUri, null, search_where, search_select, null);
            }
        } else if (status.equals("trouble") && ack.equals("ack")) {
            String search_where = DBProps.INSTANCE.name + " LIKE ? AND " + DBProps.INSTANCE.status + " ==\"2\" AND " + DBProps.INSTANCE.technician_id + " != \"\"";
            if (data != null) {
                String[] search_select = {"%" + data + "%"};

                return getMonitorCursorLoader(dbProps.monitorTypeUri, null, search_where, search_select, null);
            } else {
                String[] search_select = {"%" + "" + "%"};
                return getMonitorCursorLoader(dbProps.monitorTypeUri, null, search_where, search_select, null);
            }
        } else if (status.equals("trouble") && ack.equals("unack")) {
            String search_where = DBProps.INSTANCE.name + " LIKE ? AND " + DBProps.INSTANCE.status + " ==\"2\" AND " + DBProps.INSTANCE.technician_id + " == \"\"";
            if (data != null) {
                String[] search_select = {"%" + data + "%"};

                return getMonitorCursorLoader(dbProps.monitorTypeUri, null, search_where, search_select, null);
            } else {
                String[] search_select = {"%" + "" + "%"};
                return getMonitorCursorLoader(dbProps.monitorTypeUri, null, search_where, search_select, null);
            }
        } else if (status.equals("") && ack.equals("ack")) {
            String search_where = DBProps.INSTANCE.name + " LIKE ? AND " + DBProps.INSTANCE.status + " in (\"0\",\"2\",\"3\") AND " + DBProps.INSTANCE.technician_id + " != \"\"";
            if (data != null) {
                String[] search_select = {"%" + data + "%"};

                return getMonitorCursorLoader(dbProps.monitorTypeUri, null, search_where, search_select, null);
            } else {
                String[] search_select = {"%" + "" + "%"};
                return getMonitorCursorLoader(dbProps.monitorTypeUri, null, search_where, search_select, null);
            }
        } else if (status.equals("") && ack.equals("unack")) {
            String search_where = DBProps.INSTANCE.name + " LIKE ? AND " + DBProps.INSTANCE.status + " in (\"0\",\"2\",\"3\") AND " + DBProps.INSTANCE.technician_id + " == \"\"";
            if (data != null) {
                String[] search_select = {"%" + data + "%"};

                return getMonitorCursorLoader(dbProps.monitorTypeUri, null, search_where, search_select, null);
            } else {
                String[] search_select = {"%" + "" + "%"};
                return getMonitorCursorLoader(dbProps.monitorTypeUri, null, search_where, search_select, null);
            }
        }

        return null;
    }



    /**
     * Loader for the rows of one monitor id in monitorUri, bound as an argument.
     */
    public CursorLoader getNotifyMonitorCursor(String monId) {
        String down_mon_where = DBProps.INSTANCE.mon_id + " = ?";
        String[] down_mon_select = {monId};
        return getMonitorCursorLoader(dbProps.monitorUri, null, down_mon_where, down_mon_select, null);
    }

    /**
     * Same id lookup as the method above, but on mspUri.
     */
    public CursorLoader getNotifyMSPMonitorCursor(String monId) {
        String MON_ID = DBProps.INSTANCE.mon_id + " = ?";
        String[] down_mon_select = {monId};
        return getMonitorCursorLoader(dbProps.mspUri, null, MON_ID, down_mon_select, null);
    }

    /**
     * Removes the id's rows from both monitorUri and monitorTypeUri, then notifies both URIs so
     * observers registered on either one learn of the change.
     */
    public void deleteMonitor(String monId) {
        String monIDWhere = DBProps.INSTANCE.mon_id + " = ?";
        String[] monIDSelect = {monId};
        resolver.delete(dbProps.monitorUri, monIDWhere, monIDSelect);
        resolver.delete(dbProps.monitorTypeUri, monIDWhere, monIDSelect);
        // A null observer means no registered observer is excluded from the notification.
        resolver.notifyChange(dbProps.monitorUri, null);
        resolver.notifyChange(dbProps.monitorTypeUri, null);
    }

    /**
     * Sets the status column only in monitorUri; matching rows in monitorTypeUri keep their old
     * status unless updateAlarms is also called.
     */
    public void updateMonitor(String monId, String status) {
        String monIDWhere = DBProps.INSTANCE.mon_id + " = ?";
        String[] monIDSelect = {monId};
        ContentValues updateWithMonID = new ContentValues();
        updateWithMonID.put(DBProps.INSTANCE.status, status);
        resolver.update(dbProps.monitorUri, updateWithMonID, monIDWhere, monIDSelect);
        resolver.notifyChange(dbProps.monitorUri, null);
    }

    /**
     * Counterpart of updateMonitor for monitorTypeUri, notifying only that URI.
     */
    public void updateAlarms(String monId, String status) {
        String monIDWhere = DBProps.INSTANCE.mon_id + " = ?";
        String[] monIDSelect = {monId};
        ContentValues updateWithMonID = new ContentValues();
        updateWithMonID.put(DBProps.INSTANCE.status, status);
        resolver.update(dbProps.monitorTypeUri, updateWithMonID, monIDWhere, monIDSelect);
        resolver.notifyChange(dbProps.monitorTypeUri, null);
    }

    /**
     * Every CursorLoader returned by this class is built here, with the application as context; a
     * null projection asks for all columns and a null sort order leaves ordering to the provider.
     */
    public CursorLoader getMonitorCursorLoader(Uri uri, String[] projection, String where,
                                               String[] selection, String sortOrder) {
        return new CursorLoader(delegate, uri, projection, where, selection, sortOrder);

    }

    /**
     * Reads seven columns of the cursor's current row, so the cursor must already be positioned on
     * a row; getColumnIndexOrThrow throws IllegalArgumentException if any of those columns is
     * missing.
     */
    public Monitor getMSPMonitorFromCursor(Cursor cursor) throws JSONException {
        DBProps dbProps = DBProps.INSTANCE;
        Monitor monitor = new Monitor();


        monitor.setName(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.name)));
        monitor.setStatus(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.status)));
        monitor.setLast_polled_time(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.last_polled_time)));
        monitor.setMtype(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.mtype)));
        monitor.setMonitorType(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.monitorType)));
        monitor.setMonID(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.mon_id)));
        monitor.setHas_agent(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.hasAgent)));
        return monitor;
    }

    /**
     * Copies the full column set of the current row into a Monitor; every column read with
     * getColumnIndexOrThrow must exist in the cursor or the call throws.
     */
    public Monitor getMonitorFromCursor(Cursor cursor, String title) throws JSONException {
        DBProps dbProps = DBProps.INSTANCE;
        Monitor monitor = new Monitor();

        monitor.setName(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.name)));
        monitor.setTotalDown(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.serverDownTime)));
        monitor.setDownReason(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.down_reason)));
        monitor.setHeaderID(cursor.getLong(cursor.getColumnIndexOrThrow(dbProps.headerID)));
        monitor.setGroupID(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.groupId)));
        monitor.setStatus(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.status)));
        monitor.setDomainName(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.domainName)));
        monitor.setResponseTime(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.time)));
        monitor.setLast_polled_time(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.last_polled_time)));
        monitor.setMtype(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.mtype)));
        monitor.setMonitorType(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.monitorType)));
        monitor.setServerType(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.servertype)));
        monitor.setMonID(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.mon_id)));
        monitor.setExpiryDate(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.expiryDate)));
        monitor.setDaysToExpire(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.daysToExpire)));
        monitor.setIssuedTo(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.issuedTo)));
        monitor.setIssuedBy(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.issuedBy)));
        monitor.setIssuedDate(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.issuedDate)));
        monitor.setGroupName(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.groupName)));
        monitor.setTechnician_id(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.technician_id)));
        monitor.setOutage_id(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.outage_id)));
        monitor.setUserName(cursor.getString(cursor.getColumnIndexOrThrow(DBProps.INSTANCE.username)));
        // The has-agent column is skipped when the title equals the dash_alarms string resource,
        // so cursors shown under that title need not contain it.
        if (!title.equals(AppDelegate.instance.getString(R.string.dash_alarms)))
            monitor.setHas_agent(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.hasAgent)));

        // The down reason is copied into sslDown only for rows whose mtype equals Constants'
        // ssl_cert value; the name check compares the column found for down_reason with the
        // expected name.
        if (cursor.getColumnName(cursor.getColumnIndexOrThrow(dbProps.down_reason)).equals(dbProps.down_reason) && Constants.INSTANCE.ssl_cert.equals(cursor.getString(cursor.getColumnIndex(DBProps.INSTANCE.mtype))))
            monitor.setSslDown(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.down_reason)));

        // The earlier OrThrow read of down_reason already proved the column exists, so
        // getColumnIndex here cannot return -1.
        if (cursor.getColumnName(cursor.getColumnIndex(dbProps.down_reason)).equals(dbProps.down_reason))
            monitor.setServerDownReason(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.down_reason)));

        // Reads the same column already stored by setTotalDown, so both fields hold the same
        // value.
        monitor.setServerDownTime(cursor.getString(cursor.getColumnIndexOrThrow(dbProps.serverDownTime)));

        return monitor;
    }

    /**
     * Counts acknowledged rows in monitorTypeUri on the calling thread, using the same MSP prefix
     * and status-flag table as the flag-based search, plus a non-empty technician_id. It returns 0
     * when the result has no row.
     */
    public int getAckCount(Boolean statusDown, Boolean statusTrouble, Boolean statusCritical) {
        int ackCount = 0;
        StringBuilder queryBuilder = new StringBuilder();
        if (ZPreferenceUtil.INSTANCE.isMSPUser(AppDelegate.instance)
                && ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.instance) != null)
            queryBuilder.append(DBProps.INSTANCE.username).append(" = ").
                    append(ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.instance)).append(" AND ");

        if ((!statusDown && !statusTrouble && !statusCritical) || (statusDown && statusTrouble && statusCritical))
            queryBuilder.append(DBProps.INSTANCE.status).append(" in (\"0\",\"2\",\"3\") ");
        else if (statusDown) {
            if (statusCritical && !statusTrouble) {
                queryBuilder.append(DBProps.INSTANCE.status).append(" in (\"0\",\"3\") ");
            } else if (statusTrouble)
                queryBuilder.append(DBProps.INSTANCE.status).append(" in (\"0\",\"2\") ");
            else queryBuilder.append(DBProps.INSTANCE.status).append(" in (\"0\") ");
        } else if (statusCritical && !statusTrouble)
            queryBuilder.append(DBProps.INSTANCE.status).append(" in (\"3\") ");
        else if (!statusCritical)
            queryBuilder.append(DBProps.INSTANCE.status).append(" in (\"2\") ");
        else queryBuilder.append(DBProps.INSTANCE.status).append(" in (\"2\", \"3\") ");

        queryBuilder.append(" AND ").append(DBProps.INSTANCE.technician_id).append(" != \"\"");

        // The count is aliased as 'count' so it can be read by column name; the arguments are null
        // because the clause contains no placeholder.
        Cursor cursor = delegate.getContentResolver().query(dbProps.monitorTypeUri, new String[]{"count(*) as 'count'"}, queryBuilder.toString(), null, null);
        if (cursor.moveToFirst()) {
            ackCount = cursor.getInt(cursor.getColumnIndex("count"));
        }
        cursor.close();
        return ackCount;
    }

    /**
     * Mirror of the acknowledged count that requires an empty technician_id; the local named
     * ackCount holds the unacknowledged total.
     */
    public int getUnAckCount(Boolean statusDown, Boolean statusTrouble, Boolean statusCritical) {
        int ackCount = 0;
        StringBuilder queryBuilder = new StringBuilder();
        if (ZPreferenceUtil.INSTANCE.isMSPUser(AppDelegate.instance)
                && ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.instance) != null)
            queryBuilder.append(DBProps.INSTANCE.username).append(" = ").
                    append(ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.instance)).append(" AND ");

        if ((!statusDown && !statusTrouble && !statusCritical) || (statusDown && statusTrouble && statusCritical))
            queryBuilder.append(DBProps.INSTANCE.status).append(" in (\"0\",\"2\",\"3\") ");
        else if (statusDown) {
            if (statusCritical && !statusTrouble) {
                queryBuilder.append(DBProps.INSTANCE.status).append(" in (\"0\",\"3\") ");
            } else if (statusTrouble)
                queryBuilder.append(DBProps.INSTANCE.status).append(" in (\"0\",\"2\") ");
            else queryBuilder.append(DBProps.INSTANCE.status).append(" in (\"0\") ");
        } else if (statusCritical && !statusTrouble)
            queryBuilder.append(DBProps.INSTANCE.status).append(" in (\"3\") ");
        else if (!statusCritical)
            queryBuilder.append(DBProps.INSTANCE.status).append(" in (\"2\") ");
        else queryBuilder.append(DBProps.INSTANCE.status).append(" in (\"2\", \"3\") ");

        queryBuilder.append(" AND ").append(DBProps.INSTANCE.technician_id).append(" == \"\"");

        Cursor cursor = delegate.getContentResolver().query(dbProps.monitorTypeUri, new String[]{"count(*) as 'count'"}, queryBuilder.toString(), null, null);
        if (cursor.moveToFirst()) {
            ackCount = cursor.getInt(cursor.getColumnIndex("count"));
        }
        cursor.close();
        return ackCount;
    }

    /**
     * Case-sensitive switch: "Down" counts status 0, "Trouble" counts status 2, and any other name
     * counts 0,2,3 together, each with a non-empty technician_id. A null name makes the switch
     * throw NullPointerException.
     */
    public int getAckCount(String name) {
        int ackCount = 0;

        switch (name) {
            case "Down": {
                String whereClause = DBProps.INSTANCE.status + " == \"0\" AND " + DBProps.INSTANCE.technician_id + " != \"\"";
                Cursor cursor = delegate.getContentResolver().query(dbProps.monitorTypeUri, new String[]{"count(*) as 'count'"}, whereClause, null, null);
                if (cursor.moveToFirst()) {
                    ackCount = cursor.getInt(cursor.getColumnIndex("count"));
                }
                cursor.close();
                return ackCount;
            }

            case "Trouble": {
                String whereClause = DBProps.INSTANCE.status + " == \"2\" AND " + DBProps.INSTANCE.technician_id + " != \"\"";
                Cursor cursor = delegate.getContentResolver().query(dbProps.monitorTypeUri, new String[]{"count(*) as 'count'"}, whereClause, null, null);
                if (cursor.moveToFirst()) {
                    ackCount = cursor.getInt(cursor.getColumnIndex("count"));
                }
                cursor.close();
                return ackCount;
            }
            default: {
                String whereClause = DBProps.INSTANCE.status + " in (\"0\",\"2\", \"3\") AND " + DBProps.INSTANCE.technician_id + " != \"\"";
                Cursor cursor = delegate.getContentResolver().query(dbProps.monitorTypeUri, new String[]{"count(*) as 'count'"}, whereClause, null, null);
                if (cursor.moveToFirst()) {
                    ackCount = cursor.getInt(cursor.getColumnIndex("count"));
                }
                cursor.close();
                return ackCount;
            }
        }
    }

    /**
     * Same three cases as the acknowledged count by name, with an if chain and an empty
     * technician_id instead.
     */
    public int getUnackCount(String name) {
        int ackCount = 0;

        if (name.equals("Down")) {
            String whereClause = DBProps.INSTANCE.status + " == \"0\" AND " + DBProps.INSTANCE.technician_id + " == \"\"";
            Cursor cursor = delegate.getContentResolver().query(dbProps.monitorTypeUri, new String[]{"count(*) as 'count'"}, whereClause, null, null);
            if (cursor.moveToFirst()) {
                ackCount = cursor.getInt(cursor.getColumnIndex("count"));
            }
            cursor.close();
            return ackCount;
        } else if (name.equals("Trouble")) {
            String whereClause = DBProps.INSTANCE.status + " == \"2\" AND " + DBProps.INSTANCE.technician_id + " == \"\"";
            Cursor cursor = delegate.getContentResolver().query(dbProps.monitorTypeUri, new String[]{"count(*) as 'count'"}, whereClause, null, null);
            if (cursor.moveToFirst()) {
                ackCount = cursor.getInt(cursor.getColumnIndex("count"));
            }
            cursor.close();
            return ackCount;
        } else {
            String whereClause = DBProps.INSTANCE.status + " in (\"0\",\"2\", \"3\") AND " + DBProps.INSTANCE.technician_id + " == \"\"";
            Cursor cursor = delegate.getContentResolver().query(dbProps.monitorTypeUri, new String[]{"count(*) as 'count'"}, whereClause, null, null);
            if (cursor.moveToFirst()) {
                ackCount = cursor.getInt(cursor.getColumnIndex("count"));
            }
            cursor.close();
            return ackCount;
        }
    }

    /**
     * Counts monitors in monitorUri with one mtype and one status; distinct(MON_ID) counts an id
     * once even if several rows share it. The label is matched ignoring case, for example "down"
     * binds "0", while monitorType is placed in the clause as a double-quoted literal.
     */
    public int getStatusCount(String statusType, String monitorType) {
        int status = 0;
        String monIDWhere = DBProps.INSTANCE.mtype + " = \"" + monitorType + "\" AND "
                + DBProps.INSTANCE.status + " = ?";
        String[] monIDSelect = new String[1];

        if (statusType.equalsIgnoreCase("Down")) {
            monIDSelect = new String[]{"0"};
        } else if (statusType.equalsIgnoreCase("Trouble")) {
            monIDSelect = new String[]{"2"};
        } else if (statusType.equalsIgnoreCase("Up")) {
            monIDSelect = new String[]{"1"};
        } else if (statusType.equalsIgnoreCase("Maintenance")) {
            monIDSelect = new String[]{"7"};
        }

        Cursor cursor = delegate.getContentResolver().query(dbProps.monitorUri,
                new String[]{"count(distinct(MON_ID)) as 'count'"}, monIDWhere, monIDSelect, null);
        if (cursor.moveToFirst()) {
            status = cursor.getInt(cursor.getColumnIndex("count"));
        }
        cursor.close();
        return status;
    }

    /**
     * Like the status count but over all types, on mspUri when isMSP is true and monitorUri
     * otherwise, and it also accepts "Critical" for status 3. For example ("Up", false) binds "1"
     * on monitorUri.
     */
    public int getWidgetCount(String count, boolean isMSP) {
        int status = 0;
        try {
            Uri uri = isMSP ? dbProps.mspUri : dbProps.monitorUri;
            String monIDWhere = DBProps.INSTANCE.status + " = ?";

            String[] monIDSelect = new String[1];

            if (count.equalsIgnoreCase("Down")) {
                monIDSelect = new String[]{"0"};
            } else if (count.equalsIgnoreCase("Trouble")) {
                monIDSelect = new String[]{"2"};
            } else if (count.equalsIgnoreCase("Up")) {
                monIDSelect = new String[]{"1"};
            } else if (count.equalsIgnoreCase("Maintenance")) {
                monIDSelect = new String[]{"7"};
            } else if (count.equalsIgnoreCase("Critical")) {
                monIDSelect = new String[]{"3"};
            }

            Cursor cursor = delegate.getContentResolver().query(uri,
                    new String[]{"count(distinct(MON_ID)) as 'count'"}, monIDWhere, monIDSelect, null);
            // The inner finally closes the cursor even when reading the count throws.
            try {
                if (cursor.moveToFirst()) {
                    status = cursor.getInt(cursor.getColumnIndex("count"));
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception e) {
            // Any failure while counting yields 0
        }
        return status;
    }

    /**
     * Returns all columns of monitorTypeUri with the highest outage_id first; LIMIT 5 is appended
     * to the sort-order text, so at most five rows come back. The caller owns the returned Cursor
     * and must close it.
     */
    public Cursor getTopAlarms() {
        return delegate.getContentResolver().query(dbProps.monitorTypeUri, null, null, null, DBProps.INSTANCE.outage_id + " DESC LIMIT 5");
    }

    /**
     * Synchronous lookup of one monitor id in monitorUri; the caller must close the returned
     * Cursor.
     */
    public Cursor getCursorFromMonitorID(String monitorID) {
        String where = DBProps.INSTANCE.mon_id + " = ?";
        String[] selection = {monitorID};
        return delegate.getContentResolver().query(dbProps.monitorUri, null, where, selection, null);

    }

    /**
     * Same synchronous id lookup on mspUri, with the same closing duty for the caller.
     */
    public Cursor getCursorFromMSPMonitorID(String monitorID) {
        String where = DBProps.INSTANCE.mon_id + " = ?";
        String[] selection = {monitorID};
        return delegate.getContentResolver().query(dbProps.mspUri, null, where, selection, null);

    }
}
