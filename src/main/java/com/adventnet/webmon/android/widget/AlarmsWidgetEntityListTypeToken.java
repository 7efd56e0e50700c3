/*
 * Gives Gson the full generic type ArrayList<AlarmsWidgetEntity>, so a parsed list keeps its
 * element type.
 */
package com.adventnet.webmon.android.widget;

import com.adventnet.webmon.android.data.entities.AlarmsWidgetEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class AlarmsWidgetEntityListTypeToken extends TypeToken<ArrayList<AlarmsWidgetEntity>> {
    /**
     * Package-private, so only widget code in this package creates the token.
     */
    AlarmsWidgetEntityListTypeToken() {
    }
}
