/*
 * Lists the user's recorded photos and videos for one site from the greenDAO Upload table,
 * filtered by the user name saved at login and by the "id" and "siteId" extras of the launching
 * intent. getList builds the rows, photos first and then videos. HistoryAdapter draws each row
 * with a thumbnail, name, location, size in megabytes and upload state. Tapping a row opens the
 * photo or video viewer, the delete icon marks the record deleted and removes the file, and the
 * upload icon hands the record to FileUpload. The list is rebuilt with a fresh adapter on resume,
 * after a delete and when FileUpload's refresh callback fires.
 */
package com.obrivik.engineeringimage;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obrivik.engineeringimage.daohelp.GreenDaoHelper;
import com.obrivik.engineeringimage.datamodel.DaoSession;
import com.obrivik.engineeringimage.datamodel.Upload;
import com.obrivik.engineeringimage.datamodel.UploadDao;
import com.obrivik.engineeringimage.utils.FileUpload;
import com.obrivik.engineeringimage.utils.SharedPreferencesUtils;
import com.obrivik.engineeringimage.utils.ToastUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class HistoryActivity extends BaseActivity {

    /**
     * Set in initView. The upload callback, onResume and the delete handler all replace its
     * adapter, so initView must have run before any of them.
     */
    private ListView history_listview;

    @Override
    public void initView() {
        setContentView(R.layout.activity_history);
        history_listview = (ListView) findViewById(R.id.history_listview);
        history_listview.setAdapter(new HistoryAdapter(this, getList(this)));
    }

    @Override
    public void initData() {
        getToolBar();
        // Registers this page with FileUpload. Only the finished-upload callback is used: it
        // rebuilds the list. The per-item progress callback is left empty.
        FileUpload.setRefreshListData(new FileUpload.RefreshListData() {
            @Override
            public void refresProgress(long pro, int position) {

            }
            @Override
            public void refres() {
                history_listview.setAdapter(new HistoryAdapter(HistoryActivity.this, getList(HistoryActivity.this)));
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Queries the database again on every return to the page, so rows changed while another
        // page was in front show their current state.
        history_listview.setAdapter(new HistoryAdapter(HistoryActivity.this, getList(HistoryActivity.this)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭后不再由上传回调持有本页面
        FileUpload.setRefreshListData(null);
    }


    /**
     * Holds a fixed snapshot of the rows from getList. In the shown code, changed data is shown by
     * building a new adapter rather than by editing this list.
     */
    class HistoryAdapter extends BaseAdapter {

        private Context context;
        private List<Upload> list;


        public HistoryAdapter(Context context, List<Upload> list){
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
            // The row index serves as the id, because the list inside one adapter instance is not
            // reordered.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Inflates the row and looks up its views only when no recycled view is supplied. A
            // recycled row reuses the ViewHolder stored in its tag.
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

            Glide.with(context).load(upload.getPhotoBytes()).into(holder.thumbnail);
            // 第一个是缩略图，第二是文件名，第三个是录制时的位置
            holder.name.setText(upload.getFilename());
            holder.position.setText(upload.getLoacal());
            // Multiplies the byte count twice by roughly 1/1024 to get megabytes, then rounds to
            // two places. For example, 5,242,880 bytes gives about 5.0004, which is shown as
            // "5.0MB".
            holder.size.setText(round(upload.getFilelength() * 0.0009766 * 0.0009766, 2) + "MB");
            // Tag "0" shows the upload icon and tag "1" shows the uploaded text instead. Any other
            // tag leaves both views as they already are.
            if ("0".equals(upload.getTag()))
            {
                holder.uploadIv.setVisibility(View.VISIBLE);
                holder.uploadTv.setVisibility(View.GONE);
            }else if ("1".equals(upload.getTag()))
            {
                holder.uploadTv.setVisibility(View.VISIBLE);
                holder.uploadIv.setVisibility(View.GONE);
            }


            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks that the file still exists before opening a viewer, because the
                    // database record can outlive the file on disk.
                    File testFile = new File(upload.getPath().toString());//获取文件类
                    if (!testFile.exists()) {//判断文件是否存在
                        ToastUtils.showToast(context, "视频文件已经被删除");
                    }else {
                        if ("1".equals(upload.getFlag()))//1为图片
                        {
                            startActivity(new Intent(HistoryActivity.this, PhotoDisplayActivity.class).putExtra("path", (upload.getPath())));
                        }else if ("2".equals(upload.getFlag()))//2为视频
                        {
                            // The video viewer gets the stored thumbnail bytes along with the file
                            // path and name.
                            Intent intent = new Intent(HistoryActivity.this, ScanVideoActivity.class);
                            intent.putExtra("bitmap", upload.getPhotoBytes());
                            intent.putExtra("filePath", upload.getPath().toString());
                            intent.putExtra("fileName", upload.getFilename().toString());
                            startActivity(intent);
                        }
                    }

                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //更改flag为3，标记为删除的文件
                    DaoSession mSession = GreenDaoHelper.getDaoSession(context);
                    QueryBuilder<Upload> qb = mSession.getUploadDao().queryBuilder();
                    // Loads the record by id so the flag change is written through the DAO. A
                    // record with flag "3" no longer matches either query in getList, so it drops
                    // out of the list.
                    Upload deldteItem = qb.where(UploadDao.Properties.Id.eq(upload.getId())).build().unique();
                    if (deldteItem != null){//判断删除文件对象是否存在，存在则标记为删除
                        deldteItem.setFlag("3");
                        mSession.getUploadDao().update(deldteItem);//更新删除对象
                    }
                    // The file is removed even when no database record was found. deleteFile
                    // returns false, without throwing, for a path that is not an existing regular
                    // file.
                    deleteFile(upload.getPath());
                    //删除文件后，重新加载界面数据
                    history_listview.setAdapter(new HistoryAdapter(context, getList(context)));
                }
            });
            holder.uploadIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.showToast(context, "上传");
                    // The row position is passed along with the record. The progress callback that
                    // would receive it is empty on this page.
                    FileUpload.fileUpload(context, upload, position);
                }
            });
            return convertView;
        }

        /**
         * Caches the row's child views so getView does not repeat the findViewById lookups on
         * recycled rows.
         */
        class ViewHolder {
            private RelativeLayout relativeLayout;
            private ImageView thumbnail;
            private TextView name;
            private TextView position;
            private TextView progress;
            private TextView size;
            private ImageView uploadIv;
            private TextView uploadTv;
            private ImageView delete;
        }
    }


    /**
     * Shows the back arrow and a plain title, and hides the section spinner. Tapping the arrow
     * closes the page.
     */
    public void getToolBar() {
        ImageView iv_left =(ImageView)findViewById(R.id.iv_left);
        Spinner sp_title = (Spinner)findViewById(R.id.sp_title);
        TextView tv_title =(TextView)findViewById(R.id.tv_title);
        iv_left.setVisibility(View.VISIBLE);
        sp_title.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);


        iv_left.setImageResource(R.mipmap.ic_back_arrow);
        tv_title.setText("历史信息");


        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //获取本地数据库中的数据
    public List<Upload> getList(Context context){
        // The filter values do not come from the context argument: the user name comes from
        // preferences, and "id" and "siteId" come from this activity's own intent.
        String username = (String) SharedPreferencesUtils.get(context, "SAVE_LOGIN", "");
        String id = getIntent().getStringExtra("id");
        String siteId = getIntent().getStringExtra("siteId");
        DaoSession mSession = GreenDaoHelper.getDaoSession(context);

        List<Upload> photoList;
        List<Upload> videoList;
        List<Upload> list = new ArrayList<>();
        QueryBuilder<Upload> photoQb = mSession.getUploadDao().queryBuilder();//图片查询
        // Matches this user's records under the given parent site id and site id with flag "1".
        // The video query below differs only in using flag "2", so records with flag "3" are left
        // out of both.
        photoList = photoQb.where(UploadDao.Properties.Username.eq(username),//用户名判断
                UploadDao.Properties.Flag.eq("1"),//标记判断，1为图片，2为视频，3为已删除
                UploadDao.Properties.FatherId.eq(id),//识别子工点的父工点id
                UploadDao.Properties.SiteId.eq(siteId)//工点id
                ).list();//获取对象集合

        QueryBuilder<Upload> videoQb = mSession.getUploadDao().queryBuilder();//视频查询
        videoList = videoQb.where(UploadDao.Properties.Username.eq(username),
                UploadDao.Properties.Flag.eq("2"),//1--photo,2--video
                UploadDao.Properties.FatherId.eq(id),
                UploadDao.Properties.SiteId.eq(siteId))
                .list();//获取资源集合

        //添加成一个集合
        list.addAll(photoList);
        // Photos come before videos in the result, and each group keeps the order its query
        // returned.
        list.addAll(videoList);
        return list;
    }

    //删除文件方法，文件路径
    public boolean deleteFile(String fileName) {
        File file = new File(fileName);
        // Returns true only when the path names an existing regular file and the delete succeeds.
        // A directory or a missing path gives false.
        return file.isFile() && file.exists() && file.delete();
    }


    //按指定小数位数四舍五入
    public double round(Double v, int scale) {
        // Rejects a negative scale before any rounding is done.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b = null;
        // A null value rounds as zero.
        if (v == null) {
            b = new BigDecimal("0.0");
        } else {
            // Going through Double.toString keeps the short decimal form of the value. So 2.345
            // stays 2.345 and rounds up, instead of becoming its binary expansion 2.34499…, which
            // would round down.
            b = new BigDecimal(Double.toString(v));
        }
        BigDecimal b1 = new BigDecimal("1");
        // Dividing by 1 only applies the scale; with ROUND_HALF_UP, 2.345 becomes
        // 2.35.
        return b.divide(b1, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
