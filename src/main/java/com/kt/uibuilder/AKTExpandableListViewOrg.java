/*
 * Extends the platform expandable list with a hand-drawn nine-patch scrollbar thumb and an elastic
 * overscroll ("tension") effect. Key, touch and trackball handlers set scrollState to 1 and fade
 * the thumb in through LookScrollbar. They also reset it to full alpha and schedule HideScrollbar,
 * whose runs lower the alpha while draw keeps reposting it. draw caches the thumb size and
 * recomputes it whenever scrollExtent is -1. Size changes, ACTION_DOWN and group expand or
 * collapse all set that value. While a drag passes either end, onTouchEvent shifts the view itself
 * and cancels the list's gesture; after ACTION_UP, each draw eases getScrollY back toward zero.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

public class AKTExpandableListViewOrg extends ExpandableListView {
	private Context mCtx;
	private static final int MIN_SCROLL_HEIGHT = 150;	
	/**
	 * Whether the custom thumb is drawn; draw clears it when the content fits, and it is restored
	 * from scrollEnabled.
	 */
	private boolean isScroll = true;
	/**
	 * The caller's choice from setVerticalScrollBarEnabled, kept so isScroll can be restored after
	 * content grows.
	 */
	private boolean scrollEnabled = true;
	private int viewHeight;
	private OnScrollListener scrollListener;	
	private int oldY, newY;
	/**
	 * -1 is the marker that tells draw to recompute extent, range and thumb height.
	 */
	private int scrollExtent;
	private int scrollOffset;
	private int scrollHeight;
	/**
	 * A float, so the ratio in draw's thumb-height formula is not truncated to zero.
	 */
	private float scrollRange;
	private float heightProportion;
	/**
	 * With 500, each fade step pauses 500/30 = 16 ms.
	 */
	private int scrollFadingLength = 500;	
	private int delay = 500;
	private int scrollAlpha = 0;
	private static final int MAX_ALPHA = 255;
	/**
	 * 1 while a key is held, a move or a trackball roll is in progress; 0 when idle.
	 */
	private int scrollState = 0;
	/**
	 * Set on ACTION_UP, so draw runs the ease-back and the next touch cancels it.
	 */
	private boolean animIng = false;	
	
	private boolean bTension = true;
	
	private static final int TENSION_DELAY = 500;
	
	private static final String BRIDGE_CONTEXT = "BridgeContext";
	private boolean bridgeXmlBlock = false;	
	private int mScrollX, mScrollY;
	private AKTUtility util = null;
	
	/**
     * Overscroll offset that is eased back towards the rest position while drawing.
     */
    private float goBackPos;   
    /**
     * prevY is the last pointer y; scrollY is the view scroll saved at ACTION_DOWN, restored when
     * a drag re-enters the content.
     */
    private int prevY;
    private int scrollY;
    /**
     * ACTION_CANCEL here means the previous move was swallowed as overscroll.
     */
    private int saveAction;
    private int downPos;
    private int skipPos;
    /**
     * Set once a drag travels more than 5 px from downPos; cleared by draw when the view is back
     * at rest.
     */
    private boolean stateTension = false;
    /**
     * Per-move delta, positive when the finger moves up: prevY 300, y 280 gives 20.
     */
    private int movePos;
	
	/**
	 * Each run lowers alpha by 30 and invalidates; draw reposts it while idle with alpha between 0
	 * and 255, so from 255 it takes nine runs to reach 0.
	 */
	private class HideScrollbar implements Runnable {
		boolean bProgress = true;		
		
		public void run() {				
			in();
			invalidate();			
		}
		
		/**
		 * Alpha steps 255, 225, ... 15, then clamps to 0; every step but the last pauses
		 * scrollFadingLength/30 ms.
		 */
		private void in() {			
			bProgress = true;
			if(bProgress) {
				int sleep = scrollFadingLength / 30;
				
				scrollAlpha -= 30;
				
				if(scrollAlpha<0)scrollAlpha=0;
				
				scrollDrawable.setAlpha(scrollAlpha);			
				
				if(scrollAlpha != 0) {
					try {
						Thread.sleep(sleep);
					} catch (InterruptedException e) {
						Log.e(mCtx.getClass().getSimpleName(), e.toString());
					}
				}
				bProgress = false;				
			}			
		}
	}
	
	private HideScrollbar hideScrollbar;
	private android.graphics.drawable.NinePatchDrawable scrollDrawable;

	public AKTExpandableListViewOrg(Context context) {
		super(context);
		init(context, null);
	}
	
	public AKTExpandableListViewOrg(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	public AKTExpandableListViewOrg(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	/**
	 * Applies the current alpha, then raises it by 15, capped at 255, invalidating until full so
	 * the next draw continues; from 0 it takes 17 steps.
	 */
	private void LookScrollbar() {
		scrollDrawable.setAlpha(scrollAlpha);
			if(scrollAlpha != MAX_ALPHA) {
				scrollAlpha += 15;
				
				if(scrollAlpha>MAX_ALPHA)scrollAlpha=MAX_ALPHA;
			}
		
		if(scrollAlpha != MAX_ALPHA)invalidate();
	}
	
	private void init(Context context, AttributeSet attrs) {
		util = new AKTUtility(context);		
		mCtx = context;	
		scrollDrawable = null;
		try {
			// Loads the drawable resource named "scroll"; lookup failures are only logged.
			scrollDrawable = (android.graphics.drawable.NinePatchDrawable)AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx,"scroll","drawable", null));
		} catch (Resources.NotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		scrollDrawable.setAlpha(0);
		hideScrollbar = new HideScrollbar();
		hideScrollbar.bProgress = false;		
		// Switches off the platform scrollbar; the override below only updates isScroll and
		// scrollEnabled.
		super.setVerticalScrollBarEnabled(false);		
		if(attrs==null) {
			setVerticalScrollBarEnabled(true);
		}
		else {
			int attrLength = attrs.getAttributeCount();
			for(int i=0; i<attrLength; i++) {
				// Only an XML scrollbars attribute equal to "none" disables the thumb; any other
				// value leaves it on.
				if("scrollbars".equalsIgnoreCase(attrs.getAttributeName(i))) {
                    if("none".equalsIgnoreCase(attrs.getAttributeValue(i))) {
                        setVerticalScrollBarEnabled(false);
                    }
                }
		   }
		}
		postDelayed(hideScrollbar, delay);
		// Installs the wrappers so expands and collapses reset the cached geometry even if no
		// listener is ever set.
		this.setOnGroupExpandListener(null);
		this.setOnGroupCollapseListener(null);	
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	/**
	 * Clears the cached geometry because collapsing changes the scroll range, then forwards to the
	 * caller's listener if one was given.
	 */
	@Override 
	public void setOnGroupCollapseListener(OnGroupCollapseListener onGroupCollapseListener) {
		final OnGroupCollapseListener listener = onGroupCollapseListener;
		super.setOnGroupCollapseListener(new OnGroupCollapseListener() {
			
			public void onGroupCollapse(int groupPosition) {
				scrollExtent = -1;
				scrollRange = -1;
				if (listener != null) {
					listener.onGroupCollapse(groupPosition);
				}
			}
		});
	}
	
	@Override 
	public void setOnGroupExpandListener(OnGroupExpandListener onGroupExpandListener) {
		final OnGroupExpandListener listener = onGroupExpandListener;
		super.setOnGroupExpandListener(new OnGroupExpandListener() {
			
			public void onGroupExpand(int groupPosition) {
				scrollExtent = -1;
				scrollRange = -1;
				if (listener != null) {
					listener.onGroupExpand(groupPosition);
				}
			}
		});
	}

	/**
	 * Stops any pending hide and starts fading the thumb in.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(isScroll) {			
			scrollState = 1;
			removeCallbacks(hideScrollbar);
			while (hideScrollbar.bProgress);
			LookScrollbar();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Shows the thumb fully and schedules the fade-out after delay ms.
	 */
	@Override 
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(isScroll) {
			scrollState = 0;
			removeCallbacks(hideScrollbar);
			scrollAlpha = MAX_ALPHA;
			scrollDrawable.setAlpha(MAX_ALPHA);
			postDelayed(hideScrollbar, delay);
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		scrollExtent = -1;
		scrollRange = -1;
		// Height minus padding is the track the thumb moves along.
		viewHeight = h - getPaddingTop() - getPaddingBottom();		
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The first three branches only manage the thumb's visibility; ACTION_DOWN also forces
		// recomputation and re-enables the thumb if the caller allows it.
		if(ev.getAction()==MotionEvent.ACTION_UP && scrollAlpha>0) {
			scrollState = 0;
			removeCallbacks(hideScrollbar);
			scrollAlpha = MAX_ALPHA;
			scrollDrawable.setAlpha(MAX_ALPHA);
			postDelayed(hideScrollbar, delay);
		}
		else if(ev.getAction()==MotionEvent.ACTION_MOVE && scrollAlpha == 0) {			
			scrollState = 1;
			removeCallbacks(hideScrollbar);
			while (hideScrollbar.bProgress);
			LookScrollbar();			
		}
		else if(ev.getAction()==MotionEvent.ACTION_DOWN) {
			scrollExtent = -1;
			scrollRange = -1;
			if(!isScroll && scrollEnabled) {
				isScroll = true;
			}
		}
		
		if(bTension) {
			// A touch arriving during the ease-back stops it, re-bases the positions and sends the
			// list a cancel, consuming the event.
			if(animIng) {
				animIng = false;
				prevY = (int)ev.getY();
				downPos = prevY;
				ev.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(ev);
				return true;
			}
			else if(ev.getAction()==MotionEvent.ACTION_DOWN) {
				scrollY = getScrollY();
				prevY = (int)ev.getY();
				downPos = prevY;
			}
			else if(ev.getAction()==MotionEvent.ACTION_MOVE) {				
				movePos = prevY - (int)ev.getY();
				skipPos = downPos - (int)ev.getY();
				
				// Small jitter under 6 px never starts overscroll.
				if(skipPos>5 || skipPos<-5) {
					stateTension = true;
				}
				
				if(stateTension) {
					// At the top and pulling down: the first such move still reaches the list,
					// then the view shifts by the negative movePos and the list gets a cancel so
					// it does not scroll or fling.
					if(computeVerticalScrollOffset()<=0 && movePos<0 && getScrollY()<=0) {
						if(saveAction!=MotionEvent.ACTION_CANCEL) {
							super.onTouchEvent(ev);
						}
						scrollBy(0, movePos);
						saveAction = MotionEvent.ACTION_CANCEL;
						ev.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(ev);
						prevY = (int)ev.getY();
						return true;
					}
					else if(computeVerticalScrollOffset()+1>=computeVerticalScrollRange()-computeVerticalScrollExtent() && movePos>0 && getScrollY()>=0) {					
						if(saveAction!=MotionEvent.ACTION_CANCEL) {
							super.onTouchEvent(ev);
						}					
						scrollBy(0, movePos);
						if(saveAction != MotionEvent.ACTION_CANCEL)
							this.focusSearch(View.FOCUS_DOWN);
						saveAction = MotionEvent.ACTION_CANCEL;
						ev.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(ev);
						prevY = (int)ev.getY();
						return true;
					}
					else if(getAKTScrollHeight()==-1) {
						if(saveAction!=MotionEvent.ACTION_CANCEL) {
							super.onTouchEvent(ev);
						}					
						scrollBy(0, movePos);
						saveAction = MotionEvent.ACTION_CANCEL;
						ev.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(ev);
						prevY = (int)ev.getY();
						return true;
					}
					else if(getAKTScrollY()==0 && getScrollY()<0) {
						if(saveAction!=MotionEvent.ACTION_CANCEL) {
							super.onTouchEvent(ev);
						}					
						scrollBy(0, movePos);
						prevY = (int)ev.getY();
						saveAction = MotionEvent.ACTION_CANCEL;
						ev.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(ev);
						return true;
					}
					else if(computeVerticalScrollOffset()+1>=computeVerticalScrollRange()-computeVerticalScrollExtent() && getScrollY()>0) {
						if(saveAction!=MotionEvent.ACTION_CANCEL) {
							super.onTouchEvent(ev);
						}					
						scrollBy(0, movePos);
						prevY = (int)ev.getY();
						saveAction = MotionEvent.ACTION_CANCEL;
						ev.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(ev);
						return true;
					}
					else {
						// Back within the content: if the last move was swallowed, snap back to
						// scrollY and replay the event as ACTION_DOWN at x -1, so the list starts
						// a fresh gesture here.
						prevY = (int)ev.getY();
						if(saveAction==MotionEvent.ACTION_CANCEL) {
							scrollTo(0, scrollY);
							ev.setLocation(-1.0f, prevY);
							ev.setAction(MotionEvent.ACTION_DOWN);
							saveAction = MotionEvent.ACTION_MOVE;
							super.onTouchEvent(ev);
							ev.setAction(MotionEvent.ACTION_MOVE);
						}		
					}
				}
			}
			else if(ev.getAction()==MotionEvent.ACTION_UP) {
				// Arms the ease-back performed in draw.
				animIng = true;
			}
		}
		return super.onTouchEvent(ev);
	}
	
	public void setTension (boolean bEnableTension) {
		bTension = bEnableTension;
	}
	
	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		// Rolls beyond ±3 start the fade-in; a zero roll while scrolling counts as a stop and
		// schedules the hide.
		if(event.getY()>3 || event.getY()<-3 || (event.getY()==0 && scrollState != 0)) {
			if(scrollState == 0) {			
				scrollState = 1;
				removeCallbacks(hideScrollbar);
				while (hideScrollbar.bProgress);
				LookScrollbar();
			}
			else if(event.getY()==0) {
				scrollState = 0;
				removeCallbacks(hideScrollbar);
				scrollAlpha = MAX_ALPHA;
				scrollDrawable.setAlpha(MAX_ALPHA);
				postDelayed(hideScrollbar, delay);
			}
		}
		return super.onTrackballEvent(event);
	}
	
	@Override
	public void draw(Canvas canvas){
		super.draw(canvas);

		if(oldY!=newY) {
			removeCallbacks(hideScrollbar);
			while (hideScrollbar.bProgress);
			LookScrollbar();
		}
		else {
			removeCallbacks(hideScrollbar);
			postDelayed(hideScrollbar, delay);				
		}
		oldY = newY;
		
		goBackPos = getScrollY();
		// Each draw keeps 1/1.2 of the offset: -120 becomes -100, then about -83, until the int
		// cast reaches 0.
		goBackPos = goBackPos/1.2f;
		
		 if (goBackPos != 0 && stateTension && animIng) {          
	         scrollTo(0, (int)(scrollY + goBackPos));
	     }    
		 
		 // At rest, a finished release shows the thumb fully and schedules the hide; the tension
		 // flags are cleared either way.
		 if(goBackPos==0) {
			 if(animIng) {
				 scrollState = 0;
				 removeCallbacks(hideScrollbar);				 
				 scrollAlpha = MAX_ALPHA;
				 scrollDrawable.setAlpha(MAX_ALPHA);
				 postDelayed(hideScrollbar, delay);
			 }
			 stateTension = false;
			 animIng = false;
		 }
		
		if(isScroll) {
			if(scrollState == 0 && scrollAlpha>0 && scrollAlpha<MAX_ALPHA)post(hideScrollbar);
			else if(scrollState != 0 && scrollAlpha<=MAX_ALPHA) {
				LookScrollbar();
			}
			
			if(scrollExtent == -1) {				
				scrollExtent = computeVerticalScrollExtent();				
				
				scrollRange = computeVerticalScrollRange();
				// The range is widened by getCount() - 1 before the comparison and the ratio
				// below.
				scrollRange += getCount();
				scrollRange--;
				
				// When range minus extent equals child count minus one, the content fits, so the
				// thumb is turned off.
				if(scrollRange - scrollExtent == (getChildCount()-1)) {
					isScroll = false;
					return;
				}
				
				// viewHeight 800, extent 400, range 1600 gives 200; a thumb at least as tall as
				// the track is shrunk by range minus extent.
				scrollHeight = (int)(viewHeight*(scrollExtent/scrollRange));			
				if(scrollHeight<util.convertPixel(MIN_SCROLL_HEIGHT))scrollHeight = util.convertPixel(MIN_SCROLL_HEIGHT);
				else if(scrollHeight>=viewHeight) {
					int diff = (int)(scrollRange-scrollExtent);
					scrollHeight = viewHeight - diff;
				}
				// Content pixels per track pixel: (1600 - 400) / (800 - 200) = 2.
				heightProportion = (scrollRange-scrollExtent)/(viewHeight-scrollHeight);
				// The thumb sits a converted 11 from the right edge and is a converted 8 wide.
				mScrollX=getWidth()-util.convertPixel(11);				
				if(scrollRange<=scrollExtent) {
					scrollExtent = -1;
					scrollRange = -1;
					scrollHeight = -1;
					isScroll = false;
					return;
				}				
			}
			
			scrollOffset = computeVerticalScrollOffset();
			
			// With ratio 2, offset 600 places the thumb 300 px down the track.
			mScrollY = (int)(scrollOffset/heightProportion);
			
			scrollDrawable.setBounds(mScrollX, mScrollY+util.convertPixel(4)+getPaddingTop(), mScrollX+util.convertPixel(8), mScrollY+getPaddingTop()+scrollHeight);
			
			scrollDrawable.draw(canvas);
			
		}
		else {
			// While off, rechecks each draw; once the content scrolls, clears the cache and
			// restores isScroll from scrollEnabled.
			scrollExtent = computeVerticalScrollExtent();
			scrollRange = computeVerticalScrollRange();
			if(scrollRange>scrollExtent) {
				scrollExtent = -1;
				scrollRange = -1;
				scrollHeight = 0;
				isScroll = scrollEnabled;
			}
		}
	}
	
	@Override
    public boolean isVerticalScrollBarEnabled () {
        return isScroll;
    }
	
	@Override
    public void setVerticalScrollBarEnabled (boolean verticalScrollBarEnabled) {
		isScroll = verticalScrollBarEnabled;
		scrollEnabled = verticalScrollBarEnabled;
	}
	
	@Override
	public void finalize(){		
		hideScrollbar.bProgress = false;		
	}
	
	@Override 
	public void setOnScrollListener (OnScrollListener l) { 
		scrollListener = l;
		super.setOnScrollListener(l);
	}
	
	public final int getAKTScrollX() {
		return mScrollX;
	}
	
	public final int getAKTScrollY() {
		return mScrollY;		
	}
	
	/**
	 * -1 after the content was found to fit, 0 after the thumb is re-enabled, else the pixel
	 * height.
	 */
	public final int getAKTScrollHeight() {
		return scrollHeight;		
	}
}
