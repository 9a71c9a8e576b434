/*
 * A RadioButton subclass that, unless the layout XML sets "button" or "background", becomes a
 * 39-unit square scaled by util.convertPixel. It shows the "list_radiobutton_on_off" drawable,
 * found by name at runtime, as its background, and hides the standard button graphic. Inside a
 * context whose class simple name is "BridgeContext" (the layout preview), the two-argument
 * constructor only sets bridgeXmlBlock. onDraw and onMeasure then paint a platform radio drawable
 * at the unscaled 39x39 size.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RadioButton;

public class AKTRadioButton extends RadioButton {

  /**
   * Both sizes start at the raw 39 and are replaced by scaled values only when the default
   * background is applied, so the preview keeps 39.
   */
  private int RADIO_BTN_WIDTH = 39;
  private int RADIO_BTN_HEIGHT = 39;
  private int radioBg;
  /**
   * Cleared when the XML names a "button" or "background" attribute; the default look is then
   * skipped entirely.
   */
  private boolean bDefaultBg = true;
  private Context mCtx;
  private AKTUtility util;
  private final String BRIDGE_CONTEXT = "BridgeContext";
  private boolean bridgeXmlBlock = false;

  /**
   * AKTRadioButton 생성자
   * 
   * @param context Application에 대한 정보를 접근하기 위해
   */
  public AKTRadioButton(Context context) {
    super(context);

    mCtx = context;
    util = new AKTUtility(mCtx);

    RADIO_BTN_WIDTH = util.convertPixel(39);
    RADIO_BTN_HEIGHT = util.convertPixel(39);
    this.mCtx.getResources();
    setWidth(RADIO_BTN_WIDTH);
    setHeight(RADIO_BTN_HEIGHT);

    /* 라디오/체크박스 기본 백그라운드 */
    radioBg = 0;
    try {
      // On NameNotFoundException the error is logged and radioBg stays 0, and that 0 is still
      // passed to getDrawable below.
      radioBg = AKTGetResource.getIdentifier(mCtx, "list_radiobutton_on_off", "drawable", null);
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(mCtx.getClass().getSimpleName(), e.toString());
    }
    setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, radioBg));
    // A transparent button drawable leaves the background image as the only visible check
    // indicator.
    setButtonDrawable(android.R.color.transparent);
  }

  /**
   * AKTRadioButton 생성자
   * 
   * @param context Application에 대한 정보를 접근하기 위해
   * @param attrs Layout에 입력한 attributes 값들
   */
  public AKTRadioButton(Context context, AttributeSet attrs) {
    super(context, attrs);

    mCtx = context;

    // If this is rendering from the preview, make it small.
    if (BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName())) {
      bridgeXmlBlock = true;
    }
    else {
      /*
       * The default background is applied only when neither "button" nor "background" is set in the XML.
       */
      int c = attrs.getAttributeCount();

      // Attribute names are compared without any namespace, so a "button" or "background"
      // attribute from any namespace counts.
      for (int i = 0; i < c; i++) {
        if ("button".equals(attrs.getAttributeName(i))) {
          bDefaultBg = false;
        }
        else if ("background".equals(attrs.getAttributeName(i))) {
          bDefaultBg = false;
        }
      }

      if (bDefaultBg) {
        this.mCtx.getResources();
        // The raw 39 defaults are scaled to this device by util.convertPixel, as in the other
        // constructor.
        util = new AKTUtility(mCtx);
        RADIO_BTN_WIDTH = util.convertPixel(39);
        RADIO_BTN_HEIGHT = util.convertPixel(39);
        setWidth(RADIO_BTN_WIDTH);
        setHeight(RADIO_BTN_HEIGHT);

        /* 라디오/체크박스 기본 백그라운드 */
        radioBg = 0;
        try {
          radioBg = AKTGetResource.getIdentifier(mCtx, "list_radiobutton_on_off", "drawable", null);
        } catch (PackageManager.NameNotFoundException e) {
          Log.e(mCtx.getClass().getSimpleName(), e.toString());
        }
        setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, radioBg));
        setButtonDrawable(android.R.color.transparent);
      }
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Preview only: the platform on-state radio image is drawn at 0,0 with the field size,
    // whatever the checked state.
    if (bridgeXmlBlock) {
      Drawable d;
      d = this.mCtx.getResources().getDrawable(android.R.drawable.radiobutton_on_background);
      d.setBounds(0, 0, RADIO_BTN_WIDTH, RADIO_BTN_HEIGHT);
      d.draw(canvas);
    }
    else {
      super.onDraw(canvas);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (bridgeXmlBlock) {
      int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
      int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
      if (widthSpecMode == MeasureSpec.AT_MOST) {
        // Measure spec 1 carries mode UNSPECIFIED, so getDefaultSize returns its first argument;
        // an AT_MOST width becomes exactly 39.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(getDefaultSize(RADIO_BTN_WIDTH, 1), MeasureSpec.EXACTLY);
      }
      if (heightSpecMode == MeasureSpec.AT_MOST) {
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(getDefaultSize(RADIO_BTN_HEIGHT, 1), MeasureSpec.EXACTLY);
      }
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
