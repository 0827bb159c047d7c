/*
 * A RenderShape that on every draw crops the view's drawable to a centred square and scales it to
 * the canvas's smaller side. It paints the picture as a circle over a larger border circle. It
 * works through image, canvasSize, paint, paintBorder and borderWidth, which it takes from
 * RenderShape, and it reads the view's hasShadow flag anew each time.
 */
package com.prilelor.e161702.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;

import com.prilelor.e161702.classes.RenderShape;

/**
 * The picture in a circle, inside a ring of the border's width with a shadow when the view has one.
 */
public class CircularShape extends RenderShape {

	public CircularShape(ShapeImageView _view) {
		super(_view);
	}

	@Override
	public void draw(Canvas canvas) {
		image = CenterCrop(drawableToBitmap(view.getDrawable()));
		// When the conversion yields no bitmap, nothing is drawn.
		if (image == null) {
			return;
		}
		// A 200x150 canvas gives canvasSize 150 and a center of 75. The picture is scaled to
		// 150x150 so the shader's pixels line up with the circle.
		canvasSize = Math.min(canvas.getWidth(), canvas.getHeight());
		paint.setShader(new BitmapShader(Bitmap.createScaledBitmap(image, canvasSize, canvasSize, false),
				Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		float center = canvasSize / 2f;
		paintBorder.setShadowLayer(view.hasShadow ? 4.0f : 0.0f, 0.0f, 2.0f, Color.BLACK);
		// The border circle is inset by 4 so its shadow (radius 4, offset 2 down) stays on the
		// canvas. The picture circle is inset by borderWidth more, which leaves a ring of that
		// width: with center 75 and borderWidth 3, the radii are 71 and 68.
		canvas.drawCircle(center, center, center - 4.0f, paintBorder);
		canvas.drawCircle(center, center, center - borderWidth - 4.0f, paint);
	}
}
