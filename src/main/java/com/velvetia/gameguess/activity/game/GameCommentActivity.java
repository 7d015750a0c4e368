/*
 * Lets a signed-in user rate a game and pick prepared comment phrases, then posts the choice to
 * the server. initView reads the launching intent and builds a three-column grid whose header
 * holds the game icon and a star picker. initData then fills the adapter from the serialized
 * GameCommentAll and resets the stars to zero. The submit click checks the adapter data and the
 * star count, joins the comment ids and hands them to goReport. Depending on the response code,
 * goReport either returns result code 5 to the caller or opens LoginActivity.
 */
package com.velvetia.gameguess.activity.game;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.adapter.GameCommentAllAdapter;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.GameCommentAll;
import com.velvetia.gameguess.view.RoundImageView;
import com.velvetia.gameguess.view.StarSourceView;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class GameCommentActivity extends VelvetiaBaseActivity{
    private RecyclerView rvCommentAll;
    private RoundImageView rivIcion;
    private StarSourceView ssvStar;
    private TextView tvSubmit;
    private View headViewAll;
    /**
     * Game id taken from the intent extra "id" and sent as gameId.
     */
    private String id;
    private String imgPath;
    private GameCommentAll commentAllBean;
    private GameCommentAllAdapter allAdapter;

    @Override
    public void initView() {
        // Runs first so that id, imgPath and commentAllBean are set before initData reads them.
        initIntent();
        rvCommentAll = (RecyclerView) findViewById(R.id.rv_game_comment_all);
        tvSubmit = (TextView) findViewById(R.id.tv_game_comment_submit);
        // Inflated without a parent and shown only once initData sets it as the adapter header, so
        // its icon and star views are looked up here on the detached view.
        headViewAll = LayoutInflater.from(mContext).inflate(R.layout.head_view_game_comment, null);
        rivIcion = (RoundImageView) headViewAll.findViewById(R.id.riv_head_head_game_comment);
        ssvStar = (StarSourceView) headViewAll.findViewById(R.id.ssv_head_head_game_comment);
        rvCommentAll.setLayoutManager(new GridLayoutManager(mContext, 3));
    }

    public void initIntent(){
        id = getIntent().getStringExtra("id");
        imgPath = getIntent().getStringExtra("img");
        commentAllBean = (GameCommentAll)getIntent().getSerializableExtra("comment");
    }

    @Override
    public void setListener() {
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission needs between one and five entries in the adapter's data and a star
                // count above zero; each failed check shows a toast and stops the click.
                List<GameCommentAll.Comment> commentList = allAdapter.getData();
                if (commentList.size() < 1){
                    showToast("请先选择评价！");
                    return;
                }
                if (commentList.size() > 5){
                    showToast("您最多选择5条评价，请重新选择！");
                    return;
                }
                if (ssvStar.getSelectNum() <= 0){
                    showToast("请先选择评分！");
                    return;
                }
                // Joins the ids with commas and no trailing comma: ids 3, 7 and 9 give "3,7,9",
                // and a single entry gives just its id.
                String ids = "";
                for (int i = 0; i < commentList.size(); i++){
                    if (i == commentList.size() - 1){
                        ids = ids + commentList.get(i).getId();
                    }else {
                        ids = ids + commentList.get(i).getId() + ",";
                    }
                }
                Log.e("ids",ids);
                goReport(ids);
            }
        });
    }

    public void goReport(String ids){
        RequestParams params = new RequestParams();
        // User id and sign come from the stored user info and go with the request.
        params.put("userId", spUtil.getUserInfo().getId());
        params.put("sign", spUtil.getUserInfo().getSign());
        params.put("commentIds", ids);
        params.put("startNum", ssvStar.getSelectNum());
        params.put("gameId", id);
        postByLiangLiangBase("/yxt/api/game/comment", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String jsonStr = new String(responseBody);
                Log.e("goReport", jsonStr);
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    // Code 1 means success: result code 5 is set for the caller and the screen
                    // closes. Code 2 shows the server message and opens LoginActivity while this
                    // screen stays open. Any other code does nothing visible.
                    if (object.getInt("code") == 1) {
                        showToast("评论成功");
                        Intent intent = new Intent(mContext, GameNormalInfoActivity.class);
                        setResult(5,intent);
                        finish();
                    } else if (object.getInt("code") == 2) {
                        showToast(object.getString("msg"));
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showNoNetToast();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                showNoNetToast();
                Log.e("onFailure", "onFailure:" + statusCode);
            }
        });
    }

    @Override
    public void initData() {
        allAdapter = new GameCommentAllAdapter();
        allAdapter.setHeaderView(headViewAll);
        rvCommentAll.setAdapter(allAdapter);
        // Expects the launching intent to carry a GameCommentAll under "comment"; its comment
        // words become the grid items.
        allAdapter.addDatas(commentAllBean.getCommentWords());
        GameApplication.loadImage(mContext, imgPath, rivIcion, R.drawable.bg_failed_square_256);
        ssvStar.setSize(125, 125);
        // Starts at zero stars, so the submit check makes the user choose a rating.
        ssvStar.setStar(0);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_game_comment;
    }

    @Override
    public String setTitle() {
        return "发表评论";
    }
}
