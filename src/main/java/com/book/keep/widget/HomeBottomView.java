/*
 * Builds and lays out a bottom tab bar. setItems asks each HomeTab to create its view, records the
 * tab in a key-ordered map and key list, and adds the view as a child. Measuring and layout split
 * the padded width equally among the children and align each child to the bottom padding edge. All
 * taps go through one shared ItemClickHandler, which skips the selected tab and passes key, view
 * and position to the listener. setItems must run before setSelectedItemView or clickItem can find
 * anything.
 */
package com.book.keep.widget;

import hometab.HomeTab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.book.keep.R;
import com.book.keep.home.tab.TabItemContainer;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 底部选项卡
 */
public class HomeBottomView extends ViewGroup {

	private static final String TAG = "HomeBottomView";

	/**
	 * 各个选项的View
	 */
	private LinkedHashMap<String, HomeTab> itemViews;


	/**
	 * Tab keys in insertion order, so a position maps to the key of the tab added at that index.
	 */
	private List<String> itemKeys;

	/**
	 * 当前选中（参与到点击测试）的View
	 */
	private View selectedView;

	/**
	 * 当前选中项
	 */
	private HomeTab selectedItem;

	/**
	 * 点击后的预设回调
	 */
	private OnItemClickListener itemClickListener;

	/**
	 * Simulates a tap so the tab goes through the same ItemClickHandler path as a real touch;
	 * positions beyond either collection, and tabs without a view, are ignored.
	 */
	public void clickItem(int position) {
		if (itemKeys == null) {
			return;
		}
		if (itemViews == null) {
			return;
		}
		if (itemViews.size() > position && itemKeys.size() > position) {
			HomeTab tabFragment = itemViews.get(itemKeys.get(position));
			if (tabFragment != null && tabFragment.getView() != null) {
				tabFragment.getView().performClick();
			}
		}
	}

	/**
	 * All three generators return MarginLayoutParams subclasses, which onMeasure relies on when it
	 * casts each child's params.
	 */
	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	public static class LayoutParams extends MarginLayoutParams {

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(ViewGroup.LayoutParams params) {
			super(params);
		}

		public LayoutParams(MarginLayoutParams params) {
			super(params);
		}
	}

	public HomeBottomView(Context context) {
		this(context, null);
	}

	public HomeBottomView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HomeBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void resetItems(TabItemContainer<HomeTab> homeTabItems) {
		if (homeTabItems == null) {
			return;
		}
		// Clearing itemViews makes setItems allocate a fresh map and key list, so old keys don't
		// remain after the children are removed.
		removeAllViews();
		itemViews = null;
		setItems(homeTabItems);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		int horizontalPadding = getPaddingLeft() + getPaddingRight();
		int totalWidth = getMeasuredWidth() - horizontalPadding;
		if (childCount == 0) {
			return;
		}
		// Integer division: 1080 px across 7 tabs gives 154 px each, leaving 2 px empty at the
		// right.
		int eachWidth = totalWidth / childCount;
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			int left = eachWidth * i + getPaddingLeft();
			// Children sit on the bottom padding edge, so a shorter child leaves space above it
			// rather than being stretched.
			child.layout(left, getMeasuredHeight() - getPaddingBottom() - child.getMeasuredHeight(), left + eachWidth, getMeasuredHeight() - getPaddingBottom());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int horizontalPadding = getPaddingLeft() + getPaddingRight();
		int verticalPadding = getPaddingTop() + getPaddingBottom();
		int totalWidth = width - horizontalPadding;
		int maxHeight = 0;
		int childCount = getChildCount();
		if (childCount == 0) {
			setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(maxHeight + verticalPadding, heightMeasureSpec));
			return;
		}
		int eachWidth = totalWidth / childCount;
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			// Passing eachWidth as the child dimension yields an EXACTLY spec of that width,
			// whatever width the child asked for.
			int widthSpec = getChildMeasureSpec(widthMeasureSpec, horizontalPadding, eachWidth);
			int heightSpec = getChildMeasureSpec(heightMeasureSpec, verticalPadding, lp.height);
			child.measure(widthSpec, heightSpec);

			int childHeight = child.getMeasuredHeight();
			if (maxHeight < childHeight) {
				maxHeight = childHeight;
			}
		}
		// Height is the tallest child plus vertical padding, resolved against the parent's height
		// spec.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(maxHeight + verticalPadding, heightMeasureSpec));
	}

	@DebugLog
	public void setItems(TabItemContainer<HomeTab> homeTabItems) {
		if (homeTabItems == null) {
			return;
		}
		ItemClickHandler clickHandler = new ItemClickHandler();
		if (itemViews == null) {
			itemViews = new LinkedHashMap<>(5);
			itemKeys = new ArrayList<>(5);
		}
		for (int i = 0; i < homeTabItems.size(); i++) {
			HomeTab tabItem = homeTabItems.getItem(i);

			// A big-image tab turns off child clipping so its view may draw outside its own cell.
			if (tabItem.isBigImage()) {
				setClipChildren(false);
			}

			View itemView = tabItem.createView(this);
			// This index is the position later handed to the click listener.
			itemView.setTag(R.id.bottom_position, i);

			itemView.setOnClickListener(clickHandler);

			tabItem.setSelected(tabItem.isSelected());

			String tabKey = tabItem.getTabKey();
			// A repeated key replaces the earlier map entry, while itemKeys keeps every key in
			// order.
			itemViews.put(tabKey, tabItem);
			itemKeys.add(tabKey);

			addView(itemView);
		}
	}

	public interface OnItemClickListener {
		void onClick(String tag, View view, int position);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setSelectedItemView(String key) {
		// Clears the previous selection first; an unknown key leaves no tab selected, though
		// selectedView keeps its last value.
		if (selectedItem != null) {
			selectedItem.setSelected(false);
			selectedItem = null;
		}
		HomeTab currentItem = itemViews.get(key);
		if (currentItem != null) {
			currentItem.setSelected(true);
			selectedItem = currentItem;
			selectedView = selectedItem.getView();
		}
	}

	public void setSelectedItemView(int position) {
		if ( itemKeys!= null && itemKeys.size() > position) {
			setSelectedItemView(itemKeys.get(position));
		}
	}

	public class ItemClickHandler implements OnClickListener {
		@Override
		public void onClick(final View view) {
			// Taps on the selected tab's view are ignored.
			if (selectedView == view) {
				return;
			}
			// Disables the view for 500 ms so rapid repeat taps on the same tab are dropped.
			view.setClickable(false);
			view.postDelayed(new Runnable() {
				@Override
				public void run() {
					view.setClickable(true);
				}
			}, 500);
			HomeTab sourceTab = (HomeTab) view.getTag();
			String tag = sourceTab.getTabKey();
			if (itemClickListener != null) {
				itemClickListener.onClick(tag, view, (int) view.getTag(R.id.bottom_position));
			}
		}
	}
}
