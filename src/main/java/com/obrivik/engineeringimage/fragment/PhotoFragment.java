/*
 * Shows the current site's uploads saved today as a list, beside a sliding drawer that holds a
 * four-level tree of Part, PartEntity, GouJian and GouJianEntity records. onCreateView opens the
 * greenDAO session and calls initView, which fills the list, sets up the toolbar and popup menu,
 * and then builds the tree. getToolBar must run before setTreeView, because the tree code puts the
 * click listener on iv_left. The tree is read from the local database; when the site has no Part
 * rows it is requested over the network first. List rows are rebuilt from getPhotoList when a row
 * is deleted, when FileUpload calls refres, and when the fragment resumes, and the site comes from
 * TreeUploadActivity's static fields.
 */
package com.obrivik.engineeringimage.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.obrivik.engineeringimage.PhotoDisplayActivity;
import com.obrivik.engineeringimage.R;
import com.obrivik.engineeringimage.ScanActivity;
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

public class PhotoFragment extends Fragment {
    /**
     * Set in onCreateView and read directly by setTreeView. The query helpers below open their own
     * session from the context they are given.
     */
    private DaoSession mSession;
    private View parentView;
    private ListView treeupload_listview;
    private DrawerLayout mDrawerLayout;
    /**
     * Replaced on every getTreeView call; only its view is placed into containerView.
     */
    private AndroidTreeView tView;
    private LinearLayout mMenuLinearLayout;
    private ImageView iv_left;
    private RelativeLayout containerView;  //左边滑出的树状菜单布局
    /**
     * Shared by setTreeView and downloadBBS. Each creates a new dialog and stores it here, and
     * their network callbacks dismiss whichever dialog the field holds when they run.
     */
    private CustomProgressDialog mProgressDialog;
    /**
     * Created in getPopupMenu and shown from the toolbar's right icon, so getPopupMenu must have
     * run before that icon is tapped.
     */
    private PopupMenuView mPopupMenuView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_photo_video, container, false);
        // Must be set before initView, because setTreeView queries mSession directly.
        mSession = GreenDaoHelper.getDaoSession(getContext());
        initView();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries on every resume, so rows added or changed while another activity was in front
        // appear. On the first show this repeats the query initView already ran.
        treeupload_listview.setAdapter(new PhotoAdapter(getContext(), getPhotoList(getContext())));

        // Registers the FileUpload callback again on each resume. refres swaps in a fresh adapter
        // built from getPhotoList, and refresProgress is empty, so upload progress is not drawn
        // through this callback.
        FileUpload.setRefreshListData(new FileUpload.RefreshListData() {
            @Override
            public void refresProgress(long offset, int position) {
                //listView接口刷新方法
            }
            @Override
            public void refres() {
                // listView接口刷新方法
                treeupload_listview.setAdapter(new PhotoAdapter(getContext(), getPhotoList(getContext())));
            }
        });
    }

    /**
     * Looks up the layout views, fills the list, then runs the toolbar, menu and tree setup in an
     * order the later steps depend on.
     */
    public void initView() {
        mDrawerLayout = parentView.findViewById(R.id.mDrawerLayout);
        mMenuLinearLayout = parentView.findViewById(R.id.mMenuLinearLayout);
        containerView = parentView.findViewById(R.id.container);
        treeupload_listview = parentView.findViewById(R.id.treeupload_listview);
        treeupload_listview.setAdapter(new PhotoAdapter(getContext(), getPhotoList(getContext())));

        // getToolBar stores iv_left, which setTreeView gives a listener, and getPopupMenu creates
        // the menu the right icon shows.
        getToolBar();
        getPopupMenu();
        setTreeView();

        FileUpload.setRefreshListData(new FileUpload.RefreshListData() {
            @Override
            public void refresProgress(long offset, int position) {
                //listView接口刷新方法
            }
            @Override
            public void refres() {
                // listView接口刷新方法
                treeupload_listview.setAdapter(new PhotoAdapter(getContext(), getPhotoList(getContext())));
            }
        });
    }

    //左侧树形菜单
    public void setTreeView() {
        // Filters Part rows by the current site id from TreeUploadActivity. Whether this is empty
        // decides if a network fetch comes first.
        final List<Part> firstParts = mSession.getPartDao().queryBuilder().where(PartDao.Properties.SiteId.eq(TreeUploadActivity.SITEID)).list();
        // No local Part rows for the site: show a progress dialog, ask the server for the
        // decomposition, and build the tree only in the callback.
        if (firstParts.size() == 0) {
            //弹出加载提示框
            mProgressDialog = CustomProgressDialog.createDialog(getContext());
            mProgressDialog.setMessage("正在加载数据...");
            mProgressDialog.show();

            NetWorkData netWorkData = new NetWorkData(getContext(),
                    Constants.GETITEMS_URL,
                    "", "", "", "");
            // "2" is passed as the decomposition type, followed by the site and root ids.
            netWorkData.startRequest("2", TreeUploadActivity.SITEID, TreeUploadActivity.ROOTID);
            // 2分解类型
            netWorkData.setonLoadDataFinsh(new NetWorkData.LoadDataFinsh() {
                @Override
                public void refresh(String result) {
                    // The result string is not checked here. The callback re-reads the local Part
                    // table and builds the tree only if the re-read finds rows; an empty re-read
                    // leaves the container as it was.
                    final List<Part> lastList = mSession.getPartDao().queryBuilder().where(PartDao.Properties.SiteId.eq(TreeUploadActivity.SITEID)).list();
                    if (lastList.size() == 0) {
                        mProgressDialog.dismiss();
                    } else {
                        getTreeView(lastList);
                        mProgressDialog.dismiss();
                    }
                    // iv_left gets its listener only inside this callback, so the tree icon does
                    // nothing until the request answers. With no Part rows, a tap closes the
                    // drawer and shows a toast instead of opening it.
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
            // Local rows exist, so the tree is built at once. firstParts is non-empty on this
            // path, so the toast branch below is not reached.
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

    // 请求完数据加载树形目录结构
    public void getTreeView(List<Part> list) {
        // Builds all four levels under one root. Each Part becomes a first-level node, and
        // getPartEntityTreeChild, getGouJianTreeChild and getGouJianEntityTreeChild attach the
        // lower levels in turn.
        TreeNode root = TreeNode.root();
        for (int i = 0; i < list.size(); i++) {
            final String partName = list.get(i).getPartName();
            final String partId = list.get(i).getPartId();
            final String partType = list.get(i).getPartType();
            final String photoNum = list.get(i).getPhotoNum();
            final String videoNum = list.get(i).getVideoNum();

            // Label is the name followed by the photo and video counts. For example, name "Pier 3"
            // with photoNum "12" and videoNum "2" gives "Pier 3(12/2)".
            TreeNode parent = new TreeNode(new IconTreeItemHolder.IconTreeItem(R.string.ic_folder, partName + "(" + photoNum + "/" + videoNum + ")")).setViewHolder(new ArrowExpandSelectableHeaderHolder(getContext()));
            // A click on a node at any level opens ComponentActivity with that node's id, name and
            // type plus the site id, name, type and root id. Afterwards the drawer is toggled,
            // which closes it when it is open.
            parent.setClickListener(new TreeNode.TreeNodeClickListener() {
                @Override
                public void onClick(TreeNode node, Object value) {
                    Intent intent = new Intent(getContext(), ComponentActivity.class);
                    intent.putExtra("id", partId);
                    intent.putExtra("name", partName);
                    intent.putExtra("type", partType);
                    //跳转到构建列表时所需站点信息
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
                    Log.e("部位实例-一级", partId + "-" + partName + "-" + partType);
                }
            });
            // Children are attached before the node joins the root, so each subtree is complete
            // before the view is created.
            getPartEntityTreeChild(parent, partId);
            root.addChildren(parent);

            // A new tree view over the same root is made on each pass. The one from the last pass
            // sees every first-level node, and it is the one configured and shown below.
            tView = new AndroidTreeView(this.getContext(), root);
        }
        tView.setUse2dScroll(true);
        tView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);

        // Clearing first makes a rebuild after downloadBBS replace the old tree instead of
        // stacking a second one.
        containerView.removeAllViews();
        containerView.addView(tView.getView());
        // Leaves only the first-level nodes visible after each build.
        tView.collapseAll(); // 默认折叠所有节点
    }

    public void getToolBar() {
        // iv_left is kept in a field because setTreeView attaches its click listener later. The
        // other toolbar views are only configured here.
        iv_left = parentView.findViewById(R.id.iv_left);
        Spinner sp_title = parentView.findViewById(R.id.sp_title);
        TextView tv_title = parentView.findViewById(R.id.tv_title);
        ImageView iv_right = parentView.findViewById(R.id.iv_right);

        // Shows the tree icon and a plain title, and hides the title spinner.
        iv_left.setVisibility(View.VISIBLE);
        sp_title.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);

        iv_left.setImageResource(R.mipmap.tree);
        // The title shows the site name from TreeUploadActivity.
        tv_title.setText(TreeUploadActivity.SITENAME);
        iv_right.setImageResource(R.mipmap.more);
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupMenuView.show(view);
            }
        });
    }

    public void getPopupMenu(){
        // Inflates menu_pop into a MenuBuilder and displays it vertically.
        mPopupMenuView = new PopupMenuView(getContext(), R.menu.menu_pop, new MenuBuilder(getContext()));
        mPopupMenuView.setOrientation(LinearLayout.VERTICAL);
        mPopupMenuView.setSites(3, 1, 0, 2);

        // Each branch toggles the item and then acts on it. The listener returns true for every
        // item, including ids not matched below.
        mPopupMenuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int position, OptionMenu menu) {
                if (menu.getId() == R.id.menu_download) {
                    // Fetches the decomposition again and rebuilds the tree.
                    downloadBBS();
                    menu.toggle();
                } else if (menu.getId() == R.id.menu_scan) {
                    menu.toggle();
                    // Scan receives the site name, type and root id but no site id, unlike search
                    // and the tree nodes.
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
                    // Finishing the host activity removes it from the back stack after
                    // MainActivity starts.
                    startActivity(new Intent(getContext(), MainActivity.class));
                    getActivity().finish();
                } else if (menu.getId() == R.id.menu_feedback) {
                    menu.toggle();
                    startActivity(new Intent(getContext(), FeedBackActivity.class));
                } else if (menu.getId() == R.id.menu_update) {
                    menu.toggle();
                    UpdateServices mUpdateServices = new UpdateServices(getContext());
                    // Starts the update check through UpdateServices.
                    mUpdateServices.updateApkAutomatic(); //自动检测更新
                }
                return true;
            }
        });
    }

    /**
     * Sends the same request as setTreeView but branches on the result. On RESULT_OK it rebuilds
     * the tree from the local table, on DATA_NULL it reports that the site has no data, and on
     * anything else it reports a network error. The dialog is dismissed in every branch and
     * cleared to null in the two non-success branches.
     */
    private void downloadBBS() {
        // 弹出加载提示框
        mProgressDialog = CustomProgressDialog.createDialog(getContext());
        mProgressDialog.setMessage("正在加载数据...");
        mProgressDialog.show();

        NetWorkData netWorkData = new NetWorkData(getContext(),
                Constants.GETITEMS_URL,
                "", "", "", "");
        netWorkData.startRequest("2", TreeUploadActivity.SITEID, TreeUploadActivity.ROOTID);
        // 2分解类型
        netWorkData.setonLoadDataFinsh(new NetWorkData.LoadDataFinsh() {
            @Override
            public void refresh(String result) {
                if (result.equals(Constants.RESULT_OK)) {
                    // Rebuilds from the local table through getPart, so the tree shows whatever
                    // rows the table holds once the request reports success.
                    getTreeView(getPart(getContext(), TreeUploadActivity.SITEID));
                    mProgressDialog.dismiss();
                    ToastUtils.showToast(getContext(), "更新成功");
                } else if (result.equals(Constants.DATA_NULL)) {
                    mProgressDialog.dismiss();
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

    // 部位实例二级节点数据
    private void getPartEntityTreeChild(TreeNode father, String partId) {
        // Second level: PartEntity rows whose PartId equals the parent's partId. Each row gets its
        // own click listener and its third-level children before it is added to father.
        List<PartEntity> partEntityList = getPartEntity(getContext(), partId);
        for (int i = 0; i < partEntityList.size(); i++) {
            final String partEntityId = partEntityList.get(i).getPartEntityId();
            final String partEntityName = partEntityList.get(i).getPartEntityName();
            final String partEntityType = partEntityList.get(i).getPartEntityType();
            String photoNum = partEntityList.get(i).getPhotoNum();
            String videoNum = partEntityList.get(i).getVideoNum();

            TreeNode parent = new TreeNode(new IconTreeItemHolder.IconTreeItem(R.string.ic_folder, partEntityName + "(" + photoNum + "/" + videoNum + ")")).setViewHolder(new ArrowExpandSelectableHeaderHolder(getContext()));
            parent.setClickListener(new TreeNode.TreeNodeClickListener() {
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
            getGouJianTreeChild(parent, partEntityId);
            father.addChild(parent);
        }
    }

    // 构建类型三级节点数据
    private void getGouJianTreeChild(TreeNode father, String partEntityId) {
        // Third level: GouJian rows matched on PartEntityId. Each node receives its fourth-level
        // children before it is added.
        List<GouJian> gouJianList = getGouJian(getContext(), partEntityId);
        for (int i = 0; i < gouJianList.size(); i++) {
            final String gouJianId = gouJianList.get(i).getGouJianId();
            final String gouJianName = gouJianList.get(i).getGouJianName();
            final String gouJianType = gouJianList.get(i).getGouJianType();
            String photoNum = gouJianList.get(i).getPhotoNum();
            String videoNum = gouJianList.get(i).getVideoNum();

            TreeNode parent = new TreeNode(new IconTreeItemHolder.IconTreeItem(R.string.ic_folder, gouJianName + "(" + photoNum + "/" + videoNum + ")")).setViewHolder(new ArrowExpandSelectableHeaderHolder(getContext()));
            parent.setClickListener(new TreeNode.TreeNodeClickListener() {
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

            getGouJianEntityTreeChild(parent, gouJianId);
            father.addChild(parent);
        }
    }

    // 构件实例四级节点数据
    private void getGouJianEntityTreeChild(TreeNode father, String gouJianId) {
        // Fourth level: GouJianEntity rows matched on GoujianId. These are leaves, so no further
        // query runs.
        List<GouJianEntity> gouJianEntityList = getGouJianEntity(getContext(), gouJianId);
        for (int i = 0; i < gouJianEntityList.size(); i++) {
            final String goujianEntityId = gouJianEntityList.get(i).getGoujianEntityId();
            final String goujianEntityName = gouJianEntityList.get(i).getGoujianEntityName();
            final String goujianEntityType = gouJianEntityList.get(i).getGoujianEntityType();
            String photoNum = gouJianEntityList.get(i).getPhotoNum();
            String videoNum = gouJianEntityList.get(i).getVideoNum();

            TreeNode parent = new TreeNode(new IconTreeItemHolder.IconTreeItem(R.string.ic_folder, goujianEntityName + "(" + photoNum + "/" + videoNum + ")")).setViewHolder(new ArrowExpandSelectableHeaderHolder(getContext()));
            parent.setClickListener(new TreeNode.TreeNodeClickListener() {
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

            father.addChild(parent);
        }
    }

    // 部位
    public List<Part> getPart(Context context, String siteId) {
        // Each query helper opens a session from the given context and returns every row whose key
        // column equals the argument. An id with no rows gives an empty list, so the tree builders
        // add no children.
        DaoSession mSession = GreenDaoHelper.getDaoSession(context);
        QueryBuilder qb = mSession.getPartDao().queryBuilder();
        List<Part> parts = qb.where(PartDao.Properties.SiteId.eq(siteId)).list();
        return parts;
    }

    // 部位实例
    public List<PartEntity> getPartEntity(Context context, String partId) {
        DaoSession mSession = GreenDaoHelper.getDaoSession(context);
        QueryBuilder qb = mSession.getPartEntityDao().queryBuilder();
        List<PartEntity> partEntitys = qb.where(PartEntityDao.Properties.PartId.eq(partId)).list();
        return partEntitys;
    }

    // 构件类型
    public List<GouJian> getGouJian(Context context, String partEntityId) {
        DaoSession mSession = GreenDaoHelper.getDaoSession(context);
        QueryBuilder qb = mSession.getGouJianDao().queryBuilder();
        List<GouJian> gouJians = qb.where(GouJianDao.Properties.PartEntityId.eq(partEntityId)).list();
        return gouJians;
    }

    // 构件实例
    public List<GouJianEntity> getGouJianEntity(Context context, String gouJianId) {
        DaoSession mSession = GreenDaoHelper.getDaoSession(context);
        QueryBuilder qb = mSession.getGouJianEntityDao().queryBuilder();
        List<GouJianEntity> gouJianEntitys = qb.where(GouJianEntityDao.Properties.GoujianId.eq(gouJianId)).list();
        return gouJianEntitys;
    }

    /**
     * Shows a fixed list of Upload rows. The list is never changed in place; the list is refreshed
     * by setting a new adapter.
     */
    class PhotoAdapter extends BaseAdapter {
        private Context context;
        private List<Upload> list;

        public PhotoAdapter(Context context, List<Upload> list) {
            this.context = context;
            this.list = list;
        }

        /**
         * Caches a row's views on its convertView tag, so recycled rows skip the findViewById
         * calls.
         */
        class ViewHolder {
            private RelativeLayout relativeLayout;
            private ImageView thumbnail;
            private TextView name, position, size;
            private ImageView uploadIv;
            private TextView uploadTv;
            private TextView progress;
            private ImageView delete;

        }

        /**
         * Set through setOffset. getView writes mOffset into the progress text of the row at
         * mPosition. Both start at zero, so until setOffset is called row 0 shows "0".
         */
        private long mOffset;
        private int mPosition;

        public void setOffset(long mOffset, int position) {
            this.mOffset = mOffset;
            mPosition = position;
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
            // The row position also serves as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A null convertView means a new row is inflated and its holder filled; otherwise the
            // holder is read back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_video, null);
                holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.open);
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.position = (TextView) convertView.findViewById(R.id.position);
                holder.size = (TextView) convertView.findViewById(R.id.size);
                holder.uploadIv = (ImageView) convertView.findViewById(R.id.uploadIv);
                holder.uploadTv = (TextView) convertView.findViewById(R.id.uploadTv);
                holder.progress = (TextView) convertView.findViewById(R.id.tv_progress);
                holder.delete = (ImageView) convertView.findViewById(R.id.delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Upload upload = getItem(position);
            // Glide loads the thumbnail directly from the bytes stored in the record.
            Glide.with(context).load(upload.getPhotoBytes()).into(holder.thumbnail);
            holder.name.setText(upload.getFilename());
            holder.position.setText(upload.getLoacal());
            // Each 0.0009766 factor is close to 1/1024, so bytes become megabytes. For example,
            // 2,097,152 bytes gives about 2.00015, which round with scale 2 turns into "2.0MB".
            holder.size.setText(round(upload.getFilelength() * 0.0009766 * 0.0009766, 2) + "MB");
            // Tag "0" shows the upload icon and tag "1" shows the text view instead. Other values
            // change neither view.
            if ("0".equals(upload.getTag())) {
                holder.uploadIv.setVisibility(View.VISIBLE);
                holder.uploadTv.setVisibility(View.GONE);
            } else if ("1".equals(upload.getTag())) {
                holder.uploadTv.setVisibility(View.VISIBLE);
                holder.uploadIv.setVisibility(View.GONE);
            }

            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Checks that the file is still on disk before opening it, since the database
                    // record can remain after the file is gone.
                    File testFile = new File(upload.getPath().toString());
                    if (!testFile.exists()) {
                        ToastUtils.showToast(context, "图片文件已经被删除");
                    } else {
                        startActivity(new Intent(context, PhotoDisplayActivity.class).putExtra("path", upload.getPath()));
                    }
                }
            });

            final ViewHolder finalHolder = holder;
            holder.relativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Renaming is offered only for rows tagged "0"; a long press on any other row
                    // does nothing.
                    if ("0".equals(upload.getTag())) {
                        final EditText et = new EditText(context);
                        // Pre-fills the text before the first dot, e.g. "IMG_01.jpg" gives
                        // "IMG_01". ".jpg" is appended on save whatever the original extension
                        // was.
                        et.setText(upload.getFilename().split("\\.")[0]);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("修改文件名称");
                        builder.setView(et);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String name = et.getText().toString() + ".jpg";
                                Long id = upload.getId();
                                // Empty input saves nothing. The row's text changes even if no
                                // record matches the id.
                                if (!et.getText().toString().equals("")) {
                                    DaoSession daoSession = GreenDaoHelper.getDaoSession(context);
                                    QueryBuilder<Upload> qb = daoSession.getUploadDao().queryBuilder();
                                    final Upload upload1 = qb.where(UploadDao.Properties.Id.eq(id)).build()
                                            .unique();
                                    if (upload1 != null) {
                                        upload1.setFilename(name);//将图片重命名存进本地
                                        daoSession.getUploadDao().update(upload1);
                                    }
                                    finalHolder.name.setText(name);
                                }

                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.show();
                    }
                    return true;   //返回true时不会再执行setOnClickListener的onClick方法。
                }
            });

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DaoSession mSession = GreenDaoHelper.getDaoSession(context);
                    QueryBuilder<Upload> qb = mSession.getUploadDao().queryBuilder();
                    // Marks the record with flag "3" instead of removing the row. getPhotoList
                    // accepts only flag "1", so the item is gone once the adapter below is
                    // rebuilt.
                    Upload deldteItem = qb.where(UploadDao.Properties.Id.eq(upload.getId())).build().unique();
                    if (deldteItem != null) {
                        deldteItem.setFlag("3");  //"3"为数据库中该项被删除
                        mSession.getUploadDao().update(deldteItem);
                    }

                    //删除本地部位文件内该项目相应的图片
                    deleteFile(upload.getPath());

                    //重新加载listview
                    treeupload_listview.setAdapter(new PhotoAdapter(getContext(), getPhotoList(getContext())));
                }
            });

            // Only the row whose position matches mPosition gets its progress text set.
            if (mPosition == position) {
                holder.progress.setText(mOffset + "");
            }

            holder.uploadIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row position is passed with the upload, matching the position parameter
                    // of refresProgress.
                    FileUpload.fileUpload(context, upload, position);
                }
            });

            return convertView;
        }

        /**
         * RGB_565 uses two bytes per pixel. opts is never null, so decoding always uses the
         * options; null bytes return null.
         */
        public Bitmap getBitmapFromBytes(byte[] bytes) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            return bytes != null ? opts != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts)
                    : BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
        }
    }

    // 获取所有的数据源
    public List<Upload> getPhotoList(Context context) {
        // Keeps rows for the user saved under "SAVE_LOGIN" (an empty string if nothing is saved),
        // with flag "1", for the current site and today's date. Rows saved on other days do not
        // appear.
        String username = (String)SharedPreferencesUtils.get(context,"SAVE_LOGIN","");
        String flag = "1";  //在数据库中标志位为1的文件没有被删除（包括图片文件和视频文件）
        String siteId = TreeUploadActivity.SITEID;
        String saveDate = getDate();
        DaoSession mSession = GreenDaoHelper.getDaoSession(context);
        QueryBuilder qb = mSession.getUploadDao().queryBuilder();
        List<Upload> photoList = qb.where(UploadDao.Properties.Username.eq(username),
                UploadDao.Properties.Flag.eq(flag), UploadDao.Properties.SiteId.eq(siteId),
                UploadDao.Properties.SaveDate.eq(saveDate)).list();
        return photoList;
    }

    /**
     * Formats the current time in the device's default time zone as year-month-day. The equality
     * test in getPhotoList needs SaveDate stored in this same form.
     */
    public String getDate() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }

    /**
     * 删除单个文件
     *
     * @param filePath：要删除的文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    public boolean deleteFile(String filePath) {
        // Deletes only an existing regular file. A missing path or a directory returns false.
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 按scale参数指定的小数位数四舍五入
     *
     * @param v1    要处理的数值，为null时按0处理
     * @param scale 表示需要精确到小数点以后几位。
     * @return 四舍五入后的值
     */
    public double round(Double v1, int scale) {
        // Going through Double.toString keeps the digits as printed, so 1.235 stays 1.235 and
        // ROUND_HALF_UP gives 1.24. Dividing by 1 only sets the scale. A negative scale throws and
        // a null value rounds to 0.0.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }

        BigDecimal b1 = v1 == null ? new BigDecimal("0.0")
                : new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal("1");

        double val = b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP)
                .doubleValue();

        return val;
    }

}
