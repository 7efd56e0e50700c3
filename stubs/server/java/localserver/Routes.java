// Local stand-in for the app's REST server (not available): the path table. Every REST path
// template comes from src/main/res/values/urls.xml (the app's own string resources, key -> path
// with %s/%d arguments), plus the few paths the code writes out literally (G1 PostUrls, the demo
// bootstrap, problem note items) and a path of the seed's monitor template (its processes list).
// Each template becomes a matcher; a request is dispatched by key.
package localserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Routes {

    /** One matched request: the key, the format arguments by position (1-based), the query. */
    static final class Match {
        final String key;
        final Map<Integer, String> args;
        final boolean page;

        Match(String key, Map<Integer, String> args, boolean page) {
            this.key = key;
            this.args = args;
            this.page = page;
        }

        String arg(int n) {
            String v = args.get(n);
            return v == null ? "" : v;
        }
    }

    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?[sd]");
    private static final Pattern STRING =
            Pattern.compile("<string\\s+name=\"([^\"]+)\"[^>]*>(.*?)</string>", Pattern.DOTALL);

    private static final class Route {
        final String key;
        final String template;
        final Pattern path;
        final List<Integer> pathArgs = new ArrayList<>();
        final Map<String, Integer> queryArgs = new LinkedHashMap<>();
        final Map<String, String> queryLiterals = new LinkedHashMap<>();
        final int score;
        final boolean page;

        Route(String key, String template, boolean page) {
            this.key = key;
            this.template = template;
            this.page = page;
            int q = template.indexOf('?');
            String p = q < 0 ? template : template.substring(0, q);
            String query = q < 0 ? "" : template.substring(q + 1);
            boolean prefix = p.endsWith("/") && p.length() > 1;
            StringBuilder rx = new StringBuilder("^");
            Matcher m = ARG.matcher(p);
            int last = 0;
            int literal = 0;
            int next = 1;
            while (m.find()) {
                rx.append(Pattern.quote(p.substring(last, m.start())));
                literal += m.start() - last;
                rx.append("([^/]*)");
                pathArgs.add(m.group(1) != null ? Integer.parseInt(m.group(1)) : next);
                next++;
                last = m.end();
            }
            rx.append(Pattern.quote(p.substring(last)));
            literal += p.length() - last;
            if (prefix) {
                rx.append("(.*)");
            }
            rx.append("$");
            this.path = Pattern.compile(rx.toString());
            for (String part : query.split("&")) {
                if (part.isEmpty() || !part.contains("=")) {
                    continue;
                }
                String name = part.substring(0, part.indexOf('='));
                String value = part.substring(part.indexOf('=') + 1);
                Matcher a = ARG.matcher(value);
                if (a.find()) {
                    queryArgs.put(name, a.group(1) != null ? Integer.parseInt(a.group(1)) : next);
                    next++;
                } else {
                    queryLiterals.put(name, value);
                }
            }
            this.score = literal * 10 + (pathArgs.isEmpty() && !prefix ? 100000 : 0)
                    + queryLiterals.size() * 5;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Map<String, String> templates = new LinkedHashMap<>();

    /** Reads urls.xml (if present) and adds the literal paths the code writes out. */
    static Routes load(Path projectRoot) {
        Routes r = new Routes();
        Path xml = projectRoot.resolve("src/main/res/values/urls.xml");
        if (Files.isRegularFile(xml)) {
            try {
                String text = Files.readString(xml, StandardCharsets.UTF_8);
                Matcher m = STRING.matcher(text);
                while (m.find()) {
                    r.addTemplate(m.group(1), unescape(m.group(2).trim()));
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException("cannot read " + xml, e);
            }
        }
        // Paths written out in the code rather than in urls.xml.
        r.add("demo_bootstrap", "/app/api/client_data/demo", false);
        r.add("problem_note_item", "/app/api/problems/%1$s/notes/%2$s?start_time=%3$s", false);
        r.add("chat_session_response", "/app/api/mobile/chat/%1$s/response", false); // ZiaRepository.chatPath
        r.add("monitor_processes", "/app/api/mobile/monitors/%1$s/processes", false); // seed.json templates' "processes" API
        // G1 (PostUrls.java): literal "/api/json/..." paths, keyed by their literal path.
        for (String g1 : new String[] {"/api/json/currentstatus", "/api/json/monitoraction",
                "/api/json/showperiodicreports", "/api/json/downtimeslist", "/api/json/showsladetails",
                "/api/json/showperiodicsla", "/api/json/showcontacts", "/api/json/addmonitor",
                "/api/json/getperformancedata", "/api/json/rcareport", "/api/json/configuredown",
                "/api/gadgets/locationInfo", "/registerphone", "/androidModule.do"}) {
            r.add(g1, g1, false);
        }
        // Web pages opened in web views (base domain): answered with a plain HTML page.
        r.add("page:mobileadmin", "/app/mobileadmin", true);
        r.add("page:mobileapp", "/app/mobileapp", true);
        r.add("page:demo", "/app/demo", true);
        r.add("page:html", "/%1$s.html", true);
        r.add("page:tools", "/tools/", true);
        return r;
    }

    private static String unescape(String s) {
        return s.replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&apos;", "'").replace("\\'", "'")
                .replace("\\\"", "\"");
    }

    private void addTemplate(String key, String value) {
        templates.put(key, value);
        if (value.startsWith("#") || value.isEmpty() || value.startsWith("%")) {
            return; // web-view fragments and non-path values
        }
        String path = value;
        if (value.startsWith("http://") || value.startsWith("https://")) {
            int slash = value.indexOf('/', value.indexOf("//") + 2);
            path = slash < 0 ? "/" : value.substring(slash);
            add(key, path, true); // absolute public web pages (free tools, terms)
            return;
        }
        if (!path.startsWith("/")) {
            return;
        }
        boolean page = path.endsWith(".html") || path.startsWith("/file/");
        add(key, path, page);
    }

    private void add(String key, String template, boolean page) {
        routes.add(new Route(key, template, page));
    }

    /** The template text of a key from urls.xml (null if absent). */
    String template(String key) {
        return templates.get(key);
    }

    int size() {
        return routes.size();
    }

    /** Finds the best route for a path and its decoded query parameters; null if none. */
    Match match(String path, Map<String, String> query) {
        Route best = null;
        Matcher bestM = null;
        for (Route r : routes) {
            Matcher m = r.path.matcher(path);
            if (!m.matches()) {
                continue;
            }
            boolean ok = true;
            for (Map.Entry<String, String> lit : r.queryLiterals.entrySet()) {
                if (!lit.getValue().equals(query.get(lit.getKey()))) {
                    ok = false;
                    break;
                }
            }
            if (ok && (best == null || r.score > best.score)) {
                best = r;
                bestM = m;
            }
        }
        if (best == null) {
            return null;
        }
        Map<Integer, String> args = new LinkedHashMap<>();
        for (int i = 0; i < best.pathArgs.size(); i++) {
            args.put(best.pathArgs.get(i), decode(bestM.group(i + 1)));
        }
        if (bestM.groupCount() > best.pathArgs.size()) {
            args.put(0, decode(bestM.group(bestM.groupCount()))); // rest of a prefix template
        }
        for (Map.Entry<String, Integer> qa : best.queryArgs.entrySet()) {
            String v = query.get(qa.getKey());
            args.put(qa.getValue(), v == null ? "" : v);
        }
        return new Match(best.key, args, best.page);
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String part : raw.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String k = decode(eq < 0 ? part : part.substring(0, eq));
            String v = eq < 0 ? "" : decode(part.substring(eq + 1));
            out.putIfAbsent(k, v);
        }
        return out;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }
}
