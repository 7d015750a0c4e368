/*
 * Shows the signed-in user's game library. It fetches the user's games and recommended games from
 * the server, then builds one pager page per user game, a row of at most five indicator dots and
 * up to two recommendation rows. Each action button's text (start, install or download) is the
 * state that the click handlers read, and a download is handed to DownLoadService. Broadcasts with
 * action "downloadstate" then update the progress views, which are found through parallel lists
 * indexed by game position. The receiver is registered in initData and unregistered in onDestroy,
 * and onResume re-derives every button's text.
 */
package com.velvetia.gameguess.activity.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.adapter.GameLibPagerAdapter;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.interfaces.OnGameLibSelectedListener;
import com.velvetia.gameguess.mode.GameLibBean;
import com.velvetia.gameguess.service.DownLoadService;
import com.velvetia.gameguess.util.DipUtil;
import com.velvetia.gameguess.util.DownUtils;
import com.velvetia.gameguess.view.GameLibSelectDialog;
import com.velvetia.gameguess.view.RoundImageView;
import com.velvetia.gameguess.view.StarSourceView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class UserGameLibActivity extends VelvetiaBaseActivity implements View.OnClickListener, OnGameLibSelectedListener {

	/**
	 * These view fields are reassigned on every initVpView or initRecView call, so they only point
	 * at the last built item; the per-position views live in the lists below.
	 */
	private TextView tv_view_vp_name, tv_view_vp_time, tv_view_vp_start, tv_dynamic_content, tv_dynamic_time, tv_vp_pb;

	private TextView tv_view_re_name, tv_view_re_down, tv_view_re_type, tv_re_pb;

	private TextView tvRight;

	private ImageView iv_circle, iv_view_vp;

	private LinearLayout ll_vp, ll_re, ll_dynamic_out, ll_circle_out, ll_view_vp_dynamic_out, ll_view_re_out;

	private View view_circle, view_dynamic, view_re_item;

	private RoundImageView riv_view_re_icon;

	private StarSourceView ssv_view_re_star;

	private ScrollView sv_out;

	/**
	 * Replaced by the server response; index i here matches pager page i, the tag on that page's
	 * start button and index i of each user* list.
	 */
	private List<GameLibBean.UserGame> userGameList = new ArrayList<GameLibBean.UserGame>();
	/**
	 * Replaced by the server response; index i matches the recommendation row whose download
	 * button carries tag i and index i of each re* list.
	 */
	private List<GameLibBean.TjAd> tjAds = new ArrayList<GameLibBean.TjAd>();

	private List<GameLibBean.UserGame.GameNews> dynamic_data;

	private DownLoadStateReceiver receiver;

	private List<View> vp_view_list;

	private ViewPager vp;

	private GameLibPagerAdapter adapter;

	private FrameLayout fl_vp_pb_out, fl_re_pb_out;

	private ProgressBar pb_vp, pb_re;

	private LayoutInflater inflater;

	private LinearLayout goneView;
	private GameLibSelectDialog dialog;
	/**
	 * Number of pager pages; setPointChange uses it to map a page to one of the at most five dots.
	 */
	private int count_vp;

	/**
	 * 游戏背景
	 */
	private List<FrameLayout> userFlist = new ArrayList<FrameLayout>();
	/**
	 * 进度条
	 */
	private List<ProgressBar> userPbList = new ArrayList<ProgressBar>();
	/**
	 * 进度百分比
	 */
	private List<TextView> userTPList = new ArrayList<TextView>();
	/**
	 * 游戏状态文字
	 */
	private List<TextView> userTsList = new ArrayList<TextView>();

	/**
	 * Recommended-game counterparts of the user* lists, appended in the same order as the rows are
	 * built.
	 */
	private List<FrameLayout> reFList = new ArrayList<FrameLayout>();

	private List<ProgressBar> rePBList = new ArrayList<ProgressBar>();

	private List<TextView> reTPList = new ArrayList<TextView>();

	private List<TextView> reTSList = new ArrayList<TextView>();

	@Override
	public int getLayout() {
		return R.layout.activity_user_game_lib;
	}

	@Override
	public String setTitle() {
		return "玩游戏";
	}

	@Override
	public void initView() {

		sv_out = (ScrollView) findViewById(R.id.sv_game_lib_out);

		ll_vp = (LinearLayout) findViewById(R.id.ll_user_game_lib_vp_out);

		ll_re = (LinearLayout) findViewById(R.id.ll_game_lib_recommend_out);

		vp = (ViewPager) findViewById(R.id.vp_game_lib);

		inflater = LayoutInflater.from(mContext);

		ll_circle_out = (LinearLayout) findViewById(R.id.ll_game_lib_dynamic_circle_out);
		tvRight = (TextView) findViewById(R.id.tv_title_right);

	}

	@Override
	public void setListener() {
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setPointChange(position, count_vp);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		tvRight.setOnClickListener(this);

	}

	@Override
	public void initData() {

		// 注册广播接收器
		initeReceiver();

		adapter = new GameLibPagerAdapter();

		vp.setAdapter(adapter);

		getGameLibData();

		// 设置筛选标题
		tvRight.setText("筛选");

	}

	/**
	 * Listens only for the "downloadstate" action that reports download state and progress.
	 */
	private void initeReceiver() {
		receiver = new DownLoadStateReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("downloadstate");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guards against onDestroy running when initData never registered a receiver.
		if (receiver != null) {
			// 取消注册广播接收器
			unregisterReceiver(receiver);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 遍历要弹起这个页面的顶部安卓下载按钮，修改他的状态
		for (int i = 0; i < userTsList.size(); i++) {
			TextView tv = userTsList.get(i);
			initStartButton(tv);
		}

		// 遍历推荐游戏按钮
		for (int i = 0; i < reTSList.size(); i++) {
			TextView tv = reTSList.get(i);
			initReStartButton(tv);
		}

		// Runs after the button refresh, so an installed game already shows the start text before
		// its finished flag is cleared here.
		initeApkFile();
	}

	/**
	 * 删除装了后还占用sk的apk
	 */
	private void initeApkFile() {

		// Checks every user game and every recommended game, whether or not a download was started
		// from this page.
		for (int j = 0; j < userGameList.size(); j++) {
			deleteApk(userGameList.get(j).getPackage_name(), userGameList.get(j).getDownload_url());
		}

		for (int j = 0; j < tjAds.size(); j++) {
			deleteApk(tjAds.get(j).getPackageName(), tjAds.get(j).getClickPath());
		}
	}

	/**
	 * Acts only when the package is installed and its finished flag is set. It clears the flag and
	 * removes the downloaded file from the external storage root.
	 */
	private void deleteApk(String package_name, String download_url) {
		boolean installed = DownUtils.isInstalled(mContext, package_name);

		if (installed && spUtil.getGameIsFinish(mContext, package_name)) {

			// 当刷新时这个应用已经下载完成了,则直接变成启动应用
			spUtil.setGameIsFinish(mContext, package_name, false); // 标志这个游戏未下载

			// 删除文件
			String saveName = download_url.substring(download_url.lastIndexOf("/") + 1);

			String localPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + saveName;
			if (!localPath.endsWith("apk")) {
				localPath = localPath + ".apk"; // 拼装完整路径
			}

			File apkFile = new File(localPath);
			if (apkFile.exists()) {
				apkFile.delete();
			}

		}
	}

	private void initeRec() {
		// Shows at most two recommendation rows, even when more ads arrive.
		int icount = (tjAds.size() > 2) ? 2 : tjAds.size();
		for (int i = 0; i < icount; i++) {
			initRecView(i);
		}
	}

	private void initeCircle() {
		// With eight pages only five dots are added, and setPointChange maps the eight pages onto
		// them.
		int c_count = (count_vp >= 5) ? 5 : count_vp; // 小点为5个
		for (int i = 0; i < c_count; i++) {
			ImageView v = new ImageView(mContext);
			v.setImageResource(R.drawable.bg_circle_gray);
			LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(DipUtil.dip2px(mContext, 8.0F),
					DipUtil.dip2px(mContext, 8.0F));
			// setMargins takes pixels, so this gap is 8 px, while the dot size is converted from 8
			// dp.
			ps.setMargins(8, 0, 0, 0); // int left, int top, int right, int
										// bottom
			v.setLayoutParams(ps);
			ll_circle_out.addView(v);
		}
		setPointChangeColor(0); // 进来时选中第一张图

	}

	/**
	 * 得到获取详细游戏中心的游戏推荐部分
	 */
	private void getGameLibData() {

		// The failure paths call the same helper with 1 and false.
		showNoDataView(sv_out, 7, true);

		int useId = spUtil.getUserInfo().getId();
		// The endpoint path embeds the user id, and the user's sign is sent as a query parameter.
		final String urlStr = "/yxt/api/user/" + useId + "/game";

		Map<String, String> pa = new HashMap<>();
		pa.put("sign", spUtil.getUserInfo().getSign());
		RequestParams params = new RequestParams(pa);

		getByLiangLiangBase(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

				ll_vp.setVisibility(View.VISIBLE);

				String jStr = new String(arg2);
				Log.e("jStr", jStr);

				Gson gson = new Gson();
				GameLibBean glBean = gson.fromJson(jStr, new TypeToken<GameLibBean>() {
				}.getType());

				Log.e("GameLibBean", String.valueOf(glBean));
				// With no games, the no-data view is shown and all lists keep their previous
				// contents.
				if (glBean == null || glBean.getGames() == null || glBean.getGames().size() <= 0) {
					showNoDataView(sv_out, 1, false);
					Log.e("无数据", "无数据");
					return;
				}

				userGameList = glBean.getGames();
				Log.e("userGameList", "userGameList.size():" + userGameList.size());

				tjAds = glBean.gettJAd();
				Log.e("tjAds", "tjAds.size():" + tjAds.size());

				vp_view_list = new ArrayList<View>();
				// count_vp must be set before initeCircle, because the number of dots depends on
				// it.
				count_vp = userGameList.size();
				for (int i = 0; i < userGameList.size(); i++) {
					initVpView(i);
				}
				// The adapter receives the page list only after every page has been built.
				adapter.setData(vp_view_list);

				initeCircle();

				initeRec();

				hideLoading(sv_out);
				hideNoDataView(sv_out);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				showNoDataView(sv_out, 1, false);
				showNoNetToast();
			}
		});

	}

	/**
	 * With fewer than five pages the dot equals the page. With five or more, the first two pages
	 * use dots 0 and 1, middle pages dot 2, the second-last page dot 3 and the last page dot 4.
	 * For totalNum 8: positions 0 and 1 give 0 and 1, positions 2 to 5 (size 6 down to 3) give 2,
	 * position 6 (size 2) gives 3 and position 7 gives 4.
	 */
	public void setPointChange(int position, int totalNum) {
		if (totalNum < 5) {
			setPointChangeColor(position);
		} else {
			int size = totalNum - position;
			if (position < 2) {
				setPointChangeColor(position);
			} else if (position >= 2 && size > 2) {
				setPointChangeColor(2);
			} else if (size == 2) {
				setPointChangeColor(3);
			} else {
				setPointChangeColor(4);
			}
		}
	}

	@Override
	public void onNoDataClick() {
		getGameLibData();
	}

	/**
	 * Colours the dot at position red and every other dot gray; a position beyond the dot count
	 * leaves all of them gray.
	 */
	public void setPointChangeColor(int position) {
		int total = ll_circle_out.getChildCount();
		for (int i = 0; i < total; i++) {
			ImageView iView = (ImageView) ll_circle_out.getChildAt(i);
			if (i == position) {
				iView.setImageResource(R.drawable.bg_circle_red);
			} else {
				iView.setImageResource(R.drawable.bg_circle_gray);
			}

		}

	}

	/**
	 * 初始化vp数据,动态最多显示4条
	 * 
	 * @param i
	 */
	private void initVpView(final int i) {
		// Builds page i from userGameList.get(i), so the lists must already hold the server data.
		Log.e("initVpView", "initVpView" + i);
		View view_vp_item = LayoutInflater.from(mContext).inflate(R.layout.item_game_lib_vp, null);

		iv_view_vp = (ImageView) view_vp_item.findViewById(R.id.iv_item_game_lib_vp_icon);
		tv_view_vp_name = (TextView) view_vp_item.findViewById(R.id.tv_item_game_lib_vp_name);
		tv_view_vp_time = (TextView) view_vp_item.findViewById(R.id.tv_item_game_lib_vp_time);
		tv_view_vp_start = (TextView) view_vp_item.findViewById(R.id.tv_item_game_lib_vp_start);
		ll_view_vp_dynamic_out = (LinearLayout) view_vp_item.findViewById(R.id.ll_item_game_lib_vp_dynamic_all_out);

		fl_vp_pb_out = (FrameLayout) view_vp_item.findViewById(R.id.fl_item_game_lib_vp_progress_out);
		pb_vp = (ProgressBar) view_vp_item.findViewById(R.id.pb_item_game_lib_vp_progress);
		tv_vp_pb = (TextView) view_vp_item.findViewById(R.id.tv_item_game_lib_vp_progress);

		GameLibBean.UserGame userGame = userGameList.get(i);
		tv_view_vp_name.setText(userGame.getGame_chinaese_name());
		tv_view_vp_time.setText("最近登录：" + userGame.getPlay_time() + "天前");
		GameApplication.loadImage(mContext, userGame.getGame_head_img(), iv_view_vp,
				R.drawable.bg_failed_rectangle_480);

		if (userGame.getGameNewsList() != null && userGame.getGameNewsList().size() > 0) {
			dynamic_data = userGame.getGameNewsList();

			// Adds at most four news rows per page, in list order.
			int d_count = (dynamic_data.size() > 4) ? 4 : dynamic_data.size();
			for (int j = 0; j < d_count; j++) {
				view_dynamic = inflater.inflate(R.layout.item_game_lib_vp_dynamic, null);
				tv_dynamic_content = (TextView) view_dynamic.findViewById(R.id.tv_item_game_lib_vp_dynamic_content);
				tv_dynamic_time = (TextView) view_dynamic.findViewById(R.id.tv_item_game_lib_vp_dynamic_time);
				ll_dynamic_out = (LinearLayout) view_dynamic.findViewById(R.id.ll_item_game_lib_vp_dynamic_out);
				GameLibBean.UserGame.GameNews g_news = dynamic_data.get(j);

				tv_dynamic_content.setText(g_news.getNews_title());
				if (g_news.getNews_create_time() != null) {
					// Keeps the text before the first space, so "D T" shows "D"; a time without a
					// space is shown whole.
					String timeData = g_news.getNews_create_time().split(" ")[0];
					tv_dynamic_time.setText(timeData.trim());
				}

				// The tag carries the news item so onClick can open its URL without looking up an
				// index.
				ll_dynamic_out.setTag(g_news);
				ll_dynamic_out.setOnClickListener(this);

				ll_view_vp_dynamic_out.addView(view_dynamic);
			}
		}

		// Appending in page order keeps index i of all four lists aligned with page i and with the
		// button tag set next.
		userFlist.add(fl_vp_pb_out);
		userPbList.add(pb_vp);
		userTPList.add(tv_vp_pb);
		userTsList.add(tv_view_vp_start);

		// The tag must be set before initStartButton, which reads it back as the index into
		// userGameList.
		tv_view_vp_start.setTag(i);
		tv_view_vp_start.setOnClickListener(this);
		initStartButton(tv_view_vp_start);

		vp_view_list.add(view_vp_item);

		Log.e("initVpView:add", "initVpView:add" + i);
	}

	/**
	 * The button text encodes the state: installed gives start, a finished download gives install,
	 * and otherwise download. initeComeInFrom branches on these same strings, so they must stay
	 * identical.
	 */
	private void initStartButton(TextView tv) {

		int position = (Integer) tv.getTag();

		GameLibBean.UserGame uGame = userGameList.get(position);
		boolean installed = DownUtils.isInstalled(mContext, uGame.getPackage_name());
		if (installed) {
			tv.setText("开始游戏");

		} else {
			boolean finish = DownUtils.dataFinish(uGame.getDownload_url(), uGame.getPackage_name(), spUtil, mContext);
			if (finish) {
				tv.setText("安装游戏");
			} else {

				tv.setText("下载游戏");
			}
		}
	}

	/**
	 * Same state derivation as initStartButton, but keyed by the recommended game's package name
	 * and click URL.
	 */
	private void initReStartButton(TextView tv) {

		int position = (Integer) tv.getTag();

		GameLibBean.TjAd ad = tjAds.get(position);
		boolean installed = DownUtils.isInstalled(mContext, ad.getPackageName());
		if (installed) {
			tv.setText("开始游戏");

		} else {
			boolean finish = DownUtils.dataFinish(ad.getClickPath(), ad.getPackageName(), spUtil, mContext);
			if (finish) {
				tv.setText("安装游戏");
			} else {

				tv.setText("下载游戏");
			}
		}
	}

	private void initRecView(int i) {
		view_re_item = inflater.inflate(R.layout.item_game_lib_game_recommend, null);
		tv_view_re_name = (TextView) view_re_item.findViewById(R.id.tv_item_game_lib_rec_name);
		tv_view_re_type = (TextView) view_re_item.findViewById(R.id.tv_item_game_lib_rec_type);
		tv_view_re_down = (TextView) view_re_item.findViewById(R.id.tv_item_game_lib_rec_down);
		ssv_view_re_star = (StarSourceView) view_re_item.findViewById(R.id.ssv_item_game_lib_rec_star);
		riv_view_re_icon = (RoundImageView) view_re_item.findViewById(R.id.riv_item_game_lib_rec_icon);
		ll_view_re_out = (LinearLayout) view_re_item.findViewById(R.id.ll_item_game_lib_rec_out);

		fl_re_pb_out = (FrameLayout) view_re_item.findViewById(R.id.fl_item_game_lib_rec_pb_out);
		pb_re = (ProgressBar) view_re_item.findViewById(R.id.pb_item_game_lib_rec);
		tv_re_pb = (TextView) view_re_item.findViewById(R.id.tv_item_game_lib_rec_pb);

		GameLibBean.TjAd tjAd = tjAds.get(i);
		tv_view_re_name.setText(tjAd.getName());
		tv_view_re_type.setText("游戏类型：" + tjAd.getType());
		int starNum = tjAd.getStarNum();
		ssv_view_re_star.setStar(starNum);
		// Makes the star rating display-only.
		ssv_view_re_star.setClickable(false); // 禁止滑动
		GameApplication.loadImage(mContext, tjAd.getImgPath(), riv_view_re_icon, R.drawable.bg_failed_rectangle_480);

		// The tag is the index into tjAds and the re* lists, and must be set before
		// initReStartButton reads it.
		tv_view_re_down.setTag(i);
		reFList.add(fl_re_pb_out);
		rePBList.add(pb_re);
		reTPList.add(tv_re_pb);
		reTSList.add(tv_view_re_down);

		ll_re.addView(view_re_item);

		initReStartButton(tv_view_re_down);

		tv_view_re_down.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every page and every row reuses the same view ids, so the id picks the handler and the
		// tag picks the position.
		switch (v.getId()) {
		case R.id.tv_item_game_lib_rec_down:// 推荐
			int positi = (Integer) v.getTag();
			TextView tVie = (TextView) v;
			initeReComeFrom(tVie, positi);

			break;
		case R.id.tv_item_game_lib_vp_start:// vp
			int position = (Integer) v.getTag();
			TextView tView = (TextView) v;
			initeComeInFrom(tView, position);
			break;

		case R.id.ll_item_game_lib_vp_dynamic_out:

			GameLibBean.UserGame.GameNews gNews = (GameLibBean.UserGame.GameNews) v.getTag();
			Intent intent = new Intent(mContext, NewsDetailActivity.class);

			intent.putExtra("url", gNews.getNews_url());
			startActivity(intent);
			break;
		case R.id.tv_title_right:// 筛选
			// The activity is passed as the selection listener, so a pick arrives in gameSelected.
			dialog = new GameLibSelectDialog(this, this);
			dialog.setData(userGameList);
			dialog.show();
			break;

		default:
			break;
		}

	}

	@Override
	public void gameSelected(int position) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		vp.setCurrentItem(position);
	}

	/**
	 * Branches on the trimmed button text set by initReStartButton or the receiver; any other text
	 * does nothing.
	 */
	private void initeReComeFrom(TextView tVie, int positi) {
		String showStr = tVie.getText().toString().trim();

		final GameLibBean.TjAd ad = tjAds.get(positi);
		if ("开始游戏".equals(showStr)) {
			DownUtils.doStartApplicationWithPackageName(mContext, ad.getPackageName());

		} else if ("安装游戏".equals(showStr)) {
			DownUtils.installApplicationWithURL(mContext, ad.getClickPath());

		} else if ("下载游戏".equals(showStr)) {
			showToast("下载游戏");

			Intent intent = new Intent(this, DownLoadService.class);
			intent.putExtra("urlPath", ad.getClickPath());
			// The name suffix marks this download as a recommended game, so the receiver searches
			// tjAds instead of userGameList.
			intent.putExtra("name", ad.getName() + "??>><<"); // 推荐游戏的进度条包名和推荐游戏做区分
			intent.putExtra("packagename", ad.getPackageName());
			startService(intent);

			// The finished flag is cleared at download start, so dataFinish and deleteApk do not
			// treat an older download as complete.
			spUtil.setGameIsFinish(mContext, ad.getPackageName(), false);
			// The button is hidden and the progress frame shown at 0% until broadcasts update it;
			// the receiver shows the button again on error or completion.
			tVie.setVisibility(View.GONE);

			FrameLayout frameLayout = reFList.get(positi);
			ProgressBar bar = rePBList.get(positi);
			TextView pbText = reTPList.get(positi);
			frameLayout.setVisibility(View.VISIBLE);

			// 把进度条重置为0
			bar.setProgress(0);
			pbText.setText(0 + "%");

		}
	}

	/**
	 * Mirrors initeReComeFrom for the pager pages, but sends the plain game name so the receiver
	 * routes to the user lists.
	 */
	private void initeComeInFrom(TextView tView, int position) {

		String showStr = tView.getText().toString().trim();

		final GameLibBean.UserGame userGame = userGameList.get(position);
		if ("开始游戏".equals(showStr)) {
			DownUtils.doStartApplicationWithPackageName(mContext, userGame.getPackage_name());

		} else if ("安装游戏".equals(showStr)) {
			DownUtils.installApplicationWithURL(mContext, userGame.getDownload_url());

		} else if ("下载游戏".equals(showStr)) {

			showToast("下载游戏");

			Intent intent = new Intent(this, DownLoadService.class);
			intent.putExtra("urlPath", userGame.getDownload_url());
			intent.putExtra("name", userGame.getGame_chinaese_name());
			intent.putExtra("packagename", userGame.getPackage_name());
			startService(intent);

			spUtil.setGameIsFinish(mContext, userGame.getPackage_name(), false);
			tView.setVisibility(View.GONE);

			FrameLayout frameLayout = userFlist.get(position);
			ProgressBar bar = userPbList.get(position);
			TextView pbText = userTPList.get(position);
			frameLayout.setVisibility(View.VISIBLE);

			// 把进度条重置为0
			bar.setProgress(0);
			pbText.setText(0 + "%");

		}
	}

	class DownLoadStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing state defaults to 0, which matches no case, so such a broadcast changes
			// nothing.
			int state = intent.getIntExtra("state", 0);

			String appName = intent.getStringExtra("name");
			String packageName = intent.getStringExtra("packagename");

			// Recommended downloads are recognised only by the name suffix; an intent without a
			// name extra would throw here.
			if (appName.endsWith("??>><<")) {

				for (int i = 0; i < tjAds.size(); i++) {

					// Matches by package name, so every index with that package is updated,
					// including duplicates.
					if (tjAds.get(i).getPackageName().equals(packageName)) {

						switch (state) {

						// The error case hides the progress frame and restores the download button
						// so the user can retry.
						case 101: // 下载出错

							showToast("请检查网络");
							FrameLayout frameLayout = reFList.get(i);
							frameLayout.setVisibility(View.GONE);

							TextView textView = reTSList.get(i);
							textView.setText("下载游戏");
							textView.setVisibility(View.VISIBLE);

							break;

						// The completed case sets the finished flag before opening the installer,
						// so the button shows install if the user returns without installing.
						case 99: // 下载完成

							GameLibBean.TjAd ad = tjAds.get(i);
							spUtil.setGameIsFinish(mContext, ad.getPackageName(), true);
							DownUtils.installApplicationWithURL(mContext, ad.getClickPath());

							FrameLayout frameLayout1 = reFList.get(i);
							frameLayout1.setVisibility(View.GONE);

							TextView textView1 = reTSList.get(i);
							textView1.setText("安装游戏");
							textView1.setVisibility(View.VISIBLE);

							break;
						case 100: // 下载中

							FrameLayout frameLayout2 = reFList.get(i);
							TextView view2 = reTSList.get(i);
							ProgressBar bar2 = rePBList.get(i);
							TextView pbText2 = reTPList.get(i);

							frameLayout2.setVisibility(View.VISIBLE); // 进度条可见
							view2.setVisibility(View.GONE); // 开始游戏按钮不可见

							// A missing progress extra shows 0%.
							int progress = intent.getIntExtra("progress", 0);
							bar2.setProgress(progress);
							pbText2.setText(progress + "%");

							break;
						default:
							break;
						}
					}
				}

			} else {
				// Same handling as the recommended branch, applied to the pager pages through the
				// user* lists.
				for (int i = 0; i < userGameList.size(); i++) {

					if (userGameList.get(i).getPackage_name().equals(packageName)) {

						switch (state) {

						case 101: // 下载出错

							showToast("请检查网络");

							FrameLayout frameLayout = userFlist.get(i);
							frameLayout.setVisibility(View.GONE);

							TextView textView = userTsList.get(i);
							textView.setText("下载游戏");
							textView.setVisibility(View.VISIBLE);

							break;

						case 99: // 下载完成

							// 更新UI,变成安装
							GameLibBean.UserGame game = userGameList.get(i);

							// The finished flag lets initStartButton show install on later resumes
							// until the package is installed, and lets deleteApk remove the file
							// afterwards.
							spUtil.setGameIsFinish(mContext, game.getPackage_name(), true);

							DownUtils.installApplicationWithURL(mContext, game.getDownload_url());

							FrameLayout frameLayout1 = userFlist.get(i);
							frameLayout1.setVisibility(View.GONE);

							TextView textView1 = userTsList.get(i);
							textView1.setText("安装游戏");

							textView1.setVisibility(View.VISIBLE);

							break;

						case 100: // 下载中

							// 更新progressBar
							FrameLayout frameLayout21 = userFlist.get(i);
							TextView view21 = userTsList.get(i);
							ProgressBar bar21 = userPbList.get(i);
							TextView pbText21 = userTPList.get(i);

							frameLayout21.setVisibility(View.VISIBLE); // 进度条可见
							view21.setVisibility(View.GONE); // 开始游戏按钮不可见

							// The progress value is used as given, as a percentage for both the
							// bar and its label.
							int progress = intent.getIntExtra("progress", 0);
							bar21.setProgress(progress);
							pbText21.setText(progress + "%");
							break;

						default:
							break;
						}
					}
				}

			}
		}
	}
}
