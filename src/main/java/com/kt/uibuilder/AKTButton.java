/*
 * Builds one of three composite button widgets inside a LinearLayout, chosen by an integer type
 * code: a single-line text Button, an ImageButton with a background and an optional inner icon, or
 * a horizontal pair of Buttons that report presses by index. Both constructors check the type code
 * and then call init. init looks up style and drawable ids by name through AKTGetResource, sizes
 * the child through util.convertPixel, and records the variant in the field type. The setters
 * branch on type and touch only the child that variant created, and setButtonType removes the
 * children and reruns init with the sizes already stored. When the context's class is named
 * BridgeContext, init is skipped and dispatchDraw and onMeasure draw and size a placeholder
 * instead.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * AKTButton 클래스는 버튼 표준 UI를 구현
 * 
 */
public class AKTButton extends LinearLayout
{
    /** 업다운 버튼 width */
    private final int UPDOWN_BTN_WIDTH = 106;

    /** 사용자 지정 버튼 */
    public static final int BTN_TYPE_CUSTOM		    =  0;
    
    /** 일반 버튼 */
    public static final int BTN_TYPE_DEFAULT		=  1;
    
    /** 녹색 버튼 */
    public static final int BTN_TYPE_DEFAULT_GREEN  =  2;
    
    /** 네비게이션 버튼 **/
    private static final int BTN_TYPE_NAVI          =  3;
    
    /** 이전 버튼 **/
    private static final int BTN_TYPE_PREV          =  4;
    
    /** 뒤로가기 버튼 */
    private static final int BTN_TYPE_BACK          =  5;
    
    /** 업다운 버튼 */
    private static final int BTN_TYPE_UPDOWN        =  6;
    
    /** 크기 큰 화살표 버튼 */
    private static final int BTN_TYPE_ARROW_BIG     =  7;

    /** 삭제 버튼 */
    private static final int BTN_TYPE_DELETE        =  8;
    
    /** 드롭다운 버튼 */
    private static final int BTN_TYPE_DROPDOWN      =  10;
    
    /** 폴더 버튼 **/
    private static final int BTN_TYPE_FOLDER        =  11;
    
    /** 입력창 좌우 화살표 버튼*/
    private static final int BTN_TYPE_INPUT_ARROW_LEFT  =  12;
    
    /** 입력창 좌우 화살표 버튼*/
    private static final int BTN_TYPE_INPUT_ARROW_RIGHT  =  13;
    
    /** 팝업 버튼 */
    private static final int BTN_TYPE_POPUP         =  14;
    
    /** 검색 버튼 */
    private static final int BTN_TYPE_SEARCH        =  9;
    
    /** 쓰기 버튼 **/
    private static final int BTN_TYPE_WRITE         =  15;
    
    /** 리스트 버튼*/
    private final int BTN_TYPE_LIST_BUTTON          =  6374;
    
    /** 버튼의 높이 */
    private int BTN_HEIGHT = 55;
    
    /** 버튼의 넓이 */
    private int BTN_WIDTH = 106;

    /** 버튼 이미지 */
    private ImageButton imageBtn;

    /** 버튼 타입별 소스 id */
    int resNormal=0, resLeft=0, resRight=0;
 
    /** 문자열이 들어가는 버튼 */
    private Button titleBtn;
    
    /** 업다운 버튼*/
    private LinearLayout updownBtn;

    /** 버튼 유틸리티 */
    private AKTUtility util;

    /** 버튼 타입 */
    private int btnType = 0;

    /** 버튼 입력된 text*/
    private String btnText; 
    
    /** 버튼 왼쪽 패딩*/
    private final int BUTTON_PADDING_LEFT = 12;

    /** 버튼 오른쪽 패딩 */
    private final int BUTTON_PADDING_RIGHT = 12;

    /** 버튼 종류 (0: 문자열, 1: 이미지, 2: 업다운) */
    private int type = 0;

    /** 버튼 클릭 리스너*/
    OnButtonClickListener onButtonClickListener=null;
    
    /**
     * Kept for init and for the touch listeners, which look up resources and create children after
     * the constructor has returned.
     */
    private Context mCtx;
    
    /**
     * 버튼을 선언
     * @param ctx			Context
     * @param buttonType	버튼 타입
     * 						BTN_TYPE_DEFAULT		: 기본 버튼
     * 						BTN_TYPE_DEFAULT_GREEN	: 녹색 버튼
     * @param buttonWidth	버튼 넓이
     * @param buttonHeight	버튼 높이
     * @param buttonText	버튼 표시 문자열	
     */
    public AKTButton(Context ctx, int buttonType, int buttonWidth, int buttonHeight, String buttonText) {
        // Valid codes are 0 through 15 plus the list-button code 6374. Anything else, such as -1
        // or 16, stops construction before any child is created.
        super(ctx);
        
        // 버튼 타입 검사
        if ((buttonType < 0 || buttonType > 15) && buttonType != BTN_TYPE_LIST_BUTTON) {
            throw new IllegalArgumentException("Wrong AKTButton Type");
        }

        // These fields must be set before init, which reads btnType, BTN_WIDTH, BTN_HEIGHT and
        // btnText to choose and size the child.
        mCtx = ctx;
        btnType = buttonType;
        BTN_WIDTH = buttonWidth;
        BTN_HEIGHT = buttonHeight;
        btnText = buttonText;
        init();
    }
    
    /**
     * Simple class name of the context that switches on bridge mode. The comparison is by name
     * only, so any context class with this simple name triggers it.
     */
    private final String BRIDGE_CONTEXT = "BridgeContext";
    /**
     * Set only by the attribute constructor. When true no children exist, and dispatchDraw and
     * onMeasure switch to their placeholder behavior.
     */
    private boolean bridgeXmlBlock = false;
    /**
     * Raw value of the android:id attribute, passed to WidgetDrawer as the placeholder label; it
     * stays null outside bridge mode.
     */
    private String idName = null;
    
    /**
     * Inflation constructor. Attribute names are matched by exact local name, so btn_type,
     * btn_text, btn_width and btn_height are read whatever their namespace. Attributes missing
     * from the XML leave the field defaults, which gives type 0 (custom) at 106 by 55.
     */
    public AKTButton(Context ctx, AttributeSet attrs) {
        
        super(ctx, attrs);
        mCtx = ctx;
        
        // In bridge mode the constructor returns without calling init, so util, titleBtn, imageBtn
        // and updownBtn stay null and the members that use them must not be called there.
        String className = mCtx.getClass().getSimpleName();
        if (BRIDGE_CONTEXT.equals(className)) {
            bridgeXmlBlock = true;
            idName = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "id");
        } else {
            int count = attrs.getAttributeCount();
            String attrName = null;
    
            for (int i = 0; i < count; i++) {
                attrName = attrs.getAttributeName(i);
                        
                if (attrName.equals("btn_type")) {
                    btnType = attrs.getAttributeIntValue(i, 0);
                } else if (attrName.equals("btn_text")) {
                    btnText = attrs.getAttributeValue(i);
                } else if (attrName.equals("btn_width")) {
                    BTN_WIDTH = attrs.getAttributeIntValue(i, BTN_WIDTH);
                } else if (attrName.equals("btn_height")) {
                    BTN_HEIGHT = attrs.getAttributeIntValue(i, BTN_HEIGHT);
                }
    
            }
            
            // 버튼 타입 검사
            if ((btnType < 0 || btnType > 15) && btnType != BTN_TYPE_LIST_BUTTON) {
                // Same range rule as the other constructor. It is checked after all attributes are
                // read, so the position of btn_type among them does not matter.
                throw new IllegalArgumentException("Wrong AKTButton Type");
            }
            
            // Runs only outside bridge mode.
            init();
        }
    }
    
    /**
     * 컴포넌트를 초기화
     */
    private void init() {

        // util is created here and not in a constructor, so it exists only after init has run at
        // least once. Every pixel size below goes through it.
        util = new AKTUtility(mCtx);

        // Both dimensions wrap, so the container takes the size of the single child added below.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // 버튼 타입별 처리
        // 문자열 타입
        if (btnType == BTN_TYPE_NAVI || btnType == BTN_TYPE_BACK || btnType == BTN_TYPE_POPUP
            || btnType == BTN_TYPE_LIST_BUTTON || btnType == BTN_TYPE_DEFAULT || btnType == BTN_TYPE_DEFAULT_GREEN) {
            // Text branch. type 0 tells getButton, onTouchEvent and the setters that titleBtn is
            // the live child.
            type = 0;

            // Each of the six codes that reach this branch has its own case below, so this empty
            // value is always replaced.
            String buttonImage = "";

            titleBtn = new Button(mCtx);
            titleBtn.setSingleLine();

            // If a lookup throws, _id keeps its previous value. For example, a failed popup style
            // lookup leaves the title style id from the first lookup in place, and a failed first
            // lookup leaves 0.
            int _id = 0;
            // 글자 색상/크기 설정
            try {
                _id = AKTGetResource.getIdentifier(mCtx, "AKTTitleButtonText", "style", null);
            } catch (Exception e) {
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
            }
            // The base title style is applied to every text variant first. The popup, list,
            // default and green cases then overwrite color and size with their own style, while
            // navi and back keep this one.
            TextAppearanceSpan tastyle = AKTGetResource.getTextStyle(mCtx, _id);
            titleBtn.setTextColor(tastyle.getTextColor());
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size read from the style is used as raw
            // pixels.
            titleBtn.setTextSize(0, tastyle.getTextSize());

            // 버튼에 들어갈 이미지 확정
            if (btnType == BTN_TYPE_NAVI) {
                buttonImage = "title_navi_btn";
            } else if (btnType == BTN_TYPE_BACK) {
                buttonImage = "title_back_btn";
            } else if (btnType == BTN_TYPE_POPUP) {
                buttonImage = "popupbtn";
                // 글자 색상/크기 설정
                try {
                    _id = AKTGetResource.getIdentifier(mCtx, "AKTPopupButtonText", "style", null);
                } catch (Exception e) {
                    Log.e(mCtx.getClass().getSimpleName(), e.toString());
                }
                tastyle = AKTGetResource.getTextStyle(mCtx, _id);
                titleBtn.setTextColor(tastyle.getTextColor());
                titleBtn.setTextSize(0, tastyle.getTextSize());
            } else if(btnType == BTN_TYPE_LIST_BUTTON) {
                buttonImage = "list_btn";
                // 글자 색상/크기 설정
                try {
                    _id = AKTGetResource.getIdentifier(mCtx, "AKTDefaultButtonText", "style", null);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e(mCtx.getClass().getSimpleName(), e.toString());
                }
                tastyle = AKTGetResource.getTextStyle(mCtx, _id);
                titleBtn.setTextColor(tastyle.getTextColor());
                titleBtn.setTextSize(0, tastyle.getTextSize());
            } else if (btnType == BTN_TYPE_DEFAULT) {
                buttonImage = "default_btn";
                // 글자 색상/크기 설정
                try {
                    _id = AKTGetResource.getIdentifier(mCtx, "AKTButtonText28", "style", null);
                } catch (Exception e) {
                    Log.e(mCtx.getClass().getSimpleName(), e.toString());
                }
                tastyle = AKTGetResource.getTextStyle(mCtx, _id);
                titleBtn.setTextColor(tastyle.getTextColor());
                titleBtn.setTextSize(0, tastyle.getTextSize());
                // Only the default and green variants copy btnText into the button here. Navi,
                // back, popup and list buttons start empty until setText or setButtonText is
                // called.
                titleBtn.setText(btnText);
            } else if (btnType == BTN_TYPE_DEFAULT_GREEN) {
                buttonImage = "default_btn_green";
                // 글자 색상/크기 설정
                try {
                    _id = AKTGetResource.getIdentifier(mCtx, "AKTButtonText28", "style", null);
                } catch (Exception e) {
                    Log.e(mCtx.getClass().getSimpleName(), e.toString());
                }
                tastyle = AKTGetResource.getTextStyle(mCtx, _id);
                titleBtn.setTextColor(tastyle.getTextColor());
                titleBtn.setTextSize(0, tastyle.getTextSize());
                titleBtn.setText(btnText);
               
            }
            // If the drawable lookup throws, 0 remains and is passed to getDrawable unchanged.
            int btnID = 0;
            try {
                // 버튼 배경 이미지 id 확보
                btnID = AKTGetResource.getIdentifier(mCtx, buttonImage, "drawable", null);
            } catch (Exception e) {
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
            }
            
            titleBtn.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, btnID));
            // Width and height are the stored numbers passed through util.convertPixel.
            addView(titleBtn, util.convertPixel(BTN_WIDTH), util.convertPixel(BTN_HEIGHT));
            // Padding is set after addView and reapplied by setText. The top value is
            // convertPixel(-4), a negative inset that moves the label upward.
            titleBtn.setPadding(util.convertPixel(BUTTON_PADDING_LEFT), util.convertPixel(-4), util
                .convertPixel(BUTTON_PADDING_RIGHT), 0);

        } // 업다운  좌우  버튼
        else if (btnType == BTN_TYPE_UPDOWN) {

            // Up-down branch. type 2 makes getButton return null and makes the text and image
            // setters skip this child.
            type = 2;           

            // The press state is shown on this inner layout's background, not on the two buttons,
            // so one image shows the state of both halves.
            updownBtn = new LinearLayout(mCtx);
            updownBtn.setOrientation(LinearLayout.HORIZONTAL);
            Button updowUpBtn = new Button(mCtx);
            Button updowDownBtn = new Button(mCtx);

            // 업다운  버튼 배경
            try {
                // resNormal is kept in a field because both touch listeners restore it on release
                // and on cancel.
                resNormal = AKTGetResource.getIdentifier(mCtx, "title_navigation_bg", "drawable", null);
            } catch (Exception e) {
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
            }
            updownBtn.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, resNormal)); 

            // 업버튼 배경
            try {
                resLeft = AKTGetResource.getIdentifier(mCtx, "updownbtn_down", "drawable", null);
            } catch (Exception e) {
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
            }
            updowUpBtn.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, resLeft));
            updowUpBtn.setPadding(util.convertPixel(0), util.convertPixel(0), util.convertPixel(0), util
                .convertPixel(0));
            // Listener for the first child. A press swaps the shared background to sel01; a
            // release reports index 0 and restores resNormal; a cancel restores it without
            // reporting.
            updowUpBtn.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // 버튼이 눌렸을때 배경 처리
                    if (event.getAction() == (MotionEvent.ACTION_DOWN)) {
                        try {
                            updownBtn.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, AKTGetResource
                                .getIdentifier(mCtx, "title_navigation_bg_sel01", "drawable", null)));
                        } catch (Exception e) {
                            Log.e(mCtx.getClass().getSimpleName(), e.toString());
                        }
                    } // 버튼에서 손을 놓았을때 처리
                    else if (event.getAction() == (MotionEvent.ACTION_UP)) {
                        // 리스너가 설정되었을때에만 콜백 메소드 호출 
                        if (onButtonClickListener != null) {
                            // The callback fires on every ACTION_UP this button receives,
                            // including a release that ends outside its bounds.
                            onButtonClickListener.onButtonClick(0);
                        }
                        
                        try {
                            // 업다운  버튼 배경
                            updownBtn.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, resNormal));
                        } catch (Exception e) {
                            Log.e(mCtx.getClass().getSimpleName(), e.toString());
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // This restore is not wrapped in try, because resNormal is already an id
                        // and no name lookup happens.
                        updownBtn.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, resNormal));
                    }
                    // Returning false lets the Button also process the event itself, so its own
                    // pressed state and click handling still run.
                    return false;
                }
            });
            updownBtn.addView(updowUpBtn);

            // 다운버튼 배경
            try {
                resRight = AKTGetResource.getIdentifier(mCtx, "updownbtn_up", "drawable", null);
            } catch (Exception e) {
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
            }
            updowDownBtn.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, resRight));
            updowDownBtn.setPadding(util.convertPixel(0), util.convertPixel(0), util.convertPixel(0), util
                .convertPixel(0));
            // Mirrors the first listener, using sel02 and reporting index 1.
            updowDownBtn.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // 버튼이 눌렸을때 배경 처리
                    if (event.getAction() == (MotionEvent.ACTION_DOWN)) {
                        try {
                            updownBtn.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, AKTGetResource
                                .getIdentifier(mCtx, "title_navigation_bg_sel02", "drawable", null)));
                        } catch (Exception e) {
                            Log.e(mCtx.getClass().getSimpleName(), e.toString());
                        }
                    } // 버튼에서 손을 놓았을때 처리
                    else if (event.getAction() == (MotionEvent.ACTION_UP)) {
                        // 리스너가 설정되었을때에만 콜백 메소드 호출 
                        if (onButtonClickListener != null) {
                            onButtonClickListener.onButtonClick(1);
                        }
                        
                        try {
                            updownBtn.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, resNormal));
                        } catch (Exception e) {
                            Log.e(mCtx.getClass().getSimpleName(), e.toString());
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        updownBtn.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, resNormal));
                    }
                    return false;
                }
            });
            updownBtn.addView(updowDownBtn);
            // Here the pair always gets UPDOWN_BTN_WIDTH (106), whatever BTN_WIDTH holds. Only
            // setButtonSize later applies BTN_WIDTH to it.
            addView(updownBtn, util.convertPixel(UPDOWN_BTN_WIDTH), util.convertPixel(BTN_HEIGHT));

        } else {

            // Image branch. It is reached by custom, prev, arrow-big, delete, dropdown, folder,
            // the two input arrows, search and write.
            type = 1;

            // 이미지 버튼을 생성
            imageBtn = new ImageButton(mCtx);

            // Background id. Codes without their own case, such as custom, arrow-big and write,
            // fall to the final else and get the dropdown background.
            int id = 0;

            // 이미지 버튼 배경 설정
            if (btnType == BTN_TYPE_DEFAULT_GREEN || btnType == BTN_TYPE_DELETE) {
                try {
                    id = AKTGetResource.getIdentifier(mCtx, "default_btn_green", "drawable", null);
                } catch (Exception e) {
                    Log.e(mCtx.getClass().getSimpleName(), e.toString());
                }               
            }else if (btnType == BTN_TYPE_PREV) {
                try {
                    id = AKTGetResource.getIdentifier(mCtx, "title_back_btn", "drawable", null);
                } catch (Exception e) {
                    Log.e(mCtx.getClass().getSimpleName(), e.toString());
                }
            } else if (btnType == BTN_TYPE_DROPDOWN) {
                try {
                    id = AKTGetResource.getIdentifier(mCtx, "dropdown_btn", "drawable", null);
                } catch (Exception e) {
                    Log.e(mCtx.getClass().getSimpleName(), e.toString());
                }
            } else if (btnType == BTN_TYPE_FOLDER) {
                try {
                    id = AKTGetResource.getIdentifier(mCtx, "folderbtn", "drawable", null);
                } catch (Exception e) {
                    Log.e(mCtx.getClass().getSimpleName(), e.toString());
                }
            } else if(btnType == BTN_TYPE_INPUT_ARROW_LEFT || btnType == BTN_TYPE_INPUT_ARROW_RIGHT ){
                try {
                    id = AKTGetResource.getIdentifier(mCtx, "dropdown_btn", "drawable", null);
                } catch (Exception e) {
                    Log.e(mCtx.getClass().getSimpleName(), e.toString());
                }
            }else if (btnType ==BTN_TYPE_SEARCH || btnType == BTN_TYPE_FOLDER) {
                try {
                    id = AKTGetResource.getIdentifier(mCtx, "folderbtn", "drawable", null);
                } catch (Exception e) {
                    Log.e(mCtx.getClass().getSimpleName(), e.toString());
                }
            }else{
                try {
                    id = AKTGetResource.getIdentifier(mCtx, "dropdown_btn", "drawable", null);
                } catch (Exception e) {
                    Log.e(mCtx.getClass().getSimpleName(), e.toString());
                }
            }

            imageBtn.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, id));

            // 버튼 내부 이미지를 지정한다.
            int imageId = 0;
            // Inner icon id. Custom and any code not listed keep 0, so no icon is set and
            // setButtonImage can supply one later.
            switch (btnType) {
                case BTN_TYPE_DELETE:
                    try {
                        imageId = AKTGetResource.getIdentifier(mCtx, "bt_delete", "drawable", null);
                    } catch (Exception e) {
                        Log.e(mCtx.getClass().getSimpleName(), e.toString());
                    }
                    break;
                case BTN_TYPE_DROPDOWN:
                    try {
                        imageId = AKTGetResource.getIdentifier(mCtx, "dropdown_arrow02", "drawable", null);
                    } catch (Exception e) {
                        Log.e(mCtx.getClass().getSimpleName(), e.toString());
                    }
                    break;
                case BTN_TYPE_ARROW_BIG:
                    try {
                        imageId = AKTGetResource.getIdentifier(mCtx, "arrow_01", "drawable", null);
                    } catch (Exception e) {
                        Log.e(mCtx.getClass().getSimpleName(), e.toString());
                    }
                    break;
                case BTN_TYPE_PREV:
                    try {
                        imageId = AKTGetResource.getIdentifier(mCtx, "title_prev_btn", "drawable", null);
                    } catch (Exception e) {
                        Log.e(mCtx.getClass().getSimpleName(), e.toString());
                    }
                    break;
                case BTN_TYPE_SEARCH:
                    try {
                        imageId = AKTGetResource.getIdentifier(mCtx, "bt_search_nor", "drawable", null);
                    } catch (Exception e) {
                        Log.e(mCtx.getClass().getSimpleName(), e.toString());
                    }
                    break;
                case BTN_TYPE_FOLDER:
                    try {
                        imageId = AKTGetResource.getIdentifier(mCtx, "folder_btn", "drawable", null);
                    } catch (Exception e) {
                        Log.e(mCtx.getClass().getSimpleName(), e.toString());
                    }
                    break;
                case BTN_TYPE_INPUT_ARROW_LEFT:
                    try {
                        imageId = AKTGetResource.getIdentifier(mCtx, "input_arrow01", "drawable", null);
                    } catch (Exception e) {
                        Log.e(mCtx.getClass().getSimpleName(), e.toString());
                    }
                    break;
                case BTN_TYPE_INPUT_ARROW_RIGHT:
                    try {
                        imageId = AKTGetResource.getIdentifier(mCtx, "input_arrow02", "drawable", null);
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e(mCtx.getClass().getSimpleName(), e.toString());
                    }
                    break;
                case BTN_TYPE_WRITE:
                    try {
                        imageId = AKTGetResource.getIdentifier(mCtx, "bt_write_nor", "drawable", null);
                    } catch (Exception e) {
                        Log.e(mCtx.getClass().getSimpleName(), e.toString());
                    }
                    break;
                default:
                    break;
            }
            
            // Zero padding lets the icon use the whole button area.
            imageBtn.setPadding(util.convertPixel(0), util.convertPixel(0), util.convertPixel(0), util.convertPixel(0));

            // When imageId is 0, no foreground image is set and the ImageButton keeps none.
            if (imageId != 0) {
                imageBtn.setImageDrawable(AKTGetResource.getDrawable(mCtx, imageId));
            }

            // Unlike the up-down pair, image buttons use BTN_WIDTH from the constructor or the
            // XML.
            addView(imageBtn, util.convertPixel(BTN_WIDTH), util.convertPixel(BTN_HEIGHT));
        }     
    }

    /**
     * Bridge mode has no children, so a placeholder is drawn with the platform btn_default_small
     * drawable and the id name before the normal child pass runs.
     */
    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        if (bridgeXmlBlock) {
            WidgetDrawer.adtDraw(canvas, this, getResources().getDrawable(android.R.drawable.btn_default_small),idName,0,0);
        }
        super.dispatchDraw(canvas);
    }
    
    /**
     * 버튼 View 객체를 반환한다.
     * 
     * @return 버튼 View(이미지 or 문자열)
     */
    public View getButton() {
        // Returns titleBtn for text buttons, imageBtn for image buttons and null for the up-down
        // pair, so callers must handle null.
        return type == 0 ? titleBtn : type == 1 ? imageBtn : null;
    }
    
    /**
     * 버튼의 높이를 반환한다.
     * 
     * @return 버튼 높이
     */
    public int getButtonHeight() {
        // Returns the stored number before util.convertPixel, not the measured pixel height.
        return BTN_HEIGHT;
    }
    
    /**
     * 버튼 내부 문자열을 반환한다.
     * 
     * @return 버튼 내부 문자열
     */
    public String getButtonText() {
        // Meant for text buttons: titleBtn is created only by the text branch of init.
        return (String)titleBtn.getText();
    }
    
    /**
     * 버튼의 넓이를 반환한다.
     * 
     * @return 버튼 넓이
     */
    public int getButtonWidth() {
        // After setButtonText this holds the text-based width times util.getScale(); for a back
        // button, setButtonSize adds 11 more.
        return BTN_WIDTH;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Only in bridge mode is an AT_MOST spec replaced, using the stored width and height as
        // they are (there is no util there).
        if (bridgeXmlBlock) {
            
            // getDefaultSize with spec 1 sees mode UNSPECIFIED, because the mode bits of 1 are
            // zero, and returns the size given. A stored width of 106 therefore yields an exact
            // spec of 106 pixels.
            int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            
            if (wSpecMode == MeasureSpec.AT_MOST) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(getDefaultSize(BTN_WIDTH, 1), MeasureSpec.EXACTLY);
            }
            
            if (hSpecMode == MeasureSpec.AT_MOST) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(getDefaultSize(BTN_HEIGHT, 1), MeasureSpec.EXACTLY);
            }
        }
        // EXACTLY and UNSPECIFIED specs reach here unchanged, and outside bridge mode every spec
        // does.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Forwarding lets a touch on the container drive the inner button's pressed state. The up-down
     * pair (type 2) gets nothing forwarded.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (type == 0) {
            titleBtn.onTouchEvent(event);
        } else if (type == 1) {
            imageBtn.onTouchEvent(event);
        }
        // The return value comes from the LinearLayout's own handling, not from the child.
        return super.onTouchEvent(event);
    }

    /**
     * 버튼의 높이를 설정한다.
     * 
     * @param	_height 버튼의 높이
     */
    public void setButtonHeight(int _height) {
        // The value is stored for every type, but only a text button is resized now. Image and
        // up-down children keep their size until setButtonSize or setButtonType rebuilds them.
        BTN_HEIGHT = _height;
        // 문자열 버튼일 경우
        if (type == 0) {
            titleBtn.setHeight(util.convertPixel(BTN_HEIGHT));
        }
    }
    
    /**
     * 사용자 지정 버튼인 경우 상태별 이미지 설정
     * @param pressed 눌렸을 때 이미지
     * @param def 디폴트 이미지
     * @param foc 포커스 이미지
     */
    public void setButtonImage(Drawable pressed, Drawable def, Drawable foc)
    {
        // Only the custom type applies the images; other codes ignore the call. imageBtn exists
        // here because code 0 goes through the image branch of init.
        if(btnType == BTN_TYPE_CUSTOM){
        // StateListDrawable uses the first entry whose states match, so pressed is tested before
        // focused.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{android.R.attr.state_focused}, foc);
        // A state set of {0} stops matching at the zero and so matches every state. It must stay
        // last, or it would hide the pressed and focused images.
        drawable.addState(new int[]{0}, def);
        imageBtn.setImageDrawable(drawable);
        }
    }
    
    

    /**
     * 버튼의 크기를 설정한다.
     * 
     * @param w 버튼의 넓이
     * @param h 버튼의 높이
     */
    public void setButtonSize(int w, int h) {
        // Image buttons only store the new numbers; nothing is re-added for type 1.
        BTN_WIDTH = w;
        BTN_HEIGHT = h;

        // 문자열 버튼일 경우
        if (type == 0) {
            // The child is removed and added again so that the new layout params take effect.
            removeAllViews();

            // 뒤로가기 버튼이면 왼쪽 padding 추가
            if (btnType == BTN_TYPE_BACK) {
                // A back button gets 11 extra units of left padding, and BTN_WIDTH grows by the
                // same 11 so the stored width includes it; for example, w of 80 becomes 91.
                titleBtn.setPadding(util.convertPixel(BUTTON_PADDING_LEFT + 11), util.convertPixel(-4), util
                    .convertPixel(BUTTON_PADDING_RIGHT), 0);
                BTN_WIDTH += 11;
            }
            titleBtn.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);

            // 새로운 문자열 버튼 추가 
            addView(titleBtn, LayoutParams.WRAP_CONTENT, util.convertPixel(BTN_HEIGHT));
        } else if (type == 2) {
            removeAllViews();
            // Here BTN_WIDTH replaces the fixed 106 that init used for the pair.
            addView(updownBtn, util.convertPixel(BTN_WIDTH), util.convertPixel(BTN_HEIGHT)); 
        }
    }

    /**
     * 버튼의 타입을 수정한다.
     * 
     * @param _type 버튼 타입
     */
    public void setButtonType(int _type) {
        // Same code range as the constructors.
        if ((_type < 0 || _type > 15) && _type != BTN_TYPE_LIST_BUTTON) {
            throw new IllegalArgumentException("Wrong AKTButton Type");
        }

        btnType = _type;
        // Old children are removed before init adds new ones, or both would sit in the layout.
        // Sizes and text from the previous type carry over into init.
        removeAllViews();
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        init();
    }

    /**
     * 버튼의 넓이를 설정한다.
     * 
     * @param w
     *            버튼의 넓이
     */
    public void setButtonWidth(int w)
    {
        // As with setButtonHeight, only a text button resizes immediately.
        BTN_WIDTH = w;
        // 문자열 버튼일 경우
        if (type == 0)
        {
            titleBtn.setWidth(util.convertPixel(BTN_WIDTH));
        }
    }

    /**
     * AKTButton 클래스의 클릭 리스너를 지정한다.
     * 
     * @param listener 버튼 클릭 이벤트 리스너
     */
    public void setOnButtonClickListener(OnButtonClickListener listener)
    {
        // Read only by the up-down pair's touch listeners; text and image buttons never call it.
        onButtonClickListener = listener;
    }

    /**
     * 버튼의 클릭 리스너를 설정한다.
     * @param listener 버튼 클릭 이벤트 리스너
     */
    @Override
    public void setOnClickListener(OnClickListener listener)
    {
        // The listener is set on both the inner child and the container, so it can fire from
        // either; the view passed in is whichever one handled the click.
        if (type == 0)
        {
            titleBtn.setOnClickListener(listener);
        } else if (type == 1)
        {
            imageBtn.setOnClickListener(listener);
        }
        // For the up-down pair only the container gets the listener; its two buttons keep their
        // own press handlers.
        super.setOnClickListener(listener);
    }

    /**
     * 버튼의 터치 리스너를 설정한다.
     * @param listener OnTouch 이벤트 리스너
    * 
     */
    @Override
    public void setOnTouchListener(OnTouchListener listener)
    {
        // Same split as setOnClickListener: text and image children receive the listener, and the
        // up-down pair's buttons do not.
        if (type == 0)
        {
            titleBtn.setOnTouchListener(listener);
        } else if (type == 1)
        {
            imageBtn.setOnTouchListener(listener);
        }
        super.setOnTouchListener(listener);
    }
    
    /**
     * 버튼 내부 문자열을 수정한다.
     * 
     * @param str
     */
    public void setText(String str) {
        // 문자열 버튼일 경우
        if (type == 0) {        	
            // Non-text buttons ignore the call.
            titleBtn.setText(str);
            // Padding is reset to the standard left value, which drops the extra 11 a back button
            // gets in setButtonSize.
            titleBtn.setPadding(util.convertPixel(BUTTON_PADDING_LEFT), util.convertPixel(-4), util
                            .convertPixel(BUTTON_PADDING_RIGHT), 0);
        }
    }

    /**
     * 버튼 내부 문자열을 수정한다.(자동으로 뷰 사이즈를 맞춰준다.)
     * 
     * @param str
     */
    public void setButtonText(String str) {
        // 문자열 버튼일 경우
        if (type == 0) {        	
            // Default and green buttons keep the full text and grow to fit it; every other text
            // variant truncates long text in the branch below. A null string does nothing.
            if ((btnType == BTN_TYPE_DEFAULT || btnType == BTN_TYPE_DEFAULT_GREEN) && str != null){
                setText(str);                
                int len = str.length();                                      
                int buttonWidth = 0;
                if (type == 0) {       
                    if (btnType == BTN_TYPE_BACK) {
                        titleBtn.setPadding(util.convertPixel(BUTTON_PADDING_LEFT + 11), util.convertPixel(-4), util
                                        .convertPixel(BUTTON_PADDING_RIGHT), 0);
                    }
                    // getTextWidths fills one pixel width per character using the button's current
                    // paint, so the style size set in init is what gets measured.
                    float[] widths = new float[len];
                    titleBtn.getPaint().getTextWidths(str, widths); 
                    
                    for (int i = 0; i < widths.length; i++) {
                        // Compound assignment to an int truncates after each addition: widths of
                        // 10.6 and 10.6 give 10, then 20, not 21.
                        buttonWidth += widths[i];
                    }
                    
                    // The padding goes through util.convertPixel like the layout sizes; for
                    // example, widths summing to 60 get convertPixel(24) added.
                    buttonWidth += util.convertPixel(BUTTON_PADDING_LEFT + BUTTON_PADDING_RIGHT);
                }
                // The sum is multiplied by util.getScale() and stored through setButtonSize.
                // Because that method uses a WRAP_CONTENT width, the view still sizes to its
                // content, and the scaled number is what getButtonWidth returns.
                setButtonSize((int)(buttonWidth * util.getScale()), BTN_HEIGHT);
            }else if (str != null){
                btnText = str;

                // 길이 정보를 가져옴
                int len = str.length();    

                // Text longer than five characters keeps its first four characters plus "...":
                // "Settings" (8) becomes "Sett...", while "Hello" (5) is kept whole.
                if(len > 5){
                    btnText = btnText.substring(0, 4) + "...";
                }else{
                    btnText = str;
                }
                setText(btnText);                

                // 길이를 판단하여 버튼을 새롭게 배치 
                float[] widths = new float[btnText.length()];
                titleBtn.getPaint().getTextWidths(btnText, widths); 

                int buttonWidth = 0;
                for (int i = 0; i < widths.length; i++) {
                    buttonWidth += widths[i];
                }

                buttonWidth += util.convertPixel(BUTTON_PADDING_LEFT + BUTTON_PADDING_RIGHT);
                setButtonSize((int)(buttonWidth * util.getScale()), BTN_HEIGHT);        
            }
          }
      }

    
    /**
         * 버튼의 클릭 이벤트 리스너 인터페이스
         * 
         */
    public interface OnButtonClickListener {
        /**
         * index is 0 for the first and 1 for the second button of the up-down pair, the only
         * variant that calls this.
         */
        public void onButtonClick(int index);
    }
}
