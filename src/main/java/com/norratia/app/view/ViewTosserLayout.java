/*
 * Animates image views that are tossed from a point and then fall and bounce as the device tilts.
 * tossFrom inflates an image child, tags it with a birth time and a State (position, rotation,
 * velocities), and adds it. drawChild advances each child's State by one fixed step per draw,
 * using the gravity that onSensorChanged stores in mGravityX and mGravityY, and keeps requesting
 * redraws while a moving child overlaps the layout. Children past their lifespan are tagged stale
 * and removed by viewCleaner after the draw pass. The accelerometer listener is registered on
 * attach and unregistered on detach.
 */
package com.norratia.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norratia.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ViewTosserLayout extends FrameLayout implements SensorEventListener {
  /**
   * Taps closer together than this many milliseconds count as one streak; a longer gap resets the
   * streak counter to zero.
   */
  private static final float CONSECUTIVE_CLICK_MS = 450;
  private static final float DAMPING = 0.8f;
  /**
   * Fixed step applied once per drawChild call, not scaled by real elapsed time, so motion speed
   * follows the frame rate.
   */
  private static final float DT = 10f;
  /**
   * Every this many consecutive clicks shift the drawable index range up by one entry.
   */
  private static final float EFFECT_STEP_UP_CLICK_COUNT = 10f;
  /**
   * Limit on the total child count, including children that were not tossed.
   */
  private static final int MAX_TOSSED_VIEW_COUNT = 100;
  private static final long TOSSED_VIEW_LIFESPAN_MS = 30000;

  private Sensor mAccelerometer;
  private SensorManager mSensorManager;
  private float mGravityX = 0;
  private float mGravityY = 0;

  /**
   * Resource array of the tossable drawables; getDrawableResId picks an index into it.
   */
  public TypedArray kemojiArray = getResources().obtainTypedArray(R.array.kemoji);
  private final Random mRandom = new Random();

  private long lastClickTime = 0;
  /**
   * Length of the current tap streak, fed into getDrawableResId.
   */
  private long consecutiveClicks = 0;
  /**
   * Layout-local bounds (origin at zero), set in onLayout and used for the visibility test and
   * wall collisions.
   */
  private Rect mBounds = new Rect();

  /**
   * Collects stale children first and removes them afterwards, because removing while looping by
   * index would skip the next child. It runs posted, outside the draw pass that marked the
   * children.
   */
  private Runnable viewCleaner = new Runnable() {
    private List<View> viewsToRemove = new ArrayList<>();

    @Override
    public void run() {
      for (int i = 0; i < getChildCount(); i++) {
        if (getChildAt(i).getTag(R.id.physics_stale) != null) {
          viewsToRemove.add(getChildAt(i));
        }
      }
      for (View v : viewsToRemove) {
        ViewTosserLayout.this.removeView(v);
      }
      viewsToRemove.clear();
    }
  };

  public ViewTosserLayout(Context context) {
    super(context);
    initialize();
  }

  public ViewTosserLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public ViewTosserLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize();
  }

  /**
   * Returns 0 when the clamped index is -1, and tossFrom then adds nothing.
   */
  private int getDrawableResId() {
    int resId = 0;
    // (nextFloat() - 1) lies in [-1, 0), so the first term lies in [-len - 1, -1), and each 10
    // clicks adds 1. With 5 entries and 20 clicks, v falls in [-4, 1), which gives an int of -4
    // through 0 after truncation toward zero.
    float v = ((mRandom.nextFloat() - 1f) * kemojiArray.length() - 1) + consecutiveClicks / EFFECT_STEP_UP_CLICK_COUNT;
    int index = (int) v;
    // Clamps to [-1, len - 1] so a long streak cannot index past the end of the array.
    index = Math.max(-1, Math.min(kemojiArray.length() - 1, index));
    if (index != -1) {
      resId = kemojiArray.getResourceId(index, 0);
    }
    return resId;
  }

  private void initialize() {
    setClickable(false);
    setLongClickable(false);

    // Sensor setup
    mSensorManager = (SensorManager) getContext().getSystemService(Activity.SENSOR_SERVICE);
    // Only looked up here; events start arriving when onAttachedToWindow registers the listener.
    mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
  }

  @Override
  public boolean drawChild(Canvas canvas, View child, long drawingTime) {
    boolean didInvalidate = false;

    Object birthTime = child.getTag(R.id.physics_birth_time);
    if (birthTime != null && birthTime instanceof Long) {
      // Marks the child rather than removing it, because the child list is being drawn at this
      // moment.
      if (System.currentTimeMillis() - (long) birthTime > TOSSED_VIEW_LIFESPAN_MS) {
        child.setTag(R.id.physics_stale, new Object());
        post(viewCleaner);
      }
    }

    Object tag = child.getTag(R.id.physics_state);
    if (tag != null && tag instanceof State) {
      State state = (State) tag;
      float r2 = (float) Math.sqrt(2);
      // Half the side length times the square root of two is the radius of a circle around the
      // child. For a 40 by 30 view, r = 40 × 1.414 / 2 ≈ 28.3.
      float r = Math.max(child.getMeasuredWidth() * r2, child.getMeasuredHeight() * r2) / 2f;

      // If it isn't visible, don't update.
      if (mBounds.intersects((int) (state.p_x - r), (int) (state.p_y - r), (int) (state.p_x + r), (int) (state.p_y + r))) {
        // Only children whose circle overlaps the layout are stepped and keep requesting frames,
        // so those off screen freeze where they are.
        invalidate();
        didInvalidate = true;
        // Gravity changes velocity before velocity changes position, so each step uses the updated
        // velocity.
        state.v_x += mGravityX * DT;
        state.v_y += mGravityY * DT;

        state.p_x += state.v_x * DT;
        state.p_y += state.v_y * DT;

        state.p_theta += state.v_theta * DT;

        // Walls sit at 0 and at the far edge minus r. The position is clamped back inside and the
        // velocity reverses at 80%, so a v_x of 5 becomes -4.
        if (state.p_x < 0 || state.p_x + r > mBounds.right) {
          state.p_x = Math.min(Math.max(state.p_x, 0), mBounds.right - r);
          state.v_x *= -DAMPING;
        }
        if (state.p_y < 0 || state.p_y + r > mBounds.bottom) {
          state.p_y = Math.min(Math.max(state.p_y, 0), mBounds.bottom - r);
          state.v_y *= -DAMPING;
        }
      }
      // Applied even when the child was not stepped, so frozen children stay at their last
      // position.
      child.setX(state.p_x);
      child.setY(state.p_y);
      child.setRotation(state.p_theta);
    }

    return didInvalidate | super.drawChild(canvas, child, drawingTime);
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // UI-rate updates are enough because gravity is only sampled once per frame in drawChild.
    mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    mSensorManager.unregisterListener(this);
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    mBounds.left = 0;
    mBounds.top = 0;
    // Width and height of the layout itself, so positions are in the layout's own coordinates.
    mBounds.right = right - left;
    mBounds.bottom = bottom - top;
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    // Requires the context to be an Activity, to read the display rotation.
    int currentRotation = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation();

    // Maps the device's sensor axes onto screen axes for each rotation. The 800 divisor scales a
    // reading of about 9.8 down to about 0.012, which adds about 0.12 to velocity per step.
    switch(currentRotation) {
      case Surface.ROTATION_90:
        mGravityX = event.values[1] / 800f;
        mGravityY = event.values[0] / 800f;
        break;
      case Surface.ROTATION_180:
        mGravityX = -event.values[0] / 800f;
        mGravityY = -event.values[1] / 800f;
        break;
      case Surface.ROTATION_270:
        mGravityX = -event.values[1] / 800f;
        mGravityY = -event.values[0] / 800f;
        break;
      default: // Treat "original position" as default.
        mGravityX = -event.values[0] / 800f;
        mGravityY = event.values[1] / 800f;
        break;
    }
  }

  /**
   * Toss a new view from a given bounds in screen coordinates.
   */
  public void tossFrom(Rect sourceBounds) {
    long now = System.currentTimeMillis();
    // A tap within 450 ms of the last one extends the streak; otherwise the streak restarts at
    // zero.
    if (now - lastClickTime > CONSECUTIVE_CLICK_MS) {
      consecutiveClicks = 0;
    } else {
      consecutiveClicks = consecutiveClicks + 1;
    }
    lastClickTime = now;
    int drawableResId = getDrawableResId();
    if (drawableResId != 0) {
      ImageView tossableView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.view_tossable_imageview, this, false);

      tossableView.setImageResource(drawableResId);
      tossableView.setTag(R.id.physics_birth_time, System.currentTimeMillis());

      // Unspecified measure specs give the view's natural size, which is used to centre it on the
      // source bounds.
      tossableView.measure(0, 0);

      // If there are too many kemojis already, remove the oldest. Children without a birth time
      // are the layout's own content and stay.
      if (getChildCount() + 1 > MAX_TOSSED_VIEW_COUNT) {
        // Skips children without a birth time and removes the first tossed child, which is the
        // oldest because addView appends.
        int oldest = 0;
        while (getChildAt(oldest).getTag(R.id.physics_birth_time) == null) {
          oldest++;
        }
        removeViewAt(oldest);
      }

      // The direction is uniform over the full circle, and the speed lies in [2, 7) units per
      // step.
      float direction = mRandom.nextFloat() * (float) Math.PI * 2;
      float magnitude = mRandom.nextFloat() * 5 + 2;

      // Starting angle is zero, and the spin rate lies in [0, 1) degrees per unit of DT, so up to
      // 10 degrees per frame.
      tossableView.setTag(R.id.physics_state, new State(
          sourceBounds.exactCenterX() - tossableView.getMeasuredWidth() / 2f,
          sourceBounds.exactCenterY() - tossableView.getMeasuredHeight() / 2f,
          0,
          (float) (magnitude * Math.cos(direction)),
          (float) (magnitude * Math.sin(direction)),
          mRandom.nextFloat()));
      addView(tossableView);
    }
  }

  /**
   * Toss a new View at a given view.
   */
  public void tossFrom(View view) {
    Rect bounds = new Rect();
    // Fills bounds with the view's visible rectangle in screen coordinates, which the Rect
    // overload takes as the launch point.
    view.getGlobalVisibleRect(bounds);
    tossFrom(bounds);
  }

  /**
   * Mutable physics state stored in each tossed child's tag: positions p_* and velocities v_*,
   * where theta is rotation in degrees.
   */
  static class State {
    float p_x;
    float p_y;
    float p_theta;
    float v_x;
    float v_y;
    float v_theta;

    State(float p_x, float p_y, float p_theta, float v_x, float v_y, float v_theta) {
      this.p_x = p_x;
      this.p_y = p_y;
      this.p_theta = p_theta;
      this.v_x = v_x;
      this.v_y = v_y;
      this.v_theta = v_theta;
    }

    @Override
    public String toString() {
      return "[" + p_x + ", " + p_y + ", " + v_x + ", " + v_y + "]";
    }
  }
}
