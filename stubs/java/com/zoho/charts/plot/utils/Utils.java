// Stand-in for com.zoho.charts.plot.utils.Utils (chart library class missing from the tree): dp/px conversion, text measuring, rotated sizes and small geometry helpers.
package com.zoho.charts.plot.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;

import com.zoho.charts.shape.TextShape;

import java.util.Collection;

public abstract class Utils {

    private static DisplayMetrics metrics;
    private static final Rect TEXT_BOUNDS = new Rect();

    public static void init(Context context) {
        if (context != null) {
            metrics = context.getResources().getDisplayMetrics();
        }
    }

    public static float convertDpToPixel(float dp) {
        // Before init there are no metrics; the value is then taken as pixels already.
        return metrics == null ? dp : dp * metrics.density;
    }

    public static float convertPixelsToDp(float px) {
        return px / convertDpToPixel(1f);
    }

    public static android.graphics.Rect getTextBounds(Paint paint, String text) {
        android.graphics.Rect bounds = new android.graphics.Rect();
        if (text != null) {
            paint.getTextBounds(text, 0, text.length(), bounds);
        }
        return bounds;
    }

    public static int calcTextWidth(Paint paint, String text) {
        return text == null ? 0 : (int) paint.measureText(text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        if (text == null) {
            return 0;
        }
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return r.height();
    }

    public static FSize calcTextSize(Paint paint, String text) {
        FSize size = FSize.getInstance(0f, 0f);
        calcTextSize(paint, text, size);
        return size;
    }

    public static void calcTextSize(Paint paint, String text, FSize outSize) {
        synchronized (TEXT_BOUNDS) {
            TEXT_BOUNDS.set(0, 0, 0, 0);
            if (text != null) {
                paint.getTextBounds(text, 0, text.length(), TEXT_BOUNDS);
            }
            outSize.width = TEXT_BOUNDS.width();
            outSize.height = TEXT_BOUNDS.height();
        }
    }

    /** Picks element {@code index} of every double[] in the collection. */
    public static double[] collectionToDoubleArray(Collection values, int index) {
        double[] result = new double[values.size()];
        int i = 0;
        for (Object o : values) {
            double[] arr = (double[]) o;
            result[i++] = arr != null && arr.length > index ? arr[index] : Double.NaN;
        }
        return result;
    }

    public static boolean contains(TextShape textShape, float x, float y) {
        RectF bound = textShape.getBound();
        return bound != null && bound.contains(x, y);
    }

    /** Number of decimals needed to show a value of this magnitude. */
    public static int getDecimals(double number) {
        if (Double.isNaN(number) || Double.isInfinite(number) || number == 0) {
            return 0;
        }
        double i = Math.ceil(-Math.log10(Math.abs(number)));
        return Double.isInfinite(i) ? 0 : (int) i + 2 > 0 ? (int) i + 2 : 0;
    }

    /** Point at distance {@code dist} from {@code center} at {@code angle} degrees (0 = 3 o'clock, clockwise). */
    public static MPPointF getPosition(MPPointF center, float dist, float angle) {
        MPPointF p = MPPointF.getInstance(0, 0);
        getPosition(center, dist, angle, p);
        return p;
    }

    public static void getPosition(MPPointF center, float dist, float angle, MPPointF outputPoint) {
        outputPoint.x = (float) (center.x + dist * Math.cos(Math.toRadians(angle)));
        outputPoint.y = (float) (center.y + dist * Math.sin(Math.toRadians(angle)));
    }

    public static FSize getSizeOfRotatedRectangleByDegrees(float width, float height, float degrees) {
        FSize size = FSize.getInstance(0f, 0f);
        getSizeOfRotatedRectangleByDegrees(width, height, degrees, size);
        return size;
    }

    public static void getSizeOfRotatedRectangleByDegrees(float width, float height, float degrees, FSize outSize) {
        double r = Math.toRadians(degrees);
        double c = Math.abs(Math.cos(r));
        double s = Math.abs(Math.sin(r));
        outSize.width = (float) (width * c + height * s);
        outSize.height = (float) (width * s + height * c);
    }

    /** Data pixels for a chart: x/y swap when the chart is rotated. */
    public static MPPointF getXYPixelForChart(boolean rotated, MPPointF outputPoint, float x, float y) {
        outputPoint.x = rotated ? y : x;
        outputPoint.y = rotated ? x : y;
        return outputPoint;
    }

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }
}
