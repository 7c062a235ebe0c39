/*
 * Searches one site's engineering parts by name and keeps a history of search texts for each
 * account and site. The history list and the result list share one RecyclerView. initView must run
 * before initData, which reads the account and site, loads the history, shows it and wires the
 * listeners. A search first checks the history for the exact text and stores the text if it is
 * new, then runs a name query. The results replace the shown list only when at least one part
 * matches, and typing while history exists swaps the history list back in.
 */
package com.obrivik.engineeringimage;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrivik.engineeringimage.adpter.HistoryRecyclerViewAdapter;
import com.obrivik.engineeringimage.adpter.SearchActivityRecyclerViewAdapter;
import com.obrivik.engineeringimage.daohelp.GreenDaoHelper;
import com.obrivik.engineeringimage.datamodel.DaoSession;
import com.obrivik.engineeringimage.datamodel.History;
import com.obrivik.engineeringimage.datamodel.HistoryDao;
import com.obrivik.engineeringimage.datamodel.PartEntity;
import com.obrivik.engineeringimage.datamodel.PartEntityDao;
import com.obrivik.engineeringimage.utils.OnItemClickListener;
import com.obrivik.engineeringimage.utils.SharedPreferencesUtils;
import com.obrivik.engineeringimage.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面名称 [搜索界面]
 */
public class SearchActivity extends BaseActivity {

    private Toolbar mToolbar;

    private ImageView mLeftImage;

    private ImageView mRightImage;

    private TextView mTitle;

    private EditText et_search;

    private Button bt_search;

    private RecyclerView rv_search_activty;

    /**
     * Latest result of the part query; searchShow replaces it with a new list each time, so each
     * adapter keeps the list it was built with.
     */
    private List<PartEntity> partEntityList;

    private SearchActivityRecyclerViewAdapter searchAdapter;

    /**
     * History rows for the current account and site, reassigned by showHistoryData; the history
     * click handler reads this field at click time, so it indexes the most recently loaded list.
     */
    private List<History> histories;

    /**
     * Rows whose text equals strSearchName exactly; only its size is used, to decide whether the
     * search text is new.
     */
    private List<History> matchingHistories;

    private DaoSession session;

    private String account;

    /**
     * Text of the current search, set from the trimmed edit box or from a clicked history row, and
     * read by both the history and the part queries.
     */
    private String strSearchName;

    private String siteId;

    private String rootId;

    private String siteName;

    private String siteType;

    private HistoryRecyclerViewAdapter historyAdapter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_search);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        et_search = (EditText) findViewById(R.id.et_search);
        bt_search = (Button) findViewById(R.id.bt_search);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mRightImage = (ImageView) findViewById(R.id.iv_right);
        mLeftImage = (ImageView) findViewById(R.id.iv_left);
        rv_search_activty = (RecyclerView) findViewById(R.id.rv_search_activity);
    }

    @Override
    public void initData() {
        // The session and account are set first because showHistoryData filters on account and
        // siteId.
        session = GreenDaoHelper.getDaoSession(SearchActivity.this);
        account = (String) SharedPreferencesUtils.get(this, "SAVE_LOGIN", "");

        Intent intent = getIntent();
        rootId = intent.getStringExtra("rootId");
        siteId = intent.getStringExtra("siteId");
        siteName = intent.getStringExtra("siteName");
        siteType = intent.getStringExtra("siteType");

        mLeftImage.setVisibility(View.VISIBLE);
        mLeftImage.setImageResource(R.mipmap.ic_back_arrow);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText("工程部位搜索");
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(16);
        mRightImage.setImageResource(R.mipmap.ic_delete_forever_white_24dp);

        partEntityList = new ArrayList<>();
        histories = new ArrayList<>();
        matchingHistories = new ArrayList<>();

        // The history is loaded before the adapter is built, since the adapter is handed the
        // histories list when it is constructed.
        showHistoryData();
        setHistoryAdapter();

        setListener();
    }


    /**
     * 设置查询记录适配器
     */
    private void setHistoryAdapter() {
        rv_search_activty.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new HistoryRecyclerViewAdapter(this, histories);
        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is never treated as a history row; any other position maps to index
                // position - 1, so position 3 reads histories.get(2).
                if (position != 0) {
                    strSearchName = histories.get(position - 1).getContent();
                    // setText fires the text watcher, which may install the history adapter again;
                    // the search adapter is set after it, so the results are what stays on screen.
                    et_search.setText(strSearchName);
                    searchShow();
                    // When nothing matches, the history list set by the watcher stays shown.
                    if (partEntityList.size() > 0) {
                        setSearchAdapter();
                    }
                }
            }
        });
        rv_search_activty.setAdapter(historyAdapter);
    }

    /**
     * 设置查询工程部位适配器
     */
    private void setSearchAdapter() {
        rv_search_activty.setLayoutManager(new LinearLayoutManager(this));
        // Built anew on each search because searchShow replaces partEntityList. The click handler
        // reads the list this adapter shows, which stays on screen when a later search finds nothing.
        final List<PartEntity> shownList = partEntityList;
        searchAdapter = new SearchActivityRecyclerViewAdapter(this, partEntityList);
        searchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SearchActivity.this, ComponentActivity.class);
                intent.putExtra("id", shownList.get(position).getPartEntityId());
                intent.putExtra("siteName", siteName);
                intent.putExtra("siteType", siteType);
                intent.putExtra("siteId", siteId);
                intent.putExtra("rootId", rootId);
                intent.putExtra("name", shownList.get(position).getPartEntityName());
                intent.putExtra("type", "7");
                startActivity(intent);
            }
        });
        rv_search_activty.setAdapter(searchAdapter);
    }

    /**
     * 设置监听器
     */
    private void setListener() {

        // 返回到主界面
        mLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 删除历史记录
        mRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteAll removes every History row in the table, not only those of this account
                // and site; the re-query then returns an empty list.
                session.getHistoryDao().deleteAll();
                showHistoryData();
                ToastUtils.showToast(SearchActivity.this, "已清空历史记录");
                // The adapter is handed the new list object, because showHistoryData assigned a
                // fresh list rather than refilling the old one.
                historyAdapter.update(histories);
            }
        });

        // 开始查询
        bt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means " bolt " and "bolt" are recorded and searched as the same text.
                strSearchName = et_search.getText().toString().trim();//获取edit的字符串

                // 查询查询记录
                searchShowHistoryData();

                // 查询到了，不刷新查询记录界面
                if (matchingHistories.size() == 0) {// 查询不到，新增记录
                    // matchingHistories was just filled for this exact text, so a text already
                    // recorded for this account and site is not stored twice. An empty search
                    // text is stored like any other.
                    History history = new History(null, siteId, account, strSearchName);// 查询记录对象
                    session.getHistoryDao().insert(history);// 存储查询记录
                    // 刷新查询记录界面数据
                    showHistoryData();
                    // 更新ui
                    historyAdapter.update(histories);
                }
                // 显示查询的工程部位
                searchShow();
                // With no match the adapter is not replaced, so the previous history or result
                // list stays visible.
                if (partEntityList.size() > 0) {
                    setSearchAdapter();
                }

            }
        });

        // 输入关键字
        et_search.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Log.d("tag", s.length() + "");//这里的s表示改变之后的整个字符串
                // Any text change, including one made by setText, switches the view back to the
                // history list when history exists; with no history the current results stay.
                if (histories.size() > 0) {
                    // 设置查询记录适配器
                    setHistoryAdapter();
                }
            }

            public void afterTextChanged(Editable s) {
                Log.d("tag", "afterTextChanged");
            }
        });

    }

    /**
     * 查询存储历史记录
     */
    private void showHistoryData() {
        histories = session.getHistoryDao().queryBuilder()
                .where(HistoryDao.Properties.UserName.eq(account))
                .where(HistoryDao.Properties.SiteId.eq(siteId)).list();// 获取查询历史记录
    }

    /**
     * 查询存储历史记录
     */
    private void searchShowHistoryData() {
        // The three conditions are combined with AND, so a row counts only if the account, the
        // site and the exact text all match.
        matchingHistories = session.getHistoryDao().queryBuilder()
                .where(HistoryDao.Properties.UserName.eq(account))
                .where(HistoryDao.Properties.SiteId.eq(siteId))
                .where(HistoryDao.Properties.Content.eq(strSearchName)).list();// 获取查询历史记录
    }

    /**
     * 查询工程部位内容
     */
    private void searchShow() {
        // LIKE with % on both sides matches names that contain the text anywhere, so "beam"
        // matches "main beam 2". An empty text matches every part of the site, and a % or _ typed
        // by the user acts as a wildcard.
        partEntityList = session.getPartEntityDao().queryBuilder()
                .where(PartEntityDao.Properties.SiteId.eq(siteId))
                .where(PartEntityDao.Properties.PartEntityName.like("%" + strSearchName + "%"))
                .list();//显示所查询到的内容
    }
}
