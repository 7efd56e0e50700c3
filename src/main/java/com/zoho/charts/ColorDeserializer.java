/*
 * Gson deserializer mapping a JSON integer to an opaque Android color int.
 */
package com.zoho.charts;

import android.graphics.Color;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class ColorDeserializer implements JsonDeserializer {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        int color = json.getAsInt();
        // Drops the top byte and sets full alpha: 0x80FF0000 becomes 0xFFFF0000.
        return Color.rgb((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF);
    }
}
