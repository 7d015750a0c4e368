/*
 * Gives the app's fragments a shared base: onAttach stores the host activity, a preferences
 * helper, a log tag and an AsyncHttpClient, and the other helpers use all four. Subclasses get
 * logging that splits long text, toasts, a lazily created loading dialog, and request helpers that
 * each prepend a fixed base address to a relative path. A no-data placeholder can replace a
 * content view, show an image picked by a case constant and pass taps to the overridable
 * onNoDataClick. onAttach must run before any request or dialog helper, and showNoDataView needs
 * the subclass to have assigned view.
 */
package com.velvetia.gameguess.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.util.GameSharePerfermance;
import com.velvetia.gameguess.util.UMENUtil;
import com.velvetia.gameguess.view.LoadingBlankDialog;
import com.velvetia.gameguess.view.LoadingDialog;
import com.velvetia.gameguess.view.toast.VelvetiaToast;
import com.syvolio.android.utils.CheckStringUtil;

public class BaseFragment extends Fragment implements View.OnClickListener{

    /**
     * Values for the whichType argument of showNoDataView. Cases 1 to 5 only pick an image, case 6
     * also resizes it, and cases 7 and 8 show a loading image and disable taps on the placeholder.
     */
    public static final int CommonlyOnDataCase = 1;
    public static final int GameOnDataCase = 2;
    public static final int FollowOnDataCase = 3;
    public static final int NoSearchCase = 4;
    public static final int OnNetworkCase = 5;

    public static final int OnAddressCase = 6;

    public static final int isRefreshLoadCase = 7 ;
    public static final int isLittleRefreshCase = 8;

    /**
     * Assigned in onAttach by casting the context, so the host must be an Activity. Dialogs and
     * inflation use it.
     */
    public Activity mActivity;

    public View view;
    
    /**
     * Provides the screen width for the address case and the open id that postGuess sends.
     */
    public GameSharePerfermance spUtil;
    
    public String tag;
    public View noDataView;
    public ImageView iv_nodata;
    
    public TextView tv_nodata_above;
    public TextView tv_nodata_below1;
    public TextView tv_nodata_below2;

    public ImageView img_txt_no_data;

    public TextView title;

    public LoadingBlankDialog mLoadingBlankDialog;

    /**
     * Sets up the shared state in one place so that every subclass has it before its own
     * onCreateView. Each attach builds a new client with a 60000 ms (60 second) timeout.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        spUtil = new GameSharePerfermance(context);
        tag = getClass().getSimpleName();
        client = new AsyncHttpClient();
        client.setTimeout(60000);
    }

    /**
     * Returns the superclass result, so subclasses override this to inflate their own layout.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Logs at error level in chunks of at most 2000 characters. For example, 4500 characters are
     * logged as 2000, 2000 and then the remaining 500. Null or empty text logs nothing.
     */
    public void logE(String TAG, String Info) {
        if (!CheckStringUtil.isEmpty(Info)) {
            int Max = 2000;
            long InfoLen = Info.length();
            if (InfoLen < Max || InfoLen == Max) {
                Log.e(TAG, Info);
            } else {
                // Cuts off 2000 characters at a time while at least 2000 remain. The shorter tail
                // is logged after the loop.
                while (Info.length() > Max || Info.length() == Max) {
                    String subInfo = Info.substring(0, Max);
                    Info = Info.substring(Max);
                    Log.e(TAG, subInfo);
                }
                Log.e(TAG, Info);
            }
        }
    }

    /**
     * Uses a fixed duration value of 1. The overload below lets the caller choose the duration.
     */
    public void showToast(String waring) {
        VelvetiaToast toast = VelvetiaToast.makeText(getActivity(), waring, 1);
        toast.show();
    }

	public void showToast(String waring,int TOAST_SHOW_TIME){
		VelvetiaToast toast = VelvetiaToast.makeText(getActivity(), waring,TOAST_SHOW_TIME);
        toast.show();
	}


    public LoadingDialog loadingDialog;

    public AsyncHttpClient client;

    /**
     * hideNoDataView makes gView visible, so gView is hidden only after that call. Otherwise the
     * content would stay visible behind the dialog.
     */
    public void showLoading(View gView) {
        hideNoDataView(gView);
        if(gView != null){
            gView.setVisibility(View.GONE);
        }
        showLoading();
    }

    public void hideLoading(View gView) {
        if(gView != null){
            gView.setVisibility(View.VISIBLE);
        }
        hideLoading();
    }

    /**
     * Creates the dialog if needed, so dismiss never runs on null even when nothing was ever
     * shown.
     */
    public void hideLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity);
        }
        loadingDialog.dismiss();
    }


    /**
     * Hides the placeholder first. The isShowing check stops repeated calls from calling show on a
     * dialog that is already up.
     */
    public void showLoading() {
        if(noDataView != null){
            noDataView.setVisibility(View.GONE);
        }

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }
    /**
     * Shows a Chinese toast that asks the user to check the network. The fragments below call it
     * when a request fails.
     */
    public void showNoNetToast(){
        showToast("请检查网络");
    }
    /**
     * Each request helper prepends a fixed base address to url and logs the full address. url must
     * therefore be a path that starts with a slash, and client must exist, which means onAttach
     * has run.
     */
    public void post(String url, RequestParams params, AsyncHttpResponseHandler handler){
        Log.e("url","http://passport.app.example"+url);
        client.post("http://passport.app.example" + url, params, handler);
    }
    public void postByPhpBase(String url, RequestParams params, AsyncHttpResponseHandler handler){
        Log.e("url","http://ytadmin.app.example"+url);
        client.post("http://ytadmin.app.example"+url, params, handler);
    }

    public void postByLiangLiangBase(String url, RequestParams params, AsyncHttpResponseHandler handler){
        Log.e("url","http://api.app.example"+url);
        client.post("http://api.app.example"+url, params, handler);
    }

    public void getByLiangLiangBase(String url, RequestParams params, AsyncHttpResponseHandler handler){
        Log.e("url","http://api.app.example"+url);
        client.get("http://api.app.example"+url, params, handler);
    }

    public void getByMallBase(String url, RequestParams params, AsyncHttpResponseHandler handler){
        Log.e("url", "http://api.app.example" + url);
        client.get("http://api.app.example"+url, params, handler);
    }

    public void postByMallBase(String url, RequestParams params, AsyncHttpResponseHandler handler){
        Log.e("url","http://api.app.example"+url);
        client.post("http://api.app.example"+url, params, handler);
    }
    public void deleteByMallBase(String url, AsyncHttpResponseHandler handler){
        Log.e("url","http://api.app.example"+url);
        client.delete("http://api.app.example"+url, handler);
    }
    
    public void get(String url, RequestParams params, AsyncHttpResponseHandler handler){
        Log.e("url","http://passport.app.example"+url);
        client.get("http://passport.app.example" + url, params, handler);
    }

    /**
     * Fills in a RequestParams when the caller passes null. It adds openid only when the stored
     * open id is neither null nor empty, and it changes the caller's params object in place.
     */
    public void postGuess(String url,RequestParams params,AsyncHttpResponseHandler handler){
        String HEAD = "http://apiguess.app.example";
        Log.e("url",HEAD+url);
        if(params == null){
            params = new RequestParams();
        }
        if(spUtil.getOpenId()!=null&&!"".equals(spUtil.getOpenId())){
            params.put("openid", spUtil.getOpenId());
        }
        client.post(HEAD + url, params, handler);
    }

//---------------------统计时长的两个方法
    
    @Override
    public void onResume() {
		// Reports start and pause with the full class name, so each fragment's resume and pause
		// reports carry the same name.
		super.onResume();
		UMENUtil.fragmentOnStart(mActivity, getClass().getName());
	}
    
    @Override
    public void onPause() {
		super.onPause();
		UMENUtil.fragmentOnPause(mActivity, getClass().getName());
	}
    /**
     * 无数据
     * @param gView view
     */
    public void showNoDataView(View gView,int whichType,boolean is_refresh) {
       this.noDataViewIsShow = true;
       
       // When is_refresh is true, the call only hides the placeholder and restores gView.
       if(!is_refresh ){
    	   noDataView = view.findViewById(R.id.noData);
           iv_nodata = (ImageView) view.findViewById(R.id.iv_nodata);
           tv_nodata_above = (TextView)view.findViewById(R.id.tv_nodata_above);
           tv_nodata_below1 = (TextView)view.findViewById(R.id.tv_nodata_below_1);
           tv_nodata_below2 = (TextView)view.findViewById(R.id.tv_nodata_below_2);

           img_txt_no_data = (ImageView) view.findViewById(R.id.img_txt_no_data);

           // Re-enables the placeholder, because an earlier loading case may have disabled it. A
           // whichType that matches no case leaves the previous image in place.
           noDataView.setEnabled(true);
           
           switch (whichType) {
           case CommonlyOnDataCase:
        	   iv_nodata.setImageResource(R.drawable.no_data);
			break;
           case GameOnDataCase:
        	   iv_nodata.setImageResource(R.drawable.no_game_data);
			break;
           case FollowOnDataCase:
        	   iv_nodata.setImageResource(R.drawable.no_interest);
               break;
           case NoSearchCase:
        	   iv_nodata.setImageResource(R.drawable.no_search);
               break;
           case OnNetworkCase:
               iv_nodata.setImageResource(R.drawable.no_net);
               break;

               //无地址处理
           case OnAddressCase:
               // Makes the image a square one third of the screen width. For example, a width of
               // 1080 gives 360 by 360. Later cases do not reset this size.
               iv_nodata.getLayoutParams().width = spUtil.getScreenWidth()/3;
               iv_nodata.getLayoutParams().height = spUtil.getScreenWidth()/3;
               iv_nodata.setImageResource(R.drawable.add_addr);
               break;
           case isRefreshLoadCase:
               iv_nodata.setImageResource(R.drawable.aaaa);

               // A disabled view does not deliver clicks, so tapping the loading image does not
               // trigger onNoDataClick.
               noDataView.setEnabled(false);
               break;

           case isLittleRefreshCase:
               iv_nodata.setImageResource(R.drawable.img_loading_llitle);

               noDataView.setEnabled(false);
               break;
           }
           // Runs after the lookup, so the listener goes on the placeholder found in view.
           setNoDataListener();
	        	
	        gView.setVisibility(View.GONE);
	        noDataView.setVisibility(View.VISIBLE);
	        
       }else{
    	   hideNoDataView(gView);
       }
       
    }
 
    /**
     * Sets the flag, hides the placeholder and shows gView when it is given.
     */
    public void hideNoDataView(View gView) {
    	this.noDataViewIsShow = false;
        // If no placeholder exists yet, setNoDataListener inflates one that is not attached to any
        // layout, so the setVisibility below never runs on null.
        if(noDataView == null){
        	setNoDataListener();
        }
        	
    	noDataView.setVisibility(View.GONE);
        if(gView != null){
	        gView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * True while showNoDataView has last shown the placeholder. Both showNoDataView and
     * hideNoDataView update it.
     */
    public boolean noDataViewIsShow;
    
    /**
     * Inflates nodata_view only when no placeholder is set, then sends its clicks to
     * onNoDataClick.
     */
    public void setNoDataListener() {
     	if (noDataView == null){ 
     		noDataView = LayoutInflater.from(mActivity).inflate(R.layout.nodata_view, null);
     	}
     	noDataView.setOnClickListener(new View.OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				onNoDataClick();
 			}
 		});
     }
    
    /**
     * Empty hook that runs when the placeholder is tapped. Subclasses override it, for example to
     * retry a load.
     */
    public void onNoDataClick() {
	}
    /**
     * Empty default that satisfies View.OnClickListener. Subclasses override it when they register
     * this fragment as a listener.
     */
    @Override
    public void onClick(View view) {

    }
}
