package com.lorvovo.ruiyan.widget.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义wheelview数据的appater的基础类
 *
 */
public interface WheelViewAdapter {
    /**
     * 返回显示的view视图
     * @param index 数据序号
     * @param cachedView 从缓存中得到的视图对象
     * @param parent 显示的数据（wheelview对象）
     * @return 要显示的view
     */
    View getItem(int index, View cachedView, ViewGroup parent);

    
    /**
     * 得到数据数量
     * @return 所有数据的数量
     */
    int getItemsCount();
    
    /**
     * 返回空的view对象
     * @param cachedView 空的view对象缓存
     * @param parent 显示的数据（wheelview对象）
     * @return 返回view对象
     */
    View getEmptyItem(View cachedView, ViewGroup parent);
    
    /**
     * 注册数据变化监听
     * @param observer 要注册的DataSetObserver
     */
    void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * 取消数据变化监听
     * @param observer 要取消的DataSetObserver
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
