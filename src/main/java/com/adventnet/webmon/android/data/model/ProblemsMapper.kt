/*
 * Turns problems API response bodies into the app's domain models, with one public parse function
 * per endpoint, each taking the raw body string. Most functions read the body into a Gson
 * JsonObject through parseObj, pick out the "data" element and bind it to a DTO, while parseChart,
 * parseProblemsList and parseSmartGroups walk org.json objects by hand. Shared helpers normalise
 * loose API values: firstNonEmpty and rawText collapse null, empty and literal "null" text, and
 * environmentName turns environment ids into localized labels. The only state is one Gson
 * instance, and the functions need no particular call order; parseProblemOverview takes a smart
 * group map such as the one parseSmartGroupMap builds. Bad input mostly yields empty lists, nulls
 * or default DTOs, but parseEvents, parseProblemsList and parseSmartGroups parse outside any
 * catch, so a malformed body throws from them.
 */
package com.adventnet.webmon.android.data.model

import android.util.Log
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Maps problems API JSON bodies to domain models.
 *
 * Uses Gson with the DTO classes for most responses, and org.json for charts and the
 * problems / smart group lists.
 */
object ProblemsMapper {
    /**
     * The object's only field, with default settings, reused by every Gson-based parse function.
     */
    private val gson = Gson()

    /**
     * Returns the first argument that is neither null, empty nor the literal text "null", or ""
     * when none qualifies; for example (null, "null", "0.82") gives "0.82". Used where the API may
     * carry one value in several fields or send "null" as a string.
     */
    private fun firstNonEmpty(vararg values: String?): String =
        values.firstOrNull { !it.isNullOrEmpty() && it != "null" } ?: ""

    /** reasons may be a JSON array of strings or a single string; flatten to a list. */
    private fun reasonsList(el: JsonElement?): List<String> {
        // A missing key or JSON null gives an empty list rather than a list holding an empty
        // string.
        if (el == null || el.isJsonNull) return emptyList()
        return when {
            // Keeps only primitive entries whose text is not blank, so nested objects are dropped
            // and ["a", {}, " "] becomes ["a"].
            el.isJsonArray -> el.asJsonArray.mapNotNull {
                if (it.isJsonPrimitive) it.asString.takeIf { s -> s.isNotBlank() } else null
            }
            // A single string becomes a one-item list unless it is blank or the literal "null".
            el.isJsonPrimitive -> el.asString.takeIf { it.isNotBlank() && it != "null" }?.let { listOf(it) } ?: emptyList()
            else -> emptyList()
        }
    }

    /**
     * The check order settles overlaps: a detail with both an exception name and an HTTP error is
     * "Exceptions", even though toCausalPath builds its title from the HTTP error first. A null
     * detail, or one with none of the three fields, gives "Events".
     */
    private fun categoryFor(d: SourceAttributeDetail?): String = when {
        d == null -> "Events"
        d.expName != null -> "Exceptions"
        d.httpError != null -> "Errors"
        d.txnName != null -> "Transactions"
        else -> "Events"
    }

    /**
     * Maps the id strings "1" to "10", after trimming whitespace, to string resources. Any other
     * value, including a label that has already been mapped, comes back unchanged and untrimmed.
     */
    private fun environmentName(id: String): String {
        val res = when (id.trim()) {
            "1" -> R.string.s247_problem_env_application
            "2" -> R.string.s247_problem_env_kubernetes
            "3" -> R.string.s247_problem_env_network
            "4" -> R.string.s247_problem_env_custom
            "5" -> R.string.s247_problem_env_fqdn
            "6" -> R.string.s247_problem_env_aws_application
            "7" -> R.string.s247_problem_env_aws_network
            "8" -> R.string.s247_problem_env_kubernetes_infra
            "9" -> R.string.s247_problem_env_vmware
            "10" -> R.string.s247_problem_env_server_ebpf
            else -> return id
        }
        // Reads the resource through the context from ApplicationClass.getInstance(), so any parse
        // that maps environments needs that instance to exist; the text follows that context's
        // current language.
        return ApplicationClass.getInstance().applicationContext.getString(res)
    }

    /** Text of a {"value": ...} object or of a primitive; "" otherwise. */
    private fun JsonElement?.textOrEmpty(): String = when {
        this == null -> ""
        // For a {"value": x} object, the text of x is used, so {"value": 404} gives "404"; a
        // missing or JSON-null value gives "".
        isJsonObject -> this.asJsonObject["value"]?.takeIf { !it.isJsonNull }?.asString ?: ""
        isJsonPrimitive -> this.asString
        else -> ""
    }

    /** Text of a primitive, JSON text of anything else, null for a missing or JSON-null element. */
    private fun JsonElement?.rawText(): String? = when {
        // Keeps absent apart from present: numbers become their text (0.85 becomes "0.85") and
        // objects or arrays become compact JSON text, so firstNonEmpty can skip only the truly
        // missing ones.
        this == null || isJsonNull -> null
        isJsonPrimitive -> this.asString
        else -> this.toString()
    }

    /** Finds the array under "data", under "data"[key], or under [key]. */
    private fun opDataArray(obj: JsonObject, key: String): JsonArray? {
        // Lookup order is a "data" array first, then an array at data[key], then an array at the
        // top-level key. Non-array values at those places are passed over, and null comes back
        // when none matches; for example {"data":{"notes":[...]}} with key "notes" returns the
        // inner array.
        obj["data"]?.let {
            if (it.isJsonArray) return it.asJsonArray
            if (it.isJsonObject) it.asJsonObject[key]?.takeIf { v -> v.isJsonArray }?.asJsonArray?.let { arr -> return arr }
        }
        obj[key]?.takeIf { it.isJsonArray }?.let { return it.asJsonArray }
        return null
    }

    /**
     * Gson gives null for an empty body, and any parse or cast failure is caught here, so callers
     * see null either way.
     */
    private fun parseObj(body: String): JsonObject? =
        runCatching { gson.fromJson(body, JsonObject::class.java) }.getOrNull()

    fun parseEvents(body: String): List<ProblemEvent> {
        // An empty body leaves resp null and gives an empty list, while Gson exceptions from
        // malformed JSON are not caught and reach the caller.
        val resp = gson.fromJson(body, ProblemEventsResponse::class.java)
        // Literal "null" messages and "0" ids become empty; target events first, then newest first.
        return (resp?.data ?: emptyList()).map {
            // Only the message and the two id fields are rewritten, and every other field is
            // copied as is. In the sort, compareByDescending on a Boolean puts true first, and a
            // non-numeric eventTime counts as 0, so such events fall after all positive times
            // within their group.
            it.copy(
                message = it.message.takeIf { m -> m != "null" } ?: "",
                customAttrMonId = it.customAttrMonId.takeIf { v -> v != "0" } ?: "",
                childId = it.childId.takeIf { v -> v != "0" } ?: ""
            )
        }.sortedWith(
            compareByDescending<ProblemEvent> { it.isTargetEvent }
                .thenByDescending { it.eventTime.toLongOrNull() ?: 0L }
        )
    }

    /**
     * Returns null, never a partly filled result, when the body, its "data" object or the DTO
     * binding is missing or fails.
     */
    fun parseEventStats(body: String): ProblemEventStats? {
        val data = parseObj(body)?.get("data")?.takeIf { it.isJsonObject } ?: return null
        val dto = runCatching { gson.fromJson(data, EventStatsDto::class.java) }.getOrNull() ?: return null
        // For monitor rows the monitor name fills the first and third arguments, type rows use the
        // display type for all three, and attribute rows use the attribute name first and third,
        // with the display type always second.
        return ProblemEventStats(
            dto.monitorIdAggr.map { EventAggr(it.monitorName, it.displayMonitorType, it.monitorName, it.count) },
            dto.monitorTypeAggr.map { EventAggr(it.displayMonitorType, it.displayMonitorType, it.displayMonitorType, it.count) },
            dto.attributeIdAggr.map { EventAggr(it.attributeName, it.displayMonitorType, it.attributeName, it.count) }
        )
    }

    /**
     * Never returns null: if "data" cannot be read or bound, the result is a graph with no nodes
     * and no links.
     */
    fun parseStreamGraph(body: String): ProblemStreamGraph {
        val data = parseObj(body)?.get("data")?.takeIf { it.isJsonObject }
            ?: return ProblemStreamGraph(emptyList(), emptyList())
        val dto = runCatching { gson.fromJson(data, StreamGraphDto::class.java) }.getOrNull()
            ?: return ProblemStreamGraph(emptyList(), emptyList())

        // The first node flagged root is the centre of the graph, and every direction below is
        // relative to its name.
        val rootId = dto.nodes.firstOrNull { it.root }?.name ?: ""
        val primitives = mutableListOf<StreamLink>()
        val upstream = HashMap<String, String>()
        // A link is kept for drawing only when both ends are named. Separately, a link into the
        // root marks its source "upstream" and a link out of the root marks its target
        // "downstream", so with root R the links A→R and R→B give A upstream and B downstream.
        // Nodes not directly linked to the root get no entry, and a node on both sides keeps
        // whichever link came later.
        for (link in dto.links) {
            if (link.source.isNotEmpty() && link.target.isNotEmpty()) primitives.add(StreamLink(link.source, link.target))
            if (link.target == rootId && link.source.isNotEmpty()) upstream[link.source] = "upstream"
            if (link.source == rootId && link.target.isNotEmpty()) upstream[link.target] = "downstream"
        }

        val nodes = dto.nodes.map { n ->
            val data = n.data
            // Here data is the node's own payload, which shadows the outer response data and may
            // be null, so each field read falls back to "" or an empty list.
            val envId = data?.environment ?: ""
            val prov = data?.smartGroupName ?: ""
            // The node's smart group id may arrive as a number or a string; rawText turns either
            // into text, which serves as the fallback id for the node's problems.
            val sgId = data?.smartGroupId.rawText() ?: ""
            // Confidence: first non-empty of the node and data score/confidence fields.
            val confidenceScore = firstNonEmpty(
                n.confidenceScore.rawText(), data?.confidenceScore.rawText(),
                n.confidence.rawText(), data?.confidence.rawText()
            )
            // State text: data state -> status -> severity -> node state.
            val stateText = firstNonEmpty(
                data?.state.rawText(), data?.status.rawText(), data?.severity.rawText(), n.state.rawText()
            )
            // The root always gets "", even if a link points back at it. Other nodes take the
            // direction recorded above, or "" if none was recorded.
            val upStream = if (n.root) "" else upstream[n.name] ?: ""
            val problems = data?.problems ?: emptyList()
            // Each problem takes the node's environment label, smart group name and direction. Its
            // own smart group id wins when it is present and non-empty, otherwise the node's id is
            // used.
            val probs = problems.map { p ->
                ProblemDetail(
                    p.problemId, p.startTime, p.priority, p.problemTitle, p.problemStatus,
                    p.smartGroupId.rawText().let { m -> if (m.isNullOrEmpty()) sgId else m },
                    p.endTime, environmentName(envId), smartGroupName = prov,
                    streamDirection = upStream
                )
            }
            // The priority and status shown for a node come from its first problem only. With no
            // problems both are "" and the count is 0.
            val first = probs.firstOrNull()
            // The display name prefers the smart group name over the raw node name.
            ProblemStreamNode(
                n.name,
                if (prov.isNotEmpty()) prov else n.name,
                n.root,
                upStream,
                problems.size,
                first?.priority ?: "",
                first?.problemStatus ?: "",
                stateText,
                environmentName(envId),
                prov,
                confidenceScore,
                probs
            )
        }
        // Links are returned as kept, without checking that both ends appear in the node list.
        return ProblemStreamGraph(nodes, primitives)
    }

    fun parseNotes(body: String): List<ProblemNote> {
        // A missing body or array gives an empty list, but binding errors inside the array are not
        // caught here.
        val obj = parseObj(body) ?: return emptyList()
        val arr = opDataArray(obj, "notes") ?: return emptyList()
        val list = gson.fromJson(arr, Array<ProblemNote>::class.java)?.toList() ?: emptyList()
        // Sorts newest first by numeric noteTime. Non-numeric times count as Long.MIN_VALUE and go
        // last, and ties keep response order because the sort is stable.
        return list.sortedByDescending { it.noteTime.toLongOrNull() ?: Long.MIN_VALUE }
    }

    /**
     * Returns the note sent back under "data", or null when that object is absent or cannot be
     * bound.
     */
    fun parseCreatedNote(body: String): ProblemNote? {
        val data = parseObj(body)?.get("data")?.takeIf { it.isJsonObject } ?: return null
        return runCatching { gson.fromJson(data, ProblemNote::class.java) }.getOrNull()
    }

    fun parseActivities(body: String): List<ProblemActivity> {
        val obj = parseObj(body) ?: return emptyList()
        // Uses the same array lookup as parseNotes, under the "activities" key.
        val arr = opDataArray(obj, "activities") ?: return emptyList()
        val dtos = gson.fromJson(arr, Array<ActivityDto>::class.java)
        // Activities with no message or no activity type are dropped rather than shown with
        // defaults.
        val list = dtos?.mapNotNull { d ->
            val msg = d.message ?: return@mapNotNull null
            val t = msg.activityType ?: return@mapNotNull null
            // asInt accepts numbers and numeric strings, so 3 and "3" both give 3, while a value
            // such as "x" becomes -1.
            val type = runCatching { t.asInt }.getOrDefault(-1)
            ProblemActivity(type, msg.newValue, msg.oldValue, d.postedBy, d.activityTime)
        } ?: emptyList()
        // Follows the same order as notes: newest first by numeric activityTime, with non-numeric
        // times last.
        return list.sortedByDescending { it.activityTime.toLongOrNull() ?: Long.MIN_VALUE }
    }

    /** Labels for a multi-series metric, by positional series index. */
    private fun multiSeriesLabels(chartName: String, seriesCount: Int): List<String> {
        // The match ignores case and returns all eight fixed labels whatever seriesCount is. The
        // caller falls back to "Series n" for any index past the list.
        if (chartName.equals("CpuPerformance", true)) {
            return listOf(
                "User Space time", "Hardware Interrupts time", "Idle time",
                "Software Interrupts time", "Nice time", "Wait time",
                "Steal time", "System time"
            )
        }
        // Other charts get 1-based generic labels, so seriesCount 3 gives "Series 1" to "Series
        // 3".
        return (1..seriesCount).map { "Series $it" }
    }

    // ----- Chart -----
    fun parseChart(body: String, chartName: String): ProblemChart? {
        // Any exception, including invalid JSON in the body, is logged and ends in null.
        try {
            val dataObj: JSONObject? = JSONObject(body).optJSONObject("data")
            // Charts whose name contains "Time", in any case, have values and stats multiplied by
            // 0.001 and labelled "Sec(s)", so 2500 becomes 2.5. Other charts keep the values as
            // sent, with no unit.
            val factor = if (chartName.contains("Time", true)) 0.001 else 1.0
            val unit = if (chartName.contains("Time", true)) "Sec(s)" else ""
            // A new formatter is made on each call and passed to parsePoints. Its pattern needs a
            // numeric zone offset such as +0000, and rows whose timestamp does not match are
            // skipped rather than zeroed.
            val fmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
            // Three shapes are told apart: data[chartName] as an array with one entry per
            // location, data[firstKey][chartName] as a metric object, or data.chart_data as a
            // nested list. Without a "data" object none of them applies and the result is null.
            val named = dataObj?.opt(chartName)
            val chartData = dataObj?.optJSONArray("chart_data")
            if (dataObj != null) {
                if (chartData == null) {
                    if (named is JSONArray) {
                        // One location per entry; each entry is {key: {label, chart_data, stats...}}.
                        val locations = ArrayList<LocationChartDataValues>()
                        var ref: JSONObject? = null
                        for (k in 0 until named.length()) {
                            // Entries that are not objects, have no keys, or whose first value is
                            // not an object are skipped, so there can be fewer locations than
                            // array entries.
                            val entry = named.optJSONObject(k) ?: continue
                            val key = entry.keys().asSequence().firstOrNull() ?: continue
                            val s = entry.optJSONObject(key) ?: continue
                            // ref keeps the first entry that parsed, and it feeds the header stats
                            // below.
                            if (ref == null) ref = s
                            // The location name is the entry's "label", or its key when there is
                            // no label.
                            val name = s.optString("label", key)
                            val pts = parsePoints(fmt, s.optJSONArray("chart_data"), factor)
                            locations.add(loc(name, pts,
                                scaledStat(s, "average", factor), scaledStat(s, "min", factor),
                                scaledStat(s, "max", factor), scaledStat(s, "95_percentile", factor)))
                        }
                        // An array with no usable entry gives null.
                        if (locations.isEmpty()) return null
                        // Header stats come from the first parsed location, points from the first entry.
                        val first = named.optJSONObject(0)
                        val firstSeries = first?.let { f -> f.optJSONObject(f.keys().asSequence().firstOrNull() ?: "") }
                        return ProblemChart(statOf(ref, "average", factor), statOf(ref, "sum", factor),
                            statOf(ref, "min", factor), statOf(ref, "max", factor),
                            statOf(ref, "95_percentile", factor),
                            parsePoints(fmt, firstSeries?.optJSONArray("chart_data"), factor), locations, unit)
                    } else {
                        // Metric under data[firstKey][chartName]; each chart_data row is [time, v1, v2, ...].
                        val chartKey = dataObj.keys().asSequence().firstOrNull()
                        // Only the first key of the data object is checked, and chartName must sit
                        // directly inside it.
                        val metric = chartKey?.let { dataObj.optJSONObject(it)?.optJSONObject(chartName) }
                        val chartArr = metric?.optJSONArray("chart_data")
                        // Without that metric object there is nothing to draw, so the result is
                        // null.
                        if (metric == null) return null
                        // Series count is the first row's length minus the timestamp column.
                        val first = chartArr?.optJSONArray(0)
                        // A first row [time, a, b, c] gives 3 series. A first row holding only a
                        // time, or no rows at all, gives 1 and takes the single-series path.
                        val seriesCount = ((first?.length() ?: 2) - 1).coerceAtLeast(1)
                        if (seriesCount > 1) {
                            // One location per series, with stats taken at the series index.
                            val labels = multiSeriesLabels(chartName, seriesCount)
                            val locations = ArrayList<LocationChartDataValues>()
                            for (i in 0 until seriesCount) {
                                val pts = ArrayList<ChartPoint>()
                                // Rows are read as in parsePoints, but series i reads column i +
                                // 1. Missing or non-numeric values become 0.0.
                                for (k in 0 until (chartArr?.length() ?: 0)) {
                                    val r = chartArr?.optJSONArray(k) ?: continue
                                    val t = try { fmt.parse(r.optString(0))?.time } catch (e: Exception) { null } ?: continue
                                    pts.add(ChartPoint(t, r.optDouble(i + 1, 0.0) * factor))
                                }
                                if (pts.size > 1) pts.sortBy { it.time }
                                // CPU charts with more than eight series, and any index past the
                                // labels, fall back to "Series n".
                                val name = if (i in 0 until labels.size) labels[i] else "Series ${i + 1}"
                                locations.add(loc(name, pts, scaledStat(metric, "average", factor, i),
                                    scaledStat(metric, "min", factor, i), scaledStat(metric, "max", factor, i),
                                    scaledStat(metric, "95_percentile", factor, i)))
                            }
                            // All header stats are zero in this shape. The main points come from
                            // column 1 only, so they match the first series.
                            return ProblemChart(0.0, 0.0, 0.0, 0.0, 0.0, parsePoints(fmt, chartArr, factor), locations, unit)
                        } else {
                            // Single series: stats from the metric's own arrays, points from its chart_data.
                            val v = parsePoints(fmt, chartArr, factor)
                            // The same scaled stats feed both the header and the single unnamed
                            // location.
                            return ProblemChart(
                                scaledStat(metric, "average", factor),
                                scaledStat(metric, "sum", factor), scaledStat(metric, "min", factor),
                                scaledStat(metric, "max", factor),
                                scaledStat(metric, "95_percentile", factor), v,
                                listOf(loc("", v, scaledStat(metric, "average", factor), scaledStat(metric, "min", factor),
                                    scaledStat(metric, "max", factor), scaledStat(metric, "95_percentile", factor))), unit)
                        }
                    }
                }
                // Nested shape: data.chart_data[0][key1][key2] holds the series; values and stats are unscaled.
                val first = chartData.optJSONObject(0)
                // Only the first key at each of the two levels is followed. A non-object value at
                // either level leaves metric null, and the function ends in null.
                val outer = first?.let { f -> f.keys().asSequence().firstOrNull()?.let { f.optJSONObject(it) } }
                val metric = outer?.let { o -> o.keys().asSequence().firstOrNull()?.let { o.optJSONObject(it) } }
                if (metric != null) {
                    // This shape uses factor 1.0 and unit "" whatever chartName is, and sum is
                    // always 0.
                    val pts = parsePoints(fmt, metric.optJSONArray("chart_data"), 1.0)
                    return ProblemChart(stat(metric, "average"), 0.0, stat(metric, "min"),
                        stat(metric, "max"), stat(metric, "95_percentile"), pts,
                        listOf(loc("", pts, stat(metric, "average"),
                            stat(metric, "min"), stat(metric, "max"),
                            stat(metric, "95_percentile"))), "")
                }
            }
        } catch (e: Exception) {
            // Only the exception message is logged; the stack trace is not passed.
            Log.e("ProblemsAPI", "chart parse error ${e.message}")
        }
        return null
    }

    /** Parse a chart_data array of [timestampString, value] pairs into sorted points. */
    private fun parsePoints(fmt: SimpleDateFormat, arr: JSONArray?, factor: Double): List<ChartPoint> {
        val v = ArrayList<ChartPoint>()
        for (k in 0 until (arr?.length() ?: 0)) {
            val r = arr?.optJSONArray(k) ?: continue
            // Rows that are not arrays, or whose first cell fails to parse, are skipped. A missing
            // or non-numeric value becomes 0.0 before scaling, and times are epoch milliseconds
            // from Date.time.
            val t = try { fmt.parse(r.optString(0))?.time } catch (e: Exception) { null } ?: continue
            v.add(ChartPoint(t, r.optDouble(1, 0.0) * factor))
        }
        // Points end in ascending time order, and lists of 0 or 1 point are not sorted.
        if (v.size > 1) v.sortBy { it.time }
        return v
    }

    /** One location series: stringified sample points plus single-value stat lists. */
    private fun loc(name: String, pts: List<ChartPoint>, avg: Double, min: Double, max: Double, p95: Double): LocationChartDataValues {
        val sampled = ArrayList<ArrayList<String>>(pts.size)
        // Each point becomes a pair of strings, so (1000, 2.5) becomes ["1000", "2.5"], and each
        // stat becomes a one-element list. The arguments go in the order p95, samples, name, avg,
        // min, max.
        for (pt in pts) sampled.add(arrayListOf(pt.time.toString(), pt.value.toString()))
        return LocationChartDataValues(arrayListOf(p95), sampled, name, arrayListOf(avg), arrayListOf(min), arrayListOf(max))
    }

    /** Scalar stats are arrays; the first index is the displayed value. */
    private fun stat(s: JSONObject, name: String): Double = s.optJSONArray(name)?.optDouble(0, 0.0) ?: 0.0
    /** Stat scaled by [f] at array index [i] (one index per series in multi-series). */
    private fun scaledStat(s: JSONObject, name: String, f: Double, i: Int = 0): Double = (s.optJSONArray(name)?.optDouble(i, 0.0) ?: 0.0) * f
    /** Stat from the reference series, scaled by [f]. */
    private fun statOf(s: JSONObject?, name: String, f: Double): Double = (s?.optJSONArray(name)?.optDouble(0, 0.0) ?: 0.0) * f

    // ----- Problems list -----
    fun parseProblemsList(body: String): List<ProblemDetail> {
        // JSONObject(body) runs outside any catch, so a body that is not a JSON object throws a
        // JSONException to the caller.
        val json = JSONObject(body)
        // The array is looked for as top-level "problems", then a "data" array, then
        // data.problems. If none is found the result is empty.
        val arr: JSONArray? = json.optJSONArray("problems") ?: json.optJSONArray("data")
            ?: json.optJSONObject("data")?.optJSONArray("problems")
        val out = ArrayList<ProblemDetail>()
        for (i in 0 until (arr?.length() ?: 0)) {
            // Non-object entries are skipped. optString gives "" for a missing key, and an empty
            // priority defaults to "1".
            val o = arr?.optJSONObject(i) ?: continue
            val envName = environmentName(o.optString("environment"))
            out.add(
                ProblemDetail(
                    o.optString("problem_id"), o.optString("start_time"),
                    o.optString("priority").ifEmpty { "1" },
                    o.optString("problem_title"), o.optString("problem_status"),
                    o.optString("smart_group_id"), o.optString("end_time"),
                    envName, o.optString("technician_id")
                )
            )
        }
        return out
    }

    // ----- smart groups -----
    fun parseSmartGroups(body: String): List<ProblemSmartGroup> {
        // Each value in the data object is one smart group; its key is ignored and non-object
        // values are skipped. An invalid body throws, as in parseProblemsList.
        val data = JSONObject(body).optJSONObject("data") ?: return emptyList()
        val out = ArrayList<ProblemSmartGroup>()
        val keys = data.keys()
        while (keys.hasNext()) {
            val o = data.optJSONObject(keys.next()) ?: continue
            out.add(ProblemSmartGroup(o.optString("smart_group_id"), o.optString("smart_group_name"), environmentName(o.optString("environment"))))
        }
        return out
    }

    fun parseSmartGroupMap(body: String): Map<String, ProblemSmartGroup> {
        val data = parseObj(body)?.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: return emptyMap()
        // Unlike parseSmartGroups, failures give an empty map here. Order follows the response,
        // and entries are keyed by smart_group_id rather than the outer key, so for a repeated id
        // the later group wins.
        val out = LinkedHashMap<String, ProblemSmartGroup>()
        for ((_, el) in data.entrySet()) {
            val obj = el.takeIf { it.isJsonObject } ?: continue
            val dto = runCatching { gson.fromJson(obj, SmartGroupDto::class.java) }.getOrNull() ?: continue
            out[dto.smartGroupId] = ProblemSmartGroup(dto.smartGroupId, dto.smartGroupName, environmentName(dto.environment))
        }
        return out
    }

    // ----- overview -----
    fun parseProblemOverview(body: String, smartGroups: Map<String, ProblemSmartGroup>): ProblemOverview {
        val obj = parseObj(body)
        // Fields may sit under "data" or at the top level. When "data" is not an object, the whole
        // body is bound.
        val data = obj?.get("data")?.takeIf { it.isJsonObject } ?: obj
        // A body that cannot be bound gives a default DTO, so an overview is always returned.
        val dto = data?.let { runCatching { gson.fromJson(it, ProblemOverviewDto::class.java) }.getOrNull() } ?: ProblemOverviewDto()
        // A matching group in smartGroups overrides the DTO's smart group name and environment.
        val sg = smartGroups[dto.smartGroupId]
        val sgName = sg?.name ?: dto.smartGroupName
        val envId = sg?.environment ?: dto.environment
        // When smartGroups came from parseSmartGroupMap, its environment is already a label, which
        // environmentName passes through unchanged unless it equals one of the id strings.
        val envName = environmentName(envId)
        // Technician name from either "technician_name" or "technician".
        return ProblemOverview(
            dto.problemTitle, dto.priority, dto.problemStatus,
            sgName, envName, dto.startTime,
            dto.endTime, dto.description,
            dto.technicianId, firstNonEmpty(dto.technicianName, dto.technician)
        )
    }

    // ----- causal paths -----
    fun parseCausalPaths(body: String): List<ProblemCausalPath> {
        // A missing body or missing "data" gives an empty list.
        val dataEl = parseObj(body)?.get("data") ?: return emptyList()
        val arr: Iterable<JsonElement>? = when {
            dataEl.isJsonArray -> dataEl.asJsonArray
            dataEl.isJsonObject && dataEl.asJsonObject.has("causal_paths") -> dataEl.asJsonObject.getAsJsonArray("causal_paths")
            else -> null
        }
        // In list form, each path's id is its "id" field, or its causal path id when "id" is
        // empty.
        if (arr != null) return arr.mapNotNull { el -> toCausalPathDto(el)?.let { dto -> toCausalPath(dto, dto.id.ifEmpty { dto.causalPathId }) } }
        if (dataEl.isJsonObject) {
            // Otherwise data is read as an object keyed by path id, with each value a path. Values
            // that are not objects are dropped.
            return dataEl.asJsonObject.entrySet().mapNotNull { (key, el) -> toCausalPathDto(el)?.let { toCausalPath(it, key) } }
        }
        return emptyList()
    }

    /**
     * Non-object elements and binding failures give null, so the mapNotNull callers drop them.
     */
    private fun toCausalPathDto(el: JsonElement): CausalPathDto? {
        if (!el.isJsonObject) return null
        return runCatching { gson.fromJson(el, CausalPathDto::class.java) }.getOrNull()
    }

    private fun toCausalPath(dto: CausalPathDto, id: String): ProblemCausalPath {
        val src = dto.sourceAttributeDetail
        val monitorName = src?.monitorName ?: ""
        // Type: display_monitor_type when non-empty, else monitor_type.
        val type = src?.displayMonitorType?.takeIf { it.isNotEmpty() } ?: src?.monitorType ?: ""
        // Title precedence: http error -> exception -> transaction -> attribute_name -> display type -> monitor -> id.
        val tName = when {
            src == null -> monitorName
            // An httpError of {"value": 500} gives the title "HTTP 500" and the errorCode "500".
            src.httpError != null -> "HTTP ${src.httpError.textOrEmpty()}"
            src.expName != null -> src.expName.textOrEmpty()
            src.txnName != null -> src.txnName.textOrEmpty()
            src.attributeName.isNotEmpty() -> src.attributeName
            type.isNotEmpty() -> type
            else -> monitorName
        }
        val rawType = src?.monitorType ?: ""
        val errorCode = if (src?.httpError != null) src.httpError.textOrEmpty() else ""
        val category = categoryFor(src)
        // An empty tName falls back to the monitor name and then to the id, so the title is
        // non-empty whenever the id is.
        val title = tName.ifEmpty { monitorName.ifEmpty { id } }
        return ProblemCausalPath(
            id, monitorName, type, rawType,
            category, title, src?.uniqueKey ?: "", errorCode
        )
    }

    // ----- causal path detail -----
    fun parseCausalPathDetail(body: String, path: ProblemCausalPath): ProblemCausalPathDetail {
        val obj = parseObj(body)
        // Uses the same "data"-or-whole-body fallback and default DTO as parseProblemOverview, so
        // a detail is always returned.
        val data = obj?.get("data")?.takeIf { it.isJsonObject } ?: obj
        val dto = data?.let { runCatching { gson.fromJson(it, CausalPathDetailDto::class.java) }.getOrNull() } ?: CausalPathDetailDto()
        val src = dto.sourceAttributeDetail
        // A missing rcaResult or rca leaves the target events, the change title and the cause
        // errors all empty.
        val rca = dto.rcaResult?.rca
        val change = rca?.targetEvents ?: emptyList()
        // Literal "null" messages become empty.
        val changeList = change.map { it.copy(message = it.message.takeIf { m -> m != "null" } ?: "") }
        // Attribute name of the first target event.
        val changeTitle = rca?.targetEvents?.firstOrNull()?.attributeName ?: ""
        // Each exception becomes one ProblemCausalError, holding its own counts and one
        // ProblemCausalTxn per transaction.
        val causeErrors = (rca?.exceptions ?: emptyList()).map { ex ->
            ProblemCausalError(
                ex.expName.value, ex.exceptionCount.value,
                ex.requestCount.value, ex.exceptionRate.value,
                ex.txns.map { t ->
                    val link = t.tracesLinks.firstOrNull()
                    val nameV = t.txnName.value
                    val exc = t.exceptionCount.value
                    val req = t.requestCount.value
                    val rate = t.exceptionRate.value
                    // Non-positive or non-numeric times become "".
                    val ts = t.eventTime.toLongOrNull()?.takeIf { it > 0 }?.toString() ?: ""
                    val monId = t.monitorId
                    // Only a transaction's first trace link is read. Without one, the trace id and
                    // the time taken are "".
                    val traceId = link?.traceId ?: ""
                    // The time taken follows the same rule as the event time, so "0", "-5" or
                    // "abc" all become "".
                    val timeTaken = link?.timeTaken?.toLongOrNull()?.takeIf { it > 0 }?.toString() ?: ""
                    ProblemCausalTxn(nameV, exc, req, rate, ts, monId, traceId, timeTaken)
                }
            )
        }
        // Source attribute fields win when non-empty; otherwise fall back to the causal path entry.
        return ProblemCausalPathDetail(
            src?.monitorName?.takeIf { it.isNotEmpty() } ?: path.monitorName,
            src?.monitorId ?: "",
            src?.displayMonitorType?.takeIf { it.isNotEmpty() } ?: src?.monitorType?.takeIf { it.isNotEmpty() } ?: path.monitorType,
            src?.monitorType?.takeIf { it.isNotEmpty() } ?: path.rawMonitorType,
            src?.attributeName ?: "",
            changeTitle,
            reasonsList(dto.rootCauseReasons),
            changeList, causeErrors
        )
    }
}
