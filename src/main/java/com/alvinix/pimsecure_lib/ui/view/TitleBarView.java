/*
 * A title bar made from an inflated layout with a TextView3D title, an icon and two side
 * containers. Setters pass through to those child views, and setLeftView and setRightView replace
 * whatever a side holds with one view. init must run from each constructor before any setter,
 * since every setter uses the fields it fills.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvinix.pimsecure_lib.R;

/**
 * Custom title bar
 * 
 */
public class TitleBarView extends RelativeLayout {

	private TextView3D titleView;

	private ImageView iconView;

	private LinearLayout leftLayout;

	private LinearLayout rightLayout;

	private Context context;

	public TitleBarView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		((LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.titleBarView, this);
		this.titleView = ((TextView3D) findViewById(R.id.titleText));
		this.iconView = ((ImageView) findViewById(R.id.titleIcon));
		this.leftLayout = ((LinearLayout) findViewById(R.id.titleLeftLayout));
		this.rightLayout = ((LinearLayout) findViewById(R.id.titleRightLayout));
	}

	public void setTitle(int title) {
		this.titleView.setText(title);
	}

	public void setTitle(CharSequence title) {
		this.titleView.setText(title);
	}

	 public void setTitleIcon(int resId)
	  {
		 this.iconView.setImageResource(resId);
	  }

	  public void setTitleIcon(Bitmap bitmap)
	  {
		  this.iconView.setImageBitmap(bitmap);
	  }

	  public void setTitleIcon(Drawable drawable)
	  {
		  this.iconView.setImageDrawable(drawable);
	  }

	public void setLeftView(View view) {
		// removeAllViewsInLayout clears the container without requesting a layout pass; the
		// addView that follows requests one.
		this.leftLayout.removeAllViewsInLayout();
		this.leftLayout.addView(view);
	}

	 public void setRightView(View view)
	  {
	    this.rightLayout.removeAllViewsInLayout();
	    this.rightLayout.addView(view);
	  }
	 
	  public CharSequence getTitle()
	  {
	    return this.titleView.getText();
	  }
	 
	/**
	 * Gives direct access to the side containers, so callers can add several views instead of the
	 * single one that setLeftView and setRightView keep.
	 */
	public LinearLayout getLeftLayout() {
		return this.leftLayout;
	}

	public LinearLayout getRightLayout() {
		return this.rightLayout;
	}
}
