/*
 * Checks the user's current password before an exchange password may be set. The submit button
 * passes the typed text to checkPass, which sends it with the stored sign to the mall check
 * endpoint for this user id. A response code of 1 opens ActivitySetBuyPass and closes this screen;
 * any other code shows the server message.
 */
package com.velvetia.gameguess.activity.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.mode.EasyBean;

import org.apache.http.Header;

public class ActivityCheckPass extends VelvetiaBaseActivity implements View.OnClickListener{
    private EditText mPass;
    private Button mSubmit;
    @Override
    public void initView() {
        mPass=(EditText)findViewById(R.id.check_pass_edittext);
        mSubmit=(Button)findViewById(R.id.check_pass_submit);
    }

    @Override
    public void setListener() {
mSubmit.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_check_pass;
    }

    @Override
    public String setTitle() {
        return "设置兑换密码";
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.check_pass_submit:
                checkPass(mPass.getText().toString());
                break;
        }
    }
    /**
     * Empty input is rejected before any request is made; otherwise the loading view is shown, and
     * both callbacks hide it again.
     */
    public void checkPass(String s){
        if(TextUtils.isEmpty(s)){
            showToast("请输入密码");
        }else{
            showLoading();
            RequestParams params=new RequestParams();
            params.add("sign",spUtil.getUserInfo().getSign());
            params.add("password",s);
            getByMallBase("/mall/java/user/checkPassword/" + spUtil.getUserInfo().getId(), params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    hideLoading();
                    String result=new String(bytes);
                    // EasyBean carries only the code and message that this handler reads.
                    EasyBean bean=new Gson().fromJson(result,EasyBean.class);
                    if(bean.getCode()==1){
                        Intent intent=new Intent(ActivityCheckPass.this,ActivitySetBuyPass.class);
                        startActivity(intent);
                        // Finishing here means that pressing back on the next screen skips this
                        // check.
                        finish();
                    }else{
                        // A wrong password shows the server's own message and keeps the typed
                        // text.
                        showToast(bean.getMsg());
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    hideLoading();
                    // Covers transport or HTTP failures, which differ from a refusal that still
                    // returns a body.
                    showToast("服务器异常");
                }
            });
        }
    }
}
