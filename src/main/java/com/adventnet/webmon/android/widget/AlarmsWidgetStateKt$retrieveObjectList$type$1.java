package com.adventnet.webmon.android.widget;

import com.adventnet.webmon.android.data.entities.AlarmsWidgetEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Keeps the full ArrayList element type at runtime so Gson can rebuild the entity list.
 */
public final class AlarmsWidgetStateKt$retrieveObjectList$type$1 extends TypeToken<ArrayList<AlarmsWidgetEntity>> {
    AlarmsWidgetStateKt$retrieveObjectList$type$1() {
    }
}
