/*
 * Main screen after login: it loads the user's sections from the local database and shows one
 * section's sites in an ExpandableListView, grouped by site type. With one section, that section
 * is shown at once. With several, a picker dialog built on MyAdapter asks for one, and the choice
 * is read from the database or first fetched through NetWorkData. sqlSelect turns a section into
 * aligned group and child lists and binds them. The refresh icon runs updateSite, which fetches
 * again and reopens the picker. The fields sectionId, rootId, mFartherClass, childList and
 * isClickUpdate carry state between these steps.
 */
package com.obrivik.engineeringimage;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obrivik.engineeringimage.adpter.MyAdapter;
import com.obrivik.engineeringimage.adpter.SiteDataAdapter;
import com.obrivik.engineeringimage.adpter.SpinnerSectionAdapter;
import com.obrivik.engineeringimage.common.Constants;
import com.obrivik.engineeringimage.daohelp.GreenDaoHelper;
import com.obrivik.engineeringimage.datamodel.DaoSession;
import com.obrivik.engineeringimage.datamodel.Section;
import com.obrivik.engineeringimage.datamodel.Site;
import com.obrivik.engineeringimage.datamodel.SiteType;
import com.obrivik.engineeringimage.parsejson.NetWorkData;
import com.obrivik.engineeringimage.utils.CustomProgressDialog;
import com.obrivik.engineeringimage.utils.SharedPreferencesUtils;
import com.obrivik.engineeringimage.utils.SqlUtils;
import com.obrivik.engineeringimage.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应用的主界面、
 * 登陆成功后进入此页面，使用 ExpandbleListView 显示标段下的工点
 * 此页面包含 原始的获取本地数据库中的标段数据
 *           更新某个特定标段下的工点所有信息显示。
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    // 声明存储 标段的集合
    private List<Section> mSectionList;
    // 声明标段的适配器
    private SpinnerSectionAdapter mSectionAdapter;
    // 声明 ExpandableListView
    private ExpandableListView mExpandableListView;
    // 声明数据库的 Session
    private DaoSession session;
    // 获取到登陆的用户名
    private String userName;
    // 声明父工点类型集合
    private List<SiteType> mFartherClass;
    /**
     * Set when the only section is loaded or when a section is picked. updateSite reloads this
     * section after a successful refresh.
     */
    private String sectionId;// 标段号
    /**
     * Recorded together with sectionId from the loaded or picked section.
     */
    private String rootId;// 根工点id

    // 声明子项的数据集合
    private List<List<Site>> childList = new ArrayList<List<Site>>();
    // 声明 自定义的加载对话框
    private CustomProgressDialog mProgressDialog;
    // 声明 点击刷新的图标
    private ImageView mRefresh;
    // 声明刷新适配器
    private SiteDataAdapter mSiteDataAdapter;

    private Spinner mSpinner;
    private TextView mTitle;
    /**
     * Built only when there are several sections. Every picker dialog here uses it, which is why
     * each dialog is opened only when mSectionList has more than one entry.
     */
    private MyAdapter mMyAdapter;
    private ImageView mArrow;
    private TextView mTitleIm;
    // 声明 点击更新的标志符号
    private int isClickUpdate = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置不会横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);
        // 获取用户名和数据库
        userName = (String) SharedPreferencesUtils.get(this, "SAVE_LOGIN", "");
        session = GreenDaoHelper.getDaoSession(this);
        // Starting at 0 means picks use local data. Only a successful updateSite with several
        // sections sets it to 1. After that, every pick downloads the section until updateSite
        // runs again and first resets it to 0.
        isClickUpdate = 0;
        // initView must run first, because initDate and the loaders it calls write to the views
        // that initView looks up.
        initView();
        initDate();
    }

    private void initView() {
        // 获取到 ExpandableListView
        mExpandableListView = (ExpandableListView) findViewById(R.id.ev_all);
        // 获取到刷新控件
        mRefresh = (ImageView) findViewById(R.id.iv_right);
        //获取到头部的箭头显示
        mArrow = (ImageView) findViewById(R.id.iv_left);
        // 标题前显示的图片
        mTitleIm = (TextView) findViewById(R.id.tv_titleimg);

        // 设置头布局显示
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setVisibility(View.VISIBLE);
        // 设置刷新按钮的点击事件
        mRefresh.setOnClickListener(this);
        // 设置箭头的点击事件
        mArrow.setOnClickListener(this);
        // 获取到 spinner
        mSpinner = (Spinner) findViewById(R.id.sp_title);
        // The section spinner stays hidden; with several sections, the section is chosen by
        // tapping the title instead.
        mSpinner.setVisibility(View.GONE);
    }

    private void initDate() {
        // 设置刷新图标
        mRefresh.setImageResource(R.mipmap.refresh);
        // 设置箭头图标
        mArrow.setImageResource(R.mipmap.arrow);
        // 将加载数据单独写一个方法
        getSqlData();
    }

    // 加载数据的方法
    public void getSqlData() {
        // 从数据库中获取标段数据
        mSectionList = SqlUtils.getSection(this, userName);
        // 将临时存储的标段数据传入具体的加载方法
        getDataFromLocal(mSectionList);
        // Reopens the picker only when there is more than one section. With a single section,
        // mMyAdapter is never built and there is nothing to choose.
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSectionList.size() > 1){
                    new MaterialDialog.Builder(MainActivity.this)
                            .title("请选择标段：")
                            .adapter(mMyAdapter,null)
                            .cancelable(false)
                            .canceledOnTouchOutside(true)
                            .show();
                }

            }
        });
    }

    // 加载标段方法加载具体的点显示在Listview 中
    public void getDataFromLocal(List<Section> sections) {
        // One section: it is listed straight from the local database, with no network request, and
        // the title image is hidden.
        if (sections.size() == 1) {
            mTitle.setText(sections.get(0).getSectionName());
            // 只有一个不设置箭头
            mTitleIm.setVisibility(View.GONE);
            mFartherClass = SqlUtils.getSiteType(this, sections.get(0).getSectionId());
            sectionId=sections.get(0).getSectionId();
            rootId = sections.get(0).getRootId();
            sqlSelect(sections.get(0).getSectionId());

        } else if (sections.size() > 1) {
            // Several sections: the picker callback records the chosen section and its root id,
            // then lists the section from the database or downloads it first.
            mMyAdapter = new MyAdapter(sections, this, new MyAdapter.ItemClickCallback() {
                @Override
                public void onItemClick(MaterialDialog materialDialog, int i, final Section section) {
                    mTitle.setText(section.getSectionName());
                    mTitleIm.setVisibility(View.VISIBLE);
                    // 获取选中标段下的父工点
                    mFartherClass = SqlUtils.getSiteType(MainActivity.this, section.getSectionId());
                    // 记录选中 section 的标段号，根id号
                    sectionId=section.getSectionId();
                    rootId = section.getRootId();

                    // Local data is used only when site types are stored for the section and
                    // isClickUpdate is not 1. Example: after a successful updateSite,
                    // isClickUpdate is 1, so even a section with stored types is downloaded again.
                    if (mFartherClass.size()>0 &&(isClickUpdate!=1))
                    {
                        sqlSelect(section.getSectionId());
                        materialDialog.dismiss();//隐藏对话框
                    }else {
                        // 将对话框消失
                        materialDialog.dismiss();

                        // 利用自定义的对话框显示加载。
                        mProgressDialog = CustomProgressDialog.createDialog(MainActivity.this);
                        mProgressDialog.setMessage("正在加载数据...");
                        mProgressDialog.show();

                        // 本地无数据或点击过更新时，从网络加载该标段的数据点。
                        String url = Constants.GETITEMS_URL;
                        NetWorkData netWorkData = new NetWorkData(MainActivity.this, url, "", "", "", "");
                        // Asks for the picked section's items with request type "0", its section
                        // id and its root id.
                        netWorkData.startRequest("0", section.getSectionId(), section.getRootId());
                        netWorkData.setonLoadDataFinsh(new NetWorkData.LoadDataFinsh() {
                            @Override
                            public void refresh(String str) {
                                // On RESULT_OK the site types are read from the database again,
                                // because the earlier read came before the download. DATA_NULL
                                // hides the list, and any other string is reported as a network
                                // error. Each branch closes and clears the progress dialog.
                                if (str.equals(Constants.RESULT_OK)) {
                                    mProgressDialog.dismiss();
                                    mProgressDialog = null;
                                    mFartherClass = SqlUtils.getSiteType(MainActivity.this, section.getSectionId());
                                    sqlSelect(section.getSectionId());
                                } else if (str.equals(Constants.DATA_NULL)) {
                                    mProgressDialog.dismiss();
                                    mProgressDialog = null;
                                    mExpandableListView.setVisibility(View.GONE);
                                    ToastUtils.showToast(MainActivity.this, "此标段下无工点数据！");
                                } else {
                                    mProgressDialog.dismiss();
                                    mProgressDialog = null;
                                    ToastUtils.showToast(MainActivity.this, "网络错误,请检查网络！");
                                }
                            }
                        });
                    }
                }
            });
            // Opened as soon as the adapter exists. It cannot be dismissed by back or by an
            // outside tap, so a section must be picked.
            new MaterialDialog.Builder(this)
                    .title("请选择标段：")
                   .adapter(mMyAdapter,null)
                    .canceledOnTouchOutside(false)
                    .cancelable(false)
                    .show();
        } else {
            // No sections were found for the saved user name, so the list is left unfilled.
            ToastUtils.showToast(this, "用户信息错误！");
        }
    }

    // 新建适配器对spinner 绑定数据
    private void bindSpinner() {

        // Binds the sections to the spinner so that each selection lists that section's sites
        // through sqlSelect.
        mSectionAdapter = new SpinnerSectionAdapter(this, mSectionList);
        mSpinner.setAdapter(mSectionAdapter);
        // 添加选择的 item 点击事件
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //强制转换
                Spinner spinner = (Spinner) parent;
                Section data = (Section) spinner.getItemAtPosition(position);
                sqlSelect(data.getSectionId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
    }

    // 获取查询数据库方法
    public void sqlSelect(final String sectionID) {
        //说明：mFartherClass里面的所有工点是从数据库查询出来的工点，查询条件是通过标段区分的。
        List<SiteType> newFartherClassLists = new ArrayList<>();//所有工点添加进去，取出子类为空的进行删除
        List<SiteType> fartherClassLists = new ArrayList<>();//所有子工点添加进去，进行删除操作
        // childList is the single field passed to every SiteDataAdapter, so it is cleared and
        // refilled rather than replaced. Without the clear, the previous section's children would
        // remain alongside the new ones.
        childList.clear();//防止数据重复添加进去
        //getCommonSite--- 获取常用数据点、
        List<Site> siteCommon = SqlUtils.getCommonSite(MainActivity.this, sectionID);
        fartherClassLists.clear();
        newFartherClassLists.clear();
        //getSiteType--- 根据标段ID获取属于该标段下的所有父节点
        fartherClassLists = SqlUtils.getSiteType(this, sectionID);
        //以下为格式化数据，以便绑定使用
        if (siteCommon.size() > 0) {
            // Placeholder group for the common sites, inserted at index 0 so that it lines up with
            // childList index 0.
            SiteType typ = new SiteType(null, "", "", sectionID, "0", "");//添加一个工点对象
            fartherClassLists.add(0, typ);//将该工点对象加入到集合.0的意思是因为要在第一位置添加这一个节点
            childList.add(0, siteCommon);//在第一位显示
            for (int i = 0; i < fartherClassLists.size(); i++) {
                newFartherClassLists.add(fartherClassLists.get(i));//将所有的工点添加到一个集合
            }
            //以下for循环对除常用工点外的父节点查询子节点，没有子节点的父节点进行删除
            for (int i = 0; i < fartherClassLists.size(); i++) {
                // Index 0 is the common group and already has its children; every other group is
                // kept only if it has sites. The lists stay aligned: groups [common, A, B, C] with
                // B empty become [common, A, C], with children [common sites, A's sites, C's
                // sites].
                if (i != 0) {
                    //第一个节点是常用工点节点，跳过。
                    //根据SiteType字段来查询该父节点下的子节点。
                    List<Site> childS = SqlUtils.getAllSite(this, sectionID, fartherClassLists.get(i).getSiteType());
                    //根据标段号和类型查询下面所有节点
                    if (childS.size() == 0) {//判断如果等于0，也就是当下节点没有子节点的时候。
                        // Removes the group by object from the copy, so the loop's indexes into
                        // fartherClassLists stay valid.
                        newFartherClassLists.remove(fartherClassLists.get(i));//删除此集合中的该对象
                    } else {
                        childList.add(childS);//如果有子节点的话，这加入到一个子节点工点集合。绑定数据的时候会用到。
                    }
                }
            }
        } else {
            for (int i = 0; i < fartherClassLists.size(); i++) {
                newFartherClassLists.add(fartherClassLists.get(i));//如果没有“常用工点选项”这一选项。则直接将对象添加进去。
            }
            // Iterator.remove drops empty groups while walking the same list, without a
            // ConcurrentModificationException.
            Iterator<SiteType> sListIterator = newFartherClassLists.iterator();
            while (sListIterator.hasNext()) {
                SiteType se = sListIterator.next();
                List<Site> childS = SqlUtils.getAllSite(this, sectionID, se.getSiteType());
                //获取该父节点下所有的子节点
                if (childS.size() == 0) {//如果等于0.这删除此父节点
                    sListIterator.remove();
                } else {
                    childList.add(childS);//子节点加入到子节点集合
                }
            }
        }
        //完成数据格式化
        if (newFartherClassLists.size() > 0) {//判断父节点集合内是否还有数据
            mExpandableListView.setVisibility(View.VISIBLE);
            //绑定数据加载
            mSiteDataAdapter=new SiteDataAdapter(MainActivity.this, newFartherClassLists, childList);
            //实例化适配器，传入父节点集合与子节点集合
            mExpandableListView.setAdapter(mSiteDataAdapter);
            //加载适配器
            int groupCount = mExpandableListView.getCount();
            //获取父节点的数量，以进行循环展开
            for (int i = 0; i < groupCount; i++) {
                // Expands every group so all sites are visible without tapping the headers.
                mExpandableListView.expandGroup(i);//循环展开
            }
           // 将刷新功能独立出来，这里只写刷新方法的接口。
            mSiteDataAdapter.setRefreshDataCallBack(new SiteDataAdapter.RefreshDataCallBack() {
                @Override
                public void refres() {

                    sqlSelect(sectionID);
                }
            });


        } else {//如果标段下无数据
            mExpandableListView.setVisibility(View.GONE);
            ToastUtils.showToast(MainActivity.this, "此标段下无工点数据");
        }

    }

    // 页面点击事件分发
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // The arrow only shows a toast; it does not close the screen.
                Toast.makeText(this, "返回！！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_right:
                // 点击刷新更新数据
                updateSite();
                break;

        }
    }

    // 点击更新标段
    private void updateSite() {
        // 利用自定义的对话框显示加载。
        mProgressDialog =CustomProgressDialog.createDialog(MainActivity.this);
        mProgressDialog.setMessage("正在加载数据...");
        mProgressDialog.show();
        // Cleared first, so if the refresh fails, later picks still read local data.
        isClickUpdate=0;
        //从网络更新标段
        String url = Constants.GETITEMS_URL;
        NetWorkData netWorkData = new NetWorkData(MainActivity.this, url, "", "", "", "");
        // Request type "4" is sent with no section id or root id.
        netWorkData.startRequest("4", "", "");
        netWorkData.setonLoadDataFinsh(new NetWorkData.LoadDataFinsh() {
            @Override
            public void refresh(String str) {
                if (str.equals(Constants.RESULT_OK)) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                    // The picker is reopened only with several sections. isClickUpdate is set so
                    // that the next section picked is downloaded again.
                    if (mSectionList.size()>1){
                        isClickUpdate=1;
                        new MaterialDialog.Builder(MainActivity.this)
                                .title("请选择标段：")
                                .adapter(mMyAdapter,null)
                                .cancelable(false)
                                .canceledOnTouchOutside(true)
                                .show();
                    }
                    // Reloads the selected section from the database, while the picker is open
                    // when there are several sections.
                    mFartherClass = SqlUtils.getSiteType(MainActivity.this, sectionId);
                    sqlSelect(sectionId);
                    ToastUtils.showToast(MainActivity.this, "更新成功");
                } else if (str.equals(Constants.DATA_NULL)) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                    mExpandableListView.setVisibility(View.GONE);
                    ToastUtils.showToast(MainActivity.this, "此标段下无工点数据！");
                } else {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                    ToastUtils.showToast(MainActivity.this, "网络错误,请检查网络！");
                }
            }
        });
    }
}
