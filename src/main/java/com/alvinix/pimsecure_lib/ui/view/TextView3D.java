/*
 * Draws one text three times in stacked TextViews from an inflated layout, with the last one
 * painted using a vertical gray gradient. Both setText overloads write the same value to all three
 * copies, and getText reads the front copy. XML attributes can set the title, a pixel text size
 * for all three, and a color for the front and middle copies only.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.StyleableIds;

/**
 * Custom text view
 */
public class TextView3D extends RelativeLayout {

	private TextView frontText;

	private TextView middleText;

	/**
	 * Colored only by its shader, never by the color attribute.
	 */
	private TextView reflectionText;

	private Context context;

	public TextView3D(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public TextView3D(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
		TypedArray attributes = context.obtainStyledAttributes(attrs,
				StyleableIds.toggleAttrs);
		// attribute indexes: 0 = title, 1 = text size, 2 = text color
		float textSize = attributes.getDimensionPixelSize(1, -1);
		int color = attributes.getColor(2, -1);
		String title = attributes.getString(0);
		// -1 marks a missing text size. The size is in pixels, so it is applied with
		// COMPLEX_UNIT_PX to avoid scaling it a second time.
		if (textSize != -1.0F) {
			this.frontText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					textSize);
			this.middleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					textSize);
			this.reflectionText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					textSize);
		}
		// hasValue is checked because -1 is also a valid color (opaque white), so the default
		// value cannot mark a missing color.
		if (attributes.hasValue(2)) {
			this.frontText.setTextColor(color);
			this.middleText.setTextColor(color);
		}
		// A missing title attribute gives null, which setText(CharSequence) passes on to each
		// copy.
		setText(title);
		attributes.recycle();
	}

	private void initViews() {
		
		((LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.textView3d, this);

		frontText = (TextView) findViewById(R.id.textFront);
		middleText = (TextView) findViewById(R.id.textMiddle);
		reflectionText = (TextView) findViewById(R.id.textReflection);

		// The gradient runs from y 10 to y 45 in pixels: light gray up to 15%, darker at 55%, and
		// light again at the end. CLAMP holds the end colors beyond that span.
		int colorGray100p = Color.argb(238, 238, 238, 238);
		int colorGray70p = Color.argb(187, 187, 187, 187);

		int[] colors = new int[] { colorGray100p, colorGray70p, colorGray100p };
		float[] position = new float[] { 0.15f, 0.55f, 1.0f };
		LinearGradient shader = new LinearGradient(0.0f, 10.0f, 0.0f, 45.0f,
				colors, position, Shader.TileMode.CLAMP);
		this.reflectionText.getPaint().setShader(shader);
	}

	public final void setText(int text) {
		this.frontText.setText(text);
		this.middleText.setText(text);
		this.reflectionText.setText(text);
	}

	 public final void setText(CharSequence text)
	  {
	    this.frontText.setText(text);
	    this.middleText.setText(text);
	    this.reflectionText.setText(text);
	  }

	public final CharSequence getText() {
		return this.frontText.getText();
	}
}
