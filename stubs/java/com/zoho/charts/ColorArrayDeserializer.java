// Stand-in for com.zoho.charts.ColorArrayDeserializer (chart library class missing from the tree):
// Gson deserializer of a JSON array of RGB ints into an int[] of opaque colours (like the tree's ColorListDeserializer).
package com.zoho.charts;

import android.graphics.Color;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class ColorArrayDeserializer implements JsonDeserializer<int[]> {
    @Override
    public int[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonArray array = json.getAsJsonArray();
        int[] colors = new int[array.size()];
        for (int i = 0; i < colors.length; i++) {
            int color = array.get(i).getAsInt();
            colors[i] = Color.rgb((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF);
        }
        return colors;
    }
}
