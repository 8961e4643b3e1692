/*
 * Popup window that shows IconTextItem entries in one of two layouts: three fixed clickable rows
 * for popup_bbs_detail_triangle, or a ListView for horizontal_icon_text_item. addItem collects
 * items and marks the views stale; showAt rebinds them before showing, near the right screen edge
 * just below the anchor. Selections reach the PopupItemSelectListener through the package's click
 * listeners.
 */
package com.selnevio.eleven.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.model.IconTextItem;

import java.util.ArrayList;

public class TriangleDetailPopup extends PopupWindow {
	PopupItemSelectListener listener;
	Context context;

	private RelativeLayout relativeLayout;
	private ListView listView;
	private LinearLayout linearLayout;

	ThemeColorResolver colorResolver = null;
	private int layoutId = 0;
	/**
	 * Set by addItem and cleared by updateContent; views are rebound only while it is true.
	 */
	private boolean needsRefresh;
	private int screenHeight;
	private int screenWidth;
	/**
	 * Pixel distance from the right screen edge used for the x position in showAt.
	 */
	protected final int xOffset = 50;
	private Rect anchorRect = new Rect();
	private final int[] location = new int[2];
	private int gravity = 0;

	private ArrayList itemLayouts = null;
	private ArrayList itemImages = null;
	private ArrayList itemTexts = null;

	/**
	 * Row count for the triangle layout; ids ending 0 to 2 must exist in that layout.
	 */
	private int itemCount = 3;

	private LayoutInflater inflater = null;

	ArrayList items = new ArrayList();

	public TriangleDetailPopup(Context context, int width, int height, int layout) {
		this.context = context;
		this.colorResolver = new ThemeColorResolver(context.getResources());
		this.layoutId = layout;
		this.inflater = LayoutInflater.from(this.context);
		
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		

		this.screenWidth = ViewGeometryUtils.getScreenWidth(this.context);
		this.screenHeight = ViewGeometryUtils.getScreenHeight(this.context);

		this.setWidth(width);
		this.setHeight(height);
		// A non-null background is set; PopupWindow needs one on older platforms for outside
		// touches to dismiss it.
		this.setBackgroundDrawable(new BitmapDrawable());

		final View popView = LayoutInflater.from(this.context).inflate(layout,
				null);
		this.setContentView(popView);
		// Views are looked up after setContentView, because bindLayoutViews searches
		// getContentView.
		bindLayoutViews();
	}

	private void bindLayoutViews() {
		switch (this.layoutId) {
		case R.layout.popup_bbs_detail_triangle: {
			relativeLayout = (RelativeLayout) this.getContentView()
					.findViewById(
							R.id.popup_bbs_relativelayout);
			this.itemLayouts = new ArrayList();
			this.itemImages = new ArrayList();
			this.itemTexts = new ArrayList();

			// Each row's ids are found by name, e.g. row 1 uses ..._rl_inner_1, ..._image_1 and
			// ..._text_1; a missing name gives id 0, findViewById returns null and setVisibility
			// throws.
			for (int i = 0; i < this.itemCount; i++) {
				String pn = "popup_bbs_detail_triangle_onclick_item_rl_inner_";
				int bId = context
						.getResources()
						.getIdentifier(pn + i, "id", context.getPackageName());
				RelativeLayout rl = (RelativeLayout) this.getContentView()
						.findViewById(bId);
				rl.setVisibility(View.VISIBLE);
				rl.setOnClickListener(new PopupItemOnClickListener(this, i));
				this.itemLayouts.add(rl);

				pn = "popup_bbs_detail_triangle_onclick_item_image_";
				bId = context.getResources().getIdentifier(pn + i, "id",
						context.getPackageName());
				ImageView iv = (ImageView) this.getContentView()
						.findViewById(bId);
				this.itemImages.add(iv);

				pn = "popup_bbs_detail_triangle_onclick_item_text_";
				bId = context.getResources().getIdentifier(pn + i, "id",
						context.getPackageName());
				TextView tv = (TextView) this.getContentView().findViewById(bId);
				this.itemTexts.add(tv);
			}
			break;
		}
		// The list layout gets its adapter later, in updateContent.
		case R.layout.horizontal_icon_text_item: {
			linearLayout = (LinearLayout) this.getContentView()
					.findViewById(
							R.id.bbs_chat_bullet_message_ll_id);
			listView = (ListView) this.getContentView().findViewById(
					R.id.bbs_chat_bullet_message_listview_id);
			listView.setOnItemClickListener(new PopupItemClickListener(this));
			
			break;
		}
		}
	}

	private void updateContent() {
		this.needsRefresh = false;
		switch (this.layoutId) {
		case R.layout.popup_bbs_detail_triangle: {
			this.fillItemViews();
			break;
		}
		case R.layout.horizontal_icon_text_item:
			// A new adapter is set on each refresh, so the list redraws from the current items.
			listView.setAdapter(new PopupItemAdapter(this));
			break;
		}
	}

	public IconTextItem getItemAt(int index) {
		// An out-of-range index returns null instead of throwing.
		return (index < 0 || index >= this.items.size()) ? null
				: (IconTextItem) this.items.get(index);
	}

	public void dismissPopup() {
		super.dismiss();
	}

	public void showAt(View view) {
		view.getLocationOnScreen(location);
		this.anchorRect.set(location[0], location[1], location[0]
				+ view.getWidth(), location[1] + view.getHeight());

		if (this.needsRefresh)
			this.updateContent();

		LogUtils.logInfo("Top","mRect.bottom---"+anchorRect.bottom);
		
		// x is screenWidth minus 50 minus half the popup width, e.g. 720, 300 gives 520; y is the
		// anchor's bottom less 5 dip.
		super.showAtLocation(
				view,
				this.gravity,
				this.screenWidth - xOffset - this.getWidth() / 2,
				anchorRect.bottom - ViewGeometryUtils.dipToPx(context, 5));
	}

	public void addItem(IconTextItem item) {
		if (item == null)
			return;

		this.items.add(item);
		this.needsRefresh = true;
	}

	public void setItemSelectListener(PopupItemSelectListener l) {
		this.listener = l;
	}

	/**
	 * The shown views keep their old content and no refresh is set, so the next addItem marks them
	 * stale again.
	 */
	public void clearItems() {
		if (!this.items.isEmpty()) {
			this.items.clear();
			this.needsRefresh = false;
		}
	}

	public void fillItemViews() {
		// Needs at least three items whose icons are BitmapDrawables; fewer items throw
		// IndexOutOfBoundsException and another drawable type throws ClassCastException.
		for (int i = 0; i < this.itemCount; i++) {
			IconTextItem item = (IconTextItem) this.items.get(i);
			Bitmap icon = ((BitmapDrawable) item.icon).getBitmap();
			((ImageView) this.itemImages.get(i)).setImageBitmap(icon);
			((TextView) this.itemTexts.get(i)).setText(item.title);
		}
	}

}
