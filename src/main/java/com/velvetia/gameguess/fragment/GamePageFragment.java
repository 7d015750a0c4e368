/*
 * Shows the logged-in user's game library. On each resume it checks the login state, fetches the
 * user's games and recommended ads, and builds one pager page per owned game plus at most two
 * recommendation rows. After that it requests four recommended guilds. Each action button carries
 * its list index as a tag, and that index selects the matching progress frame, bar, percent label
 * and button from parallel lists, so those lists are rebuilt in data-list order. Clicks dispatch
 * on the button's current label to launch, install or download, and a broadcast receiver matches
 * package names to drive progress and labels.
 */
package com.velvetia.gameguess.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.NewMainActivity;
import com.velvetia.gameguess.activity.game.NewsDetailActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.activity.sliding.ChannelAppWebActivity;
import com.velvetia.gameguess.adapter.GameLibPagerAdapter;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.interfaces.OnGameLibSelectedListener;
import com.velvetia.gameguess.mode.GameLibBean;
import com.velvetia.gameguess.mode.RecommendChannelsBean;
import com.velvetia.gameguess.service.DownLoadService;
import com.velvetia.gameguess.util.DipUtil;
import com.velvetia.gameguess.util.DownUtils;
import com.velvetia.gameguess.view.GameLibSelectDialog;
import com.velvetia.gameguess.view.RoundImageView;
import com.velvetia.gameguess.view.StarSourceView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * @Description 游戏库页面
 */
public class GamePageFragment extends BaseFragment implements View.OnClickListener, OnGameLibSelectedListener {

	/**
	 * Appended to the "name" extra of recommendation downloads; the receiver tests endsWith on it
	 * to decide whether a broadcast updates recommendation rows or user game pages.
	 */
	private static final String SIGN = "??>><<";
	/**
	 * Registered on the activity in initData and unregistered in onDestroy, so it keeps receiving
	 * while the fragment is stopped but not yet destroyed.
	 */
	private DownLoadStateReceiver receiver;
	private View noData;
	private RelativeLayout not_login_view;
	private TextView btn_not_login;
	private FrameLayout fl_vp_pb_out;
	private ProgressBar pb_vp;
	private TextView tv_vp_pb;
	private FrameLayout fl_re_pb_out;
	private ProgressBar pb_re;
	private TextView tv_re_pb;
	private TextView tv_view_vp_start;
	private View view_re_item;
	private LinearLayout ll_view_re_out;
	private TextView tv_view_re_name;
	private TextView tv_view_re_type;
	private RoundImageView riv_view_re_icon;
	private TextView tv_view_re_down;
	private StarSourceView ssv_view_re_star;
	private ImageView iv_view_vp;
	private TextView tv_view_vp_name;
	private TextView tv_view_vp_time;
	private LinearLayout ll_view_vp_dynamic_out;
	private ImageView openMenu;
	private TextView tvRight;
	private ScrollView sv_out;
	private TextView tv_dynamic_content;
	private TextView tv_dynamic_time;
	private View view_dynamic;
	private ImageView iv_circle;
	private LinearLayout ll_dynamic_out;
	private LayoutInflater inflater;

	private LinearLayout ll_vp;
	private LinearLayout ll_re;
	private LinearLayout ll_circle_out;

	/**
	 * Replaced wholesale by each successful fetch; a position here is the tag on a pager start
	 * button and the index into the four user widget lists below.
	 */
	private List<GameLibBean.UserGame> userGameList = new ArrayList<>();// 我的游戏集合
	/**
	 * Only the first two entries get on-screen rows, but deleteApk and the receiver iterate over
	 * the whole list.
	 */
	private List<GameLibBean.TjAd> tjAds = new ArrayList<>();// 推荐给我的游戏

	private ViewPager vp;// 我的游戏ViewPager
	private GameLibPagerAdapter adapter;// ViewPager的适配器
	/**
	 * Equals the number of owned games; setPointChange uses it to map a page to one of at most
	 * five indicator dots.
	 */
	private int count_vp;// ViewPager中View的个数
	private List<View> vp_view_list;// ViewPager中的view集合
	/**
	 * Holds only the news list of the game most recently built by initVpView.
	 */
	private List<GameLibBean.UserGame.GameNews> dynamic_data;
	private GameLibSelectDialog dialog;

	/**
	 * Four parallel lists for pager pages, indexed by user game position: progress frame, progress
	 * bar, percent label and action button.
	 */
	private List<FrameLayout> userFlist = new ArrayList<>();
	private List<ProgressBar> userPbList = new ArrayList<>();
	private List<TextView> userTPList = new ArrayList<>();
	private List<TextView> userTsList = new ArrayList<>();

	/**
	 * Same four parallel lists for recommendation rows, indexed by position in tjAds.
	 */
	private List<FrameLayout> reFList = new ArrayList<>();
	private List<ProgressBar> rePBList = new ArrayList<>();
	private List<TextView> reTPList = new ArrayList<>();
	private List<TextView> reTSList = new ArrayList<>();

	private TextView tvCreateChannel;
	private TextView tvChannelIntro;
	private LinearLayout llChannelROut;
	private LinearLayout llChannelA;
	private LinearLayout llChannelB;
	private LinearLayout llChannelC;
	private LinearLayout llChannelD;
	private ImageView ivCRa;
	private ImageView ivCRb;
	private ImageView ivCRc;
	private ImageView ivCRd;
	private TextView tvCRNa;
	private TextView tvCRNb;
	private TextView tvCRNc;
	private TextView tvCRNd;
	private TextView tvCRGa;
	private TextView tvCRGb;
	private TextView tvCRGc;
	private TextView tvCRGd;

	/**
	 * Captured in onAttach and used as the context for inflating, receivers, services and stored
	 * preferences.
	 */
	protected Activity mActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Views are looked up first, then listeners attached, then the adapter and receiver set
		// up; game data arrives later through onResume.
		view = inflater.inflate(R.layout.fragment_gamepage, null);
		initView();
		setListener();
		initData();
		return view;
	}

	/**
	 * Binds the title bar, scroll container, pager, dot container, recommendation area and the
	 * four guild slots a to d, whose content is filled later by getRecommendChannels.
	 */
	public void initView() {
		RelativeLayout title_left_button = (RelativeLayout)view.findViewById(R.id.title_left_button);
		title_left_button.setVisibility(View.VISIBLE);
		openMenu = (ImageView)view.findViewById(R.id.iv_toggle_user);
		openMenu.setImageResource(R.drawable.me);
		TextView title = (TextView)view.findViewById(R.id.title);
		tvRight = (TextView)view.findViewById(R.id.tv_title_right);
		tvRight.setVisibility(View.VISIBLE);
		title.setText(getString(R.string.gamePage));
		noData = view.findViewById(R.id.noData);

		sv_out = (ScrollView)view.findViewById(R.id.sv_game_lib_out);
		ll_vp = (LinearLayout)view.findViewById(R.id.ll_user_game_lib_vp_out);
		ll_re = (LinearLayout)view.findViewById(R.id.ll_game_lib_recommend);
		ll_view_re_out = (LinearLayout)view.findViewById(R.id.ll_game_lib_recommend_out);
		vp = (ViewPager)view.findViewById(R.id.vp_game_lib);
		inflater = LayoutInflater.from(mActivity);
		ll_circle_out = (LinearLayout)view.findViewById(R.id.ll_game_lib_dynamic_circle_out);
		not_login_view = (RelativeLayout)view.findViewById(R.id.not_login_view);
		btn_not_login = (TextView)view.findViewById(R.id.btn_not_login);

		tvCreateChannel = (TextView) view.findViewById(R.id.tv_game_lib_create_channel);
		tvChannelIntro = (TextView) view.findViewById(R.id.tv_game_lib_channel_intro);
		llChannelROut = (LinearLayout) view.findViewById(R.id.ll_game_lib_channel_recommend_out);
		llChannelA = (LinearLayout) view.findViewById(R.id.ll_game_lib_channel_recommend_a);
		llChannelB = (LinearLayout) view.findViewById(R.id.ll_game_lib_channel_recommend_b);
		llChannelC = (LinearLayout) view.findViewById(R.id.ll_game_lib_channel_recommend_c);
		llChannelD = (LinearLayout) view.findViewById(R.id.ll_game_lib_channel_recommend_d);
		ivCRa = (ImageView) view.findViewById(R.id.iv_game_lib_channel_recommend_a);
		ivCRb = (ImageView) view.findViewById(R.id.iv_game_lib_channel_recommend_b);
		ivCRc = (ImageView) view.findViewById(R.id.iv_game_lib_channel_recommend_c);
		ivCRd = (ImageView) view.findViewById(R.id.iv_game_lib_channel_recommend_d);
		tvCRNa = (TextView) view.findViewById(R.id.tv_game_lib_channel_recommend_name_a);
		tvCRNb = (TextView) view.findViewById(R.id.tv_game_lib_channel_recommend_name_b);
		tvCRNc = (TextView) view.findViewById(R.id.tv_game_lib_channel_recommend_name_c);
		tvCRNd = (TextView) view.findViewById(R.id.tv_game_lib_channel_recommend_name_d);
		tvCRGa = (TextView) view.findViewById(R.id.tv_game_lib_channel_recommend_game_a);
		tvCRGb = (TextView) view.findViewById(R.id.tv_game_lib_channel_recommend_game_b);
		tvCRGc = (TextView) view.findViewById(R.id.tv_game_lib_channel_recommend_game_c);
		tvCRGd = (TextView) view.findViewById(R.id.tv_game_lib_channel_recommend_game_d);
	}

	public void setListener() {

		// Every page change recolors the dots through setPointChange using the current page count.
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

		// All of these route to this fragment's onClick, which dispatches on the view id.
		btn_not_login.setOnClickListener(this);
		tvRight.setOnClickListener(this);
		tvCreateChannel.setOnClickListener(this);
		tvChannelIntro.setOnClickListener(this);
		openMenu.setOnClickListener(this);
	}

	public void initData() {
		initeReceiver();
		// The adapter starts empty; getGameLibData hands it the built pages through setData.
		adapter = new GameLibPagerAdapter();
		vp.setAdapter(adapter);
		tvRight.setText("筛选");
	}

	private void initeReceiver() {
		receiver = new DownLoadStateReceiver();
		IntentFilter filter = new IntentFilter();
		// Only broadcasts with this action reach the receiver; their state, name, packagename and
		// progress extras drive onReceive.
		filter.addAction("downloadstate");
		mActivity.registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			mActivity.unregisterReceiver(receiver);
		}
	}

	@Override
	public void onResume() {
		// Runs on every return to the screen. It reloads data when logged in, refreshes existing
		// button labels because games may have been installed meanwhile, and removes finished apk
		// files. The label refresh uses the current lists, before the asynchronous fetch replaces
		// them.
		super.onResume();
		isLogin();
		for (int i = 0; i < userTsList.size(); i++) {
			TextView view = userTsList.get(i);
			initStartButton(view);
		}
		for (int i = 0; i < reTSList.size(); i++) {
			TextView view = reTSList.get(i);
			initReStartButton(view);
		}
		initeApkFile();
	}

	private void initeApkFile() {
		// Covers every user game and every recommendation, including recommendations beyond the
		// two rows shown.
		for (int i = 0; i < userGameList.size(); i++) {
			deleteApk(userGameList.get(i).getPackage_name(), userGameList.get(i).getDownload_url());
		}
		for (int i = 0; i < tjAds.size(); i++) {
			deleteApk(tjAds.get(i).getPackageName(), tjAds.get(i).getClickPath());
		}
	}

	private void deleteApk(String package_name, String download_url) {
		// A file is deleted only when the package is installed and its finish flag is set; the
		// flag is then cleared, so later calls skip this package until another download completes.
		boolean installed = DownUtils.isInstalled(mActivity, package_name);
		if (installed) {
			boolean gameIsFinish = spUtil.getGameIsFinish(mActivity, package_name);
			if (gameIsFinish) {
				spUtil.setGameIsFinish(mActivity, package_name, false);
				// The path is the external storage root plus the last URL segment. For example,
				// ".../files/game" becomes root + "/game.apk", while ".../game.apk" is kept
				// unchanged because it already ends in "apk".
				String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
						+ download_url.substring(download_url.lastIndexOf("/") + 1);
				if (!path.endsWith("apk")) {
					path = path + ".apk";
				}
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
			}
		}
	}

	private void initeRec() {
		// Caps the rows at two: 5 ads give 2 rows, 1 ad gives 1 row, and no ads give an empty area
		// that is still shown.
		int tjCount = tjAds.size() > 2 ? 2 : tjAds.size();
		ll_view_re_out.setVisibility(View.VISIBLE);
		ll_re.removeAllViews();
		// Cleared before initRecView appends, so the index in each list equals the tjAds position
		// 0..tjCount-1.
		reFList.clear();
		rePBList.clear();
		reTPList.clear();
		reTSList.clear();
		for (int i = 0; i < tjCount; i++) {
			initRecView(i);
		}
	}

	// 添加指示器
	private void initeCircle() {
		ll_circle_out.removeAllViews();
		// Shows at most five dots: 3 games give 3 dots and 12 games give 5. The size is 8dp
		// converted to pixels, while the margin is 8 raw pixels.
		int show = count_vp >= 5 ? 5 : count_vp;
		for (int j = 0; j < show; j++) {
			ImageView point = new ImageView(mActivity);
			point.setImageResource(R.drawable.bg_circle_gray);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DipUtil.dip2px(mActivity, 8), DipUtil.dip2px(mActivity, 8));
			params.setMargins(8, 0, 0, 0);
			point.setLayoutParams(params);
			ll_circle_out.addView(point);
		}
		// Highlights the first dot to match page 0 of the freshly set pages.
		setPointChangeColor(0);
	}

	/**
	 * 判断用户是否登录
	 */
	private void isLogin() {
		// An id of -1 means no user is logged in; only the login prompt is shown and nothing is
		// fetched.
		int id = spUtil.getUserInfo().getId();
		if (-1 == id) {
			not_login_view.setVisibility(View.VISIBLE);
		} else {
			not_login_view.setVisibility(View.GONE);
			getGameLibData(id);
		}
	}

	/**
	 * 获取我的游戏库数据
	 * @param id
	 */
	private void getGameLibData(int id) {
		showLoading(sv_out);
		// The stored user's sign is sent as a query parameter on the library request.
		String urlStr = "/yxt/api/user/" + id + "/game?sign=" + spUtil.getUserInfo().getSign();
		getByLiangLiangBase(urlStr, null, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				ll_vp.setVisibility(View.VISIBLE);
				String jStr = new String(arg2);
				Log.e("jStr", jStr);
				Gson gson = new Gson();
				GameLibBean glBean = gson.fromJson(jStr, new TypeToken<GameLibBean>() {
				}.getType());
				Log.e("GameLibBean", String.valueOf(glBean));
				// An unparsable body or a code other than 1 only stops the loading indicator and
				// leaves the screen as it was.
				if (glBean == null || glBean.getCode() != 1) {
					hideLoading();
				} else {
					// Only a non-empty game list rebuilds the screen; an empty list leaves the
					// previous pages and lists in place.
					if (glBean != null && glBean.getGames() != null && glBean.getGames().size() > 0) {
						userGameList = glBean.getGames();
						Log.e("userGameList", "userGameList.size():" + userGameList.size());
						tjAds = glBean.gettJAd();
						Log.e("tjAds", "tjAds.size():" + tjAds.size());
						// Cleared before initVpView appends, so index i in each list matches
						// userGameList index i.
						userFlist.clear();
						userPbList.clear();
						userTPList.clear();
						userTsList.clear();
						vp_view_list = new ArrayList<>();
						int counts = userGameList.size();
						count_vp = counts;
						for (int i = 0; i < counts; i++) {
							initVpView(i);
						}
						adapter.setData(vp_view_list);
						// Dots come after count_vp is set, and the guild request is sent only
						// after a successful, non-empty library load.
						initeCircle();
						initeRec();
						hideLoading(sv_out);
						hideNoDataView(sv_out);
						getRecommendChannels();
					} else {
						hideLoading();
						Log.e("无数据", "无数据");
					}
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				// Network failure stops loading and shows the no-network toast; existing pages
				// stay as they were.
				hideLoading();
				showNoNetToast();
			}

		});
	}

	@Override
	public void onNoDataClick() {
		// Retrying from the no-data view repeats the login check and the fetch.
		isLogin();
	}

	public void setPointChange(int position, int totalNum) {
		// With five or more pages, the first two pages light dots 0 and 1, middle pages light dot
		// 2, the second-to-last page lights dot 3 and the last page lights dot 4. For 8 pages:
		// 0→0, 1→1, 2..5→2, 6 (last 2)→3, 7 (last 1)→4. With fewer than five pages, the page index
		// is the dot index.
		if (totalNum >= 5) {
			int last = totalNum - position;
			if (position < 2) {
				this.setPointChangeColor(position);
			} else if (position >= 2 && last > 2) {
				this.setPointChangeColor(2);
			} else if (last == 2) {
				this.setPointChangeColor(3);
			} else {
				this.setPointChangeColor(4);
			}
		} else {
			this.setPointChangeColor(position);
		}
	}

	public void setPointChangeColor(int position) {
		// Only the child at position turns red and all others turn grey; a position past the last
		// dot leaves every dot grey.
		int total = ll_circle_out.getChildCount();
		for (int i = 0; i < total; i++) {
			ImageView iView = (ImageView)ll_circle_out.getChildAt(i);
			if (i == position) {
				iView.setImageResource(R.drawable.bg_circle_red);
			} else {
				iView.setImageResource(R.drawable.bg_circle_gray);
			}
		}
	}

	/**
	 * Builds pager page i from userGameList[i]. The widget fields are overwritten on each call, so
	 * later updates reach a page only through the parallel lists.
	 */
	private void initVpView(final int i) {
		Log.e("initVpView", "initVpView" + i);
		View view_vp_item = LayoutInflater.from(mActivity).inflate(R.layout.item_game_lib_vp, null);
		iv_view_vp = (ImageView)view_vp_item.findViewById(R.id.iv_item_game_lib_vp_icon); // 图标
		tv_view_vp_name = (TextView)view_vp_item.findViewById(R.id.tv_item_game_lib_vp_name); // 游戏名字
		tv_view_vp_time = (TextView)view_vp_item.findViewById(R.id.tv_item_game_lib_vp_time); // 最近活跃时间
		tv_view_vp_start = (TextView)view_vp_item.findViewById(R.id.tv_item_game_lib_vp_start); // 开始游戏
		ll_view_vp_dynamic_out = (LinearLayout)view_vp_item.findViewById(R.id.ll_item_game_lib_vp_dynamic_all_out);
		fl_vp_pb_out = (FrameLayout)view_vp_item.findViewById(R.id.fl_item_game_lib_vp_progress_out);// 进度条外层
		pb_vp = (ProgressBar)view_vp_item.findViewById(R.id.pb_item_game_lib_vp_progress);// 进度条当前进度
		tv_vp_pb = (TextView)view_vp_item.findViewById(R.id.tv_item_game_lib_vp_progress); // 进度条当前数据展示

		final GameLibBean.UserGame userGame = userGameList.get(i);
		tv_view_vp_name.setText(userGame.getGame_chinaese_name());
		tv_view_vp_time.setText("最近登录：" + userGame.getPlay_time() + "天前");
		GameApplication.loadImage(getActivity(), userGame.getGame_head_img(), iv_view_vp, R.drawable.bg_failed_rectangle_480);
		if (userGame.getGameNewsList() != null && userGame.getGameNewsList().size() > 0) {
			dynamic_data = userGame.getGameNewsList();
			// Adds up to four news rows, and each row keeps its news item as a tag so onClick can
			// open its URL.
			final int dynamicSize = dynamic_data.size() > 4 ? 4 : dynamic_data.size();
			for (int j = 0; j < dynamicSize; j++) {
				view_dynamic = inflater.inflate(R.layout.item_game_lib_vp_dynamic, null);
				tv_dynamic_content = (TextView)view_dynamic.findViewById(R.id.tv_item_game_lib_vp_dynamic_content);// 游戏动态内容
				tv_dynamic_time = (TextView)view_dynamic.findViewById(R.id.tv_item_game_lib_vp_dynamic_time);// 游戏动态时间
				ll_dynamic_out = (LinearLayout)view_dynamic.findViewById(R.id.ll_item_game_lib_vp_dynamic_out);
				final GameLibBean.UserGame.GameNews gameNews = dynamic_data.get(j);
				tv_dynamic_content.setText(gameNews.getNews_title());
				if (gameNews.getNews_create_time() != null) {
					// Keeps the text before the first space, so a "date time" value shows only the
					// date.
					String timeData = gameNews.getNews_create_time().split(" ")[0];
					tv_dynamic_time.setText(timeData.trim());
				}
				ll_dynamic_out.setTag(gameNews);
				ll_dynamic_out.setOnClickListener(this);
				ll_view_vp_dynamic_out.addView(view_dynamic);
			}
		}

		userFlist.add(fl_vp_pb_out);
		userPbList.add(pb_vp);
		userTPList.add(tv_vp_pb);
		userTsList.add(tv_view_vp_start);
		// Index i is read back by initStartButton and onClick to find this page's game and
		// widgets.
		tv_view_vp_start.setTag(i);
		tv_view_vp_start.setOnClickListener(this);
		initStartButton(tv_view_vp_start);
		vp_view_list.add(view_vp_item);
		Log.e("initVpView:add", "initVpView:add" + i);
	}

	/**
	 * 设置开始游戏按钮状态
	 */

	private void initStartButton(final TextView tv) {
		// The label is chosen in priority order: installed shows start, downloaded per
		// DownUtils.dataFinish shows install, and anything else shows download. The label text
		// doubles as the state that initeComeInFrom reads, so both places must use identical
		// strings.
		final int position = (int)tv.getTag();
		final GameLibBean.UserGame uGame = userGameList.get(position);

		boolean installed = DownUtils.isInstalled(mActivity, uGame.getPackage_name());
		if (installed) {
			tv.setText("开始游戏");
		} else {
			boolean finish = DownUtils.dataFinish(uGame.getDownload_url(), uGame.getPackage_name(), spUtil, mActivity);
			if (finish) {
				tv.setText("安装游戏");
			} else {
				tv.setText("下载游戏");
			}
		}
	}

	/**
	 * 设置推荐游戏按钮状态
	 */

	private void initReStartButton(final TextView tv) {
		// Same label rules as initStartButton, applied to recommendation ads, with the click path
		// used as the download URL.
		final int position = (int)tv.getTag();
		final GameLibBean.TjAd ad = tjAds.get(position);

		boolean installed = DownUtils.isInstalled(mActivity, ad.getPackageName());
		if (installed) {
			tv.setText("开始游戏");
		} else {
			boolean finish = DownUtils.dataFinish(ad.getClickPath(), ad.getPackageName(), spUtil, mActivity);
			if (finish) {
				tv.setText("安装游戏");
			} else {
				tv.setText("下载游戏");
			}

		}
	}

	/**
	 * Builds recommendation row i; its download button's tag is the index into tjAds and into the
	 * four recommendation lists.
	 */
	private void initRecView(final int i) {
		// 添加推荐游戏
		view_re_item = inflater.inflate(R.layout.item_game_lib_game_recommend, null);
		tv_view_re_name = (TextView)view_re_item.findViewById(R.id.tv_item_game_lib_rec_name);
		tv_view_re_type = (TextView)view_re_item.findViewById(R.id.tv_item_game_lib_rec_type);
		tv_view_re_down = (TextView)view_re_item.findViewById(R.id.tv_item_game_lib_rec_down);
		ssv_view_re_star = (StarSourceView)view_re_item.findViewById(R.id.ssv_item_game_lib_rec_star);
		riv_view_re_icon = (RoundImageView)view_re_item.findViewById(R.id.riv_item_game_lib_rec_icon);
		ll_view_re_out = (LinearLayout)view_re_item.findViewById(R.id.ll_item_game_lib_rec_out);
		// 推荐游戏进度条
		fl_re_pb_out = (FrameLayout)view_re_item.findViewById(R.id.fl_item_game_lib_rec_pb_out);// 进度条外层
		pb_re = (ProgressBar)view_re_item.findViewById(R.id.pb_item_game_lib_rec);// 进度条当前进度
		tv_re_pb = (TextView)view_re_item.findViewById(R.id.tv_item_game_lib_rec_pb); // 进度条当前数据展示

		GameLibBean.TjAd tjAd = tjAds.get(i);
		tv_view_re_name.setText(tjAd.getName());
		tv_view_re_type.setText("游戏类型：" + tjAd.getType());
		int starNum = tjAd.getStarNum();
		ssv_view_re_star.setStar(starNum);
		// The stars only display the rating and do not react to touches.
		ssv_view_re_star.setClickable(false);

		GameApplication.loadImage(getActivity(), tjAd.getImgPath(), riv_view_re_icon, R.drawable.bg_failed_square_256);

		tv_view_re_down.setTag(i);
		reFList.add(fl_re_pb_out);
		rePBList.add(pb_re);
		reTPList.add(tv_re_pb);
		reTSList.add(tv_view_re_down);
		ll_re.addView(view_re_item);

		// The label is set after the row is added to the lists, using the tag set above.
		initReStartButton(tv_view_re_down);

		tv_view_re_down.setOnClickListener(this);
	}

	/**
	 * 获取推荐公会数据
	 */
	public void getRecommendChannels() {
		// Sends the stored username. Only when at least four guilds come back does the section
		// appear, with slots a to d filled from entries 0 to 3 and any further entries ignored.
		RequestParams params = new RequestParams();
		params.put("username", spUtil.getUserInfo().getUsername());
		postByPhpBase("/sdk/recommend_guild.php", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				String jsonStr = new String(bytes);
				Log.e("getRecommendChannels", jsonStr);
				Gson gson = new Gson();
				RecommendChannelsBean bean = gson.fromJson(jsonStr, new TypeToken<RecommendChannelsBean>() {
				}.getType());
				if (bean != null && bean.getB() != null && bean.getB().size() > 3) {
					llChannelROut.setVisibility(View.VISIBLE);
					GameApplication.loadImage(mActivity, bean.getB().get(0).getImg(), ivCRa, R.drawable.bg_failed_square_256);
					GameApplication.loadImage(mActivity, bean.getB().get(1).getImg(), ivCRb, R.drawable.bg_failed_square_256);
					GameApplication.loadImage(mActivity, bean.getB().get(2).getImg(), ivCRc, R.drawable.bg_failed_square_256);
					GameApplication.loadImage(mActivity, bean.getB().get(3).getImg(), ivCRd, R.drawable.bg_failed_square_256);
					tvCRNa.setText(bean.getB().get(0).getUsername());
					tvCRNb.setText(bean.getB().get(1).getUsername());
					tvCRNc.setText(bean.getB().get(2).getUsername());
					tvCRNd.setText(bean.getB().get(3).getUsername());
					tvCRGa.setText(bean.getB().get(0).getGamname());
					tvCRGb.setText(bean.getB().get(1).getGamname());
					tvCRGc.setText(bean.getB().get(2).getGamname());
					tvCRGd.setText(bean.getB().get(3).getGamname());
					llChannelA.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {

						}
					});
					llChannelB.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {

						}
					});
					llChannelC.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {

						}
					});
					llChannelD.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {

						}
					});
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Pager and recommendation buttons from every page or row share one id each, so the tag
		// supplies the index.
		switch (v.getId()) {
		case R.id.iv_toggle_user:
			((NewMainActivity)getActivity()).menu.toggle(true);
			break;
		case R.id.tv_game_lib_create_channel://创建公会
			Intent intent = new Intent(mActivity, ChannelAppWebActivity.class);
			intent.putExtra("channel", "http://admin.portal.example/sdkfloat/channel_alip+ay.php");
			// The type extra is -1 for creating a guild and 0 for the guild introduction, both
			// opened in the same web activity.
			intent.putExtra("type", -1);
			startActivity(intent);
			break;
		case R.id.tv_game_lib_channel_intro://公会介绍
			Intent introIntent = new Intent(mActivity, ChannelAppWebActivity.class);
			introIntent.putExtra("channel", "http://admin.portal.example/sdkfloat/guild_guide.php");
			introIntent.putExtra("type", 0);
			startActivity(introIntent);
			break;
		case R.id.tv_item_game_lib_rec_down://游戏内部推荐
			// The tag was set to the tjAds index in initRecView.
			int position = (int)v.getTag();
			TextView tVie = (TextView)v;
			initeReComeFrom(tVie, position);
			break;
		case R.id.tv_item_game_lib_vp_start: //用户自己游戏库的开始游戏

			int position1 = (int)v.getTag();
			TextView tView = (TextView)v;
			initeComeInFrom(tView, position1);

			break;
		case R.id.ll_item_game_lib_vp_dynamic_out://游戏动态页面
			GameLibBean.UserGame.GameNews gNews = (GameLibBean.UserGame.GameNews)v.getTag();
			Intent intent1 = new Intent(mActivity, NewsDetailActivity.class);
			intent1.putExtra("url", gNews.getNews_url());
			startActivity(intent1);
			break;
		case R.id.btn_not_login://未登录时登录按钮
			startActivity(new Intent(mActivity, LoginActivity.class));
			break;
		case R.id.tv_title_right://右上角筛选按钮
			// Creates a new dialog on each tap and fills it with the current user games; a
			// selection comes back through gameSelected.
			dialog = new GameLibSelectDialog(getActivity(), this);
			dialog.setData(userGameList);
			dialog.show();
			break;
		default:
			break;
		}

	}

	/**
	 * 游戏库内部推荐游戏下载链接跳转控制
	 * @param tVie
	 * @param position
	 */
	private void initeReComeFrom(TextView tVie, int position) {
		// Acts on the label set by initReStartButton or by the receiver; any other text does
		// nothing.
		String showStr = tVie.getText().toString().trim();
		GameLibBean.TjAd ad = tjAds.get(position);
		if ("开始游戏".equals(showStr)) {
			DownUtils.doStartApplicationWithPackageName(mActivity, ad.getPackageName());

		} else if ("安装游戏".equals(showStr)) {
			DownUtils.installApplicationWithURL(mActivity, ad.getClickPath());

		} else if ("下载游戏".equals(showStr)) {
			showToast("下载游戏");
			Intent intent = new Intent(mActivity, DownLoadService.class);
			intent.putExtra("urlPath", ad.getClickPath());
			// The marker routes this download's broadcasts to the recommendation rows instead of
			// the pager pages.
			intent.putExtra("name", ad.getName() + SIGN);
			intent.putExtra("packagename", ad.getPackageName());
			mActivity.startService(intent);
			// Clears the finish flag so deleteApk keeps the file until the receiver reports
			// completion.
			spUtil.setGameIsFinish(mActivity, ad.getPackageName(), false);// 保存用户下载游戏还没有被安装状态

			// Hides the button and shows the progress frame at 0% right away, before the first
			// progress broadcast arrives.
			tVie.setVisibility(View.GONE);
			FrameLayout frameLayout = reFList.get(position);
			ProgressBar bar = rePBList.get(position);
			TextView view = reTPList.get(position);

			frameLayout.setVisibility(View.VISIBLE);
			bar.setProgress(0);
			view.setText("0%");
		}
	}

	/**
	 *  游戏内部开始游戏点击事件
	 * @param tView
	 * @param position
	 */
	private void initeComeInFrom(TextView tView, int position) {
		// Same label-driven dispatch as initeReComeFrom, but for the user's own games.
		String showStr = tView.getText().toString().trim();

		GameLibBean.UserGame userGame = userGameList.get(position);
		if ("开始游戏".equals(showStr)) { //打开游戏
			DownUtils.doStartApplicationWithPackageName(mActivity, userGame.getPackage_name());
		} else if ("安装游戏".equals(showStr)) {
			DownUtils.installApplicationWithURL(mActivity, userGame.getDownload_url());
		} else if ("下载游戏".equals(showStr)) { //下载游戏
			showToast("下载游戏");
			Intent intent = new Intent(mActivity, DownLoadService.class);
			intent.putExtra("urlPath", userGame.getDownload_url());
			// Sent without the marker, so the receiver routes this download's broadcasts to the
			// pager pages.
			intent.putExtra("name", userGame.getGame_chinaese_name());
			intent.putExtra("packagename", userGame.getPackage_name());
			mActivity.startService(intent);
			spUtil.setGameIsFinish(mActivity, userGame.getPackage_name(), false);// 保存用户下载游戏还没有被安装状态

			tView.setVisibility(View.GONE);// 设置下载或者开启游戏按钮
			FrameLayout frameLayout = userFlist.get(position);
			ProgressBar bar = userPbList.get(position);
			TextView view = userTPList.get(position);

			frameLayout.setVisibility(View.VISIBLE);// 设置进度条外部隐藏或者可见
			bar.setProgress(0);// 设置进度条当前进度
			view.setText("0%");// 设置进度条旁边的进度文字显示
		}
	}

	@Override
	public void gameSelected(int position) {
		// The dialog field is set in onClick, which is the only place this listener is handed out.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		// The position indexes userGameList, which equals the page index because pages are built
		// in list order.
		vp.setCurrentItem(position);
	}

	// 游戏下载广播接收器
	class DownLoadStateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, final Intent intent) {
			// State 99 finishes a download, 100 reports progress and 101 reports a failure; any
			// other state is ignored.
			int state = intent.getIntExtra("state", 0);
			String appName = intent.getStringExtra("name");
			String packageName = intent.getStringExtra("packagename");
			String urlStr = intent.getStringExtra("urlPath");
			// Marker present means a recommendation download, so tjAds and the recommendation
			// lists are searched; otherwise the user games are searched.
			if (appName.endsWith(SIGN)) {
				for (int i = 0; i < tjAds.size(); i++) {
					// Matches by package name, and every entry with that package is updated.
					if (tjAds.get(i).getPackageName().equals(packageName)) {
						switch (state) {
						case 99:
							GameLibBean.TjAd ad = tjAds.get(i);
							// Setting the finish flag lets deleteApk remove the file after the
							// package is installed, and makes initReStartButton show install.
							spUtil.setGameIsFinish(mActivity, ad.getPackageName(), true);
							DownUtils.installApplicationWithURL(mActivity, ad.getClickPath());
							FrameLayout frameLayout = reFList.get(i);
							frameLayout.setVisibility(View.GONE);
							TextView startView = reTSList.get(i);
							startView.setText("安装游戏");
							startView.setVisibility(View.VISIBLE);
							break;
						case 100:
							FrameLayout frameLayout1 = reFList.get(i);
							TextView startView1 = reTSList.get(i);
							ProgressBar progressBar = rePBList.get(i);
							TextView percentView = reTPList.get(i);
							frameLayout1.setVisibility(View.VISIBLE);
							startView1.setVisibility(View.GONE);
							// Progress defaults to 0 when missing; a value of 42 shows as "42%".
							int progress = intent.getIntExtra("progress", 0);
							progressBar.setProgress(progress);
							percentView.setText(progress + "%");
							break;
						case 101:
							showToast("请检查网络");
							FrameLayout frameLayout2 = reFList.get(i);
							frameLayout2.setVisibility(View.GONE);
							TextView startView2 = reTSList.get(i);
							startView2.setText("下载游戏");
							startView2.setVisibility(View.VISIBLE);
							break;
						default:
							break;
						}
					}
				}
			} else {
				// Same three state cases applied to the user game pages, matched by package name.
				for (int i = 0; i < userGameList.size(); i++) {
					if (userGameList.get(i).getPackage_name().equals(packageName)) {
						switch (state) {
						case 99:
							GameLibBean.UserGame game = userGameList.get(i);
							// Marks the download finished and starts installing from the download
							// URL, then swaps the progress frame back to an install button.
							spUtil.setGameIsFinish(mActivity, game.getPackage_name(), true);
							DownUtils.installApplicationWithURL(mActivity, game.getDownload_url());
							FrameLayout frameLayout = userFlist.get(i);
							frameLayout.setVisibility(View.GONE);
							TextView startView = userTsList.get(i);
							startView.setText("安装游戏");
							startView.setVisibility(View.VISIBLE);
							break;
						case 100:
							FrameLayout frameLayout1 = userFlist.get(i);
							TextView startView1 = userTsList.get(i);
							ProgressBar progressBar = userPbList.get(i);
							TextView percentView = userTPList.get(i);
							frameLayout1.setVisibility(View.VISIBLE);
							startView1.setVisibility(View.GONE);
							int progress = intent.getIntExtra("progress", 0);
							progressBar.setProgress(progress);
							percentView.setText(progress + "%");
							break;
						case 101:
							showToast("请检查网络");
							FrameLayout frameLayout2 = userFlist.get(i);
							frameLayout2.setVisibility(View.GONE);
							TextView startView2 = userTsList.get(i);
							startView2.setText("下载游戏");
							startView2.setVisibility(View.VISIBLE);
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
