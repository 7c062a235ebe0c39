/*
 * Subclasses can set their layout in initView and use its views in initData, because onCreate
 * calls initView first, right after super.onCreate.
 */
package com.obrivik.engineeringimage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 页面基类：onCreate 中先调用 initView()，再调用 initData()。
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    // 设置布局并查找控件
    public abstract void initView();

    // 加载数据并设置事件
    public abstract void initData();
}
