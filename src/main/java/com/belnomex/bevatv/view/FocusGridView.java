package com.belnomex.bevatv.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;

import com.belnomex.bevatv.log.Logger;
import com.evvator.tv.erge.R;

public class FocusGridView extends GridView {
	private String TAG = "FocusGridView";
	private boolean isAnimating = false; // Define whether the view is animating the focus or not.

	// All resources of focus.
	private Drawable focusHighlightDrawable = null;
	private Drawable focusShadowDrawable = null;
	private float scaleRatioX = 1.10f;
	private float scaleRatioY = 1.10f;

	private int selectedViewIndex = -1;				// Current selected index of view.
	private View selectedFocusView = null;			// Current selected view.
	private View fromFocusedView = null;			// From focused view.
	private View toFocusedView = null;				// To focused view.
	private Rect fromFocusedViewRect = null;		// From view's region.
	private Rect toFocusedViewRect = null;			// To view's region.
	private long focusMovingDuration = 100;			// Focus moving's time (ms).
	private long focusAnimationStartTime = 0;		// Focus anim start time.
	private OnChildViewSelectedListener listener = null;
	private boolean keepFocus = false;				// Keep the focus when the focus change to other parent view, Default to false.
	private int currentPosition = 0;
	private boolean instantJump = false;			// Jump to target view instantly when the target view is not laid out yet, Default to false.

	private boolean  pressed = false;
	private boolean  isLast = false;
	
	public FocusGridView(Context context) {
		super(context);
		
		init(context);
	}

	public FocusGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}

	public FocusGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init(context);
	}

	private void init(Context context) {
		Logger.i(TAG, "init");
		setSelector(new ColorDrawable(0));
		// Hide default selected view of gridview
		setSelection(-1);
		
		// Enable children drawing order.
		setChildrenDrawingOrderEnabled(true);
		setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

		// Init variable.
		fromFocusedViewRect = new Rect();
		toFocusedViewRect = new Rect();
		
		setDrawSelectorOnTop(false);
	}

	/**
	 * Whether or not we're in touch mode,
	 * If the last input is from keyboard,
	 * then we need to set selected view to show focus.
	 */
	@Override
	public boolean isInTouchMode() {
		// Reports touch mode as off while this grid holds focus, so the grid keeps a selected item
		// to highlight after key input; without focus it always reports touch mode.
		return !hasFocus() || super.isInTouchMode();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Logger.i(TAG, "onKeyUp ");
		View currSelectedView = getSelectedFocusView();
		
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:		// OK: Enter and Center of D-Pad.
		case KeyEvent.KEYCODE_ENTER:
			
			// Click fires only when the matching key-down was seen here, so a key-up whose down
			// went to another view does not click.
			if (pressed && currSelectedView != null) currSelectedView.performClick();
			break;

		default:
			break;
		}
		pressed = false;
		return super.onKeyUp(keyCode,event);
	}
	
	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger.i(TAG, "onKeyDown ");
		Logger.i(TAG, "--------------- onKeyDown Start ---------------");
		Logger.i(TAG, "getSelectedItemPosition" + getSelectedItemPosition());
		Logger.i(TAG, "getFirstVisiblePosition():" + getFirstVisiblePosition());
		Logger.i(TAG, "getLastVisiblePosition():" + getLastVisiblePosition());
		Logger.i(TAG, "getChildCount():" + getChildCount());

		Logger.i(TAG, "getScrollY():" + getScrollY());
		pressed = true;
		
		View currSelectedView = getSelectedFocusView();
		if (null == currSelectedView) {
			return super.onKeyDown(keyCode, event);
		}
		
		// Find the view what we wanna click by itsSubView.
		View childRootView = findViewByItsSubView(currSelectedView);

		if(childRootView == null){
			childRootView = getSelectedView();
		}
		// Every child must carry its adapter position as an Integer tag under this key; a missing
		// tag unboxes null and throws, and a null childRootView (no selected view) throws here
		// too.
		int childRootViewPos = (Integer) childRootView.getTag(R.string.focus_gridview_adapter_position);
		Logger.i("test", "---------childRootViewPos: "+ childRootViewPos );
		// nextPos as position of nextFocusView by navigation key
		int nextPos = -1;
		
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:	// Navigation D-Pad key: Up
			isLast = false;
	        // Up moves one row back; on the first row nextPos stays -1 and the fallback focus
	        // search runs. Example: 4 columns, position 2, 2 - 4 < 0, so no move.
	        if (childRootViewPos - getNumColumns() >= 0) {
	            nextPos = Math.max(0, childRootViewPos - getNumColumns());
	        }
			break;

		case KeyEvent.KEYCODE_DPAD_DOWN: // Navigation D-Pad key: Down
			isLast = false;
	        // Down moves one row on only when that cell exists. Example: 10 items, 4 columns,
	        // position 7 gives 11, not below 10, so no move and the focus search decides.
	        if ((childRootViewPos + getNumColumns()) < getCount()) {
	            nextPos = Math.min((getCount() - 1), childRootViewPos + getNumColumns());
	        }
			break;
			
		case KeyEvent.KEYCODE_DPAD_LEFT:	// Navigation D-Pad key: Left
			isLast = false;
	        // Left stops at the first column; position 4 with 4 columns gives 4 % 4 == 0, so no
	        // move.
	        if (childRootViewPos % getNumColumns() != 0) {
	            nextPos = Math.max(0, childRootViewPos - 1);
	        }
			break;
			
		case KeyEvent.KEYCODE_DPAD_RIGHT:	// Navigation D-Pad key: Right
			Logger.i(TAG, "---------KEYCODE_DPAD_RIGHT====: "+ childRootViewPos);
			Logger.i(TAG, "---------KEYCODE_DPAD_RIGHT====getNumColumns()===: "+ getNumColumns());
	        // Right stops at the last column and at the last item; position 3 with 4 columns is
	        // the last column, so no move. When this blocks, isLast stays unchanged until the else
	        // branch below sets it.
	        if ((getNumColumns() - 1 != childRootViewPos % getNumColumns()) && (getCount() - 1 != childRootViewPos)) {
	            nextPos = Math.min((getCount() - 1), childRootViewPos + 1);
	        }
	        Logger.i(TAG, "---------KEYCODE_DPAD_RIGHT====nextPos===: "+ nextPos);
			break;

		default:
			break;
		}

		instantJump = false;
		View nextSelectedView = null;
		// Offset child views
		if ((-1 != nextPos) && (childRootViewPos != nextPos)) {
			Logger.i(TAG, "---------nextPos: "+ nextPos +"childRootViewPos=="+ childRootViewPos);
			// setSelection may scroll the grid; the child at nextPos may not exist until the next
			// layout, which is why the lookup below can return null.
			setSelection(nextPos);
			currentPosition = nextPos;
			// Need scroll, find View that not be layout by position.
			nextSelectedView = findViewByPosition(nextPos);
			if (nextSelectedView instanceof ViewGroup) {
				nextSelectedView = findFirstFocusableView((ViewGroup)nextSelectedView);
			}
			
			if (null == nextSelectedView) {
				Logger.i(TAG, "null == nextSelectedView");
				// Target not laid out yet: wait for the next pre-draw, when layout has placed it,
				// then select it. instantJump makes the moving highlight snap to the target after
				// 80% of the move.
				instantJump = true;
				final int nextPosf = nextPos;
				final int keyCodef = keyCode;
				Logger.i(TAG, "---------not find nextSelectedView by nextPos: "+ nextPos);
				final ViewTreeObserver observer = getViewTreeObserver();
				observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						Logger.i(TAG, "onPreDraw()");
						// One-shot listener: removed on its first call so later frames do not
						// re-run the selection.
						observer.removeOnPreDrawListener(this);
						
						// Find selected view.
						View nextSelectedView = findViewByPosition(nextPosf);
						if (nextSelectedView instanceof ViewGroup) {
							nextSelectedView = findFirstFocusableView((ViewGroup)nextSelectedView);
						}
						if (null != nextSelectedView) {
							Logger.i(TAG, "null != nextSelectedView");
							// Use scroll offset to show animation.
							if (true == isDescentantOf(FocusGridView.this, nextSelectedView)) {
								View view = findViewByItsSubView(nextSelectedView);
								int translationY = 0;
								// All children start one row height off and slide back to 0, so
								// the scroll looks like motion in the key's direction. Example:
								// row height 200 on Down gives translationY 200, animated to 0.
								if (KeyEvent.KEYCODE_DPAD_DOWN == keyCodef) {
									translationY = view.getHeight();
								} else if (KeyEvent.KEYCODE_DPAD_UP == keyCodef) {
									translationY = -view.getHeight();
								}
								
								Logger.i(TAG, "translationY===" + translationY);
								for (int i = 0; i < getChildCount(); i++) {
									view = getChildAt(i);
									if (null != view) {
										view.setTranslationY(translationY);
										// The slide takes four fifths of the focus move time: 100
										// ms gives 80 ms.
										view.animate().setDuration(Math.max(0, 4 * focusMovingDuration/5)).translationY(0);
									}
								}
								setSelectedFocusView(nextSelectedView);
							}
						}
						return true;
					}
				});
			}
		} else {
			Logger.i(TAG, "else  ---------nextPos: "+ nextPos +"childRootViewPos=="+ childRootViewPos);
			// Find nextFocus by focusSerach of this view.
			switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_UP:	// Navigation D-Pad key: Up
					nextSelectedView = currSelectedView.focusSearch(FOCUS_UP);
					break;
					
				case KeyEvent.KEYCODE_DPAD_DOWN: // Navigation D-Pad key: Down
					nextSelectedView = currSelectedView.focusSearch(FOCUS_DOWN);
					break;
					
				case KeyEvent.KEYCODE_DPAD_LEFT:	// Navigation D-Pad key: Left
					nextSelectedView = currSelectedView.focusSearch(FOCUS_LEFT);
					break;
					
				case KeyEvent.KEYCODE_DPAD_RIGHT:	// Navigation D-Pad key: Right
					// Right at an edge sets isLast, so the focus-loss handler below keeps the
					// selected item and its focus state when focus leaves the grid to the right;
					// no in-grid target is searched.
					isLast = true;
					Logger.i(TAG, "nextSelectedView==="+nextSelectedView);
					break;
	
				default:
					break;
			}
			
			// Find view from itsSubView.
			if(this.isDescentantOf(this, nextSelectedView)){
				Logger.i(TAG, "nextSelectedView===="+nextSelectedView);
				childRootViewPos = (Integer) findViewByItsSubView(nextSelectedView).getTag(R.string.focus_gridview_adapter_position);
				setSelection(childRootViewPos);
				currentPosition = childRootViewPos;
			}
		}
		
		if (null != nextSelectedView) {
			Logger.i(TAG, "null != nextSelectedView");
			if (true == this.isDescentantOf(this, nextSelectedView)) {
				Logger.i(TAG, "isDescentantOf(this, nextSelectedView)");
				setSelectedFocusView(nextSelectedView);
			} else {
				Logger.i(TAG, "else");
			}
		}
		Logger.i(TAG, "--------------- onKeyDown End ---------------");
		// The superclass still handles the key after this custom navigation.
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Scans only laid-out children, so it returns null for positions scrolled off screen.
	 */
	private View findViewByPosition(int pos) {
		Logger.i(TAG, "findViewByPosition pos== "+pos);
		View childAt;
		for (int i = 0; i < getChildCount(); i++) {
			childAt = getChildAt(i);
			final int viewPos = (Integer) childAt.getTag(R.string.focus_gridview_adapter_position);
			if (pos == viewPos) {
				return childAt;
			}
		}
		
		return null;
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		Logger.i(TAG, "dispatchDraw ");
		// Dynamic highlight first, then static; each returns early unless isAnimating is in its
		// own state, so only one draws per frame.
		drawFocusDynamic(canvas);
		drawFocusStatic(canvas);
	}

	@SuppressLint("NewApi")
	private void startFocusAnimation(View fromView, View toView) {
		Logger.i(TAG, "startFocusAnimation ");
		if ((null != fromView) || (null != toView)) {
			// A new move during a running one first jumps both views of the old move to their end
			// scales, so no view stays half scaled.
			if (isAnimating) {
				if (null != fromFocusedView) {
					fromFocusedView.setScaleX(1.0f);
					fromFocusedView.setScaleY(1.0f);
				}
				if (null != toFocusedView) {
					toFocusedView.setScaleX(scaleRatioX);
					toFocusedView.setScaleY(scaleRatioY);
				}
			}
			fromFocusedView = fromView;
			toFocusedView = toView;
			focusAnimationStartTime = System.currentTimeMillis();
			isAnimating = true;
			// Start animating.
	        this.postInvalidate();
		}
	}
	
	/**
	 * End focus animation.
	 */
	private void endFocusAnimation() {
		Logger.i(TAG, "endFocusAnimation ");
		// dispatchDraw calls this when percent reaches 1; the static highlight then takes over.
		focusAnimationStartTime = -1;
		isAnimating = false;
	}

	private void drawFocusStatic(Canvas canvas) {
		Logger.i(TAG, "drawFocusStatic ");
		// The static highlight is drawn only while idle, with a selection, and while the grid has
		// focus.
		if (isAnimating == false && selectedFocusView != null && this.hasFocus()) {
			// Get from view rect.
			if (null != fromFocusedView) {
				getViewRect(fromFocusedView, fromFocusedViewRect);
				scaleRect(fromFocusedViewRect, scaleRatioX, scaleRatioY);
			} else {
				/**
				 * TOFIX: Use viewRect's width and height,
				 * Root's left and right instead of using animation's.
				 * OR set the animation's step to skip declaration.
				 */
				getViewRect(toFocusedView, fromFocusedViewRect);
			}

			// Get to view rect.
			if (null != toFocusedView) {
				getViewRect(toFocusedView, toFocusedViewRect);
				scaleRect(toFocusedViewRect, scaleRatioX, scaleRatioY);
			} else {
				/**
				 * TOFIX: Use viewRect's width and height,
				 * Root's left and right instead of using animation's.
				 * OR set the animation's step to skip declaration.
				 */
				getViewRect(fromFocusedView, toFocusedViewRect);
			}
			
			// Draw shadow drawable which is bigger than highlight.
			drawDrawableAt(canvas, toFocusedViewRect, focusShadowDrawable);

			// Draw inside highlight drawable.
			drawDrawableAt(canvas, toFocusedViewRect, focusHighlightDrawable);
		}
	}
	
	private void drawFocusDynamic(Canvas canvas) {
		Logger.i(TAG, "drawFocusDynamic ");
		if (isAnimating == false) {
			return;
		}
		
		/**
		 * Calculate animation percentage, from 0~1.
		 */
		float percent;
		if (0 < focusMovingDuration) {
			// Linear progress from 0 to 1 over focusMovingDuration; a duration of 0 or less
			// finishes at once. Example: 50 ms into 100 ms gives 0.5.
			percent = (float)(System.currentTimeMillis() - focusAnimationStartTime)/ (float) focusMovingDuration;
		} else {
			percent = 1.0f;
		}
		if (percent > 1.0f) {
			percent = 1.0f;
		}
		
		// Get from view rect.
		if (null != fromFocusedView) {
			Logger.i("dev==", "null != fromFocusedView");
			getViewRect(fromFocusedView, fromFocusedViewRect);
			scaleRect(fromFocusedViewRect, scaleRatioX, scaleRatioY);
		} else {
			Logger.i("dev==", "null == fromFocusedView");
			getViewRect(toFocusedView, fromFocusedViewRect);
		}

		// Get to view rect.
		if (null != toFocusedView) {
			Logger.i("dev==", "null != toFocusedView");
			getViewRect(toFocusedView, toFocusedViewRect);
			scaleRect(toFocusedViewRect, scaleRatioX, scaleRatioY);
		} else {
			Logger.i("dev==", "null == toFocusedView");
			getViewRect(fromFocusedView, toFocusedViewRect);
		}
		
		/**
		 * Make view scale animation.
		 * The fromFocusedView scales from the focus scale back to normal size.
		 */
		if (null != fromFocusedView) {
			// The scaleView percent is inverted: percent 0 leaves full focus scale, 1 gives normal
			// size, so the old view shrinks and the new one grows by the 1 - percent passed below.
			scaleView(fromFocusedView, scaleRatioX, scaleRatioY, percent);
		}
		
		// The toFocusedView scales from normal size up to the focus scale.
		if (null != toFocusedView) {
			scaleView(toFocusedView, scaleRatioX, scaleRatioY, 1 - percent);
		}
		
		/**
		 * DrawFocus by rect.
		 */
		if (instantJump && (percent > 0.8f)) {
			Logger.i(TAG, "instantJump && progress > 0.8f");
			// Jump to target view instantly.
			drawDrawableAt(canvas, toFocusedViewRect, focusHighlightDrawable);
		} else {
			Logger.i(TAG, "else instantJump  progress > 0.8f");
			// Draw inside focus by percent.
			Rect movingFocusRect = new Rect();
			calculateFocusPosition(movingFocusRect, fromFocusedViewRect, toFocusedViewRect, percent);
			
			drawDrawableAt(canvas, movingFocusRect, focusHighlightDrawable);
		}
		
		// If animating complete, finish this progress of the starting animation.
		if (percent >= 1.0f) {
			endFocusAnimation();
		}

		/**
		 * Calculate the dirty rect which need to be redraw.
		 */
		Rect padding = new Rect();
		// Redraws the area of both rects grown by the drawable padding; each frame posts the next
		// one, so the animation keeps going until endFocusAnimation.
		Rect invalidRect = combineRects(fromFocusedViewRect, toFocusedViewRect);

		if (focusShadowDrawable != null) {
			focusShadowDrawable.getPadding(padding);
			invalidRect = includPadding(invalidRect, padding);
		} else if (focusHighlightDrawable != null) {
			focusHighlightDrawable.getPadding(padding);
			invalidRect = includPadding(invalidRect, padding);
		}
		postInvalidate(invalidRect.left, invalidRect.top, invalidRect.right, invalidRect.bottom);
	}

	@SuppressLint("NewApi")
	private void scaleView(View view, float scaleX, float scaleY, float percent) {
		Logger.i(TAG, "scaleView  scaleX==="+scaleX+"===scaleY==="+scaleY+"===progress==="+percent);
		if (view != null) {
			// Example: scale 1.10 at percent 0.5 gives 1.05.
			view.setScaleX(1.0f + (scaleX - 1.0f) * (1.0f - percent));
			view.setScaleY(1.0f + (scaleY - 1.0f) * (1.0f - percent));
		}
	}
	
	private void drawDrawableAt(Canvas canvas, Rect position, Drawable drawable) {
		Logger.i(TAG, "drawDrawableAt ");
		if ((canvas == null) || (position == null) || (drawable == null)) {
			return;
		}

		// Calculate all rect including the padding.
		Rect padding = new Rect();
		drawable.getPadding(padding);
		Rect bounds = new Rect();
		// Drawable padding grows the bounds outward, so a shadow or glow can draw outside the
		// item.
		bounds.left = position.left - padding.left;
		bounds.top = position.top - padding.top;
		bounds.right = position.right + padding.right;
		bounds.bottom = position.bottom + padding.bottom;
		
		// Draw
		drawable.setBounds(bounds);
		drawable.draw(canvas);
		Logger.i("test", "getScrollY()"+":" + getScrollY());
		// Resets any vertical scroll offset after each highlight draw, so the highlight and
		// children stay aligned with the window positions.
		if(getScrollY()!=0){
			scrollBy(0, -getScrollY());
		}
		Logger.i("test", "getScrollY()"+":" + getScrollY());
	}
	
	/**
	 * Auto find view at left side. 
	 */
	public View findFirstFocusableView(ViewGroup viewGroup) {
		Logger.i(TAG, "findFirstFocusableView ");
		View view = null;
		View childView = null;
		int left = Integer.MAX_VALUE;
		int[] location = new int[2];

		// From left to right,top to bottom.
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			childView = viewGroup.getChildAt(i);
			if (View.VISIBLE == childView.getVisibility()) {
				// Recurse into non-focusable groups; skip other non-focusable views.
				if (false == childView.isFocusable()) {
					if (childView instanceof ViewGroup) {
						childView = findFirstFocusableView((ViewGroup)childView);
					} else {
						continue;
					}
				}
				
				if (null != childView) {
					// Find view.
					childView.getLocationInWindow(location);
					if (location[0] < left) {
						left = location[0];
						view = childView;
					}
				}
			}
		}
		
		return view;
	}
    
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		Logger.i(TAG, "======== FocusGridView onFocusChanged gainFocus:"+gainFocus);

		if (gainFocus) {
			// Children may take focus only while the grid holds it; on focus loss they are blocked
			// again so focus returns to the grid itself.
			setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
			if (getSelectedFocusView() == null) {
				Logger.i(TAG, "true  if");
				setSelectedFocusView(findFirstFocusableView(this));
			} else {
				Logger.i(TAG, "true  else");
				// Show animation.
				if (false == keepFocus) {
					// Regaining focus grows the highlight from nothing onto the kept selection;
					// with keepFocus the highlight was never removed.
					startFocusAnimation(null, getSelectedFocusView());
				}
			}

			View view = getSelectedFocusView();
			
			if(view!=null) {
				View childViewRoot = findViewByItsSubView(view);
				if(childViewRoot == null){
					childViewRoot = findFirstFocusableView(this);
				}
				int position= (Integer) childViewRoot.getTag(R.string.focus_gridview_adapter_position);
				setSelection(position);
				currentPosition=position;
				// Returns before super.onFocusChanged whenever a selection exists, so the
				// superclass does not reset the selection.
				return;
			}
			
		} else {
			// Focus leaving through the right edge keeps descendants enabled and the highlight
			// shown.
			if(isLast){
				return;
			}
			setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			View view = getSelectedFocusView();
			Logger.i(TAG, "else view==="+view);
			// Hide selected view and animation.
			if (false == keepFocus) {
				startFocusAnimation(view, null);
			}
		}

		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	protected View getSelectedFocusView() {
		Logger.i(TAG, "getSelectedFocusView ");
		return selectedFocusView;
	}

	public void setSelectedFocusView(View view) {
		Logger.i(TAG, "setSelectedFocusView ");
		View lastSelectedFocusView = selectedFocusView;

		// Show animation.
		startFocusAnimation(lastSelectedFocusView, view);

		selectedFocusView = view;
		// Stores the root child's view id, not its adapter position; -1 when the view is not under
		// this grid.
		selectedViewIndex = indexOfItsSubView(selectedFocusView);

		// Change listener callback.
		if (listener != null) {
			if (null != lastSelectedFocusView) {
				listener.OnChildViewSelected(lastSelectedFocusView, false);
			}
			
			if (null != view) {
				listener.OnChildViewSelected(view, true);
			}
		}
	}
	
	private void getViewRect(View view, Rect rect) {
		Logger.i(TAG, "getViewRect ");
		if ((null == view) || (null == rect)) {
			return;
		}

		// Current view's location in window.
		int[] rootLocation = new int[2];
		getLocationInWindow(rootLocation);
		
		int[] location = new int[2];
        view.getLocationInWindow(location);
        
        // Substract rootLocation to find the view's relative position.
        int left = location[0] - rootLocation[0];
        int top = location[1] - rootLocation[1];

        rect.left = left;
		rect.top = top;
		// Width and height come from the view's layout bounds and ignore its scale, so scaling the
		// view does not move this rect.
		rect.right = left + view.getRight() - view.getLeft();
		rect.bottom = top + view.getBottom() - view.getTop();
	}
	
	private Rect combineRects(Rect... rects) {	
		Logger.i(TAG, "combineRects ");
		int left = rects[0].left;
		int top = rects[0].top;
		int right = rects[0].right;
		int bottom = rects[0].bottom;
		
		for(Rect rect: rects) {
			left = Math.min(left, rect.left);
			top = Math.min(top, rect.top);
			right = Math.max(right, rect.right);
			bottom = Math.max(bottom, rect.bottom);
		}
		return new Rect(left, top, right, bottom);
	}

	private Rect includPadding(Rect bounds, Rect padding) {
		Logger.i(TAG, "includPadding ");
		return new Rect(bounds.left - padding.left, bounds.top - padding.top,
				bounds.right + padding.right, bounds.bottom + padding.bottom);
	}

	/**
	 * Use scale algorithm to change rect.
	 */
	private void scaleRect(Rect rect, float ratioX, float ratioY) {
		Logger.i(TAG, "scaleRect ratioX==="+ratioX +"====ratioY==="+ ratioY);
		if (null != rect) {
			// Grows the rect only to the right and down by the full scale amount, keeping left and
			// top. Example: width 200 at 1.10 gives dx 10 and right grows by 20.
			int dx = (int) ((rect.right - rect.left) * (ratioX-1.0f)/ 2);
			int dy = (int) ((rect.bottom - rect.top) * (ratioY-1.0f)/ 2);
			rect.right += dx * 2;
			rect.bottom += dy * 2;
		}
	}

	/**
	 * Calculate the destination progressRect for current animation progress. 
	 */
	private void calculateFocusPosition(Rect progressRect, Rect fromRect, Rect toRect, float percent) {
		Logger.i(TAG, "calculateFocusPosition");
		// Linear interpolation of each edge; percent 0 is fromRect and 1 is toRect.
		progressRect.left = (int) (fromRect.left + (toRect.left - fromRect.left) * percent);
		progressRect.top = (int) (fromRect.top + (toRect.top - fromRect.top) * percent);
		progressRect.right = (int) (fromRect.right + (toRect.right - fromRect.right) * percent);
		progressRect.bottom = (int) (fromRect.bottom + (toRect.bottom - fromRect.bottom) * percent);
	}
	
	public void setFocusHighlightDrawable(int resid) {
		Logger.i(TAG, "setFocusHighlightDrawable");
		this.focusHighlightDrawable = getContext().getResources().getDrawable(resid);
	}
	
	public void setFocusShadowDrawable(int resid) {
		Logger.i(TAG, "setFocusShadowDrawable");
		this.focusShadowDrawable = getContext().getResources().getDrawable(resid);
	}
	
	public void setFocusScale(float x, float y) {
		this.scaleRatioX = x;
		this.scaleRatioY = y;
	}
	
	public void setFocusMovingDuration(long millSec) {
		this.focusMovingDuration = millSec;
	}
	
	/**
	 * Keep the focus when the focus change to other parent view, Default to false.
	 */
	public void setKeepFocus(boolean keepFocus) {
		this.keepFocus = keepFocus;
	}

	public void setOnChildViewSelectedListener(OnChildViewSelectedListener listener2) {
		this.listener = listener2;
	}

	/////////////////////// Tool Functions /////////////////////////
	private boolean isDescentantOf(View parentView, View descentantView) {
		boolean isDescentant = false;
		View view = descentantView;
		
		if ((null == parentView) || (null == descentantView)) {
			Logger.i(TAG, "isDescentantOf==="+isDescentant);
			return isDescentant;
		}
		
		// Walks parents up to the root, so it matches any depth, not only direct children.
		while ((view.getParent() != null) && (view.getParent() instanceof View)) {
			view = (View) view.getParent();
			if (view == parentView) {
				isDescentant = true;
				break;
			}
		}

		Logger.i(TAG, "isDescentantOf==="+isDescentant);
		return isDescentant;
	}
	
	private int indexOfItsSubView(View subView) {
		Logger.i(TAG, "indexOfItsSubView");
		View rootView = findViewByItsSubView(subView);
		return (null != rootView) ? rootView.getId() : -1;
	}

	private View findViewByItsSubView(View subView) {
		Logger.i(TAG, "findViewByItsSubView");
		if (subView == null) {
			return null;
		}
		
		View rootView = subView;
		if (isDescentantOf(this, rootView)) {
			// Returns the ancestor whose parent is this grid, which is the adapter item view
			// holding the position tag.
			while ((rootView.getParent() != null) && (rootView.getParent() instanceof View)) {
				if (this == rootView.getParent()) {
					return rootView;
				}
				rootView = (View) rootView.getParent();
			}
		}
		
		return null;
	}

	public interface OnChildViewSelectedListener {
		/**
		 * Current view selected or unselected
		 * @param view Current view
		 * @param state Current view's selected state: true if selected else false.
		 */
		void OnChildViewSelected(View view, boolean state);

	}

}
