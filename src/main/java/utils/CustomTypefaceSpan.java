/*
 * A text span that draws its range in a given Typeface and imitates any bold or italic style that
 * the font lacks.
 */
package utils;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

@SuppressLint("ParcelCreator")
public  class CustomTypefaceSpan extends TypefaceSpan {
	private final Typeface newType;
	private int style;

	public CustomTypefaceSpan(String family, Typeface type) {
		super(family);
		newType = type;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Drawing and measuring use the same adjustment, so measured widths match what is drawn.
		applyCustomTypeFace(ds, newType);
	}

	@Override
	public void updateMeasureState(TextPaint paint) {
		applyCustomTypeFace(paint, newType);
	}

	private static void applyCustomTypeFace(TextPaint paint, Typeface tf) {
		int oldStyle;
		Typeface old = paint.getTypeface();
		if (old == null) {
			oldStyle = 0;
		} else {
			oldStyle = old.getStyle();
		}

		// Keeps the styles the old paint had that tf lacks. For example, an old BOLD_ITALIC paint
		// with a plain tf keeps both bits, so fake bold and a -0.25 skew are applied.
		int fake = oldStyle & ~tf.getStyle();
		if ((fake & Typeface.BOLD) != 0) {
			paint.setFakeBoldText(true);
		}

		if ((fake & Typeface.ITALIC) != 0) {
			paint.setTextSkewX(-0.25f);
		}

		paint.setTypeface(tf);
	}

}
