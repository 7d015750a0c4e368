/*
 * Loads one match's video header and comment list, and lets a logged-in user post a comment or a
 * reply to another comment. onCreateView builds the list with a PinglunAdapter and a header view,
 * then calls postData, which fetches the video and discussion data for the host activity's match
 * id. The header shows either one fixed message or the first video, and the discussion list is
 * handed to the adapter. Tapping a comment runs onClickPinglun, which stores pid and puserId for
 * the next submission; postSubmmitP sends the text and reloads through postData on success. The
 * host activity must be a GuessDetailActivity, since mActivity is cast to it for the match id.
 */
package com.velvetia.gameguess.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.activity.game.NewsDetailActivity;
import com.velvetia.gameguess.activity.guess.GuessDetailActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.adapter.PinglunAdapter;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.GuessPinglunBean;
import com.velvetia.gameguess.mode.GuessVedioBean;
import com.velvetia.gameguess.mode.GuessVedioListBean;
import com.velvetia.gameguess.util.AskForData;
import com.velvetia.gameguess.util.GameSharePerfermance;
import com.velvetia.gameguess.util.Log;
import com.velvetia.gameguess.util.SoftInputUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with the adapter as OnClickPinglunListener, so taps on comment rows arrive in
 * onClickPinglun.
 */
public class DetailLineupFragment  extends BaseFragment implements PinglunAdapter.OnClickPinglunListener {
    private TextView submmitP;
    private EditText inputP;
    private ListView lv;
    private PinglunAdapter adapter;
    /**
     * Reply target for the next submission: pid takes the tapped comment's getId() and puserId its
     * getPid(), both set only in onClickPinglun; before any tap they are null and requestP
     * receives nulls.
     */
    private String pid;
    private String puserId;

    private ImageView videoPic;
    private TextView videoDesc;
    private ImageView play;
    /**
     * nodata and ll live in the list header; each branch of postData makes one of them visible and
     * hides the other.
     */
    private TextView nodata;
    private LinearLayout ll;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params from the XML are not applied
        // against a container.
        View v = LayoutInflater.from(mActivity).inflate(R.layout.item_guessdetail_vp_lineup,null);
        submmitP = (TextView) v.findViewById(R.id.lineup_psbmit);
        inputP = (EditText) v.findViewById(R.id.lineup_pinput);
        inputP.setFocusable(true);
        inputP.setFocusableInTouchMode(true);
        inputP.requestFocus();
        lv = (ListView) v.findViewById(R.id.lineup_lv);
        // The adapter starts with null data; rows arrive later through setDatas in postData.
        adapter = new PinglunAdapter(mActivity,spUtil,null,this);
        lv.setAdapter(adapter);
        // Must run after lv is assigned, because initHeadView calls lv.addHeaderView.
        initHeadView();
        submmitP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who are not logged in get a toast and are sent to LoginActivity; no
                // request is made for them.
                if(GameSharePerfermance.getInstance(mActivity).isLogin()){
                    postSubmmitP();
                }else{
                    showToast("请先登录");
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    mActivity.startActivity(intent);
                }
            }
        });
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires on every scroll state change, including the return to idle, so the
                // keyboard closes whenever the list is touched to scroll.
                SoftInputUtil.hideInput(inputP,mActivity);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Loads the header and comments every time the view is created.
        postData();
        return v;
    }

    private void postSubmmitP(){
        String content = inputP.getText().toString();
        // Only an exactly empty field is rejected; text made only of spaces is still sent.
        if("".equals(content)){
            showToast("评论不能为空");
        }else{
            SoftInputUtil.hideInput(inputP,mActivity);
            showLoading();
            // The match id comes from the host activity; pid and puserId make the post a reply
            // when a comment was tapped first.
            AskForData.getInstance(mActivity).requestP(((GuessDetailActivity)mActivity).id, content, pid, puserId , new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    hideLoading();
                    String result = new String(responseBody);
                    Log.e("评论",result);
                    try {
                      JSONObject jsonObject = new JSONObject(result);
                      // Code 0 counts as success: the field is cleared and postData reloads so the
                      // new comment appears; any other code shows the server's msg.
                      if(jsonObject.getInt("code") == 0){
                          showToast("评论成功");
                          inputP.setText("");
                          postData();
                      }else{
                          showToast(jsonObject.getString("msg"));
                      }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("评论失败");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    showNoNetToast();
                    hideLoading();
                }
            });
        }
    }

    private void initHeadView(){
        View headView = LayoutInflater.from(mActivity).inflate(R.layout.head_guess_vedio,null);
        videoPic = (ImageView) headView.findViewById(R.id.item_guessvedio_vediopic);
        videoDesc = (TextView) headView.findViewById(R.id.item_guessvedio_desc);
        play = (ImageView) headView.findViewById(R.id.item_guessvedio_play);
        nodata = (TextView) headView.findViewById(R.id.guess_video_nodata);
        ll = (LinearLayout) headView.findViewById(R.id.guess_video_ll);
        // The header takes list position 0, ahead of the adapter's comment rows.
        lv.addHeaderView(headView);
    }

    public void postData() {
        showLoading();
        AskForData.getInstance(mActivity).requestVedio(((GuessDetailActivity) mActivity).id, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                String result = new String(responseBody);
                ((VelvetiaBaseActivity)mActivity).logE("视频", result);
                // Gson maps the raw body onto GuessVedioBean.
                GuessVedioBean bean = new Gson().fromJson(result, new TypeToken<GuessVedioBean>() {
                }.getType());
                // Rendering happens only when code is 0 and data exists; otherwise the video block
                // is hidden and the server's msg is toasted, leaving nodata's previous text in
                // place.
                if (bean.getCode() == 0 && bean.getData() != null) {
                   final List<GuessVedioListBean> videos = bean.getData().getVideo();
                    // Types 1 and 3 show fixed messages whatever videos holds; any other type
                    // shows the first video if its address is not "". For example, type 2 with two
                    // videos shows only the first.
                    if(bean.getData().getType() == 1){
                        nodata.setVisibility(View.VISIBLE);
                        ll.setVisibility(View.GONE);
                        nodata.setText("我们将会为您呈现精彩的赛事视频直播；敬请期待！");
                    }else if(bean.getData().getType() == 3){
                        nodata.setVisibility(View.VISIBLE);
                        ll.setVisibility(View.GONE);
                        nodata.setText("本场比赛已经结束，尚无视频放出，您可在此发表您对比赛的点评！");
                    }else {
                        if(videos != null && videos.size() > 0 && !"".equals(videos.get(0).getVideo_address())){
                            nodata.setVisibility(View.GONE);
                            ll.setVisibility(View.VISIBLE);
                            // Held in a final local so both click listeners below open the same
                            // address.
                            final GuessVedioListBean video = videos.get(0);
                            GameApplication.loadImage(mActivity,video.getImage(),videoPic,R.drawable.video_pic);
                            // The content is rendered as HTML, not plain text.
                            videoDesc.setText(Html.fromHtml(video.getContent()));
                            // The play icon and the picture both open NewsDetailActivity with the
                            // video address as "url" and sharing turned off.
                            play.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mActivity,NewsDetailActivity.class);
                                    intent.putExtra("url",video.getVideo_address());
                                    intent.putExtra("isshare",false);
                                    mActivity.startActivity(intent);
                                }
                            });
                            videoPic.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mActivity,NewsDetailActivity.class);
                                    intent.putExtra("isshare",false);
                                    intent.putExtra("url",video.getVideo_address());
                                    startActivity(intent);
                                }
                            });
                        }else{
                            nodata.setVisibility(View.VISIBLE);
                            ll.setVisibility(View.GONE);
                            nodata.setText("本场比赛暂无视频直播；您可以对本场比赛发表您的观点!");
                        }
                    }
                    // The comment list is refreshed on every successful response, including types
                    // 1 and 3.
                    adapter.setDatas(bean.getData().getDiscuss());
                } else {
                    nodata.setVisibility(View.VISIBLE);
                    ll.setVisibility(View.GONE);
                    showToast(bean.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On network failure the video block is hidden and the message text is left as it
                // was.
                nodata.setVisibility(View.VISIBLE);
                ll.setVisibility(View.GONE);
                hideLoading();
                showNoNetToast();
            }
        });
    }
    @Override
    public void onClickPinglun(int position, GuessPinglunBean bean) {
        // The "@name :" prefix stays in the field, so it becomes part of the content that
        // postSubmmitP sends.
        inputP.setText("@"+bean.getUname()+" :");
        SoftInputUtil.showInput(inputP,mActivity);
        pid = bean.getId();
        puserId = bean.getPid();
        // Puts the cursor after the prefix so typing continues from the end.
        inputP.setSelection(inputP.getText().length());
    }
}
