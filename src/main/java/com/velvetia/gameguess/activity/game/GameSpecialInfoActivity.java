/*
 * Shows a game's detail screen from a game bean and a detail bean passed in the intent, filling
 * the header, screenshots, up to two news tiles, up to three gift rows and an ad image. One button
 * shows one of three labels, chosen from install state and a stored finish flag, and a click on it
 * performs whichever action its current label names. Downloads run in DownLoadService, which
 * reports back through "downloadstate" broadcasts; the inner receiver matches them by package name
 * and swaps the button for a progress bar and back. initData must read the intent before it sets
 * the button, because every later step reads mainGame. onResume re-evaluates the button and
 * deletes a leftover apk once the game is installed.
 */
package com.velvetia.gameguess.activity.game;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.AdsDataBaseActivity;
import com.velvetia.gameguess.activity.NewMainActivity;
import com.velvetia.gameguess.activity.gift.GiftInfoActivity;
import com.velvetia.gameguess.activity.gift.WelfareLibraryByAllActivity;
import com.velvetia.gameguess.adapter.GameScreenHorizontalListviewAdapter;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.HomeResultBean;
import com.velvetia.gameguess.mode.HomeResultBean.MainBinner;
import com.velvetia.gameguess.mode.HomeResultBean.MainGame;
import com.velvetia.gameguess.mode.SpecialGame;
import com.velvetia.gameguess.mode.SpecialGame.GameNews;
import com.velvetia.gameguess.mode.SpecialGame.GiftInfo;
import com.velvetia.gameguess.service.DownLoadService;
import com.velvetia.gameguess.util.DipUtil;
import com.velvetia.gameguess.util.DownUtils;
import com.velvetia.gameguess.view.HorizontalListView;
import com.velvetia.gameguess.view.RoundImageView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Every clickable view on the screen routes to onClick, which dispatches on the view id. Gift rows
 * and news tiles carry their data objects as view tags.
 */
public class GameSpecialInfoActivity extends AdsDataBaseActivity implements
		OnClickListener {
    /**
     * Holds pb and tv_pb. It takes the place of tv_start_game while a download runs and is hidden
     * again on success (state 99) or failure (state 101).
     */
    private FrameLayout fl_pb_out;
    private TextView tv_trend,tv_trend_time;
	private HomeResultBean.MainGame mainGame;
	private ScrollView sv_out;
	private ImageView iv_head, iv_ads;
	private RoundImageView riv_game_icon;
	private TextView tv_game_name, tv_game_size, tv_game_type, tv_game_index,
			tv_start_game, tv_game_gift_more, tv_game_dynamic;
	private LinearLayout ll_game_trends_out_out, ll_game_trends_out,ll_game_gift_out,
			ll_game_gift_in, ll_game_screenshot_out;
	private HorizontalListView hlv_game_shot;
	private int windowWidth, windowHeight;
    private ProgressBar pb;
    private TextView tv_pb;
	/**
	 * Registered in initeReceiver during initData and unregistered in onDestroy. The null check
	 * there covers the case where initData never ran.
	 */
	private DownLoadStateReceiver receiver;
	private SpecialGame sGame;
	/**
	 * Read from the intent. When true, initData immediately performs the button's current action,
	 * so opening the screen can start a download, an install or the game.
	 */
	boolean isDownload = false;
	/**
	 * Zero makes goFinish just close this screen; any other value opens NewMainActivity before
	 * closing.
	 */
	private int gofinish = 0;

	@Override
	public void initView() {
		windowWidth = spUtil.getScreenWidth();
		windowHeight = spUtil.getScreenHeight();
		tv_game_dynamic = (TextView) findViewById(R.id.tv_game_special_info_game_dynamic_more);
		sv_out = (ScrollView) findViewById(R.id.sv_game_special_info_out);
		iv_head = (ImageView) findViewById(R.id.iv_game_special_info_head_view);
		iv_ads = (ImageView) findViewById(R.id.iv_game_special_info_ads);
		riv_game_icon = (RoundImageView) findViewById(R.id.riv_game_special_info_cion);
		tv_game_name = (TextView) findViewById(R.id.tv_game_special_info_name);
		tv_game_size = (TextView) findViewById(R.id.tv_game_special_info_size);
		tv_game_type = (TextView) findViewById(R.id.tv_game_special_info_type);
		tv_game_index = (TextView) findViewById(R.id.tv_game_special_info_score);
		tv_start_game = (TextView) findViewById(R.id.tv_game_special_info_start_game);
		tv_game_gift_more = (TextView) findViewById(R.id.tv_game_special_info_game_gift_more);
		ll_game_trends_out = (LinearLayout) findViewById(R.id.ll_game_special_info_game_trend_out);
		ll_game_trends_out_out = (LinearLayout) findViewById(R.id.ll_game_special_info_game_trend_out_out);
		ll_game_gift_out = (LinearLayout) findViewById(R.id.ll_game_special_info_game_gift_out);
		ll_game_gift_in = (LinearLayout) findViewById(R.id.ll_game_special_info_game_gift_in);
		ll_game_screenshot_out = (LinearLayout) findViewById(R.id.ll_game_special_info_screen_shot_out);
		hlv_game_shot = (HorizontalListView) findViewById(R.id.hlv_game_special_info_screenshot);
        fl_pb_out = (FrameLayout) findViewById(R.id.fl_game_special_info_progress);
        pb = (ProgressBar) findViewById(R.id.pb_game_special_info_progress);
        tv_pb = (TextView) findViewById(R.id.tv_game_special_info_progress);
		// The header keeps a 331:460 ratio to the screen width: for a width of 1080 px,
		// 1080*331/460 = 777 after integer division. The ad image is a third of the width, 360 px
		// in the same case.
		iv_head.getLayoutParams().height = windowWidth * 331 / 460;
		iv_ads.getLayoutParams().height = windowWidth / 3;

	}

	@Override
	public void setListener() {
		tv_start_game.setOnClickListener(this);
		tv_game_gift_more.setOnClickListener(this);
		tv_game_dynamic.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Order matters. The receiver is registered before any download can start, the intent
		// fills mainGame before initeStartButton reads it, and the label must be set before
		// initeComeInFrom acts on it.
		initeReceiver();
		initeDataGetIntent();
		initeStartButton();
		if (isDownload) {
			initeComeInFrom(tv_start_game);
		}
	}

	private void initeReceiver() {
		receiver = new DownLoadStateReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("downloadstate");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-checks install and finish state, so the label is correct after returning from the
		// installer or from the launched game.
		initeStartButton();
		initeApkFile();
	}

	@Override
	public void goBack(View v) {
		
		goFinish();
		
	}
	public void goFinish() {
		
		if (gofinish == 0) {
			this.finish();
		} else {
			Intent intent = new Intent(mContext, NewMainActivity.class);
			startActivity(intent);
			this.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b=false;
		// 4 is Android's back key code. Back goes through goFinish and returns false; every other
		// key falls through to the default handling.
		if (keyCode == 4) {
			goFinish();
		} else {
			b=super.onKeyDown(keyCode, event);
		}
		return b;
	}

	/**
	 * Runs on each resume. Once the package is installed and its finish flag is still true, it
	 * clears the flag and deletes the downloaded apk. While the flag is false, nothing happens.
	 */
	private void initeApkFile() {
		boolean installState = DownUtils.isInstalled(mContext,
				mainGame.getPackage_name());
		if (installState) {
			if (spUtil.getGameIsFinish(mContext,mainGame.getPackage_name())) {
				spUtil.setGameIsFinish(mContext,mainGame.getPackage_name(), false);
				// The file name is the part of the download URL after the last slash, placed at
				// the root of external storage. For ".../files/foo" the path becomes
				// "<storage>/foo".
				String path = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ File.separator
						+ mainGame.getDownload_url().substring(
								mainGame.getDownload_url()
										.lastIndexOf("/") + 1);
				// Adds an extension when the name does not end in "apk": "foo" becomes "foo.apk",
				// while "foo.apk" is kept as is.
				if (!path.endsWith("apk")) {
					path += ".apk";
				}
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
				Log.e("aaaa", "aaaa"+file.exists());
			}

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	/**
	 * Chooses the action by comparing the button's trimmed text with the three labels that
	 * initeStartButton assigns. Any other text does nothing.
	 */
	private void initeComeInFrom(TextView tView) {
		String str = tView.getText().toString().trim();
		if ("开始游戏".equals(str)) {
			DownUtils.doStartApplicationWithPackageName(mContext,
					mainGame.getPackage_name());
		} else if ("安装游戏".equals(str)) {
			DownUtils.installApplicationWithURL(mContext,
					mainGame.getDownload_url());
		} else if ("下载游戏".equals(str)) {
			showToast("下载游戏");
			Intent intent = new Intent(this, DownLoadService.class);
			intent.putExtra("urlPath", mainGame.getDownload_url());
			intent.putExtra("name", mainGame.getGame_chinaese_name());
			intent.putExtra("packagename", mainGame.getPackage_name());
			startService(intent);
			// Resets this package's finish flag. The receiver sets it back to true on state 99.
			spUtil.setGameIsFinish(mContext,mainGame.getPackage_name(), false);
            // Hides the button behind a zeroed progress bar right away, before the first progress
            // broadcast arrives.
            tv_start_game.setVisibility(View.GONE);
            fl_pb_out.setVisibility(View.VISIBLE);
            pb.setProgress(0);
            tv_pb.setText("0%");
		}
	}

	/**
	 * Installed wins over everything else. Otherwise DownUtils.dataFinish decides between the
	 * install label and the download label, so the same label set can be recomputed on every
	 * resume.
	 */
	private void initeStartButton() {
		boolean installState = DownUtils.isInstalled(mContext,
				mainGame.getPackage_name());

		if (installState) {

			tv_start_game.setText("开始游戏");

		} else {
			boolean dataFinish = DownUtils.dataFinish(
					mainGame.getDownload_url(), mainGame.getPackage_name(),
					spUtil, mContext);
			if (dataFinish) {

				tv_start_game.setText("安装游戏");

			} else {
				tv_start_game.setText("下载游戏");

			}
		}

	}

	private void initeDataGetIntent() {
		showLoading(sv_out);
		Intent intent = getIntent();
		// Both serialized beans must be present. Every later step, and the receiver, dereferences
		// mainGame, and the section builders read sGame.
		mainGame = (MainGame) intent.getSerializableExtra("bean");
		isDownload = intent.getBooleanExtra("isDownload", false);
		gofinish = intent.getIntExtra("gofinish", 0);
		sGame = (SpecialGame) intent.getSerializableExtra("detailbean");
		GameApplication.loadImage( mContext,mainGame.getGame_logo(),
				riv_game_icon, R.drawable.bg_failed_square_128);
		tv_game_name.setText(mainGame.getGame_chinaese_name());
		tv_game_size.setText("游戏大小：" + mainGame.getGame_size() + "M");
		tv_game_type.setText("游戏类型：" + mainGame.getGame_type());
		tv_game_index.setText("玩客热度：" + mainGame.getGame_rating());
		GameApplication.loadImage( 
				 mContext,mainGame.getGame_head_img(), iv_head,
				R.drawable.bg_failed_rectangle_480);

		// The adapter always receives exactly four entries, one per screenshot getter, whatever
		// those getters return.
		List<String> list = new ArrayList<String>();
		list.add(mainGame.getGame_screen_short1());
		list.add(mainGame.getGame_screen_short2());
		list.add(mainGame.getGame_screen_short3());
		list.add(mainGame.getGame_screen_short4());
		GameScreenHorizontalListviewAdapter adapter = new GameScreenHorizontalListviewAdapter(
				mContext, spUtil, list);
		hlv_game_shot.setAdapter(adapter);
		// Each builder shows or hides its own section, so hideLoading runs only after all three
		// have filled their views.
		initeGameTrends(sGame);
		initeGameGift(sGame);
		initeADs(sGame);
		hideLoading(sv_out);
	}

	private void initeADs(SpecialGame sGame) {
		List<MainBinner> getxQad = sGame.getxQad();
		// The click listener is attached only when at least one ad exists. This is why the ad
		// branch of onClick can read index 0 without checking the list.
		if(getxQad!=null&&getxQad.size()>0){
			MainBinner mainBinner = getxQad.get(0);
			GameApplication.loadImage( 
					 mContext,mainBinner.getImgPath(), iv_ads,
					R.drawable.bg_failed_rectangle_480);
			iv_ads.setOnClickListener(this);
		}else {
			iv_ads.setImageResource(R.drawable.bg_failed_rectangle_480);
		}
	}

	private void initeGameGift(SpecialGame sGame) {
		List<GiftInfo> giftInfos = sGame.getGiftInfos();
		if (giftInfos != null && giftInfos.size() > 0) {
			ll_game_gift_out.setVisibility(View.VISIBLE);
			ll_game_gift_in.setVisibility(View.VISIBLE);
			// Shows at most three gifts: a list of five gives three rows, and a list of two gives
			// two.
			int a = 3;
			if(giftInfos.size()<3){
				a = giftInfos.size();
			}
			for (int i = 0; i < a; i++) {
				initeGameGiftView(giftInfos, i);
			}
		} else {
			ll_game_gift_out.setVisibility(View.GONE);
		}
	}

	@SuppressLint("NewApi")
	private void initeGameGiftView(List<GiftInfo> giftInfos, int i) {
		GiftInfo giftInfo = giftInfos.get(i);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.list_item_game_special_gift, null);
		LinearLayout ll_out = (LinearLayout) view
				.findViewById(R.id.ll_item_game_special_gift);
		RoundImageView riv_gift = (RoundImageView) view
				.findViewById(R.id.riv_item_game_special_gift);
		TextView tv_gift_title = (TextView) view
				.findViewById(R.id.tv_item_game_special_gift_name);
		TextView tv_gift_content = (TextView) view
				.findViewById(R.id.tv_item_game_special_gift_content);
		TextView tv_gift_get = (TextView) view
				.findViewById(R.id.tv_item_game_special_gift_get);
		View xian = view
				.findViewById(R.id.v_item_game_special_gift_xian);
		// The separator is hidden only for the last item of the whole list. With more than three
		// gifts, every shown row keeps its separator.
		if(i==giftInfos.size()-1){
			xian.setVisibility(View.GONE);
		}
		// Every gift row uses the game logo from sGame, not an image from the gift.
		GameApplication.loadImage( 
				 mContext,sGame.getGameLogo(), riv_gift,
				R.drawable.bg_failed_square_128);
		tv_gift_title.setText(giftInfo.getTitle());
		tv_gift_content.setText(giftInfo.getContent());
		// Both the row and its get button carry the GiftInfo as a tag, which onClick casts back.
		// The two targets open GiftInfoActivity with different extras.
		tv_gift_get.setTag(giftInfo);
		tv_gift_get.setOnClickListener(this);
		ll_out.setTag(giftInfo);
		ll_out.setOnClickListener(this);
		LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Start and end margins are used so the 10 dp inset follows layout direction.
		params.setMarginStart(DipUtil.dip2px(mContext, 10));
		params.setMarginEnd(DipUtil.dip2px(mContext, 10));
		view.setLayoutParams(params);
		ll_game_gift_in.addView(view);

	}

	private void initeGameTrends(SpecialGame sGame) {
		List<GameNews> gameNewses = sGame.getGameNewses();
		if (gameNewses != null && gameNewses.size() > 0) {
			ll_game_trends_out_out.setVisibility(View.VISIBLE);
			initeGameTrendsView(gameNewses);
		} else {
			ll_game_trends_out_out.setVisibility(View.GONE);
		}
	}

	private void initeGameTrendsView(List<GameNews> gameNewses) {
		// Shows at most two news tiles, using the same capping as the gift list.
		int a = 2;
		if(gameNewses.size()<2){
			a = gameNewses.size();
		}
		for (int i = 0; i < a; i++) {
			GameNews gameNews = gameNewses.get(i);
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.item_game_special_info_trend, null);
			ImageView iView = (ImageView) view
					.findViewById(R.id.iv_game_special_info_game_trend_msg);
			TextView tView = (TextView) view
					.findViewById(R.id.tv_game_special_info_game_trend_shade);
			LinearLayout lLayout = (LinearLayout) view
					.findViewById(R.id.ll_game_trend_out);
			LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
			// Tile height is (width minus 30 dp) scaled by 453/960. If the width were 1080 and 30
			// dp were 90 px, that gives 990*453/960 = 467.
			params.height = (windowWidth-DipUtil.dip2px(mContext, 30)) * 453 / 960;
			params.setMargins(DipUtil.dip2px(mContext, 10), 0, 0, 0);
			lLayout.setLayoutParams(params);
			tView.setText(gameNews.getNews_title());
			GameApplication.loadImage( 
					 mContext,gameNews.getNews_top_image(), iView,
					R.drawable.bg_failed_square_256);
			lLayout.setTag(gameNews);
			lLayout.setOnClickListener(this);

			ll_game_trends_out.addView(view);
		}
	}

	@Override
	public int getLayout() {
		return R.layout.activity_game_special_info;
	}

	@Override
	public String setTitle() {
		return "游戏详情";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_game_special_info_game_dynamic_more:
			Intent intentDynamic = new Intent(mContext,
					GameDynamicMore.class);
			intentDynamic.putExtra("game_id", mainGame.getGame_id());
			startActivity(intentDynamic);
			break;
		case R.id.tv_game_special_info_game_gift_more:
			Intent intentGift = new Intent(mContext,
					WelfareLibraryByAllActivity.class);
			intentGift.putExtra("type",1);
			intentGift.putExtra("gameId", mainGame.getGame_id());
			intentGift.putExtra("gameName", mainGame.getGame_chinaese_name());
			startActivity(intentGift);
			break;
		case R.id.iv_game_special_info_ads:
			// Safe to index here only because initeADs attaches this listener when the ad list is
			// non-empty. Jump types other than 1 and 2 do nothing.
			List<MainBinner> getxQad = sGame.getxQad();
			MainBinner mainBinner = getxQad.get(0);
			switch (mainBinner.getJumpType()) {
			// 1: open the click path as a web page
			case 1:
				Intent intent = new Intent(mContext, NewsDetailActivity.class);
				intent.putExtra("url", mainBinner.getClickPath());
				mContext.startActivity(intent);
				break;
			// 2: click path is "game:", "product:" or "gift:" followed by an id
			case 2:
				// The prefix is removed and the rest parsed as a long: "game:123" becomes 123 and
				// goes to goGameDetail. A non-numeric remainder makes parseLong throw.
				String path = mainBinner.getClickPath();
				if(path.startsWith("game:")){
					long id = Long.parseLong(path.replaceAll("game:", ""));
					goGameDetail(id);
				}else if(path.startsWith("product:")){
					long id = Long.parseLong(path.replaceAll("product:", ""));
					goShopDetail(id);
				}else if(path.startsWith("gift:")){
					long id = Long.parseLong(path.replaceAll("gift:", ""));
					goGiftDatail(id);
				}
				break;
			}
			break;
		case R.id.tv_game_special_info_start_game:
			TextView tView = (TextView) v;
			initeComeInFrom(tView);
			break;
		case  R.id.ll_game_trend_out:
			GameNews gameNews = (GameNews) v.getTag();
			Intent intentNews = new Intent(mContext, NewsDetailActivity.class);
			intentNews.putExtra("url", gameNews.getNews_url());
			startActivity(intentNews);
			break;
			case R.id.ll_item_game_special_gift:
				GiftInfo infos = (GiftInfo) v.getTag();
				Intent intentGiftD = new Intent(this, GiftInfoActivity.class);
				// Ids are passed as strings, and the GiftInfo object itself goes along as an
				// extra.
				intentGiftD.putExtra("giftId", String.valueOf(infos.getId()));
				intentGiftD.putExtra("gameId", String.valueOf(mainGame.getGame_id()));
				intentGiftD.putExtra("gift", infos);
				startActivity(intentGiftD);
				break;
			case R.id.tv_item_game_special_gift_get:
				GiftInfo info = (GiftInfo) v.getTag();
				// Unlike a row click, the get button opens the gift only when checkIsLogin passes,
				// and it adds type 1 instead of the game id.
				if (GameApplication.checkIsLogin(mContext,spUtil)) {
					Intent intentGiftGet = new Intent(this, GiftInfoActivity.class);
					intentGiftGet.putExtra("type", 1);
					intentGiftGet.putExtra("giftId", String.valueOf(info.getId()));
					intentGiftGet.putExtra("gift", info);
					startActivity(intentGiftGet);
				}
				break;

		default:
			break;
		}
	}

	/**
	 * Always prints two decimals and at least one integer digit: 3.14159 gives "3.14", and 5 gives
	 * "5.00".
	 */
	public String getDoubleString(double d) {
		DecimalFormat df = new DecimalFormat("#####0.00");

		return df.format(d);

	}


	/**
	 * Handles broadcasts with the "downloadstate" action. Each carries a state, the package name
	 * and, for state 100, a progress value. It reads this screen's mainGame and views directly, so
	 * it only works for an active instance.
	 */
	public class DownLoadStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, Intent intent) {
			int state = intent.getIntExtra("state", 0);
			String name = intent.getStringExtra("name");
			String packagename = intent.getStringExtra("packagename");

			// Ignores broadcasts for other packages, since the service may report several
			// downloads. The inner repeated checks always pass once this one has.
			if (mainGame.getPackage_name().equals(packagename)) {
				switch (state) {
				// On state 99 the finish flag is stored as true and the installer is launched. The
				// button returns showing the install label, so a later click installs again.
				case 99:
					if (mainGame.getPackage_name().equals(
							packagename)) {
						showToast("下载成功");
						spUtil.setGameIsFinish(mContext,mainGame.getPackage_name(),
								true);
						DownUtils.installApplicationWithURL(mContext,
								mainGame.getDownload_url());
						fl_pb_out.setVisibility(View.GONE);
                        tv_start_game.setText("安装游戏");
						tv_start_game.setVisibility(View.VISIBLE);
					}
					break;
				// On state 100 the bar is forced visible on every update. This also covers a
				// download started elsewhere, where initeComeInFrom never hid the button.
				case 100:
					if (mainGame.getPackage_name().equals(
							packagename)) {
                        fl_pb_out.setVisibility(View.VISIBLE);
                        tv_start_game.setVisibility(View.GONE);

                        int progress = intent.getIntExtra("progress", 0);
                        pb.setProgress(progress);
                        tv_pb.setText(progress+"%");
						logE("进度", "progress:" + progress);
						
						
					}
					break;
				// On state 101 a toast is shown and the download label is restored, so the next
				// click starts a fresh download.
				case 101:
					if (mainGame.getPackage_name().equals(
							packagename)) {
						showToast("请检查网络");
						fl_pb_out.setVisibility(View.GONE);
						tv_start_game.setText("下载游戏");
                        tv_start_game.setVisibility(View.VISIBLE);
                    }
					break;
				}

			}

		}
	}

}
