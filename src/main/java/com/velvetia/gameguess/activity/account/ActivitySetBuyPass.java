/*
 * Sets a six-digit exchange password in two rounds, tracked by state. In FIRST the entry is kept
 * in passStr, the prompt changes and state becomes SECOND. In SECOND the new entry is compared
 * with passStr; on a match submitPass sends its MD5 to the server, and on a mismatch the screen
 * goes back to FIRST. The field is cleared between rounds, so each round starts from empty input.
 */
package com.velvetia.gameguess.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.mode.EasyBean;
import com.velvetia.gameguess.util.Md5Util;
import com.velvetia.gameguess.view.PwdEditText;

import org.apache.http.Header;

public class ActivitySetBuyPass extends VelvetiaBaseActivity implements View.OnClickListener {
    private PwdEditText pass;
    private Button submit;
    /**
     * Holds the first entry; it is set only in the FIRST branch, so by the time SECOND compares
     * against it, it already has a value.
     */
    private String passStr;
    private TextView desc;

    private static final int FIRST = 0;
    private static final int SECOND = 1;

    /**
     * Holds the current round; it starts at FIRST and is switched only inside onClick.
     */
    private int state = FIRST;

    @Override
    public void initView() {
        desc = (TextView) $(R.id.activity_set_pass_desc);
        pass = (PwdEditText) $(R.id.activity_set_pass_edit);
        submit = (Button) $(R.id.activity_set_pass_submit);
    }

    @Override
    public void setListener() {
        submit.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_set_buy_pass;
    }

    @Override
    public String setTitle() {
        return "设置兑换密码";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_set_pass_submit:
                switch (state) {
                    case FIRST:
                        // The length must be exactly 6; for example, 5 or 7 characters show the
                        // toast and keep the current round.
                        if (pass.getText().length() != 6) {
                            showToast("请输入6位兑换密码");
                        } else {
                            passStr = pass.getText().toString();
                            desc.setText("请再次确认兑换密码");
                            // Clears the field so that the confirmation is typed from empty.
                            pass.setText("");
                            state = SECOND;
                        }
                        break;
                    case SECOND:
                        if (pass.getText().length() != 6) {
                            showToast("请输入6位兑换密码");
                        } else if (checkPass(pass.getText().toString())) {
                            submitPass();
                        } else {
                            // On a mismatch the screen goes back to FIRST, and the next first
                            // entry overwrites passStr.
                            desc.setText("两次输入密码不一致，请重新输入");
                            pass.setText("");
                            state = FIRST;
                        }

                        break;
                }
                break;
        }
    }

    private boolean checkPass(String s) {
        // An exact string comparison, so both entries must match character for character.
        return passStr.equals(s);
    }

    public void submitPass() {
        showLoading();
        RequestParams params = new RequestParams();
        // Every value travels in the PUT URL and params stays empty; the password is sent only as
        // Md5Util.md5 of passStr.
        client.put("http://api.mall.example/mall/java/user/setPayPass/" + spUtil.getUserInfo().getId() + "?payPass=" + Md5Util.md5(passStr) + "&sign=" + spUtil.getUserInfo().getSign(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                hideLoading();
                String result = new String(bytes);
                EasyBean bean = new Gson().fromJson(result, EasyBean.class);
                if(bean.getCode()==1){
                    showToast("密码设置成功");
                    // On success the screen closes, and the user returns to whatever started it.
                    finish();
                }else{
                    showToast(bean.getMsg());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failure keeps the screen open with passStr and state unchanged, so the user
                // can submit again.
                showToast("网络异常");
                hideLoading();
            }
        });
    }
}
