/*
 * Routes drawing to the attached RenderShape and falls back to ImageView's own drawing until
 * setShape is called. setShape invalidates the view, so the new shape is drawn on the next pass.
 */
package com.prilelor.e161702.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.prilelor.e161702.classes.RenderShape;

/**
 * An image view that draws its picture in a shape (a RenderShape), with a border, and a shadow when
 * hasShadow is set (by the shape's addShadow or by its user).
 */
public class ShapeImageView extends ImageView {

	/**
	 * Public and read by the shape during each draw, so a change shows after the next invalidate.
	 */
	public boolean hasShadow;
	private RenderShape shape;

	public ShapeImageView(Context context) {
		super(context);
	}

	public ShapeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setShape(RenderShape shape) {
		this.shape = shape;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (shape == null) {
			super.onDraw(canvas);
			return;
		}
		// Saving and restoring around the shape's draw keeps any transform or clip it sets from
		// carrying over to later drawing on this canvas.
		int saved = canvas.save();
		shape.draw(canvas);
		canvas.restoreToCount(saved);
	}
}
