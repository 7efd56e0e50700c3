/*
 * A Button that draws a coloured strip along its bottom edge, 1dp high normally and 6dp when
 * selected, and forces a medium Roboto font whenever setTypeface is called. Both states start with
 * the same green, and each can be changed through onButtonSelected and onNormalStateColor.
 */
package com.adventnet.webmon.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

public class TabButton extends Button{
	private Paint paint = new Paint();
	private String color = "#5e9b3b";
	/**
	 * Converts dp to pixels with the display density and truncates to int. At density 2.0 the
	 * heights become 2px and 12px.
	 */
	private int mLineHeight = (int) TypedValue
			.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources()
					.getDisplayMetrics());
	private int mLineHeightSelected = (int) TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
	private int mLineColor = Color.parseColor(color);

	private int mLineColorSelected = mLineColor;
		Context context;
	public TabButton(Context context) {
		super(context);this.context = context;
	}
	public TabButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onDraw(Canvas canvas) {		
		super.onDraw(canvas);
		int height;
		paint.setColor(isSelected()?mLineColorSelected:mLineColor);
		 height = isSelected()?mLineHeightSelected:mLineHeight;	
		 setTextColor(isSelected()?Color.parseColor("#212121"):Color.parseColor("#212121"));	
		// The strip is drawn after super.onDraw, so it sits over the button's background and text,
		// anchored to the measured bottom edge.
		canvas.drawRect(0, getMeasuredHeight() - height,
				getMeasuredWidth(), getMeasuredHeight(), paint);
	}
	
	/**
	 * Unlike onNormalStateColor this does not invalidate, so the new colour appears on the next
	 * redraw.
	 */
	public void onButtonSelected(int color) {
		this.mLineColorSelected = color;
	}
	
	public void onNormalStateColor(int color) {
		this.mLineColor = color;
		invalidate();
	}
	@Override
	public void setTypeface(Typeface tf){		
		// The typeface argument is ignored. The font is loaded through the shared utility with the
		// context field, which only the one-argument constructor assigns.
		super.setTypeface(Site24X7Utility.INSTANCE.getTypeFace("fonts/Roboto-Medium.ttf",context));		
	}
}
