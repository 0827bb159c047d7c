/*
 * Holds the state that ShapeImageView's shape renderers share: the picture, canvas size, border
 * width and two paints. The setters change a paint or the width and then redraw the view, also
 * re-laying it out when the width changes. drawableToBitmap and CenterCrop turn a drawable into a
 * bitmap and crop it to a centred square for a subclass's draw.
 */
package com.prilelor.e161702.classes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.prilelor.e161702.view.ShapeImageView;

/**
 * A shape that a ShapeImageView draws its picture in: each shape draws the picture, cropped to a
 * square, inside itself with paint and its border around it with paintBorder.
 */
public abstract class RenderShape {

	protected ShapeImageView view;
	protected Bitmap image;
	protected int canvasSize;
	protected int borderWidth = 4;
	protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected Paint paintBorder = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RenderShape(ShapeImageView _view) {
		view = _view;
		paintBorder.setColor(Color.GRAY);
	}

	public abstract void draw(Canvas canvas);

	public void setBorderColor(int borderColor) {
		paintBorder.setColor(borderColor);
		invalidate();
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
		// A new border width can change the view's measured size, so layout is requested before
		// the redraw.
		view.requestLayout();
		invalidate();
	}

	/** Draws a shadow under the border (a shadow layer needs software drawing). */
	public void addShadow() {
		view.hasShadow = true;
		// removeShadow does not switch the layer back, so the view stays software-drawn.
		view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		invalidate();
	}

	public void removeShadow() {
		view.hasShadow = false;
		invalidate();
	}

	protected void invalidate() {
		view.invalidate();
	}

	/** The drawable's picture as a bitmap, or null when there is none. */
	protected Bitmap drawableToBitmap(Drawable drawable) {
		// A null drawable returns null, and a BitmapDrawable returns its own bitmap without
		// copying.
		if (drawable == null || drawable instanceof BitmapDrawable) {
			return drawable == null ? null : ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables with no intrinsic size report -1, so each side is raised to at least 1. A
		// plain colour drawable therefore becomes a 1x1 bitmap.
		int width = Math.max(drawable.getIntrinsicWidth(), 1);
		int height = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/** The largest square in the middle of the bitmap, or null. */
	protected Bitmap CenterCrop(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		// For a 200x120 bitmap, side is 120, x is (200-120)/2 = 40 and y is 0, so the crop is the
		// middle 120x120.
		return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
	}
}
