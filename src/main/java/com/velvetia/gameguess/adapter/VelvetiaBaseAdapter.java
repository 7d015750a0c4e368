/*
 * Gives list adapters shared storage for context, preferences, the data list and an inflater, so
 * subclasses only write getView. setDatas swaps in the caller's list reference. addDatas appends
 * into whichever list is current, so it also changes a list the caller handed in.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的基类：保存上下文、偏好设置、数据列表和布局加载器，子类只需实现 getView。
 * 数据列表可以为 null（此时显示为空列表）。
 */
public abstract class VelvetiaBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected GameSharePerfermance spUtil;
    protected List<T> mList;
    protected LayoutInflater inflater;

    public VelvetiaBaseAdapter(Context mContext, GameSharePerfermance spUtil, List<T> list) {
        this.mContext = mContext;
        this.spUtil = spUtil;
        this.mList = list;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * 替换全部数据并刷新列表
     */
    public void setDatas(List<T> list) {
        // The list is kept as given, not copied. Null is allowed and shows as empty.
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * 在列表末尾追加数据并刷新列表
     */
    public void addDatas(List<T> list) {
        if (mList == null) {
            // A null list is created on the first append, so addDatas works after the constructor
            // or setDatas got null.
            mList = new ArrayList<T>();
        }
        if (list != null) {
            // A null argument adds nothing but still refreshes the list.
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        // Has no null check, so it is only valid for positions below getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when items move.
        return position;
    }
}
