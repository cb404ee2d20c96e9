package com.pellerio.adult.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pellerio.adult.R;

/**
 * Draws the bottle, rotated, in the middle of the view. A drag turns it and a fling spins it:
 * the spin slows down frame by frame and stops. Angles are degrees clockwise from pointing up.
 */
public class SpinningDrawableView extends View {
    public interface OnStartRotatingListener {
        void onStartRotating(float speed);
    }

    public interface OnStopRotatingListener {
        /**
         * angle: where the bottle points, 0 to 360; speed: the speed it was flung with.
         */
        void onStopRotating(float angle, float speed);
    }

    private static final int[] BOTTLES = {R.drawable.bottle1, R.drawable.bottle2, R.drawable.bottle3};
    private static final long FRAME_MILLIS = 16;
    private static final float FRICTION = 0.98f;
    private static final float MIN_SPEED = 0.5f;
    /**
     * Share of the smaller side that the bottle's height takes.
     */
    private static final float BOTTLE_SIZE = 0.6f;

    private OnStartRotatingListener startListener;
    private OnStopRotatingListener stopListener;
    private int bottleIndex = 0;
    private Drawable bottle;
    private float rotation = 0f;
    /**
     * Degrees per frame: the current one while spinning, and the one it was flung with.
     */
    private float speed, flingSpeed;
    private boolean spinning = false;
    private float lastTouchAngle, touchSpeed;
    private long lastTouchTime;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            rotation = (rotation + speed) % 360f;
            speed *= FRICTION;
            invalidate();
            if (Math.abs(speed) > MIN_SPEED) {
                postDelayed(this, FRAME_MILLIS);
            } else {
                spinning = false;
                if (stopListener != null) stopListener.onStopRotating((rotation + 360f) % 360f, flingSpeed);
            }
        }
    };

    public SpinningDrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bottle = ContextCompat.getDrawable(context, BOTTLES[bottleIndex]);
    }

    public void setOnStartRotatingListener(OnStartRotatingListener listener) {
        startListener = listener;
    }

    public void setOnStopRotatingListener(OnStopRotatingListener listener) {
        stopListener = listener;
    }

    /**
     * Shows the next bottle, back to the first after the last.
     */
    public void switchDrawable() {
        bottleIndex = (bottleIndex + 1) % BOTTLES.length;
        bottle = ContextCompat.getDrawable(getContext(), BOTTLES[bottleIndex]);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float scale = BOTTLE_SIZE * Math.min(getWidth(), getHeight()) / bottle.getIntrinsicHeight();
        int halfWidth = (int) (bottle.getIntrinsicWidth() * scale / 2), halfHeight = (int) (bottle.getIntrinsicHeight() * scale / 2);
        int centerX = getWidth() / 2, centerY = getHeight() / 2;
        canvas.save();
        canvas.rotate(rotation, centerX, centerY);
        bottle.setBounds(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
        bottle.draw(canvas);
        canvas.restore();
    }

    /**
     * Angle of the touch around the centre, clockwise on screen.
     */
    private float touchAngle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (spinning) return true;
        float angle = touchAngle(event);
        long time = event.getEventTime();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchSpeed = 0f;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float delta = angle - lastTouchAngle;
                if (delta > 180f) delta -= 360f;
                if (delta < -180f) delta += 360f;
                if (delta != 0f) {
                    rotation = (rotation + delta) % 360f;
                    touchSpeed = delta * FRAME_MILLIS / Math.max(1, time - lastTouchTime);
                    invalidate();
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) spin(touchSpeed);
                break;
            default:
                break;
        }
        lastTouchAngle = angle;
        lastTouchTime = time;
        return true;
    }

    private void spin(float startSpeed) {
        if (startSpeed == 0f) return;
        spinning = true;
        speed = flingSpeed = startSpeed;
        if (startListener != null) startListener.onStartRotating(startSpeed);
        postDelayed(frame, FRAME_MILLIS);
    }
}
