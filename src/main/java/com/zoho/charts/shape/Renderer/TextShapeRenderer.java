/*
 * Draws a text shape in one of three ways. Spannable text is laid out with a StaticLayout and
 * placed by translating the canvas. Truncated text is cut to the max width with an ellipsis. Plain
 * text is drawn with the caller's paint. A rotation about (x, y) wraps whichever branch runs and
 * is undone before the sub-shapes are drawn. The first two branches use one static TextPaint
 * shared by all renderers.
 */
package com.zoho.charts.shape.Renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.TextShape;

import java.util.List;

public class TextShapeRenderer implements IShapeRenderer {

    /**
     * Shared by every instance; only the properties set below are refreshed per call, so any other
     * setting on it carries over.
     */
    private static final TextPaint TEXT_PAINT = new TextPaint();

    @Override
    public void render(IShape shape, Canvas canvas, Paint paint) {
        TextShape textShape = (TextShape) shape;
        if(textShape.isEnabled()) {
            float x = textShape.getX();
            float y = textShape.getY();
            // The vertical offset is added at draw time but not to the rotation pivot, which stays
            // at (x, y).
            float dy = textShape.getDy();
            boolean rotate = false;
            // The canvas is saved only when rotating; the matching restore is in the rotate check
            // after the branches.
            if(textShape.getRotationAngle() != 0) {
                canvas.save();
                rotate = true;
                canvas.rotate(textShape.getRotationAngle(), x, y);
            }
            if(textShape.getSpannableText() != null) {
                TextPaint textPaint = TEXT_PAINT;
                RendererUtils.preparePaint(textShape, textPaint);
                textPaint.setTextSize(textShape.getTextSize());
                // Alignment inside the layout comes from the span alignment, while the anchor at x
                // is handled by the translation below, so the paint stays left-aligned.
                textPaint.setTextAlign(Paint.Align.LEFT);
                textPaint.setTypeface(textShape.getTypeface());

                float maxWidth;
                // NaN means no max width is set.
                if(!Double.isNaN(textShape.getMaxWidth())) {
                    maxWidth = textShape.getMaxWidth();
                } else {
                    //Without a max width, lay out the text with its full single-line width
                    maxWidth = Utils.calcTextWidth(textPaint, textShape.getSpannableText().toString());
                }

                // The layout width is clamped to at least 1, so empty text that measures 0 still
                // gets a positive width.
                StaticLayout staticLayout = new StaticLayout(textShape.getSpannableText(), 0, textShape.getSpannableText().length(),
                        textPaint, (int)Math.max(maxWidth, 1), textShape.getSpanTextAlign(), 1.0F, 0.0F, false);
                int lines = staticLayout.getLineCount();

                //Calculate the correct max-width value to calculate X Position
                float width;
                // With no max width, the widest laid-out line is used; for example, line widths 40
                // and 55 give 55.
                if(Double.isNaN(textShape.getMaxWidth())) {
                    // Float.MIN_VALUE is the smallest positive float, not the most negative one,
                    // so any real line width replaces it.
                    width = Float.MIN_VALUE;
                    for (int i = 0; i < lines; i++) {
                        if(width < staticLayout.getLineWidth(i)) {
                            width = staticLayout.getLineWidth(i);
                        }
                    }
                } else {
                    width = maxWidth;
                }

                // A StaticLayout draws from the origin, so the translation puts its top-left
                // corner at the anchor, with y + dy as the top of the text block.
                canvas.save();
                switch (textShape.getAlign()){
                    case CENTER:
                        // Centers the block on x; for example, x 100 and width 60 start the layout
                        // at 70.
                        canvas.translate(x - (Double.isNaN(width) ? 0 : width/2), y+dy);
                        break;
                    case RIGHT:
                        canvas.translate(x - (Double.isNaN(width) ? 0 : width), y+dy);
                        break;
                    case LEFT:
                        canvas.translate(x, y+dy);
                        break;
                }
                staticLayout.draw(canvas);
                canvas.restore();
            } else if(textShape.isTruncateText()) {
                TextPaint textPaint = TEXT_PAINT;
                RendererUtils.preparePaint(textShape, textPaint);
                textPaint.setTextSize(textShape.getTextSize());
                textPaint.setTextAlign(textShape.getAlign());
                textPaint.setTypeface(textShape.getTypeface());
                textPaint.setStyle(textShape.getStyle());
                // The text is cut at the end to fit the max width. The shape's own alignment is
                // set on the paint, so x acts as the left, center or right anchor.
                String text = TextUtils.ellipsize(textShape.getText(), textPaint, textShape.getMaxWidth(), TextUtils.TruncateAt.END).toString();
                canvas.drawText(text, x, y + dy, textPaint);
            } else {
                // This branch uses the caller's paint, so it is reset to clear settings left by
                // earlier drawing.
                paint.reset();
                textShape.getGradient();
                RendererUtils.preparePaint(textShape, paint);
                paint.setTextSize(textShape.getTextSize());
                paint.setTypeface(textShape.getTypeface());
                paint.setTextAlign(textShape.getAlign());
                canvas.drawText(textShape.getText(), x, y + dy, paint);
            }
            // The rotation is undone before sub-shapes are drawn, so they are not rotated with the
            // text.
            if(rotate) {
                canvas.restore();
            }
            // Sub-shapes receive the caller's paint, which the plain-text branch may have left
            // with text settings.
            if(textShape.getSubShapes() != null) {
                for (IShape subShape : textShape.getSubShapes()) {
                    subShape.draw(canvas, paint);
                }
            }
        }
    }
}
