/*
 * Draws a round user badge as two stacked children: a letter TextView underneath and an avatar
 * ImageView on top. Styled attributes, read once at construction, control whether the letter
 * background takes the profile colour, the letter size, whether an avatar gets a coloured ring,
 * and the ring width. setUser, called after construction, fills in the letter and its colour. It
 * then either loads the avatar with Picasso, inset by the border width, or hides it.
 */
package com.norratia.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norratia.app.R;
import com.norratia.app.ViewStyleables;
import com.norratia.app.server.model.User;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;

public class UserProfileCircleView extends FrameLayout
{
	/// one circle with letter, another overlayed with avatar image
	private TextView mLetter;
	private ImageView mAvatar;

	/**
	 * When true, the letter background is tinted with the profile colour instead of colouring the
	 * letter text.
	 */
	private boolean mUseProfileColorForBackground;
	private boolean mColoredBorder;
	/**
	 * Letter size in pixels; stays 0 when no attributes are supplied.
	 */
	private int mLetterSize;
	/**
	 * Pixel margin around the avatar; starts from the default dimension and can be overridden by
	 * attribute index 3.
	 */
	private int mBorderWidth;

	public UserProfileCircleView(Context context)
	{
		super(context);
		initialize(context, null);
	}

	public UserProfileCircleView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize(context, attrs);
	}

	private void initialize(Context context, AttributeSet attrs)
	{
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		mBorderWidth = context.getResources().getDimensionPixelSize(R.dimen.default_user_avatar_border);

		if (attrs != null)
		{
			// Indices 0 to 3 follow the order of the ViewStyleables.UserProfileCircleView array,
			// not the order they are read here.
			final TypedArray typedArray = context.obtainStyledAttributes(attrs, ViewStyleables.UserProfileCircleView);
			mUseProfileColorForBackground = typedArray.getBoolean(0, false);
			mLetterSize = typedArray.getDimensionPixelSize(1, 0);
			mBorderWidth = typedArray.getDimensionPixelSize(3, mBorderWidth);
			mColoredBorder = typedArray.getBoolean(2, false);
			typedArray.recycle();
		}
		else
		{
			mUseProfileColorForBackground = false;
			mLetterSize = 0;
			mColoredBorder = false;
		}

		try
		{
			mAvatar = (ImageView) layoutInflater.inflate(R.layout.view_user_avatar_image, this, false);
			mLetter = (TextView) layoutInflater.inflate(R.layout.view_user_profile_letter, this, false);
			// The letter is added first so the avatar draws over it.
			super.addView(mLetter); // must superclass add view! because we are overriding
			super.addView(mAvatar);
		}
		catch (Exception e)
		{
			// On failure both children stay null, and setUser dereferences them without a check.
			e.printStackTrace();
			mAvatar = null;
			mLetter = null;
		}
	}

	/**
	 * Children passed through this overload are dropped, so the constructor's two children reach
	 * the layout only through super. Other addView overloads are not overridden.
	 */
	@Override
	public void addView(View child)
	{
		// adding to superclass from the constructor only
	}

	/**
	 * Accepts a null user, which shows the guest string's first letter and no avatar.
	 */
	public void setUser(User user)
	{
		Context context = getContext();
		int profileColor = User.getProfileColorIntFrom(user);

		final String username;
		if (user == null || user.username == null || user.username.length() <= 0)
		{
			username = context.getResources().getString(R.string.guestPlayer);
		}
		else username = user.username;


		mLetter.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLetterSize);
		// Takes the first character uppercased, for example "mira" gives "M". The name must
		// therefore be non-empty, which the guest fallback covers.
		mLetter.setText(username.substring(0, 1).toUpperCase());
		if (mUseProfileColorForBackground || (mColoredBorder && User.userHasAvatar(user)))
		{
			// mutate keeps the tint from affecting other views that share the same background
			// drawable. MULTIPLY blends the profile colour into the drawable's own colours.
			mLetter.getBackground().mutate().setColorFilter(profileColor, PorterDuff.Mode.MULTIPLY);

		}
		else
		{
			mLetter.setTextColor(profileColor);
		}

		if (User.userHasAvatar(user))
		{
			// Picasso loads the medium thumbnail asynchronously and crops it to an oval.
			Picasso
				.with(context)
				.load(user.avatar_thumbnails.medium)
				.transform(new RoundedTransformationBuilder().oval(true).build())
				.into(mAvatar);

			mAvatar.setVisibility(VISIBLE);

			// With a 4 px border on a 48 px badge, the avatar is 40 px, leaving a 4 px ring of the
			// letter background visible around it.
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			layoutParams.setMargins(mBorderWidth, mBorderWidth, mBorderWidth, mBorderWidth);
			mAvatar.setLayoutParams(layoutParams);
		}
		else
		{
			// Hiding the avatar leaves the letter circle visible.
			mAvatar.setVisibility(GONE);
		}
	}
}
