/*
 * Stand-in for com.baoyz.swipemenulistview.SwipeMenuListView (swipemenulistview is not served by
 * Maven Central). Written from the app's callers: a ListView whose rows show the menu built by
 * the SwipeMenuCreator when swiped to the left (a swipe to the right hides it again); a tap on a
 * menu button reports the row's adapter position and the button index to the
 * OnMenuItemClickListener, and the menu closes unless the listener returns true.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener menuItemClickListener;
	/** Adapter position of the row whose menu shows, or -1. */
	private int openPosition = -1;
	private float downX;
	private float downY;
	private boolean swiping;

	public SwipeMenuListView(Context context) {
		super(context);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.menuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		openPosition = -1;
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - downX;
			if (!swiping && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
					&& Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				swiping = true;
				int flatPosition = pointToPosition((int) downX, (int) downY);
				View child = flatPosition == INVALID_POSITION ? null : getChildAt(flatPosition - getFirstVisiblePosition());
				showMenu(child instanceof SwipeRow && dx < 0 ? ((SwipeRow) child).position : -1);
				// The swipe is neither a tap nor a scroll of the list.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			break;
		default:
			break;
		}
		return swiping || super.dispatchTouchEvent(ev);
	}

	/**
	 * In this stub a menu shows or hides at once, by its visibility alone, once a sideways move
	 * passes the touch slop; the library's own list slides the row with the finger and animates
	 * the menu open or shut.
	 */
	private void showMenu(int position) {
		openPosition = position;
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof SwipeRow) {
				((SwipeRow) getChildAt(i)).update();
			}
		}
	}

	/** One row: the adapter's view, and beside it the menu buttons (shown once swiped open). */
	private final class SwipeRow extends LinearLayout implements View.OnClickListener {
		final View content;
		final SwipeMenu menu = new SwipeMenu();
		final LinearLayout menuLayout;
		int position;

		SwipeRow(View content) {
			super(SwipeMenuListView.this.getContext());
			this.content = content;
			ViewGroup.LayoutParams params = content.getLayoutParams();
			addView(content, new LinearLayout.LayoutParams(0,
					params != null ? params.height : LayoutParams.WRAP_CONTENT, 1));
			menuLayout = new LinearLayout(getContext());
			if (menuCreator != null) {
				menuCreator.create(menu);
			}
			for (int i = 0; i < menu.items.size(); i++) {
				SwipeMenuItem item = menu.items.get(i);
				TextView button = new TextView(getContext());
				button.setBackgroundDrawable(item.background);
				if (item.icon != 0) {
					button.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0);
				}
				button.setText(item.title);
				button.setGravity(Gravity.CENTER);
				button.setTag(i);
				button.setOnClickListener(this);
				menuLayout.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
			}
			addView(menuLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}

		void update() {
			menuLayout.setVisibility(position == openPosition ? View.VISIBLE : View.GONE);
		}

		@Override
		public void onClick(View v) {
			if (menuItemClickListener == null
					|| !menuItemClickListener.onMenuItemClick(position, menu, (Integer) v.getTag())) {
				showMenu(-1);
			}
		}
	}

	/** Hands the app's adapter through, each row wrapped in a SwipeRow. */
	private final class MenuAdapter implements ListAdapter {
		final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SwipeRow row = (SwipeRow) convertView;
			View content = adapter.getView(position, row != null ? row.content : null, parent);
			if (row == null || row.content != content) {
				row = new SwipeRow(content);
			}
			row.position = position;
			row.update();
			return row;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}
}
