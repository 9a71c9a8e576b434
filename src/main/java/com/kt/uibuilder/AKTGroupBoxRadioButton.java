package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 1. 파일명 : AKTGroupBoxRadioButton.java <BR>
 * 2. 설명 : 3번 타입이 선택된 ListView 와 ListView를 라운딩처리 한 Layout
 * 컴포넌트를 생성하고 추가해주는 컨테이너
 */

public class AKTGroupBoxRadioButton extends LinearLayout {

	/**
	 * <p>
	 * 3번 타입
	 * </p>
	 */
	private final int TITLE = 0;
	/**
	 * <p>
	 * 4번 타입
	 * </p>
	 */
	private final int NO_TITLE = 1;
	/**
	 * <p>
	 * 기본은 타이틀 타입.
	 * </p>
	 */
	private int type = TITLE;

	/**
	 * <p>
	 * 타이틀 + 리스트뷰 Layout
	 * </p>
	 */
	private LinearLayout LL;

	/**
	 * <p>
	 * 타이틀 뷰
	 * </p>
	 */
	private TextView titleView;

	/**
	 * <p>
	 * 리스트뷰
	 * </p>
	 */
	private ListView listView;

	/**
	 * <p>
	 * 리스트뷰 어댑터
	 * </p>
	 */
	AKTGroupBoxRadioButtonAdapter adapter;

	/**
	 * <p>
	 * 유틸리티
	 * </p>
	 */
	private AKTUtility util;

	/**
	 * <p>
	 * 세로 모드 왼쪽 여백
	 * </p>
	 */
	private final int V_LEFT_PADDING = 16;

	/**
	 * <p>
	 * 세로 모드 상단 여백
	 * </p>
	 */
	private final int V_TOP_PADDING = 30;

	/**
	 * <p>
	 * 세로 모드 오른쪽 여백
	 * </p>
	 */
	private final int V_RIGHT_PADDING = 16;

	/**
	 * <p>
	 * 세로 모드 하단 여백
	 * </p>
	 */
	private final int V_BOTTOM_PADDING = 0;

	/**
	 * <p>
	 * 세로 모드 타이틀 글꼴 사이즈
	 * </p>
	 */
	private final float V_TITLE_TEXT_SIZE = 18.6f;

	/**
	 * <p>
	 * 세로 모드 타이틀 글꼴 색상
	 * </p>
	 */
	private final int V_TITLE_TEXT_COLOR = Color.argb(255, 175, 175, 175);

	/**
	 * <p>
	 * 세로 모드 타이틀 왼쪽 여백
	 * </p>
	 */
	private final int V_TITLE_LEFT_PADDING = 14;

	/**
	 * <p>
	 * 세로 모드 타이틀 상단 여백
	 * </p>
	 */
	private final int V_TITLE_TOP_PADDING = 6;

	/**
	 * <p>
	 * 세로 모드 타이틀 오른쪽 여백
	 * </p>
	 */
	private final int V_TITLE_RIGHT_PADDING = 14;

	/**
	 * <p>
	 * 세로 모드 타이틀 하단 여백
	 * </p>
	 */
	private final int V_TITLE_BOTTOM_PADDING = 7;

	/**
	 * <p>
	 * 가로 모드 왼쪽 여백
	 * </p>
	 */
	private final int H_LEFT_PADDING = 17;

	/**
	 * <p>
	 * 가로 모드 상단 여백
	 * </p>
	 */
	private final int H_TOP_PADDING = 15;

	/**
	 * <p>
	 * 가로 모드 오른쪽 여백
	 * </p>
	 */
	private final int H_RIGHT_PADDING = 16;

	/**
	 * <p>
	 * 가로 모드 하단 여백
	 * </p>
	 */
	private final int H_BOTTOM_PADDING = 0;

	/**
	 * <p>
	 * 가로 모드 타이틀 글꼴 사이즈
	 * </p>
	 */
	private final int H_TITLE_TEXT_SIZE = 16;

	/**
	 * <p>
	 * 가로 모드 타이틀 글꼴 색상
	 * </p>
	 */
	private final int H_TITLE_TEXT_COLOR = Color.argb(255, 175, 175, 175);

	/**
	 * <p>
	 * 가로 모드 타이틀 왼쪽 여백
	 * </p>
	 */
	private final int H_TITLE_LEFT_PADDING = 14;

	/**
	 * <p>
	 * 가로 모드 타이틀 상단 여백
	 * </p>
	 */
	private final int H_TITLE_TOP_PADDING = 7;

	/**
	 * <p>
	 * 가로 모드 타이틀 오른쪽 여백
	 * </p>
	 */
	private final int H_TITLE_RIGHT_PADDING = 14;

	/**
	 * <p>
	 * 가로 모드 타이틀 하단 여백
	 * </p>
	 */
	private final int H_TITLE_BOTTOM_PADDING = 7;

	/**
	 * <p>
	 * 3번 타입에 상단 타이틀 여백
	 * </p>
	 */
	private final int TITLE_BOTTOM_PADDING = 7;

	/**
	 * <p>
	 * 브릿지 컨텍스트
	 * </p>
	 */
	private final String BRIDGE_CONTEXT = "BridgeContext";

	/**
	 * <p>
	 * CodeLevel 모드를 위한 컨텍스트
	 * </p>
	 */
	private Context mCtx;

	/**
	 * <p>
	 * 생성자
	 * </p>
	 * 
	 * @param context - 컨텍스트
	 * @see Context
	 */
	public AKTGroupBoxRadioButton(Context context) {
		super(context);
		mCtx = context;
		init(context, null);
	}

	/**
	 * <p>
	 * 생성자
	 * </p>
	 * 
	 * @param context - 컨텍스트
	 * @param att - xml 설정시 들어오는 특정 설정값
	 * @see Context
	 * @see AttributeSet
	 */
	public AKTGroupBoxRadioButton(Context context, AttributeSet att) {
		super(context, att);
		mCtx = context;
		// Initialization is skipped when the context's class is named BridgeContext. titleView,
		// listView and adapter then stay null, so every method that touches them would throw.
		if (!BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName())) {
			init(context, att);
		}
	}

	/**
	 * <p>
	 * 생성자
	 * </p>
	 * 
	 * @param context - 컨텍스트
	 * @param type - 만들고자 하는 컨트롤 타입
	 * @see Context
	 * @see AKTGroupBoxRadioButton
	 */
	public AKTGroupBoxRadioButton(Context context, int type) {
		super(context);
		mCtx = context;
		this.type = type;
		init(context, null);
	}

	/**
	 * <p>
	 * 초기화 함수
	 * </p>
	 * 
	 * @param context - 컨텍스트정보
	 * @param att - xml 설정시 들어오는 특정 설정값
	 */
	private void init(Context context, AttributeSet att) {
		util = new AKTUtility(context);
		LL = new LinearLayout(context);
		LL.setOrientation(VERTICAL);
		LL.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout.LayoutParams params;

		// Orientation is decided once here by comparing width and height, with equal sides
		// counting as portrait. It sets both the outer padding and the title padding and size.
		if (mCtx.getResources().getDisplayMetrics().widthPixels > mCtx.getResources().getDisplayMetrics().heightPixels) {

			setPadding(util.convertPixel(H_LEFT_PADDING), util.convertPixel(H_TOP_PADDING), util.convertPixel(H_RIGHT_PADDING), util.convertPixel(H_BOTTOM_PADDING));

			titleView = new TextView(context, null);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, H_TITLE_TEXT_SIZE);
			titleView.setPadding(util.convertPixel(H_TITLE_LEFT_PADDING), util.convertPixel(H_TITLE_TOP_PADDING), util.convertPixel(H_TITLE_RIGHT_PADDING),
					util.convertPixel(H_TITLE_BOTTOM_PADDING));

			titleView.setSingleLine();
			titleView.setTextColor(H_TITLE_TEXT_COLOR);
		} else {
			setPadding(util.convertPixel(V_LEFT_PADDING), util.convertPixel(V_TOP_PADDING), util.convertPixel(V_RIGHT_PADDING), util.convertPixel(V_BOTTOM_PADDING));

			titleView = new TextView(context, null);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, V_TITLE_TEXT_SIZE);
			titleView.setPadding(util.convertPixel(V_TITLE_LEFT_PADDING), util.convertPixel(V_TITLE_TOP_PADDING), util.convertPixel(V_TITLE_RIGHT_PADDING),
					util.convertPixel(V_TITLE_BOTTOM_PADDING));

			titleView.setSingleLine();
			titleView.setTextColor(V_TITLE_TEXT_COLOR);
		}

		listView = new ListView(context);
		params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		listView.setLayoutParams(params);

		listView.setCacheColorHint(context.getResources().getColor(android.R.color.transparent));

		// A missing divider drawable is only logged, and setDivider is then not called.
		try {
			listView.setDivider(AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "group_line", "drawable", null)));
		} catch (Resources.NotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}

		listView.setFooterDividersEnabled(false);
		listView.setSelector(android.R.color.transparent);

		// In single choice, checking one row unchecks the previous one; setCheckedId and
		// getCheckedId rely on this.
		listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

		// 어댑터 생성.
		adapter = new AKTGroupBoxRadioButtonAdapter(context);

		// 어댑터 설정
		listView.setAdapter(adapter);

		// AttributeSet 설정.
		if (att == null) {
			// 생성자에서 지정한 타입으로 설정 (알 수 없는 값은 타이틀 타입).
			setType(type == NO_TITLE ? NO_TITLE : TITLE);
		} else {
			// XML attributes are matched by name, case-insensitively and in the order given. If
			// groupbox_type is absent, the box keeps the title type set here.
			setType(TITLE);
			int attrCount = att.getAttributeCount();
			for (int i = 0; i < attrCount; i++) {
				String name = att.getAttributeName(i);

				if ("groupbox_type".equalsIgnoreCase(name)) {
					// A non-integer value falls back to 0 (TITLE). Any integer other than TITLE or
					// NO_TITLE makes setType throw here.
					setType(att.getAttributeIntValue(i, 0));
				} else if ("groupbox_title".equalsIgnoreCase(name)) {
					// titleView already exists at this point, so a title given before the type is
					// kept.
					setTitle(att.getAttributeValue(i));
				}
			}
		}
	}

	/**
	 * <p>
	 * 컨트롤에 리스트 아이템 추가
	 * </p>
	 * 
	 * @param s - 추가할 리스트 아이템
	 */
	public void addListItem(String s) {
		// Null is rejected before the adapter is touched, so a failed call leaves the list
		// unchanged.
		if (s == null)
			throw new NullPointerException();

		int mHeight = 0;
		int widthPixels = mCtx.getResources().getDisplayMetrics().widthPixels;
		int heightPixels = mCtx.getResources().getDisplayMetrics().heightPixels;

		// The row height unit is 64 or 83 on screens exactly 320 pixels wide and 63 or 82
		// otherwise, with the larger value in portrait. Landscape here means width greater than
		// height.
		if (widthPixels == 320) {
			if (widthPixels > heightPixels) {
				mHeight = 64;
			} else {
				mHeight = 83;
			}
		} else {
			if (widthPixels > heightPixels) {
				mHeight = 63;
			} else {
				mHeight = 82;
			}
		}

		// 어댑터에 데이터를 추가한다.
		adapter.addItem(s);

		// 리스트뷰에 레이아웃에 대한 설정.

		int itemCount = adapter.getCount();

		// The list height grows with the item count: converted row height times the count, minus
		// one. If convertPixel(82) returned 82, three items would give 245.
		listView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, util.convertPixel(mHeight) * itemCount - 1));
		listView.setEnabled(true);

		// 데이터가 바뀌엇음을 어댑터에게 알려서, 뷰에 업데이트 할수 있도록 한다.
		adapter.notifyDataSetChanged();
	}

	/**
	 * <p>
	 * 컨트롤에 추가된 아이템 중 체크된 것의 아이디를 얻음.
	 * </p>
	 * 
	 * @return 체크된 아이템의 아이디
	 */
	public long getCheckedId() {

		// Ids equal positions because the adapter's getItemId returns the position. -999L means
		// nothing is checked.
		long[] ids = listView.getCheckItemIds();

		if (ids != null && ids.length > 0)
			return ids[0];
		else
			return -999L;
	}

	/**
	 * <p>
	 * 아이디에 해당하는 리스트 텍스트를 예기
	 * </p>
	 * 
	 * @param id - 리스트 아이디
	 * @return 리스트 아이디에 해당하는 텍스트 값
	 */
	public String getListItem(int id) {
		// id is a row position, and out-of-range values throw from the adapter's list.
		return adapter.getItem(id);
	}

	/**
	 * <p>
	 * 리스트뷰를 가져오는 함수
	 * </p>
	 * 
	 * @return 컨트롤내의 리스트 뷰
	 */
	public ListView getTextView() {
		return listView;
	}

	/**
	 * <p>
	 * 타이틀 텍스트를 가져오는 함수
	 * </p>
	 * 
	 * @return 타이틀 텍스트
	 */
	public CharSequence getTitle() {
		return titleView.getText();
	}

	/**
	 * <p>
	 * 타이틀 텍스트뷰를 가져오는 함수
	 * </p>
	 * 
	 * @return 타이틀 뷰
	 */
	public TextView getTitleView() {
		return titleView;
	}

	/**
	 * <p>
	 * 컨트롤 타입을 가져오는 함수
	 * </p>
	 * 
	 * @return 컨트롤 타입
	 */
	public int getType() {
		return type;
	}

	/**
	 * <p>
	 * 리스트에 체크된 아이템을 설정해주는 함수
	 * </p>
	 * 
	 * @param id - 체크할 아이디
	 */
	public void setCheckedId(int id) {
		// id is a row position. In single-choice mode this clears any earlier check.
		listView.setItemChecked(id, true);
	}

	/**
	 * <p>
	 * 리스트 아이템을 추가하는데 string 배열로 추가
	 * </p>
	 * 
	 * @param s - 추가할 리스트 아이템 배열
	 */
	public void setListItems(String[] s) {

		// Replaces all current items rather than appending, then recomputes the list height for
		// the new count.
		if (s == null)
			throw new NullPointerException();

		int mHeight = 0;
		int widthPixels = mCtx.getResources().getDisplayMetrics().widthPixels;
		int heightPixels = mCtx.getResources().getDisplayMetrics().heightPixels;

		if (widthPixels == 320) {
			if (widthPixels > heightPixels) {
				mHeight = 64;
			} else {
				mHeight = 83;
			}
		} else {
			if (widthPixels > heightPixels) {
				mHeight = 63;
			} else {
				mHeight = 82;
			}
		}

		// 어댑터에 데이터를 추가한다.
		adapter.setItems(s);

		// 리스트뷰에 레이아웃에 대한 설정.
		int itemCount = adapter.getCount();

		listView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Math.max(0, util.convertPixel(mHeight) * itemCount - 1)));
		listView.setEnabled(true);
		listView.setSelected(true);

		// 데이터가 바뀌엇음을 어댑터에게 알려서, 뷰에 업데이트 할수 있도록 한다.
		adapter.notifyDataSetChanged();
	}

	/**
	 * <p>
	 * 아이템을 선택했을때 실행하는 리스너
	 * </p>
	 * 
	 * @param listener - 아이템 선택시 실행하는 리스너
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	/**
	 * <p>
	 * 아이템을 길게 선택했을때 실행하는 리스너
	 * </p>
	 * 
	 * @param listener - 아이템 선택시 실행하는 리스너
	 */
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		listView.setOnItemLongClickListener(listener);
	}

	/**
	 * <p>
	 * 아이템을 선택했을때 실행하는 리스너
	 * </p>
	 * 
	 * @param listener - 아이템 선택시 실행하는 리스너
	 */
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		listView.setOnItemSelectedListener(listener);
	}

	/**
	 * <p>
	 * 타이틀을 설정하는 함수
	 * </p>
	 * 
	 * @param title - 설정할 타이틀 텍스트
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * <p>
	 * 컨트롤 타입을 설정하는 함수
	 * </p>
	 * 
	 * @param type - 설정할 타입
	 */
	public void setType(int type) {
		if (type == TITLE) {
			// Both the outer layout and LL are emptied first, so calling setType again rebuilds
			// the children instead of duplicating them. type is updated only after the rebuild.
			removeAllViews();
			LL.removeAllViews();
			LL.addView(titleView);
			// The title goes above the list, and the list keeps the layout params set by
			// addListItem or setListItems.
			LL.addView(listView);
			try {
				LL.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "group_box_bg_01", "drawable", null)));
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}

			addView(LL);
			this.type = type;

		} else if (type == NO_TITLE) {
			removeAllViews();
			LL.removeAllViews();
			// NO_TITLE keeps titleView and its text but does not show it; switching back to TITLE
			// re-adds it.
			LL.addView(listView);
			try {
				LL.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "group_box_bg_04", "drawable", null)));
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}
			addView(LL);

			this.type = type;

		} else {
			// Any other value is rejected before anything is removed, so the current children stay
			// as they are.
			throw new IllegalArgumentException("Wrong AKTGroupBoxRadioButton Type");
		}
	}
}
