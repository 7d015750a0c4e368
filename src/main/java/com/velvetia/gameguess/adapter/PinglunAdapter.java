/*
 * Shows the comments on a guess detail page and handles two taps per row. A tap on the comment
 * area passes the row's position and bean to an OnClickPinglunListener; a tap on the like area
 * posts a like request. getView stores the position, bean and, for the like area, the row's Holder
 * as view tags under separate ids, and the adapter itself reads them back in onClick. A successful
 * like updates the bean in place and writes the new icon and count straight into that Holder's
 * views.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.GuessPinglunBean;
import com.velvetia.gameguess.util.AskForData;
import com.velvetia.gameguess.util.GameSharePerfermance;
import com.velvetia.gameguess.util.Log;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 竞猜详情页评论
 * 
 */
public class PinglunAdapter extends VelvetiaBaseAdapter<GuessPinglunBean> implements View.OnClickListener {

	/**
	 * Receives comment-area taps; onClick calls it without a null check, so it must be non-null
	 * whenever a comment row can be tapped.
	 */
	private OnClickPinglunListener listener;

	/**
	 * mContext must be a VelvetiaBaseActivity, because postZan and its callbacks cast it to show
	 * loading and toasts.
	 */
	public PinglunAdapter(Context mContext, GameSharePerfermance spUtil, List<GuessPinglunBean> guessPinglunBeen, OnClickPinglunListener listener) {
		super(mContext, spUtil, guessPinglunBeen);
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_guess_pinglun, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		}
		holder = (Holder) convertView.getTag();

		GuessPinglunBean guessPinglunBean = mList.get(position);
		// is_zan 0 means this comment is not yet liked; any other value shows the liked icon.
		if (guessPinglunBean.getIs_zan() == 0) {
			holder.zanIcon.setImageResource(R.drawable.icon_unzan);
		} else {
			holder.zanIcon.setImageResource(R.drawable.icon_zan);
		}

		// When getPname is non-null and non-empty, the content is built as HTML: "@name" coloured
		// #00f0f0 by getColorText, a space, then the comment text, rendered with Html.fromHtml.
		// Otherwise the content is set as plain text.
		if (guessPinglunBean.getPname() != null && !"".equals(guessPinglunBean.getPname())) {
			holder.content.setText(Html.fromHtml(GameApplication.getColorText("@" + guessPinglunBean.getPname(), "#00f0f0") + " " + guessPinglunBean.getContent()));
		} else {
			holder.content.setText(guessPinglunBean.getContent());
		}

		GameApplication.loadRountImage(mContext, guessPinglunBean.getHeadImg(), holder.pic, R.drawable.bg_guess_list_icon,R.drawable.bg_guess_list_icon);
		holder.nickname.setText(guessPinglunBean.getUname());
		// The like count is held as a string, which postZan parses and rewrites after a like.
		holder.zanCount.setText(guessPinglunBean.getOnclick_num());
		holder.pCount.setText(guessPinglunBean.getNums());

		// Tags carry row data to onClick. The comment area gets the position and bean; the like
		// area also gets this row's Holder, so a reply can update its views.
		holder.pl.setTag(R.id.tag_pfirst, position);
		holder.pl.setTag(R.id.tag_psecond, guessPinglunBean);

		holder.zanl.setTag(R.id.tag_zfirst, position);
		holder.zanl.setTag(R.id.tag_zsecond, holder);
		holder.zanl.setTag(R.id.tag_zthird, guessPinglunBean);

		// The adapter is the listener for both areas, and onClick tells them apart by view id.
		holder.pl.setOnClickListener(this);
		holder.zanl.setOnClickListener(this);

		return convertView;
	}

	class Holder {

		private ImageView pic;// 图片
		private TextView nickname;// 名字
		private TextView content;// 内容
		private ImageView zanIcon;// 赞图标
		private ImageView pIcon;// 评论图标
		private TextView zanCount;// 赞数量
		private TextView pCount;// 评论数量
		private LinearLayout pl;// 点击评论区域
		private LinearLayout zanl;// 点击赞区域

		public Holder(View v) {
			pic = (ImageView) v.findViewById(R.id.item_guess_ppic);
			nickname = (TextView) v.findViewById(R.id.item_guess_pname);
			content = (TextView) v.findViewById(R.id.item_guess_pcontent);
			zanIcon = (ImageView) v.findViewById(R.id.item_guess_pzanicon);
			pIcon = (ImageView) v.findViewById(R.id.item_guess_picon);
			zanCount = (TextView) v.findViewById(R.id.item_guess_pzancount);
			pCount = (TextView) v.findViewById(R.id.item_guess_pcount);
			pl = (LinearLayout) v.findViewById(R.id.item_guess_pl);
			zanl = (LinearLayout) v.findViewById(R.id.item_guess_zanl);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_guess_pl:

			// Both tags are set on every getView call, so a bound row always carries them.
			int i = (Integer) v.getTag(R.id.tag_pfirst);
			GuessPinglunBean guessPinglunBean = (GuessPinglunBean) v.getTag(R.id.tag_psecond);
			// 点击评论跳转至具体界面
			listener.onClickPinglun(i, guessPinglunBean);

			break;
		case R.id.item_guess_zanl:

			int zi = (Integer) v.getTag(R.id.tag_zfirst);
			Holder holder = (Holder) v.getTag(R.id.tag_zsecond);
			GuessPinglunBean bean = (GuessPinglunBean) v.getTag(R.id.tag_zthird);
			// Tapping a comment that is already liked returns at once. An unliked one needs a
			// logged-in user; otherwise LoginActivity is started and no request is sent.
			if (bean.getIs_zan() == 0) {
				// 判断是否已经登录
				if (GameSharePerfermance.getInstance(mContext).isLogin()) {
					postZan(bean,holder);
				} else {
					Intent intent = new Intent(mContext, LoginActivity.class);
					mContext.startActivity(intent);
				}

			} else {
				return;
			}
			break;
		}
		
	}
	/**
	 * 提交赞的请求
	 * @param bean
	 */
	private void postZan(final GuessPinglunBean bean,final Holder holder) {
		((VelvetiaBaseActivity) mContext).showLoading();
		// The loading indicator shown just above is hidden first in both onSuccess and onFailure.
		AskForData.getInstance(mContext).requestZan(bean.getId(), new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				((VelvetiaBaseActivity) mContext).hideLoading();
				String result = new String(responseBody);
				Log.e("点赞", result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Code 0 means the like was accepted: the bean is marked liked, its count goes
					// up by one (for example "5" becomes "6"), and the Holder's icon and count
					// text are updated. Any other code shows the response's msg as a toast.
					if (jsonObject.getInt("code") == 0) {
						bean.setIs_zan(1);
						bean.setOnclick_num(""+(Integer.parseInt(bean.getOnclick_num())+1));
						holder.zanIcon.setImageResource(R.drawable.icon_zan);
						holder.zanCount.setText(bean.getOnclick_num());
					} else {
						((VelvetiaBaseActivity) mContext).showToast(jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					// A response that is not JSON, or that lacks code or msg, ends here with the
					// 操作失败 toast, and the bean is left unchanged.
					e.printStackTrace();
					((VelvetiaBaseActivity) mContext).showToast("操作失败");
				}
				
			}
			
			// On a failed request, loading is hidden and the no-network toast is shown. The bean
			// stays unliked, so the user can tap again.
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				((VelvetiaBaseActivity) mContext).hideLoading();
				((VelvetiaBaseActivity) mContext).showNoNetToast();
			}
		});
	}
	/**
	 * Receives the position and bean of the tapped comment row.
	 */
	public interface OnClickPinglunListener {
		public void onClickPinglun(int postion, GuessPinglunBean guessPinglunBean);
	}

}
