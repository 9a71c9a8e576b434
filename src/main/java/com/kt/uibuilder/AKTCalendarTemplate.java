package com.kt.uibuilder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * One month page of AKTCalendarView: a weekday header (일 .. 토) over 6 weeks of 7 day cells,
 * Sunday first. Cells before the 1st and after the last day show the neighbouring months' days in
 * grey. A page starts on today's month; setDate shows another one (month 0-based, as
 * Calendar.MONTH) and clears its marks.
 * Touch: a press on a day and its release on the same day are reported to OnSelectDayListener with
 * status MotionEvent.ACTION_DOWN (0) and ACTION_UP (1), or ACTION_CANCEL (3) when the touch leaves
 * the day or turns into a slide. A horizontal slide is reported on release to OnSlideListener with
 * its offset in pixels (positive: the finger went right).
 */
public class AKTCalendarTemplate extends LinearLayout {

	public interface OnSlideListener {
		public void OnOnSlideListener(View v, int offset);
	}

	/**
	 * mode: MODE_THIS_MONTH (0) for a day of the page's month, MODE_PREV_MONTH (1) and
	 * MODE_NEXT_MONTH (2) for the grey days around it. year and month are those of the day tapped;
	 * v is its cell, a TextView showing the day.
	 */
	public interface OnSelectDayListener {
		public void OnSelectDayListener(View v, int status, int year, int month, int mode);
	}

	public static final int MODE_THIS_MONTH = 0;
	public static final int MODE_PREV_MONTH = 1;
	public static final int MODE_NEXT_MONTH = 2;

	private static final int ROWS = 6;
	private static final int COLS = 7;
	private final String[] WEEK_STRINGS = { "일", "월", "화", "수", "목", "금", "토" };

	private final int HEADER_HEIGHT = 36;
	private final int ROW_HEIGHT = 62;
	private final float HEADER_TEXT_SIZE = 14.6f;
	private final float DAY_TEXT_SIZE = 18.6f;
	private final int MARK_RADIUS = 5;

	private final int COLOR_DAY = Color.WHITE;
	private final int COLOR_SUNDAY = Color.rgb(255, 90, 90);
	private final int COLOR_SATURDAY = Color.rgb(100, 160, 255);
	private final int COLOR_OTHER_MONTH = Color.rgb(0x68, 0x68, 0x68);
	private final int COLOR_PRESSED = Color.rgb(255, 179, 141);
	private final int COLOR_TODAY = Color.rgb(80, 80, 80);
	private final int COLOR_MARK = Color.rgb(120, 210, 60);

	private Context mCtx;
	private AKTUtility util;
	private DayCell[][] cells = new DayCell[ROWS][COLS];
	private LinearLayout[] weeks = new LinearLayout[ROWS];

	private int mYear;
	private int mMonth;

	private OnSelectDayListener mSelectDayListener = null;
	private OnSlideListener mSlideListener = null;

	private int touchSlop;
	private float downX;
	private DayCell pressedCell = null;
	private boolean sliding = false;

	public AKTCalendarTemplate(Context context) {
		super(context);
		mCtx = context;
		util = new AKTUtility(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		init();

		Calendar today = Calendar.getInstance();
		setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH));
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);

		LinearLayout header = new LinearLayout(mCtx);
		header.setOrientation(LinearLayout.HORIZONTAL);
		for (int col = 0; col < COLS; col++) {
			TextView tv = new TextView(mCtx);
			tv.setText(WEEK_STRINGS[col]);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, HEADER_TEXT_SIZE);
			tv.setTextColor(weekColor(col));
			header.addView(tv, new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT, 1));
		}
		addView(header, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, util.convertPixel(HEADER_HEIGHT)));

		for (int row = 0; row < ROWS; row++) {
			weeks[row] = new LinearLayout(mCtx);
			weeks[row].setOrientation(LinearLayout.HORIZONTAL);
			for (int col = 0; col < COLS; col++) {
				cells[row][col] = new DayCell(mCtx);
				weeks[row].addView(cells[row][col], new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT, 1));
			}
			addView(weeks[row], new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, util.convertPixel(ROW_HEIGHT)));
		}
	}

	private int weekColor(int col) {
		if (col == 0) {
			return COLOR_SUNDAY;
		} else if (col == COLS - 1) {
			return COLOR_SATURDAY;
		}
		return COLOR_DAY;
	}

	/**
	 * Shows the given month, e.g. setDate(2010, 4) for May 2010, and clears every mark.
	 */
	public void setDate(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month, 1);
		mYear = cal.get(Calendar.YEAR);
		mMonth = cal.get(Calendar.MONTH);

		// The first cell is the Sunday on or before the 1st, so a month starting on a Sunday
		// begins in the first cell and the grey days of the previous month are not shown.
		cal.add(Calendar.DATE, -(cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));

		Calendar today = Calendar.getInstance();
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLS; col++) {
				int cellYear = cal.get(Calendar.YEAR);
				int cellMonth = cal.get(Calendar.MONTH);
				int mode = MODE_THIS_MONTH;
				if (cellYear * 12 + cellMonth < mYear * 12 + mMonth) {
					mode = MODE_PREV_MONTH;
				} else if (cellYear * 12 + cellMonth > mYear * 12 + mMonth) {
					mode = MODE_NEXT_MONTH;
				}
				boolean isToday = cellYear == today.get(Calendar.YEAR)
						&& cellMonth == today.get(Calendar.MONTH)
						&& cal.get(Calendar.DATE) == today.get(Calendar.DATE);
				cells[row][col].setDay(cellYear, cellMonth, cal.get(Calendar.DATE), mode, col, isToday);
				cal.add(Calendar.DATE, 1);
			}
		}
	}

	public int getYear() {
		return mYear;
	}

	/**
	 * 0-based, as given to setDate.
	 */
	public int getMonth() {
		return mMonth;
	}

	/**
	 * The day of the month shown in a cell, e.g. "31" for a grey day of the previous month.
	 */
	public String getDate(int row, int col) {
		return Integer.toString(cells[row][col].day);
	}

	/**
	 * Marks a cell; AKTCalendarView passes 10 for a completed day and 0 to clear it. Any value
	 * other than 0 draws the mark.
	 */
	public void setCalendarCheckEvent(int row, int col, int mark) {
		cells[row][col].setMark(mark);
	}

	public void setOnSelectDayListener(OnSelectDayListener listener) {
		mSelectDayListener = listener;
	}

	public void setOnSlideListener(OnSlideListener listener) {
		mSlideListener = listener;
	}

	/**
	 * The week row and column under a point, or null above the first week or outside the page.
	 */
	private DayCell cellAt(float x, float y) {
		if (x < 0 || x >= getWidth()) {
			return null;
		}
		for (int row = 0; row < ROWS; row++) {
			if (y >= weeks[row].getTop() && y < weeks[row].getBottom()) {
				int col = (int) (x * COLS / getWidth());
				return cells[row][col];
			}
		}
		return null;
	}

	private void selectDay(DayCell cell, int status) {
		if (mSelectDayListener != null) {
			mSelectDayListener.OnSelectDayListener(cell, status, cell.year, cell.month, cell.mode);
		}
	}

	/**
	 * Ends the press of a cell, telling the listener with the given status.
	 */
	private void release(int status) {
		if (pressedCell != null) {
			DayCell cell = pressedCell;
			pressedCell = null;
			cell.setPressedDay(false);
			selectDay(cell, status);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			sliding = false;
			pressedCell = cellAt(event.getX(), event.getY());
			if (pressedCell != null) {
				pressedCell.setPressedDay(true);
				selectDay(pressedCell, MotionEvent.ACTION_DOWN);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!sliding && Math.abs(event.getX() - downX) > touchSlop) {
				sliding = true;
				release(MotionEvent.ACTION_CANCEL);
			} else if (pressedCell != null && pressedCell != cellAt(event.getX(), event.getY())) {
				release(MotionEvent.ACTION_CANCEL);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (sliding) {
				sliding = false;
				if (mSlideListener != null) {
					mSlideListener.OnOnSlideListener(this, (int) (event.getX() - downX));
				}
			} else {
				release(MotionEvent.ACTION_UP);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			sliding = false;
			release(MotionEvent.ACTION_CANCEL);
			break;
		}
		return true;
	}

	/**
	 * A day of the grid: the day number, coloured by weekday (grey for the other months), a
	 * darker background for today, the pressed colour while touched and a dot when marked.
	 */
	private class DayCell extends TextView {
		int year;
		int month;
		int day;
		int mode;
		private int mark = 0;
		private boolean isToday = false;
		private Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		DayCell(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			setTextSize(TypedValue.COMPLEX_UNIT_SP, DAY_TEXT_SIZE);
			markPaint.setColor(COLOR_MARK);
		}

		void setDay(int year, int month, int day, int mode, int col, boolean isToday) {
			this.year = year;
			this.month = month;
			this.day = day;
			this.mode = mode;
			this.isToday = isToday;
			mark = 0;
			setText(Integer.toString(day));
			setTextColor(mode == MODE_THIS_MONTH ? weekColor(col) : COLOR_OTHER_MONTH);
			setTypeface(isToday ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			setPressedDay(false);
		}

		void setPressedDay(boolean pressed) {
			if (pressed) {
				setBackgroundColor(COLOR_PRESSED);
			} else {
				setBackgroundColor(isToday ? COLOR_TODAY : Color.TRANSPARENT);
			}
		}

		void setMark(int mark) {
			this.mark = mark;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (mark != 0) {
				int r = util.convertPixel(MARK_RADIUS);
				canvas.drawCircle(getWidth() / 2, getHeight() - 2 * r, r, markPaint);
			}
		}
	}
}
