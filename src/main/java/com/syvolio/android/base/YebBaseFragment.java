/*
 * Base fragment whose onCreateView calls initView, setListener and initData in that order and then
 * returns the view field. initView therefore has to inflate a layout and assign it to view before
 * the other hooks use it; otherwise null is returned and the fragment shows no UI.
 */
package com.syvolio.android.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@SuppressLint("NewApi")
public abstract class YebBaseFragment extends Fragment {
    public Context mContext;
    public View view;
    public String tag = this.getClass().getSimpleName();

    public YebBaseFragment() {

    }

    /**
     * mContext is set only by this constructor. When the no-argument constructor is used, which
     * the framework calls when it recreates a fragment, mContext stays null.
     */
    public YebBaseFragment(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(inflater, container);
        setListener();
        initData();
        return view;
    }


    public abstract void initView(LayoutInflater inflater, ViewGroup container);

    public abstract void initData();

    public abstract void setListener();
}
