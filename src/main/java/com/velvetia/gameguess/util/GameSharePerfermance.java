/*
 * Keeps app state in SharedPreferences: login data for an ordinary user and for an agent account,
 * first-visit flags, one cached image as Base64, cached JSON text and per-package download flags.
 * Most methods use the single file held in sp, which the constructor opens and the lazily built
 * instance from getInstance shares. Login state comes from the stored ids: setUserInfo or
 * setThirdLoginData writes a user id, and isLogin treats anything other than -1 as logged in,
 * while the agent data uses its own keys and isAgentLogin. Several methods instead open other
 * preference files by name through the Context they are given.
 */
package com.velvetia.gameguess.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;

import com.velvetia.gameguess.mode.RegistResultBean;
import com.velvetia.gameguess.mode.ThirdLoginResutl;
import com.velvetia.gameguess.mode.UserInfo;

public class GameSharePerfermance {

	/**
	 * The key names are instance fields rather than static ones, so code needs an instance to
	 * reach them.
	 */
	public final String SP_SCREEN_SIZE = "sp_screen_size";
	public final String SP_WIDTH = "sp_width";
	public final String SP_HEIGHT = "sp_height";

	public final String SP_GAME_IS_START = "sp_game_is_start";
	public final String SP_GAME_IS_FINISH = "sp_game_is_finish";
	public final String SP_GAME_DOWN_HOW_MUCH = "sp_game_down_how_much";
	/**
	 *用户信息有关
	 **/
	public final String SP_USER_IS_LOGIN = "sp_user_is_login";

	public final String SP_USER_USER_ID = "sp_user_user_id";
	public final String SP_USER_USER_NAME = "sp_user_user_name";
	public final String SP_USER_USER_SIGN = "sp_user_user_sign";
	public final String SP_USER_AGENT = "sp_user_agent";
	public final String SP_USER_EMAIL = "user_email";
	public final String SP_USER_PASSWORD = "user_password";
	public final String SP_USER_MOBILE = "user_mobile";
	public final String SP_USER_IMEIL = "user_imeil";
	public final String SP_USER_HEADIMG = "user_headImg";
	public final String SP_USER_NICKNAME = "user_nickname";

	public final String SP_USER_IP = "user_ip";
	public final String SP_USER_DEVICE = "user_device";
	public final String SP_USER_FROMFLAG = "user_fromflag";

	public final String SP_USER_DEVICEINFO = "user_deviceinfo";
	public final String SP_USER_REGTIME = "user_reg_time";
	public final String SP_USER_UPDATETIME = "user_update_time";

	public final String SP_USER_GAMEID = "user_gameid";

	public final String SP_USER_FLAG = "user_flag";
	public final String SP_USER_MEMKEY = "user_memkey";
	public final String SP_USER_LOGINTIME = "user_logintime";

	public final String SP_USER_TYPE = "user_type";

	/**
	 *用户信息有关
	 **/


	public final String SP_WELFARE_ALL = "sp_welfare_all";
	public final String SP_WELFARE_GAME = "sp_welfare_game";

	public final String SP_VERSION_CODE = "sp_version_code";
	public final String SP_GAME_LIB = "sp_game_lib";

	public final String SP_USER_NAME_LATELY = "sp_user_name_lately";
	public final String SP_CHANNEL_USER_NAME_LATELY = "sp_channel_user_name_lately";

	/****经纪人用户的信息****/
	public final String SP_USER_AGENT_SIGN = "agent_sign";
	public final String SP_USER_AGENT_ID = "agent_id";
	public final String SP_USER_AGENT_NAME = "agent_name";
	public final String SP_USER_AGENT_PASSWORD = "agent_password";
	public final String SP_USER_AGENT_HEADIMG = "agent_headimg";
	public final String SP_USER_AGENT_NICKNAME = "agent_nickname";
	public final String SP_USER_AGENT_TYPE = "agent_type";
	public final String SP_USER_AGENT_MOBILE = "agent_mobile";
	/****经纪人用户的信息****/

	/**
	 * 第三方登陆
	 */
	public final String SP_USER_THIRD_NAME = "user_thirdname";

	/**
	 * Built lazily without synchronization: the first Context passed in is used, and later calls
	 * return the same instance whatever Context they pass.
	 */
	private static GameSharePerfermance spUtil = null;



	/**
	 * 获取单例
	 */
	public static GameSharePerfermance getInstance(Context c) {
		if (spUtil == null)
			spUtil = new GameSharePerfermance(c);
		return spUtil;
	}

	private Context mContex;

	/**
	 * Public, so callers can read or write this file directly under any key.
	 */
	public SharedPreferences sp;

	public GameSharePerfermance(Context mContext) {
		super();
		// The file name is the same string as SP_USER_AGENT, so setUserAgent and getUserAgent,
		// which open that name themselves, use this same file.
		sp = mContext.getSharedPreferences("sp_user_agent", Context.MODE_PRIVATE);
	}

	public void setLoginInfo(RegistResultBean bean){
		Editor editor = sp.edit();
		// setUserInfo calls apply on the editor itself, so nothing more is needed here.
		setUserInfo(editor, bean);
	}

	/**
	 * 保存图片到SharedPreferences
	 */
	public void saveImage(Bitmap bitmap) {
		// The bitmap is stored as a Base64 string under the key welcome, and getImage decodes it
		// with Utils.base64ToBitmap.
		sp.edit().putString("welcome", Utils.bitmapToBase64(bitmap)).apply();
	}

	/**
	 * 获取保存的图片
	 */
	public Bitmap getImage() {
		// Returns null when nothing has been saved; otherwise it decodes the stored string.
		return sp.getString("welcome", null) != null ? Utils.base64ToBitmap(sp.getString("welcome", null)) : null;
	}

	/**
	 * 获取存储的用户信息
	 * @return 用户信息
	 */
	public UserInfo getUserInfo(){
		// Missing keys fall back to -1 for numeric ids and flags and to an empty string for text,
		// so on a fresh install the id is -1, which isLogin reads as logged out.
		UserInfo userInfo = new UserInfo();
		userInfo.setId(sp.getInt(SP_USER_USER_ID, -1));
		userInfo.setUsername(sp.getString(SP_USER_USER_NAME, ""));
		userInfo.setPassword(sp.getString(SP_USER_PASSWORD, ""));
		userInfo.setEmail(sp.getString(SP_USER_EMAIL, ""));
		userInfo.setMobile(sp.getString(SP_USER_MOBILE, ""));
		userInfo.setImeil(sp.getString(SP_USER_IMEIL, ""));
		userInfo.setHeadImg(sp.getString(SP_USER_HEADIMG, ""));
		userInfo.setNickname(sp.getString(SP_USER_NICKNAME, ""));
		userInfo.setIp(sp.getString(SP_USER_IP, ""));
		userInfo.setDevice(sp.getInt(SP_USER_DEVICE, -1));
		userInfo.setFromflag(sp.getInt(SP_USER_FROMFLAG, -1));
		userInfo.setAgent(sp.getString(SP_USER_AGENT, ""));
		userInfo.setDeviceinfo(sp.getString(SP_USER_DEVICEINFO, ""));
		userInfo.setReg_time(sp.getLong(SP_USER_REGTIME, -1));
		userInfo.setUpdate_time(sp.getLong(SP_USER_UPDATETIME, -1));
		userInfo.setGameid(sp.getString(SP_USER_GAMEID, ""));
		userInfo.setFlag(sp.getInt(SP_USER_FLAG, -1));
		userInfo.setMemkey(sp.getString(SP_USER_MEMKEY, ""));
		userInfo.setSign(sp.getString(SP_USER_USER_SIGN, ""));
		// The type defaults to 0 here, while setUserInfo with a null bean writes -1.
		userInfo.setUserType(sp.getInt(SP_USER_TYPE, 0));//0 用户登录 1 经纪人登录

		return userInfo;
	}

	/**
	 *保存手机号和第三方登录名
	 */
	public void setMobileAndThirdName(String mobile, String thirdName){
		Editor editor = sp.edit();
		editor.putString(SP_USER_MOBILE, mobile);
		editor.putString(SP_USER_THIRD_NAME, thirdName);
		editor.apply();
	}



	/**
	 * 获取存储的经纪人用户信息
	 * @return 用户信息
	 */
	public UserInfo getAgentUserInfo(){
		UserInfo userInfo = new UserInfo();
		userInfo.setId(sp.getInt(SP_USER_AGENT_ID, 0));
		userInfo.setUsername(sp.getString(SP_USER_AGENT_NAME, ""));
		userInfo.setPassword(sp.getString(SP_USER_AGENT_PASSWORD, ""));
		userInfo.setHeadImg(sp.getString(SP_USER_AGENT_HEADIMG, ""));
		userInfo.setNickname(sp.getString(SP_USER_AGENT_NICKNAME, ""));
		userInfo.setUserType(sp.getInt(SP_USER_AGENT_TYPE, -1));
		userInfo.setMobile(sp.getString(SP_USER_AGENT_MOBILE, ""));

		return userInfo;
	}

	/**
	 * 判断是否第一次来到猜列表页面
	 * @return
	 */
	public boolean isFirstToGuessList() {
		// Returns true only on the first call: the flag is cleared at once, so every later call
		// returns false. isFirstToDetail and isFirstToMain use the same pattern with their own
		// keys.
		boolean isFirstToGuessList = sp.getBoolean("firsttolist", true);
		if (isFirstToGuessList)
			sp.edit().putBoolean("firsttolist", false).apply();
		return isFirstToGuessList;
	}

	/**
	 * 判断是否第一次来到详情页面
	 * @return
	 */
	public boolean isFirstToDetail() {
		boolean isFirstToDetail = sp.getBoolean("firsttodetail", true);
		if (isFirstToDetail)
			sp.edit().putBoolean("firsttodetail", false).apply();
		return isFirstToDetail;
	}

	/**
	 * 判断是否第一次来到首页
	 * @return
	 */
	public boolean isFirstToMain() {
		boolean isFirstToMain = sp.getBoolean("firsttomain", true);
		if (isFirstToMain)
			sp.edit().putBoolean("firsttomain", false).apply();
		return isFirstToMain;

	}
	/**
	 * Returns true whenever the stored version code differs from currentCode, and stores the new
	 * code. With 5 stored, a call with 6 returns true and stores 6, and a second call with 6
	 * returns false. The default is -1, so on a fresh install any non-negative code counts as
	 * first.
	 */
	public boolean isFirst(int currentCode){
		int versionCode = sp.getInt(SP_VERSION_CODE, -1);
		if (versionCode != currentCode) {
			sp.edit().putInt(SP_VERSION_CODE, currentCode).apply();
			return true;
		}
		return false;
	}



	public void setVelvetiaB(int num) {
		// The key is wankrb; getVelvetiaB returns -1 until a value has been set.
		sp.edit().putInt("wankrb", num).apply();
	}
	/**获得当前用户的玩咖币**/
	public int getVelvetiaB(){
		return sp.getInt("wankrb", -1);
	}

	/**
	 * Writes the ordinary user keys from a third-party login and always stores type 0. A null info
	 * stores id -1, so isLogin turns false, and type 0, whereas setUserInfo stores -1 for a null
	 * bean.
	 */
	public void setThirdLoginData(ThirdLoginResutl info) {
		Editor editor = sp.edit();
		if(info!=null) {
			editor.putString(SP_USER_USER_SIGN, info.getSign());
			editor.putInt(SP_USER_USER_ID, info.getUser().getId());
			editor.putString(SP_USER_USER_NAME,info.getUser().getUsername()== null ? "":info.getUser().getUsername());
			editor.putString(SP_USER_PASSWORD, info.getUser().getPassword()== null ? "":info.getUser().getPassword());
			editor.putString(SP_USER_HEADIMG,  info.getUser().getHeadImg()== null ? "":info.getUser().getHeadImg());
			editor.putString(SP_USER_NICKNAME,  info.getUser().getNickname()== null ? "":info.getUser().getNickname());
			editor.putInt(SP_USER_TYPE, 0);
			editor.putString(SP_USER_MOBILE, info.getUser().getMobile());
		}else {
			editor.putString(SP_USER_USER_SIGN, "");
			editor.putInt(SP_USER_USER_ID, -1);
			editor.putString(SP_USER_USER_NAME, "");
			editor.putString(SP_USER_PASSWORD, "");
			editor.putString(SP_USER_HEADIMG, "");
			editor.putString(SP_USER_NICKNAME, "");
			editor.putString(SP_USER_MOBILE, "");
			editor.putInt(SP_USER_TYPE, 0);
		}
		editor.apply();
	}

	/**
	 * 保存经纪人用户的信息
	 * @param bean
	 */
	public void setAgentUserInfo(RegistResultBean bean){
		// Agent data lives under separate agent_ keys, so an agent and an ordinary user can be
		// stored side by side. A non-null bean always stores type 1, and a null bean stores id -1,
		// which makes isAgentLogin return false.
		Editor editor = sp.edit();
		if(bean!=null) {
			editor.putString(SP_USER_AGENT_SIGN, bean.getSign()== null ? "":bean.getSign());
			editor.putInt(SP_USER_AGENT_ID, bean.getUserId());
			editor.putString(SP_USER_AGENT_NAME,bean.getUsername()== null ? "":bean.getUsername());
			editor.putString(SP_USER_AGENT_PASSWORD, bean.getPassword()== null ? "":bean.getPassword());
			editor.putString(SP_USER_AGENT_HEADIMG,  bean.getHeadImg()== null ? "":bean.getHeadImg());
			editor.putString(SP_USER_AGENT_NICKNAME,  bean.getNickname()== null ? "":bean.getNickname());
			editor.putInt(SP_USER_AGENT_TYPE, 1);
			editor.putString(SP_USER_AGENT_MOBILE, bean.getMobile());
		}else {
			editor.putString(SP_USER_AGENT_SIGN, "");
			editor.putInt(SP_USER_AGENT_ID, -1);
			editor.putString(SP_USER_AGENT_NAME, "");
			editor.putString(SP_USER_AGENT_PASSWORD, "");
			editor.putString(SP_USER_AGENT_HEADIMG, "");
			editor.putString(SP_USER_AGENT_NICKNAME, "");
			editor.putString(SP_USER_AGENT_MOBILE, "");
			editor.putInt(SP_USER_AGENT_TYPE, -1);
		}
		editor.apply();
	}

	/**
	 * 按手机号保存openId
	 */
	public void setOpenId(String mobile, String openid) {
		// One openid is kept per mobile number under openid_ followed by that number; getOpenId
		// looks it up using the mobile last saved under SP_USER_MOBILE.
		sp.edit().putString("openid_" + mobile, openid).apply();
	}

	/**
	 * 获取当前手机号对应的openId
	 */
	public String getOpenId() {
		String lastMobile = sp.getString(SP_USER_MOBILE, "");
		// Returns an empty string when no mobile has been saved or no openid matches it.
		return sp.getString("openid_" + lastMobile, "");
	}

	/**
	 * 保存用户信息
	 */
	public void setUserInfo(Editor editor, RegistResultBean bean) {
		// Takes its editor from the caller and applies it here, so any other values the caller put
		// on that editor are saved at the same time. A null bean clears the user keys and stores
		// id -1.
		if(bean!=null) {
			editor.putString(SP_USER_USER_SIGN, bean.getSign()== null ? "":bean.getSign());
			editor.putInt(SP_USER_USER_ID, bean.getUserId());
			editor.putString(SP_USER_USER_NAME,bean.getUsername()== null ? "":bean.getUsername());
			editor.putString(SP_USER_PASSWORD, bean.getPassword()== null ? "":bean.getPassword());
			editor.putString(SP_USER_HEADIMG,  bean.getHeadImg()== null ? "":bean.getHeadImg());
			editor.putString(SP_USER_NICKNAME,  bean.getNickname()== null ? "":bean.getNickname());
			editor.putInt(SP_USER_TYPE, bean.getLoginType());
			editor.putString(SP_USER_MOBILE, bean.getMobile());
		}else {
			editor.putString(SP_USER_USER_SIGN, "");
			editor.putInt(SP_USER_USER_ID, -1);
			editor.putString(SP_USER_USER_NAME, "");
			editor.putString(SP_USER_PASSWORD, "");
			editor.putString(SP_USER_HEADIMG, "");
			editor.putString(SP_USER_NICKNAME, "");
			editor.putString(SP_USER_MOBILE, "");
			editor.putInt(SP_USER_TYPE, -1);//0 用户登录 1 经纪人登录 -1 未登录
		}
		editor.apply();
	}
	/**
	 * 设置头像url
	 */
	public void setHeadImage(String url) {
		sp.edit().putString(SP_USER_HEADIMG,url).apply();
	}

	/**
	 * @Description 判断当前是否为登录状态
	 * @return true-登录状态 false-未登录状态
	 */
	public boolean isLogin() {
		// Logged-in state depends only on the stored user id being other than -1; no other user
		// field is checked.
		return sp.getInt(SP_USER_USER_ID, -1) != -1;
	}

	/**
	 * @Description 判断经纪人是否登录
	 * @return
	 */
	public boolean isAgentLogin() {
		return sp.getInt(SP_USER_AGENT_ID, -1) != -1;
	}

	public void setUNameLate(Context context, String name) {
		// Mode 0 is MODE_PRIVATE. The latest name is kept in its own file under the single key
		// name, so each call overwrites the one before.
		SharedPreferences sp = context.getSharedPreferences(
				SP_USER_NAME_LATELY, 0);
		Editor edit = sp.edit();
		edit.putString("name", name);
		edit.apply();

	}

	public String getChannelUNameLate(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				SP_CHANNEL_USER_NAME_LATELY, 0);
		// Returns null until setChannelUNameLate has stored a name.
		return sp.getString("name", null);
	}

	public void setChannelUNameLate(Context context, String name) {
		SharedPreferences sp = context.getSharedPreferences(
				SP_CHANNEL_USER_NAME_LATELY, 0);
		Editor edit = sp.edit();
		edit.putString("name", name);
		edit.apply();
	}

	public String getUNameLate(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				SP_USER_NAME_LATELY, 0);
		// Returns null until setUNameLate has stored a name.
		return sp.getString("name", null);
	}

	public void setCacheGiftAll(Context context, String gameId,
			String jsonStr) {
		// One JSON string is cached per gameId in the file sp_welfare_all; getCacheGiftAll returns
		// an empty string for a gameId never stored.
		SharedPreferences sp = context.getSharedPreferences(
				SP_WELFARE_ALL, 0);
		Editor editor = sp.edit();
		editor.putString(gameId, jsonStr);
		editor.apply();
	}
	public String getCacheGiftAll(Context context,String gameId) {
		SharedPreferences sp = context.getSharedPreferences(SP_WELFARE_ALL,0);
		return sp.getString(gameId, "");
	}

	public void setCacheGiftGame(Context context, String jsonStr) {
		// Only one JSON string is kept, under the key giftGame, so each call replaces the previous
		// cache.
		SharedPreferences sp = context.getSharedPreferences(SP_WELFARE_GAME,0);
		Editor editor = sp.edit();
		editor.putString("giftGame", jsonStr);
		editor.apply();
	}

	public String getCacheGiftGame(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_WELFARE_GAME,0);
		return sp.getString("giftGame", "");
	}

	public void setUserAgent(Context context, String agent) {
		// Opens the same file as sp and stores the value under the key agent, which is separate
		// from the SP_USER_AGENT key that getUserInfo reads.
		SharedPreferences sp = context.getSharedPreferences(
				SP_USER_AGENT, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("agent", agent);
		editor.apply();
	}

	public String getUserAgent(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				SP_USER_AGENT, Context.MODE_PRIVATE);
		return sp.getString("agent", null);
	}

	/**
	 * 存储游戏下载完成情况
	 * 
	 * @param context
	 * @param packageName
	 * @param isFinish
	 */

	public void setGameIsFinish(Context context, String packageName,
			boolean isFinish) {
		Editor editor = sp.edit();
		// The finish flag is keyed by the bare package name, while the start flag adds the
		// sp_game_is_start prefix, so the two flags of one package never share a key.
		editor.putBoolean(packageName, isFinish);
		// commit writes synchronously, unlike the apply used elsewhere, so the flag is on disk
		// when the method returns.
		editor.commit();
	}

	public boolean getGameIsFinish(Context context, String packageName) {
		return sp.getBoolean(packageName, false);
	}

	/**
	 * 保存游戏开始下载
	 * 
	 * @param context
	 * @param packageName
	 * @param isStart
	 */
	public void setGameIsStart(Context context, String packageName,
			boolean isStart) {
		Editor editor = sp.edit();
		editor.putBoolean(SP_GAME_IS_START + packageName, isStart);
		editor.commit();
	}

	public boolean getGameIsStart(Context context, String packageName) {
		return sp.getBoolean(SP_GAME_IS_START + packageName, false);
	}

	/**
	 * 设置屏幕宽度
	 * 
	 * @param width
	 */
	public void setScreenWidth(int width) {
		// The width is stored only once. While the stored value is 0, the new width is saved, and
		// after that later calls are ignored: a first call with 1080 stores 1080, and a later call
		// with 1920 changes nothing.
		int getWidth = sp.getInt(SP_WIDTH, 0);
		if (getWidth == 0) {
			Editor editor = sp.edit();
			editor.putInt(SP_WIDTH, width);
			editor.commit();
		}
	}

	/**
	 * 获取屏幕宽度
	 * 
	 */
	public int getScreenWidth() {
		return sp.getInt(SP_WIDTH, 0);
	}

	/**
	 * 设置屏幕高度
	 * 
	 * @param height
	 */
	public void setScreenHeight(int height) {
		// The height follows the same rule as the width: it is saved only while the stored value
		// is still 0.
		int getHeight = sp.getInt(SP_HEIGHT, 0);
		if (getHeight == 0) {
			Editor editor = sp.edit();
			editor.putInt(SP_HEIGHT, height);
			editor.commit();
		}
	}

	/**
	 * 获取屏幕高度
	 * 
	 */
	public int getScreenHeight() {
		return sp.getInt(SP_HEIGHT, 0);
	}

}
