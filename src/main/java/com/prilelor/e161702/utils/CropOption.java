/*
 * Holds three public, mutable fields: a title, an icon and an intent.
 */
package com.prilelor.e161702.utils;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropOption {
	public CharSequence title;
	public Drawable icon;
	public Intent appIntent;
}
