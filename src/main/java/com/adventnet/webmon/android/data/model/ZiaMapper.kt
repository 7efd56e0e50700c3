package com.adventnet.webmon.android.data.model

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.json.JSONObject

object ZiaMapper {
    private const val OPENAI = "OpenAI"

    /** Parses a ZIA `progress` value into typed progress, or null when there is nothing useful. */
    fun parseProgress(progress: String?): ZiaProgress? {
        // Null, empty or whitespace-only input yields null, never an empty progress object.
        if (progress.isNullOrBlank()) return null
        // Text that is not a JSON object is kept whole as plain progress with an empty agent name.
        val obj = runCatching { JSONObject(progress) }.getOrNull()
            ?: return ZiaProgress("", progress)
        val subs = obj.optJSONArray("sub_agents")?.let { arr ->
            (0 until arr.length()).mapNotNull { i ->
                val s = arr.optJSONObject(i) ?: return@mapNotNull null
                ZiaSubAgentProgress(s.optString("agent_name"), s.optString("progress"))
            }
        } ?: emptyList()
        // Null is returned when the built progress reports itself empty.
        return ZiaProgress(obj.optString("agent_name"), obj.optString("progress"), subs)
            .takeUnless { it.isEmpty }
    }

    /** Parses the raw (JSON-object or JSON-string) `progress` element the Gson stream delivers. */
    fun parseProgress(progress: JsonElement?): ZiaProgress? =
        parseProgress(progress?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() })

    /**
     * Flattens `model_services` into a single catalog. OpenAI models sort to the top;
     * within a bucket the backend's service/vendor order is kept.
     */
    fun parseModelCatalog(resp: ZiaBootstrap?): ZiaModelCatalog {
        val services = resp?.data?.modelServices?.services ?: emptyList()
        val models = services.flatMap { svc ->
            svc.vendors.flatMap { vendor ->
                vendor.options.map { o ->
                    ZiaModel(
                        id = o.id ?: "",
                        name = o.name,
                        group = vendor.group.ifEmpty { svc.label ?: svc.service },
                        vendor = vendor.vendorKey,
                        service = svc.service,
                    )
                }
            }
        }.sortedBy { !it.group.contains(OPENAI, ignoreCase = true) }
        return ZiaModelCatalog(models, resp?.data?.suggestedPrompts ?: emptyList())
    }

    /**
     * Parses the dynamically-typed `charts` JSON into typed models.
     *
     * The payload may be an array or a string holding a JSON array, so this walks a [JsonElement]
     * tree rather than binding a fixed data class. Malformed input never throws: a bad chart,
     * series or point is skipped, and an unreadable value counts as 0.
     */
    fun parseCharts(charts: JsonElement?): List<ZiaChart> {
        // Null, JSON null, non-arrays and unparsable strings all give an empty list.
        val array = charts?.asArrayOrNull() ?: return emptyList()
        return array.mapNotNull { el ->
            runCatching { el.asObjectOrNull()?.decodeChart() }.getOrNull()
        }
    }

    /** Reads an array in place or parses a string holding one; anything else is null. */
    private fun JsonElement.asArrayOrNull(): JsonArray? = when {
        isJsonNull -> null
        isJsonArray -> asJsonArray
        // A string that parses to anything other than an array also yields null.
        isJsonPrimitive && asJsonPrimitive.isString ->
            runCatching { JsonParser.parseString(asString) }.getOrNull()?.takeIf { it.isJsonArray }?.asJsonArray
        else -> null
    }

    private fun JsonElement.asObjectOrNull(): JsonObject? =
        if (isJsonObject) asJsonObject else null

    private fun JsonObject.decodeChart(): ZiaChart {
        // The series list is looked up in order: data.seriesdata.chartdata, data.chartdata,
        // then `data` itself as an array.
        val dataObj = objectOrNull("data")
        val iterable: JsonArray? = if (dataObj != null) {
            dataObj.objectOrNull("seriesdata")?.arrayOrNull("chartdata")
                ?: dataObj.arrayOrNull("chartdata")
                ?: arrayOrNull("data")
        } else {
            arrayOrNull("data")
        }
        // Stays null when no series array is found, and becomes an empty list below.
        val series = iterable?.flatMap { el ->
            runCatching { el.asObjectOrNull()?.decodeSeries() }.getOrNull() ?: emptyList()
        }
        return ZiaChart(
            name = str("name"),
            type = str("type"),
            xAxis = str("x_axis"),
            yAxis = str("y_axis"),
            series = series ?: emptyList(),
        )
    }

    private fun JsonObject.decodeSeries(): List<ZiaChartSeries> {
        val name = str("seriesname")
        val data = arrayOrNull("data") ?: return emptyList()
        // Point arrays directly in `data` form one series; otherwise each nested array is its own series.
        val arrays = if (data.any { it.isPointArray() }) listOf(data) else data.mapNotNull { it as? JsonArray }
        return arrays.map { arr ->
            ZiaChartSeries(name, arr.mapNotNull { el -> runCatching { decodePoint(el) }.getOrNull() })
        }
    }

    /** A non-empty array whose first element is a primitive. */
    private fun JsonElement.isPointArray(): Boolean =
        isJsonArray && asJsonArray.size() > 0 && asJsonArray[0].isJsonPrimitive

    /** `[x, value]`: a numeric x is kept as a number, any other x as a label. */
    private fun decodePoint(el: JsonElement): ZiaChartPoint? {
        if (!el.isPointArray()) return null
        val arr = el.asJsonArray
        // Elements after the second are ignored.
        if (arr.size() < 2) return null
        val first = arr[0].asJsonPrimitive
        val label: String?
        val epochDay: Double?
        if (first.isNumber) {
            label = null
            epochDay = first.asDouble
        } else {
            label = first.asString
            epochDay = null
        }
        return ZiaChartPoint(label, epochDay, arr[1].countValue())
    }

    /** A value the renderer can plot: a finite number, 0 otherwise. */
    private fun JsonElement.countValue(): Double {
        // Arrays, objects and JSON null count as 0.
        if (!isJsonPrimitive) return 0.0
        val p = asJsonPrimitive
        val v = when {
            p.isNumber -> p.asDouble
            p.isBoolean -> if (p.asBoolean) 1.0 else 0.0
            else -> p.asString.trim().toDoubleOrNull() ?: 0.0
        }
        // "NaN" and "Infinity" parse, so they are caught here and turned into 0.
        return if (v.isFinite()) v else 0.0
    }

    private fun JsonObject.str(key: String): String? = get(key)?.str()

    /**
     * Blank strings become null. Numbers and booleans are read as their text.
     */
    private fun JsonElement.str(): String? =
        if (isJsonPrimitive) asString.takeIf { it.isNotBlank() } else null

    private fun JsonObject.objectOrNull(key: String): JsonObject? =
        get(key)?.takeIf { it.isJsonObject }?.asJsonObject

    private fun JsonObject.arrayOrNull(key: String): JsonArray? =
        get(key)?.takeIf { it.isJsonArray }?.asJsonArray
}
