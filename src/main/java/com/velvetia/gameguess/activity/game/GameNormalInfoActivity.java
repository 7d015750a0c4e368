/*
 * Shows one game's details, built from the serialized game and detail beans passed in the
 * launching Intent, and drives a single action button whose label doubles as its state. A click
 * reads that label and then launches the game, installs the downloaded file, or starts
 * DownLoadService and swaps the button for a progress bar. The service reports back through
 * "downloadstate" broadcasts, which the inner receiver turns into progress, install-on-completion
 * or a reset button on failure. onResume recomputes the label and deletes the saved APK once the
 * game is installed. The report entry fetches comments, opens the comment screen and reloads the
 * details when that screen returns.
 */
package com.velvetia.gameguess.activity.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.AdsDataBaseActivity;
import com.velvetia.gameguess.activity.NewMainActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.adapter.GamePinglunAdapter;
import com.velvetia.gameguess.adapter.GameScreenHorizontalListviewAdapter;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.GameCommentAll;
import com.velvetia.gameguess.mode.HomeResultBean;
import com.velvetia.gameguess.mode.SpecialGame;
import com.velvetia.gameguess.service.DownLoadService;
import com.velvetia.gameguess.util.DownUtils;
import com.velvetia.gameguess.view.HorizontalListView;
import com.velvetia.gameguess.view.RoundImageView;
import com.velvetia.gameguess.view.StarSourceView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GameNormalInfoActivity extends AdsDataBaseActivity implements View.OnClickListener {

	/**
	 * Game taken from the "bean" extra; its package name and download URL key every install check,
	 * download request and broadcast filter on this screen.
	 */
	private HomeResultBean.MainGame mainGame;
	/**
	 * Screen width from spUtil, used in initView to size the header and ad images.
	 */
	private int windowWidth;
	private RecyclerView rvEvaluate;
	// 存储评论的数据
	private List<SpecialGame.PingLun> pingLunsList;
	private GamePinglunAdapter gAdapter;
	private ImageView iv_header;
	private ImageView iv_ads;
	private RoundImageView riv_game;
	private TextView tv_name;
	private TextView tv_size;
	private TextView tv_type;
	private TextView tv_score;
	private TextView tv_start_game;
	private TextView tv_game_content;
	private HorizontalListView hlv_screen_shot;
	private int windowHeight;
	/**
	 * From the "isDownload" extra; when true, the button's current action runs right after data
	 * setup and again from onNoDataClick.
	 */
	private boolean isDownload;

	private DownLoadStateReceiver receiver;

	private ProgressBar pb;

	private TextView tv_pb;

	private FrameLayout fl_pb_out;

	private LinearLayout llPingLunOut;

	private StarSourceView ssvNum;

	private TextView tvPlNum;

	/**
	 * First entry of the detail bean's ad list, set only when that list is non-empty; onClick
	 * reads its jump type and click path.
	 */
	private HomeResultBean.MainBinner ads;

	/**
	 * Detail bean from the "detailbean" extra, rendered once in initData; a refresh renders a
	 * freshly parsed bean and leaves this field unchanged.
	 */
	private SpecialGame sGame;
	private int pageNun = 1;

	private LinearLayout llReportOut;

	/**
	 * Non-zero means leaving this screen also starts NewMainActivity; 0 just finishes.
	 */
	private int gofinish = 0;

	@Override
	public void initView() {
		initeIntent();
		windowWidth = spUtil.getScreenWidth();
		windowHeight = spUtil.getScreenHeight();

		rvEvaluate = (RecyclerView) findViewById(R.id.rv_game_normal_info);
		// Three rows laid out horizontally, so comments scroll sideways in a three-row grid.
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3,
				StaggeredGridLayoutManager.HORIZONTAL);

		rvEvaluate.setLayoutManager(layoutManager);
		ssvNum = (StarSourceView) findViewById(R.id.ssv_game_normal_pinglun);
		ssvNum.setIsClick(false);
		ssvNum.setSize(66, 66);
		tvPlNum = (TextView) findViewById(R.id.tv_game_normal_pinglun_num);
		llReportOut = (LinearLayout) findViewById(R.id.ll_game_normal_report_out);
		iv_header = (ImageView) findViewById(R.id.iv_head_game_normal_head_icon);

		iv_ads = (ImageView) findViewById(R.id.iv_foot_view_game_normal_info_ad);

		fl_pb_out = (FrameLayout) findViewById(R.id.fl_game_normal_progress);
		pb = (ProgressBar) findViewById(R.id.pb_game_normal_progress);
		tv_pb = (TextView) findViewById(R.id.tv_game_normal_progress);
		llPingLunOut = (LinearLayout) findViewById(R.id.ll_game_normal_pinglun_out);
		riv_game = (RoundImageView) findViewById(R.id.riv_head_game_normal_icon);
		tv_name = (TextView) findViewById(R.id.tv_head_game_normal_name);
		tv_type = (TextView) findViewById(R.id.tv_head_game_normal_type);
		tv_size = (TextView) findViewById(R.id.tv_head_game_normal_size);
		tv_score = (TextView) findViewById(R.id.tv_head_game_normal_hot);
		tv_start_game = (TextView) findViewById(R.id.tv_head_game_normal_start);
		tv_game_content = (TextView) findViewById(R.id.tv_head_game_normal_intro);
		hlv_screen_shot = (HorizontalListView) findViewById(R.id.hlv_head_game_normal_screenshot);

		// Header keeps a 460:331 width-to-height ratio; e.g. a 1080-pixel-wide screen gives
		// 1080*331/460 = 777 pixels after integer division, and the ad strip gets a third of the
		// width, 360 pixels.
		iv_header.getLayoutParams().height = windowWidth * 331 / 460;
		iv_ads.getLayoutParams().height = windowWidth / 3;
	}

	private void initeIntent() {
		Intent intent = getIntent();
		mainGame = (HomeResultBean.MainGame) intent.getSerializableExtra("bean");
		Log.e("MainGame", "" + mainGame.getGame_id());
		// isDownload defaults to false and gofinish to 0 when those extras are absent.
		isDownload = intent.getBooleanExtra("isDownload", false);
		sGame = (SpecialGame) intent.getSerializableExtra("detailbean");
		gofinish = intent.getIntExtra("gofinish", 0);
	}

	@Override
	public void setListener() {
		tv_start_game.setOnClickListener(this);
		llReportOut.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// The adapter must exist before initeIntentData, which fills it with comments.
		gAdapter = new GamePinglunAdapter();
		rvEvaluate.setAdapter(gAdapter);
		initeIntentData(mainGame, sGame);
		initeStartButton();

		// Registered before any download starts below, so progress broadcasts for this game reach
		// the receiver.
		initeReceiver();
		if (isDownload) {
			initeComeInFrom(tv_start_game);
		}
	}

	@Override
	public void goBack(View view) {
		goFinish();
	}

	/**
	 * Shared by the back arrow and the hardware back key; with a non-zero gofinish the main screen
	 * is started before this one finishes.
	 */
	public void goFinish() {
		if (gofinish == 0) {
			finish();
		} else {
			Intent intent = new Intent(mContext, NewMainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goFinish();
			// The base onKeyDown is skipped for back, so goFinish alone decides where to go.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	public void onNoDataClick() {
		// Retries the button's current action when the screen was opened to download.
		if (isDownload) {
			initeComeInFrom(tv_start_game);
		}
	}

	/**
	 * Called from initData and after a successful refresh; size, type, rating and intro are set
	 * only when present, so a missing value leaves the earlier text in place.
	 */
	private void initeIntentData(HomeResultBean.MainGame mainGame, SpecialGame sGamea) {
		GameApplication.loadImage(mContext, mainGame.getGame_head_img(), iv_header, R.drawable.bg_failed_rectangle_480);
		GameApplication.loadImage(mContext, mainGame.getGame_logo(), riv_game, R.drawable.bg_failed_square_256);
		tv_name.setText(mainGame.getGame_chinaese_name());
		if (mainGame.getGame_size() != null) {
			tv_size.setText("游戏大小：" + mainGame.getGame_size() + "M");
		}
		if (mainGame.getGame_type() != null) {
			tv_type.setText("游戏类型：" + mainGame.getGame_type());
		}
		if (mainGame.getGame_rating() != null) {
			tv_score.setText("玩客指数：" + mainGame.getGame_rating());
		}

		// Always four entries, whatever the screenshot getters return; the adapter receives them
		// as they are.
		List<String> screensList = new ArrayList<String>();
		screensList.add(mainGame.getGame_screen_short1());
		screensList.add(mainGame.getGame_screen_short2());
		screensList.add(mainGame.getGame_screen_short3());
		screensList.add(mainGame.getGame_screen_short4());
		GameScreenHorizontalListviewAdapter adapter = new GameScreenHorizontalListviewAdapter(mContext, spUtil,
				screensList);
		hlv_screen_shot.setAdapter(adapter);
		Log.e("tv_game_content", "tv_game_content:" + mainGame.getGame_introduction());
		if (mainGame.getGame_introduction() != null && mainGame.getGame_introduction().length() > 0) {
			tv_game_content.setText(mainGame.getGame_introduction());
		}
		// Only the first ad is shown, and the ad click listener is attached only when an ad
		// exists.
		if (sGamea.getxQad() != null && sGamea.getxQad().size() > 0) {
			ads = sGamea.getxQad().get(0);
			GameApplication.loadImage(mContext, ads.getImgPath(), iv_ads, R.drawable.bg_failed_rectangle_480);
			iv_ads.setOnClickListener(this);
		}

		// Only the first rating summary is used; with none, zero stars show and the count is
		// hidden.
		if (sGamea.getStartNum() != null && sGamea.getStartNum().size() > 0) {
			SpecialGame.StarsNum num = sGamea.getStartNum().get(0);
			ssvNum.setStar(num.getStartNum());
			tvPlNum.setText("(" + num.getTotal() + ")");
			tvPlNum.setVisibility(View.VISIBLE);
		} else {
			ssvNum.setStar(0);
			tvPlNum.setVisibility(View.GONE);
		}
		if (sGamea.getComments() != null && sGamea.getComments().size() > 0) {
			Log.e("pingLunsList", "111111111");
			llPingLunOut.setVisibility(View.VISIBLE);
			List<List<SpecialGame.PingLun>> l = sGamea.getComments();
			pingLunsList = new ArrayList<SpecialGame.PingLun>();
			// Inner lists are appended from last to first, each keeping its own order; e.g.
			// [[A,B],[C]] becomes C, A, B.
			for (int i = l.size() - 1; i >= 0; i--) {
				pingLunsList.addAll(l.get(i));
			}
			gAdapter.setData(pingLunsList);
		} else {
			Log.e("pingLunsList", "22222");
			llPingLunOut.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-checked on every resume so the label follows installs or removals made while the
		// screen was away.
		initeStartButton();
		initeApkFile();
	}

	private void initeApkFile() {
		// Runs only when the game is installed and its finished flag is set; clearing the flag
		// first means the cleanup happens once per finished download.
		boolean isInstall = DownUtils.isInstalled(mContext, mainGame.getPackage_name());
		if (isInstall && spUtil.getGameIsFinish(mContext, mainGame.getPackage_name())) {
			spUtil.setGameIsFinish(mContext, mainGame.getPackage_name(), false);
			String urlStr = mainGame.getDownload_url();
			// Path is the external storage root plus the last URL segment, with ".apk" added
			// unless it already ends in "apk"; e.g. a URL ending "/dl/game" gives "<root>/game",
			// then "<root>/game.apk".
			String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
					+ urlStr.substring(urlStr.lastIndexOf("/") + 1);
			if (!savePath.endsWith("apk")) {
				savePath += ".apk";
			}
			File file = new File(savePath);
			if (file.exists()) {
				file.delete();
			}
			Log.e("aaaa", "aaaa" + file.exists());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null guard and reset avoid a second unregister and let initeReceiver register again
		// if called later.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}

	private void initeReceiver() {
		// Guarded so repeated calls from initData and refreshes register only one receiver for
		// "downloadstate".
		if (receiver == null) {
			receiver = new DownLoadStateReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("downloadstate");
			registerReceiver(receiver, filter);
		}
	}

	// 给开始游戏按钮设置文本
	private void initeStartButton() {
		// 首先判断该应用是否安装到手机上
		boolean isInstall = DownUtils.isInstalled(mContext, mainGame.getPackage_name());
		// These label strings are what initeComeInFrom compares against, so the texts must match
		// exactly.
		if (isInstall) {
			tv_start_game.setText("开始游戏");
		} else {
			boolean dataFinish = DownUtils.dataFinish(mainGame.getDownload_url(), mainGame.getPackage_name(), spUtil,
					mContext);
			if (dataFinish) { // 下载完成，但是未安装
				tv_start_game.setText("安装游戏");
			} else { // 应用未下载
				tv_start_game.setText("下载游戏");
			}
		}
	}

	@Override
	public int getLayout() {
		return R.layout.activity_game_normal_info;
	}

	@Override
	public String setTitle() {
		return "游戏详情";
	}

	public void getAllComment() {
		// Built from the stored user's id and sign plus the game id.
		final String allCommentPath = "/yxt/api/game/comment?userId=" + spUtil.getUserInfo().getId() + "&sign="
				+ spUtil.getUserInfo().getSign() + "&gameId=" + mainGame.getGame_id();
		getByLiangLiangBase(allCommentPath, null, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bb, Throwable e) {
				showNoNetToast();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bb) {
				// Bytes are decoded with the platform default charset.
				String str = new String(bb);
				Log.e("getAllComment", str);
				GameCommentAll commentAllBean = new Gson().fromJson(str, new TypeToken<GameCommentAll>() {
				}.getType());
				int res = commentAllBean.getCode();
				// Code 1 opens the comment screen, 2 shows the message and opens login, 3 only
				// shows the message, and any other code does nothing.
				switch (res) {
				case 1:
					Intent intentComment = new Intent(mContext, GameCommentActivity.class);
					intentComment.putExtra("id", mainGame.getGame_id());
					intentComment.putExtra("img", mainGame.getGame_logo());
					intentComment.putExtra("comment", commentAllBean);
					// Request code 5 is matched in onActivityResult to reload the details when the
					// comment screen answers with result 5.
					startActivityForResult(intentComment, 5);
					break;
				case 2:
					showToast(commentAllBean.getMsg());
					Intent intent = new Intent(mContext, LoginActivity.class);
					mContext.startActivity(intent);
					break;
				case 3:
					Toast.makeText(mContext, commentAllBean.getMsg(), Toast.LENGTH_SHORT).show();
					break;

				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_game_normal_report_out:
			// Comments are fetched only if checkIsLogin passes.
			if (GameApplication.checkIsLogin(mContext, spUtil)) {
				getAllComment();
			}
			break;
		case R.id.iv_foot_view_game_normal_info_ad:
			// Jump type 1 opens the click path as a news page; type 2 expects a "game:",
			// "product:" or "gift:" prefix followed by a numeric id; other types or prefixes do
			// nothing.
			switch (ads.getJumpType()) {
			case 1:
				Intent intent = new Intent(mContext, NewsDetailActivity.class);
				intent.putExtra("url", ads.getClickPath());
				mContext.startActivity(intent);
				break;
			case 2:
				String path = ads.getClickPath();
				if (path.startsWith("game:")) {
					// replaceAll removes every occurrence of the prefix, so "game:42" parses to
					// 42; a non-numeric remainder throws NumberFormatException.
					long id = Long.parseLong(path.replaceAll("game:", ""));
					goGameDetail(id);
				} else if (path.startsWith("product:")) {
					long id = Long.parseLong(path.replaceAll("product:", ""));
					goShopDetail(id);
				} else if (path.startsWith("gift:")) {
					long id = Long.parseLong(path.replaceAll("gift:", ""));
					goGiftDatail(id);
				}
				break;
			}
			break;
		case R.id.tv_head_game_normal_start:
			TextView tView = (TextView) v;
			initeComeInFrom(tView);
			break;

		default:
			break;
		}
	}

	private void initeComeInFrom(TextView tView) {
		// Dispatches on the trimmed label; any label other than the three known ones does nothing.
		String showStr = tView.getText().toString().trim();
		if ("开始游戏".equals(showStr)) {
			DownUtils.doStartApplicationWithPackageName(mContext, mainGame.getPackage_name());
		} else if ("安装游戏".equals(showStr)) {
			DownUtils.installApplicationWithURL(mContext, mainGame.getDownload_url());
		} else if ("下载游戏".equals(showStr)) {
			showToast("下载游戏");
			Intent intent = new Intent(this, DownLoadService.class);
			intent.putExtra("urlPath", mainGame.getDownload_url());
			intent.putExtra("name", mainGame.getGame_chinaese_name());
			intent.putExtra("packagename", mainGame.getPackage_name());
			startService(intent);
			// Clearing the finished flag keeps the label from reading as installable until the
			// service reports completion; the button stays hidden behind a 0% bar until broadcasts
			// arrive.
			spUtil.setGameIsFinish(mContext, mainGame.getPackage_name(), false);
			tv_start_game.setVisibility(View.GONE);
			fl_pb_out.setVisibility(View.VISIBLE);
			pb.setProgress(0);
			tv_pb.setText("0%");

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result of 5 from the comment screen, started with request 5, reloads this game's
		// details.
		if (requestCode == 5 && resultCode == 5) {
			getGameDataNextNext(mainGame.getGame_id());
		}
	}

	/**
	 * Refetches the detail bean by game id; code 1 re-renders it and resets the label, and any
	 * other code shows a delisted message.
	 */
	public void getGameDataNextNext(String id) {
		String url = "/yxt/api/game/" + id;
		getByLiangLiangBase(url, null, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bb, Throwable e) {
				showNoNetToast();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bb) {
				String str = new String(bb);
				SpecialGame sGame = new Gson().fromJson(str, new TypeToken<SpecialGame>() {
				}.getType());
				Log.e("getGameDataNextNext", str);
				if (sGame.getCode() == 1) {
					initeIntentData(mainGame, sGame);
					initeStartButton();
					// A no-op while the receiver is still registered.
					initeReceiver();
				} else {
					showToast("该游戏已下架");
				}
			}
		});
	}

	/**
	 * Handles "downloadstate" broadcasts and ignores those whose "packagename" differs from this
	 * game's; state 100 carries a progress percent, 99 marks completion and 101 failure, and any
	 * other state is ignored.
	 */
	class DownLoadStateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			int state = intent.getIntExtra("state", 0);
			intent.getStringExtra("name");
			String packageName = intent.getStringExtra("packagename");
			if (mainGame.getPackage_name().equals(packageName)) {
				switch (state) {
				case 100:
					if (mainGame.getPackage_name().equals(packageName)) {
						fl_pb_out.setVisibility(View.VISIBLE);
						tv_start_game.setVisibility(View.GONE);
						// e.g. progress 42 sets the bar to 42 and the text to "42%", with the
						// button kept hidden during the download.
						int progress = intent.getIntExtra("progress", 0);
						pb.setProgress(progress);
						tv_pb.setText(progress + "%");
					}
					break;
				case 99:
					if (mainGame.getPackage_name().equals(packageName)) {
						showToast("下载成功");
						// Marks the download finished before installing, so the label check and
						// the later APK cleanup in onResume see it.
						spUtil.setGameIsFinish(mContext, mainGame.getPackage_name(), true);
						DownUtils.installApplicationWithURL(mContext, mainGame.getDownload_url());

						fl_pb_out.setVisibility(View.GONE);
						tv_start_game.setText("安装游戏");
						tv_start_game.setVisibility(View.VISIBLE);
					}
					break;
				case 101:
					if (mainGame.getPackage_name().equals(packageName)) {
						showToast("请检查网络");
						fl_pb_out.setVisibility(View.GONE);
						// Restoring the download label lets the next click restart the download.
						tv_start_game.setText("下载游戏");
						tv_start_game.setVisibility(View.VISIBLE);
					}
					break;
				}
			}
		}

	}

}
