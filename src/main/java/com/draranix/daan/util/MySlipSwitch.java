/*
 * Draws a rounded track with a round knob, on the left when off and on the right when on, and
 * flips state on each completed tap. Touch handling reduces a gesture to its ACTION_UP, which goes
 * through performClick. Only setChecked notifies the ToggleCallback, and only when the state
 * actually changes.
 */
package com.draranix.daan.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动开关: 底槽加滑块, 点击切换
 */
public class MySlipSwitch extends View {

	private static final int COLOR_ON = 0xFF4CB84C;
	private static final int COLOR_OFF = 0xFFBBBBBB;
	private static final int COLOR_KNOB = 0xFFFFFFFF;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();
	private boolean switchOn;
	/**
	 * Holds one callback at most. Setting a new one replaces the old, and null turns notification
	 * off.
	 */
	private ToggleCallback listener;

	public MySlipSwitch(Context context) {
		super(context);
		init();
	}

	public MySlipSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * 初始为关, 可点击
	 */
	public void init() {
		switchOn = false;
		setClickable(true);
		// init is public, so calling it again resets the switch to off without notifying the
		// listener.
		invalidate();
	}

	public boolean isSwitchOn() {
		return switchOn;
	}

	/**
	 * 设置状态, 不通知监听器
	 */
	public void setSwitchState(boolean on) {
		switchOn = on;
		invalidate();
	}

	/**
	 * 设置状态, 不通知监听器
	 */
	public void updateSwitchState(boolean on) {
		// Same as setSwitchState. Neither method notifies the listener.
		setSwitchState(on);
	}

	/**
	 * 设置状态, 状态改变时通知监听器(同 CompoundButton)
	 */
	public void setChecked(boolean on) {
		// Setting the state it already has does nothing, so the callback never fires twice for the
		// same value.
		if (switchOn != on) {
			setSwitchState(on);
			if (listener != null) {
				listener.onToggle(on);
			}
		}
	}

	public void setOnSwitchListener(ToggleCallback callback) {
		listener = callback;
	}

	@Override
	public boolean performClick() {
		setChecked(!switchOn);
		return super.performClick();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled switch returns false, so the event is not consumed and nothing toggles.
		if (!isEnabled()) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			performClick();
		}
		// Consuming every event, ACTION_DOWN included, is what lets this view receive the later
		// ACTION_UP.
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Minimum size if set (SettingActivity2 sets 4:1), else 60 x 30 dp.
		float density = getResources().getDisplayMetrics().density;
		int w = getSuggestedMinimumWidth();
		int h = getSuggestedMinimumHeight();
		// For example, with no minimum set on a screen of density 2, 60 x 30 dp becomes 120 x 60
		// px before the parent's measure spec is applied.
		if (w == 0) {
			w = (int) (60 * density);
		}
		if (h == 0) {
			h = (int) (30 * density);
		}
		setMeasuredDimension(resolveSize(w, widthMeasureSpec),
				resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		// The corner radius is half the height, so both ends of the track are semicircles. The
		// knob's centre sits one radius in from either end, and its radius is 0.8 of that.
		float r = h / 2;
		track.set(0, 0, w, h);
		paint.setColor(switchOn ? COLOR_ON : COLOR_OFF);
		canvas.drawRoundRect(track, r, r, paint);
		paint.setColor(COLOR_KNOB);
		float cx = switchOn ? w - r : r;
		canvas.drawCircle(cx, r, r * 0.8f, paint);
	}
}
