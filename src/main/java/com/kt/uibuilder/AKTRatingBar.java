/*
 * A View that draws a row of maxRating star images in one of three styles: small, large, or large
 * centered in a fixed popup area. The style comes from the "ratingbar_type" attribute or
 * setRatingBarType. Loading the drawables also sets the icon size and the row's width and height,
 * which onMeasure, draw and onTouchEvent then share. Touch sets curRating directly, while D-pad
 * and trackball move focusRating, a highlighted star that a center/enter key or trackball press
 * commits to curRating. In the "BridgeContext" preview no drawables are loaded, and fixed-size
 * platform stars are drawn and measured instead.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class AKTRatingBar extends View {

  /**
   * Called with the new curRating on a key commit, on touch down and move, and for touch actions
   * other than down, move and up.
   */
  public static interface OnRatingBarChangeListener {
    public abstract void onRatingChanged(AKTRatingBar ratingBar, float rating);
  }

  private Context mCtx;

  public final static int TYPE_SMALL_ICON = 0;
  public final static int TYPE_TOUCH_LARGE_ICON = 1;
  public final static int TYPE_TOUCH_LARGE_ICON_POPUP = 2;

  /**
   * Unscaled popup dimensions, passed through util.convertPixel everywhere except the preview
   * branch of onMeasure.
   */
  private static final int WIDTH = 404;
  private static final int HEIGHT = 207;
  private static final int BOTTOM_MARGIN = 21;
  private int ratingType = TYPE_TOUCH_LARGE_ICON;
  private int maxRating = 5;
  /**
   * Float so the small style can show half stars; the large styles draw only whole stars.
   */
  private float curRating = 5.0F;
  /**
   * One-based index of the star drawn with the focus image; -1 means no star is highlighted.
   */
  private int focusRating = -1;
  /**
   * Added to focusRating and cast to int, so a step of 1.0 moves the focus by one star.
   */
  private float stepSize = 0.5F;
  /**
   * Set when drawables load: width = maxRating * (iconWidth + iconMargin) and height = iconHeight
   * + 2 * iconMargin; a 43-pixel icon gives 5 * 44 = 220 by 45.
   */
  private int height;
  private int width;
  private int iconWidth;
  private int iconHeight;
  private int iconMargin = 1;
  /**
   * Offset of the star row inside the view, nonzero only for the popup style; used both for
   * drawing and for touch hit-testing.
   */
  private int leftMargin;
  private int topMargin;
  private LayerDrawable ratingFull;
  private Drawable largeFull;
  private Drawable largeEmpty;
  private Drawable largeFullSel;
  private Drawable largeEmptySel;
  /**
   * Copied in drawableStateChanged and applied to ratingFull before the small stars are drawn.
   */
  int[] mDrawableState;

  private final String BRIDGE_CONTEXT = "BridgeContext";
  private boolean bridgeXmlBlock = false;
  private AKTUtility util = null;
  private OnRatingBarChangeListener listener;
  private int checkPressed = 0;
  /**
   * Holds whichever layer of ratingFull the small style drew last.
   */
  public Drawable tempRating;

  /**
   * AKTRatingBar 생성자
   * 
   * @param context Application에 대한 정보를 접근하기 위해
   */
  public AKTRatingBar(Context context) {
    super(context);

    mCtx = context;
    // A null attribute set makes init choose TYPE_TOUCH_LARGE_ICON.
    init(context, null);
  }

  /**
   * AKTRatingBar 생성자
   * 
   * @param context Application에 대한 정보를 접근하기 위해
   * @param attrs LayoutInflater가 현재 XML문서를 해석할 때 참고하도록 정의된 Attribute
   */
  public AKTRatingBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    mCtx = context;
    // If this is rendering from the preview, make it small.
    if (BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName())) {
      bridgeXmlBlock = true;
    }
    else {
      /* The rating bar type is read from the "ratingbar_type" attribute in the layout XML. */
      init(context, attrs);
    }
  }

  private void init(Context context, AttributeSet attrs) {
    util = new AKTUtility(context);
    if (attrs == null) {
      ratingType = TYPE_TOUCH_LARGE_ICON;
    }
    else {
      int c = attrs.getAttributeCount();
      for (int i = 0; i < c; i++) {
        // The name match ignores case and the last matching attribute wins; an unreadable value
        // falls back to TYPE_TOUCH_LARGE_ICON.
        if ("ratingbar_type".equalsIgnoreCase(attrs.getAttributeName(i))) {
          ratingType = attrs.getAttributeIntValue(i, TYPE_TOUCH_LARGE_ICON);
        }
      }
    }

    switch (ratingType) {
    case TYPE_SMALL_ICON: {
      setFocusable(false);
      ratingFull = loadingDrawable(context, "ratingbar_small");
      stepSize = 0.5F;

      break;
    }
    case TYPE_TOUCH_LARGE_ICON: {
      setFocusable(true);
      // Each loadingLargeDrawable call overwrites iconWidth, iconHeight, width and height, so the
      // sizes come from the last image loaded.
      largeFull = loadingLargeDrawable(context, "icon_star01_b");
      largeFullSel = loadingLargeDrawable(context, "icon_star01_b_focus");
      largeEmpty = loadingLargeDrawable(context, "icon_star02_b");
      largeEmptySel = loadingLargeDrawable(context, "icon_star02_b_focus");

      stepSize = 1.0F;
      break;
    }
    case TYPE_TOUCH_LARGE_ICON_POPUP: {
      setFocusable(true);
      largeFull = loadingLargeDrawable(context, "icon_star01_b");
      largeFullSel = loadingLargeDrawable(context, "icon_star01_b_focus");
      largeEmpty = loadingLargeDrawable(context, "icon_star02_b");
      largeEmptySel = loadingLargeDrawable(context, "icon_star02_b_focus");

      // Must follow the loads because it uses width and height. If convertPixel returned its input
      // and the row were 220 by 45, leftMargin would be (404 - 220) / 2 = 92 and topMargin would
      // be 207 - (45 + 21) = 141.
      leftMargin = (util.convertPixel(WIDTH) - width) / 2;
      topMargin = util.convertPixel(HEIGHT) - (height + util.convertPixel(BOTTOM_MARGIN));

      stepSize = 1.0F;
      break;
    }
    }
    // Triggers drawableStateChanged, which fills mDrawableState before the first draw.
    refreshDrawableState();
  }

  private LayerDrawable loadingDrawable(Context context, String path) {
    LayerDrawable d = null;

    try {
      // The resource is found by name and cast to LayerDrawable; lookup failures are logged.
      d = (LayerDrawable) AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(context, path, "drawable", null));
    } catch (Resources.NotFoundException e) {
      Log.e(mCtx.getClass().getSimpleName(), e.toString());
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(mCtx.getClass().getSimpleName(), e.toString());
    }

    iconWidth = d.getIntrinsicWidth();
    iconHeight = d.getIntrinsicHeight();
    width = iconWidth * maxRating + iconMargin * maxRating;
    height = iconHeight + iconMargin + iconMargin;
    // Bounds at the origin only; draw sets each star's own bounds before painting it.
    d.setBounds(0, 0, iconWidth, iconHeight);

    return d;
  }

  private Drawable loadingLargeDrawable(Context context, String path) {
    Drawable d = null;

    try {
      d = AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(context, path, "drawable", null));
    } catch (Resources.NotFoundException e) {
      Log.e(mCtx.getClass().getSimpleName(), e.toString());
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(mCtx.getClass().getSimpleName(), e.toString());
    }

    iconWidth = d.getIntrinsicWidth();
    iconHeight = d.getIntrinsicHeight();
    width = iconWidth * maxRating + iconMargin * maxRating;
    height = iconHeight + iconMargin + iconMargin;
    d.setBounds(0, 0, iconWidth, iconHeight);
    return d;
  }

  /**
   * Stars are painted before super.draw, so anything View.draw paints, such as a background, lands
   * on top of them.
   */
  @Override
  public void draw(Canvas canvas) {
    
    if (bridgeXmlBlock) {
      // The preview paints every star with the platform star_big_on image at fixed sizes, whatever
      // curRating holds.
      Drawable d = this.mCtx.getResources().getDrawable(android.R.drawable.star_big_on);

      if (d != null) {
        int offset = 0;
        switch (ratingType) {
        case TYPE_SMALL_ICON: {
          iconWidth = 20;
          for (int i = 0; i < maxRating; i++) {
            offset = iconWidth * i + iconMargin * i;
            d.setBounds(offset, iconMargin, offset + iconWidth, 20 + iconMargin);
            d.draw(canvas);
          }
          break;
        }
        case TYPE_TOUCH_LARGE_ICON: {
          iconWidth = 43;
          for (int i = 0; i < maxRating; i++) {
            offset = iconWidth * i + iconMargin * i;
            d.setBounds(offset, 0, offset + iconWidth, iconWidth);
            d.draw(canvas);
          }
          break;
        }
        case TYPE_TOUCH_LARGE_ICON_POPUP: {
          iconWidth = 43;
          iconHeight = 43;
          // Centers five 43-pixel stars in the measured view; a width of 404 gives (404 - 215) / 2
          // = 94.
          leftMargin = (getWidth() - iconWidth * 5) / 2;
          topMargin = getHeight() - (iconHeight + util.convertPixel(BOTTOM_MARGIN));
          for (int i = 0; i < maxRating; i++) {
            offset = (iconWidth * i) + leftMargin;
            d.setBounds(offset, iconMargin + topMargin, offset + iconWidth, iconHeight + iconMargin + topMargin);
            d.draw(canvas);
          }
          break;
        }
        }
      }
    }
    else {
      int offset = 0;
      switch (ratingType) {
      case TYPE_SMALL_ICON: {
        // Picks a layer by id for each star: progress for full, secondaryProgress for half,
        // background for empty. With curRating 3.5, stars 0–2 are full, star 3 is half (4 > 3.5
        // but 3 < 3.5) and star 4 is empty.
        ratingFull.setState(mDrawableState);
        for (int i = 0; i < maxRating; i++) {
          if ((i + 1) <= curRating) {
			offset = (iconWidth * i) + (iconMargin * i);
			tempRating = ratingFull.findDrawableByLayerId(android.R.id.progress);
			tempRating.setBounds(offset, iconMargin, offset + iconWidth, iconHeight + iconMargin);
			tempRating.draw(canvas);
         }
         else if (i < curRating){ /* Half star */
            offset = (iconWidth * i) + (iconMargin * i);
			tempRating = ratingFull.findDrawableByLayerId(android.R.id.secondaryProgress);
			tempRating.setBounds(offset, iconMargin, offset + iconWidth, iconHeight + iconMargin);
			tempRating.draw(canvas);
          }
          else {
            offset = (iconWidth * i) + (iconMargin * i);
			tempRating = ratingFull.findDrawableByLayerId(android.R.id.background);
			tempRating.setBounds(offset, iconMargin, offset + iconWidth, iconHeight + iconMargin);
			tempRating.draw(canvas);
          }
        }
        break;
      }
      // There are no half stars here, and the focused star uses the "Sel" image. The offset has no
      // margin term, so the stars abut. With curRating 3 and focusRating 3, stars 1 and 2 are
      // full, star 3 is full-focused, and stars 4 and 5 are empty.
      case TYPE_TOUCH_LARGE_ICON: {
        for (int i = 0; i < maxRating; i++) {
          if ((i + 1) <= curRating) {
            offset = (iconWidth * i);
            if (i + 1 == focusRating) {
              largeFullSel.setBounds(offset, iconMargin, offset + iconWidth, iconHeight + iconMargin);
              largeFullSel.draw(canvas);
            }
            else {
              largeFull.setBounds(offset, iconMargin, offset + iconWidth, iconHeight + iconMargin);
              largeFull.draw(canvas);
            }
          }
          else {
            offset = (iconWidth * i);
            if (i + 1 == focusRating) {
              largeEmptySel.setBounds(offset, iconMargin, offset + iconWidth, iconHeight + iconMargin);
              largeEmptySel.draw(canvas);
            }
            else {
            largeEmpty.setBounds(offset, iconMargin, offset + iconWidth, iconHeight + iconMargin);
            largeEmpty.draw(canvas);
            }
          }
        }
        break;
      }
      // Same rule as the large style, with the whole row shifted by leftMargin and topMargin.
      case TYPE_TOUCH_LARGE_ICON_POPUP: {
        for (int i = 0; i < maxRating; i++) {
          if ((i + 1) <= curRating) {
            offset = (iconWidth * i) + leftMargin;
            if (i + 1 == focusRating) {
              largeFullSel.setBounds(offset, iconMargin + topMargin, offset + iconWidth, iconHeight + iconMargin + topMargin);
              largeFullSel.draw(canvas);
            }
            else {
              largeFull.setBounds(offset, iconMargin + topMargin, offset + iconWidth, iconHeight + iconMargin + topMargin);
              largeFull.draw(canvas);
            }
          }
          else {
            offset = (iconWidth * i) + leftMargin;
            if (i + 1 == focusRating) {
              largeEmptySel.setBounds(offset, iconMargin + topMargin, offset + iconWidth, iconHeight + iconMargin + topMargin);
              largeEmptySel.draw(canvas);
            }
            else {
            largeEmpty.setBounds(offset, iconMargin + topMargin, offset + iconWidth, iconHeight + iconMargin + topMargin);
            largeEmpty.draw(canvas);
            }
          }
        }
        break;
      }
      }
      super.draw(canvas);
    }
  }

  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();
    // Keeps the current state so the next draw can apply it to ratingFull.
    mDrawableState = getDrawableState();
  }

  protected void drawableStateClear() {
    // Replaces the stored state with a single 0 entry, which names no state attribute.
    mDrawableState = new int[] {
        0
    };
  }

  /**
   * Layout한 RatingBar의 값을 return해준다.
   * 
   * @return 선택된 별의 갯수
   */
  public float getRating() {
    return curRating;
  }

  @Override
  protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    if (focused) {
      // Focus starts at the whole part of curRating, so 3.5 highlights star 3 and 0 highlights
      // none.
      focusRating = (int) (curRating);
    }
    else {
      focusRating = -1;
    }

    invalidate();

    super.onFocusChanged(focused, direction, previouslyFocusedRect);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (ratingType == TYPE_SMALL_ICON) {
      return false;
    }
    switch (keyCode) {
    case KeyEvent.KEYCODE_DPAD_LEFT:
      // Moving left is clamped at star 1; for example, 1 - 1.0 = 0 becomes 1.
      focusRating = (int) (focusRating - stepSize);
      if (focusRating <= 1) {
        focusRating = 1;
      }
      invalidate();
      return true;
    case KeyEvent.KEYCODE_DPAD_RIGHT:
      // Moving right is clamped at maxRating.
      focusRating = (int) (focusRating + stepSize);
      if (focusRating >= maxRating) {
        focusRating = maxRating;
      }
      invalidate();
      return true;
    case KeyEvent.KEYCODE_DPAD_CENTER:
    case KeyEvent.KEYCODE_ENTER:
      // Commits the focused star as the rating and notifies the listener; execution then continues
      // into default, so the return value comes from super.onKeyDown.
      if (focusRating >= 0) {
        curRating = focusRating;
        if (listener != null) {
          listener.onRatingChanged(this, curRating);
        }
        invalidate();
      }
    default:
      return super.onKeyDown(keyCode, event);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (bridgeXmlBlock) {
      int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
      int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
      if (widthSpecMode == MeasureSpec.AT_MOST) {
        switch (ratingType) {
        case TYPE_SMALL_ICON:
          // Fixed preview sizes are used only when the parent offers AT_MOST; spec 1 is
          // UNSPECIFIED, so getDefaultSize returns the literal size.
          widthMeasureSpec = MeasureSpec.makeMeasureSpec(getDefaultSize(110, 1), MeasureSpec.EXACTLY);
          break;
        case TYPE_TOUCH_LARGE_ICON:
          widthMeasureSpec = MeasureSpec.makeMeasureSpec(getDefaultSize(215, 1), MeasureSpec.EXACTLY);
          break;
        case TYPE_TOUCH_LARGE_ICON_POPUP:
          widthMeasureSpec = MeasureSpec.makeMeasureSpec(getDefaultSize(WIDTH, 1), MeasureSpec.EXACTLY);
          break;
        }
      }
      if (heightSpecMode == MeasureSpec.AT_MOST) {
        switch (ratingType) {
        case TYPE_SMALL_ICON:
          heightMeasureSpec = MeasureSpec.makeMeasureSpec(getDefaultSize(22, 1), MeasureSpec.EXACTLY);
          break;
        case TYPE_TOUCH_LARGE_ICON:
          heightMeasureSpec = MeasureSpec.makeMeasureSpec(getDefaultSize(43, 1), MeasureSpec.EXACTLY);
          break;
        case TYPE_TOUCH_LARGE_ICON_POPUP:
          heightMeasureSpec = MeasureSpec.makeMeasureSpec(getDefaultSize(HEIGHT, 1), MeasureSpec.EXACTLY);
          break;
        }
      }
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    else if (ratingType == TYPE_TOUCH_LARGE_ICON_POPUP) {
      // The popup style always takes the scaled 404 by 207 area exactly, ignoring the parent's
      // spec.
      super.onMeasure(MeasureSpec.makeMeasureSpec(util.convertPixel(WIDTH), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(util.convertPixel(HEIGHT),
          MeasureSpec.EXACTLY));
    }
    else {

      // The other styles take exactly the row size computed when the drawables loaded.
      super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (ratingType == TYPE_SMALL_ICON) {
      return false;
    }	
	
    int starIndex;
    int action = event.getAction();
    int x = (int) event.getX();
    int y = (int) event.getY();

    // A point outside the star row clears the focus and consumes the event, leaving the rating
    // unchanged.
    if ((x < leftMargin) || (x > (leftMargin + width)) || (y < topMargin) || (y > (topMargin + height))) {
      focusRating = -1;
      invalidate();
      return true;
    }
    x -= leftMargin;
    // Index of the star under x. For example, with iconWidth 43, x 100 gives 100
    // / 43 = 2, so a down or move sets the rating to 3.
    starIndex = x / iconWidth;

    switch (action) {
    case MotionEvent.ACTION_DOWN:
      // x is relative to the row, so only the first third of the first star gives 0. With
      // iconWidth 43, x 10 gives 0 and x 20 gives 1.
      if (x > (iconWidth / 3)) {
        curRating = starIndex + 1;
      }
      else {
		curRating = 0.0f;
      }
      // x may equal width; 220 / 43 = 5 would give 6, which is clamped to maxRating.
      if (curRating >= maxRating) {
        curRating = maxRating;
      }
      focusRating = (int) curRating;
      invalidate();
      if (listener != null) {
        listener.onRatingChanged(this, curRating);
      }
      return true;
    case MotionEvent.ACTION_MOVE:
      if (x > (iconWidth / 3)) {
        curRating = starIndex + 1;
      }
      else {
        curRating = 0.0f;
      }
      if (curRating >= maxRating) {
        curRating = maxRating;
      }
      focusRating = (int) curRating;
      invalidate();
      if (listener != null) {
        listener.onRatingChanged(this, curRating);
      }
      return true;
    case MotionEvent.ACTION_UP:
      // Lifting clears the highlight but keeps the rating and does not notify the listener.
      focusRating = -1;
      invalidate();
      return true;
    }
    // Any other action redraws, reports the current rating and lets View handle the event.
    invalidate();
    if (listener != null) {
      listener.onRatingChanged(this, curRating);
    }
    return super.onTouchEvent(event);
  }

  @Override
  public boolean onTrackballEvent(MotionEvent event) {
    if (ratingType == TYPE_SMALL_ICON) {
      return false;
    }

    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // A press commits the focused star without notifying the listener.
      curRating = focusRating;
      invalidate();
      return true;
    }

    float x = event.getX();
    // Horizontal motion of at least 10 in either direction moves the focus one step; smaller
    // motion goes to View.
    if (x <= -10) {
      focusRating = (int) (focusRating - stepSize);
      if (focusRating <= 0) {
        focusRating = 1;
      }
      invalidate();
      return true;
    }
    else if (x >= 10) {
      focusRating = (int) (focusRating + stepSize);
      if (focusRating >= maxRating) {
        focusRating = maxRating;
      }
      invalidate();
      return true;
    }
    else {
      return super.onTrackballEvent(event);
    }
  }

  /**
   * 별의 총 갯수를 설정하는 메소드이다.
   * 
   * @param rating 별의 총 갯수
   */
  public void setMaxRating(int rating) {
    // width and height derive from maxRating only when drawables load, so a new count affects
    // measuring after the next setRatingBarType.
    maxRating = rating;
  }

  /**
   * 사용자가 별을 선택했을 때 값이 변경되도록 하는 Listener를 등록한다.
   * 
   * @param listener RatingBar 변경 Listener
   */
  public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
    this.listener = listener;
  }

  /**
   * 해당 값만큼 별이 선택되도록 하는 메소드이다.
   * 
   * @param rating 선택할 별의 갯수
   */
  public void setRating(float rating) {
    // Stores the value as given, with no clamping, redraw or listener call.
    curRating = rating;
  }

  /**
   * RatingBar 실행시 별의 Type을 결정해주는 메소드로<br>
   * Type은 {@link #TYPE_SMALL_ICON}, {@link #TYPE_TOUCH_LARGE_ICON}, {@link #TYPE_TOUCH_LARGE_ICON_POPUP} 중 한 가지를 선택해야 한다.
   * 
   * @param type Rating에 사용할 별의 Type
   */
  public void setRatingBarType(int type) {
    // Loads the same drawables as init, but an unknown type throws after ratingType has already
    // been stored.
    ratingType = type;
    switch (ratingType) {
    case TYPE_SMALL_ICON:
      setFocusable(false);
      ratingFull = loadingDrawable(mCtx, "ratingbar_small");
      stepSize = 0.5F;
      break;
    case TYPE_TOUCH_LARGE_ICON:
      setFocusable(true);
      largeFull = loadingLargeDrawable(mCtx, "icon_star01_b");
      largeFullSel = loadingLargeDrawable(mCtx, "icon_star01_b_focus");
      largeEmpty = loadingLargeDrawable(mCtx, "icon_star02_b");
      largeEmptySel = loadingLargeDrawable(mCtx, "icon_star02_b_focus");
      stepSize = 1.0F;
      break;
    case TYPE_TOUCH_LARGE_ICON_POPUP:
      setFocusable(true);
      largeFull = loadingLargeDrawable(mCtx, "icon_star01_b");
      largeFullSel = loadingLargeDrawable(mCtx, "icon_star01_b_focus");
      largeEmpty = loadingLargeDrawable(mCtx, "icon_star02_b");
      largeEmptySel = loadingLargeDrawable(mCtx, "icon_star02_b_focus");

      leftMargin = (util.convertPixel(WIDTH) - width) / 2;
      topMargin = util.convertPixel(HEIGHT) - (height + util.convertPixel(BOTTOM_MARGIN));

      stepSize = 1.0F;
      break;
    default:
      throw new IllegalArgumentException("Wrong AKTRatingBar Type");
    }
    refreshDrawableState();
  }
}
