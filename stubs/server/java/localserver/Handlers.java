// Local stand-in for the app's REST server (not available): the handlers. Each urls.xml key (and
// each literal path) is answered from the live store (seeded from stubs/server/data/seed.json) in
// the shapes the app's parsing code reads, and what the app sends is applied to the store.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Handlers {

    static final class Request {
        final String method;
        final String path;
        final Map<String, String> query;
        final Routes.Match match;
        final String body;
        final String authorization;
        final String cookie;
        final String host;

        Request(String method, String path, Map<String, String> query, Routes.Match match, String body,
                String authorization, String cookie, String host) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.match = match;
            this.body = body == null ? "" : body;
            this.authorization = authorization;
            this.cookie = cookie;
            this.host = host;
        }

        String arg(int n) {
            return match.arg(n);
        }

        /** The body as a JSON object (lenient, as the app sends unquoted keys), or the form fields. */
        JsonObject json() {
            String b = body.trim();
            if (b.startsWith("{")) {
                try {
                    JsonElement e = JsonParser.parseString(b);
                    if (e.isJsonObject()) {
                        return e.getAsJsonObject();
                    }
                } catch (RuntimeException ignored) {
                    // falls through to form fields
                }
            }
            JsonObject o = new JsonObject();
            for (Map.Entry<String, String> e : Routes.parseQuery(b).entrySet()) {
                o.addProperty(e.getKey(), e.getValue());
            }
            return o;
        }

        String zaaidCookie() {
            if (cookie == null) {
                return null;
            }
            for (String part : cookie.split(";")) {
                String p = part.trim();
                if (p.startsWith("zaaid=")) {
                    return p.substring(6);
                }
            }
            return null;
        }
    }

    static final class Reply {
        final int status;
        final String contentType;
        final String body;

        Reply(int status, String body) {
            this.status = status;
            this.contentType = "application/json;charset=UTF-8";
            this.body = body;
        }
    }

    private final JsonObject store;

    Handlers(JsonObject store) {
        this.store = store;
    }

    // ------------------------------------------------------------------ envelope helpers

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "success");
        o.add("data", data == null ? new JsonObject() : data);
        return o;
    }

    static JsonObject error(int code, int errorCode, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("error_code", errorCode);
        o.addProperty("message", message);
        return o;
    }

    private static Reply reply(JsonObject o) {
        return new Reply(200, o.toString());
    }

    private static Reply okReply(JsonElement data) {
        return reply(ok(data));
    }

    private static Reply fail(int status, int errorCode, String message) {
        return new Reply(status, error(status, errorCode, message).toString());
    }

    private static Reply notFound(String what) {
        return fail(404, 404, what + " not found");
    }

    private static Reply badMethod(Request r) {
        return fail(405, 405, "Method " + r.method + " not allowed for " + r.match.key);
    }

    // ------------------------------------------------------------------ store helpers

    private JsonObject obj(String key) {
        if (!store.has(key) || !store.get(key).isJsonObject()) {
            store.add(key, new JsonObject());
        }
        return store.getAsJsonObject(key);
    }

    private JsonArray arr(String key) {
        return arr(store, key);
    }

    private static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject find(JsonArray a, String idKey, String id) {
        for (JsonElement e : a) {
            if (e.isJsonObject() && id.equals(str(e.getAsJsonObject(), idKey))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean remove(JsonArray a, String idKey, String id) {
        for (Iterator<JsonElement> it = a.iterator(); it.hasNext(); ) {
            JsonElement e = it.next();
            if (e.isJsonObject() && id.equals(str(e.getAsJsonObject(), idKey))) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    private static String nowIso() {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ").withZone(ZoneOffset.UTC).format(Instant.now());
    }

    private static String nowMillis() {
        return String.valueOf(System.currentTimeMillis());
    }

    private String newId() {
        JsonObject counters = obj("counters");
        long next = counters.has("next_id") ? counters.get("next_id").getAsLong() : 900000001L;
        counters.addProperty("next_id", next + 1);
        return String.valueOf(next);
    }

    private JsonObject monitor(String id) {
        return find(arr("monitors"), "monitor_id", id);
    }

    private JsonObject account() {
        return obj("account");
    }

    /** Records an action the app asked for (start/stop/reboot, test alert, …) so tests can see it. */
    private JsonObject recordAction(String action, Request r, JsonObject extra) {
        JsonObject a = new JsonObject();
        a.addProperty("action", action);
        a.addProperty("path", r.path);
        a.addProperty("time", nowIso());
        if (extra != null) {
            for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
                a.add(e.getKey(), e.getValue());
            }
        }
        arr("actions").add(a);
        return a;
    }

    /** The monitors visible to the request: a zaaid cookie (MSP/BU customer) picks that customer's. */
    private JsonArray scopedMonitors(Request r) {
        String zaaid = r.zaaidCookie();
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("monitors")) {
            JsonObject m = e.getAsJsonObject();
            String mz = str(m, "zaaid");
            boolean own = mz.isEmpty() || mz.equals(str(account(), "zaaid"));
            boolean ownScope = zaaid == null || zaaid.isEmpty() || zaaid.equals(str(account(), "zaaid"));
            if (ownScope ? own : zaaid.equals(mz)) {
                out.add(m);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ auth

    private Reply authorize(Request r) {
        String key = r.match.key;
        if (key.equals("demo_bootstrap")) {
            return null;
        }
        String token = null;
        if (r.authorization != null && r.authorization.startsWith("Zoho-oauthtoken ")) {
            token = r.authorization.substring("Zoho-oauthtoken ".length()).trim();
        } else if (r.authorization != null) {
            token = r.authorization.trim(); // demo mode sends its token bare (AuthenticationHelper)
        }
        if ((token == null || token.isEmpty()) && key.startsWith("/")) {
            token = r.query.get("apikey"); // G1 passes its key as a query parameter
            if (token == null || token.isEmpty()) {
                token = "g1-session"; // G1 form posts (sign-in, register phone) carry no key yet
            }
        }
        if ((token == null || token.isEmpty()) && key.equals("url_feedback") && "sendUserMail".equals(r.query.get("name"))) {
            token = "g1-session"; // G1's support form (Support) mails from the user it names, with no key
        }
        if ((token == null || token.isEmpty()) && key.startsWith("url_")) {
            token = r.query.get("apikey");
            if (token == null || token.isEmpty()) {
                JsonElement form = r.json().get("apikey"); // G1 HttpRequest posts its key as a form field
                token = form == null || !form.isJsonPrimitive() ? null : form.getAsString();
            }
        }
        if (token == null || token.isEmpty()) {
            return fail(401, 1100, "Unauthorized: no OAuth token");
        }
        // Any non-empty token passes here unless the store lists it as expired, scope-limited or
        // removed, so a token the store never issued is accepted, and so are the fixed
        // "g1-session" tokens set above for requests that carry no key. An OAuth 2.0 protected
        // resource instead refuses a token it cannot validate, answering 401 with an invalid_token
        // error.
        JsonObject tokens = obj("tokens");
        if (contains(arr(tokens, "expired"), token)) {
            return fail(401, 1120, "OAuth token expired");
        }
        if (contains(arr(tokens, "scopeLimited"), token)) {
            return fail(401, 1121, "Operation not allowed for this token's scope");
        }
        if (contains(arr(tokens, "removed"), token)) {
            return fail(401, 1100, "OAuth token removed");
        }
        return null;
    }

    private static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) {
            if (e.isJsonPrimitive() && v.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ dispatch

    Reply handle(Request r) {
        Reply denied = authorize(r);
        if (denied != null) {
            return denied;
        }
        String key = r.match.key;
        switch (key) {
            // ---- demo bootstrap, sign-in and account
            case "demo_bootstrap": return demoBootstrap(r);
            case "account_settings": return accountSettings();
            case "msp_user": return userRole();
            case "client_data": return okReply(obj("client_data"));
            case "monitor_type_constants_api": return monitorTypeConstants();
            case "base_domain": return baseDomain(r);
            case "mobile_url_monitor_permissions": return loginData();
            case "mobile_url_user_verification": return userVerification(r);
            case "mobile_url_authtoken_remove": return removeAuthtoken(r);
            case "time_zone": return timeZone(r);
            case "mobile_settings": return mobileSettings(r);
            case "chat_bot_configuration": return okReply(obj("chat_bot_configuration"));
            case "service_status_url": return okReply(obj("service_status"));
            case "count_details": return okReply(counts(scopedMonitors(r)));
            // ---- monitors
            case "mobile_current_status_retro": return monitorsList(r);
            case "mobile_current_status_no_grp": return alarmsList(r);
            case "mobile_current_status_msp": return mspMonitors();
            case "mobile_current_status_count": return typeCounts(r);
            case "mobile_current_status": return monitorsOfType(r, r.arg(1));
            case "mobile_current_status_grp":
            case "mobile_current_status_mon": return monitorsOfGroup(r, r.arg(1));
            case "mobile_current_status_monitor_grp_count": return groupCounts(r);
            case "all_monitors_list": return allMonitors(r);
            case "all_monitor_groups_list":
            case "mon_group": return okReply(arr("monitor_groups"));
            case "details_page": return monitorDetails(r.arg(1));
            case "monitor_details_template_url": return template(r.arg(1));
            case "webmonitor_location_template": return okReply(withList("locations", arr("locations")));
            case "mobile_url_details_page": return detailsSummary(r.arg(1));
            case "relatedMons_weburl": return related(r.arg(1));
            case "outages_weburl": return monitorOutages(r.arg(1));
            case "services": return serviceCards(r.arg(1));
            case "topprocesses_weburl": return topProcesses();
            case "monitor_processes": return processCards(r.arg(1));
            case "resources_status_weburl": return resources();
            case "mobile_pollnow": return pollNow(r.arg(1));
            case "mobile_monitor_suspend": return setMonitorStatus(r.arg(1), "5");
            case "mobile_monitor_activate": return setMonitorStatus(r.arg(1), null);
            case "mobile_monitor_delete": return deleteMonitor(r.arg(1));
            case "mobile_monitor_ec2_start": return instanceAction(r, "ec2_start", r.arg(1), "running");
            case "mobile_monitor_ec2_stop": return instanceAction(r, "ec2_stop", r.arg(1), "stopped");
            case "mobile_monitor_ec2_reboot": return instanceAction(r, "ec2_reboot", r.arg(1), "running");
            case "mobile_monitor_rds_reboot": return instanceAction(r, "rds_reboot", r.arg(1), "available");
            case "mobile_server_restart": return instanceAction(r, "server_restart", str(r.json(), "monitor_id"), null);
            case "mobile_url_service_start_action": return serviceState(r, r.arg(1), r.arg(2), "Running");
            case "mobile_url_service_stop_action": return serviceState(r, r.arg(1), r.arg(2), "Stopped");
            case "server_maintenance": return scheduleMaintenance(r);
            case "monitor_status_test_alert": return testAlert(r);
            case "deep_discovery": return addMonitor(r, str(r.json(), "website"));
            case "mobile_apm_monitor_activate": return apmStatus(r.arg(1), "1");
            case "mobile_apm_monitor_suspend": return apmStatus(r.arg(1), "5");
            case "mobile_apm_monitor_delete": return apmDelete(r.arg(2));
            // ---- alarms
            case "last_24_hour_alarm": return last24Hours(r);
            case "alarm_category": case "alarm_category_msp": return okReply(arr("alarm_categories"));
            case "alarmFilterValues": return okReply(obj("alarm_filter_values"));
            case "alarmFilterOnPremisePoller": return okReply(arr("pollers"));
            case "alarm_comments": return alarmComments(r, r.arg(1), r.arg(2));
            case "alarm_comments_delete": return deleteComment(r.arg(1), r.arg(2), r.arg(3));
            case "alarm_visited_by": return visitedBy(r, r.arg(1));
            case "ack_status": return acknowledge(r.arg(1));
            case "technician_list": return okReply(arr("users"));
            case "assign_technician": return assignTechnician(r);
            case "mute_alerts_url": return mute(r);
            case "un_mute_alert": store.remove("mute_info"); return okReply(new JsonObject());
            case "mobile_url_service_action_down": return markMaintenance(r.arg(1), r.arg(2));
            case "mobile_url_service_action_delete": return deleteOutage(r.arg(1), r.arg(2));
            case "alarms_rca": case "mobile_url_rca": case "rca_weburl": return rca(r.arg(1));
            // ---- anomalies
            case "anomaly_dashboard_weburl": return okReply(obj("anomalies").get("summary"));
            case "anomaly_detail_weburl": return anomalyDetail("monitors", r.arg(1));
            case "anomaly_detail_for_monitor_group_weburl": return anomalyDetail("groups", r.arg(1));
            case "confirmed_anomaly_count": return anomalyCount();
            // ---- problems
            case "problems_listing_weburl": return problems(true);
            case "problems_listing_last24_weburl": return problems(false);
            case "problems_smart_groups_weburl": case "problems_smart_groups_status_weburl": return smartGroups();
            case "problems_details_weburl": return problemDetails(r, r.arg(1));
            case "problems_causal_paths_weburl": return problemPart(r.arg(1), "causal_paths");
            case "problems_causal_path_details_weburl": return causalPath(r.arg(1), r.arg(2));
            case "problems_events_weburl": return problemPart(r.arg(1), "events");
            case "problems_events_stats_weburl": return problemPart(r.arg(1), "event_stats");
            case "problems_upstream_downstream_weburl": return problemPart(r.arg(1), "upstream_downstream");
            case "problems_activities_weburl": return problemPart(r.arg(1), "activities");
            case "problems_notes_weburl": return problemNotes(r, r.arg(1));
            case "problem_note_item": return problemNote(r, r.arg(1), r.arg(2));
            // ---- reports
            case "mobile_outage_report": return outageReport(r);
            case "mobile_url_sla_type": return sla(r.arg(1), r.arg(2));
            case "mobile_url_sla_details": return okReply(G1.periodicReport(store, r.arg(1), r.arg(2), r.arg(3)));
            case "webmonitor_logreport": return okReply(arr(obj("log_reports"), r.arg(2)));
            case "benchmarks": return benchmarks(r.arg(1));
            // ---- notifications, push, TFA
            case "mobile_url_notifications": return okReply(arr("notifications"));
            case "mobile_url_mark_notification_as_read": return markRead(r);
            case "mobile_url_mark_all_notification_as_read": return markAllRead();
            case "url_gcm_get_insid": return instanceId();
            case "url_gcm_register": case "url_msp_gcm_register": return pushRegister(r);
            case "url_gcm_unregister": case "url_msp_gcm_unregister": return pushUnregister(r);
            case "approve_tfa": return approveTfa(r);
            case "popup_tfa": return popupTfa();
            // ---- dashboards, MSP/BU
            case "custom_dashboard_list": return okReply(arr("custom_dashboards"));
            case "msp_customers_dashboard": return mspCustomers();
            case "bu_teams_dashboard": return okReply(arr("bu_teams"));
            // ---- APM
            case "apm_application_list": return okReply(arr(obj("apm"), "applications"));
            case "apm_instances_list": return okReply(arr(obj("apm"), "instances"));
            case "apm_detailed_instances_list": return apmInstancesOf(r.arg(1));
            case "apm_basic_info": return apmBasicInfo(r.arg(2));
            case "apm_info": return apmInfo(r.arg(1), r.arg(2));
            // ---- APM charts: each comes under its graph key (the error count under the collection count's)
            case "apm_resp_time_chart_values": return apmChart("response_time", "responsetimegraph");
            case "apm_apdex_chart_values": return apmChart("apdex", "apdexgraph");
            case "apm_req_throughput_chart_values": return apmChart("request_throughput", "throughputgraph");
            case "apm_data_throughput_chart_values": return apmChart("data_throughput", "datathroughputgraph");
            case "apm_exc_count_chart_values": return apmChart("exception_count", "collectioncountgraph");
            case "apm_exc_count_split_up_chart_values": return apmChart("exception_split_up", "spilitupgraph");
            case "apm_error_count_chart_values": return apmChart("error_count", "collectioncountgraph");
            case "apm_error_rate_chart_values": return apmChart("error_rate", "rategraph");
            case "apm_transactions_list": case "apm_transactions_search_list": return apmList(r, "transactions");
            case "apm_db_list": case "apm_db_search_list": return apmList(r, "databases");
            case "apm_traces_list": case "apm_traces_search_list": return apmList(r, "traces");
            case "apm_exceptions_list": case "apm_exceptions_search_list": return apmList(r, "exceptions");
            case "apm_errors_list": return apmList(r, "errors");
            // ---- server tools: two-step requests (a request id, then its result)
            case "task_manager_processes": return newToolRequest(r, "processes");
            case "task_manager_services": return newToolRequest(r, "services");
            case "server_event_view_logs_details": return newToolRequest(r, "event_logs");
            case "task_manager_processes_result": return toolResult(r.arg(1), r.arg(2), "processes");
            case "task_manager_services_result": return toolResult(r.arg(1), r.arg(2), "services");
            case "event_logs_result": return toolResult(r.arg(1), r.arg(2), "event_logs");
            // ---- server terminal: a session per connect, each command's output fetched by its time
            case "connect_server_terminal": return terminalConnect(r.arg(1));
            case "execution_command_server_terminal": return terminalCommand(r.arg(1), r.arg(2), r.arg(3));
            case "execution_result_server_terminal": return terminalResult(r.arg(1), r.arg(2), r.arg(3));
            case "close_server_terminal": return terminalClose(r.arg(1));
            // ---- chat, Zia
            case "chat_create": return chatCreate(r);
            case "cliq_get_chatId_from_entityId": return cliqChatOf(r.arg(1));
            case "chat_response_url": return chatResponse(r, "");
            case "chat_session_response": return chatResponse(r, r.arg(1));
            case "zia_bootstrap_url": return okReply(obj("zia").get("bootstrap"));
            case "zia_workflows_url": return okReply(arr(obj("zia"), "workflows"));
            case "zia_sessions_url": return okReply(withList("sessions", arr(obj("zia"), "sessions")));
            case "zia_autonomous_sessions_url": return okReply(withList("sessions", arr(obj("zia"), "autonomous_sessions")));
            case "zia_session_messages_url": return ziaMessages(r.arg(0));
            case "zia_monitors_url": return ziaMonitors(r);
            case "url_feedback": recordAction("feedback", r, r.json()); return okReply(new JsonObject());
            default:
                break;
        }
        if (key.startsWith("/") || key.startsWith("url_")) {
            return G1.handle(this, r);
        }
        // Other keys of urls.xml: per-monitor data kept in the store under "monitor_data"
        // (charts, checks, plugins, networks, disks, inventory, …), else an empty object.
        JsonObject perKey = obj("monitor_data");
        // A request in another generation's form (a query parameter only it sends, e.g. G2's chart
        // "granularity") is answered in that form: the store's "key?parameter" entry, if present.
        String dataKey = key;
        for (String p : r.query.keySet()) {
            if (perKey.has(key + "?" + p)) {
                dataKey = key + "?" + p;
                break;
            }
        }
        JsonElement data = perKey.get(dataKey);
        if (data != null && data.isJsonObject()) {
            JsonObject byMonitor = data.getAsJsonObject();
            data = byMonitor.has(r.arg(1)) ? byMonitor.get(r.arg(1)) : byMonitor.get("*");
        }
        if (!"GET".equals(r.method)) {
            recordAction(key, r, r.json());
        }
        return okReply(data == null ? new JsonObject() : data);
    }

    // ------------------------------------------------------------------ sign-in / account

    private Reply demoBootstrap(Request r) {
        if (!"GET".equals(r.method)) {
            return badMethod(r);
        }
        JsonObject demo = obj("demo");
        String token = "demo-" + UUID.randomUUID();
        arr(obj("tokens"), "demo").add(token);
        JsonObject account = new JsonObject();
        account.addProperty("is_demo_account", true);
        account.addProperty("is_read_demo_account", true);
        account.addProperty("is_bu_demo", false);
        account.addProperty("demo_url", "https://" + hostOf(r) + "/app/demo");
        account.addProperty("demo_account_oauthtoken", token);
        JsonObject globals = new JsonObject();
        globals.add("demo_account", account);
        globals.addProperty("data_center", str(demo, "data_center"));
        globals.addProperty("host_url", "https://" + hostOf(r));
        globals.addProperty("base_url", "https://" + hostOf(r));
        globals.addProperty("ws_url", str(demo, "ws_url"));
        JsonObject data = new JsonObject();
        data.add("user", demo.get("user"));
        data.add("globals", globals);
        return okReply(data);
    }

    private static String hostOf(Request r) {
        return r.host == null || r.host.isEmpty() ? "127.0.0.1" : r.host;
    }

    private Reply accountSettings() {
        JsonObject a = account();
        JsonObject personal = new JsonObject();
        for (String k : new String[] {"zuid", "user_name", "email", "role_id", "role_name", "user_id"}) {
            personal.add(k, a.get(k));
        }
        personal.add("email_id", a.get("email")); // the G2 screens' name for it
        JsonObject info = new JsonObject();
        for (String k : new String[] {"time_zone", "plan_id", "plan_name", "industry", "zaaid"}) {
            info.add(k, a.get(k));
        }
        JsonObject data = new JsonObject();
        data.add("personal_info", personal);
        data.add("account_info", info);
        return okReply(data);
    }

    private Reply userRole() {
        JsonObject a = account();
        JsonObject data = new JsonObject();
        data.add("user_role", a.get("user_role"));
        data.add("user_category", a.get("user_category"));
        data.add("zuid", a.get("zuid"));
        return okReply(data);
    }

    private Reply monitorTypeConstants() {
        JsonObject data = new JsonObject();
        data.add("monitor_types", obj("monitor_types"));
        return okReply(data);
    }

    private Reply baseDomain(Request r) {
        String value = str(account(), "domain_value");
        JsonObject domain = new JsonObject();
        domain.addProperty("domain_value", value.isEmpty() ? "https://" + hostOf(r) : value);
        JsonObject data = new JsonObject();
        data.add("domain", domain);
        return okReply(data);
    }

    private Reply loginData() {
        JsonObject data = obj("permissions").deepCopy();
        data.add("user_name", account().get("user_name"));
        data.add("email", account().get("email"));
        return okReply(data);
    }

    private Reply userVerification(Request r) {
        JsonObject a = account();
        a.addProperty("verified", true);
        JsonObject data = new JsonObject();
        data.addProperty("user_exists", true);
        data.add("zuid", a.get("zuid"));
        return okReply(data);
    }

    /** Signs the caller's token out: it is kept as removed and refused from then on. */
    private Reply removeAuthtoken(Request r) {
        String token = r.authorization == null ? "" : r.authorization.replace("Zoho-oauthtoken", "").trim();
        if (token.isEmpty()) {
            return fail(400, 1000, "token missing");
        }
        arr(obj("tokens"), "removed").add(token);
        return okReply(withMessage("Authtoken removed"));
    }

    private Reply timeZone(Request r) {
        JsonObject a = account();
        if ("POST".equals(r.method) || "PUT".equals(r.method)) {
            JsonObject b = r.json();
            String tz = !str(b, "timezone").isEmpty() ? str(b, "timezone") : str(b, "time_zone");
            if (tz.isEmpty()) {
                return fail(400, 1000, "timezone missing");
            }
            a.addProperty("time_zone", tz);
        }
        JsonObject data = new JsonObject();
        data.add("timezone", a.get("time_zone"));
        data.add("time_zones", arr("time_zones"));
        // The settings screen reads the zone as {id, name} under a "status" envelope.
        JsonObject zone = find(arr("time_zones"), "timezone", str(a, "time_zone"));
        data.add("id", a.get("time_zone"));
        data.addProperty("name", zone == null ? str(a, "time_zone") : str(zone, "display_name"));
        JsonObject o = ok(data);
        o.addProperty("status", "success");
        return reply(o);
    }

    private Reply mobileSettings(Request r) {
        JsonObject s = obj("mobile_settings");
        if ("PUT".equals(r.method) || "POST".equals(r.method)) {
            for (Map.Entry<String, JsonElement> e : r.json().entrySet()) {
                s.add(e.getKey(), e.getValue());
            }
        }
        return okReply(s);
    }

    // ------------------------------------------------------------------ monitors

    private static JsonObject count(int n) {
        JsonObject c = new JsonObject();
        c.addProperty("count", String.valueOf(n));
        return c;
    }

    /** Status counts: up 1, down 0, trouble 2, critical 3, suspended 5, maintenance 7. */
    private static JsonObject counts(JsonArray monitors) {
        int up = 0, down = 0, trouble = 0, critical = 0, suspended = 0, maintenance = 0, total = 0;
        for (JsonElement e : monitors) {
            total++;
            switch (str(e.getAsJsonObject(), "status")) {
                case "1": up++; break;
                case "0": down++; break;
                case "2": trouble++; break;
                case "3": critical++; break;
                case "5": suspended++; break;
                case "7": maintenance++; break;
                default: break;
            }
        }
        JsonObject o = new JsonObject();
        o.add("up", count(up));
        o.add("down", count(down));
        o.add("trouble", count(trouble));
        o.add("critical", count(critical));
        o.add("suspended", count(suspended));
        o.add("maintenance", count(maintenance));
        o.add("total", count(total));
        return o;
    }

    /** Worst status of a set: down, critical, trouble, then up. */
    private static int worst(JsonArray monitors) {
        boolean anyUp = false;
        int[] order = {0, 3, 2};
        for (int s : order) {
            for (JsonElement e : monitors) {
                if (str(e.getAsJsonObject(), "status").equals(String.valueOf(s))) {
                    return s;
                }
            }
        }
        for (JsonElement e : monitors) {
            anyUp |= str(e.getAsJsonObject(), "status").equals("1");
        }
        return anyUp || monitors.size() == 0 ? 1 : 5;
    }

    private static JsonObject withList(String key, JsonArray list) {
        JsonObject o = new JsonObject();
        o.add(key, list);
        return o;
    }

    private Reply monitorsList(Request r) {
        JsonArray list = scopedMonitors(r);
        String q = r.query.get("query");
        if (q != null && !q.isEmpty()) {
            JsonArray filtered = new JsonArray();
            for (JsonElement e : list) {
                JsonObject m = e.getAsJsonObject();
                if (q.equals(str(m, "status")) || q.equalsIgnoreCase(str(m, "monitor_type"))
                        || str(m, "name").toLowerCase().contains(q.toLowerCase())) {
                    filtered.add(m);
                }
            }
            list = filtered;
        }
        return okReply(withList("monitors", list));
    }

    private Reply alarmsList(Request r) {
        JsonArray alarms = new JsonArray();
        for (JsonElement e : scopedMonitors(r)) {
            String s = str(e.getAsJsonObject(), "status");
            if (s.equals("0") || s.equals("2") || s.equals("3") || s.equals("10")) {
                alarms.add(e);
            }
        }
        JsonObject data = withList("monitors", alarms);
        if (store.has("mute_info")) {
            data.add("mute_info", store.get("mute_info"));
        }
        return okReply(data);
    }

    private Reply mspMonitors() {
        return okReply(withList("monitors", arr("monitors")));
    }

    private Reply typeCounts(Request r) {
        JsonObject byType = new JsonObject();
        for (JsonElement e : scopedMonitors(r)) {
            String t = str(e.getAsJsonObject(), "monitor_type");
            arr(byType, t).add(e);
        }
        // APM applications (the store's "apm" section) count as monitors of their own type.
        for (JsonElement e : arr(obj("apm"), "applications")) {
            JsonObject m = new JsonObject();
            m.addProperty("status", str(e.getAsJsonObject().getAsJsonObject("availability_health_info"), "status"));
            arr(byType, "APM-Insight-Application").add(m);
        }
        JsonArray out = new JsonArray();
        JsonObject labels = obj("monitor_types");
        for (Map.Entry<String, JsonElement> e : byType.entrySet()) {
            JsonArray ms = e.getValue().getAsJsonArray();
            JsonObject o = counts(ms);
            o.addProperty("monitor_type", e.getKey());
            o.addProperty("monitor_type_name", labels.has(e.getKey()) ? str(labels, e.getKey()) : e.getKey());
            o.addProperty("status", worst(ms));
            out.add(o);
        }
        return okReply(out);
    }

    private Reply monitorsOfType(Request r, String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : scopedMonitors(r)) {
            if (type.isEmpty() || type.equalsIgnoreCase(str(e.getAsJsonObject(), "monitor_type"))) {
                out.add(e);
            }
        }
        return okReply(withList("monitors", out));
    }

    private JsonArray groupMembers(Request r, JsonObject group) {
        JsonArray ids = arr(group, "monitors");
        JsonArray out = new JsonArray();
        for (JsonElement e : scopedMonitors(r)) {
            if (contains(ids, str(e.getAsJsonObject(), "monitor_id"))) {
                out.add(e);
            }
        }
        return out;
    }

    private Reply monitorsOfGroup(Request r, String groupId) {
        JsonObject g = find(arr("monitor_groups"), "group_id", groupId);
        JsonObject m = g == null ? monitor(groupId) : null;
        if (m != null) {
            return okReply(m); // G2 pages ask this path for one monitor's current status
        }
        return okReply(withList("monitors", g == null ? scopedMonitors(r) : groupMembers(r, g)));
    }

    private Reply groupCounts(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("monitor_groups")) {
            JsonObject g = e.getAsJsonObject();
            JsonArray members = groupMembers(r, g);
            int errors = 0;
            for (JsonElement m : members) {
                String s = str(m.getAsJsonObject(), "status");
                if (s.equals("0") || s.equals("2") || s.equals("3")) {
                    errors++;
                }
            }
            JsonObject o = counts(members);
            o.add("group_id", g.get("group_id"));
            o.add("group_name", g.get("display_name"));
            o.addProperty("monitors", String.valueOf(members.size()));
            o.addProperty("error_monitors", String.valueOf(errors));
            o.addProperty("status", worst(members));
            out.add(o);
        }
        return okReply(out);
    }

    private Reply allMonitors(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : scopedMonitors(r)) {
            JsonObject m = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("monitor_id", m.get("monitor_id"));
            o.add("id", m.get("monitor_id"));
            o.add("display_name", m.get("name"));
            o.add("name", m.get("name"));
            o.add("monitor_type", m.get("monitor_type"));
            o.add("type", m.get("monitor_type"));
            o.add("status", m.get("status"));
            out.add(o);
        }
        return okReply(out);
    }

    private Reply monitorDetails(String id) {
        JsonObject m = monitor(id);
        if (m == null) {
            return notFound("Monitor " + id);
        }
        JsonObject d = m.deepCopy();
        d.add("display_name", m.get("name"));
        d.addProperty("down_time", str(m, "down_start_time"));
        d.addProperty("rca_present", !str(m, "outage_id").isEmpty());
        d.addProperty("id", id);
        JsonArray groups = new JsonArray(); // the alarm details read each group as {id, name}
        for (JsonElement g : arr(m, "monitor_groups")) {
            JsonObject group = find(arr("monitor_groups"), "group_id", g.getAsString());
            JsonObject o = new JsonObject();
            o.add("id", g);
            o.add("name", group == null ? g : group.get("display_name"));
            groups.add(o);
        }
        d.add("monitor_groups", groups);
        JsonObject outage = find(arr("outages"), "outage_id", str(m, "outage_id"));
        if (outage != null) {
            d.add("category_name", outage.get("category_name"));
        }
        return okReply(d);
    }

    private Reply template(String type) {
        JsonObject templates = obj("templates");
        JsonElement t = templates.has(type) ? templates.get(type) : templates.get("DEFAULT");
        return okReply(t == null ? new JsonArray() : t);
    }

    private Reply detailsSummary(String id) {
        JsonObject m = monitor(id);
        if (m == null) {
            return notFound("Monitor " + id);
        }
        JsonObject status = new JsonObject();
        status.addProperty("down_time", str(m, "down_start_time"));
        status.add("reason", m.get("down_reason"));
        status.add("mon_type", m.get("monitor_type"));
        status.addProperty("status", str(m, "status"));
        status.add("duration", m.get("duration"));
        JsonObject data = new JsonObject();
        data.add("status", status);
        data.add("monitor", m);
        data.add("outages", monitorOutageList(id));
        JsonObject cert = m.has("certificate") ? m.getAsJsonObject("certificate") : null;
        if (cert != null) { // the G2 certificate page reads these under "monitor_details"
            JsonObject details = cert.deepCopy();
            details.add("domain_name", cert.get("domain"));
            details.add("issue_date", cert.get("issued_date"));
            data.add("monitor_details", details);
        }
        if (m.has("server_assets")) { // the G2 server page reads its inventory here
            JsonObject details = new JsonObject();
            details.add("server_assets", m.get("server_assets"));
            data.add("monitor_details", details);
        }
        return okReply(data);
    }

    private Reply related(String id) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("monitor_groups")) {
            JsonArray ids = arr(e.getAsJsonObject(), "monitors");
            if (!contains(ids, id)) {
                continue;
            }
            for (JsonElement other : ids) {
                JsonObject m = monitor(other.getAsString());
                if (m != null && !other.getAsString().equals(id) && find(out, "monitor_id", other.getAsString()) == null) {
                    JsonObject o = new JsonObject();
                    o.add("monitor_id", m.get("monitor_id"));
                    o.add("display_name", m.get("name"));
                    o.add("monitor_type", m.get("monitor_type"));
                    o.add("status", m.get("status"));
                    o.add("ID", m.get("monitor_id")); // the G2 server page's keys
                    o.add("name", m.get("name"));
                    o.add("type", m.get("monitor_type"));
                    out.add(o);
                }
            }
        }
        return okReply(out);
    }

    private JsonArray monitorOutageList(String id) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("outages")) {
            if (id.equals(str(e.getAsJsonObject(), "monitor_id"))) {
                out.add(e);
            }
        }
        return out;
    }

    /** A monitor's outages as its G2 pages read them: data.outage_details[0].outages. */
    private Reply monitorOutages(String id) {
        JsonObject details = new JsonObject();
        details.addProperty("monitor_id", id);
        details.add("outages", monitorOutageList(id));
        JsonArray list = new JsonArray();
        list.add(details);
        JsonObject data = new JsonObject();
        data.add("outage_details", list);
        return okReply(data);
    }

    private Reply serviceCards(String id) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(obj("server"), "services")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("name", s.get("DISPLAYNAME"));
            o.add("sname", s.get("SERVICENAME"));
            o.addProperty("sid", str(s, "SERVICENAME"));
            o.addProperty("status", "Running".equals(str(s, "SERVICE_STATE")) ? 1 : 0);
            o.add("pname", s.get("PROCESS_NAME"));
            out.add(o);
        }
        return okReply(out);
    }

    /** A server's resource counts (the G2 server page's resources card): its services by state, its processes. */
    private Reply resources() {
        JsonObject service = new JsonObject();
        int up = 0;
        JsonArray services = arr(obj("server"), "services");
        for (JsonElement e : services) {
            up += "Running".equals(str(e.getAsJsonObject(), "SERVICE_STATE")) ? 1 : 0;
        }
        service.addProperty("up", String.valueOf(up));
        service.addProperty("down", String.valueOf(services.size() - up));
        JsonObject process = new JsonObject();
        process.addProperty("up", String.valueOf(arr(obj("server"), "processes").size()));
        process.addProperty("down", "0");
        JsonObject childs = new JsonObject();
        childs.add("service", service);
        childs.add("process", process);
        JsonObject data = new JsonObject();
        data.add("serverchilds", childs);
        return okReply(data);
    }

    /** A server's top processes as the G2 server page and its "Top Processes" list read them: data.cpu and data.memory, busiest first. */
    private Reply topProcesses() {
        JsonObject data = new JsonObject();
        for (String[] by : new String[][] {{"cpu", "CPUUsage"}, {"memory", "MemoryUsage"}}) {
            List<JsonObject> ps = new ArrayList<>();
            for (JsonElement e : arr(obj("server"), "processes")) {
                ps.add(e.getAsJsonObject());
            }
            ps.sort((a, b) -> Double.compare(Double.parseDouble(str(b, by[1])), Double.parseDouble(str(a, by[1]))));
            JsonArray out = new JsonArray();
            for (JsonObject p : ps) { // the server page's keys, then the list's
                JsonObject o = new JsonObject();
                o.add("process_name", p.get("Name"));
                o.add("cpu_Usage", p.get("CPUUsage"));
                o.add("memoryUsage", p.get("MemoryUsage"));
                o.add("path", p.get("ExecutablePath"));
                o.add("command_line_arguments", p.get("CommandLine"));
                o.add("Process Name", p.get("Name"));
                o.add("CPU Usage(%)", p.get("CPUUsage"));
                o.add("Memory Usage(MB)", p.get("MemoryUsage"));
                o.add("Path", p.get("ExecutablePath"));
                o.add("Command Line Arguments", p.get("CommandLine"));
                out.add(o);
            }
            data.add(by[0], out);
        }
        return okReply(data);
    }

    private Reply processCards(String id) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(obj("server"), "processes")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("name", p.get("Name"));
            o.add("dname", p.get("Name"));
            o.addProperty("status", 1);
            o.add("user", p.get("User"));
            o.add("path", p.get("ExecutablePath"));
            o.add("args", p.get("CommandLine"));
            o.add("pcpu", p.get("CPUUsage"));
            o.add("pmem", p.get("MemoryUsage"));
            o.add("pthread", p.get("ThreadCount"));
            o.add("phandle", p.get("HandleCount"));
            o.add("pinstance", p.get("processInstances"));
            out.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("processes", out);
        return okReply(out);
    }

    private Reply pollNow(String id) {
        JsonObject m = monitor(id);
        if (m == null) {
            return notFound("Monitor " + id);
        }
        m.addProperty("last_polled_time", nowIso());
        int polls = m.has("poll_count") ? m.get("poll_count").getAsInt() : 0;
        m.addProperty("poll_count", polls + 1);
        JsonObject data = withMessage("Poll initiated");
        data.addProperty("status", "polling");
        return okReply(data);
    }

    private static JsonObject withMessage(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    private Reply setMonitorStatus(String id, String status) {
        JsonObject m = monitor(id);
        if (m == null) {
            JsonObject apm = apmEntity(id);
            return apm == null ? notFound("Monitor " + id) : apmStatus(id, status == null ? "1" : status);
        }
        if (status == null) { // activate: back to what it was before the suspension
            String prior = str(m, "status_before_suspend");
            m.addProperty("status", prior.isEmpty() ? "1" : prior);
            m.remove("status_before_suspend");
        } else {
            if (!"5".equals(str(m, "status"))) {
                m.addProperty("status_before_suspend", str(m, "status"));
            }
            m.addProperty("status", status);
        }
        return okReply(withMessage(status == null ? "Monitor activated" : "Monitor suspended"));
    }

    private Reply deleteMonitor(String id) {
        if (!remove(arr("monitors"), "monitor_id", id)) {
            return notFound("Monitor " + id);
        }
        arr("deleted_monitors").add(id);
        for (JsonElement g : arr("monitor_groups")) {
            JsonArray ids = arr(g.getAsJsonObject(), "monitors");
            for (Iterator<JsonElement> it = ids.iterator(); it.hasNext(); ) {
                if (id.equals(it.next().getAsString())) {
                    it.remove();
                }
            }
        }
        return okReply(withMessage("Monitor deleted"));
    }

    private Reply instanceAction(Request r, String action, String id, String state) {
        JsonObject m = id.isEmpty() ? null : monitor(id);
        if (!id.isEmpty() && m == null) {
            return notFound("Monitor " + id);
        }
        if (m != null && state != null) {
            m.addProperty("instance_state", state);
        }
        JsonObject extra = r.json();
        extra.addProperty("monitor_id", id);
        recordAction(action, r, extra);
        return okReply(withMessage(action + " requested"));
    }

    private Reply serviceState(Request r, String serverId, String serviceId, String state) {
        JsonObject s = find(arr(obj("server"), "services"), "SERVICENAME", serviceId);
        if (s == null) {
            return notFound("Service " + serviceId);
        }
        s.addProperty("SERVICE_STATE", state);
        JsonObject extra = new JsonObject();
        extra.addProperty("monitor_id", serverId);
        extra.addProperty("service", serviceId);
        recordAction("service_" + state.toLowerCase(), r, extra);
        return okReply(withMessage("Service " + state.toLowerCase()));
    }

    private Reply scheduleMaintenance(Request r) {
        JsonObject b = r.json();
        b.addProperty("maintenance_id", newId());
        arr("maintenances").add(b);
        for (JsonElement id : arr(b, "monitors")) {
            JsonObject m = monitor(id.getAsString());
            if (m != null) {
                m.addProperty("status", "7");
            }
        }
        return okReply(b);
    }

    private Reply testAlert(Request r) {
        JsonObject a = recordAction("test_alert", r, r.json());
        JsonObject n = new JsonObject();
        n.addProperty("mid", str(r.json(), "monitor_id"));
        n.addProperty("message", "Test alert from the local server");
        n.addProperty("timestamp", nowMillis());
        n.addProperty("iso_timestamp", nowIso());
        n.addProperty("state", 0);
        n.addProperty("status", false);
        JsonObject m = monitor(str(r.json(), "monitor_id"));
        n.addProperty("monitor_name", m == null ? "Test alert" : str(m, "name"));
        arr("notifications").add(n);
        return okReply(a);
    }

    private Reply addMonitor(Request r, String website) {
        if (!"POST".equals(r.method)) {
            return badMethod(r);
        }
        if (website.isEmpty()) {
            return fail(400, 1000, "website missing");
        }
        // Quick add answers a list, one entry per monitor it tried; an entry over the plan's limit
        // carries the reason instead of a monitor.
        JsonArray added = new JsonArray();
        int limit = account().has("monitor_limit") ? account().get("monitor_limit").getAsInt() : 50;
        if (arr("monitors").size() >= limit) {
            JsonObject refused = new JsonObject();
            refused.addProperty("reason", "Monitor count exceeds the allowed limit for the package");
            added.add(refused);
            return okReply(added);
        }
        String url = website.startsWith("http") ? website : "https://" + website;
        JsonObject m = new JsonObject();
        m.addProperty("monitor_id", newId());
        m.addProperty("name", website);
        m.addProperty("monitor_type", "URL");
        m.addProperty("status", "1");
        m.addProperty("url", url);
        m.addProperty("duration", "0 mins");
        m.addProperty("last_polled_time", nowIso());
        arr("monitors").add(m);
        added.add(m);
        return okReply(added);
    }

    private JsonObject apmEntity(String id) {
        JsonObject apm = obj("apm");
        for (String list : new String[] {"applications", "instances"}) {
            for (JsonElement e : arr(apm, list)) {
                JsonObject o = e.getAsJsonObject();
                JsonObject info = o.has("application_info") ? o.getAsJsonObject("application_info")
                        : o.getAsJsonObject("instance_info");
                if (info != null && (id.equals(str(info, "application_id")) && list.equals("applications")
                        || id.equals(str(info, "instance_id")))) {
                    return o;
                }
            }
        }
        return null;
    }

    private Reply apmStatus(String id, String status) {
        JsonObject o = apmEntity(id);
        if (o == null) {
            return notFound("APM monitor " + id);
        }
        JsonObject h = o.has("availability_health_info") ? o.getAsJsonObject("availability_health_info") : new JsonObject();
        h.addProperty("status", Integer.parseInt(status));
        o.add("availability_health_info", h);
        return okReply(withMessage("1".equals(status) ? "Activated" : "Suspended"));
    }

    private Reply apmDelete(String id) {
        JsonObject apm = obj("apm");
        boolean gone = false;
        for (String list : new String[] {"applications", "instances"}) {
            for (Iterator<JsonElement> it = arr(apm, list).iterator(); it.hasNext(); ) {
                JsonObject o = it.next().getAsJsonObject();
                JsonObject info = o.has("application_info") ? o.getAsJsonObject("application_info") : o.getAsJsonObject("instance_info");
                String key = list.equals("applications") ? "application_id" : "instance_id";
                if (info != null && id.equals(str(info, key))) {
                    it.remove();
                    gone = true;
                }
            }
        }
        return gone ? okReply(withMessage("Deleted")) : notFound("APM monitor " + id);
    }

    // ------------------------------------------------------------------ alarms

    private Reply last24Hours(Request r) {
        return okReply(outagesByMonitor(r, false));
    }

    /** The outages of the monitors in the request's scope, grouped by monitor (with each one's latest comment when asked). */
    private JsonArray outagesByMonitor(Request r, boolean withComment) {
        JsonObject byMonitor = new JsonObject();
        for (JsonElement e : arr("outages")) {
            JsonObject o = e.getAsJsonObject();
            String id = str(o, "monitor_id");
            JsonObject m = monitor(id);
            if (m == null || !scopedContains(r, id)) {
                continue;
            }
            if (!byMonitor.has(id)) {
                JsonObject entry = new JsonObject();
                entry.addProperty("monitor_id", id);
                entry.add("display_name", m.get("name"));
                entry.add("outages", new JsonArray());
                byMonitor.add(id, entry);
            }
            JsonObject copy = o;
            if (withComment) {
                copy = o.deepCopy();
                JsonArray comments = commentsOf(id, str(o, "outage_id"));
                copy.addProperty("latest_comment", comments.size() == 0 ? ""
                        : str(comments.get(comments.size() - 1).getAsJsonObject(), "reason"));
            }
            byMonitor.getAsJsonObject(id).getAsJsonArray("outages").add(copy);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : byMonitor.entrySet()) {
            out.add(e.getValue());
        }
        return out;
    }

    private boolean scopedContains(Request r, String id) {
        return find(scopedMonitors(r), "monitor_id", id) != null;
    }

    private JsonArray commentsOf(String monitorId, String outageId) {
        return arr(obj("comments"), monitorId + "_" + outageId);
    }

    private Reply alarmComments(Request r, String monitorId, String outageId) {
        JsonArray list = commentsOf(monitorId, outageId);
        JsonObject b = r.json();
        switch (r.method) {
            case "GET":
                break;
            case "POST": {
                if (str(b, "reason").isEmpty()) {
                    return fail(400, 1000, "reason missing");
                }
                JsonObject c = new JsonObject();
                c.addProperty("comment_id", newId());
                c.add("reason", b.get("reason"));
                c.add("zuid", account().get("zuid"));
                c.add("updated_by", account().get("user_name"));
                c.addProperty("comment_time", nowIso());
                c.addProperty("updated_time", nowIso());
                list.add(c);
                break;
            }
            case "PUT": {
                JsonObject c = find(list, "comment_id", str(b, "comment_id"));
                if (c == null) {
                    return notFound("Comment " + str(b, "comment_id"));
                }
                c.add("reason", b.get("reason"));
                c.addProperty("updated_time", nowIso());
                break;
            }
            default:
                return badMethod(r);
        }
        JsonObject details = new JsonObject();
        details.add("comments_array", list);
        JsonObject data = new JsonObject();
        data.add("comment_details", details);
        JsonObject m = monitor(monitorId);
        data.addProperty("outage_id", outageId);
        data.add("duration", m == null ? JsonNull.INSTANCE : m.get("duration"));
        data.add("reason", m == null ? JsonNull.INSTANCE : m.get("down_reason"));
        return okReply(data);
    }

    private Reply deleteComment(String monitorId, String outageId, String commentId) {
        if (!remove(commentsOf(monitorId, outageId), "comment_id", commentId)) {
            return notFound("Comment " + commentId);
        }
        return okReply(withMessage("Comment deleted"));
    }

    private Reply visitedBy(Request r, String monitorId) {
        JsonArray acks = arr(obj("acknowledgements"), monitorId);
        if (!"GET".equals(r.method) && find(acks, "zuid", str(account(), "zuid")) == null) {
            JsonObject a = new JsonObject();
            a.add("zuid", account().get("zuid"));
            a.add("display_name", account().get("user_name"));
            a.addProperty("time", nowIso());
            acks.add(a);
        }
        JsonObject data = new JsonObject();
        data.add("acknowledgements", acks);
        return okReply(data);
    }

    private Reply acknowledge(String monitorId) {
        JsonObject m = monitor(monitorId);
        if (m == null) {
            return notFound("Monitor " + monitorId);
        }
        m.addProperty("acknowledged", true);
        return okReply(withMessage("Acknowledged"));
    }

    private Reply assignTechnician(Request r) {
        JsonObject b = r.json();
        String id = str(b, "monitor_id");
        JsonObject m = monitor(id);
        if (m == null) {
            return notFound("Monitor " + id);
        }
        String zuid = str(b, "technician_zuid");
        if (!zuid.isEmpty() && find(arr("users"), "zuid", zuid) == null) {
            return notFound("Technician " + zuid);
        }
        m.addProperty("technician", zuid);
        return okReply(withMessage(zuid.isEmpty() ? "Technician removed" : "Technician assigned"));
    }

    private Reply mute(Request r) {
        JsonObject b = r.json();
        JsonObject info = new JsonObject();
        info.addProperty("reason", str(b, "reason"));
        info.addProperty("mute_time_iso", !str(b, "mute_time_iso").isEmpty() ? str(b, "mute_time_iso") : nowIso());
        info.add("muted_resource_list", firstArray(b, "muted_resource_list", "resource_list", "monitors"));
        info.add("resource_group_list", firstArray(b, "resource_group_list", "monitor_groups"));
        info.addProperty("category", str(b, "category"));
        info.add("request", b);
        store.add("mute_info", info);
        for (JsonElement id : info.getAsJsonArray("muted_resource_list")) {
            JsonObject m = id.isJsonPrimitive() ? monitor(id.getAsString()) : null;
            if (m != null) {
                m.addProperty("is_monitor_muted", "true");
            }
        }
        return okReply(info);
    }

    private static JsonArray firstArray(JsonObject b, String... keys) {
        for (String k : keys) {
            if (b.has(k) && b.get(k).isJsonArray()) {
                return b.getAsJsonArray(k);
            }
        }
        return new JsonArray();
    }

    private Reply markMaintenance(String monitorId, String outageId) {
        JsonObject o = find(arr("outages"), "outage_id", outageId);
        JsonObject m = monitor(monitorId);
        if (o == null && m == null) {
            return notFound("Outage " + outageId);
        }
        if (o != null) {
            o.addProperty("type", 7);
            o.addProperty("marked_as_maintenance", true);
        }
        if (m != null && outageId.equals(str(m, "outage_id"))) {
            m.addProperty("status", "7");
        }
        return okReply(withMessage("Marked as maintenance"));
    }

    private Reply deleteOutage(String monitorId, String outageId) {
        boolean gone = remove(arr("outages"), "outage_id", outageId);
        JsonObject m = monitor(monitorId);
        if (m != null && outageId.equals(str(m, "outage_id"))) {
            m.addProperty("outage_id", "");
            m.addProperty("status", "1");
            m.addProperty("down_reason", "");
            gone = true;
        }
        return gone ? okReply(withMessage("Alarm deleted")) : notFound("Outage " + outageId);
    }

    private Reply rca(String monitorId) {
        JsonObject m = monitor(monitorId);
        if (m == null) {
            return notFound("Monitor " + monitorId);
        }
        JsonObject data = new JsonObject();
        data.add("monitor_id", m.get("monitor_id"));
        data.add("display_name", m.get("name"));
        data.add("reason", m.get("down_reason"));
        data.add("outages", monitorOutageList(monitorId));
        return okReply(data);
    }

    // ------------------------------------------------------------------ anomalies

    private Reply anomalyDetail(String kind, String id) {
        JsonObject details = obj("anomalies").has("details") ? obj("anomalies").getAsJsonObject("details") : new JsonObject();
        JsonObject of = details.has(kind) ? details.getAsJsonObject(kind) : new JsonObject();
        JsonElement d = of.get(id);
        return d == null ? notFound("Anomaly " + id) : okReply(d);
    }

    private Reply anomalyCount() {
        int n = 0;
        JsonElement summary = obj("anomalies").get("summary");
        if (summary != null && summary.isJsonObject()) {
            JsonObject s = summary.getAsJsonObject().getAsJsonObject("anomaly_summary");
            if (s != null) {
                n = arr(s, "monitors").size();
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", n);
        JsonObject confirmed = new JsonObject();
        confirmed.addProperty("count", n);
        data.add("confirmed", confirmed);
        return okReply(data);
    }

    // ------------------------------------------------------------------ problems

    private JsonObject problem(String id) {
        return find(arr("problems"), "problem_id", id);
    }

    private static final String[] PROBLEM_PARTS = {"causal_paths", "events", "event_stats",
        "upstream_downstream", "activities", "notes", "overview"};

    private static JsonObject problemHeader(JsonObject p) {
        JsonObject o = p.deepCopy();
        for (String k : PROBLEM_PARTS) {
            o.remove(k);
        }
        return o;
    }

    /** The current list holds the open problems (status "1"); the last 24 hours' list holds them all. */
    private Reply problems(boolean current) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("problems")) {
            JsonObject p = e.getAsJsonObject();
            if (!current || "1".equals(str(p, "problem_status"))) {
                out.add(problemHeader(p));
            }
        }
        return okReply(withList("problems", out));
    }

    private Reply smartGroups() {
        JsonObject out = new JsonObject();
        for (JsonElement e : arr("smart_groups")) {
            out.add(str(e.getAsJsonObject(), "smart_group_id"), e);
        }
        return okReply(out);
    }

    private Reply problemDetails(Request r, String id) {
        JsonObject p = problem(id);
        if (p == null) {
            return notFound("Problem " + id);
        }
        if ("PUT".equals(r.method)) {
            JsonObject b = r.json();
            if (b.has("technician_id")) {
                String t = str(b, "technician_id");
                p.addProperty("technician_id", "0".equals(t) ? "" : t);
                addActivity(p, 3, t);
            }
            if (b.has("problem_status")) {
                p.add("problem_status", b.get("problem_status"));
            }
        }
        JsonObject d = problemHeader(p);
        if (p.has("overview")) {
            for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("overview").entrySet()) {
                d.add(e.getKey(), e.getValue());
            }
        }
        return okReply(d);
    }

    private void addActivity(JsonObject p, int type, String newValue) {
        JsonObject msg = new JsonObject();
        msg.addProperty("activity_type", type);
        msg.addProperty("new_value", newValue);
        JsonObject a = new JsonObject();
        a.add("message", msg);
        a.add("posted_by", account().get("user_name"));
        a.addProperty("activity_time", nowMillis());
        arr(p, "activities").add(a);
    }

    private Reply problemPart(String id, String part) {
        JsonObject p = problem(id);
        if (p == null) {
            return notFound("Problem " + id);
        }
        JsonElement v = p.get(part);
        return okReply(v == null ? new JsonArray() : v);
    }

    private Reply causalPath(String id, String pathId) {
        JsonObject p = problem(id);
        if (p == null) {
            return notFound("Problem " + id);
        }
        JsonElement paths = p.get("causal_paths");
        if (paths != null && paths.isJsonArray()) {
            JsonObject c = find(paths.getAsJsonArray(), "causal_path_id", pathId);
            if (c != null) {
                return okReply(c);
            }
        }
        return notFound("Causal path " + pathId);
    }

    private Reply problemNotes(Request r, String id) {
        JsonObject p = problem(id);
        if (p == null) {
            return notFound("Problem " + id);
        }
        JsonArray notes = arr(p, "notes");
        if ("POST".equals(r.method)) {
            String message = str(r.json(), "message");
            if (message.isEmpty()) {
                return fail(400, 1000, "message missing");
            }
            JsonObject n = new JsonObject();
            n.addProperty("note_id", newId());
            n.addProperty("message", message);
            n.add("posted_by", account().get("user_name"));
            n.addProperty("note_time", nowMillis());
            notes.add(n);
            return okReply(n);
        }
        return okReply(withList("notes", notes));
    }

    private Reply problemNote(Request r, String id, String noteId) {
        JsonObject p = problem(id);
        if (p == null) {
            return notFound("Problem " + id);
        }
        JsonArray notes = arr(p, "notes");
        JsonObject n = find(notes, "note_id", noteId);
        if (n == null) {
            return notFound("Note " + noteId);
        }
        switch (r.method) {
            case "PUT":
                n.addProperty("message", str(r.json(), "message"));
                n.addProperty("note_time", nowMillis());
                return okReply(n);
            case "DELETE":
                remove(notes, "note_id", noteId);
                return okReply(withMessage("Note deleted"));
            case "GET":
                return okReply(n);
            default:
                return badMethod(r);
        }
    }

    // ------------------------------------------------------------------ reports

    private Reply outageReport(Request r) {
        return okReply(withList("outage_details", outagesByMonitor(r, true)));
    }

    /** The SLA reports of a period: a record that lists "periods" is in those periods only. */
    private Reply sla(String type, String period) {
        JsonObject s = obj("sla");
        JsonObject data = new JsonObject();
        for (String k : new String[] {"availabilityslareport", "responsetimeslareport", "compositeslareport"}) {
            if (type.isEmpty() || "null".equals(type) || "all".equalsIgnoreCase(type) || k.startsWith(type.toLowerCase())) {
                JsonArray list = new JsonArray();
                for (JsonElement e : arr(s, k)) {
                    JsonObject o = e.getAsJsonObject();
                    if (!o.has("periods") || o.getAsJsonArray("periods").contains(new JsonPrimitive(period))) {
                        list.add(o);
                    }
                }
                data.add(k, list);
            }
        }
        if (data.size() == 0) {
            data = s;
        }
        return okReply(data);
    }

    /**
     * An industry's benchmarks (the path names the industry as the app words it, e.g.
     * "Automobiles"): the store's entry as it is, {"details": [peers' response times, peers'
     * availability]} at the top, not in {code, data}, as G2's web monitor page reads it; 404 for
     * an industry the store has none of.
     */
    private Reply benchmarks(String industry) {
        JsonElement b = obj("benchmarks").get(industry);
        return b != null && b.isJsonObject() ? reply(b.getAsJsonObject()) : notFound("benchmarks of " + industry);
    }

    // ------------------------------------------------------------------ notifications, push, TFA

    private Reply markRead(Request r) {
        JsonObject b = r.json();
        String mid = str(b, "mid");
        String ts = str(b, "timestamp");
        boolean found = false;
        for (JsonElement e : arr("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (mid.equals(str(n, "mid")) && (ts.isEmpty() || ts.equals(str(n, "timestamp")))) {
                n.addProperty("status", true);
                found = true;
            }
        }
        return found ? okReply(withMessage("Marked as read")) : notFound("Notification " + mid);
    }

    private Reply markAllRead() {
        for (JsonElement e : arr("notifications")) {
            e.getAsJsonObject().addProperty("status", true);
        }
        return okReply(withMessage("All marked as read"));
    }

    private Reply instanceId() {
        JsonObject push = obj("push");
        if (str(push, "instance_id").isEmpty()) {
            push.addProperty("instance_id", "ins-" + UUID.randomUUID());
        }
        JsonObject data = new JsonObject();
        data.add("response", push.get("instance_id"));
        return okReply(data);
    }

    private Reply pushRegister(Request r) {
        JsonObject b = r.json();
        if (str(b, "nfid").isEmpty()) {
            return fail(400, 1000, "nfid (token) missing");
        }
        JsonArray regs = arr(obj("push"), "registrations");
        remove(regs, "insid", str(b, "insid"));
        b.addProperty("registered_time", nowIso());
        b.addProperty("zuid", str(account(), "zuid"));
        b.addProperty("msp", r.match.key.contains("msp"));
        regs.add(b);
        return okReply(withMessage("Registered"));
    }

    private Reply pushUnregister(Request r) {
        JsonObject b = r.json();
        JsonObject push = obj("push");
        JsonArray regs = arr(push, "registrations");
        String insid = str(b, "insid");
        boolean gone = insid.isEmpty() ? regs.size() > 0 : find(regs, "insid", insid) != null;
        if (insid.isEmpty()) {
            while (regs.size() > 0) {
                arr(push, "unregistered").add(regs.remove(0));
            }
        } else if (gone) {
            arr(push, "unregistered").add(find(regs, "insid", insid));
            remove(regs, "insid", insid);
        }
        return okReply(withMessage(gone ? "Unregistered" : "Not registered"));
    }

    private Reply approveTfa(Request r) {
        JsonObject b = r.json();
        JsonObject tfa = obj("tfa");
        String session = str(b, "session_id");
        JsonObject req = find(arr(tfa, "requests"), "session_id", session);
        if (req == null) {
            return notFound("TFA session " + session);
        }
        boolean verified = b.has("is_verified") && b.get("is_verified").getAsBoolean();
        req.addProperty("state", verified ? "approved" : "denied");
        b.addProperty("time", nowIso());
        arr(tfa, "decisions").add(b);
        return okReply(withMessage(verified ? "Approved" : "Denied"));
    }

    private Reply popupTfa() {
        for (JsonElement e : arr(obj("tfa"), "requests")) {
            JsonObject req = e.getAsJsonObject();
            if ("pending".equals(str(req, "state"))) {
                return okReply(req);
            }
        }
        return okReply(new JsonObject());
    }

    // ------------------------------------------------------------------ MSP

    private Reply mspCustomers() {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("msp_customers")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            JsonArray ms = new JsonArray();
            for (JsonElement m : arr("monitors")) {
                if (str(c, "zaaid").equals(str(m.getAsJsonObject(), "zaaid"))) {
                    ms.add(m);
                }
            }
            for (Map.Entry<String, JsonElement> k : counts(ms).entrySet()) {
                c.add(k.getKey(), k.getValue());
            }
            out.add(c);
        }
        return okReply(out);
    }

    // ------------------------------------------------------------------ APM

    private Reply apmInstancesOf(String appId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(obj("apm"), "instances")) {
            if (appId.equals(str(e.getAsJsonObject().getAsJsonObject("instance_info"), "application_id"))) {
                out.add(e);
            }
        }
        return okReply(out);
    }

    private Reply apmInfo(String type, String id) {
        JsonObject o = apmEntity(id);
        if (o == null) {
            return notFound("APM monitor " + id);
        }
        JsonObject d = o.deepCopy();
        JsonArray instances = new JsonArray();
        for (JsonElement e : arr(obj("apm"), "instances")) {
            if (id.equals(str(e.getAsJsonObject().getAsJsonObject("instance_info"), "application_id"))) {
                instances.add(e.getAsJsonObject().get("instance_info"));
            }
        }
        d.add("instances", instances);
        d.add("hosts", arr(obj("apm"), "hosts"));
        return okReply(d);
    }

    /** The application's (or instance's) info with its instances and hosts keyed by id/name. */
    private Reply apmBasicInfo(String id) {
        JsonObject o = apmEntity(id);
        if (o == null) {
            return notFound("APM monitor " + id);
        }
        JsonObject own = o.has("application_info") ? o.getAsJsonObject("application_info") : o.getAsJsonObject("instance_info");
        String appId = str(own, "application_id");
        JsonObject info = own.deepCopy();
        JsonObject instances = new JsonObject();
        for (JsonElement e : arr(obj("apm"), "instances")) {
            JsonObject ins = e.getAsJsonObject().getAsJsonObject("instance_info");
            if (appId.equals(str(ins, "application_id"))) {
                instances.add(str(ins, "instance_id"), ins);
            }
        }
        JsonObject hosts = new JsonObject();
        for (JsonElement e : arr(obj("apm"), "hosts")) {
            hosts.add(str(e.getAsJsonObject(), "host_name"), e);
        }
        info.add("instances", instances);
        info.add("hosts", hosts);
        JsonObject data = new JsonObject();
        data.add("application_info", info);
        return okReply(data);
    }

    /**
     * A chart's series as {"legends": [...], "0": {graphKey: {"chart_data": rows, "average", "min",
     * "max", "total", "percentile_95": one figure per legend}}}; rows are [time (or name), value...].
     */
    private Reply apmChart(String name, String graphKey) {
        JsonObject charts = obj("apm").has("charts") ? obj("apm").getAsJsonObject("charts") : new JsonObject();
        JsonElement c = charts.get(name);
        if (c == null) {
            return notFound("Chart " + name);
        }
        JsonArray rows = arr(c.getAsJsonObject(), "chart_data");
        JsonObject series = new JsonObject();
        series.add("chart_data", rows);
        JsonArray average = new JsonArray(), min = new JsonArray(), max = new JsonArray(), total = new JsonArray(), p95 = new JsonArray();
        for (int col = 1; col <= arr(c.getAsJsonObject(), "legends").size(); col++) {
            List<Double> values = new ArrayList<>();
            for (JsonElement row : rows) {
                values.add(row.getAsJsonArray().get(col).getAsDouble());
            }
            Collections.sort(values);
            double sum = 0;
            for (double v : values) {
                sum += v;
            }
            average.add(String.valueOf(values.isEmpty() ? 0 : sum / values.size()));
            min.add(values.isEmpty() ? 0 : values.get(0));
            max.add(values.isEmpty() ? 0 : values.get(values.size() - 1));
            total.add(sum);
            p95.add(values.isEmpty() ? 0 : values.get((int) Math.ceil(0.95 * values.size()) - 1));
        }
        series.add("average", average);
        series.add("min", min);
        series.add("max", max);
        series.add("total", total);
        series.add("percentile_95", p95);
        JsonObject graphs = new JsonObject();
        graphs.add(graphKey, series);
        JsonObject data = new JsonObject();
        data.add("legends", c.getAsJsonObject().get("legends"));
        data.add("0", graphs);
        if (c.getAsJsonObject().has("units")) { // the G2 APM page reads the data throughput's unit here
            data.add("units", c.getAsJsonObject().get("units"));
        }
        return okReply(data);
    }

    private Reply apmList(Request r, String name) {
        String search = r.query.getOrDefault("search", "").toLowerCase();
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(obj("apm"), name)) {
            if (search.isEmpty() || e.toString().toLowerCase().contains(search)) {
                out.add(e);
            }
        }
        // Transactions and databases come as a table ({"tabledata": [...]}); the others as arrays.
        return okReply("transactions".equals(name) || "databases".equals(name) ? withList("tabledata", out) : out);
    }

    // ------------------------------------------------------------------ server tools

    private Reply newToolRequest(Request r, String kind) {
        if (!"POST".equals(r.method)) {
            return badMethod(r);
        }
        JsonObject req = r.json();
        if (!req.has("monitor_id") && req.has("urlid")) {
            req.add("monitor_id", req.get("urlid")); // G2 screens name the monitor "urlid"
        }
        if (monitor(str(req, "monitor_id")) == null) {
            return notFound("Monitor " + str(req, "monitor_id"));
        }
        String reqId = newId();
        req.addProperty("kind", kind);
        req.addProperty("req_id", reqId);
        req.addProperty("created", nowIso());
        obj("tool_requests").add(reqId, req);
        JsonObject data = new JsonObject();
        data.addProperty("req_id", reqId);
        return okReply(data);
    }

    private static final Map<String, String> EVENT_LEVELS =
            Map.of("1", "Critical", "2", "Error", "3", "Warning", "4", "Information");

    private Reply toolResult(String monitorId, String reqId, String kind) {
        JsonElement req = obj("tool_requests").get(reqId);
        if (req == null || !kind.equals(str(req.getAsJsonObject(), "kind"))) {
            return notFound("Request " + reqId);
        }
        req.getAsJsonObject().addProperty("answered", true);
        JsonArray list = arr(obj("server"), kind);
        String level = EVENT_LEVELS.get(str(req.getAsJsonObject(), "event_type"));
        if ("event_logs".equals(kind) && level != null) { // the requested level only (1 critical … 4 information)
            JsonArray some = new JsonArray();
            for (JsonElement e : list) {
                if (level.equalsIgnoreCase(str(e.getAsJsonObject(), "Type"))) {
                    some.add(e);
                }
            }
            list = some;
        }
        JsonObject data = new JsonObject(); // G3 reads "list", the G2 screens read "result"
        data.add("list", list);
        data.add("result", list);
        return okReply(data);
    }

    /** Opens a terminal session on a monitor: the store's banner is its first output. */
    private Reply terminalConnect(String monitorId) {
        if (monitor(monitorId) == null) {
            return notFound("Monitor " + monitorId);
        }
        JsonObject terminal = obj("server").getAsJsonObject("terminal");
        String time = newId();
        JsonObject session = new JsonObject();
        session.addProperty("monitor_id", monitorId);
        JsonObject outputs = new JsonObject();
        outputs.addProperty(time, str(terminal, "banner"));
        session.add("outputs", outputs);
        obj("terminal_sessions").add(time, session);
        JsonObject data = new JsonObject();
        data.addProperty("session_time", time);
        data.addProperty("execution_time", time);
        return okReply(data);
    }

    /** Runs a command in a session: its output is the store's answer for it, or "not found". */
    private Reply terminalCommand(String monitorId, String sessionTime, String command) {
        JsonObject session = obj("terminal_sessions").getAsJsonObject(sessionTime);
        if (session == null || !monitorId.equals(str(session, "monitor_id"))) {
            return fail(400, -1, "Invalid data provided.");
        }
        JsonObject commands = obj("server").getAsJsonObject("terminal").getAsJsonObject("commands");
        String out = commands.has(command.trim()) ? str(commands, command.trim()) : "bash: " + command.trim() + ": command not found";
        String time = newId();
        session.getAsJsonObject("outputs").addProperty(time, out);
        arr(session, "commands").add(command);
        JsonObject data = new JsonObject();
        data.addProperty("execution_time", time);
        return okReply(data);
    }

    private Reply terminalResult(String monitorId, String sessionTime, String executionTime) {
        JsonObject session = obj("terminal_sessions").getAsJsonObject(sessionTime);
        if (session == null || !session.getAsJsonObject("outputs").has(executionTime)) {
            return reply(error(400, 400, "Invalid data provided."));
        }
        JsonObject data = new JsonObject();
        data.addProperty("result", str(session.getAsJsonObject("outputs"), executionTime));
        data.addProperty("prompt", str(obj("server").getAsJsonObject("terminal"), "prompt"));
        return okReply(data);
    }

    /** Closes the sessions named by their time or by their monitor (the G2 screen sends the latter). */
    private Reply terminalClose(String sessionOrMonitor) {
        for (Map.Entry<String, JsonElement> e : obj("terminal_sessions").entrySet()) {
            if (e.getKey().equals(sessionOrMonitor) || sessionOrMonitor.equals(str(e.getValue().getAsJsonObject(), "monitor_id"))) {
                e.getValue().getAsJsonObject().addProperty("closed", true);
            }
        }
        return okReply(new JsonObject());
    }

    // ------------------------------------------------------------------ chat, Zia

    private Reply chatCreate(Request r) {
        JsonObject b = r.json();
        b.addProperty("chat_id", "chat-" + newId());
        arr("chats").add(b);
        return okReply(b);
    }

    /** The messaging app's chat of a created chat (by the chat's id); an unknown one has none. */
    private Reply cliqChatOf(String entityId) {
        JsonObject c = new JsonObject();
        for (JsonElement e : arr("chats")) {
            if (entityId.equals(str(e.getAsJsonObject(), "chat_id"))) c.addProperty("chat_id", "CT_" + entityId);
        }
        if (!c.has("chat_id")) c.addProperty("chat_id", "");
        return okReply(c);
    }

    /** A chat turn: answered from the store's monitor counts and kept in the session's history. */
    private Reply chatResponse(Request r, String sessionId) {
        JsonObject b = r.json();
        JsonObject counts = counts(arr("monitors"));
        String answer = "You have " + arr("monitors").size() + " monitors: "
                + str(counts.getAsJsonObject("down"), "count") + " down, "
                + str(counts.getAsJsonObject("critical"), "count") + " critical, "
                + str(counts.getAsJsonObject("trouble"), "count") + " in trouble.";
        String question = !str(b, "message").isEmpty() ? str(b, "message") : str(b, "text");
        JsonObject zia = obj("zia");
        String session = sessionId.isEmpty() ? "s-" + newId() : sessionId;
        JsonObject history = zia.has("messages") ? zia.getAsJsonObject("messages") : new JsonObject();
        zia.add("messages", history);
        if (!history.has(session)) {
            JsonObject h = new JsonObject();
            h.add("messages", new JsonArray());
            JsonObject meta = new JsonObject();
            meta.addProperty("agent_id", str(b, "agent_id"));
            meta.addProperty("session_status", 0);
            h.add("session_meta", meta);
            history.add(session, h);
            JsonObject s = new JsonObject();
            s.addProperty("session_id", session);
            s.addProperty("title", question);
            s.addProperty("last_accessed_time", nowMillis());
            s.addProperty("session_status", 0);
            arr(zia, "sessions").add(s);
        }
        JsonArray messages = arr(history.getAsJsonObject(session), "messages");
        messages.add(ziaMessage("user", question));
        messages.add(ziaMessage("assistant", answer));
        JsonObject s = find(arr(zia, "sessions"), "session_id", session);
        if (s != null) {
            s.addProperty("last_accessed_time", nowMillis());
        }
        b.addProperty("session_id", session);
        arr(zia, "asked").add(b);
        JsonObject response = new JsonObject();
        response.addProperty("title", "");
        response.addProperty("summary", answer);
        response.add("next_question", new JsonArray());
        JsonObject data = new JsonObject();
        data.add("response", response);
        data.addProperty("content", answer);
        data.addProperty("session_id", session);
        return okReply(data);
    }

    private static JsonObject ziaMessage(String role, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("role", role);
        m.addProperty("content", content);
        m.addProperty("timestamp", nowMillis());
        return m;
    }

    private Reply ziaMonitors(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : scopedMonitors(r)) {
            JsonObject m = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", m.get("monitor_id"));
            o.add("name", m.get("name"));
            o.add("type", m.get("monitor_type"));
            out.add(o);
        }
        return okReply(out);
    }

    private Reply ziaMessages(String rest) {
        String session = rest.contains("/") ? rest.substring(0, rest.indexOf('/')) : rest;
        JsonObject msgs = obj("zia").has("messages") ? obj("zia").getAsJsonObject("messages") : new JsonObject();
        JsonElement m = msgs.get(session);
        return m == null ? notFound("Session " + session) : okReply(m);
    }

    // ------------------------------------------------------------------ for G1

    JsonObject storeRef() {
        return store;
    }

    Reply g1Ok(JsonElement data) {
        return okReply(data);
    }

    Reply g1Fail(int status, String message) {
        return fail(status, status, message);
    }

    Reply delegate(String action, Request r, String monitorId) {
        switch (action) {
            case "suspend": return setMonitorStatus(monitorId, "5");
            case "activate": return setMonitorStatus(monitorId, null);
            case "pollnow": return pollNow(monitorId);
            case "delete": return deleteMonitor(monitorId);
            case "outages": return outageReport(r);
            case "rca": return rca(monitorId);
            case "details": return detailsSummary(monitorId);
            case "sla": return sla("", "");
            default: return instanceAction(r, action, monitorId, null);
        }
    }

    Reply addMonitorFromG1(Request r, String url) {
        return addMonitor(new Request("POST", r.path, r.query, r.match, r.body, r.authorization, r.cookie, r.host), url);
    }

    static JsonPrimitive s(String v) {
        return new JsonPrimitive(v);
    }
}
