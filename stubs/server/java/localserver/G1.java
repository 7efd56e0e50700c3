// Local stand-in for the app's REST server (not available): the oldest client's "/api/json/..."
// paths (PostUrls.java literals and the url_* keys of urls.xml), answered from the same store in
// the array shapes ParserUtility/SLAParserUtility read.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class G1 {

    private G1() {
    }

    /**
     * Gives "" for a missing object, a missing key or a JSON null, a primitive's text (the number
     * 5 as "5"), and any object or array as its JSON text, so callers can compare and test
     * isEmpty() without null checks.
     */
    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** An outage time ("2025-12-15T09:16:00+0000") in ms; 0 when it is not one. */
    private static long time(String t) {
        // The pattern's Z takes an offset written like +0000; text in any other shape, including
        // "" from a missing field, makes parse throw and the method answers 0.
        try {
            return java.time.OffsetDateTime.parse(t, java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Where a downtime period starts, counted back from the data's latest outage (the seed's "now"):
     * the pages "1 Day", "1 Week", "1 Month", "3 Months", "6 Months" ask for 1, 2, 5, 90, 180; other
     * small codes (the refresh service's 3) are a month. No period: all.
     */
    private static long periodStart(JsonArray outages, String period) {
        long days;
        try {
            int p = Integer.parseInt(period);
            // Codes 1 and 2 map to 1 and 7 days, anything from 3 to 29 to 30, and 30 or more is
            // taken as a day count itself: "3" gives 30, "90" gives 90, "180" gives 180.
            days = p == 1 ? 1 : p == 2 ? 7 : p < 30 ? 30 : p;
        } catch (NumberFormatException e) {
            // Any text that is not a whole number, "" included, returns the smallest long, so
            // every outage passes the start_time >= from test, even one whose time parses as 0.
            return Long.MIN_VALUE;
        }
        // "now" is the latest start or end time among all outages, not the clock; with no
        // parseable times it stays 0 and the start falls below zero, so nothing is filtered out.
        long now = 0;
        for (JsonElement e : outages) {
            now = Math.max(now, Math.max(time(str(e.getAsJsonObject(), "start_time")), time(str(e.getAsJsonObject(), "end_time"))));
        }
        // Example: with the latest outage time T and period "2", the start is T minus 7 ×
        // 86,400,000 ms.
        return now - days * 86_400_000L;
    }

    /**
     * A query value wins; an absent or empty one falls back to the same name in the JSON body, so
     * form and JSON callers are served alike.
     */
    private static String param(Handlers.Request r, String name) {
        String v = r.query.get(name);
        if (v == null || v.isEmpty()) {
            v = str(r.json(), name);
        }
        return v == null ? "" : v;
    }

    /** A status code as the oldest API named it (HomePageAdapter, DetailsPage compare these words). */
    private static String g1Status(String code) {
        // Codes 2 and 3 both read as "Trouble"; any code not listed, such as "9", is passed on
        // unchanged, and a missing status gives "".
        switch (code) {
            case "0": return "Down";
            case "1": return "Up";
            case "2":
            case "3": return "Trouble";
            case "5": return "Suspended";
            case "7": return "Maintenance";
            case "10": return "Configuration Error";
            default: return code;
        }
    }

    private static JsonObject g1Monitor(JsonObject m) {
        // Renames the store's monitor fields to the old short keys; Gson's add stores a JSON null
        // for a field the monitor lacks, so every key except reason and the certificate keys is
        // always present.
        JsonObject o = new JsonObject();
        o.add("displayname", m.get("name"));
        // "name" carries the URL when the monitor has one and otherwise repeats the display name.
        o.add("name", m.get("url") != null ? m.get("url") : m.get("name"));
        o.addProperty("status", g1Status(str(m, "status")));
        o.add("mtype", m.get("monitor_type"));
        o.add("id", m.get("monitor_id"));
        o.add("rsptime", m.get("attribute_value"));
        // reason is written only when the monitor has a non-empty down reason.
        if (!str(m, "down_reason").isEmpty()) {
            o.add("reason", m.get("down_reason"));
        }
        if (m.has("certificate")) {
            // ParserUtility reads a certificate's fields under these short keys
            JsonObject c = m.getAsJsonObject("certificate");
            o.add("dn", c.get("domain"));
            o.add("ed", c.get("expiry_date"));
            o.add("exp", c.get("days_to_expire"));
            o.add("it", c.get("issued_to"));
            o.add("ib", c.get("issued_by"));
            o.add("idate", c.get("issued_date"));
        }
        return o;
    }

    /**
     * This order fixes the order of SLAReport's entries and the order in which periodicSla
     * searches the types.
     */
    private static final String[] SLA_TYPES = {"availabilityslareport", "responsetimeslareport", "compositeslareport"};

    /** A downtime as the oldest API wrote it: "6 hrs 30 mins" as "6 Hrs 30 Mins". */
    private static String g1Duration(String d) {
        // The replacements are case-sensitive; words already capitalised or written otherwise are
        // left as they are.
        return d.replace("hrs", "Hrs").replace("mins", "Mins").replace("secs", "Secs");
    }

    /** The SLA list SlaPagerAdapter reads: {"SLAReport": [{type: [targets]}]}, each target under its SLA. */
    static JsonObject slaReport(JsonObject store) {
        // Every type in SLA_TYPES gets its own object in the report, with an empty list when the
        // store has no SLA of that type, so SLAReport always has three entries.
        JsonObject sla = store.has("sla") ? store.getAsJsonObject("sla") : new JsonObject();
        JsonArray report = new JsonArray();
        for (String type : SLA_TYPES) {
            JsonArray list = new JsonArray();
            for (JsonElement e : LocalServer.arr(sla, type)) {
                JsonObject s = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("slaid", s.get("sla_id"));
                o.add("SLA_name", s.get("sla_name"));
                o.add("monitor_name", s.get("monitor_name"));
                o.add("monid", s.get("monitor_id"));
                o.add("bid", s.get("businessid"));
                o.add("target", s.get("targetname"));
                o.add("tgtColor", s.get("colour"));
                o.addProperty("Goal", str(s, "expected"));
                o.addProperty("Achieved", str(s, "achieved"));
                o.addProperty("Total_Downtime", str(s, "TotalDownTime"));
                // response-time targets: the share of polls within the target
                o.addProperty("mxPercent", s.get("achieved").getAsDouble() <= s.get("expected").getAsDouble() ? "100" : "0");
                o.add("mxColor", s.get("colour"));
                JsonArray stats = new JsonArray();
                // Each target carries one stats entry repeating its target name and the mxPercent
                // just set.
                JsonObject st = new JsonObject();
                st.add("name", s.get("targetname"));
                st.add("achvd", o.get("mxPercent"));
                stats.add(st);
                o.add("stats", stats);
                list.add(o);
            }
            JsonObject t = new JsonObject();
            t.add(type, list);
            report.add(t);
        }
        JsonObject out = new JsonObject();
        out.add("SLAReport", report);
        return out;
    }

    /**
     * {"report": ...}: one SLA's report on one monitor over a period (1 day, 1 week, 1 month, 3 or
     * 6 months, by index 1..5), as SLAParserUtility and SlaResultsPagerAdapter read it.
     */
    static JsonObject periodicReport(JsonObject store, String slaId, String monitorId, String period) {
        JsonObject o = new JsonObject();
        o.add("report", periodicSla(store, slaId, monitorId, period));
        return o;
    }

    private static JsonObject periodicSla(JsonObject store, String slaId, String monitorId, String period) {
        JsonObject sla = store.has("sla") ? store.getAsJsonObject("sla") : new JsonObject();
        int[] days = {1, 7, 30, 90, 180};
        int p;
        try {
            // The period is clamped to 1..5: "7" becomes 5 (180 days), "0" or "-2" become 1 (1
            // day), and non-numeric text also gives 1.
            p = Math.max(1, Math.min(5, Integer.parseInt(period)));
        } catch (NumberFormatException e) {
            p = 1;
        }
        // The dates run back from today's UTC date, unlike periodStart, which counts from the
        // data's latest outage.
        java.time.LocalDate end = java.time.LocalDate.now(java.time.ZoneOffset.UTC);
        for (String type : SLA_TYPES) {
            JsonObject first = null;
            JsonArray stats = new JsonArray();
            for (JsonElement e : LocalServer.arr(sla, type)) {
                JsonObject s = e.getAsJsonObject();
                // Only entries of this SLA on this monitor count; both ids are compared as text.
                if (!slaId.equals(str(s, "sla_id")) || !monitorId.equals(str(s, "monitor_id"))) {
                    continue;
                }
                // The first matching entry supplies the monitor, name, goal, achieved value,
                // downtime and colour of the whole report, while each match adds one target to
                // stats.
                if (first == null) {
                    first = s;
                }
                JsonObject st = new JsonObject();
                st.add("name", s.get("targetname"));
                st.add("color", s.get("colour"));
                st.addProperty("achvd", str(s, "achieved"));
                stats.add(st);
            }
            if (first == null) {
                continue;
            }
            JsonObject info = new JsonObject();
            info.add("mon", first.get("monitor_name"));
            info.add("name", first.get("sla_name"));
            // Example: period "3" gives a start date 90 days before today; both dates are written
            // as yyyy-MM-dd.
            info.addProperty("starttime", end.minusDays(days[p - 1]).toString());
            info.addProperty("endtime", end.toString());
            // Business id "0" reads as round the clock; any other id is shown as the id itself.
            info.addProperty("businesshourname", "0".equals(str(first, "businessid")) ? "24 x 7" : str(first, "businessid"));
            info.addProperty("achvd", str(first, "achieved"));
            info.addProperty("target", str(first, "expected"));
            info.addProperty("downduration", g1Duration(str(first, "TotalDownTime")));
            info.add("stats", stats);
            // the period as one bar, dated by its last day
            JsonObject row = new JsonObject();
            row.addProperty("recordTime", end.format(java.time.format.DateTimeFormatter.ofPattern("MMM d, yyyy", java.util.Locale.ENGLISH)));
            row.addProperty("achvd", str(first, "achieved"));
            row.add("color", first.get("colour"));
            row.addProperty("mxPercent", first.get("achieved").getAsDouble() <= first.get("expected").getAsDouble() ? "100" : "0");
            JsonArray bars = new JsonArray();
            JsonObject bar = new JsonObject();
            bar.addProperty("response", str(first, "achieved"));
            bar.add("rspColor", first.get("colour"));
            bars.add(bar);
            row.add("stats", bars);
            JsonArray details = new JsonArray();
            details.add(row);
            JsonObject report = new JsonObject();
            // Turns the type key into its short name: "availabilityslareport" gives
            // "availability", "responsetimeslareport" gives "response" and "compositeslareport"
            // gives "composite".
            report.addProperty("type", type.replace("timeslareport", "").replace("slareport", ""));
            report.add("slainfo", info);
            report.add("sladetails", details);
            // Returns with the first type that has a match, so later types are never searched for
            // this SLA and monitor.
            return report;
        }
        // No matching entry in any type gives an empty report object.
        return new JsonObject();
    }

    /**
     * A server monitor's snapshot as ServerPageAdapter reads it: cpu/mem/disk/ovAp percentages
     * (the monitor's top band), its assets, processes and services (the store's server lists).
     */
    private static JsonObject g1Server(JsonObject store, JsonObject mo) {
        String id = str(mo, "monitor_id");
        JsonObject o = new JsonObject();
        // ovAp starts from the status (up "1" gives "100", anything else "0") and is replaced
        // below by the monitor's Availability band when it has one.
        o.addProperty("ovAp", "1".equals(str(mo, "status")) ? "100" : "0");
        JsonObject data = store.has("monitor_data") ? store.getAsJsonObject("monitor_data") : new JsonObject();
        JsonObject bands = data.has("top_band_weburl") ? data.getAsJsonObject("top_band_weburl") : new JsonObject();
        if (bands.has(id)) {
            for (JsonElement e : bands.getAsJsonObject(id).getAsJsonArray("top_band")) {
                JsonObject b = e.getAsJsonObject();
                // Band names are matched exactly; a band such as {"name": "CPU", "value": "42"}
                // gives cpu "42%", and bands with other names are ignored.
                String key = "CPU".equals(str(b, "name")) ? "cpu" : "MEMORY".equals(str(b, "name")) ? "mem"
                        : "DISK".equals(str(b, "name")) ? "disk" : "Availability".equals(str(b, "name")) ? "ovAp" : null;
                if (key != null) {
                    o.addProperty(key, str(b, "value") + "%");
                }
            }
        }
        JsonArray assets = new JsonArray();
        // One asset row per server_assets entry; host name and architecture come from the monitor
        // itself, so they repeat on every row.
        for (JsonElement e : LocalServer.arr(mo, "server_assets")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject g = new JsonObject();
            g.add("HOSTNAME", mo.get("name"));
            g.add("IPADDRESS", a.get("ip_address"));
            g.add("OS", a.get("os"));
            g.add("OSARCH", mo.get("server_type"));
            g.add("TOTALRAM", a.get("total_ram"));
            g.add("CPUCORES", a.get("cpu_cores"));
            assets.add(g);
        }
        o.add("ServerAssets", assets);
        // The process and service lists come from the store's single "server" object, so every
        // server monitor reports the same ones.
        JsonObject server = store.has("server") ? store.getAsJsonObject("server") : new JsonObject();
        // ServicesAdapter's row keys; a service that isn't running is status 0 (offered a start)
        JsonArray processes = new JsonArray();
        for (JsonElement e : LocalServer.arr(server, "processes")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject g = new JsonObject();
            g.add("PROCESS_NAME", p.get("Name"));
            // Every process is reported as running.
            g.addProperty("STATUS", "1");
            g.add("PROCESS_CPU", p.get("CPUUsage"));
            g.add("PROCESS_MEMORY", p.get("MemoryUsage"));
            g.add("INSTANCE_COUNT", p.get("processInstances"));
            g.add("THREAD_COUNT", p.get("ThreadCount"));
            processes.add(g);
        }
        JsonArray services = new JsonArray();
        for (JsonElement e : LocalServer.arr(server, "services")) {
            JsonObject v = e.getAsJsonObject();
            JsonObject g = new JsonObject();
            g.add("DISPLAY_NAME", v.get("DISPLAYNAME"));
            g.add("SERVICEID", v.get("SERVICENAME"));
            // Only the exact state "Running" gives "1"; any other state, or none, gives "0".
            g.addProperty("STATUS", "Running".equals(str(v, "SERVICE_STATE")) ? "1" : "0");
            services.add(g);
        }
        o.add("ProcessDetails", processes);
        o.add("WindowsServices", services);
        // Network and disk lists are always sent empty.
        o.add("NetworkDetails", new JsonArray());
        o.add("DiskDetails", new JsonArray());
        return o;
    }

    /**
     * Answers one request from the store; cases that only reshape stored data reply here, and the
     * rest pass the request on through h.delegate under a handler name and an id.
     */
    static Handlers.Reply handle(Handlers h, Handlers.Request r) {
        JsonObject store = h.storeRef();
        String key = r.match.key;
        // A path key such as "/api/json/currentstatus" is cut to its last segment,
        // "currentstatus", while a url_* key is used whole, so each case pairs a path name with
        // its urls.xml key.
        String what = key.startsWith("/") ? key.substring(key.lastIndexOf('/') + 1) : key;
        JsonArray monitors = LocalServer.arr(store, "monitors");
        switch (what) {
            case "currentstatus":
            case "url_homepage": {
                // Each group's members follow the order of the ids in its own list; an id with no
                // monitor in the store is skipped, and an id listed twice adds the monitor twice.
                JsonArray groups = new JsonArray();
                JsonArray groupsSrc = LocalServer.arr(store, "monitor_groups");
                for (JsonElement g : groupsSrc) {
                    JsonObject go = new JsonObject();
                    go.add("groupname", g.getAsJsonObject().get("display_name"));
                    JsonArray members = new JsonArray();
                    for (JsonElement id : g.getAsJsonObject().getAsJsonArray("monitors")) {
                        for (JsonElement m : monitors) {
                            if (id.getAsString().equals(str(m.getAsJsonObject(), "monitor_id"))) {
                                members.add(g1Monitor(m.getAsJsonObject()));
                            }
                        }
                    }
                    go.add("group", members);
                    groups.add(go);
                }
                JsonArray all = new JsonArray();
                for (JsonElement m : monitors) {
                    all.add(g1Monitor(m.getAsJsonObject()));
                }
                // The reply is an array of two objects, the groups first and then every monitor,
                // grouped or not.
                JsonArray out = new JsonArray();
                JsonObject g = new JsonObject();
                g.add("groups", groups);
                JsonObject o = new JsonObject();
                o.add("monitors", all);
                out.add(g);
                out.add(o);
                return new Handlers.Reply(200, out.toString());
            }
            case "downtimeslist":
            case "url_outages": {
                JsonArray list = new JsonArray();
                JsonArray outages = LocalServer.arr(store, "outages");
                // The period parameter is used when present and otherwise showmonitors; both go
                // through periodStart, so a missing or non-numeric value lists every outage.
                long from = periodStart(outages, param(r, "period").isEmpty() ? param(r, "showmonitors") : param(r, "period"));
                for (JsonElement m : monitors) {
                    JsonObject mo = m.getAsJsonObject();
                    JsonArray downs = new JsonArray();
                    for (JsonElement e : outages) {
                        JsonObject o = e.getAsJsonObject();
                        // Outages are kept by start time only, so one that began before the period
                        // start is left out even if it ended inside it.
                        if (str(o, "monitor_id").equals(str(mo, "monitor_id")) && time(str(o, "start_time")) >= from) {
                            JsonObject d = new JsonObject();
                            d.add("duration", o.get("duration"));
                            d.add("downtime", o.get("start_time"));
                            d.add("reason", o.get("reason"));
                            downs.add(d);
                        }
                    }
                    // Every monitor gets an entry, with an empty downtimes list when nothing falls
                    // in the period.
                    JsonObject entry = new JsonObject();
                    entry.add("displayname", mo.get("name"));
                    entry.add("downtimes", downs);
                    list.add(entry);
                }
                JsonArray out = new JsonArray();
                JsonObject o = new JsonObject();
                o.add("monitors", list);
                out.add(o);
                return new Handlers.Reply(200, out.toString());
            }
            case "monitoraction":
            case "url_service_action": {
                // The action name is lowercased before it is passed on, so "Suspend" and "suspend"
                // reach the same handler; an empty action is sent as "monitoraction", and taskid
                // names the target before monid.
                String action = param(r, "action").toLowerCase();
                String id = param(r, "taskid");
                if (id.isEmpty()) {
                    id = param(r, "monid");
                }
                return h.delegate(action.isEmpty() ? "monitoraction" : action, r, id);
            }
            case "showsladetails":
            case "url_sla":
                return new Handlers.Reply(200, slaReport(store).toString());
            case "showperiodicsla":
            case "url_sla_details":
                return new Handlers.Reply(200, periodicReport(store, param(r, "sladashboardid"), param(r, "monitorid"), param(r, "duration")).toString());
            case "showperiodicreports":
                // Periodic reports are handed to the "sla" handler with no id.
                return h.delegate("sla", r, "");
            case "getperformancedata":
            case "url_details_page":
            case "url_graph": {
                // DetailsPagerAdapter reads ovAp, rsptime (or cpuutilization) and locationReport
                for (JsonElement m : monitors) {
                    JsonObject mo = m.getAsJsonObject();
                    // The snapshot is built only for a known monitor and a request with no graph
                    // parameter; a graph request or an unknown id goes to the "details" handler
                    // below.
                    if (str(mo, "monitor_id").equals(param(r, "monid")) && param(r, "graph").isEmpty()) {
                        if ("SERVER".equals(str(mo, "monitor_type"))) {
                            return new Handlers.Reply(200, g1Server(store, mo).toString());
                        }
                        JsonObject o = new JsonObject();
                        o.addProperty("ovAp", "1".equals(str(mo, "status")) ? "100" : "0");
                        // Example: value "120" with unit "ms" gives "120 ms"; "37" with unit "%"
                        // gives "37 %", which the replace below turns into "37%"; no value gives
                        // "-".
                        String value = str(mo, "attribute_value").isEmpty() ? "-" : str(mo, "attribute_value") + " " + str(mo, "unit");
                        // cloud instances report their CPU, the others a response time
                        o.addProperty("CPU".equals(str(mo, "attribute_label")) ? "cpuutilization" : "rsptime", value.replace(" %", "%"));
                        o.add("locationReport", new JsonArray());
                        return new Handlers.Reply(200, o.toString());
                    }
                }
                return h.delegate("details", r, param(r, "monid"));
            }
            case "rcareport":
            case "url_rca":
            case "url_rca_menu": {
                // RCAPage reads the down time, the status at each location ("ls") and the first
                // check and rechecks ("pc", "rc"; none kept in the store)
                for (JsonElement m : monitors) {
                    JsonObject mo = m.getAsJsonObject();
                    // The first monitor with this id answers, and ls holds only its primary
                    // location, with the monitor's own down reason and status; an unknown id goes
                    // to the "rca" handler.
                    if (str(mo, "monitor_id").equals(param(r, "monid"))) {
                        JsonObject o = new JsonObject();
                        o.addProperty("dtime", str(mo, "down_start_time"));
                        JsonArray ls = new JsonArray();
                        for (JsonElement l : LocalServer.arr(store, "locations")) {
                            if (str(l.getAsJsonObject(), "location_id").equals(str(mo, "primary_location_id"))) {
                                JsonObject at = new JsonObject();
                                at.add("name", l.getAsJsonObject().get("display_name"));
                                at.addProperty("reason", str(mo, "down_reason"));
                                at.addProperty("status", g1Status(str(mo, "status")));
                                ls.add(at);
                            }
                        }
                        o.add("ls", ls);
                        o.add("pc", new JsonObject());
                        o.add("rc", new JsonArray());
                        return new Handlers.Reply(200, o.toString());
                    }
                }
                return h.delegate("rca", r, param(r, "monid"));
            }
            case "showcontacts":
            case "url_notification_contacts": {
                // UserContacts reads {"contacts": [{"email": ...}]}, one entry per user address
                JsonArray contacts = new JsonArray();
                JsonArray users = LocalServer.arr(store, "users");
                // One contact per address across all users: duplicate addresses are kept, and a
                // user with no email_address adds nothing.
                for (JsonElement u : users) {
                    JsonArray mails = LocalServer.arr(u.getAsJsonObject(), "email_address");
                    for (JsonElement m : mails) {
                        JsonObject c = new JsonObject();
                        c.add("email", m);
                        contacts.add(c);
                    }
                }
                JsonObject o = new JsonObject();
                o.add("contacts", contacts);
                return new Handlers.Reply(200, o.toString());
            }
            case "addmonitor":
            case "url_addweb_page": {
                // The url parameter is all this case reads; building the monitor is left to
                // addMonitorFromG1.
                String url = param(r, "url");
                return h.addMonitorFromG1(r, url);
            }
            case "registerphone":
            case "url_notification_init":
            case "url_notification_status":
            case "url_notification_remove": {
                JsonObject push = store.has("push") ? store.getAsJsonObject("push") : new JsonObject();
                // Putting both objects back on the store makes the registration appended below
                // part of the store, whether or not push and its list already existed there.
                store.add("push", push);
                JsonArray regs = LocalServer.arr(push, "g1_registrations");
                push.add("g1_registrations", regs);
                JsonObject reg = r.json();
                // Query parameters overwrite body fields of the same name, and the request path is
                // stored so later status checks can tell an init from a remove.
                for (java.util.Map.Entry<String, String> e : r.query.entrySet()) {
                    reg.addProperty(e.getKey(), e.getValue());
                }
                reg.addProperty("path", r.path);
                // G1 reads ERROR_CODE: "0" done, "1009" no contact for this device (status), EMAIL the contact
                String unique = reg.has("uniqueid") ? reg.get("uniqueid").getAsString() : "";
                String email = null;
                // Replays earlier registrations of this device in order: an init with an email
                // sets the contact and a later remove clears it, so init then remove leaves none;
                // the current request is added only after this scan, so it never counts toward its
                // own answer.
                for (JsonElement e : regs) {
                    JsonObject o = e.getAsJsonObject();
                    if (!o.has("uniqueid") || !unique.equals(o.get("uniqueid").getAsString())) continue;
                    String p = o.get("path").getAsString();
                    if (p.endsWith("/init") && o.has("email")) email = o.get("email").getAsString();
                    if (p.endsWith("/remove")) email = null;
                }
                regs.add(reg);
                // registerphone answers through g1Ok; init and remove always get ERROR_CODE "0".
                if ("registerphone".equals(what)) return h.g1Ok(reg);
                JsonObject g1 = new JsonObject();
                boolean status = "url_notification_status".equals(what);
                // A status check gets "1009" when no contact is left and otherwise "0" together
                // with that EMAIL.
                g1.addProperty("ERROR_CODE", status && email == null ? "1009" : "0");
                if (status && email != null) g1.addProperty("EMAIL", email);
                return new Handlers.Reply(200, g1.toString());
            }
            case "url_login":
            case "locationInfo": {
                // LoginPage.LoginTask reads userName, "user role" and locations at the top level.
                JsonObject a = store.getAsJsonObject("account");
                JsonObject o = new JsonObject();
                o.add("user", a.get("email"));
                o.add("userName", a.get("email"));
                o.add("displayname", a.get("user_name"));
                o.add("user role", a.get("role_name"));
                // locations is sent as one string holding the store's locations as JSON text, or
                // "null" when the store has none.
                o.addProperty("locations", String.valueOf(store.get("locations")));
                if (a.has("language")) {
                    // RefreshActivity reads "locale" as a JSON text holding the language
                    JsonObject locale = new JsonObject();
                    locale.add("language", a.get("language"));
                    o.addProperty("locale", locale.toString());
                }
                return new Handlers.Reply(200, o.toString());
            }
            case "configuredown":
            case "androidModule.do":
            default:
                // configuredown, androidModule.do and any name not listed above go to the handler
                // of that name with the monid parameter.
                return h.delegate(what, r, param(r, "monid"));
        }
    }
}
