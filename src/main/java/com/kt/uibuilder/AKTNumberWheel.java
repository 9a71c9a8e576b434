package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 순환 스피너
 */
public class AKTNumberWheel extends FrameLayout {

	/*====================================================================================================*/
	//  member
	/*====================================================================================================*/
	public static final String[] TYPE_AM_PM = {
			"AM", "PM"
	};
	private final int LAYOUT_WIDTH = 132;
	private final int LAYOUT_HEIGHT = 224;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private AKTUtility util = null;
	private NumberView nView = null;
	private boolean _touchMoveFlag = false;

	/*====================================================================================================*/
	//  constructor
	/*====================================================================================================*/
	/**
	 * 생성자
	 * 
	 * @param context
	 * @param end 숫자 End, end 숫자 미포함
	 */
	public AKTNumberWheel(Context context, int end) {
		super(context);
		init(context);
		setData(end);
	}

	/**
	 * 생성자
	 * 
	 * @param context
	 * @param end 숫자 End
	 * @param direction 시작값(false-1부터,true-0부터)
	 */
	public AKTNumberWheel(Context context, int end, boolean direction) {
		super(context);
		init(context);
		setData(end, direction);
	}

	/**
	 * 생성자
	 * 
	 * @param context
	 * @param end 숫자 End
	 * @param direction 시작값(false-1부터,true-0부터)
	 * @param delta 한번에 지정할 값
	 */
	public AKTNumberWheel(Context context, int end, boolean direction, int delta) {
		super(context);
		init(context);
		setData(end, direction, delta);
	}

	/**
	 * 생성자
	 * 
	 * @param context
	 * @param start 숫자 Start
	 * @param end 숫자 End, start 보다 큰값, end 숫자 미포함
	 */
	public AKTNumberWheel(Context context, int start, int end) {
		super(context);
		init(context);
		setData(start, end);
	}

	/**
	 * 생성자
	 * 
	 * @param context
	 * @param start 숫자 Start
	 * @param end 숫자 End, start 보다 큰값, end 숫자 미포함
	 * @param delta 한번에 지정할 값
	 */
	public AKTNumberWheel(Context context, int start, int end, int delta) {
		super(context);
		init(context);
		setData(start, end, delta);
	}

	/**
	 * 커스텀 생성자
	 * 
	 * @param context
	 */
	public AKTNumberWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 생성자
	 * 
	 * @param context
	 * @param id
	 */
	public AKTNumberWheel(Context context, String[] id) {
		super(context);
		init(context);
		setData(id);
	}

	/*=================================================================================================*/
	//  init
	/*=================================================================================================*/
	/**
	 * 초기화
	 * 
	 * @param context
	 */
	private void init(Context context) {
		util = new AKTUtility(context);
		setLayoutParams(new FrameLayout.LayoutParams(util.convertPixel(LAYOUT_WIDTH), util.convertPixel(LAYOUT_HEIGHT)));

		ImageView imgView01 = new ImageView(getContext());
		ImageView imgView02 = new ImageView(getContext());

		try {
			imgView01.setBackgroundDrawable(AKTGetResource.getDrawable(getContext(), AKTGetResource.getIdentifier(getContext(), "spinbox_bg_01", "drawable", null)));
			imgView02.setBackgroundDrawable(AKTGetResource.getDrawable(getContext(), AKTGetResource.getIdentifier(getContext(), "spinbox_bg_02", "drawable", null)));
		} catch (PackageManager.NameNotFoundException e) {
			// If the drawables are not found, the trace is printed and the views are left without
			// a background.
			e.printStackTrace();
		}
		// Children of a FrameLayout draw in the order added, so these backgrounds stay beneath the
		// number layout added later in setData.
		addView(imgView01);
		addView(imgView02);
	}

	/*====================================================================================================*/
	//  public
	/*====================================================================================================*/
	/**
	 * 엔진 현재 값
	 */
	public String getCenterString() {
		return nView.getValue(nView.current);
	}

	/**
	 * 엔진 현재 숫자
	 */
	public int getNumber() {
		return nView.getCurrent();
	}

	/**
	 * 엔진 높이
	 */
	public int getViewHeight() {
		return LAYOUT_HEIGHT;
	}

	/**
	 * 엔진 넓이
	 */
	public int getViewWidth() {
		return LAYOUT_WIDTH;
	}

	/**
	 * 숫자 초기설정
	 * 
	 * @param end 숫자 End, 0부터 시작, end 숫자 미포함
	 */
	public void setData(int end) {
		setData(end, true);
	}

	/**
	 * 숫자 초기설정
	 * 
	 * @param start 숫자 Start
	 * @param end 숫자 End, start 보다 큰값, end 숫자 미포함
	 */
	public void setData(int start, int end) {
		setData(start, end, 1);
	}

	/**
	 * 숫자 초기설정
	 * 
	 * @param start 숫자 Start
	 * @param end 숫자 End, start 보다 큰값, end 숫자 미포함
	 * @param delta 한번에 지정할 값
	 */
	public void setData(int start, int end, int delta) {
		if(delta < 1) {
			throw new IllegalArgumentException("wrong interval");
		}

		// Item count rounds up because the last step may fall short of end. For example, start 0,
		// end 10, delta 3 gives ceil(3.33) = 4 items: "0", "3", "6", "9". end itself is never
		// included.
		int size = (int) Math.ceil((end - start) * 1f / delta);

		String[] id = new String[size];
		int i = 0;
		while(start < end) {
			id[i] = Integer.toString(start);
			start = start + delta;
			i++;
		}
		setData(id);
	}

	/**
	 * 숫자 초기설정
	 * 
	 * @param end 숫자 End
	 * @param direction 시작값(false-1부터,true-0부터)
	 */
	public void setData(int end, boolean direction) {
		setData(end, direction, 1);
	}

	/**
	 * 숫자 초기설정
	 * 
	 * @param end 숫자 End
	 * @param direction 시작값(false-1부터,true-0부터)
	 * @param delta 한번에 지정할 값
	 */
	public void setData(int end, boolean direction, int delta) {
		if(!direction) {
			setData(0 + 1, end + 1, delta);
		} else {
			setData(0, end, delta);
		}
	}

	/**
	 * 상태값 초기설정
	 * 
	 * @param id
	 */
	public void setData(String[] id) {
		// nView exists only after the first setData call. The AttributeSet constructor does not
		// make that call, so getNumber, setNumber and the others must wait until setData has run.
		// Later calls replace the items but keep current.
		if(nView == null) {
			LinearLayout llayout = new LinearLayout(getContext());
			llayout.setOrientation(LinearLayout.VERTICAL);
			llayout.setGravity(Gravity.CENTER);
			nView = new NumberView(getContext());
			nView.setData(id);
			llayout.addView(nView, util.convertPixel(LAYOUT_WIDTH), util.convertPixel(218));
			addView(llayout);
		} else {
			nView.setData(id);
		}
	}

	/**
	 * 자동이동
	 * 
	 * @param direction 이동방향(false-내리기,true-올리기)
	 */
	public void setMoveUpDown(boolean direction) {
		nView.setMoveUpDown(direction);
	}

	/**
	 * 현재값
	 */
	public void setNumber(int index) {
		nView.setCurrentItem(index);
	}

	/**
	 * 터치이동사용
	 * 
	 * @param flag
	 */
	public void setTouchMove(boolean flag) {
		_touchMoveFlag = flag;
	}

	/**
	 * Fliing Velocity
	 * 
	 * @param velocity 움직임 값(1 ~ 100)
	 */
	public void setVelocity(int velocity) {
		if(velocity < 1 || velocity > 100) {
			throw new IllegalArgumentException("wrong velocity");
		}
		nView.setVelocity(velocity);
	}

	/*=============================================================================*/
	//  NumberView
	/*=============================================================================*/
	/**
	 * 숫자 표시 뷰
	 */
	private class NumberView extends View {

		/*===============================================================*/
		//  member
		/*===============================================================*/
		// 관리변수
		private GestureDetector gesture = new GestureDetector(getContext(), gestureListener);

		private boolean isStop = false;
		private boolean isTouch = false;
		private float lastYTouch = 0;
		private int current = 0;
		private int velocity = 3;
		private String[] items = null;
		// 이동변수
		private int lastCurrent = 0;
		private int scrollVelocity = 0;
		private int motionOffset = 0;
		private int itemShift = 0;

		/*===============================================================*/
		//  constructor
		/*===============================================================*/
		private NumberView(Context context) {
			super(context);
			setLayoutParams(new FrameLayout.LayoutParams(util.convertPixel(LAYOUT_WIDTH), util.convertPixel(LAYOUT_HEIGHT)));
		}

		/*===============================================================*/
		//  public
		/*===============================================================*/		
		/**
		 * 현재값
		 * 
		 * @return
		 */
		private int getCurrent() {
			int cnt = items.length;
			// In Java, % keeps the sign of the dividend, so a negative current gives a negative
			// remainder. With 5 or more items, cnt is added to wrap around. For example, cnt 12
			// and current -1 give 11.
			int cur = current % cnt;

			if(cnt >= 5) {
				cur = cur < 0 ? cnt + cur : cur;
			} else {
				// With fewer than 5 items the list does not wrap, and an index outside 0..cnt-1 is
				// reported as -1.
				cur = current >= 0 && current < cnt ? cur : -1;
			}
			return cur;
		}

		/**
		 * 아이템 값 리턴
		 * 
		 * @param value
		 * @return
		 */
		private String getValue(int value) {
			int cnt = items.length;
			int cur = value % cnt;
			String data = "";
			if(cnt >= 5) {
				cur = cur < 0 ? cnt + cur : cur;
				data = items[cur];
			} else {
				// With fewer than 5 items, positions outside the list yield "". The callers test for
				// "" to tell that no item exists in that direction.
				data = value >= 0 && value < cnt ? items[cur] : "";
			}
			return data;
		}

		/**
		 * 아이템 초기설정
		 * 
		 * @param data
		 */
		private void setData(String[] data) {
			items = data;
		}

		/**
		 * 자동이동
		 * 
		 * @param direction 이동방향(false-내리기,true-올리기)
		 */
		private void setMoveUpDown(boolean direction) {
			if(direction) {
				// The move happens only if a neighbouring item exists. For 5 or fewer items that
				// means staying inside the list.
				if(!getValue(current - 1).equals("")) {
					scrollVelocity = 500;
					down();
				}
			} else {
				if(!getValue(current + 1).equals("")) {
					scrollVelocity = -500;
					up();
				}
			}
		}

		/**
		 * Fliing Velocity
		 * 
		 * @param velocity 움직임 값(1 ~ 100)
		 */
		private void setVelocity(int velocity) {
			this.velocity = velocity;
		}

		/*===============================================================*/
		//  function
		/*===============================================================*/
		/**
		 * 완료시 내림 이동
		 */
		public void down() {
			if(motionOffset > 54)
			{
				motionOffset = 0;
				setCurrentItem(current - 1);
			} else {
				// The step is scrollVelocity / 50 but at least 1. Once more than 54 units (one
				// row) have moved, the offset resets and current moves one item back. For example,
				// 500 gives steps of 10.
				motionOffset += (((scrollVelocity / 50) < 1) ? 1 : (scrollVelocity / 50));
				setCurrentItem(current);
			}
		}

		/**
		 * 반동이동
		 * 
		 * @param velocity 스피드(음수-내림,양수-올림)
		 */
		public void fling(int velocity) {
			scrollVelocity = velocity;

			// The sign picks the direction, and zero only redraws.
			if(scrollVelocity == 0) {
				invalidate();
			} else if(scrollVelocity > 0) {
				down();
			} else {
				up();
			}
		}

		/*===============================================================*/
		//  override
		/*===============================================================*/
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			int amount = 5;
			for(int seq = 0; seq < amount; seq++) {
				TextToBitmap text = new TextToBitmap(getContext());
				// The five rows show current - 2 to current + 2. The middle row is drawn in the
				// darker colour only when it rests exactly in place.
				Bitmap bitMap = text.getBitmap(seq == 2 && motionOffset == 0, getValue(current + seq - 2));
				// Rows sit 54 units apart and shift together by motionOffset while moving.
				canvas.drawBitmap(bitMap, util.convertPixel(14), util.convertPixel(seq * 54 - 23 + motionOffset), paint);
			}

			if(scrollVelocity != 0) {
				// Each frame keeps about 83% of the speed, and the int cast truncates, so the
				// fling always reaches 0 and stops. For example, 500 goes to 416, then 346, and so
				// on.
				float fVelocity = (float) (scrollVelocity / 1.2);
				fling((int) fVelocity);
			}
			stop();
		}

		/*
		 * 중간값으로 이동
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isStop = false;
				isTouch = true;
				lastYTouch = event.getY();
				lastCurrent = current;
				break;
			case MotionEvent.ACTION_MOVE:
				isStop = false;
				float y = event.getY();
				float d = y - lastYTouch;
				// isTouch stays true only while the finger has not moved, so ACTION_UP treats it
				// as a tap.
				isTouch = d == 0 ? true : false;
				// The drag distance splits into whole 54-unit rows and a remainder. For example, d
				// = 130 gives itemShift 2 and motionOffset 22.
				itemShift = (int) (d / 54);
				motionOffset = (int) d % 54;
				setCurrentItem(lastCurrent - itemShift);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if(isTouch && _touchMoveFlag) {
					// Tap zones follow the 54-unit rows. y up to 31 moves two items and 32 to 85
					// moves one item toward lower indexes. 86 to 139 is the centre row and does
					// nothing. 140 to 193 moves one item and above 193 moves two items the other
					// way. Each move happens only when an item exists there.
					int ty = (int) event.getY();
					if(ty <= 31) {
						if(!getValue(current - 2).equals("")) {
							scrollVelocity = 1000;
							down();
						}
					} else if(ty > 31 && ty <= 85) {
						if(!getValue(current - 1).equals("")) {
							scrollVelocity = 500;
							down();
						}
					} else if(ty > 139 && ty <= 193) {
						if(!getValue(current + 1).equals("")) {
							scrollVelocity = -500;
							up();
						}
					} else if(ty > 193) {
						if(!getValue(current + 2).equals("")) {
							scrollVelocity = -1000;
							up();
						}
					}
				} else {
					isStop = true;
				}
				break;
			}
			// With fewer than 5 items the gesture detector is not fed, so flings are ignored. true
			// is still returned so the rest of the touch sequence keeps arriving.
			return items.length < 5 ? true : gesture.onTouchEvent(event);
		}

		/**
		 * 현재값
		 * 
		 * @param index
		 */
		public void setCurrentItem(int index) {
			current = index;
			invalidate();
		}

		/**
		 * 자동이동 검출
		 */
		public void stop() {
			if(isStop && items.length < 5) {
				if(current >= items.length) {
					// When released with fewer than 5 items, an overshoot is scrolled back, faster
					// the further it went. With 3 items and current 4, the speed is (4 - 3 + 1) *
					// 500 = 1000, moving down.
					scrollVelocity = (current - items.length + 1) * 500;
					down();
					return;
				} else if(current < 0) {
					scrollVelocity = current * 500;
					up();
					return;
				} else {
					scrollVelocity = 0;
				}
			}
			if(motionOffset == 0) {
				if(items.length < 5) {
					if(current >= items.length) {
						scrollVelocity = (current - items.length + 1) * 500;
						down();
					} else if(current < 0) {
						scrollVelocity = current * 500;
						up();
					}
				}
			} else {
				// dir is the sign of the offset. Offsets of 20 or more drift onward until a full
				// 54-unit row is reached, and then current steps one row. Smaller offsets get a
				// net step of -dir each frame, so they settle back to 0. For example, offset 10
				// goes 11, 9, 7 ... 1, 0.
				int dir = motionOffset / Math.abs(motionOffset);
				motionOffset += dir;
				if(Math.abs(motionOffset) >= 54)
				{
					motionOffset = 0;
					setCurrentItem(current - dir);
				} else {
					if(Math.abs(motionOffset) < 20) {
						motionOffset += -dir * 2;
					}

					invalidate();
				}
			}
		}

		/**
		 * 완료시 올림 이동
		 */
		public void up() {
			if(motionOffset < -54) {
				motionOffset = 0;
				setCurrentItem(current + 1);
			} else {
				// Mirror of down(): the step is at least -1, and past -54 current moves one item
				// forward.
				motionOffset += (((scrollVelocity / 50) > -1) ? -1 : (scrollVelocity / 50));
				setCurrentItem(current);
			}
		}
	}

	/*=============================================================================*/
	//  TextToBitmap
	/*=============================================================================*/
	/**
	 * 텍스트 비트맵 처리
	 */
	private class TextToBitmap extends View {

		/*===========================================================================*/
		//  member
		/*===========================================================================*/
		private int color;
		private int NUM_SIDE_PADDING = 40;
		private final int NUM_IMG_WIDTH = 52;
		private final int NUM_IMG_HEIGHT = 46;
		private final int NUM_TEXT_SIZE = 44;
		private String number = "0";

		/*===========================================================================*/
		//  constructor
		/*===========================================================================*/
		private TextToBitmap(Context context) {
			super(context);
			NUM_SIDE_PADDING -= 26;
			setBackgroundColor(Color.TRANSPARENT);
			setLayoutParams(new FrameLayout.LayoutParams(util.convertPixel(104), util.convertPixel(NUM_IMG_HEIGHT)));
		}

		/*===========================================================================*/
		//  function
		/*===========================================================================*/
		/**
		 * 비트맵객체 생성 및 리턴
		 * 
		 * @param isCenter
		 * @param number
		 * @return bitmap
		 */
		private Bitmap getBitmap(boolean isCenter, String number) {
			this.number = number;
			if(isCenter) {
				color = Color.rgb(17, 17, 17);
			} else {
				color = Color.rgb(104, 104, 104);
			}
			Bitmap bitmap = Bitmap.createBitmap(util.convertPixel(104), util.convertPixel(NUM_IMG_HEIGHT), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			draw(canvas);

			return bitmap;
		}

		/*===========================================================================*/
		//  override
		/*===========================================================================*/
		@Override
		public void draw(Canvas canvas) {
			super.draw(canvas);

			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setTextSize(util.convertPixel(NUM_TEXT_SIZE));
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(color);
			// Text is centred horizontally in the 104-unit-wide bitmap, with its baseline at 37.
			canvas.drawText(number, util.convertPixel(52), util.convertPixel(37), paint);
		}
	}

	/*====================================================================================================*/
	//  Listener
	/*====================================================================================================*/

	/**
	 * 엔진 핸들러
	 */
	private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
		public boolean onDown(MotionEvent e) {
			return true;
		}

		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}

		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The fling speed is scaled by the value from setVelocity, which defaults to 3.
			// Positive velocityY scrolls down.
			nView.fling((int) velocityY * nView.velocity);
			return true;
		}

		public void onLongPress(MotionEvent e) {
		}

		public void onShowPress(MotionEvent e) {
		}
	};
}
