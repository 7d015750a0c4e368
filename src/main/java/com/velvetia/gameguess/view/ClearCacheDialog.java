/*
 * Asks the user to confirm clearing the cache. On confirm it clears Glide's memory cache and the
 * application data through DataCleanManager, shows a toast, and has SetActivity refresh through
 * setData. Cancel only closes the dialog.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.sliding.SetActivity;
import com.velvetia.gameguess.util.DataCleanManager;
import com.syvolio.android.base.YebBaseDialog;

/**
 * 清除缓存弹窗
 */
public class ClearCacheDialog extends YebBaseDialog implements View.OnClickListener {
    private Context mContext;
    private SetActivity mActivity;
    private TextView tvCancle, tvSure;

    /**
     * The context is used for Glide and the cleaning, and the activity for the toast and the
     * refresh. Callers may pass the same object for both.
     */
    public ClearCacheDialog(Context context,SetActivity activity) {
        super(context, R.layout.dialog_clear_cache, R.style.myDialogStyle2);
        mContext = context;
        mActivity = activity;
    }

    @Override
    protected void initView() {
        tvCancle = (TextView) findViewById(R.id.dialog_clear_cache_cancle);
        tvSure = (TextView) findViewById(R.id.dialog_clear_cache_sure);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        tvCancle.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_clear_cache_cancle:
                this.dismiss();
                break;
            case R.id.dialog_clear_cache_sure:
                // Glide's clearMemory has to run on the main thread, which is where this click
                // handler runs.
                Glide.get(mContext).clearMemory();
                DataCleanManager.cleanApplicationData(mContext);
                mActivity.showToast("清除成功");
                // Runs after the cleaning, so the settings screen can show values from after the
                // clear.
                mActivity.setData();
                this.dismiss();
                break;
        }
    }
}
