/*
 * Draws the view's image clipped to a hexagon, with an outer hexagon ring filled by the border
 * paint and an optional white shadow behind it. draw builds two concentric six-point paths on the
 * largest square that fits the canvas. It clips to the outer path and then to the inner path,
 * drawing the border paint and then the image shader. The setters change the paint, border width
 * or shadow, then invalidate so draw runs again.
 */
package com.prilelor.e161702.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.Shader;
import android.view.View;

import com.prilelor.e161702.classes.RenderShape;

public class HexagonShape extends RenderShape {

	Path MainPath = new Path();
	Path BorderPath = new Path();
	Paint shadow = new Paint(Paint.ANTI_ALIAS_FLAG);

	public HexagonShape(ShapeImageView _view) {

		super(_view);

		shadow.setColor(Color.WHITE);

	}

	@Override
	public void draw(Canvas canvas) {

		image = CenterCrop(drawableToBitmap(view.getDrawable()));

		if (image != null) {

			// Uses the smaller side, so the hexagon fits a square whether the canvas is wide or
			// tall.
			canvasSize = canvas.getWidth();

			if (canvas.getHeight() < canvasSize)
				canvasSize = canvas.getHeight();

			BitmapShader shader;
			// Scales the cropped image to exactly canvasSize square, matching the area the paths
			// cover.
			shader = new BitmapShader(Bitmap.createScaledBitmap(image,
					canvasSize, canvasSize, false), Shader.TileMode.CLAMP,
					Shader.TileMode.CLAMP);

			if (paint != null)
				paint.setShader(shader);

			int circleCenter = canvasSize / 2;

			// The inner radius leaves room for the border on both sides, plus 4 px. For example,
			// canvasSize 200 and borderWidth 10 give radius 86 and Borderradius 96.
			float radius = ((canvasSize - (borderWidth * 2)) / 2) - 4.0f;
			float Borderradius = ((canvasSize - (borderWidth * 2)) / 2)
					+ borderWidth - 4.0f;

			float StartX     = circleCenter + (float) Math.cos(0) * radius;
			float StartY     = circleCenter + (float) Math.sin(0) * radius;
			float BStartX    = circleCenter + (float) Math.cos(0) * Borderradius;
			float BStartY    = circleCenter + (float) Math.sin(0) * Borderradius;
			
			// Resets the paths because they are fields reused on every draw. Without this, the
			// points would pile up across frames.
			MainPath.reset();
			BorderPath.reset();
			MainPath.moveTo(StartX, StartY);
			BorderPath.moveTo(BStartX, BStartY);

			// remaining five corners of the hexagon
			for (int i = 1; i < 6; i++) {

				float X = circleCenter + (float) Math.cos((i * 2 * Math.PI)
						/ 6) * radius;
				float Y = circleCenter + (float) Math.sin((i * 2 * Math.PI)
						/ 6) * radius;
				float bX = circleCenter + (float) Math.cos((i * 2 * Math.PI)
						/ 6) * Borderradius;
				float bY = circleCenter + (float) Math.sin((i * 2 * Math.PI)
						/ 6) * Borderradius;

				MainPath.lineTo(X, Y);
				BorderPath.lineTo(bX, bY);
			}

			MainPath.moveTo(StartX, StartY);
			BorderPath.moveTo(BStartX, BStartY);

			// Turns the hexagon 90 degrees about the centre so that a vertex points up.
			canvas.rotate(90,circleCenter,circleCenter);
			// Draws the shadow before any clipping, so it can spread outside the hexagon.
			if (view.hasShadow)
				canvas.drawPath(BorderPath, shadow);
			canvas.clipPath(BorderPath, Region.Op.INTERSECT);
			// The whole outer hexagon is filled with border colour, and only the ring stays
			// visible once the image is drawn over the inner part.
			canvas.drawPaint(paintBorder);
			canvas.clipPath(MainPath, Region.Op.INTERSECT);
			// Rotates back before drawing the image, so only the clip is turned and the picture
			// stays upright.
			canvas.rotate(-90,circleCenter,circleCenter);
			canvas.drawPaint(paint);
			canvas.rotate(90,circleCenter,circleCenter);
			canvas.save();
		}
	}

	@Override
	public void setBorderColor(int borderColor) {
		if (paintBorder != null)
			paintBorder.setColor(borderColor);

		invalidate();
	}

	@Override
	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
		this.view.requestLayout();
		this.invalidate();
	}

	@Override
	@SuppressLint("NewApi")
	public void addShadow() {
		// Uses a software layer so the shadow layer on the paint is rendered for path drawing.
		view.setLayerType(View.LAYER_TYPE_SOFTWARE, shadow);
		shadow.setShadowLayer(4.0f, 0.0f, 2.0f, Color.BLACK);
		invalidate();
	}

	@Override
	@SuppressLint("NewApi")
	public void removeShadow() {
		view.setLayerType(View.LAYER_TYPE_SOFTWARE, shadow);
		// A blur radius of 0 turns the shadow off without clearing the paint.
		shadow.setShadowLayer(0.0f, 0.0f, 2.0f, Color.BLACK);
		invalidate();
	}

}
