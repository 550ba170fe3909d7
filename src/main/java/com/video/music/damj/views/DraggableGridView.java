/*
 * Keeps three pieces of shared state: dragged, the index of the child being moved or -1, and lastX
 * and lastY, the last touch point. onTouch records the point on every event. onLongClick, which
 * gets no coordinates, uses that point to choose the dragged child. onLayout then draws the
 * dragged child centered under the finger while the others stay in their cells. On release, the
 * child is moved inside the child list and the listener is told.
 */
package com.video.music.damj.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.video.music.damj.OnRearrangeListener;

/**
 * Lays its children out as square cells in rows across its width. A child pressed long
 * follows the finger and, dropped on another cell, takes that cell's place.
 */
public class DraggableGridView extends ViewGroup implements View.OnTouchListener, View.OnLongClickListener {

	private static final int COLUMNS = 3;
	private OnRearrangeListener onRearrangeListener;
	/**
	 * lastX and lastY are in this view's coordinates and are shared by onTouch, onLongClick and
	 * onLayout.
	 */
	private int dragged = -1, lastX, lastY;

	public DraggableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(this);
		setOnLongClickListener(this);
	}

	public void setOnRearrangeListener(OnRearrangeListener listener) {
		onRearrangeListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec), cell = width / COLUMNS;
		int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(spec, spec);
		// Rows are rounded up. With 5 children and a width of 300, the cell is 100, (5 + 2) / 3
		// gives 2 rows, and the height is 200.
		setMeasuredDimension(width, (getChildCount() + COLUMNS - 1) / COLUMNS * cell);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cell = getWidth() / COLUMNS;
		for (int i = 0; i < getChildCount(); i++) {
			// With a cell of 100, child 4 sits in column 1 of row 1, so its top-left corner is at
			// 100, 100.
			int left = i % COLUMNS * cell, top = i / COLUMNS * cell;
			if (i == dragged) {
				left = lastX - cell / 2;
				top = lastY - cell / 2;
			}
			getChildAt(i).layout(left, top, left + cell, top + cell);
		}
	}

	/** The index of the cell under x, y, or -1. */
	private int indexAt(int x, int y) {
		int cell = getWidth() / COLUMNS, column = x / cell, index = y / cell * COLUMNS + column;
		// Integer division rounds toward zero, so x = -50 would give column 0, and the explicit
		// sign checks catch that. A width of 301 gives cells of 100, so x = 300 gives column 3,
		// which the column check rejects. A point below the last child gives an index of
		// getChildCount or more.
		return x < 0 || y < 0 || column >= COLUMNS || index >= getChildCount() ? -1 : index;
	}

	@Override
	public boolean onLongClick(View v) {
		dragged = indexAt(lastX, lastY);
		requestLayout();
		// Reports the long click handled only when a child is under the finger and a drag has
		// started.
		return dragged != -1;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The point is stored before the dragged test, so a long press, which follows a down that
		// started no drag, still finds it.
		lastX = (int) event.getX();
		lastY = (int) event.getY();
		// Returning false lets the view's own touch handling run, and that is what detects the
		// long press that starts a drag.
		if (dragged == -1)
			return false;
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			int target = indexAt(lastX, lastY), from = dragged;
			// Cleared before the relayout, so the dropped child goes back into a grid cell.
			dragged = -1;
			if (target != -1 && target != from) {
				View child = getChildAt(from);
				removeViewAt(from);
				// target is an index in the list after the removal. With a and b, moving 0 to 1
				// leaves b alone, then inserts a at 1, giving b, a.
				addView(child, target);
				if (onRearrangeListener != null)
					onRearrangeListener.onRearrange(from, target);
			}
		}
		// Every event while dragging relayouts, which makes the dragged child follow the finger.
		requestLayout();
		return true;
	}
}
