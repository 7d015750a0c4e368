/*
 * Turns an ad's target id into the matching detail screen. Game ads chain two GET requests: the ad
 * response's first game goes into mGame, then that game's detail is fetched by its game_id and its
 * type picks the special or normal info screen. Gift ads take one request. Shop and guess ads open
 * their screens straight away with the id. A loading indicator covers each network path, and a
 * missing or unsuccessful result shows a removed-item toast.
 */
package com.velvetia.gameguess.activity;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.activity.game.GameNormalInfoActivity;
import com.velvetia.gameguess.activity.game.GameSpecialInfoActivity;
import com.velvetia.gameguess.activity.gift.GiftInfoActivity;
import com.velvetia.gameguess.activity.guess.GuessDetailActivity;
import com.velvetia.gameguess.activity.shop.ShopDetailActivity;
import com.velvetia.gameguess.mode.GiftDetail;
import com.velvetia.gameguess.mode.HomeResultBean;
import com.velvetia.gameguess.mode.SpecialGame;
import com.velvetia.gameguess.mode.StartGame;

import java.util.List;

import org.apache.http.Header;

public abstract class AdsDataBaseActivity extends VelvetiaBaseActivity {
	/**
	 * Set by goGameDetail just before it calls getGameDataNext, which sends it as the "bean"
	 * extra; calling getGameDataNext directly sends whatever this holds at that moment.
	 */
	public HomeResultBean.MainGame mGame;
	  /**
	   * 广告展示详情页面
	   * @param id
	   */
	public void goGameDetail(long id){
		// On the success branch that finds a game, loading stays shown until getGameDataNext's
		// response hides it.
		showLoading();
		getByLiangLiangBase("/yxt/api/gameAd/" + id, null,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String jsonStr = new String(responseBody);
			Log.e("GAME", jsonStr);
					StartGame sGame = new Gson().fromJson(jsonStr,new TypeToken<StartGame>() {}.getType());
					// Only the first entry of the games list is used; a null or empty list is
					// treated as the game being taken down.
					if (sGame.getGames()!=null&&sGame.getGames().size()>0) {						
						mGame=sGame.getGames().get(0);
						Log.e("GAME", mGame.toString());
						// The second request uses the game's own game_id, not the ad id passed in.
						getGameDataNext(mGame.getGame_id());
					}else{
						showToast("该游戏已下架");
						hideLoading();
					}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				showNoNetToast();
				hideLoading();
			}
		});
	}
	
	  public void getGameDataNext(String id){
			String url = "/yxt/api/game/" + id;
			getByLiangLiangBase(url, null, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					hideLoading();
					String jsonString = new String(responseBody);
					Log.e("GAME2", jsonString);
					SpecialGame sGame = new Gson().fromJson(jsonString, new TypeToken<SpecialGame>() {}.getType());
					// Only code 1 opens a screen; any other code shows the same removed-game toast
					// as an empty ad response.
					if (sGame.getCode()==1) {
				 	 
						Intent intent = new Intent();	
						// Type 1 selects the special screen and every other value selects the
						// normal one; both receive the same three extras.
						if (sGame.getType()==1) { //特权游戏
							intent.setClass(mContext, GameSpecialInfoActivity.class);
						} else {
							intent.setClass(mContext, GameNormalInfoActivity.class);
						}
						intent.putExtra("bean", mGame);
						intent.putExtra("detailbean", sGame);
						intent.putExtra("isDownload", false);
						startActivity(intent);
	 				} else{
	 					showToast("该游戏已下架");
	 				}
				
				}
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					showNoNetToast();
					hideLoading();
				}
				
			});
		}
	
	  /**
		 * 跳转到礼包详情
		 * @param id
		 */
		public void goGiftDatail(final long id) {
			 
			showLoading();
			getByLiangLiangBase("/yxt/api/gift/" + id, null,new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					hideLoading();
					String jsonStr = new String(responseBody);
					Log.e("GIFT", jsonStr);
					GiftDetail giftByGame = new Gson().fromJson(jsonStr,
							new TypeToken<GiftDetail>() {
							}.getType());
					// A non-1 code and a null or empty gift list both end in the same removed-gift
					// toast.
					if (giftByGame.getCode() == 1) {
						List<SpecialGame.GiftInfo> gift = giftByGame.getGift();
						if (gift != null && gift.size() > 0) {

							// Only the first gift is passed on, together with the ad's own id
							// under "giftId" and a type of 0.
							SpecialGame.GiftInfo gifts = gift.get(0);
							Intent intent = new Intent(mContext,GiftInfoActivity.class);
							intent.putExtra("type", 0);
							intent.putExtra("giftId", id);
							intent.putExtra("gift", gifts);
							mContext.startActivity(intent);

						} else {
							showToast("该礼包已下架");
						}
					}else {
						showToast("该礼包已下架");
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					showNoNetToast();
					hideLoading();
				}

			});
		}
		
		 /**
		 * 广告跳转商城详情
		 * @param id
		 */
		public void goShopDetail(long id){
			// No request is made here; the detail screen gets the raw ad id under "id" and loads
			// its own data.
			Intent intent = new Intent(mContext, ShopDetailActivity.class);
			intent.putExtra("id", id);
			startActivity(intent);
		}
		/**
		 * 广告跳转竞猜详情
		 * @param id
		 */
		public void goGuessDetail(long id){
			Intent intent = new Intent(mContext, GuessDetailActivity.class);
			intent.putExtra("id", id);
			startActivity(intent);
		}
}
