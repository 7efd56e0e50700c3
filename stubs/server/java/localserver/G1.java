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

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String param(Handlers.Request r, String name) {
        String v = r.query.get(name);
        if (v == null || v.isEmpty()) {
            v = str(r.json(), name);
        }
        return v == null ? "" : v;
    }

    private static JsonObject g1Monitor(JsonObject m) {
        JsonObject o = new JsonObject();
        o.add("displayname", m.get("name"));
        o.add("name", m.get("url") != null ? m.get("url") : m.get("name"));
        o.add("status", m.get("status"));
        o.add("mtype", m.get("monitor_type"));
        o.add("id", m.get("monitor_id"));
        o.add("rsptime", m.get("attribute_value"));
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

    static Handlers.Reply handle(Handlers h, Handlers.Request r) {
        JsonObject store = h.storeRef();
        String key = r.match.key;
        String what = key.startsWith("/") ? key.substring(key.lastIndexOf('/') + 1) : key;
        JsonArray monitors = store.has("monitors") ? store.getAsJsonArray("monitors") : new JsonArray();
        switch (what) {
            case "currentstatus":
            case "url_homepage": {
                JsonArray groups = new JsonArray();
                JsonArray groupsSrc = store.has("monitor_groups") ? store.getAsJsonArray("monitor_groups") : new JsonArray();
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
                JsonArray outages = store.has("outages") ? store.getAsJsonArray("outages") : new JsonArray();
                for (JsonElement m : monitors) {
                    JsonObject mo = m.getAsJsonObject();
                    JsonArray downs = new JsonArray();
                    for (JsonElement e : outages) {
                        JsonObject o = e.getAsJsonObject();
                        if (str(o, "monitor_id").equals(str(mo, "monitor_id"))) {
                            JsonObject d = new JsonObject();
                            d.add("duration", o.get("duration"));
                            d.add("downtime", o.get("start_time"));
                            d.add("reason", o.get("reason"));
                            downs.add(d);
                        }
                    }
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
                String action = param(r, "action").toLowerCase();
                String id = param(r, "taskid");
                if (id.isEmpty()) {
                    id = param(r, "monid");
                }
                return h.delegate(action.isEmpty() ? "monitoraction" : action, r, id);
            }
            case "showsladetails":
            case "showperiodicsla":
            case "url_sla":
            case "url_sla_details":
            case "showperiodicreports":
                return h.delegate("sla", r, "");
            case "getperformancedata":
            case "url_details_page":
            case "url_graph": {
                // DetailsPagerAdapter reads ovAp, rsptime and locationReport of the monitor
                for (JsonElement m : monitors) {
                    JsonObject mo = m.getAsJsonObject();
                    if (str(mo, "monitor_id").equals(param(r, "monid")) && param(r, "graph").isEmpty()) {
                        JsonObject o = new JsonObject();
                        o.addProperty("ovAp", "1".equals(str(mo, "status")) ? "100" : "0");
                        o.addProperty("rsptime", str(mo, "attribute_value") + " " + str(mo, "unit"));
                        o.add("locationReport", new JsonArray());
                        return new Handlers.Reply(200, o.toString());
                    }
                }
                return h.delegate("details", r, param(r, "monid"));
            }
            case "rcareport":
            case "url_rca":
            case "url_rca_menu":
                return h.delegate("rca", r, param(r, "monid"));
            case "showcontacts":
            case "url_notification_contacts": {
                // UserContacts reads {"contacts": [{"email": ...}]}, one entry per user address
                JsonArray contacts = new JsonArray();
                JsonArray users = store.has("users") ? store.getAsJsonArray("users") : new JsonArray();
                for (JsonElement u : users) {
                    JsonArray mails = u.getAsJsonObject().has("email_address") ? u.getAsJsonObject().getAsJsonArray("email_address") : new JsonArray();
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
                String url = param(r, "url");
                return h.addMonitorFromG1(r, url);
            }
            case "registerphone":
            case "url_notification_init":
            case "url_notification_status":
            case "url_notification_remove": {
                JsonObject push = store.has("push") ? store.getAsJsonObject("push") : new JsonObject();
                store.add("push", push);
                JsonArray regs = push.has("g1_registrations") ? push.getAsJsonArray("g1_registrations") : new JsonArray();
                push.add("g1_registrations", regs);
                JsonObject reg = r.json();
                for (java.util.Map.Entry<String, String> e : r.query.entrySet()) {
                    reg.addProperty(e.getKey(), e.getValue());
                }
                reg.addProperty("path", r.path);
                regs.add(reg);
                return h.g1Ok(reg);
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
                return h.delegate(what, r, param(r, "monid"));
        }
    }
}
