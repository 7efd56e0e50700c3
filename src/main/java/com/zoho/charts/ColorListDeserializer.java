/*
 * Gson deserializer mapping a JSON array of integers to a list of opaque Android colors, in array
 * order.
 */
package com.zoho.charts;

import android.graphics.Color;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ColorListDeserializer implements JsonDeserializer {

    @Override
    public List<Integer> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // An empty array yields an empty list.
        JsonArray jsonArray = json.getAsJsonArray();
        List<Integer> colorList = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            int color = jsonArray.get(i).getAsInt();
            // Drops the top byte and forces full alpha, so 0x00123456 gives 0xFF123456.
            colorList.add(Color.rgb((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF));
        }
        return colorList;
    }
}
