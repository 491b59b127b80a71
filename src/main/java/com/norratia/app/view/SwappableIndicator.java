/*
 * Shows a status label for one of three states. setState picks the matching text string and
 * background drawable for the state. Each constructor routes through initialize, which sets a
 * semibold typeface loaded from the app's assets.
 */
package com.norratia.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norratia.app.R;

/**
 * Context.getDrawable(int) and the four-argument TextView constructor used below exist only from
 * API 21.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class SwappableIndicator extends TextView
{
	public enum State
	{
		OFFLINE,
		STANDBY,
		LIVE,
	};

	public SwappableIndicator(Context context)
	{
		super(context);
		initialize(context);
	}

	public SwappableIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize(context);
	}

	public SwappableIndicator(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initialize(context);
	}

	public SwappableIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		initialize(context);
	}

	/**
	 * Builds a new Typeface from the asset file each time a view is constructed.
	 */
	private void initialize(Context context)
	{
		Typeface semibold = Typeface.createFromAsset(context.getAssets(), "fonts/proximanova_semibold.otf");
		setTypeface(semibold);
	}

	/**
	 * Replaces both text and background on each call. Passing null makes the enum switch throw a
	 * NullPointerException. The default branch is reached by no current constant.
	 */
	public void setState(State state)
	{
		switch (state)
		{
			case OFFLINE:
				setText(R.string.offline);
				setBackground(getContext().getDrawable(R.drawable.offline_indicator_background));
				break;
			case STANDBY:
				setText(R.string.standby);
				setBackground(getContext().getDrawable(R.drawable.standby_indicator_background));
				break;
			case LIVE:
				setText(R.string.live);
				setBackground(getContext().getDrawable(R.drawable.live_stream_indicator_background));
				break;
			default:
				break;
		}

	}
}
