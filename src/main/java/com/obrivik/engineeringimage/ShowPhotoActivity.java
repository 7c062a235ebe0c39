/*
 * Shows one captured photo's Upload record for review, and lets the user rename, keep, send or
 * discard it. initData reads the record passed as the "bean" extra and fills the fields from it
 * and from saved preferences. It also registers a FileUpload callback that closes the page once an
 * upload reports done. Each button looks up the stored row by id and edits that row, leaving the
 * passed-in object unchanged. Sending closes the page only through the callback, the other actions
 * close it directly, and onDestroy clears the callback.
 */
package com.obrivik.engineeringimage;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrivik.engineeringimage.daohelp.GreenDaoHelper;
import com.obrivik.engineeringimage.datamodel.DaoSession;
import com.obrivik.engineeringimage.datamodel.Upload;
import com.obrivik.engineeringimage.datamodel.UploadDao;
import com.obrivik.engineeringimage.utils.FileUpload;
import com.obrivik.engineeringimage.utils.SharedPreferencesUtils;

import java.io.File;

import org.greenrobot.greendao.query.QueryBuilder;

public class ShowPhotoActivity extends BaseActivity implements View.OnClickListener{

    private ImageView thumbnail;
    private EditText name;
    private TextView location;
    private TextView photographer;
    private TextView supervisor;
    private TextView technician;
    private TextView procedure;
    private TextView time;
    private Button save;
    /**
     * Record received through the intent; its id finds the stored row and its path locates the
     * image file.
     */
    private Upload u;
    private TextView tv_cancel;
    private TextView tv_send;

    @Override
    public void initView() {
        setContentView(R.layout.activity_show_photo_video);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_send = (TextView) findViewById(R.id.tv_send);
        thumbnail = (ImageView) findViewById(R.id.thumbnail);
        name = (EditText) findViewById(R.id.name);
        location = (TextView) findViewById(R.id.location);
        photographer = (TextView) findViewById(R.id.photographer);
        supervisor = (TextView) findViewById(R.id.supervisor);
        technician = (TextView) findViewById(R.id.technician);
        procedure = (TextView) findViewById(R.id.procedure);
        time = (TextView) findViewById(R.id.time);
        save = (Button) findViewById(R.id.save);
        tv_cancel.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        thumbnail.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    @Override
    public void initData() {
        u = (Upload) this.getIntent().getSerializableExtra("bean");
        Uri uri = Uri.parse(u.getPath());

        thumbnail.setImageURI(uri);
        String p, s, t, w;
        // Each value falls back to empty text when it was never saved.
        p = (String) SharedPreferencesUtils.get(this, "photographerContent", "");
        s = (String) SharedPreferencesUtils.get(this, "supervisorContent", "");
        t = (String) SharedPreferencesUtils.get(this, "technicianContent", "");
        w = (String) SharedPreferencesUtils.get(this, "procedureContent", "");

        // Only the part before the first dot is shown, so "site.2.jpg" becomes "site"; on save or
        // send ".jpg" is appended to whatever the user typed.
        name.setText((u.getFilename().split("\\."))[0]);
        location.setText(u.getLoacal());
        photographer.setText(p);
        supervisor.setText(s);
        technician.setText(t);
        procedure.setText(w);
        time.setText(u.getSaveDate());

        FileUpload.setRefreshListData(new FileUpload.RefreshListData() {
            @Override
            public void refres() {
                finish();
            }

            @Override
            public void refresProgress(long progress, int position) {
            }
        });

    }

    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_cancel:
                //数据库
                DaoSession mSession = GreenDaoHelper.getDaoSession(this);
                QueryBuilder<Upload> qb = mSession.getUploadDao().queryBuilder();
                // unique() yields null when no row has this id, which the check below handles; the
                // file is deleted either way.
                Upload deldteItem = qb.where(UploadDao.Properties.Id
                        .eq(u.getId())).build().unique();

                if (deldteItem != null) {
                    // The row is kept and only marked with flag "3"; the image file itself is
                    // deleted below.
                    deldteItem.setFlag("3");
                    mSession.getUploadDao().update(deldteItem);
                }
                //文件
                deleteMyFile(u.getPath());
                finish();
                break;
            case R.id.tv_send:
                String nameContent = name.getText().toString()+ ".jpg";
                //数据库
                DaoSession daoSession = GreenDaoHelper.getDaoSession(this);
                QueryBuilder<Upload> queryBuilder = daoSession.getUploadDao().queryBuilder();
                Upload upload = queryBuilder.where(UploadDao.Properties.Id.eq(u.getId())).build().unique();
                // The new name is stored before the upload starts, and the upload receives the
                // original record together with the new name.
                if(upload!=null){
                    upload.setFilename(nameContent);
                    daoSession.getUploadDao().update(upload);
                }

                //更改名称,上传
                FileUpload.fileUpload_updateName(this,u,nameContent,-1);

                // No finish here; the page stays open until the upload callback calls refres.
                break;
            case R.id.thumbnail:
                 startActivity(new Intent(this, PhotoDisplayActivity.class).putExtra("path", u.getPath()));
                break;
            case R.id.save:
                //数据库
                DaoSession daoSession2 = GreenDaoHelper.getDaoSession(this);
                QueryBuilder<Upload> queryBuilder2 = daoSession2.getUploadDao().queryBuilder();
                // Same lookup as send, but only the stored file name changes and nothing is
                // uploaded.
                Upload upload2 = queryBuilder2.where(UploadDao.Properties.Id.eq(u.getId())).build().unique();
                if(upload2!=null){
                    upload2.setFilename(name.getText().toString() + ".jpg");
                    daoSession2.getUploadDao().update(upload2);
                }
                finish();
                break;
        }
    }
    /**
     * 删除单个文件
     *
     * @param filePath
     *            被删除文件的文件名
     * @return 文件删除成功返回true,否则返回false
     */
    public boolean deleteMyFile(String filePath) {
        File file = new File(filePath);
        // Missing paths and directories return false without deleting anything; otherwise the
        // result of File.delete is returned.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭后不再由上传回调持有本页面
        FileUpload.setRefreshListData(null);
    }

}
