/*
 * Shows a pill-shaped broadcast status label whose background tint follows the current status
 * (offline, standby or live). setStatus switches the colour at once. animateStatus instead runs
 * one sequence: fade to the new colour, widen, show the status text, hold for two seconds, hide
 * the text, then shrink back to the minimum width. setCount shows a viewer count only when the
 * status is LIVE and no sequence is running, so it cannot overwrite the label while it is showing.
 * The minimum width is captured through the setMinWidth and setMinimumWidth overrides and used as
 * the collapsed size.
 */
package com.norratia.app.view.broadcast;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norratia.app.R;
import com.norratia.app.utils.TextFormatter;

import java.util.HashMap;

@TargetApi(21)
public class FaceKamStatusIndicator extends TextView {
  private static final long TEXT_VISIBLE_DURATION_MS = 2000;

  private int mBackgroundColor;
  private int mCachedMinWidth;
  private Status mStatus;

  /**
   * Current animateStatus sequence, cancelled by each new animateStatus or setStatus call.
   */
  private AnimatorSet mCurrentAnimation = null;

  /**
   * Gives each of the three statuses its label string and its tint colour resource.
   */
  static final HashMap<Status, StatusRes> STATUS_RES_MAP = new HashMap<Status, StatusRes>() {{
    put(Status.OFFLINE, new StatusRes(R.string.offline, R.color.broadcastOfflineColor));
    put(Status.STANDBY, new StatusRes(R.string.standby, R.color.broadcastStandbyColor));
    put(Status.LIVE, new StatusRes(R.string.live, R.color.broadcastLiveColor));
  }};

  public FaceKamStatusIndicator(Context context) {
    super(context);
    initialize(context);
  }

  public FaceKamStatusIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize(context);
  }

  public FaceKamStatusIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize(context);
  }

  private void initialize(Context context) {
    setBackgroundResource(R.drawable.rect_r_1000dp_s_white);
    // Text starts fully transparent; only the fade animators and setCount make it opaque.
    setTextColor(getResources().getColor(android.R.color.transparent));
    setStatus(Status.OFFLINE);
    Typeface regular = Typeface.createFromAsset(context.getAssets(), "fonts/proximanova_regular.otf");
    setTypeface(regular);
  }

  public void animateStatus(Status status) {
    if (mCurrentAnimation != null) {
      mCurrentAnimation.cancel();
    }

    mStatus = status;
    setText(null);
    // Collapses to the minimum width first, so each sequence grows from the same starting size.
    setWidth(mCachedMinWidth);

    /*
     * Animation Sequence:
     *
     * 1. Color animate
     * 2. Scale animate
     * 3. Opacity animation
     * 4. 2 second delay
     * 5. Opacity animation
     * 6. Scale animate
     */

    Animator colorFader = ObjectAnimator.ofArgb(this, "backgroundColor", new int[]{getResources().getColor(STATUS_RES_MAP.get(status).color)});

    // Target width is the label's text width plus horizontal padding, floored at the minimum
    // width. For example, 60 px of text with 12 px of padding on each side gives 84.
    float width = getPaint().measureText(getResources().getString(STATUS_RES_MAP.get(status).string)) + getPaddingLeft() + getPaddingRight();
    width = Math.max(width, mCachedMinWidth);

    // A single target value means the animator starts from the view's current width.
    Animator scaleIn = ObjectAnimator.ofInt(this, "width", (int) width);

    Animator textFadeIn = ObjectAnimator.ofArgb(this, "textColor", new int[]{getResources().getColor(R.color.transparentWhite), getResources().getColor(R.color.opaqueWhite)});
    textFadeIn.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        // The text is set only once the widening has finished, so it never shows in a narrow pill.
        setText(getResources().getString(STATUS_RES_MAP.get(status).string));
      }

      @Override
      public void onAnimationEnd(Animator animation) {
      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }
    });

    Animator textFadeOut = ObjectAnimator.ofArgb(this, "textColor", new int[]{getResources().getColor(R.color.opaqueWhite), getResources().getColor(R.color.transparentWhite)});
    // This delay is how long the label stays visible before fading out.
    textFadeOut.setStartDelay(TEXT_VISIBLE_DURATION_MS);
    textFadeOut.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        setText(null);
      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }
    });

    Animator scaleOut = ObjectAnimator.ofInt(this, "width", mCachedMinWidth);

    mCurrentAnimation = new AnimatorSet();
    mCurrentAnimation.playSequentially(colorFader, scaleIn, textFadeIn, textFadeOut, scaleOut);

    mCurrentAnimation.start();
  }

  /**
   * Getter for the backgroundColor property, so a single-value ofArgb animation can read its
   * starting colour.
   */
  public int getBackgroundColor() {
    return mBackgroundColor;
  }

  @Override
  public void setBackgroundColor(int color) {
    mBackgroundColor = color;
    // mutate() gives this view its own copy of the drawable, so the MULTIPLY tint does not change
    // other users of the same resource. The tint is multiplied with the white base shape.
    getBackground().mutate().setColorFilter(mBackgroundColor, PorterDuff.Mode.MULTIPLY);
  }

  public void setCount(int count) {
    // Ignored while a status sequence is running or the status is not LIVE.
    if ((mCurrentAnimation == null || !mCurrentAnimation.isRunning()) && mStatus == Status.LIVE) {
      setTextColor(getResources().getColor(R.color.opaqueWhite));
      if (count > 0) {
        String text = TextFormatter.formatCount(count);
        setText(text);
        setWidth(Math.max((int) getPaint().measureText(text) + getPaddingLeft() + getPaddingRight(), mCachedMinWidth));
      } else {
        setText(null);
        setWidth(mCachedMinWidth);
      }
    }
  }

  @Override
  public void setMinWidth(int minWidth) {
    super.setMinWidth(minWidth);
    mCachedMinWidth = minWidth;
  }

  @Override
  public void setMinimumWidth(int minWidth) {
    super.setMinimumWidth(minWidth);
    mCachedMinWidth = minWidth;
  }

  public void setStatus(Status status) {
    if (mCurrentAnimation != null) {
      mCurrentAnimation.cancel();
    }
    mStatus = status;
    setText(null);
    setBackgroundColor(getResources().getColor(STATUS_RES_MAP.get(status).color));
  }

  public enum Status {
    OFFLINE,
    STANDBY,
    LIVE
  }

  /**
   * Pair of resource ids: the label string and the tint colour.
   */
  static class StatusRes {
    int string;
    int color;

    public StatusRes(int string, int color) {
      this.string = string;
      this.color = color;
    }
  }
}
