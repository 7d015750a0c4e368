/*
 * Base activity that fixes the startup order for its subclasses. onCreate inflates the layout id
 * from getLayout and stores the simple class name in tag. It then creates an AsyncHttpClient with
 * a 60-second timeout and calls initView, setListener and initData in that order, so views already
 * exist when listeners and data are set.
 */
package com.syvolio.android.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.loopj.android.http.AsyncHttpClient;

/**
 * 抽象的activity基类
 *
 */
public abstract class YebBaseActivity extends FragmentActivity {
	public Context mContext;
    public String	tag;
    public AsyncHttpClient client;
    
    public abstract void initView();
    public abstract void initData();
    public abstract void setListener();
    public abstract int getLayout();
    
    public YebBaseActivity() {
    	mContext = this;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	 super.onCreate(savedInstanceState);
    	 setContentView(getLayout());
         tag = getClass().getSimpleName();
         client = new AsyncHttpClient();
         client.setTimeout(60*1000);
         initView();
         setListener();
         initData();
    }
}
