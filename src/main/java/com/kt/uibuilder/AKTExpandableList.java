/*
 * An expandable list of text rows built from a groups array and a parallel two-dimensional
 * children array, where children[i] holds the rows under groups[i]. The inner adapter builds each
 * group row as a text view plus an arrow image and each child row as a plain text view. Each row
 * carries a ViewHolder tag, and child rows also get the HIDE_CODE id. Touch listeners on the rows
 * and the wrapped item-selected listener swap backgrounds and arrow drawables to show pressed,
 * selected and focused states, sharing memView, mArrow, bindView, bindGroupView and
 * selectedItemFlag. The list's own onTouchEvent replays up and cancel events to the rows those
 * listeners recorded on touch down.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AKTExpandableList extends AKTExpandableListViewOrg {
	
	private AKTExpandableAdapter adapter;
    /**
     * Given as the id of every child row; onItemSelected compares view ids against it to tell
     * child rows from group rows, which never get this id.
     */
    private final int HIDE_CODE = 9272;

	private Context mCtx;

    /**
     * Looked up by name once in the constructor: EXPANDABLE_LIST_BG is a child row's normal
     * background, LIST_SELECT_FEEDBACK its pressed one and LIST_SELECT_FOCUS its selected one;
     * ARROW_SEL marks an expanded or pressed group, ARROW_NOR the resting arrow and ARROW_FOCUS a
     * selected group.
     */
    private Drawable EXPANDABLE_LIST_BG;
    private Drawable ARROW_SEL;
    private Drawable ARROW_NOR;
    private Drawable ARROW_FOCUS;
    private Drawable LIST_SELECT_FOCUS;
    private Drawable LIST_SELECT_FEEDBACK;
	/**
	 * Arrow of the group row that last took ARROW_FOCUS through selection; onFocusChanged and the
	 * next group selection set it back.
	 */
	private ImageView mArrow;
    /**
     * Child row that last took the selection highlight; it returns to the normal background when
     * another row is selected or, while selectedItemFlag is true, when a child row is pressed.
     */
    private View memView = null;
    private AKTUtility util;
    private final String DRAWABLE = "drawable";
    /**
     * Set when a child row is selected; a touch down on a child row restores memView and clears
     * it.
     */
    private boolean selectedItemFlag = false;
    private Runnable run;
    /**
     * Child row that got the last touch down; it is never cleared, so every later up or cancel on
     * the list restores its background again.
     */
    private View bindView;
    /**
     * Group row whose arrow a touch down switched to ARROW_SEL from another drawable; cleared once
     * the list has replayed the up to it.
     */
    private View bindGroupView;
    
    public AKTExpandableList(Context context, String[] groups, String[][] children) {
    	super(context);
        if (groups == null || children == null) {
            throw new NullPointerException();
        }

       this.mCtx = context;

        // The adapter indexes children by group position, so children[i] lists the rows shown
        // under groups[i].
        adapter = new AKTExpandableAdapter(groups, children);
        util = new AKTUtility(context);
        setAdapter(adapter);

        setGroupIndicator(null);
        
        Drawable div = null;
        // The lookups run in order inside one try, so a missing resource is logged and leaves that
        // drawable and every later one null.
        try {
            ARROW_SEL = AKTGetResource.getDrawable(
                    context, AKTGetResource.getIdentifier(context, "arrow_03_sel", DRAWABLE,null));
            ARROW_NOR = AKTGetResource.getDrawable(
                    context, AKTGetResource.getIdentifier(context,"arrow_03_nor", DRAWABLE,null));
            ARROW_FOCUS = AKTGetResource.getDrawable(
                    context, AKTGetResource.getIdentifier(context, "arrow_03_focus", DRAWABLE,null));
            div = AKTGetResource.getDrawable(
                    context, AKTGetResource.getIdentifier(context,"list_line", DRAWABLE,null));
            setSelector(AKTGetResource.getDrawable(
                    context, AKTGetResource.getIdentifier(context,"list_selector", DRAWABLE,null)));
            EXPANDABLE_LIST_BG = AKTGetResource.getDrawable(
                    context, AKTGetResource.getIdentifier(context,"expandable_list_bg", DRAWABLE,null));
            LIST_SELECT_FOCUS = AKTGetResource.getDrawable(
                    mCtx, AKTGetResource.getIdentifier(context,"list_select_focus", DRAWABLE,null));
            LIST_SELECT_FEEDBACK = AKTGetResource.getDrawable(
                    mCtx, AKTGetResource.getIdentifier(context,"list_select_feedback", DRAWABLE,null));
        } catch (Resources.NotFoundException e ) {
            Log.e(mCtx.getClass().getSimpleName(), e.toString());
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(mCtx.getClass().getSimpleName(), e.toString());
        }
        setDivider(div);
        setChildDivider(div);
        this.setCacheColorHint(0);
        // Both calls go through the overrides below: long clicks stay off, and the selection
        // wrapper is installed even with no caller listener.
        setLongClickable(false);
        setOnItemSelectedListener(null);
    }
    
    private class AKTExpandableAdapter extends BaseExpandableListAdapter {
        private String[] groups = null;
        private String[][] children = null; 

       private AKTExpandableAdapter(String[] groups,  String[][] children) {
    		this.groups = groups;
            this.children = children;
    	}
    	
        /**
         * Base row: full width, 98 scaled pixels tall via util.convertPixel, text centred
         * vertically at the left and cut with an ellipsis at the end.
         */
        private TextView getGenericView() {
            // layout params for each row
        	AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.FILL_PARENT,
                    util.convertPixel(98));

            TextView textView = new TextView(mCtx);
            textView.setLayoutParams(lp);
            // center the text vertically
            textView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            return textView;
        }
    	
    	public Object getChild(int groupPosition, int childPosition) {
        	return children[groupPosition][childPosition];
        }

        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * A reused row already carries its ViewHolder, colour, single-line mode and touch listener
         * from the first branch, so only its text, size and id are set again.
         */
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = null;
            if (convertView == null) {
                TextView t = getGenericView();
                t.setText(getChild(groupPosition, childPosition).toString());
                util.textCutting(t, 383);
               t.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                t.setTextColor(Color.WHITE);
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.33f);
                t.setSingleLine(true);
                t.setEllipsize(TextUtils.TruncateAt.END);
                ViewHolder holder = new ViewHolder();
                holder.setTextView(t);
                t.setTag(holder);
                t.setId(HIDE_CODE);
                view = t;
                view.setOnTouchListener(childTouchListener);
            } else {
                ViewHolder holder = (ViewHolder)convertView.getTag();
                holder.getTextView().setText(getChild(groupPosition, childPosition).toString());
                util.textCutting(holder.getTextView(), 383);
                holder.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.33f);
                holder.getTextView().setId(HIDE_CODE);
                view = convertView;
            }
            // Runs on both paths; padding is set after the background because setting a background
            // can replace the view's padding with the drawable's.
            view.setBackgroundDrawable(EXPANDABLE_LIST_BG);
            view.setPadding(util.convertPixel(45), 0, 0, 0);
            return view;
        }
    	
    	public int getChildrenCount(int groupPosition) {
            // A group past the end of children has no rows: with 3 groups and a children array of
            // length 2, group 2 gives 2 + 1 > 2 and reports 0, which also leaves it without an
            // arrow.
            return (children.length < (groupPosition + 1)) ? 0 : children[groupPosition].length;
        }

        public Object getGroup(int groupPosition) {
        	return groups[groupPosition];
        }

        public int getGroupCount() {
            return groups.length;
        }

        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * convertView is ignored, so a new layout, text view and arrow are built on every call and
         * the arrow always matches the current isExpanded.
         */
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            LinearLayout ll = new LinearLayout(mCtx);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setGravity(Gravity.CENTER);
            
            TextView textView = getGenericView();
            textView.setText(getGroup(groupPosition).toString());
            util.textCutting(textView, 408);
            // The group text is narrowed to 408 scaled pixels so the 27-pixel arrow fits beside it
            // in the 97-pixel row.
            AbsListView.LayoutParams textParams = new AbsListView.LayoutParams(util.convertPixel(408),util.convertPixel(98));
            textView.setLayoutParams(textParams);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.33f);
            textView.setSingleLine(true);
            
            ImageView image = new ImageView(mCtx);
            // The Boolean tag records whether the group has rows; the touch and selection code
            // reads it before changing the arrow.
            if(getChildrenCount(groupPosition) > 0) {
                if(isExpanded) {
                    image.setBackgroundDrawable(ARROW_SEL);
                } else {
                    image.setBackgroundDrawable(ARROW_NOR);
                }
                image.setTag(new Boolean(true)); // Arrow 가 있는 그룹. focus 처리 시 사용함.
            }else{
            	image.setTag(new Boolean(false)); // 자식 리스트가 없는 그룹 (Arrow 가 없는) keyEvent 시 arrow 가 변경되면 안됨
            }
            AbsListView.LayoutParams l = new AbsListView.LayoutParams(util.convertPixel(27), ViewGroup.LayoutParams.WRAP_CONTENT);
            image.setLayoutParams(l);

            ll.addView(textView);
            ll.addView(image);
            ViewHolder holder = new ViewHolder();
    		holder.setArrow(image);
    		ll.setTag(holder);
            ll.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, util.convertPixel(97)));
            ll.setOnTouchListener(groupTouchListener);
            return ll;
        }

        public boolean hasStableIds() {
            return true;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Shows pressed feedback on a child row while the finger is down and restores the normal
     * background on up or cancel; returning false lets the list still receive the event and handle
     * the click.
     */
    private OnTouchListener childTouchListener = new OnTouchListener()
    {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			int action = event.getAction();
			if(action == MotionEvent.ACTION_DOWN){
				bindView = view;
				// A touch replaces the selection highlight: the row highlighted by onItemSelected
				// is restored before the pressed row gets its feedback.
				if(selectedItemFlag && memView != null) {
			        memView.setBackgroundDrawable(EXPANDABLE_LIST_BG);
			        memView.setPadding(util.convertPixel(45), 0, 0, 0);
			        selectedItemFlag = false;
				}
		        view.setBackgroundDrawable(LIST_SELECT_FEEDBACK);
		        view.setPadding(util.convertPixel(45), 0, 0, 0);
			}else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL){
		        view.setBackgroundDrawable(EXPANDABLE_LIST_BG);
		        view.setPadding(util.convertPixel(45), 0, 0, 0);
		        ViewHolder holder = (ViewHolder)(view.getTag());
			}
			return false;
		} 	
    };
    
    /**
     * Shows ARROW_SEL on a group row with children while pressed and puts ARROW_NOR back on up or
     * cancel; groups whose tag is false keep their row untouched. Returns false as above.
     */
    private OnTouchListener groupTouchListener = new OnTouchListener(){

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			int action = event.getAction();
			if(action == MotionEvent.ACTION_DOWN ){
			        ViewHolder holder = (ViewHolder) view.getTag();
			        if (holder != null && (Boolean) holder.getArrow().getTag()) {
			            // Only a closed group's arrow changes here, so only its row is restored on up.
			            if (holder.getArrow().getBackground() != ARROW_SEL) bindGroupView = view;
			            holder.getArrow().setBackgroundDrawable(ARROW_SEL);
			        }
			}else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL){
			        ViewHolder holder = (ViewHolder) view.getTag();
			        if (holder != null && (Boolean) holder.getArrow().getTag()) {
			            holder.getArrow().setBackgroundDrawable(ARROW_NOR);
			        }
			}
			return false;
		}
    };
    @Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		if ((gainFocus == false) && mArrow != null) {
			mArrow.setBackgroundDrawable(ARROW_NOR);
		} else if (gainFocus == true && mArrow != null) {
			mArrow.setBackgroundDrawable(ARROW_FOCUS);
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

    /**
     * Tag object on each row: child rows fill only the text and group rows only the arrow, so
     * getArrow on a child's holder returns null.
     */
    private class ViewHolder {
        private TextView text;
        private ImageView arrow;

        private ImageView getArrow() {
			return arrow;
		}

		private TextView getTextView() {
			return text;
		}

		private void setArrow(final ImageView arrow) {
			this.arrow = arrow;
		}

		private void setTextView(final TextView t) {
			this.text = t;
		}
    }

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			if(bindView != null) {
				childTouchListener.onTouch(bindView, ev);
			}
			if(bindGroupView != null) {
				groupTouchListener.onTouch(bindGroupView, ev);
				bindGroupView = null;
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setLongClickable(boolean longClickable) {
		super.setLongClickable(false);
	}
	
	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener l) {
		super.setOnItemSelectedListener(onItemSelectedListener(l));
	}
	
	private OnItemSelectedListener onItemSelectedListener(final OnItemSelectedListener listener) {
		
		return new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Child rows are told apart from group rows by the HIDE_CODE id.
				if(view.getId() == HIDE_CODE) {
					if(memView != null) {
					    memView.setBackgroundDrawable(EXPANDABLE_LIST_BG);
	        			memView.setPadding(util.convertPixel(45), 0, 0, 0);
					}
					selectedItemFlag = true;
			        view.setBackgroundDrawable(LIST_SELECT_FOCUS);
			        view.setPadding(util.convertPixel(45), 0, 0, 0);
			        memView = view;
				}else {
					if(memView != null) {
					    memView.setBackgroundDrawable(EXPANDABLE_LIST_BG);
    					memView.setPadding(util.convertPixel(45), 0, 0, 0);
					}
					if (mArrow != null) {
						mArrow.setBackgroundDrawable(ARROW_NOR);
					}
					ViewHolder holder = (ViewHolder) view.getTag();
					// instanceof is false for a null arrow, so a holder without one is skipped.
					if (holder.getArrow() instanceof ImageView) {
                        if((Boolean)holder.getArrow().getTag()){ // Arrow 가 있는 그룹만 처리
							// Drawable does not override equals, so this checks for the very
							// ARROW_NOR instance; an expanded group showing ARROW_SEL keeps it and
							// does not become mArrow.
							if (holder.getArrow().getBackground().equals(ARROW_NOR)) {
								holder.getArrow().setBackgroundDrawable(ARROW_FOCUS);
								mArrow = holder.getArrow();
							}
                        }
					}
				}
				// The caller hears of the selection only after the highlight has moved.
				if(listener != null) {
					listener.onItemSelected(parent, view, position, id);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				if(listener != null) {
					listener.onNothingSelected(parent);
				}
			}
		};
	}
}
