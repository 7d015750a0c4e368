/*
 * Shows one match's betting detail: a header with both teams, four tabs (guess, lineup, record,
 * introduce) switched by hiding and showing fragments, and a bottom bar for choosing an amount and
 * placing a bet. A bet moves through four steps. The pay button checks the amount, GuessOpenOff
 * checks the login and asks the server whether betting is open, postInitPay creates a bet for the
 * play chosen in the guess fragment, and the pay dialog's confirm calls postPay. The balance is
 * shown from the spUtil cache, refreshed by getWankrb, and fetched again on each resume by
 * getVelvetiaNum, which also overwrites the chosen amount. initDetailInfo fills the header and the
 * input limit from match info.
 */
package com.velvetia.gameguess.activity.guess;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.NewMainActivity;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.activity.game.NewsDetailActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.activity.shop.PayWankerBActivity;
import com.velvetia.gameguess.adapter.GuessDetailAdapter;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.fragment.DetailGuessFragment;
import com.velvetia.gameguess.fragment.DetailIntroduceFragment;
import com.velvetia.gameguess.fragment.DetailLineupFragment;
import com.velvetia.gameguess.fragment.DetailRecordFragment;
import com.velvetia.gameguess.interfaces.WankrbCallback;
import com.velvetia.gameguess.mode.AddBean;
import com.velvetia.gameguess.mode.AddResultBean;
import com.velvetia.gameguess.mode.GuessDetailBean;
import com.velvetia.gameguess.mode.GuessDetailContentDetailBean;
import com.velvetia.gameguess.mode.GuessDetailInfoBean;
import com.velvetia.gameguess.mode.GuessDetailSubBean;
import com.velvetia.gameguess.mode.UserVelvetia;
import com.velvetia.gameguess.util.AskForData;
import com.velvetia.gameguess.util.GuessCallback;
import com.velvetia.gameguess.view.GuessPayDialog;
import com.velvetia.gameguess.view.GuessSelectCountView;
import com.velvetia.gameguess.view.InputVelvetiaBDialog;
import com.velvetia.gameguess.view.JumpTipDialog;
import com.velvetia.gameguess.view.NoticeNoPhoneDialog;
import com.velvetia.gameguess.view.UnBindDialog;
import com.syvolio.android.utils.StringUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener for the four tab labels and InputListener so the amount dialog can
 * hand its value back through onDone.
 */
public class GuessDetailActivity extends VelvetiaBaseActivity implements
		View.OnClickListener, InputVelvetiaBDialog.InputListener {
	/**
	 * Match id read from the "id" intent extra in initView; sent as match_id by postPay and
	 * postDetailData.
	 */
	public String id;

	// 投注界面导航相关
	private ImageView firstPic;
	private TextView tipGuess;
	private TextView tipLineup;
	private TextView tipRecord;
	private TextView tipIntroduce;
	private View lineGuess;
	private View lineLineup;
	private View lineRecord;
	private View lineIntroduce;
	/**
	 * Fragments are added with the tags "guess", "lineup", "record" and "introduce", so initView
	 * can find them again after the activity is recreated.
	 */
	private FragmentManager manager;
	/**
	 * Its adapter's selectId is the play that postInitPay bets on.
	 */
	private DetailGuessFragment guessFragment;// 竞猜
	private DetailLineupFragment lineupFragment;// 阵容
	private DetailRecordFragment recordFragment;// 记录
	private DetailIntroduceFragment introduceFragment;// 介绍
	/**
	 * Created anew each time GuessOpenOff finds no openid; kept in a field so onDestroy can
	 * dismiss it.
	 */
	private NoticeNoPhoneDialog noPhoneDialog;

	// 底部投注栏
	public LinearLayout bottomLl;

	/**
	 * Tapping it opens the intro page in NewsDetailActivity with sharing turned off.
	 */
	private TextView sm;

	// 球队相关
	public ImageView pica;
	public ImageView picb;
	private TextView namea;
	private TextView nameb;
	private TextView fightWay;
	/**
	 * Shows the score as "home : guest", set in initDetailInfo.
	 */
	public TextView source;

	/**
	 * Balance label, rewritten by initData and by getWankrb.
	 */
	public TextView yue;
	private TextView info;
	private TextView pay;
	/**
	 * Holds the bet amount as text; the pay button parses it as an int, and postPay sends it as
	 * bet_coin. The select view, the input dialog and getVelvetiaNum all write to it.
	 */
	private TextView selectCount;
	private LinearLayout selectCountLl;
	private GuessSelectCountView selectCountView;

	/**
	 * Detail rows from /match/desc after sub-items with is_bet 0 are removed.
	 */
	private List<GuessDetailContentDetailBean> datas;
	/**
	 * Read by the pay button for max_bet_coin; set by initDetailInfo and postDetailData.
	 */
	private GuessDetailInfoBean guessInfo;
	/**
	 * Created once and reused; its confirm listener is replaced on every successful /bet/add, so
	 * confirm always uses the newest AddBean.
	 */
	private GuessPayDialog payDialog;

	private ViewPager vp;
	private RelativeLayout rl;
	/**
	 * True only when the "gofinish" extra is 1; finish then opens NewMainActivity.
	 */
	private boolean isToMain;
	// 是否有了竞猜数据
	public boolean guessHasData = false;
	/**
	 * Shown when /Bet/confirm returns code 3; its confirm opens PayWankerBActivity.
	 */
	private JumpTipDialog jumpTipDialog;

	/**
	 * Binds the views, reuses tagged fragments, opens the guess tab and shows the first-visit
	 * guide when needed.
	 */
	@Override
	public void initView() {
		sm = (TextView) findViewById(R.id.guess_detail_sm);
		pica = (ImageView) findViewById(R.id.guess_detail_icona);
		picb = (ImageView) findViewById(R.id.guess_detail_iconb);
		namea = (TextView) findViewById(R.id.guess_detail_namea);
		nameb = (TextView) findViewById(R.id.guess_detail_nameb);
		fightWay = (TextView) findViewById(R.id.guess_detail_vs);
		source = (TextView) findViewById(R.id.guess_detail_source);
		bottomLl = (LinearLayout) findViewById(R.id.guess_detail_bottomll);
		pay = (TextView) findViewById(R.id.guessdetail_go);
		yue = (TextView) findViewById(R.id.guessdetail_yue);
		info = (TextView) findViewById(R.id.guess_detail_info);
		selectCount = (TextView) findViewById(R.id.guess_detail_count);
		selectCountLl = (LinearLayout) findViewById(R.id.guess_detail_ll_selectcount);

		selectCountView = (GuessSelectCountView) findViewById(R.id.guess_detail_pop);
		// Picking a count hides the pop-up view and copies the count into the amount field.
		selectCountView.setListener(new GuessSelectCountView.OnSelectCountListener() {

			@Override
			public void onSelectCount(String count) {
				selectCountView.setVisibility(View.GONE);
				selectCount.setText(count);
			}
		});

		firstPic = (ImageView) findViewById(R.id.first_detail);
		rl = (RelativeLayout) findViewById(R.id.guess_detail_rl);

		tipGuess = (TextView) findViewById(R.id.guess_detail_tip_guess);
		tipLineup = (TextView) findViewById(R.id.guess_detail_tip_lineup);
		tipRecord = (TextView) findViewById(R.id.guess_detail_tip_record);
		tipIntroduce = (TextView) findViewById(R.id.guess_detail_tip_introduce);
		lineGuess = findViewById(R.id.guess_detail_line_guess);
		lineLineup = findViewById(R.id.guess_detail_line_lineup);
		lineRecord = findViewById(R.id.guess_detail_line_record);
		lineIntroduce = findViewById(R.id.guess_detail_line_introduce);

		id = getIntent().getStringExtra("id");
		manager = getSupportFragmentManager();
		// Looking fragments up by tag lets setSelected show restored fragments instead of adding
		// duplicates to the container.
		guessFragment = (DetailGuessFragment) manager.findFragmentByTag("guess");
		lineupFragment = (DetailLineupFragment) manager.findFragmentByTag("lineup");
		recordFragment = (DetailRecordFragment) manager.findFragmentByTag("record");
		introduceFragment = (DetailIntroduceFragment) manager.findFragmentByTag("introduce");
		// Must come after manager and the fragment fields are set. The bottom bar only shows here
		// if guessHasData is already true.
		setSelected(tipGuess);
		// On a first visit the main layout is hidden behind a guide image and text; tapping
		// firstPic reverses this (see setListener).
		if (spUtil.isFirstToDetail()) {
			rl.setVisibility(View.GONE);
			firstPic.setVisibility(View.VISIBLE);
			findViewById(R.id.first_detail_word).setVisibility(View.VISIBLE);
		}

		yue = (TextView) findViewById(R.id.guessdetail_yue);

		jumpTipDialog = new JumpTipDialog(mContext);
		jumpTipDialog.setDialogListener(new UnBindDialog.OnDialogMakesureListener() {
			@Override
			public void onDialogMakesure(String channel) {
				Intent intent = new Intent(mContext,
						PayWankerBActivity.class);
				startActivity(intent);
			}
		});

		// Must exist before setXianeCount is called; its result comes back through onDone.
		inputVelvetiaBDialog = new InputVelvetiaBDialog(mContext, this);
	}

	@Override
	public void setListener() {
		pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The amount must be a multiple of 100 and at most max_bet_coin. For example, 250
				// fails the first check (250 % 100 = 50). 300 with a max of 200 fails the second.
				// 200 with a max of 500 goes on to GuessOpenOff.
				int inputCount = Integer.parseInt(selectCount.getText().toString());
				int maxCount = Integer.parseInt(guessInfo.getMax_bet_coin());
				if (inputCount % 100 != 0) {
					GuessDetailActivity.this.showToast("只能输入整百数的" + getString(R.string.money_name));
				} else if (inputCount > maxCount) {
					showToast("本注最多只能投" + maxCount + "倍");
				} else {
					GuessOpenOff();
				}
			}
		});

		selectCount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 清空上次金额并弹出输入金额dialog
				inputVelvetiaBDialog.clearCount();
				inputVelvetiaBDialog.show();
			}
		});

		tipGuess.setOnClickListener(this);
		tipLineup.setOnClickListener(this);
		tipRecord.setOnClickListener(this);
		tipIntroduce.setOnClickListener(this);
		// Dismisses the first-visit guide and shows the normal layout.
		firstPic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				firstPic.setVisibility(View.GONE);
				findViewById(R.id.first_detail_word).setVisibility(View.GONE);
				rl.setVisibility(View.VISIBLE);
			}
		});

		sm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						NewsDetailActivity.class);
				intent.putExtra("url",
						"http://api-test.example/setabout/intro");
				intent.putExtra("isshare", false);
				startActivity(intent);
			}
		});
	}

	/**
	 * Created in initView; setXianeCount gives it the bet limit.
	 */
	InputVelvetiaBDialog inputVelvetiaBDialog;

	/**
	 * Passes the match's maximum bet to the input dialog; initDetailInfo calls it with
	 * max_bet_coin.
	 */
	public void setXianeCount(String xianeCount) {
		inputVelvetiaBDialog.setXiane(mContext, xianeCount);
	}

	/**
	 * Needs a play chosen in the guess fragment's adapter; without one it only shows a toast.
	 * Otherwise it posts /bet/add and, on success, opens the pay dialog.
	 */
	private void postInitPay() {
		if (guessFragment.adapter.selectId == null) {
			showToast("请选择要投注的玩法");
		} else {
			showLoading();

			RequestParams params = new RequestParams();
			params.put("match_detail_id", guessFragment.adapter.selectId);
			params.put("openid", spUtil.getOpenId());
			params.put("uid", spUtil.getUserInfo().getId());
			params.put("sign", spUtil.getUserInfo().getSign());

			postGuess("/bet/add", params, new GuessCallback() {
				@Override
				public void success(int statuesCode, String result) {
					Log.e("add", result);
					hideLoading();
					try {
						JSONObject jsonObject = new JSONObject(result);
						int status = jsonObject.getInt("status");
						// On /bet/add, status 0 means success, and the content object becomes an
						// AddBean.
						if (status == 0) {
							AddResultBean bean = new Gson().fromJson(result,
									new TypeToken<AddResultBean>() {
									}.getType());
							final AddBean addBean = bean.getContent();
							if (addBean != null) {
								if (payDialog == null) {
									payDialog = new GuessPayDialog(mContext);
								}
								// The dialog shows the amount text as it is now; postPay reads
								// selectCount again when confirm is pressed.
								payDialog.setAddBean(addBean,
										selectCount.getText().toString());
								payDialog
										.setDialogListener(new UnBindDialog.OnDialogMakesureListener() {
											@Override
											public void onDialogMakesure(
													String channel) {
												// Confirm passes the ids and value from this
												// /bet/add response to postPay.
												postPay(addBean.getBet_id(),
														addBean.getRule_detail_id(),
														addBean.getMatch_detail_id(),
														addBean.getRule_detail_val());
											}
										});
								payDialog.show();
							} else {
								showToast("投注初始化失败");
							}
						} else {
							// Failure text is taken from msg first, then content, and a fixed
							// message is used only if neither key is present.
							if (jsonObject.has("msg")) {
								showToast(jsonObject.getString("msg"));
							} else if (jsonObject.has("content")) {
								showToast(jsonObject.getString("content"));
							} else {
								showToast("初始化投注失败");
							}
						}
					} catch (JSONException e) {
						// Malformed JSON or a missing status key ends here with the fixed failure
						// toast.
						e.printStackTrace();
						showToast("初始化投注失败");
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					hideLoading();
					showNoNetToast();
				}
			});
		}
	}

	/**
	 * Builds one transaction that hides every fragment, then shows the chosen one or adds it the
	 * first time, and marks only that label and underline as selected. An id that is not a tab
	 * hits default, which leaves all fragments hidden.
	 */
	public void setSelected(View v) {
		FragmentTransaction transaction = manager.beginTransaction();
		hideAllFragment(transaction);

		switch (v.getId()) {
		case R.id.guess_detail_tip_guess:
			// The bottom bar comes back only on the guess tab and only once guessHasData is true;
			// every other tab hides it.
			if (guessHasData)
				bottomLl.setVisibility(View.VISIBLE);
			tipGuess.setSelected(true);
			tipLineup.setSelected(false);
			tipRecord.setSelected(false);
			tipIntroduce.setSelected(false);
			lineGuess.setSelected(true);
			lineLineup.setSelected(false);
			lineRecord.setSelected(false);
			lineIntroduce.setSelected(false);
			// The first visit creates the fragment and adds it to the container under its tag;
			// later visits just show it.
			if (guessFragment == null) {
				guessFragment = new DetailGuessFragment();
				transaction.add(R.id.guessdetail_fl, guessFragment, "guess");
			} else {
				transaction.show(guessFragment);
			}
			break;
		case R.id.guess_detail_tip_lineup:// 阵容
			bottomLl.setVisibility(View.GONE);
			tipGuess.setSelected(false);
			tipLineup.setSelected(true);
			tipRecord.setSelected(false);
			tipIntroduce.setSelected(false);
			lineGuess.setSelected(false);
			lineLineup.setSelected(true);
			lineRecord.setSelected(false);
			lineIntroduce.setSelected(false);
			if (lineupFragment == null) {
				lineupFragment = new DetailLineupFragment();
				transaction.add(R.id.guessdetail_fl, lineupFragment, "lineup");
			} else {
				transaction.show(lineupFragment);
			}
			break;
		case R.id.guess_detail_tip_introduce:// 介绍
			bottomLl.setVisibility(View.GONE);
			tipGuess.setSelected(false);
			tipLineup.setSelected(false);
			tipRecord.setSelected(false);
			tipIntroduce.setSelected(true);
			lineGuess.setSelected(false);
			lineLineup.setSelected(false);
			lineRecord.setSelected(false);
			lineIntroduce.setSelected(true);
			if (introduceFragment == null) {
				introduceFragment = new DetailIntroduceFragment();
				transaction.add(R.id.guessdetail_fl, introduceFragment, "introduce");
			} else {
				transaction.show(introduceFragment);
			}
			break;

		case R.id.guess_detail_tip_record:// 记录
			tipGuess.setSelected(false);
			bottomLl.setVisibility(View.GONE);
			tipLineup.setSelected(false);
			tipRecord.setSelected(true);
			tipIntroduce.setSelected(false);
			lineGuess.setSelected(false);
			lineLineup.setSelected(false);
			lineRecord.setSelected(true);
			lineIntroduce.setSelected(false);
			if (recordFragment == null) {
				recordFragment = new DetailRecordFragment();
				transaction.add(R.id.guessdetail_fl, recordFragment, "record");
			} else {
				transaction.show(recordFragment);
			}
			break;
		default:
			break;
		}
		transaction.commit();
	}

	/**
	 * Also makes every label clickable again; fragments not created yet are null and are skipped.
	 */
	public void hideAllFragment(FragmentTransaction transation) {
		tipGuess.setClickable(true);
		tipLineup.setClickable(true);
		tipRecord.setClickable(true);
		tipIntroduce.setClickable(true);
		if (guessFragment != null) {
			transation.hide(guessFragment);
		}
		if (lineupFragment != null) {
			transation.hide(lineupFragment);
		}
		if (recordFragment != null) {
			transation.hide(recordFragment);
		}
		if (introduceFragment != null) {
			transation.hide(introduceFragment);
		}
	}

	/**
	 * Confirms a bet made by /bet/add. bet_coin is read from selectCount at call time, and is_from
	 * is always "2". The numeric "code" field of the reply picks the outcome. Code 0 toasts
	 * success and refreshes the balance, 3 opens jumpTipDialog, 3001 sends the user to login, and
	 * 2 and 2000 show the server's msg. Each listed 1xxx code has its own toast, and any other
	 * code gives a generic failure.
	 */
	private void postPay(String betId, String rule_detail_id,
			int match_detail_id, String rule_detail_val) {

		showLoading();

		RequestParams params = new RequestParams();
		params.put("uid", spUtil.getUserInfo().getId());
		params.put("sign", spUtil.getUserInfo().getSign());
		params.put("openid", spUtil.getOpenId());
		params.put("match_id", id);
		params.put("rule_detail_id", rule_detail_id);
		params.put("match_detail_id", match_detail_id);
		params.put("rule_detail_val", rule_detail_val);
		params.put("bet_id", betId);
		params.put("bet_coin", selectCount.getText().toString());
		params.put("is_from", "2");

		postGuess("/Bet/confirm", params, new GuessCallback() {
			@Override
			public void success(int statuesCode, String result) {
				Log.e("paypay", result);
				hideLoading();
				try {
					JSONObject jsonObject = new JSONObject(result);
					// This endpoint reports its result in "code", while /bet/add uses "status".
					int code = jsonObject.getInt("code");
					switch (code) {
					case 0:
						GuessDetailActivity.this.showToast("投注成功");
						// Refreshes the balance label after a successful bet.
						getWankrb();
						break;
					case 1:
						GuessDetailActivity.this.showToast("参数不全");
						break;
					case 1001:
						GuessDetailActivity.this.showToast("appid无效");
						break;
					case 1002:
						GuessDetailActivity.this.showToast("appkey无效");
						break;
					case 1003:
						GuessDetailActivity.this.showToast("appid与appkey不符");
						break;
					case 1004:
						GuessDetailActivity.this.showToast("versopm不能为空");
						break;
					case 1005:
						GuessDetailActivity.this.showToast("sign不能为空");
						break;
					case 1006:
						GuessDetailActivity.this.showToast("timestamp无效");
						break;
					case 1007:
						GuessDetailActivity.this.showToast("sign无效");
						break;
					case 1008:
						GuessDetailActivity.this.showToast("openid不能为空");
						break;
					case 2:
						GuessDetailActivity.this.showToast(jsonObject
								.getString("msg"));
						break;
					case 3:
						jumpTipDialog.show();
						break;
					case 2000:
						GuessDetailActivity.this.showToast(jsonObject
								.getString("msg"));
						break;
					case 3001:
						GuessDetailActivity.this.showToast("账户验证未通过，请重新登陆");
						Intent intent = new Intent(mContext, LoginActivity.class);
						startActivity(intent);
						break;
					default:
						GuessDetailActivity.this.showToast("投注失败");
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					GuessDetailActivity.this.showToast("数据解析错误");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// Network failure: the no-network toast is shown, then the loading view is hidden.
				showNoNetToast();
				hideLoading();
			}
		});

	}

	@Override
	public int getLayout() {
		return R.layout.activity_guess_detail;
	}

	@Override
	public String setTitle() {
		// No title text is supplied for this screen.
		return null;
	}

	/**
	 * Shows the cached balance right away and then starts getWankrb to replace it. A cached value
	 * of 0 or less is shown as 0; for example, -5 displays as 0.
	 */
	@Override
	public void initData() {
		isToMain = getIntent().getIntExtra("gofinish", -1) == 1;
		int wankrb = 0;
		if (spUtil.getVelvetiaB() > 0) {
			wankrb = spUtil.getVelvetiaB();
		}
		getWankrb();
		yue.setText(Html.fromHtml("账户余额"
				+ GameApplication.getColorText(wankrb
						+ getString(R.string.money_name), "#CC1F26")));
	}

	/**
	 * Asks AskForData for the balance and rewrites the balance label on success. Both failure
	 * callbacks are empty, so the label keeps its earlier value.
	 */
	private void getWankrb() {
		AskForData.getInstance(mContext).requestWankrb(new WankrbCallback(mContext) {

			@Override
			public void onGetWankrbSuccess(int wankrb) {
				GuessDetailActivity.this.yue.setText(Html
						.fromHtml("账户余额"
								+ GameApplication.getColorText(wankrb + getString(R.string.money_name),
										"#CC1F26")));
			}

			@Override
			public void onGetWankrbFailure(int code) {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {
			}
		});

	}

	/**
	 * Loads /match/desc for this match and stores the detail list and info. It then strips the
	 * sub-items that cannot be bet on and passes the detail list to the given adapter. A status
	 * other than 0 only hides the loading view.
	 */
	private void postDetailData(final GuessDetailAdapter adapter) {
		showLoading();
		RequestParams params = new RequestParams();
		params.put("match_id", id);
		postGuess("/match/desc", params, new GuessCallback() {
			@Override
			public void success(int statuesCode, String result) {
				hideLoading();
				logE("desc", result);
				GuessDetailBean bean = new Gson().fromJson(result,
						new TypeToken<GuessDetailBean>() {
						}.getType());
				if (bean.getStatus() == 0) {
					datas = bean.getContent().getDetail();
					guessInfo = bean.getContent().getInfo();
					// 得到子数据后，如果is_bet为0，则删除该条数据
					for (int i = 0; i < datas.size(); i++) {
						List<GuessDetailSubBean> subs = datas.get(i).getSub();
						for (int j = 0; j < subs.size(); j++) {
							GuessDetailSubBean subBean = subs.get(j);
							if (subBean.getIs_bet() == 0) {
								subs.remove(j);
								j--;
							}
						}
					}
					adapter.setDatas(bean.getContent().getDetail());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				hideLoading();
				showNoNetToast();
			}
		});
	}

	/**
	 * Stores the bean as guessInfo, so the pay button's max check uses it. It then fills the
	 * header: logos, names, match line, score, and the input limit.
	 */
	public void initDetailInfo(GuessDetailInfoBean bean) {
		guessInfo = bean;
		// A null or empty logo URL loads the default drawable instead; the same drawable serves as
		// placeholder and error image.
		Glide.with(mContext)
				.load((guessInfo.getHome_team_logo() == null || "".equals(guessInfo
						.getHome_team_logo())) ? R.drawable.bg_guess_list_icon
						: guessInfo.getHome_team_logo())
				.asBitmap()
				.placeholder(R.drawable.bg_guess_list_icon)
				.error(R.drawable.bg_guess_list_icon)
				.centerCrop()
				.into(new BitmapImageViewTarget(pica) {
					// Wraps the loaded bitmap in a circular drawable rather than setting the plain
					// bitmap.
					@Override
					protected void setResource(Bitmap resource) {
						RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
								.create(mContext.getResources(), resource);
						circularBitmapDrawable.setCircular(true);
						pica.setImageDrawable(circularBitmapDrawable);
					}
				});
		// A null name is shown as an empty string, so teama and teamb below are never null.
		namea.setText(guessInfo.getHome_team_name() == null ? "" : guessInfo
				.getHome_team_name());
		Glide.with(mContext)
				.load((guessInfo.getGuest_team_logo() == null || "".equals(guessInfo
						.getGuest_team_logo())) ? R.drawable.bg_guess_list_icon
						: guessInfo.getGuest_team_logo())
				.asBitmap()
				.placeholder(R.drawable.bg_guess_list_icon)
				.error(R.drawable.bg_guess_list_icon)
				.centerCrop()
				.into(new BitmapImageViewTarget(picb) {
					@Override
					protected void setResource(Bitmap resource) {
						RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
								.create(mContext.getResources(), resource);
						circularBitmapDrawable.setCircular(true);
						picb.setImageDrawable(circularBitmapDrawable);
					}
				});
		nameb.setText(guessInfo.getGuest_team_name() == null ? "" : guessInfo
				.getGuest_team_name());
		fightWay.setText(guessInfo.getMatch_player_name());
		// Cup name, start_w and start time, followed by the betting-deadline suffix.
		info.setText(guessInfo.getCup_name() + "  "
				+ guessInfo.getStart_w() + "  "
				+ guessInfo.getStart_time() + "  截止竞猜");
		teama = namea.getText().toString();
		teamb = nameb.getText().toString();
		source.setText(bean.getHome_team_score() + "  :  "
				+ bean.getGuest_team_score());
		setXianeCount(bean.getMax_bet_coin());
	}

	public String	teama, teamb;// 球队名字
	/**
	 * Checks that betting is allowed before postInitPay. It stops when checkIsLogin returns false,
	 * and shows NoticeNoPhoneDialog when the user is logged in but has no openid. It then posts
	 * the control request through client with a full URL rather than through postGuess.
	 */
	public void GuessOpenOff(){

		if (GameApplication.checkIsLogin(mContext, spUtil)){
			if(StringUtil.isEmpty(spUtil.getOpenId())){
				noPhoneDialog = new NoticeNoPhoneDialog(mContext);
				noPhoneDialog.show();
				return;
			}
		}else{
			return;
		}
		RequestParams params = new RequestParams();
		params.put("uid", spUtil.getUserInfo().getId());
		params.put("sign", spUtil.getUserInfo().getSign());
		client.post("https://api.example/bet/control", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String jsonStr = new String(responseBody);
				Log.e("GuessOpenOff",jsonStr);
				try {
					JSONObject object = new JSONObject(jsonStr);
					// Code 3001 means the login was rejected: toast, then open LoginActivity.
					if (!object.isNull("code") && object.getInt("code") == 3001) {
						showToast("账户验证失败，请重新登录");
						Intent intent = new Intent(GuessDetailActivity.this,LoginActivity.class);
						startActivity(intent);
						return;
					}
					// Betting goes ahead only if data and data.control are both present and
					// control is true. A missing key, a false value, a parse error or a network
					// failure all show the "coming soon" toast instead.
					if (!object.isNull("data") && object.getJSONObject("data") != null &&
							!object.getJSONObject("data").isNull("control") && object.getJSONObject("data").getBoolean("control")) {
						postInitPay(); // 下注
					} else {
						showToast("下注功能敬请期待");
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast("下注功能敬请期待");
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				showToast("下注功能敬请期待");
			}
		});
	}

	/**
	 * Dismisses any dialog still showing before super.onDestroy, so no dialog window outlives the
	 * activity.
	 */
	@Override
	protected void onDestroy() {
		if (noPhoneDialog != null && noPhoneDialog.isShowing()) {
			noPhoneDialog.dismiss();
		}
		if (payDialog != null && payDialog.isShowing()) {
			payDialog.dismiss();
		}
		if (jumpTipDialog != null && jumpTipDialog.isShowing()) {
			jumpTipDialog.dismiss();
		}
		if (inputVelvetiaBDialog != null && inputVelvetiaBDialog.isShowing()) {
			inputVelvetiaBDialog.dismiss();
		}

		super.onDestroy();
	}

	/**
	 * Routes back presses through finish so the isToMain redirect also applies here.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Starts NewMainActivity before finishing when the screen was opened with "gofinish" set to 1.
	 */
	@Override
	public void finish() {
		if (isToMain) {
			startActivity(new Intent(mContext, NewMainActivity.class));
		}
		super.finish();
	}

	/**
	 * Maps each tab label's id to setSelected for that label.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guess_detail_tip_guess:
			this.setSelected(tipGuess);
			break;
		case R.id.guess_detail_tip_record:
			this.setSelected(tipRecord);
			break;
		case R.id.guess_detail_tip_introduce:
			this.setSelected(tipIntroduce);
			break;
		case R.id.guess_detail_tip_lineup:
			this.setSelected(tipLineup);
			break;
		default:
			break;
		}

	}

	/**
	 * The value entered in the amount dialog becomes the bet amount.
	 */
	@Override
	public void onDone(String inputValue) {
		this.selectCount.setText(inputValue);
	}

	/**
	 * Fetches the balance on every resume, so coming back from another screen, such as the
	 * recharge screen opened by jumpTipDialog, updates it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getVelvetiaNum();
	}


	/**
	 * Runs only when spUtil reports a login. It posts /User/gettzb and, when code is 1 and the
	 * user list is not empty, saves the first entry's money into spUtil. A negative value is
	 * stored as 0; for example, money -30 stores 0. The stored balance then becomes the amount
	 * text, so the default bet is the full balance.
	 */
	private void getVelvetiaNum() {
		if (this.spUtil.isLogin()) {
			RequestParams params = new RequestParams();

			params.put("uid", this.spUtil.getUserInfo().getId());
			params.put("openid", this.spUtil.getOpenId());
			params.put("sign", this.spUtil.getUserInfo().getSign());

			this.postGuess("/User/gettzb", params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					Log.e("userinfo", new String(responseBody));

					String jStr = new String(responseBody);
					UserVelvetia uVelvetia = new Gson().fromJson(jStr, new TypeToken<UserVelvetia>() {}.getType());
					List<UserVelvetia.VelvetiaCoin> user = uVelvetia.getUser();
					if (uVelvetia.getCode() != 1 || user == null || user.size() <= 0) {
						return;
					}
					UserVelvetia.VelvetiaCoin velvetiaCoin = user.get(0);
					if (velvetiaCoin.getMoney() >= 0) {
						spUtil.setVelvetiaB(uVelvetia.getUser().get(0).getMoney());
					} else {
						spUtil.setVelvetiaB(0);
					}
					// The amount field is written only when it has been bound.
					if (selectCount != null)
						selectCount.setText("" + spUtil.getVelvetiaB());
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					// Logs the failure and shows the no-network toast; the cached balance is left
					// as it was.
					GuessDetailActivity.this.logE("onFailure", "onFailure");
					GuessDetailActivity.this.showNoNetToast();
				}
			});
		}
	}

}
