/*
 * Extends Markwon's TableTheme with public getters, some of which resolve unset values against the
 * Paint used for drawing. Border color, border width and odd-row background fall back to values
 * taken from the paint when their field is unset. Padding, even-row background and header
 * background are returned as stored.
 */
package io.noties.markwon.recycler.table;

import android.graphics.Paint;

import io.noties.markwon.ext.tables.TableTheme;
import io.noties.markwon.utils.ColorUtils;

public class TableEntryTheme extends TableTheme {

    public static TableEntryTheme create(TableTheme theme) {
        return new TableEntryTheme(theme.asBuilder());
    }

    /**
     * The constructor is protected, so other callers build instances through create.
     */
    protected TableEntryTheme(Builder builder) {
        super(builder);
    }

    public int tableCellPadding() {
        return tableCellPadding;
    }

    public int tableBorderColor(Paint paint) {
        final int color;
        // Zero means unset, and the paint color with its alpha set to 75 is used instead, so a
        // stored value of zero can never be chosen explicitly.
        if (this.tableBorderColor == 0) {
            color = ColorUtils.applyAlpha(paint.getColor(), 75);
        } else {
            color = this.tableBorderColor;
        }
        return color;
    }

    public int tableBorderWidth(Paint paint) {
        final int width;
        // A negative value means unset, and the paint's stroke width is rounded half up: 1.5F
        // gives (int) 2.0 = 2, and 0.4F gives 0. Zero is kept as a real width.
        if (this.tableBorderWidth < 0) {
            final float f = paint.getStrokeWidth();
            width = (int) (0.5F + f);
        } else {
            width = this.tableBorderWidth;
        }
        return width;
    }

    public int tableOddRowBackgroundColor(Paint paint) {
        final int background;
        // The same zero-as-unset rule applies here with alpha 22, lighter than the border's 75.
        if (this.tableOddRowBackgroundColor == 0) {
            background = ColorUtils.applyAlpha(paint.getColor(), 22);
        } else {
            background = this.tableOddRowBackgroundColor;
        }
        return background;
    }

    public int tableEvenRowBackgroundColor() {
        return tableEvenRowBackgroundColor;
    }

    public int tableHeaderRowBackgroundColor() {
        return tableHeaderRowBackgroundColor;
    }
}
