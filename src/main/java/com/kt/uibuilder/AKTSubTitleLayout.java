package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * @Class Name : AKTSubTitleLayout.java
 * @description : ScrollView를 상속받아 ListItem과 ViewItem을 Override하여 Ui를 변경 할 수 있도록 한다.
 * 다음 API를 제공한다.
 * addAKTSubTitleListItem
 * addAKTSubTitleViewItem
 */
public class AKTSubTitleLayout extends ScrollView {
    // ScrollView에 ListItem과 ViewItem을 리스트 형태로 붙이기 위한 레이아웃
    private LinearLayout itemContainer;
    // ListItem과 ViewItem 각각의 시작 Y좌표를 담고 있어 서브타이틀 위치 계산시 활용
    public ArrayList<Integer> viewTopY = new ArrayList<Integer>();
    // ListItem과 ViewItem의 종류를 담고 있어 어떤 아이템인지 구별시 활용
    public ArrayList<Integer> itemType = new ArrayList<Integer>();
    // 서브타이틀 바 높이
    private int TITLE_HEIGHT = 38;
    // itemType의 ViewItem을 판단하기 위한 상수
    private final int TYPE_ITEM_VIEW = 0;
    // itemType의 ListItem을 판단하기 위한 상수
    private final int TYPE_ITEM_LIST = 1;

    // 전체 스크롤 양에서 Item이 차지하는 영역 뺀 컨티롤 영역
    private int scrollExtent;
    // 전체 스크롤 높이 담는 변수
    private float scrollRange;
    // 스크롤 바 해당 하는 비율 조정
    private float heightProportion;
    // 스크롤 X좌표
    private int mScrollX;
    // 스크롤 Y좌표
    private int mScrollY;
    // 실제 스크롤러 그려야 되는 높이
    private int scrollHeight;
    // 실제 스크롤러 그려야 되는 상단 여백 계산
    private int scrollOffset;
    // Item 전체 높이에서 UI 컨드롤이 가능한 영역
    private int viewHeight;
    private NinePatchDrawable scrollDrawable;
    private boolean hideTitle = true;
    private AKTUtility util;
    // 양 끝단 바운스 처리 사용 여부 플래그
    private boolean bTension = true;
    // 이동전 Y의 위치
    private int prevY = -1;
    // 이전 이벤트의 상태 값
    private int prevAction = 0;
    // drag 할때 y이동 위치
    private int movePos = 0;
    // 이전 이벤트 cancel 값 저장
    private int saveAction;
    // 터치 다운 시점의 자식 뷰 스크롤 Y
    private int scrollY;
    // 스크롤바 클레스 변수
    private HideScrollbar hideScrollbar;
    private int itemScrollHeight = 0;
    private Paint paint;
    private Paint subPaint;
    AKTSubTitleListItem itemList;
    AKTSubTitleViewItem itemView;
    private int subTitleIndex;
    private int skipPos;
    private int curY = -TITLE_HEIGHT;
    private int saveY = -TITLE_HEIGHT;
    private Animation goBack;
    private long clickTime;
    // 안드로이드 단말기를 살짝 누를 때 터치이벤트가 아니가 스크롤 이벤트가 들어가는 경우 침범하지 못하도록 하기 위한 플레그
    private boolean stateTension = false;
    private Context mCtx;
    private boolean animIng = false;
    // 터치 다운 위치 Y축 저장 위한 변수
    private int downPos;
    // 현재 화면 Y축 좌표 저장 위한 변수
    private int drawY = 0;
    // DispatchTouchEvent에 사용하는 변수
    // 현재 Y축 화면단에서 얼만큼 스크롤 이동하였는지 위치 저장하기 위한 변수
    private int dragOffset = 0;
    private float goBackPos;
    // 자식 뷰의 현재/이전 스크롤 Y
    private int newY;
    private int oldY;
    NinePatchDrawable titleBg;
    NinePatchDrawable titleBgSub;
    // 스크롤 Bar의 두께
    private final int SCROLL_WIDTH = 8;
    // 스크롤 Bar의 오른쪽 여백 사이즈
    private final int SCROLL_RIGHT_MARGIN = 3;
    // 스크롤바 표시 여부 플래그
    private boolean isScroll = true;
    // 최소 스크롤 사이즈
    private final int MIN_SCROLL_HEIGHT = 150;
    // 스크롤 Bar의 긴 여백 사이즈
    private final int SCROLL_HEIGHT_OFFSET = 8;
    private final int SCROLL_OFFSET = 8;
    // 스크롤 Bar의 상태 플래그
    private int scrollState = 0; 	// 0 = hide, 1 = appear
    private int scrollFadingLength = 500;	// ms
    private int delay = 500; // ms
    // 서브타이틀크기
    private final int TITLE_TEXT_SIZE = 20;
    // 서브타이틀 왼쪽 여백 설정
    private final int TITLE_LEFT_MARGIN = 12;  
    // 하단 여백
    private final int TITLE_TOM_MARGIN = 26;
    // 스크롤 시작하고 스크롤바의 화면에 표시되는 알파 설정.
    private int scrollAlpha = 0;
    // 스크롤바의 최대 알파
    private final int MAX_ALPHA = 178;
    private final int HIDE_ALPHA = 178; // the max alpha for scrollbar when it's hidden
    private final String BRIDGE_CONTEXT = "BridgeContext";
    private boolean bridgeXmlBlock = false;

    /**
     * 스크롤바 모션 클레스
     */
    private class HideScrollbar implements Runnable {
        boolean bProgress;

        HideScrollbar() {
                bProgress = true;
        }

        @Override
        public void run() {
            bProgress = true;
            if (bProgress) {
                int step = 30;
                // With 500 ms and a step of 30, each run sleeps 16 ms, the integer result. Because
                // draw keeps posting this runnable, alpha 178 reaches 0 after six steps.
                int length = scrollFadingLength / step;

                scrollAlpha -= step;
                if (scrollAlpha < 0) {
                    scrollAlpha = 0;
                }
                scrollDrawable.setAlpha(scrollAlpha);
                if (scrollAlpha != 0) {
                    try {
                        // This runs through post and postDelayed, so the sleep blocks the UI
                        // thread.
                        Thread.sleep(length);
                    } catch (InterruptedException e) {
                        Log.e(mCtx.getClass().getSimpleName(), e.toString());
                    }
                }
                // The wait loops before LookScrollbar spin until this is cleared.
                bProgress = false;

                hideTitle = false;
                titleBg.setAlpha(178);
                paint.setAlpha(178);
            }
            invalidate();
        }
    }

    /**
     * 스크롤바형태 그리는 함수
     */
    private void LookScrollbar() {
        scrollDrawable.setAlpha(scrollAlpha);
        // The alpha is applied before it is raised, so the drawn value lags by 15. Starting from
        // 0, twelve calls reach the cap of 178.
        scrollAlpha += 15;

        if (scrollAlpha > MAX_ALPHA) {
            scrollAlpha = MAX_ALPHA;
        }
        titleBg.setAlpha(178);
        paint.setAlpha(178);

        // Invalidating until the cap is reached makes draw call this again on every frame.
        if (scrollAlpha != MAX_ALPHA) {
            invalidate();
        }
    }

    /**
     * 생성자
     * @param context
     */
    public AKTSubTitleLayout(Context context) {
        super(context);
        mCtx = context;
        init(context, null);
    }
    
    public AKTSubTitleLayout(Context context, AttributeSet attr) {
        super(context, attr);
        mCtx = context;
        // For a BridgeContext, init is skipped and draw adds nothing beyond the ScrollView itself.
        if (BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName())) {
            bridgeXmlBlock = true;
        } else {
            init(context, attr);
        }
    }

    /**
     * 초기화
     * @param _context
     * @param _attr
     */
    private void init(Context _context, AttributeSet _attr) {
        util = new AKTUtility(mCtx);
        setBackgroundColor(Color.TRANSPARENT);
        //훼이딩 에지 효과 삭제
        setVerticalFadingEdgeEnabled(false);
        //스크롤러 드로어블로부터 생성
        scrollDrawable = null;
        try {
            scrollDrawable = (NinePatchDrawable)AKTGetResource.getDrawable(_context, AKTGetResource.getIdentifier(mCtx, "scroll", "drawable", null));
        } catch (Resources.NotFoundException e) {
            Log.e(mCtx.getClass().getSimpleName(), e.toString());
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(mCtx.getClass().getSimpleName(), e.toString());
        }
        // 처음에는 스크롤러를 숨김
        scrollDrawable.setAlpha(0);

        hideScrollbar = new HideScrollbar();
        hideScrollbar.bProgress=false;

        // getWidth() is still 0 during construction. onSizeChanged recomputes this value once the
        // real width is known.
        mScrollX = getWidth() - util.convertPixel(SCROLL_WIDTH+SCROLL_RIGHT_MARGIN);

        // 수직 스크롤바 보이기 비활성화
        setVerticalScrollBarEnabled(false);
        itemContainer = new LinearLayout(_context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        titleBg = null;
        try {
            titleBg = (NinePatchDrawable)AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "subtitle_bg", "drawable", null));
            titleBgSub = (NinePatchDrawable)AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "subtitle_bg", "drawable", null));
        } catch (Resources.NotFoundException e) {
            Log.e(mCtx.getClass().getSimpleName(), e.toString());
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(mCtx.getClass().getSimpleName(), e.toString());
        }
        // 드로어블을 투명하게
        titleBg.setAlpha(178);
        // 드로어블을 투명하게
        titleBgSub.setAlpha(178);
         // 서브타이틀 그리기를 위한 paint 설정
        paint = new Paint();
        paint.setARGB(178, 175, 175, 175);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(util.convertPixel(TITLE_TEXT_SIZE));
        // 보조 paint 설정
        subPaint = new Paint();
        subPaint.setARGB(178, 175, 175, 175);
        subPaint.setAntiAlias(true);
        subPaint.setTextAlign(Paint.Align.LEFT);
        subPaint.setTextSize(util.convertPixel(TITLE_TEXT_SIZE));
        // ScrollView 중간 스크롤 값 때를 위해 순서위치가 0인 값 기본 세팅
        viewTopY.add(0);
    }
    
    /**
     * @param views 추가할 ListItem
     */
    public void addAKTSubTitleListItem(AKTSubTitleListItem views) {
        if (views == null) {
            throw new NullPointerException();
        }
        // 초기화
        this.removeAllViews();
        // XML의 <AKTSubTitleListItem>순서대로 붙인다.
        itemContainer.addView(views, views.generateDefaultLayoutParams());
        // 아이템 종류를 기록한다.
        itemType.add(TYPE_ITEM_LIST);
        // 부모레이아웃에 ListItem, ViewItem이 붙은 레이아웃을 붙인다.
        super.addView(itemContainer);
    }
    
    /**
     * @param views 추가할 ViewItem
     */
    public void addAKTSubTitleViewItem(AKTSubTitleViewItem views) {
        if (views == null) {
            throw new NullPointerException();
        }
        // 초기화
        this.removeAllViews();
        // XML의 <AKTSubTitleViewItem>순서대로 붙인다.
        itemContainer.addView(views, new FrameLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        // 아이템 종류를 기록한다.
        itemType.add(TYPE_ITEM_VIEW);
        // 부모레이아웃에 ListItem, ViewItem이 붙은 레이아웃을 붙인다
        super.addView(itemContainer);
    }

    /**
     * 터치 이벤트
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On the first MOVE after any other action, a copy sent as ACTION_CANCEL ends any press inside
        // each list item's ListView, so the drag belongs to this view. itemType index i must match
        // container child i.
        if (ev.getAction() != prevAction && ev.getAction() == MotionEvent.ACTION_MOVE) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            for(int i=0;i<itemContainer.getChildCount();i++) {
                if(itemType.get(i) == TYPE_ITEM_LIST) {
                    ((AKTSubTitleListItem)itemContainer.getChildAt(i)).getListView().onTouchEvent(cancel);
                }
            }
        }
        // On release with the bar showing, the bar returns to full alpha and starts fading after
        // 500 ms.
        if (ev.getAction() == MotionEvent.ACTION_UP && scrollAlpha > 0 && scrollState != 0) {
            scrollState = 0;
            removeCallbacks(hideScrollbar);
            scrollAlpha = MAX_ALPHA;
            scrollDrawable.setAlpha(MAX_ALPHA);
            postDelayed(hideScrollbar, delay);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && scrollAlpha == 0) {
            scrollState = 1;
            removeCallbacks(hideScrollbar);
            // This waits for a fade step that has started to clear its flag before the bar fades
            // in again.
            while (hideScrollbar.bProgress) {
            }
            LookScrollbar();
        }
        prevAction = ev.getAction();
        // bTension == true 최상단 최하단 처리하는 구현 단위
        if (bTension == true) {
            //이전의 에니메이션이 초기화 되지 않았을 경우 넘기도록 한다.
            if (animIng == true) {
                animIng = false;
                prevY = (int) ev.getY();
                downPos = prevY;
                ev.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(ev);
                return true;
            }
             //터치 영역 내웊서 이벤트 처리
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // Y축 의 깊이
                scrollY = getChildAt(0).getScrollY();
                //Y축 터치 드래그 초기화 체크용
                dragOffset = 0;
                // Y축의 깊이 저장
                prevY = (int) ev.getY();
                downPos = prevY;
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                // 화면 움직임 처리위한 이동위치 Y축 저장
                movePos = prevY- (int) ev.getY();

                if(scrollY == -1){
                    //DOWN POS 보내러 그리드의 ACTION_DOWN을 사용 SCROLL Y INIT
                    scrollY = getChildAt(0).getScrollY();
                    //DOWN POS 보내러 그리드의 ACTION_DOWN을 사용 movePos INIT
                    movePos = 0;
                }
                // 이동위치 Y축 저장
                skipPos = downPos- (int) ev.getY();
                // 스크롤뷰가 뺑소니 치는거 방지를 위해 이동 Y축 범위 정함
                if(skipPos > 5 || skipPos < -5){
                    //스크롤뷰가 뺑소니 치는거 방지를 위한 제어 Flag
                    stateTension = true;
                }
                // stateTension Flag가 True 이면 스크롤 이동허용
                if(stateTension){
                    // stateTension Flag가 True 이면 스크롤 컨드롤 영역안에서 추가 이동제어
                    if ((getAKTScrollY() <= 0) && (movePos < 0) && (getChildAt(0).getScrollY() <= 0)) {
                        // 아래 방향 이동
                        getChildAt(0).scrollBy(0, movePos);
                        // 이동 Y축 데이터 저장
                        dragOffset += movePos;
                        // 이벤트 데이터 저장
                        saveAction = MotionEvent.ACTION_CANCEL;
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(ev);
                        prevY = (int) ev.getY();
                        return true;
                    }
                    else if (((getAKTScrollY() + getAKTScrollHeight()) >= getHeight() )&& (movePos > 0) && (getChildAt(0).getScrollY() >= 0)) {
                        // 위 방향 이동
                        getChildAt(0).scrollBy(0, movePos);
                        // 이동 Y축 데이터 저장
                        dragOffset += movePos;
                        // 이벤트 데이터 저장
                        saveAction = MotionEvent.ACTION_CANCEL;
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(ev);
                        prevY = (int) ev.getY();
                        return true;
                    }
                    //스크롤바가 안생길때(화면전체크기와 scrollview의 크기가 같을떄)
                    else if(getAKTScrollHeight() == -1){
                        // 위 방향 이동
                        getChildAt(0).scrollBy(0, movePos);
                        // 이동 Y축 데이터 저장
                        dragOffset += movePos;
                        // 이벤트 데이터 저장
                        saveAction = MotionEvent.ACTION_CANCEL;
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(ev);
                        prevY = (int) ev.getY();
                        return true;
                    }
                    //아래 스크롤 끝을 넘어서려는 때 리스트 움직임
                    else if ((getAKTScrollY() == 0) && getChildAt(0).getScrollY() <0 ) {
                        // 아래 방향 이동
                        getChildAt(0).scrollBy(0, movePos);
                        // 이동 Y축 데이터 저장
                        dragOffset += movePos;
                        // 이동 Y축 현재 위치 저장
                        prevY = (int) ev.getY();
                        saveAction = MotionEvent.ACTION_CANCEL;
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(ev);
                        return true;
                    }
                    //위 스크롤 끝을 넘어서려는 때 리스트 움직임.
                    else if (((getAKTScrollY() + getAKTScrollHeight()) >= getHeight() ) && getChildAt(0).getScrollY() > 0 ) {
                        // 위 방향 이동
                        getChildAt(0).scrollBy(0, movePos);
                        // 이동 Y축 데이터 저장
                        dragOffset += movePos;
                        // 이동 Y축 현재 위치 저장
                        prevY = (int) ev.getY();
                        saveAction = MotionEvent.ACTION_CANCEL;
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(ev);
                        return true;
                    }
                    // 이동 Y축 현재 위치 저장
                    prevY = (int) ev.getY();
                    // This is the first move back inside the normal range after an overscroll
                    // drag. The child is snapped back to its offset from the down event.
                    // ScrollView then gets a synthetic DOWN at this Y so its own drag restarts
                    // here. Setting saveAction to MOVE makes this happen only once per overscroll.
                    if (saveAction == MotionEvent.ACTION_CANCEL) {
                        getChildAt(0).scrollTo(0, scrollY);
                        dragOffset = 0;
                        ev.setLocation(-1, prevY);
                        ev.setAction(MotionEvent.ACTION_DOWN);
                        saveAction = MotionEvent.ACTION_MOVE;
                        super.onTouchEvent(ev);
                        ev.setAction(MotionEvent.ACTION_MOVE);
                    }
                }                
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                // 화면 원위치 에니메이션 플레그
                animIng = true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    
    /**
     * 서브타이틀을 그려주는 핵심 함수
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);    
        if (bridgeXmlBlock == false) {
            // Item bounds are computed only while the list holds just the seed 0. onSizeChanged
            // resets it, so they are rebuilt after every size change. Worked example: items 200
            // and 300 high give [0, 200, 500]. List items use their default layout height instead
            // of the measured height.
            if (viewTopY.size() <= 1) {
                itemScrollHeight = 0;
                // z축 순서로 순차적으로 그려준다.
                for (int i = 0; i <= itemType.size()-1; i++) {
                    if (itemType.get(i) == TYPE_ITEM_VIEW) {
                        AKTSubTitleViewItem item = (AKTSubTitleViewItem) itemContainer.getChildAt(i);
                        viewTopY.add(itemScrollHeight+ item.getHeight());
                        itemScrollHeight = itemScrollHeight + itemContainer.getChildAt(i).getHeight();
                    } else if (itemType.get(i) == TYPE_ITEM_LIST) {
                        AKTSubTitleListItem item = (AKTSubTitleListItem) itemContainer.getChildAt(i);
                        viewTopY.add(itemScrollHeight+ item.generateDefaultLayoutParams().height);
                        itemScrollHeight = itemScrollHeight + item.generateDefaultLayoutParams().height;
                    }
                }
            }
    
            if (goBackPos == 0) {
                //-------------------------------------------------------------
                // 뺑소니하거나 스크롤 바운싱 할때 고정된 타이틀을 표시하도록 한다.
                //-------------------------------------------------------------
                titleBg.setBounds(0, drawY+((hideTitle) ? saveY : curY),
                        getWidth(), drawY+util.convertPixel(this.TITLE_HEIGHT)+((hideTitle) ? saveY : curY));
    
                // 하위 리스트와 겹치지 않도록 제어해준다.
                if ((subTitleIndex < itemContainer.getChildCount())
                		&& ((curY < viewTopY.get(subTitleIndex+1).intValue()
                		- util.convertPixel(this.TITLE_HEIGHT)) || (curY >= viewTopY
                        .get(subTitleIndex+1).intValue()) || hideTitle == true)) {
                    titleBg.draw(canvas);
                    if (itemType.get(subTitleIndex) == TYPE_ITEM_LIST) {
                        // itemList재할당
                        itemList = (AKTSubTitleListItem) itemContainer.getChildAt(subTitleIndex);
                        // 서브타이틀 draw
                        canvas.drawText(itemList.getTitle().toString(), util.convertPixel(TITLE_LEFT_MARGIN), drawY+util.convertPixel(TITLE_TOM_MARGIN)+((hideTitle) ? saveY : curY ), paint);
                        itemList = null;
                    } else if (itemType.get(subTitleIndex) == TYPE_ITEM_VIEW) {
                        //itemView재할당
                        itemView =  (AKTSubTitleViewItem) itemContainer.getChildAt(subTitleIndex);
                        //서브타이틀 draw
                        canvas.drawText(itemView.getTitle().toString(), util.convertPixel(TITLE_LEFT_MARGIN), drawY+util.convertPixel(TITLE_TOM_MARGIN)+((hideTitle) ? saveY : curY ), paint);
                        itemView = null;
                    }
                }
            }
            newY = getChildAt(0).getScrollY();
             // 끝단을 넘어선 스크롤을 단계적으로 되돌리기 위한 값
            goBackPos = newY;
            goBackPos /= 1.2f;
    
            if (goBackPos != 0 && stateTension && animIng) {
                getChildAt(0).scrollTo(0, (int)util.convertPixel(scrollY + goBackPos));
                dragOffset = (int) goBackPos;
            }
    
            // When the return finishes, the bar is shown and a fade is scheduled. The flags are
            // cleared, so the next drag must pass the 5-pixel threshold again.
            if (goBackPos == 0) {
                if (animIng) {
                    scrollState = 0;
                    removeCallbacks(hideScrollbar);
                    scrollAlpha = MAX_ALPHA;
                    scrollDrawable.setAlpha(MAX_ALPHA);
                    postDelayed(hideScrollbar, delay);
                }
                stateTension = false;
                animIng = false;
            }
            // Any change in the child's scroll since the last frame fades the bar in.
            if (oldY != newY) {
                scrollState = 1;
                removeCallbacks(hideScrollbar);
                while (hideScrollbar.bProgress) {
                }
                LookScrollbar();
            } else if (scrollState != 0) {
                if (scrollAlpha >= MAX_ALPHA) {
                    scrollState = 0;
                }
                removeCallbacks(hideScrollbar);
                postDelayed(this.hideScrollbar, delay);
            }
            // 스크롤 바가 그려져야 되는 여부 판단
            oldY = newY;
            if (isScroll) {
                // While fading, every frame posts another fade step.
                if ((scrollState == 0) && (scrollAlpha > 0) && (scrollAlpha < MAX_ALPHA)) {
                    post(this.hideScrollbar);
                } else if ((scrollState != 0) && (scrollAlpha <= MAX_ALPHA)) {
                    LookScrollbar();
                }
                /**
                 * 1. scrollExtent는 화면에 보이는 View의 커트롤 영역을 표시
                 */
                scrollExtent = computeVerticalScrollExtent();
                /**
                 * 1. scrollRange 내부 컨트롤에 빠져있는 뷰가 있는지 알려주는 Stack영역(Scroll 받아야 되는 영역)
                 */
                scrollRange = computeVerticalScrollRange();
                /**
                 * 1. 위의 두 값을 빼면 지금까지 지나친 영역이 아닌 앞으로 넘어가야 되는 영역값
                 */
                if (scrollRange - scrollExtent == getChildCount()-1) {
                    isScroll = false;
                } else {
                    // The thumb length is proportional to the visible fraction. Example:
                    // viewHeight 800, extent 800 and range 2000 give 320. The floor is 150 + 8 =
                    // 158 pixels, which are not density-converted.
                    scrollHeight = (int) ((float)(viewHeight) * ((float)(scrollExtent) / scrollRange));
                    if(scrollHeight < MIN_SCROLL_HEIGHT + SCROLL_HEIGHT_OFFSET) {
                        scrollHeight = MIN_SCROLL_HEIGHT + SCROLL_HEIGHT_OFFSET;
                    } else if(scrollHeight >= viewHeight){
                        scrollHeight = (int) (viewHeight - (scrollRange-scrollExtent)) ;
                    }
                    // The bar moves this much slower than the content. Worked example: range 2000,
                    // viewHeight 800, extent 800 and thumb 320 give (2000-800)/(800-320) = 2.5. At
                    // the last offset, 1200 / 2.5 = 480, and 480 + 320 = 800, so the thumb ends at
                    // the bottom of the track.
                    heightProportion = (scrollRange-viewHeight)/(scrollExtent-scrollHeight);
                    if (scrollRange <= scrollExtent) {
                        scrollExtent = -1;
                        scrollRange = -1.0f;
                        scrollHeight = -1;
                        isScroll = false;
                    } else {
                        scrollOffset = computeVerticalScrollOffset();
                        mScrollY = (int) (scrollOffset / heightProportion);
                        // Adding scrollOffset keeps the bar inside the visible window, because the
                        // canvas is in content coordinates. Subtracting dragOffset makes the bar
                        // follow the bounce. Each end is inset by 4 converted pixels.
                        scrollDrawable.setBounds(mScrollX, scrollOffset + mScrollY+ getPaddingTop() - dragOffset+util.convertPixel(4),
                    			mScrollX+util.convertPixel(SCROLL_WIDTH), scrollOffset + mScrollY+ getPaddingTop() - dragOffset+scrollHeight-util.convertPixel(4));
                        scrollDrawable.draw(canvas);
                    }
                }
            } 
            else {
                scrollExtent = computeVerticalScrollExtent();
                scrollRange = computeVerticalScrollRange();
                if (scrollRange > scrollExtent) {
                    scrollExtent = -1;
                    scrollRange = -1.0f;
                    scrollHeight = -1;
                    isScroll = true;
                }
            }
        }
    }
    
    /**
     * 쓰레드 죽이기
     */
    @Override
    public void finalize() {
        hideScrollbar.bProgress=false;
    }
    
    /**
     * 스크롤바 높이 반환
     */
    public final int getAKTScrollHeight() { 
        return scrollHeight; 
    }
    
    /**
     * X축 좌표 반환
     */
    public final int getAKTScrollX() { 
        return mScrollX; 
    }
    
    /**
     * 스크롤바 Y좌표 반환
     */
    public final int getAKTScrollY() { 
        return mScrollY; 
    }
    
    /**
     * 하드버튼이벤트 처리 리스너
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // A key press shows the bar, and the matching key release schedules its fade.
        if (isScroll) {
            scrollState = 1;
            removeCallbacks(hideScrollbar);
            while (hideScrollbar.bProgress) {
            }
            LookScrollbar();
        }
        return super.onKeyDown(keyCode, msg);
    }
    
    /**
     * 하드버튼이벤트 처리 리스너
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent msg) {
        if (isScroll) {
            scrollState = 0;
            removeCallbacks(hideScrollbar);
            scrollAlpha = MAX_ALPHA;
            scrollDrawable.setAlpha(MAX_ALPHA);
            postDelayed(this.hideScrollbar, delay);
        }
        return super.onKeyUp(keyCode, msg);
    }
    
    /**
     * 스크롤 발생시 호출
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        curY = t;
        // viewTopY is ascending, so this keeps the last item whose top is at or above t. With [0,
        // 200, 500] and t = 250, the index is 1.
        for (int i=0; i < viewTopY.size(); i++) {
            if (t >= viewTopY.get(i)) {
                subTitleIndex = i;
            }
        }
        // 다음 아이템이 다가오면 Title올라오는거 처리
        if ((subTitleIndex+1 < viewTopY.size()) && (t >= viewTopY.get(subTitleIndex+1) - util.convertPixel(this.TITLE_HEIGHT))){
            hideTitle = true;
            saveY = viewTopY.get(subTitleIndex+1)-util.convertPixel(this.TITLE_HEIGHT);
        } else if (subTitleIndex < viewTopY.size() && (t >= viewTopY.get(subTitleIndex))) {
            hideTitle = false;
        } else {
            hideTitle = true;
            saveY = viewTopY.get(subTitleIndex)-util.convertPixel(this.TITLE_HEIGHT);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }
    
    /**
     * 크기가 변경된다면 호출
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        scrollExtent = -1;
        scrollRange = -1.0f;
        mScrollX = w - util.convertPixel((SCROLL_WIDTH+SCROLL_RIGHT_MARGIN));
        viewHeight = h - getPaddingTop() - getPaddingBottom();
        // viewTopY 초기화
        viewTopY = new ArrayList<Integer>();
        // 그리기 중간에 크기가 변했을때 ViewItem, ListView 위치값을 맞추기 위해 기본값 0셋팅
        viewTopY.add(0);
        super.onSizeChanged(w, h, oldw, oldh);
    }
    
    /**
     * TrackBall이벤트 처리 리스너
     */
    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        // Trackball moves within 3 units either way do not show the bar.
        if (ev.getY() > 3.0f || ev.getY() < -3.0f) {
            if (scrollState == 0) {
                scrollState = 1;
                removeCallbacks(hideScrollbar);
                while (hideScrollbar.bProgress) {
                }
                LookScrollbar();
            } else if(ev.getY() == 0) {
                    scrollState = 0;
                    removeCallbacks(hideScrollbar);
                    scrollAlpha = MAX_ALPHA;
                    scrollDrawable.setAlpha(MAX_ALPHA);
                    postDelayed(hideScrollbar, delay);
                }
        }
        return super.onTrackballEvent(ev);
    }
}
