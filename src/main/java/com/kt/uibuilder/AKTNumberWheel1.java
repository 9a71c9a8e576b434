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
 * <b>DESC:</b><br>
 * <p>
 * <i>빌더 뷰의 Number Wheel</i>
 * </p>
 */
public class AKTNumberWheel1 extends FrameLayout {
	public static final String[] TYPE_AM_PM = {"AM", "PM"}; // common type value
	// 뷰 영역
	private final int LAYOUT_WIDTH = 132; // 클래스 전체 영역 크기
	private final int LAYOUT_HEIGHT = 224; // 클래스 전체 영역 크기
	
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private AKTUtility util = null; //tool utility
	
	private NumberView nView = null; //number view
	
	private boolean _touchMoveFlag = false; //터치움직임 flag
	/**
	 * 
	 * default 생성자
	 * 0~n까지의 리스트를 생성하는 생성자
	 * 
	 * @param context 사용될 Context
	 * @param end 끝 값
	 */
	public AKTNumberWheel1(final Context context, final int end) {
		super(context);
		init(context);
		setData(end);
	}
	
	/**
	 * 
	 * 특별한 생성자
	 * start~end까지의 리스트를 생성하는 생성자
	 * 
	 * @param context 사용될 Context
	 * @param start 시작 값
	 * @param end 끝 값
	 */
	public AKTNumberWheel1(final Context context, final int start, final int end) {
		super(context);
		init(context);
		setData(start, end);
	}
	
	/**
	 * store 값까지의 리스트를 생성하는 생성자
	 * 
	 * @param context 사용될 Context
	 * @param store 끝 값
	 * @param isInit true면 0부터, false면 1부터 시작
	 */
	public AKTNumberWheel1(final Context context, final int store, final boolean isInit) {
		super(context);
		init(context);
		setData(store, isInit);
	}
	
	/**
	 * 주어진 문자열 리스트로 생성하는 생성자
	 * 
	 * @param context 사용될 Context
	 * @param arrayList 표시할 값 리스트
	 */
	public AKTNumberWheel1(final Context context, final String[] arrayList){
		super(context);
		init(context);
		setData(arrayList);
	}
	
	/**
	 * 
	 * xml에서 사용되는 생성자
	 * 
	 * @param context 사용될 Context
	 * @param attrs AttributeSet
	 */
	public AKTNumberWheel1(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
		@Override
		public boolean onSingleTapUp(final MotionEvent e) {
			return false;
		}

		@Override
		public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(final MotionEvent e) {
			
		}

		@Override
		public boolean onDown(final MotionEvent e) {
			return true;
		}

		@Override
		public void onLongPress(final MotionEvent e) {
		}

		@Override
		public boolean onFling(final MotionEvent e1, final MotionEvent e2, float velocityX, float velocityY) {
			// The float is cast to int before doubling. A positive velocityY, with the finger
			// moving down, goes to down().
			nView.fling((int)velocityY * 2);
			return true;
		}
	};
	
	/**
	 * init() 뷰 영역을 선언한다.
	 * 
	 * @param context Context
	 * 
	 * @return void
	 */
	private void init(final Context context) {
		util = new AKTUtility(context); // 크기 계산을 위해 유틸리티를 불러온다.
		
		setLayoutParams(new FrameLayout.LayoutParams(
				util.convertPixel(LAYOUT_WIDTH), util.convertPixel(LAYOUT_HEIGHT)));
		
		final ImageView bgView1 = new ImageView(getContext());
		final ImageView bgView2 = new ImageView(getContext());
		
		try {
			bgView1.setBackgroundDrawable(AKTGetResource.getDrawable(getContext(), AKTGetResource.getIdentifier(getContext(), "spinbox_bg_01", "drawable", null)));
			bgView2.setBackgroundDrawable(AKTGetResource.getDrawable(getContext(), AKTGetResource.getIdentifier(getContext(), "spinbox_bg_02", "drawable", null)));
		} catch(PackageManager.NameNotFoundException e) { e.printStackTrace(); } 

		addView(bgView1);
		addView(bgView2);
	}
	
	/**
	 * getViewHeight() 뷰 높이를 리턴한다.
	 * 
	 * @return int 뷰 높이
	 */
	public int getViewHeight() {
		return LAYOUT_HEIGHT;
	}
	
	/**
	 * getViewWidth() 뷰 넓이를 리턴한다.
	 * 
	 * @return int 뷰 넓이 
	 */
	public int getViewWidth() {
		return LAYOUT_WIDTH;
	}
	
	/**
	 * setData()
	 * 0~end까지의 리스트를 생성한다.
	 * 
	 * @param end 끝 값
	 *   
	 * @return void
	 */
	public void setData(final int end) {
		setData(end, true);
	}
	
	/**
	 * setData()
	 * start~end까지의 리스트를 생성한다.
	 * 
	 * @param start 시작 값
	 * @param end 끝 값 
	 * 
	 * @return void
	 */
	public void setData(final int start, final int end) {
		// The end value is excluded, so setData(1, 5) gives "1".."4". A start greater than end
		// makes a negative array size and throws.
		final String[] values = new String[end - start];
		for (int i=start, j=0; i < end; i++, j++) {
			values[j] = Integer.toString(i);
		}
		setData(values);
	}
	
	/**
	 * store 값까지의 리스트를 생성한다.
	 * 
	 * @param store 끝 값
	 * @param isInit true면 0부터, false면 1부터 시작
	 * 
	 * @return void
	 */
	public void setData(final int store, final boolean isInit) {
		// With store = 12, false gives "1".."12" and true gives "0".."11".
		if (!isInit) {
			final int start = 0 + 1;
			final int end = store + 1;
			setData(start, end);
		} else {
			final int start = 0;
			final int end = store;
			setData(start, end);
		}
	}
	
	/**
	 * 설정된 값을 뷰에 적용한다.
	 * 
	 * @param values String[]
	 * 
	 * @return void
	 */
	public void setData(final String[] values) {
		// Only the first call creates the NumberView and adds its layout. Later calls just swap
		// the values. setNumber and flings need one call first, because the XML constructor never
		// makes nView.
		if (nView == null) {			
			LinearLayout layout = new LinearLayout(getContext());
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER);
			
			nView = new NumberView(getContext());
			nView.setData(values);

			layout.addView(nView, util.convertPixel(LAYOUT_WIDTH) ,util.convertPixel(LAYOUT_HEIGHT - 6));
			
			addView(layout);
		} else {
			nView.setData(values);
		}
	}

	/**
	 * 현재 선택된 항목을 설정한다.
	 * 
	 * @param number 항목 위치
	 */
	public void setNumber(final int number) {
		nView.setCurrentItem(number);
	}
	
	/**
	 * 터치 움직임 flag를 설정한다.
	 * 
	 * @param isTouchMove flag 값
	 */
	public void setTouchMove(boolean isTouchMove) {
		_touchMoveFlag = isTouchMove;
	}
	
	/* String -> Bitmap 변환 클래스 */
	private class TextToBitmap extends View {
		private int NUM_SIDE_PADDING = 40; // 양 옆 패딩 값
		private final int NUM_IMG_WIDTH = 52; // 원형이미지 X축 중심 좌표
		private final int NUM_IMG_HEIGHT = 46; // 원형이미지 Y축 중심 좌표
		private final int NUM_TEXT_SIZE = 44; // 글자 크기
		private String number = "0"; // 글씨를 출력
		private int color;

		private TextToBitmap(Context context) {
			super(context);
			
			NUM_SIDE_PADDING -= 26;
			
			setBackgroundColor(Color.TRANSPARENT);
			setLayoutParams(new FrameLayout.LayoutParams(
					util.convertPixel(NUM_IMG_WIDTH * 2),
					util.convertPixel(NUM_IMG_HEIGHT)));
		}
		
		/**
		 * Canvas를 Bitmap으로 변환
		 * 
		 * @param isSelected boolean
		 * @param number 번호 
		 * 
		 * @return Bitmap 변환된 Canvas Bitmap 값
		 */
		private Bitmap getBitmap(final boolean isSelected, final String number) {
			// draw() reads number and color, so both must be set before the canvas is drawn.
			this.number = number;
			
			if(isSelected) {
				color = Color.rgb(0x11, 0x11, 0x11);
			} else {
				color = Color.rgb(0x68, 0x68, 0x68);
			}
			
			Bitmap bitmap = Bitmap.createBitmap(
					util.convertPixel(NUM_IMG_WIDTH * 2),
					util.convertPixel(NUM_IMG_HEIGHT), Bitmap.Config.ARGB_8888);
			draw(new Canvas(bitmap));
			return bitmap;
		}

		@Override
		public void draw(Canvas canvas) {
			super.draw(canvas);
			
			final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setTextSize(util.convertPixel(NUM_TEXT_SIZE));
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(color);
			
			// The bitmap is NUM_IMG_WIDTH * 2 wide, so x = NUM_IMG_WIDTH centres the text. The
			// baseline sits at 46 - 9 = 37.
			canvas.drawText(number, util.convertPixel(NUM_IMG_WIDTH),
					util.convertPixel(NUM_IMG_HEIGHT - 9), paint);
		}
	}
	
	/* 숫자 목록을 그리고 스크롤하는 뷰 */
	private class NumberView extends View {
		private float lastYTouch = 0;
		private int current = 0;
		private String[] values = null;
		
		private int lastCurrent = 0;
		private int scrollOffset = 0;
		private int itemDelta = 0;
		
		// a gesture detector for handle the fling event
		GestureDetector gesture = new GestureDetector(getContext(), 
				gestureListener);
		
		private boolean isStop = false; // stop 값 초기 변수
		private int flingVelocity = 0; // fling 속도

		/**
		 * 
		 * 
		 * @param context Context
		 */
		private NumberView(final Context context) {
			super(context);
			setLayoutParams(new FrameLayout.LayoutParams(
					util.convertPixel(LAYOUT_WIDTH), util.convertPixel(LAYOUT_HEIGHT)));
		}
		
		/**
		 * value 값의 리스트를 리턴한다.
		 * 
		 * @param plus int
		 * 
		 * @return String 리스크 값
		 */
		private String getValue(int plus) {
			int length = values.length;

			// An empty values array throws ArithmeticException here.
			int index = plus % length;

			// Lists of 5 or more values wrap around, so with 12 values, plus = -1 shows
			// values[11]. Shorter lists show blank rows outside 0..length-1.
			if (length >= 5) {
				if (index < 0) {
					index = length + index;
				}
				return values[index];
			} else if (plus >= 0 && plus < length) {
				return values[index];
			} else {
				return "";
			}
		}
		
		/**
		 * setData()
		 * view에 values 값을 설정한다.
		 * 
		 * @param values 값
		 * 
		 * @return void
		 */
		private void setData(String[] values) {
			this.values = values;
		}
		
		/**
		 * 아래로 스크롤 될때 발생되는 이벤트
		 * 
		 * @return void
		 */
		public void down() {
			if (scrollOffset > 54) {
				scrollOffset = 0;
				setCurrentItem(current - 1);
			} else {
				// Each frame moves at least 1 unit, or velocity/50. A velocity of 400 moves 8.
				// Passing one row height (54) steps to the previous item.
				scrollOffset += flingVelocity / 50 < 1 ? 1 : flingVelocity / 50;
				setCurrentItem(current);
			}
		}

		/**
		 * Fling Start Event
		 * fling 동작 이벤트를 설정한다.
		 * 
		 * @param velocity 속도
		 * 
		 * @return void
		 */
		public void fling(final int velocity) {
			flingVelocity = velocity;
			// Zero only redraws. onDraw keeps calling fling with a decaying velocity until it
			// reaches 0.
			if (velocity == 0) {
				invalidate();
			} else {
				if (velocity > 0) {
					down();
				} else {
					up();
				}
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			// Five rows are drawn 54 units apart, with row 2 holding current. Row 2 sits at y =
			// -20 + 108 = 88, and it gets the dark colour only while scrollOffset is 0.
			for (int i = 0; i < 5; i++) {
				final TextToBitmap num = new TextToBitmap(getContext());
				final Bitmap bmpImg = num.getBitmap(i == 2 && scrollOffset == 0,
						getValue(current + i - 2));
				
				final int rectY = -20 +  i * 54 + scrollOffset;
				final int rectX = 14; 

				canvas.drawBitmap(bmpImg,
						util.convertPixel(rectX), util.convertPixel(rectY), paint);
			}
			
			if (flingVelocity != 0) {
				// Integer division by 1.2 each frame decays the velocity: 1000 → 833 → 694 … → 0.
				fling((int) (flingVelocity / 1.2));
			}
			// Runs every frame, so the wheel keeps snapping after any drag or fling.
			stop();

		}
		
		@Override
		public boolean onTouchEvent(final MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isStop = false;
				lastYTouch = event.getY();
				lastCurrent = current;
				break;
			case MotionEvent.ACTION_MOVE:
				isStop = false;
				final float delta = event.getY() - lastYTouch;
				// Whole rows dragged change the item, and the remainder becomes the pixel offset.
				// A drag of 130 gives 2 rows and an offset of 22.
				itemDelta = (int) (delta / 54);
				scrollOffset = (int) delta % 54;
				setCurrentItem(lastCurrent - itemDelta);

				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				isStop = true;
				break;
			}

			// With fewer than 5 values, the gesture detector never sees events, so there is no
			// fling, only drag and snap.
			if (values.length < 5) return true; // 스크롤을 설정하지 않는다.
			
			return gesture.onTouchEvent(event);
		}

		/**
		 * 설정된 값의 item를 View에 설정한다.
		 * 
		 * @param current int
		 * 
		 * @return void 값
		 */
		public void setCurrentItem(final int current) {
			this.current = current;
			invalidate();
		}

		/**
		 * 멈추었을 때의 이벤트를 발생시킨다.
		 * 
		 * @return void
		 */
		public void stop() {
			// Only after the finger lifts, and only for short lists. An index past either end gets
			// a velocity of 500 per item of overshoot, which pushes it back. Past the end goes
			// down() to lower current, and below 0 goes up() to raise it.
			if (isStop && values.length < 5) {
				if (current >= values.length) {
					flingVelocity = (current - values.length + 1) * 500;
					isStop = true;
					down();
					return;
				} else if (current < 0) {
					flingVelocity = current * 500;
					isStop = true;
					up();
					return;
				} else {
					flingVelocity = 0;
					isStop = false;
				}
			}

			if (scrollOffset != 0) {
				// dir is the sign of the offset. Offsets reaching half a row (27) creep toward
				// ±54 and then change item. Smaller ones get a net step of -dir per frame back
				// to 0.
				final int dir = scrollOffset / Math.abs(scrollOffset);
				scrollOffset += dir;
				if (Math.abs(scrollOffset) >= 54) {
					scrollOffset = 0;
					if (values.length < 5 && (current >= values.length || current < 0)) {
						stop();
					} else {
						// A positive offset means the content moved down, so the previous item
						// becomes current.
						setCurrentItem(current - dir);
					}
				} else {
					if (Math.abs(scrollOffset) < 27) {
						scrollOffset += -dir + -dir;
					}
					invalidate();
				}
			}
		}

		/**
		 * 위로 스크롤 되었을때 발생되는 이벤트
		 * 
		 * @return void
		 */
		public void up() {
			if (scrollOffset < -54) {
				scrollOffset = 0;
				setCurrentItem(current + 1);
			} else {
				// This mirrors down(): at least -1 per frame, and crossing -54 moves to the next
				// item.
				int flingUnit = flingVelocity / 50 > -1 ? -1 : flingVelocity / 50;
				scrollOffset += flingUnit;
				setCurrentItem(current);
			}
		}
	}
}
