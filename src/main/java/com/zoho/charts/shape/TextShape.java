/*
 * Text label shape. It holds the text, font, alignment, position, rotation and optional width cap,
 * and passes drawing to a swappable renderer. Width, height and bounds are measured with static
 * Paint, Matrix and Rect objects that every instance shares, so measuring must stay on one thread.
 * getBound builds the unrotated box from the alignment and measured text, then rotates it about
 * the anchor.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;

import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.shape.Renderer.IShapeRenderer;
import com.zoho.charts.shape.Renderer.RendererUtils;

public class TextShape extends AbstractShape {

    /**
     * Static scratch objects that every TextShape shares. Each measuring call sets text size and
     * typeface on them first, because another instance may have changed them.
     */
    private static final Paint TEXT_SIZE_PAINT = new Paint();
    private static final Matrix BOUND_MATRIX = new Matrix();
    private static final Paint BOUND_PAINT = new Paint();
    private static final Rect BOUND_RECT = new Rect();

    private String text = "Hello";
    private CharSequence spannableText = null;
    private Align align = Align.CENTER;
    private Layout.Alignment spanTextAlign = Layout.Alignment.ALIGN_CENTER;
    private float textSize = 15;
    private float x = 0, y = 0;
    private float rotationAngle = 0;
    /**
     * NaN means no width cap. The cap only takes effect when truncation is on.
     */
    private float maxWidth = Float.NaN;
    private Typeface typeface;
    private boolean isTruncateText = false;
    /**
     * Extra vertical shift added only to the computed bound's top and bottom.
     */
    private float dy = 0;

    /**
     * copy() passes this renderer reference on, so copies draw with the same renderer.
     */
    private IShapeRenderer renderer = RendererUtils.TEXT_SHAPE_RENDERER;

    public float getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(float maxWidth) {
        this.maxWidth = maxWidth;
    }

    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }

    public CharSequence getSpannableText() {
        return spannableText;
    }
    public void setSpannableText(CharSequence spannableText) {
        this.spannableText = spannableText;
    }

    public Align getAlign() {
        return align;
    }
    public void setAlign(Align align) {
        this.align = align;
    }

    public Layout.Alignment getSpanTextAlign() {
        return spanTextAlign;
    }

    public void setSpanTextAlign(Layout.Alignment spanTextAlign) {
        this.spanTextAlign = spanTextAlign;
    }

    public float getTextSize() {
        return textSize;
    }
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getX() {
        return x;
    }
    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }
    public void setY(float y) {
        this.y = y;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }
    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public Typeface getTypeface() {
        return typeface;
    }
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public boolean isTruncateText() {
        return isTruncateText;
    }

    public void setTruncateText(boolean truncateText) {
        isTruncateText = truncateText;
    }

    public float getDy() {
        return dy;
    }

    public void setDy(float dy) {
        this.dy = dy;
    }

    public void setRenderer(IShapeRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        renderer.render(this, canvas, paint);
    }

    public float getTextWidth() {

        // When truncation is on and a cap is set, the cap is reported as the width without
        // measuring. The text is assumed to be cut to fit.
        if(isTruncateText() && !Double.isNaN(getMaxWidth())) {
            return getMaxWidth();
        }

        TEXT_SIZE_PAINT.setTextSize(getTextSize());
        TEXT_SIZE_PAINT.setTypeface(getTypeface());
        return Utils.calcTextWidth(TEXT_SIZE_PAINT, getText());
    }

    public float getTextHeight() {
        TEXT_SIZE_PAINT.setTextSize(getTextSize());
        TEXT_SIZE_PAINT.setTypeface(getTypeface());
        // Height is measured from the plain text field, so spannableText does not affect it.
        return Utils.calcTextHeight(TEXT_SIZE_PAINT, getText());
    }

    @Override
    public RectF getBound() {
        // Offset of the left edge relative to x, as a fraction of the text width
        float bindRatio = align == Align.CENTER ? -0.5f : align == Align.RIGHT ? -1 : 0;

        BOUND_PAINT.setTextSize(getTextSize());
        BOUND_PAINT.setTypeface(getTypeface());

        float w;
        if(isTruncateText() && !Double.isNaN(getMaxWidth())) {
            w = getMaxWidth();
        } else {
            w = Utils.calcTextWidth(BOUND_PAINT, getText());
        }

        // getTextBounds measures from the baseline, so top is negative and y is the baseline. The
        // height comes from the full text even when the width is capped.
        BOUND_PAINT.getTextBounds(text, 0, text.length(), BOUND_RECT);

        RectF rect = new RectF(0, 0, 60, 20);

        // For example, x = 100 and width 40 give left 80 for CENTER, 60 for RIGHT and 100 for
        // LEFT. Right is always left + w.
        rect.left = x + (bindRatio * w);
        rect.bottom = y + dy + BOUND_RECT.bottom;
        rect.right = rect.left + w;
        rect.top = y + dy + BOUND_RECT.top;

        // Rotates about the anchor (x, y). mapRect then returns the axis-aligned box around the
        // rotated rectangle, so a rotated bound is usually larger than the text.
        if (getRotationAngle() != 0) {
            BOUND_MATRIX.setRotate(getRotationAngle(), x, y);
            BOUND_MATRIX.mapRect(rect);
        }

        return rect;
    }

    @Override
    public boolean contains(float x, float y) {
        return Utils.contains(this, x, y);
    }

    @Override
    public TextShape copy() {
        TextShape shape = new TextShape();
        // The base-class fields are copied first, then this class's own fields. spannableText and
        // typeface are the same objects in both shapes, not duplicates.
        copy(shape);

        shape.setText(getText());
        shape.setAlign(getAlign());
        shape.setStyle(getStyle());
        shape.setTextSize(getTextSize());
        shape.setX(getX());
        shape.setY(getY());
        shape.setRotationAngle(getRotationAngle());
        shape.setTypeface(getTypeface());
        shape.setMaxWidth(getMaxWidth());
        shape.setDy(getDy());
        shape.setTruncateText(isTruncateText());
        shape.setSpannableText(getSpannableText());
        shape.setSpanTextAlign(getSpanTextAlign());
        shape.setRenderer(renderer);

        return shape;
    }
}
