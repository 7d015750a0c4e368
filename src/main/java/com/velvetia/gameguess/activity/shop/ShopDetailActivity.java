/*
 * Shows one shop product fetched by its id, lets the user pick a delivery address, places an order
 * and pays for it with a password. initView reads the product id from the intent, initData fetches
 * the product, and the response fills the image pager, the texts and the address row and stores
 * goods. A later tap on btn_change runs makeOrder, which needs goods and, for non-virtual goods,
 * addressSelect; a successful order opens the password dialog, whose input is posted to the pay
 * endpoint. addressSelect is shared between the server response, the address picker result and
 * makeOrder.
 */
package com.velvetia.gameguess.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.NewMainActivity;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.activity.account.ActivityCheckPass;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.adapter.ADPagerAdapter;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.interfaces.ViewPagerIndicator;
import com.velvetia.gameguess.mode.AddressResult;
import com.velvetia.gameguess.mode.EasyBean;
import com.velvetia.gameguess.mode.NewShopDetail;
import com.velvetia.gameguess.mode.OrderEasyBean;
import com.velvetia.gameguess.util.Log;
import com.velvetia.gameguess.util.Md5Util;
import com.velvetia.gameguess.util.Utils;
import com.velvetia.gameguess.view.InputPwdDialog;
import com.velvetia.gameguess.view.PwdEditText;
import com.velvetia.gameguess.view.TipDialog;
import com.syvolio.android.utils.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

public class ShopDetailActivity extends VelvetiaBaseActivity implements View.OnClickListener {
	private ViewPager shop_detail_rollView;
	private LinearLayout ll;
	private TextView txt_product_name, text_product_prise, text_product_prise_b, txt_product_showNum, txt_product_desc, txt_address_desc;
	private ImageView img_address_s, view_navigation_s;
	private TextView add_address_s, btn_change;
	private InputPwdDialog inputPwdDialog;
	private FrameLayout view_address;
	private TipDialog tipDialog;

	/**
	 * Image URLs shown by the pager; the same list object is handed to the adapter, so URLs added
	 * here appear once the adapter is notified.
	 */
	private List<String> imageUrls;
	private ADPagerAdapter mADPagerAdapter;
	/**
	 * Last parsed product response; goods holds its goods part and stays null until a load returns
	 * code 1 with goods, which makeOrder checks before ordering.
	 */
	private NewShopDetail bean;
	private NewShopDetail.GoodsBean goods;
	/**
	 * Request code used to open the address picker and to recognise its result in
	 * onActivityResult.
	 */
	public static final int requestcodeadd = 200;
	/**
	 * Chosen delivery address, set from the product response or from the picker; makeOrder sends
	 * its id and refuses to order physical goods while it is null.
	 */
	private AddressResult.Address addressSelect;
	private String productId;
	/**
	 * True when the intent carried "gofinish" equal to 1; finish() then opens the main screen
	 * before closing this one.
	 */
	private boolean isToMain;

	@Override
	public void initView() {
		shop_detail_rollView = (ViewPager) findViewById(R.id.shop_detail_rollView);
		ll = (LinearLayout) findViewById(R.id.ll_head_shop_detail_spot_out);
		txt_product_name = (TextView) findViewById(R.id.txt_product_name);
		text_product_prise = (TextView) findViewById(R.id.text_product_prise);
		text_product_prise_b = (TextView) findViewById(R.id.text_product_prise_b);
		text_product_prise_b.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 添加删除线

		txt_product_showNum = (TextView) findViewById(R.id.txt_product_showNum);

		txt_product_desc = (TextView) findViewById(R.id.txt_product_desc);
		txt_address_desc = (TextView) findViewById(R.id.txt_address_desc);
		btn_change = (TextView) findViewById(R.id.btn_change);

		view_address = (FrameLayout) findViewById(R.id.view_address);
		View addressView = View.inflate(this, R.layout.shop_detail_address, null);
		add_address_s = (TextView) addressView.findViewById(R.id.add_address_s);
		img_address_s = (ImageView) addressView.findViewById(R.id.img_address_s);
		view_navigation_s = (ImageView) addressView.findViewById(R.id.view_navigation_s);
		view_address.addView(addressView);

		// The product id is needed before initData builds the request path from it.
		productId = getIntent().getStringExtra("productId");
		if (productId == null && getIntent().hasExtra("id")) {
			// the banners, the cart, the search results and the draws hand the product's id on as "id"
			productId = String.valueOf(getIntent().getExtras().get("id"));
		}
	}

	/**
	 * Sets the pager height to the screen width on each window focus change, since the measured
	 * size is only known after layout; the logs show the size before and after.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Log.e("w&h", shop_detail_rollView.getMeasuredWidth() + "1&" + shop_detail_rollView.getMeasuredHeight());
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) shop_detail_rollView.getLayoutParams();
		linearParams.height = spUtil.getScreenWidth();
		Log.e("w&h", spUtil.getScreenWidth() + "W");
		shop_detail_rollView.setLayoutParams(linearParams);
		Log.e("w&h", shop_detail_rollView.getMeasuredWidth() + "2&" + shop_detail_rollView.getMeasuredHeight());
	}

	@Override
	public void setListener() {
		add_address_s.setOnClickListener(this);
		btn_change.setOnClickListener(this);
	}

	@Override
	public void initData() {
		isToMain = getIntent().getIntExtra("gofinish", -1) == 1;
		imageUrls = new ArrayList<String>();
		getData();
	}

	@Override
	public int getLayout() {
		return R.layout.activity_new_shopping_detail;
	}

	@Override
	public String setTitle() {
		return null;
	}

	/**
	 * Loads the product for productId, signing the request with the stored user id and sign; a
	 * code other than 1 leaves the screen unchanged apart from hiding the loading view.
	 */
	public void getData() {
		showLoading();

		RequestParams params = new RequestParams();
		params.put("userId", spUtil.getUserInfo().getId());
		params.put("sign", spUtil.getUserInfo().getSign());
		getByMallBase("/mall/java/goods/" + productId, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				hideLoading();
				String jsonStr = new String(responseBody);
				bean = new Gson().fromJson(jsonStr, new TypeToken<NewShopDetail>() {
				}.getType());
				if (bean.getCode() == 1) {
					if (bean.getGoods() != null) {
						goods = bean.getGoods();
						// minPic holds comma-separated image URLs, so "a.jpg,b.jpg" gives two
						// pager pages and two indicator dots from imageUrls.size().
						String[] images = goods.getMinPic().split(",");
						imageUrls.addAll(Arrays.asList(images));
						// The adapter is created once and kept; later loads reuse it and rely on
						// notifyDataSetChanged.
						if (mADPagerAdapter == null) {
							mADPagerAdapter = new ADPagerAdapter(ShopDetailActivity.this, imageUrls);
						}
						shop_detail_rollView.setAdapter(mADPagerAdapter);
						shop_detail_rollView.setOnPageChangeListener(new ViewPagerIndicator(ShopDetailActivity.this, shop_detail_rollView, ll, imageUrls.size()));
						mADPagerAdapter.notifyDataSetChanged();

						txt_product_name.setText(goods.getGName());
						text_product_prise.setText(Utils.getPrice(goods.getSalePrice()));
						text_product_prise_b.setText(String.valueOf(goods.getPrice()));
						txt_product_showNum.setText("已有" + String.valueOf(goods.getShowNum()) + "人兑换");
						txt_product_desc.setText(goods.getGDesc());
						txt_address_desc.setText(goods.getRemark());

						// Physical goods show the navigation and address icons and keep the
						// address row clickable; virtual goods hide them, shift the label 20
						// pixels from the left, show the expiry date and disable the row.
						if (!goods.isIsVirtual()) {
							view_navigation_s.setVisibility(View.VISIBLE);
							img_address_s.setVisibility(View.VISIBLE);
							add_address_s.setEnabled(true);
						} else {
							view_navigation_s.setVisibility(View.GONE);
							img_address_s.setVisibility(View.GONE);
							((RelativeLayout.LayoutParams) add_address_s.getLayoutParams()).setMargins(20, 0, 0, 0);
							// getOverdueDate is treated as epoch milliseconds and printed as
							// year-month-day.
							add_address_s.setText("有效期至:" + DateUtil.format(new Date(goods.getOverdueDate()), "yyyy-MM-dd"));
							add_address_s.setEnabled(false);
						}

						// A saved receive address from the server overwrites the label text set
						// above, in either branch, and preselects that address for ordering.
						if (goods.getReceiveAddress() != null) {
							addressSelect = goods.getReceiveAddress();
							add_address_s.setText("配送至:" + addressSelect.getAddress());
						}
					} else {
						// Goods missing from a code-1 response closes the screen and shows an
						// off-sale toast.
						finish();
						showToast("该商品已下架！");
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				hideLoading();
				showNoNetToast();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_change:
			makeOrder();
			break;
		case R.id.add_address_s:
			// The address picker is opened only for a logged-in user; "comefrom" 1 is passed to
			// the picker, whose result comes back through onActivityResult.
			if (GameApplication.checkIsLogin(mContext, spUtil)) {
				Intent intent = new Intent(this, AddressManagerActivity.class);
				intent.putExtra("comefrom", 1);
				startActivityForResult(intent, requestcodeadd);
			}
		default:
			break;
		}
	}

	/**
	 * Places an order for the loaded product; nothing is sent if the user is not logged in or the
	 * product has not loaded yet.
	 */
	private void makeOrder() {
		// Stays 0 for virtual goods, which need no address.
		long addressId = 0;
		if (GameApplication.checkIsLogin(this, spUtil)) {
			if (goods == null) {
				return;
			}

			if (!goods.isIsVirtual()) {
				if (addressSelect == null) {
					showToast("请添加收货地址");
					return;
				}
				addressId = addressSelect.getId();
			}

			showLoading();
			RequestParams params = new RequestParams();
			params.put("userId", spUtil.getUserInfo().getId());
			params.put("sign", spUtil.getUserInfo().getSign());
			params.put("flag", "4");
			// Product id and address id joined by a comma: product "37" with address 12 sends
			// "37,12", a virtual product sends "37,0".
			params.put("value", productId + "," + String.valueOf(addressId));
			params.put("username", spUtil.getUserInfo().getUsername());
			postByLiangLiangBase("/mall/java/order", params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					hideLoading();
					String jsonStr = new String(responseBody);
					OrderEasyBean bean = new Gson().fromJson(jsonStr, new TypeToken<OrderEasyBean>() {
					}.getType());
					// Each response code picks a reaction: 1 opens the password dialog for the
					// returned order id, 3 closes the screen, 4 and 6 open a follow-up screen, 7
					// shows the tip dialog, other listed codes only show the message, and unlisted
					// codes do nothing.
					switch (bean.getCode()) {
					case 0:
						showToast(bean.getMsg());
						break;
					case 1:
						payDialog(bean.getOrderId());
						break;
					case 2:
						showToast(bean.getMsg());
						break;
					case 3:
						showToast(bean.getMsg());
						finish();
						break;
					case 4:
						showToast(bean.getMsg());
						startActivity(new Intent(ShopDetailActivity.this, PayWankerBActivity.class));
						break;
					case 5:
						showToast(bean.getMsg());
						break;
					case 6:
						showToast(bean.getMsg());
						startActivity(new Intent(ShopDetailActivity.this, ActivityCheckPass.class));
						break;
					case 7:
						showTipError(bean.getMsg());
						break;
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					hideLoading();
					showNoNetToast();
				}
			});
		}
	}

	/**
	 * The dialog is created once and reused; each call clears the password field and replaces the
	 * input-finish listener so it pays the given order.
	 */
	private void payDialog(final int orderId) {
		if (inputPwdDialog == null) {
			inputPwdDialog = new InputPwdDialog(this);
		}
		inputPwdDialog.show();
		inputPwdDialog.getPet_pwd().setText("");
		inputPwdDialog.getPet_pwd().setOnInputFinishListener(new PwdEditText.OnInputFinishListener() {

			@Override
			public void onInputFinish(String password) {
				// Hides the soft keyboard once the full password is entered, before the payment
				// request goes out.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(inputPwdDialog.getPet_pwd().getWindowToken(), 0);
				}
				String pwd = inputPwdDialog.getPet_pwd().getText().toString();
				final TextView tip_error_pwd = inputPwdDialog.getTip_error_pwd();
				RequestParams params = new RequestParams();
				params.put("userId", spUtil.getUserInfo().getId());
				params.put("sign", spUtil.getUserInfo().getSign());
				params.put("payType", 6);
				// The password is sent as its MD5 hash, never as plain text.
				params.put("value", Md5Util.md5(pwd));
				postByLiangLiangBase("/mall/java/order/" + orderId + "/newPayByPass", params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String jsonStr = new String(responseBody);
						EasyBean bean = new Gson().fromJson(jsonStr, new TypeToken<EasyBean>() {
						}.getType());

						// Code 1 closes the dialog and this screen, then opens the success screen;
						// code 4 clears the field, shows the remaining attempt count with a shake
						// and keeps the dialog open for another try; code 6 closes the dialog and
						// shows the message in the tip dialog.
						switch (bean.getCode()) {
						case 1:
							showToast(bean.getMsg());
							tip_error_pwd.setVisibility(View.GONE);
							inputPwdDialog.dismiss();
							finish();
							startActivity(new Intent(ShopDetailActivity.this, SuccessPayResultActivity.class));
							break;
						case 2:
							showToast(bean.getMsg());
							startActivity(new Intent(ShopDetailActivity.this, LoginActivity.class));
							break;
						case 3:
							showToast(bean.getMsg());
							break;
						case 4:
							inputPwdDialog.getPet_pwd().setText("");
							tip_error_pwd.setVisibility(View.VISIBLE);
							tip_error_pwd.setText("还有" + bean.getCount() + "次");
							Animation shake = AnimationUtils.loadAnimation(ShopDetailActivity.this, R.anim.anim_shake);
							tip_error_pwd.startAnimation(shake);
							showToast(bean.getMsg());
							break;
						case 5:
							showToast(bean.getMsg());
							break;
						case 6:
							showToast(bean.getMsg());
							if (inputPwdDialog != null) {
								inputPwdDialog.dismiss();
							}
							showTipError(bean.getMsg());
							break;
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						showToast("支付异常,稍后支付");
					}
				});
			}
		});
	}

	/**
	 * Reuses a single tip dialog, replacing its text on each call.
	 */
	private void showTipError(String msg) {
		if (tipDialog == null) {
			tipDialog = new TipDialog(this);
		}
		tipDialog.setContent(msg);
		tipDialog.show();

	}

	/**
	 * Every close of this screen goes through here, including an off-sale product, order code 3
	 * and a successful payment, so each of them lands on the main screen when isToMain is set.
	 */
	@Override
	public void finish() {
		if (isToMain) {
			startActivity(new Intent(mContext, NewMainActivity.class));
		}
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result from the address picker with result code 22 and data is used; its
		// "address" extra becomes the selected address and the label shows it.
		if (data != null && requestCode == requestcodeadd && resultCode == 22) {
			addressSelect = (AddressResult.Address) data.getExtras().get("address");
			add_address_s.setText("配送至:" + addressSelect.getAddress());
		}
	}
}
