/*
 * A full-screen transparent popup that lists discount cards below a given screen position and
 * reports the card picked. The constructor runs init, which first turns the anchor's y into a top
 * offset, then inflates the content and places it at that offset, then configures the window; this
 * order matters because initView reads y. Taps on the background or the discount header dismiss
 * through onClick, while a list tap passes the matching CardsBean to OnPayPopItemClick and then
 * dismisses.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.adapter.VelvetiaBaseAdapter;
import com.velvetia.gameguess.mode.PayVelvetiaMoneyBean;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

public class PayVelvetiaPopupWindow extends PopupWindow implements View.OnClickListener {

	private Context mContext;

	private View conentView;
	private int y;

	private LinearLayout mContent;
	private ListView mListView;
	private LinearLayout mDiscount;
	private TextView mDiscountDesc;

	private List<PayVelvetiaMoneyBean.CardsBean> discountList;
	private OnPayPopItemClick listener;

	/**
	 * Only index 1 of location is read, as the y coordinate. discountList and listener are stored
	 * before init so that the adapter and the item click can reach them.
	 */
	public PayVelvetiaPopupWindow(Context context, int[] location,
			List<PayVelvetiaMoneyBean.CardsBean> discountList, String desc,
			OnPayPopItemClick listener) {
		super(context);
		mContext = context;
		this.discountList = discountList;
		this.listener = listener;
		init(location[1], discountList, desc);
	}

	private void init(int locationY, final List<PayVelvetiaMoneyBean.CardsBean> discountList,
			String desc) {
		initTopMarign(locationY);
		initView(discountList, desc);
		config();
	}

	private void initTopMarign(int locationY) {
		// Stays -1 when the platform dimension is not found, which shifts y down by one pixel
		// instead of up.
		int statusBarHeight = -1;
		int resourceId = mContext.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = mContext.getResources().getDimensionPixelSize(
					resourceId);
		}
		// Example: a locationY of 300 with a 75 px status bar gives y = 225, which initView
		// applies to the content block.
		y = locationY - statusBarHeight;
	}

	private void initView(final List<PayVelvetiaMoneyBean.CardsBean> discountList, String desc) {
		conentView = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.popupwindow_pay_velvetia, null);
		// The background view catches taps around the content and dismisses the popup through
		// onClick.
		conentView.findViewById(R.id.popuowindow_pay_bg).setOnClickListener(
				this);
		mContent = (LinearLayout) conentView
				.findViewById(R.id.popuowindow_pay_content);
		mContent.setY(y);
		mDiscount = (LinearLayout) conentView
				.findViewById(R.id.popuowindow_pay_discount);
		mDiscount.setOnClickListener(this);
		mDiscountDesc = (TextView) conentView
				.findViewById(R.id.popuowindow_pay_discount_desc);
		mDiscountDesc.setText(desc);
		mListView = (ListView) conentView
				.findViewById(R.id.popuowindow_pay_discount_list);
		// The adapter takes its data from the outer discountList field, not from this method's
		// parameter; the constructor sets both to the same list.
		DiscountAapter mAdapter = new DiscountAapter(mContext);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes discountList directly, which matches the adapter rows because
				// both use the same list.
				listener.onClick(discountList.get(position));
				dismiss();
			}
		});
	}

	private void config() {
		setContentView(conentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Colour 0 makes the window background fully transparent, so only the inflated layout is
		// visible.
		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);
		setFocusable(true);
		setOutsideTouchable(true);
		setAnimationStyle(android.R.style.Animation_Dialog);
	}

	@Override
	public void onClick(View v) {
		// Every clicked view, whatever its id, dismisses the popup.
		switch (v.getId()) {
		default:
			dismiss();
			break;
		}
	}

	/**
	 * Caches the row's text view so that recycled rows skip findViewById.
	 */
	static class PopHorlder {
		public TextView tvContent;

		public PopHorlder(View v) {
			tvContent = (TextView) v.findViewById(R.id.item_pay_pop_content);
		}
	}

	class DiscountAapter extends VelvetiaBaseAdapter<PayVelvetiaMoneyBean.CardsBean> {

		public DiscountAapter(Context mContext) {
			super(mContext, new GameSharePerfermance(mContext), discountList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PopHorlder holder;
			// A row is inflated only when no recycled view is offered; a reused row brings its
			// holder back from its tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_pay_pop_discount,
						null);
				holder = new PopHorlder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (PopHorlder) convertView.getTag();
			}
			String content = discountList.get(position).getContent();
			holder.tvContent.setText(content);
			return convertView;
		}

	}

	/**
	 * Receives the card chosen from the list.
	 */
	public interface OnPayPopItemClick {
		void onClick(PayVelvetiaMoneyBean.CardsBean bean);
	}
}
