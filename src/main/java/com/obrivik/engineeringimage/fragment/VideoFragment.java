/*
 * Shows a list of stored Upload rows for the current site and the logged-in user, and a side
 * drawer holding a four-level tree of Part, PartEntity, GouJian and GouJianEntity records read
 * from the local GreenDao store. onCreateView inflates the layout, opens the DAO session and calls
 * initView. initView fills the list, wires the toolbar and popup menu, then builds the tree,
 * fetching the site's items from the network first when no parts are stored locally. Each tree
 * node opens ComponentActivity with its id, name and type plus the site values held in
 * TreeUploadActivity's static fields. List rows let the user play, rename, delete or upload an
 * entry, and FileUpload's refresh callback rebuilds the list by querying the store again.
 */
package com.obrivik.engineeringimage.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obrivik.engineeringimage.ComponentActivity;
import com.obrivik.engineeringimage.FeedBackActivity;
import com.obrivik.engineeringimage.MainActivity;
import com.obrivik.engineeringimage.R;
import com.obrivik.engineeringimage.ScanActivity;
import com.obrivik.engineeringimage.ScanVideoActivity;
import com.obrivik.engineeringimage.SearchActivity;
import com.obrivik.engineeringimage.TreeUploadActivity;
import com.obrivik.engineeringimage.common.Constants;
import com.obrivik.engineeringimage.daohelp.GreenDaoHelper;
import com.obrivik.engineeringimage.datamodel.DaoSession;
import com.obrivik.engineeringimage.datamodel.GouJian;
import com.obrivik.engineeringimage.datamodel.GouJianDao;
import com.obrivik.engineeringimage.datamodel.GouJianEntity;
import com.obrivik.engineeringimage.datamodel.GouJianEntityDao;
import com.obrivik.engineeringimage.datamodel.Part;
import com.obrivik.engineeringimage.datamodel.PartDao;
import com.obrivik.engineeringimage.datamodel.PartEntity;
import com.obrivik.engineeringimage.datamodel.PartEntityDao;
import com.obrivik.engineeringimage.datamodel.Upload;
import com.obrivik.engineeringimage.datamodel.UploadDao;
import com.obrivik.engineeringimage.holder.ArrowExpandSelectableHeaderHolder;
import com.obrivik.engineeringimage.holder.IconTreeItemHolder;
import com.obrivik.engineeringimage.parsejson.NetWorkData;
import com.obrivik.engineeringimage.utils.CustomProgressDialog;
import com.obrivik.engineeringimage.utils.FileUpload;
import com.obrivik.engineeringimage.utils.SharedPreferencesUtils;
import com.obrivik.engineeringimage.utils.ToastUtils;
import com.obrivik.engineeringimage.utils.UpdateServices;
import com.bumptech.glide.Glide;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.kareluo.ui.OptionMenu;
import me.kareluo.ui.OptionMenuView;
import me.kareluo.ui.PopupMenuView;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Holds views that are looked up once in initView and getToolBar, so every method that touches
 * them depends on onCreateView having run first.
 */
public class VideoFragment extends Fragment {

    /**
     * Tree toggle button, assigned in getToolBar; getToolBar has to run before setTreeView
     * attaches its click listener to it.
     */
    private ImageView iv_left;

    /**
     * Session opened in onCreateView and used by setTreeView; the query helpers below open their
     * own session from the context passed to them instead.
     */
    private DaoSession mSession;

    /**
     * Host for the tree view; getTreeView clears it before adding a new one, so a rebuilt tree
     * replaces the old one rather than stacking under it.
     */
    private RelativeLayout containerView;
    private ListView treeupload_listview;
    private View parentView;

    /**
     * Replaced on every getTreeView call and kept only to configure and collapse the latest tree.
     */
    private AndroidTreeView tView;
    private DrawerLayout mDrawerLayout;
    /**
     * Created in getPopupMenu and shown from the toolbar's right button.
     */
    private PopupMenuView mPopupMenuView;
    private LinearLayout mMenuLinearLayout;
    /**
     * Shared by setTreeView and downloadBBS; each makes a fresh dialog, and the request's finish
     * callback dismisses whatever the field holds at that moment.
     */
    private CustomProgressDialog mProgressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated and the session opened before initView, because initView
        // looks views up in parentView and setTreeView queries through mSession.
        parentView = inflater.inflate(R.layout.fragment_photo_video, container, false);
        //初始化GreenDao
        mSession = GreenDaoHelper.getDaoSession(getContext());
        initView();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queries the store again on every resume, so renames, deletions or uploads made while the
        // fragment was hidden show up; because getVideoList filters on today's date, a screen left
        // open past midnight switches to the new day's rows here.
        treeupload_listview.setAdapter(new VideoAdapter(getContext(), getVideoList(getContext())));

        // Registers the refresh callback again, so whenever FileUpload calls refres this
        // fragment's list is rebuilt from a fresh query; progress reports are ignored.
        FileUpload.setRefreshListData(new FileUpload.RefreshListData() {
            @Override
            public void refres() {
                treeupload_listview.setAdapter(new VideoAdapter(getContext(), getVideoList(getContext())));

            }

            @Override
            public void refresProgress(long progress, int index) {
            }
        });

    }

    public void initView() {
        mDrawerLayout = parentView.findViewById(R.id.mDrawerLayout);
        mMenuLinearLayout = parentView.findViewById(R.id.mMenuLinearLayout);
        containerView = parentView.findViewById(R.id.container);
        treeupload_listview = parentView.findViewById(R.id.treeupload_listview);

        // The list is filled before the toolbar and tree are set up, so it appears even while the
        // tree is still waiting for network data.
        treeupload_listview.setAdapter(new VideoAdapter(getContext(), getVideoList(getContext())));

        // Order matters: getToolBar assigns iv_left, which setTreeView then gives a click
        // listener.
        getToolBar();
        getPopupMenu();
        setTreeView();

        FileUpload.setRefreshListData(new FileUpload.RefreshListData() {
            @Override
            public void refres() {
                treeupload_listview.setAdapter(new VideoAdapter(getContext(), getVideoList(getContext())));

            }

            @Override
            public void refresProgress(long progress, int index) {
            }
        });
    }

    /**
     * Builds the drawer tree from the stored Part rows for the current site. When none are stored,
     * it shows a progress dialog and asks the network layer for the site's items with type "2",
     * then queries the store again in the finish callback, whatever state is reported; an empty
     * result just closes the dialog. The tree button gets its listener only after that, so until
     * the request finishes, tapping it does nothing.
     */
    public void setTreeView() {
        List<Part> firstParts = mSession.getPartDao().queryBuilder().where(PartDao.Properties.SiteId.eq(TreeUploadActivity.SITEID)).list();
        if (firstParts.size() == 0) {
            mProgressDialog = CustomProgressDialog.createDialog(getContext());
            mProgressDialog.setMessage("正在加载数据...");
            mProgressDialog.show();
            NetWorkData netWorkData = new NetWorkData(getContext(), Constants.GETITEMS_URL, "", "", "", "");
            netWorkData.startRequest("2", TreeUploadActivity.SITEID, TreeUploadActivity.ROOTID);
            netWorkData.setonLoadDataFinsh(new NetWorkData.LoadDataFinsh() {
                @Override
                public void refresh(String state) {
                    // The store is read again here to pick up whatever the request saved; lastList
                    // is final so the button listener below can check it on later taps.
                    final List<Part> lastList = mSession.getPartDao().queryBuilder().where(PartDao.Properties.SiteId.eq(TreeUploadActivity.SITEID)).list();
                    if (lastList.size() == 0) {
                        mProgressDialog.dismiss();
                    } else {
                        getTreeView(lastList);
                        mProgressDialog.dismiss();
                    }

                    // With no parts even after the fetch, tapping the tree button keeps the drawer
                    // shut and shows a toast instead.
                    iv_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (lastList.size() == 0) {
                                mDrawerLayout.closeDrawer(mMenuLinearLayout);
                                Toast.makeText(getContext(), "未查询到实体分解数据", Toast.LENGTH_SHORT).show();
                            } else {
                                if (mDrawerLayout.isDrawerOpen(mMenuLinearLayout)) {
                                    mDrawerLayout.closeDrawer(mMenuLinearLayout);
                                } else {
                                    mDrawerLayout.openDrawer(mMenuLinearLayout);
                                }
                            }

                        }
                    });

                }
            });
        } else {
            // Parts are already stored, so the tree is built at once and no request is made.
            getTreeView(firstParts);
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (firstParts.size() == 0) {
                        mDrawerLayout.closeDrawer(mMenuLinearLayout);
                        Toast.makeText(getContext(), "未查询到实体分解数据", Toast.LENGTH_SHORT).show();
                    } else {
                        if (mDrawerLayout.isDrawerOpen(mMenuLinearLayout)) {
                            mDrawerLayout.closeDrawer(mMenuLinearLayout);
                        } else {
                            mDrawerLayout.openDrawer(mMenuLinearLayout);
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds the four-level tree under a fresh root. Each Part becomes a top node, and
     * getPartEntityTreeChild attaches its PartEntity, GouJian and GouJianEntity descendants, each
     * level found by its parent's id. Every label shows the name followed by the photo and video
     * counts, so a part named Pier with counts 3 and 1 reads Pier(3/1).
     */
    public void getTreeView(List<Part> list) {
        TreeNode root = TreeNode.root();
        for (int i = 0; i < list.size(); i++) {
            Part part = list.get(i);

            final String partName = part.getPartName();
            final String partId = part.getPartId();
            final String partType = part.getPartType();
            String photoNum = part.getPhotoNum();
            String videoNum = part.getVideoNum();
            TreeNode parent = new TreeNode(new IconTreeItemHolder.IconTreeItem(R.string.ic_folder, partName + "(" + photoNum + "/" + videoNum + ")")).setViewHolder(new ArrowExpandSelectableHeaderHolder(getContext()));
            // Tapping a node hands its id, name and type, plus the site id, name, type and root id
            // from TreeUploadActivity, to ComponentActivity; all four levels use the same extra
            // keys, and only the values differ.
            parent.setClickListener(new TreeNode.TreeNodeClickListener() {
                @Override
                public void onClick(TreeNode node, Object value) {
                    Intent intent = new Intent(getContext(), ComponentActivity.class);
                    intent.putExtra("id", partId);
                    intent.putExtra("name", partName);
                    intent.putExtra("type", partType);
                    intent.putExtra("siteId", TreeUploadActivity.SITEID);
                    intent.putExtra("siteName", TreeUploadActivity.SITENAME);
                    intent.putExtra("siteType", TreeUploadActivity.SITETYPE);
                    intent.putExtra("rootId", TreeUploadActivity.ROOTID);
                    startActivity(intent);

                    // After the launch the drawer is toggled, which closes it when it is open, as
                    // it is while its tree is being tapped.
                    if (mDrawerLayout.isDrawerOpen(mMenuLinearLayout)) {
                        mDrawerLayout.closeDrawer(mMenuLinearLayout);
                    } else {
                        mDrawerLayout.openDrawer(mMenuLinearLayout);
                    }
                    Log.e("部位实例-一级", partId + "-" + partName + "-" + partType);
                }
            });

            getPartEntityTreeChild(parent, partId);
            root.addChildren(parent);

            //生成树图
            tView = new AndroidTreeView(getContext(), root);
        }

        tView.setUse2dScroll(true);
        tView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);

        // Replaces any earlier tree, as happens when downloadBBS rebuilds it after a refresh.
        containerView.removeAllViews();
        containerView.addView(tView.getView());

        //默认收起所有节点
        tView.collapseAll();
    }

    /**
     * Shows the tree button and a plain title with the current site name in place of the spinner,
     * and makes the right button open the popup. mPopupMenuView is created afterwards by
     * getPopupMenu, which works because the field is read only when the button is tapped.
     */
    public void getToolBar() {
        iv_left = parentView.findViewById(R.id.iv_left);
        Spinner sp_title = parentView.findViewById(R.id.sp_title);
        TextView tv_title = parentView.findViewById(R.id.tv_title);

        ImageView iv_right = parentView.findViewById(R.id.iv_right);
        iv_left.setVisibility(View.VISIBLE);
        sp_title.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        iv_left.setImageResource(R.mipmap.tree);
        tv_title.setText(TreeUploadActivity.SITENAME);

        iv_right.setImageResource(R.mipmap.more);
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupMenuView.show(view);
            }
        });
    }

    /**
     * Builds the overflow popup from R.menu.menu_pop and routes each item by its id; every branch
     * toggles the item, and the listener always returns true so the click counts as handled.
     */
    public void getPopupMenu() {
        mPopupMenuView = new PopupMenuView(getContext(), R.menu.menu_pop, new MenuBuilder(getContext()));
        mPopupMenuView.setOrientation(LinearLayout.VERTICAL);
        mPopupMenuView.setSites(3, 1, 0, 2);
        //实现监听
        mPopupMenuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int position, OptionMenu menu) {
                if (menu.getId() == R.id.menu_download) {
                    // Refresh item: fetch the site's items again and rebuild the tree.
                    downloadBBS();
                    menu.toggle();

                } else if (menu.getId() == R.id.menu_scan) {
                    menu.toggle();
                    Intent intent = new Intent(getContext(), ScanActivity.class);
                    intent.putExtra("siteName", TreeUploadActivity.SITENAME);
                    intent.putExtra("siteType", TreeUploadActivity.SITETYPE);
                    intent.putExtra("rootId", TreeUploadActivity.ROOTID);
                    startActivity(intent);
                } else if (menu.getId() == R.id.menu_search) {
                    menu.toggle();
                    Intent intent = new Intent(getContext(), SearchActivity.class);
                    intent.putExtra("siteId", TreeUploadActivity.SITEID);
                    intent.putExtra("siteName", TreeUploadActivity.SITENAME);
                    intent.putExtra("siteType", TreeUploadActivity.SITETYPE);
                    intent.putExtra("rootId", TreeUploadActivity.ROOTID);
                    startActivity(intent);

                } else if (menu.getId() == R.id.menu_change) {
                    menu.toggle();
                    // Switching goes back to MainActivity and finishes the host activity so it is
                    // not left on the back stack.
                    startActivity(new Intent(getContext(), MainActivity.class));
                    getActivity().finish();

                } else if (menu.getId() == R.id.menu_feedback) {
                    menu.toggle();
                    startActivity(new Intent(getContext(), FeedBackActivity.class));

                } else if (menu.getId() == R.id.menu_update) {
                    menu.toggle();
                    // Update item hands the version check and download to UpdateServices.
                    UpdateServices mUpdateServices = new UpdateServices(getContext());
                    mUpdateServices.updateApkAutomatic();

                }
                return true;
            }
        });
    }

    /**
     * Fetches the site's items again and rebuilds the tree from the store. Unlike setTreeView, it
     * branches on the reported state: RESULT_OK rebuilds the tree and confirms, DATA_NULL reports
     * that the site has no data, and any other state is shown as a network error. In the last two
     * cases the current tree stays as it was.
     */
    private void downloadBBS() {
        mProgressDialog = CustomProgressDialog.createDialog(getContext());
        mProgressDialog.setMessage("正在加载数据...");
        mProgressDialog.show();
        NetWorkData netWorkData = new NetWorkData(getContext(), Constants.GETITEMS_URL, "", "", "", "");
        netWorkData.startRequest("2", TreeUploadActivity.SITEID, TreeUploadActivity.ROOTID);
        netWorkData.setonLoadDataFinsh(new NetWorkData.LoadDataFinsh() {
            @Override
            public void refresh(String state) {
                if (state.equals(Constants.RESULT_OK)) {
                    List<Part> lastList = getPart(getContext(), TreeUploadActivity.SITEID);
                    getTreeView(lastList);
                    mProgressDialog.dismiss();
                    ToastUtils.showToast(getContext(), "更新成功");
                } else if (state.equals(Constants.DATA_NULL)) {
                    mProgressDialog.dismiss();
                    // The field is cleared in the failure branches, while the success branch
                    // leaves its dismissed dialog in the field until the next request replaces it.
                    mProgressDialog = null;
                    ToastUtils.showToast(getContext(), "此工点下无BBS数据！");
                } else {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                    ToastUtils.showToast(getContext(), "网络错误,请检查网络！");
                }

            }
        });
    }

    /**
     * Second level: adds one child per PartEntity whose PartId matches, in query order, filling
     * each child's own subtree before attaching it; an id with no rows adds nothing.
     */
    private void getPartEntityTreeChild(TreeNode father, String partId) {
        List<PartEntity> partEntityList = getPartEntity(getContext(), partId);
        for (int i = 0; i < partEntityList.size(); i++) {
            final String partEntityId = partEntityList.get(i).getPartEntityId();
            final String partEntityName = partEntityList.get(i).getPartEntityName();
            final String partEntityType = partEntityList.get(i).getPartEntityType();
            String photoNum = partEntityList.get(i).getPhotoNum();
            String videoNum = partEntityList.get(i).getVideoNum();
            TreeNode child = new TreeNode(new IconTreeItemHolder.IconTreeItem(R.string.ic_folder, partEntityName + "(" + photoNum + "/" + videoNum + ")")).setViewHolder(new ArrowExpandSelectableHeaderHolder(getContext()));
            child.setClickListener(new TreeNode.TreeNodeClickListener() {
                @Override
                public void onClick(TreeNode node, Object value) {
                    Intent intent = new Intent(getContext(), ComponentActivity.class);
                    intent.putExtra("id", partEntityId);
                    intent.putExtra("name", partEntityName);
                    intent.putExtra("type", partEntityType);
                    intent.putExtra("siteId", TreeUploadActivity.SITEID);
                    intent.putExtra("siteName", TreeUploadActivity.SITENAME);
                    intent.putExtra("siteType", TreeUploadActivity.SITETYPE);
                    intent.putExtra("rootId", TreeUploadActivity.ROOTID);
                    startActivity(intent);
                    if (mDrawerLayout.isDrawerOpen(mMenuLinearLayout)) {
                        mDrawerLayout.closeDrawer(mMenuLinearLayout);

                    } else {
                        mDrawerLayout.openDrawer(mMenuLinearLayout);
                    }
                    Log.e("部位实例-二级", partEntityId + "-" + partEntityName + "-" + partEntityType);
                }
            });
            getGouJianTreeChild(child, partEntityId);
            father.addChild(child);
        }
    }

    /**
     * Third level: GouJian rows whose PartEntityId matches; each gets its GouJianEntity children
     * before it is attached to the parent.
     */
    private void getGouJianTreeChild(TreeNode father, String partEntityId) {
        List<GouJian> gouJianList = getGouJian(getContext(), partEntityId);
        for (int i = 0; i < gouJianList.size(); i++) {
            final String gouJianId = gouJianList.get(i).getGouJianId();
            final String gouJianName = gouJianList.get(i).getGouJianName();
            final String gouJianType = gouJianList.get(i).getGouJianType();
            String photoNum = gouJianList.get(i).getPhotoNum();
            String videoNum = gouJianList.get(i).getVideoNum();
            TreeNode child = new TreeNode(new IconTreeItemHolder.IconTreeItem(R.string.ic_folder, gouJianName + "(" + photoNum + "/" + videoNum + ")")).setViewHolder(new ArrowExpandSelectableHeaderHolder(getContext()));
            child.setClickListener(new TreeNode.TreeNodeClickListener() {
                @Override
                public void onClick(TreeNode node, Object value) {
                    Intent intent = new Intent(getContext(), ComponentActivity.class);
                    intent.putExtra("id", gouJianId);
                    intent.putExtra("name", gouJianName);
                    intent.putExtra("type", gouJianType);
                    intent.putExtra("siteId", TreeUploadActivity.SITEID);
                    intent.putExtra("siteName", TreeUploadActivity.SITENAME);
                    intent.putExtra("siteType", TreeUploadActivity.SITETYPE);
                    intent.putExtra("rootId", TreeUploadActivity.ROOTID);
                    startActivity(intent);
                    if (mDrawerLayout.isDrawerOpen(mMenuLinearLayout)) {
                        mDrawerLayout.closeDrawer(mMenuLinearLayout);

                    } else {
                        mDrawerLayout.openDrawer(mMenuLinearLayout);
                    }
                    Log.e("构件类型-三级", gouJianId + "-" + gouJianName + "-" + gouJianType);

                }
            });
            getGouJianEntityTreeChild(child, gouJianId);
            father.addChild(child);
        }
    }


    /**
     * Fourth and last level: GouJianEntity rows matched on GoujianId; these leaves get no further
     * children.
     */
    private void getGouJianEntityTreeChild(TreeNode father, String gouJianId) {
        List<GouJianEntity> gouJianEntityList = getGouJianEntity(getContext(), gouJianId);
        for (int i = 0; i < gouJianEntityList.size(); i++) {
            final String goujianEntityId = gouJianEntityList.get(i).getGoujianEntityId();
            final String goujianEntityName = gouJianEntityList.get(i).getGoujianEntityName();
            final String goujianEntityType = gouJianEntityList.get(i).getGoujianEntityType();
            String photoNum = gouJianEntityList.get(i).getPhotoNum();
            String videoNum = gouJianEntityList.get(i).getVideoNum();
            TreeNode child = new TreeNode(new IconTreeItemHolder.IconTreeItem(R.string.ic_folder, goujianEntityName + "(" + photoNum + "/" + videoNum + ")")).setViewHolder(new ArrowExpandSelectableHeaderHolder(getContext()));
            child.setClickListener(new TreeNode.TreeNodeClickListener() {
                @Override
                public void onClick(TreeNode node, Object value) {
                    Intent intent = new Intent(getContext(), ComponentActivity.class);
                    intent.putExtra("id", goujianEntityId);
                    intent.putExtra("name", goujianEntityName);
                    intent.putExtra("type", goujianEntityType);
                    intent.putExtra("siteId", TreeUploadActivity.SITEID);
                    intent.putExtra("siteName", TreeUploadActivity.SITENAME);
                    intent.putExtra("siteType", TreeUploadActivity.SITETYPE);
                    intent.putExtra("rootId", TreeUploadActivity.ROOTID);
                    startActivity(intent);
                    if (mDrawerLayout.isDrawerOpen(mMenuLinearLayout)) {
                        mDrawerLayout.closeDrawer(mMenuLinearLayout);

                    } else {
                        mDrawerLayout.openDrawer(mMenuLinearLayout);
                    }
                    Log.e("构件实例-四级", goujianEntityId + "-" + goujianEntityName + "-" + goujianEntityType);
                }
            });
            father.addChild(child);
        }
    }

    /**
     * The query helpers open a session from the context they are given rather than using mSession.
     * Each returns the rows whose key column equals the given id, as a list that is empty when
     * nothing matches.
     */
    public List<Part> getPart(Context context, String siteid) {
        DaoSession mSession = GreenDaoHelper.getDaoSession(context);
        QueryBuilder<Part> qb = mSession.getPartDao().queryBuilder();
        List<Part> parts = qb.where(PartDao.Properties.SiteId.eq(siteid)).list();
        return parts;
    }

    public List<PartEntity> getPartEntity(Context context, String partId) {
        DaoSession mSession = GreenDaoHelper.getDaoSession(context);
        QueryBuilder<PartEntity> qb = mSession.getPartEntityDao().queryBuilder();
        List<PartEntity> partEntitys = qb.where(PartEntityDao.Properties.PartId.eq(partId)).list();
        return partEntitys;
    }

    public List<GouJian> getGouJian(Context context, String partEntityId) {
        DaoSession mSession = GreenDaoHelper.getDaoSession(context);
        QueryBuilder<GouJian> qb = mSession.getGouJianDao().queryBuilder();
        List<GouJian> gouJians = qb.where(GouJianDao.Properties.PartEntityId.eq(partEntityId)).list();
        return gouJians;
    }

    public List<GouJianEntity> getGouJianEntity(Context context, String gouJianId) {
        DaoSession mSession = GreenDaoHelper.getDaoSession(context);
        QueryBuilder<GouJianEntity> qb = mSession.getGouJianEntityDao().queryBuilder();
        List<GouJianEntity> gouJianEntitys = qb.where(GouJianEntityDao.Properties.GoujianId.eq(gouJianId)).list();
        return gouJianEntitys;
    }

    /**
     * Returns the Upload rows that match all four filters: the login name stored under SAVE_LOGIN
     * (an empty string when none is stored), flag "2", the current site id, and a save date equal
     * to today. Rows that the delete button marks with flag "3" therefore drop out of the next
     * query.
     */
    public List<Upload> getVideoList(Context context) {
        String username = (String) SharedPreferencesUtils.get(context, "SAVE_LOGIN", "");
        String flag = "2";
        String siteId = TreeUploadActivity.SITEID;
        // SaveDate is compared as a string, so stored rows must use the same year-month-day form
        // that getDate produces to match.
        String saveDate = getDate();
        DaoSession mSession = GreenDaoHelper.getDaoSession(context);
        QueryBuilder<Upload> qb = mSession.getUploadDao().queryBuilder();
        List<Upload> videoList = qb.where(UploadDao.Properties.Username.eq(username), UploadDao.Properties.Flag.eq(flag), UploadDao.Properties.SiteId.eq(siteId), UploadDao.Properties.SaveDate.eq(saveDate)).list();
        return videoList;
    }

    /**
     * Today's date in the device's default time zone, as year-month-day with zero-padded month and
     * day.
     */
    public String getDate() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }

    /**
     * Rounds half up to the given number of decimal places, using a BigDecimal built from the
     * double's string form so the decimal digits are rounded as shown; 2.345 with scale 2 gives
     * 2.35. A null value gives 0.0, and a negative scale throws.
     */
    public double round(Double value, int scale) {

        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        BigDecimal b = null;
        if (value == null) {
            b = new BigDecimal("0.0");
        } else {
            b = new BigDecimal(Double.toString(value));
        }
        // Dividing by one exists only to apply the scale and the rounding mode.
        BigDecimal one = new BigDecimal("1");
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Returns true only when the path names an existing regular file and the delete succeeds; a
     * directory or a missing path is left alone and gives false.
     */
    public boolean deleteFile(String path) {
        boolean flag = false;

        File file = new File(path);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.isFile() && file.exists()) {
            flag = file.delete();
        }
        return flag;

    }

    /**
     * Adapter over a fixed list snapshot; the fragment swaps in a whole new adapter instead of
     * notifying changes, so every refresh means a new query.
     */
    class VideoAdapter extends BaseAdapter {
        private Context context;
        private List<Upload> list;

        public VideoAdapter(Context context, List<Upload> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Upload getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Holder pattern: views are looked up once per inflated row and reused through the tag
            // when the list recycles that row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_video, null);
                holder.relativeLayout = convertView.findViewById(R.id.open);
                holder.thumbnail = convertView.findViewById(R.id.thumbnail);
                holder.name = convertView.findViewById(R.id.name);
                holder.position = convertView.findViewById(R.id.position);
                holder.size = convertView.findViewById(R.id.size);
                holder.uploadIv = convertView.findViewById(R.id.uploadIv);
                holder.uploadTv = convertView.findViewById(R.id.uploadTv);

                holder.delete = convertView.findViewById(R.id.delete);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Upload upload = getItem(position);
            // The thumbnail comes from the bytes stored on the row, not from the file on disk.
            Glide.with(context).load(upload.getPhotoBytes()).into(holder.thumbnail);
            holder.name.setText(upload.getFilename());
            holder.position.setText(upload.getLoacal());
            // 0.0009766 is about 1/1024, so multiplying by it twice turns bytes into megabytes;
            // 5242880 bytes gives about 5.0004, which rounds to 5.0 and shows as 5.0MB.
            String filesize = round(upload.getFilelength() * 0.0009766 * 0.0009766, 2) + "MB";
            holder.size.setText(filesize);

            // Tag "0" shows the upload button and "1" shows the uploaded label; any other tag
            // leaves both views as the recycled row last set them.
            if ("0".equals(upload.getTag())) {
                holder.uploadIv.setVisibility(View.VISIBLE);
                holder.uploadTv.setVisibility(View.GONE);
            } else if ("1".equals(upload.getTag())) {
                holder.uploadTv.setVisibility(View.VISIBLE);
                holder.uploadIv.setVisibility(View.GONE);
            }

            // Checks that the file still exists on disk before opening the player, since the
            // stored row can outlive the file.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    File testFile = new File(upload.getPath().toString());
                    if (!testFile.exists()) {
                        ToastUtils.showToast(context, "视频文件已经被删除");
                    } else {
                        Intent intent = new Intent(context, ScanVideoActivity.class);
                        intent.putExtra("bitmap", upload.getPhotoBytes());
                        intent.putExtra("filePath", upload.getPath().toString());
                        intent.putExtra("fileName", upload.getFilename().toString());
                        startActivity(intent);
                    }
                }
            });

            final ViewHolder finalHolder = holder;
            // Renaming is offered only while the tag is "0"; returning true in every case consumes
            // the long press, so the row's click does not also fire.
            holder.relativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if ("0".equals(upload.getTag())) {
                        final EditText et = new EditText(context);
                        // Pre-fills the text up to the first dot, so clip.mp4 gives clip and
                        // a.b.mp4 gives a.
                        et.setText(upload.getFilename().split("\\.")[0]);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("修改文件名称");
                        builder.setView(et);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The new name always gets .mp4 appended, whatever the old
                                // extension was; blank input is ignored and the dialog simply
                                // closes.
                                String filename = et.getText().toString() + ".mp4";
                                Long capid = upload.getId();
                                if (!et.getText().toString().equals("")) {
                                    DaoSession daoSession = GreenDaoHelper.getDaoSession(context);
                                    QueryBuilder<Upload> queryBuilder = daoSession.getUploadDao().queryBuilder();
                                    // The row is read again by id before updating; if it is gone,
                                    // only the name shown on screen changes.
                                    Upload upd = queryBuilder.where(UploadDao.Properties.Id.eq(capid)).build().unique();
                                    if (upd != null) {
                                        upd.setFilename(filename);
                                        daoSession.getUploadDao().update(upd);
                                    }

                                    finalHolder.name.setText(filename);
                                }

                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.show();
                    }
                    return true;
                }
            });

            // Deleting marks the row with flag "3" rather than removing it, deletes the file from
            // disk, then rebuilds the list, where the flag filter in getVideoList hides the row.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DaoSession mSession = GreenDaoHelper.getDaoSession(context);
                    QueryBuilder<Upload> qb = mSession.getUploadDao().queryBuilder();
                    Upload deldteItem = qb.where(UploadDao.Properties.Id.eq(upload.getId())).build().unique();
                    if (deldteItem != null) {
                        deldteItem.setFlag("3");
                        mSession.getUploadDao().update(deldteItem);
                    }
                    deleteFile(upload.getPath());
                    treeupload_listview.setAdapter(new VideoAdapter(getContext(), getVideoList(getContext())));
                }
            });

            holder.uploadIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The upload is started by FileUpload with the row and its position; the list
                    // then refreshes through the callback registered in initView and onResume.
                    FileUpload.fileUpload(context, upload, position);
                }
            });

            return convertView;
        }

        class ViewHolder {
            private RelativeLayout relativeLayout;
            private ImageView thumbnail;
            private TextView name;
            private TextView position;
            private TextView size;
            private ImageView uploadIv;
            private TextView uploadTv;
            private ImageView delete;
        }
    }
}
