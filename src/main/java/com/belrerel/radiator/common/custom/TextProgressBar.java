/*
 * Horizontal ProgressBar that draws a string centred over the bar with a replaceable Paint; both
 * setters invalidate so the next draw shows the change.
 */
package com.belrerel.radiator.common.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 水平进度条，在进度上居中绘制文字
 */
public class TextProgressBar extends ProgressBar {

	private String text = "";

	private Paint paint = new Paint();

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}

	/**
	 * 设置显示的文字
	 */
	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	/**
	 * 设置绘制文字的画笔
	 */
	public void setPaint(Paint paint) {
		this.paint = paint;
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// The bar is drawn first so the text lands on top of it.
		super.onDraw(canvas);
		// 文字居中
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		// Text bounds are relative to the baseline origin, so subtracting their centre centres the
		// glyphs: width 200 and bounds 1..61 give x = 100 - 31 = 69; height 40 and bounds -20..0
		// give y = 20 - (-10) = 30.
		int x = getWidth() / 2 - rect.centerX();
		int y = getHeight() / 2 - rect.centerY();
		canvas.drawText(text, x, y, paint);
	}
}
