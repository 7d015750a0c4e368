/*
 * Shows an update prompt whose version label, notes and download URL all come from intent extras.
 * The start button passes the URL to DownUtils and closes the screen. The dismiss button only
 * closes it, and it can be disabled by the type extra.
 */
package com.velvetia.gameguess.activity.account;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.util.DownUtils;

public class UpdatePointActivity extends VelvetiaBaseActivity implements View.OnClickListener {

    private TextView tvVersion;
    private Button ivDismiss;
    private TextView tvContent;
    private TextView tvStart;
    private String versionCode;
    private String vContent;
    private String downUrl;
    private int mWiWidth;
    private int mWiHeigh;
    private String type;

    @Override
    public void initView() {
        userAnim = false;
        Intent i = getIntent();
        versionCode = i.getStringExtra("verCode");
        vContent = i.getStringExtra("verContent");
        downUrl = i.getStringExtra("downUrl");
        type = i.getStringExtra("type");

        mWiWidth = spUtil.getScreenWidth();
        tvVersion = (TextView) findViewById(R.id.tv_dialog_version_num);
        tvContent = (TextView) findViewById(R.id.tv_dialog_version_content);
        tvStart = (TextView) findViewById(R.id.tv_dialog_version_start);
        ivDismiss = (Button) findViewById(R.id.iv_dialog_version_dismiss);

        // The literal is the receiver, so a missing type extra is simply false. When type is "1"
        // in any case, dismiss is disabled and its click never reaches onClick, leaving start as
        // the only button that finishes the screen.
        if ("1".equalsIgnoreCase(type)) {
            ivDismiss.setEnabled(false);
        }
    }

    @Override
    public void setListener() {
        tvStart.setOnClickListener(this);
        ivDismiss.setOnClickListener(this);

    }

    @Override
    public void initData() {
        tvContent.setText(vContent);
        // String concatenation prints "null" before the suffix if the verCode extra was absent.
        tvVersion.setText(versionCode + "版本新功能:");
    }

    @Override
    public int getLayout() {
        return R.layout.layout_update_ask_dialog;
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_version_start:
                Log.e("getVersion", "66666");
                // The install call is fired and finish() runs right after, without waiting for any
                // download result.
                DownUtils.installApplicationWithURL(mContext, downUrl);
                finish();
                break;
            case R.id.iv_dialog_version_dismiss:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key except back returns true, marking it handled here. Back returns false, and
        // super is never called, so the base activity's key handling is skipped for all keys.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return false;
        }
        return true;
    }
}
