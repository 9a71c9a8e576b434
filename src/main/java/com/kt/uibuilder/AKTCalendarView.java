/*
 * A two-level month calendar widget that keeps a year index and a month index and shows each month
 * on one of two calendar pages held in a ViewSwitcher. Moving to another month loads the hidden
 * page with the new date and any stored event marks, then switches to it with a slide animation;
 * dropdown selection instead redraws the visible page in place. The header is either a spin box
 * with left and right buttons or a pair of year and month dropdowns, and setType swaps which one
 * is attached above the switcher. Event marks are kept per month in eventDayList and applied each
 * time a month is drawn.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

public class AKTCalendarView extends LinearLayout
{
    /**
     * Width handed to both the year and month dropdown constructors.
     */
    private final int                      DROPDOWN_WIDTH        = 212;
    /**
     * Only these two values are accepted by setType; any other value makes it throw.
     */
    public final static int                TYPE_SPINNER          = 0;
    public final static int                TYPE_DROPDOWN         = 1;

    private int                            type                  = TYPE_SPINNER;

    protected Animation                    mInAnimationForward   = null;
    protected Animation                    mOutAnimationForward  = null;
    protected Animation                    mInAnimationBackward  = null;
    protected Animation                    mOutAnimationBackward = null;
    private ViewSwitcher                   mViewSwitcher         = null;
    /**
     * Labels indexed by curMonthIdx, 0 to 11, the same 0-based numbering as Calendar.MONTH, so
     * index 0 is the first month.
     */
    private final String[]                 monthStrings          = { "1월", "2월", "3월", "4월", "5월", "6월", "7월", "8월", "9월", "10월", "11월", "12월" };

    /**
     * Number of year labels; with curYearIdx starting at 15 the list runs from 15 years before to
     * 15 years after the current year.
     */
    private final int                      YEAR_STR_CNT          = 31;
    private String[]                       yearStrings;
    /**
     * Index into yearStrings of the shown year; it starts at the middle entry, the current year.
     */
    private int                            curYearIdx            = 15;
    private int                            curMonthIdx;

    /**
     * The two calendar pages given to the ViewSwitcher; navigation always fills whichever one is
     * hidden, so they alternate.
     */
    private AKTCalendarTemplate            curCal;
    private AKTCalendarTemplate            nextCal;
    private AKTDropdownBox                 yearBox;
    private AKTDropdownBox                 monthBox;
    private AKTSpinBox                     spin;
    private LinearLayout                   subLL;

    private final int                      CALENDAR_TOP_HEIGHT   = 60;
    private OnSelectedListener             mSelectDayListener    = null;
    /**
     * Scratch reference reused by settingCalendarEvent and setEventCheck for the map of the month
     * being handled.
     */
    private HashMap<String, Event>         event;
    // key: year and month digits concatenated
    private HashMap<Integer, HashMap>      eventDayList          = new HashMap<Integer, HashMap>();

    // KTUI Rule 설정
    private final String                   BRIDGE_CONTEXT        = "BridgeContext";
    /**
     * Set only by the attribute constructor; when true, animations, backgrounds and listeners are
     * skipped and dispatchDraw draws through WidgetDrawer instead of drawing children.
     */
    private boolean                        bridgeXmlBlock        = false;
    private String                         idName                = null;
    private AKTUtility                     util                  = null;
    // KTUI Rule 설정 끝

    private Context                         mCtx;
    
    /**
     * Called with the status, year and month reported by the calendar page when a day of the shown
     * month is selected.
     */
    public interface OnSelectedListener
    {
        public void OnSelectedListener(View v, int status, int year, int month);
    }

    public AKTCalendarView(Context context)
    {
        super(context);
        mCtx = context;
        init(context, null);
    }

    /**
     * The class name check must run before init, because init reads bridgeXmlBlock to decide
     * whether to load resources and attach listeners.
     */
    public AKTCalendarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mCtx = context;

        // KTUI Rule 설정
        if (BRIDGE_CONTEXT.equals(context.getClass().getSimpleName()))
        {
            bridgeXmlBlock = true;
            idName = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "id");
        }
        // KTUI Rule 설정 끝

        init(context, attrs);
    }

    /**
     * Builds every child view, fills yearStrings, wires listeners and finally applies the header
     * type, which may come from the calendar_type attribute.
     */
    private void init(Context context, AttributeSet attrs)
    {
        util = new AKTUtility(context);

        setOrientation(LinearLayout.VERTICAL);
        yearStrings = new String[YEAR_STR_CNT];
        // Year and month are read from two separate Calendar instances.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        curMonthIdx = Calendar.getInstance().get(Calendar.MONTH);

        mViewSwitcher = new ViewSwitcher(context);
        if (!bridgeXmlBlock)
        {
            try
            {
                // Animations are loaded through a separate package context; if the package or a
                // resource is missing, the exception is printed and the animation fields stay
                // null.
                Context ctx = context.createPackageContext("com.kt.res", Context.CONTEXT_IGNORE_SECURITY);

                mInAnimationForward = AnimationUtils.loadAnimation(ctx, AKTGetResource.getIdentifier(context, "slide_left_in", "anim", null));
                mOutAnimationForward = AnimationUtils.loadAnimation(ctx, AKTGetResource.getIdentifier(context, "slide_left_out", "anim", null));
                mInAnimationBackward = AnimationUtils.loadAnimation(ctx, AKTGetResource.getIdentifier(context, "slide_right_in", "anim", null));
                mOutAnimationBackward = AnimationUtils.loadAnimation(ctx, AKTGetResource.getIdentifier(context,
                        "slide_right_out", "anim", null));
            }
            catch (Resources.NotFoundException e)
            {
                e.printStackTrace();
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }
        }
        
        // year list starts curYearIdx years before the current year
        year = year - curYearIdx;
        // With current year Y and curYearIdx 15, labels run from Y-15 at index 0 to Y+15 at index
        // 30. Each label is the number followed by a suffix, which is why later code parses the
        // first four characters.
        for (int i = 0; i < YEAR_STR_CNT; i++)
        {
            yearStrings[i] = year + "년";
            year++;
        }

        spin = new AKTSpinBox(context);
        subLL = new LinearLayout(context);
        subLL.setOrientation(LinearLayout.HORIZONTAL);
        
        if ( !bridgeXmlBlock )
        {
            try
            {
                // The same drawable id is used as the background of both the dropdown row and the
                // spin box.
                int id = AKTGetResource.getIdentifier(context, "optionbar_bg", "drawable", null);
                subLL.setBackgroundDrawable(AKTGetResource.getDrawable(context, id));
                spin.setBackgroundDrawable(AKTGetResource.getDrawable(context, id));
            }
            catch (PackageManager.NameNotFoundException e)
            {
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
            }
        }

        // The dropdown row is year box, a spacer 12 converted pixels wide, then month box.
        subLL.setPadding(util.convertPixel(22), util.convertPixel(4), util.convertPixel(22), util.convertPixel(4));
        yearBox = new AKTDropdownBox(context, DROPDOWN_WIDTH);

        subLL.addView(yearBox);

        View v = new View(context);
        v.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(12), 1));

        subLL.addView(v);

        monthBox = new AKTDropdownBox(context, DROPDOWN_WIDTH);

        subLL.addView(monthBox);

        // Added here only provisionally; setType at the end removes all children and attaches the
        // chosen header again.
        addView(spin);

        curCal = new AKTCalendarTemplate(context);
        nextCal = new AKTCalendarTemplate(context);
        if (!bridgeXmlBlock)
        {
            spin.getLeftButton().setOnClickListener(leftClickListener);
            spin.getRightButton().setOnClickListener(rightClickListener);
            spin.setTitle(yearStrings[curYearIdx] + " " + monthStrings[curMonthIdx]);

            yearBox.setText(yearStrings[curYearIdx], "년도", yearStrings, curYearIdx);
            yearBox.setOnItemSelectListener(yearSelectListener);

            monthBox.setText(monthStrings[curMonthIdx], "월", monthStrings, curMonthIdx);
            monthBox.setOnItemSelectListener(monthSelectListener);

            curCal.setOnSelectDayListener(mCalendarSelListener);
            curCal.setOnSlideListener(mSlideListener);

            nextCal.setOnSelectDayListener(mCalendarSelListener);
            nextCal.setOnSlideListener(mSlideListener);
        }

        // The first child added, curCal, is the page shown at start.
        mViewSwitcher.addView(curCal);
        mViewSwitcher.addView(nextCal);

        subLL.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, util.convertPixel(CALENDAR_TOP_HEIGHT)));

        // Only an attribute named calendar_type, compared without case, changes the type. If its
        // value cannot be read as an int, getAttributeIntValue falls back to TYPE_DROPDOWN;
        // without the attribute the field keeps TYPE_SPINNER.
        if (attrs != null)
        {
            int count = attrs.getAttributeCount();
            for ( int i = 0; i < count; i++ )
            {
                String name = attrs.getAttributeName(i);
                if (name != null)
                {
                    if (name.equalsIgnoreCase("calendar_type"))
                        type = attrs.getAttributeIntValue(i, TYPE_DROPDOWN);
                }
            }
        }
        // Throws IllegalArgumentException when the attribute held a value other than 0 or 1.
        setType(type);
    }

    /**
     * Draws the stored marks for one month onto a page. Marks already on the page are not cleared
     * here, only added.
     */
    private void settingCalendarEvent(AKTCalendarTemplate cal, int year, int month)
    {
        // The key is the decimal digits of the year followed by the 0-based month index, so month
        // index 11 appends "11" and index 0 appends "0". Callers must build it the same way.
        int key = Integer.parseInt(Integer.toString(year) + Integer.toString(month));
        event = eventDayList.get(key);
        if (event != null && event.size() > 0)
        {
            for (Iterator it = event.keySet().iterator(); it.hasNext();)
            {
                Object obj = it.next();
                AKTCalendarView.Event value = event.get(obj);

                // Each mark is drawn with value 10, the same value setEventCheck uses when a mark
                // is set.
                cal.setCalendarCheckEvent(value.x, value.y, 10);
            }
        }
    }

    /**
     * A horizontal drag on a page beyond 150 pixels, scaled by util.convertPixel, moves one month.
     * A positive offset goes back a month and a negative offset goes forward.
     */
    AKTCalendarTemplate.OnSlideListener mSlideListener = new AKTCalendarTemplate.OnSlideListener()
                                           {

                                               public void OnOnSlideListener(View v, int offset)
                                               {
                                                   if (offset > util.convertPixel(150))
                                                       prevMonthCalendar();
                                                   else if (offset < util.convertPixel(-150))
                                                   {
                                                       nextMonthCalendar();
                                                   }
                                               }
                                           };

    /**
     * Mode tells which part of the grid was touched; days belonging to a neighbouring month move
     * the calendar instead of being reported to mSelectDayListener.
     */
    AKTCalendarTemplate.OnSelectDayListener mCalendarSelListener = new AKTCalendarTemplate.OnSelectDayListener()
                                                     {
                                                         public void OnSelectDayListener(View v, int status, int year, int month, int mode)
                                                         {
                                                             switch (mode)
                                                             {
                                                                 // day of the previous month
                                                                 case 1:
                                                                     if (status == 1)
                                                                         prevMonthCalendar();
                                                                     break;
                                                                 // day of the next month
                                                                 case 2:
                                                                     if (status == 1)
                                                                         nextMonthCalendar();
                                                                     break;
                                                                 default:
                                                                     if (mSelectDayListener != null)
                                                                         mSelectDayListener.OnSelectedListener(v, status, year, month);
                                                                     break;
                                                             }
                                                         }
                                                     };

    /**
     * Steps forward one month, updates the header, fills the hidden page and slides it in. Both
     * the spin buttons and the swipe and adjacent-day callbacks call this.
     */
    public void nextMonthCalendar()
    {
        curMonthIdx++;
        if (type == TYPE_DROPDOWN)
        {
            // Dropdown mode clamps at the last entry. Past December of the last year, curYearIdx
            // is reset to the last index and the month returns to December, and the page is still
            // switched, redrawing the same month.
            if (curMonthIdx > monthStrings.length - 1)
            {
                curYearIdx++;

                if (curYearIdx < yearStrings.length)
                {
                    curMonthIdx = 0;
                }
                else
                {
                    curYearIdx = yearStrings.length - 1;
                    curMonthIdx--;
                }
            }

            yearBox.setText(yearStrings[curYearIdx], "년도", yearStrings, curYearIdx);
            monthBox.setText(monthStrings[curMonthIdx], "월", monthStrings, curMonthIdx);
        }
        else
        {
            // Spinner mode instead restores both indexes and returns before any animation when
            // there is no later year.
            if (curMonthIdx >= monthStrings.length)
            {
                curYearIdx++;
                if (curYearIdx >= yearStrings.length)
                {
                    // already at the last year: undo and stay
                    curMonthIdx--;
                    curYearIdx--;
                    return;
                }
                else
                {
                    curMonthIdx = 0;
                }
            }
        }

        // Forward animations are set before showNext so the slide direction matches the move.
        mViewSwitcher.setInAnimation(mInAnimationForward);
        mViewSwitcher.setOutAnimation(mOutAnimationForward);

        // getNextView is the page not on screen; it is fully prepared before showNext so the new
        // month never appears half drawn.
        AKTCalendarTemplate cal = (AKTCalendarTemplate) mViewSwitcher.getNextView();
        spin.setTitle(yearStrings[curYearIdx] + " " + monthStrings[curMonthIdx]);

        // Recovers the numeric year from the label's first four characters, which assumes a
        // four-digit year.
        int year = Integer.parseInt(yearStrings[curYearIdx].substring(0, 4));
        cal.setDate(year, curMonthIdx);
        settingCalendarEvent(cal, year, curMonthIdx);
        mViewSwitcher.showNext();
    }

    /**
     * Mirror of nextMonthCalendar: it steps back one month, uses the backward animations and stops
     * at January of the first year.
     */
    public void prevMonthCalendar()
    {
        if (type == TYPE_DROPDOWN)
        {
	        curMonthIdx--;
	        if (curMonthIdx < 0)
	        {
	            curYearIdx--;
	
	            // In dropdown mode, at January of index 0 the year is reset to 0 and the month
	            // back to January, and the page is still switched.
	            if (curYearIdx >= 0)
	            {
	                curMonthIdx = monthStrings.length - 1;
	            }
	            else
	            {
	                curYearIdx = 0;
	                curMonthIdx++;
	            }
	        }
	        yearBox.setText(yearStrings[curYearIdx], "년도", yearStrings, curYearIdx);
	        monthBox.setText(monthStrings[curMonthIdx], "월", monthStrings, curMonthIdx);
        }
        else
        {
        	curMonthIdx--;
            if (curMonthIdx < 0)
            {
                curYearIdx--;

                // In spinner mode both indexes are restored and the method returns without
                // changing the page.
                if (curYearIdx < 0)
                {
                    // already at the first year: undo and stay
                    curMonthIdx++;
                    curYearIdx++;
                    return;
                }
                else
                {
                    curMonthIdx = monthStrings.length - 1;
                }
            }
        }

        mViewSwitcher.setInAnimation(mInAnimationBackward);
        mViewSwitcher.setOutAnimation(mOutAnimationBackward);

        // The hidden page gets the new month and its marks before it is shown, as in the forward
        // case.
        AKTCalendarTemplate cal = (AKTCalendarTemplate) mViewSwitcher.getNextView();
        spin.setTitle(yearStrings[curYearIdx] + " " + monthStrings[curMonthIdx]);

        int year = Integer.parseInt(yearStrings[curYearIdx].substring(0, 4));
        cal.setDate(year, curMonthIdx);
        settingCalendarEvent(cal, year, curMonthIdx);
        mViewSwitcher.showNext();
    }
    
    OnClickListener leftClickListener = new OnClickListener()
                                              {

                                                  @Override
                                                  public void onClick(View v)
                                                  {
                                                      prevMonthCalendar();
                                                  }
                                              };

    OnClickListener rightClickListener = new OnClickListener()
                                               {

                                                   @Override
                                                   public void onClick(View v)
                                                   {
                                                       nextMonthCalendar();
                                                   }
                                               };

    /**
     * Only acts in dropdown mode. It redraws the visible page in place without animation, keeping
     * the current month index.
     */
    AKTDropdownBox.OnItemSelectListener yearSelectListener = new AKTDropdownBox.OnItemSelectListener()
                                                    {

                                                        @Override
                                                        public void onItemSelect(int idx)
                                                        {
                                                            if (type == TYPE_DROPDOWN)
                                                            {
                                                                curYearIdx = idx;
                                                                yearBox.setSelectedItem(idx);
                                                                int year = Integer.parseInt(yearStrings[idx].substring(0, 4));
                                                                // Unlike navigation, the visible page is changed
                                                                // directly and the ViewSwitcher is not advanced.
                                                                AKTCalendarTemplate cal = (AKTCalendarTemplate) mViewSwitcher.getCurrentView();
                                                                cal.setDate(year, curMonthIdx);
                                                                settingCalendarEvent(cal, year, curMonthIdx);
                                                            }
                                                        }
                                                    };

    /**
     * Only acts in dropdown mode; it stores the chosen month and redraws the visible page for the
     * current year.
     */
    AKTDropdownBox.OnItemSelectListener monthSelectListener = new AKTDropdownBox.OnItemSelectListener()
                                                     {

                                                         @Override
                                                         public void onItemSelect(int idx)
                                                         {
                                                             if (type == TYPE_DROPDOWN)
                                                             {
	                                                             monthBox.setSelectedItem(idx);
	                                                             int year = Integer.parseInt(yearStrings[curYearIdx].substring(0, 4));
	                                                             // curMonthIdx is assigned after the year is read,
	                                                             // but the year comes from curYearIdx, so the order
	                                                             // does not change the result.
	                                                             curMonthIdx = idx;
	                                                             AKTCalendarTemplate cal = (AKTCalendarTemplate) mViewSwitcher.getCurrentView();
	                                                             cal.setDate(year, idx);
	                                                             settingCalendarEvent(cal, year, idx);
                                                             }
                                                         }
                                                     };

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        // In the bridge context no children are drawn; a default small button drawable is drawn
        // with the view's id name instead.
        if (bridgeXmlBlock)
        {
            Drawable b = getResources().getDrawable(android.R.drawable.btn_default_small);
            WidgetDrawer.adtDraw(canvas, this, b, idName, 0, 0);
        }
        else
        {
            super.dispatchDraw(canvas);
        }
    }

    /**
     * Both getDate and the getters below read the page currently on screen, which is not always
     * curCal after navigation.
     */
    public String getDate(int row, int col)
    {
        AKTCalendarTemplate cal = (AKTCalendarTemplate) mViewSwitcher.getCurrentView();
        return cal.getDate(row, col);
    }
    
    public int getMonth()
    {
        AKTCalendarTemplate cal = (AKTCalendarTemplate) mViewSwitcher.getCurrentView();
        return cal.getMonth();
    }
    
    public AKTSpinBox getSpinBox()
    {
    	return spin;
    }
    
    public int getYear()
    {
        AKTCalendarTemplate cal = (AKTCalendarTemplate) mViewSwitcher.getCurrentView();
        return cal.getYear();    	
    }

    public void setOnSelectedListener(OnSelectedListener listener)
    {
        mSelectDayListener = listener;
    }

    /**
     * Rebuilds the children so that only one header sits above the switcher. The dropdown row
     * already carries its own layout params from init, while the spin box gets them here.
     */
    public void setType(int calType)
    {
        if (calType == TYPE_DROPDOWN)
        {
            type = calType;
            // Removing every child first keeps repeated calls from adding the header or switcher
            // twice.
            this.removeAllViews();
            this.addView(subLL);
            this.addView(mViewSwitcher);
        }
        else if (calType == TYPE_SPINNER)
        {
            type = calType;
            this.removeAllViews();
            this.addView(spin, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, util.convertPixel(CALENDAR_TOP_HEIGHT)));
            this.addView(mViewSwitcher);
        }
        else
        {
            throw new IllegalArgumentException("Wrong AKTCalendarView Type");
        }
    }
    
    /**
     * Sets or clears the mark at one grid cell of a month, storing it so it is redrawn whenever
     * that month is shown again.
     */
    public void setEventCheck(int year, int month, int rowIndex, int colIndex, boolean bComplete)
    {
        // The local name hides the field type; 10 is the mark value, and 0 below clears a cell.
        int type = 10;
        String strPosSrc = "";

        // The cell key is the row digits followed by the column digits, so row 2, column 5 gives
        // "25"; setting the same cell twice replaces one entry.
        strPosSrc = Integer.toString(rowIndex) + Integer.toString(colIndex);
        
        // Built the same way as in settingCalendarEvent so both methods use the same map entry.
        int key = Integer.parseInt(Integer.toString(year) + Integer.toString(month));
        event = eventDayList.get(key);
        if (event == null)
            event = new HashMap<String, Event>();
        
        if (bComplete)
        {
        	event.put(strPosSrc, new Event(rowIndex, colIndex));
        }
        else
        {
        	// Removing a cell that was never set leaves the map unchanged. An emptied map is still
        	// stored for the month.
        	event.remove(strPosSrc);
        }

        // A new map created above is stored here, so the first mark of a month creates the month's
        // entry.
        eventDayList.put(key, event);

        // This compares with the page on screen. Marks for other months are drawn by
        // settingCalendarEvent when that month is next shown.
        if(year == getYear() && month == getMonth())
        {
        	AKTCalendarTemplate cal = (AKTCalendarTemplate)mViewSwitcher.getCurrentView();
        	if (bComplete)
                cal.setCalendarCheckEvent(rowIndex, colIndex, type);
            else
                cal.setCalendarCheckEvent(rowIndex, colIndex, 0);
        }
    }
    
    /**
     * A stored mark: x is the row and y the column, passed in that order to setCalendarCheckEvent.
     */
    private class Event
    {
        public int x;
        public int y;

        Event(int x, int y)
        {
            this.x = x;
            this.y = y;
        }
    }    
}
