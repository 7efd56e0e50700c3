/*
 * Gson deserializer flattening a JSON object's values, in entry order and without keys, into one
 * list of Doubles.
 */
package com.zoho.charts;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class TempDataDeserializer implements JsonDeserializer<Object> {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        ArrayList<Double> items = new ArrayList<>();
        for (Map.Entry<String, JsonElement> elementEntry : jsonObject.entrySet()) {
            JsonElement element = elementEntry.getValue();
            if (element.isJsonArray()) {
                JsonArray jsonArray = (JsonArray) element;
                // An empty array adds one null; a non-empty array adds one value per element.
                if (jsonArray.isEmpty()) {
                    items.add(null);
                } else {
                    for (JsonElement arrayElement : jsonArray) {
                        items.add(arrayElement.getAsDouble());
                    }
                }
            } else {
                // JSON null or an empty string becomes NaN; the null test runs first since
                // getAsString fails on JSON null.
                if (!element.isJsonNull() && !element.getAsString().isEmpty()) {
                    items.add(element.getAsDouble());
                } else {
                    items.add(Double.NaN);
                }
            }
        }
        // E.g. {"a":[1,2],"b":[],"c":"","d":3} gives [1.0, 2.0, null, NaN, 3.0].
        return items;
    }
}
