/*
 * Shows a freshly recorded video's thumbnail and details, lets the user rename it, and then
 * decides what happens to it. On creation it fills the Upload object taken from
 * ComponentActivity.u with the file path, thumbnail bytes, a JSON-style parameter string and
 * timestamps, and inserts it through the GreenDAO session. It then shows the stored values
 * alongside the personnel fields saved in shared preferences. Each button reloads that record by
 * id: cancel marks it with flag "3" and deletes the video file, save stores the new name and
 * closes, send stores the name and starts an upload through FileUpload whose refresh callback
 * closes the page, and the thumbnail opens VideoPlayerActivity.
 */
package com.obrivik.engineeringimage.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrivik.engineeringimage.ComponentActivity;
import com.obrivik.engineeringimage.R;
import com.obrivik.engineeringimage.daohelp.GreenDaoHelper;
import com.obrivik.engineeringimage.datamodel.DaoSession;
import com.obrivik.engineeringimage.datamodel.Upload;
import com.obrivik.engineeringimage.datamodel.UploadDao;
import com.obrivik.engineeringimage.utils.FileUpload;
import com.obrivik.engineeringimage.utils.FileUtils;
import com.obrivik.engineeringimage.utils.SharedPreferencesUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mabeijianxi.camera.MediaRecorderBase;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowVideoActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tv_cancel;
    private TextView tv_send;
    private ImageView thumbnail;
    private EditText name;
    private TextView size;
    private TextView location;
    private TextView photographer;
    private TextView supervisor;
    private TextView technician;
    private TextView procedure;
    private TextView time;
    /**
     * Both paths come from the intent extras "video_uri" and "video_screenshot" and are used
     * directly as file-system paths.
     */
    private String videoPath;
    private String thumbnailPath;
    /**
     * After saveVideoToDb runs this is the same object as ComponentActivity.u, and its id is what
     * every button uses to find the stored row.
     */
    private Upload upload;
    private Button save;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initData writes into views that initView looks up, and the click handlers
        // rely on the upload field that initData assigns.
        initView();
        initData();
        initEvent();
    }


    private void initView() {
        setContentView(R.layout.activity_show_photo_video);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_send = (TextView) findViewById(R.id.tv_send);
        thumbnail = (ImageView) findViewById(R.id.thumbnail);
        name = (EditText) findViewById(R.id.name);
        size = (TextView) findViewById(R.id.size);
        location = (TextView) findViewById(R.id.location);
        photographer = (TextView) findViewById(R.id.photographer);
        supervisor = (TextView) findViewById(R.id.supervisor);
        technician = (TextView) findViewById(R.id.technician);
        procedure = (TextView) findViewById(R.id.procedure);
        time = (TextView) findViewById(R.id.time);
        save = (Button) findViewById(R.id.save);
    }

    private void initData() {
        Intent intent = getIntent();
        videoPath = intent.getStringExtra("video_uri");
        thumbnailPath = intent.getStringExtra("video_screenshot");
        // BitmapFactory.decodeFile returns null when the screenshot can't be decoded, in which
        // case the ImageView simply shows nothing.
        Bitmap bitmap = BitmapFactory.decodeFile(thumbnailPath);
        thumbnail.setImageBitmap(bitmap);
        // Must run before the lines below read upload, because this call is what assigns the field
        // and inserts the row.
        saveVideoToDb(new File(videoPath));
        String p = (String) SharedPreferencesUtils.get(this, "photographerContent", "");
        String s = (String) SharedPreferencesUtils.get(this, "supervisorContent", "");
        String t = (String) SharedPreferencesUtils.get(this, "technicianContent", "");
        String w = (String) SharedPreferencesUtils.get(this, "procedureContent", "");

        // Keeps only the text before the first dot, so "clip.mp4" shows "clip" and "a.b.mp4" shows
        // "a"; send and save append ".mp4" again.
        name.setText(upload.getFilename().split("\\.")[0]);
        // Multiplying twice by 0.0009766 approximates dividing by 1024 twice, converting bytes to
        // MB; 5,242,880 bytes gives about 5.0004, which rounds to two places and shows "5.0MB".
        size.setText(round(upload.getFilelength() * 0.0009766 * 0.0009766, 2) + "MB");
        location.setText(upload.getLoacal());
        photographer.setText(p);
        supervisor.setText(s);
        technician.setText(t);
        procedure.setText(w);
        time.setText(getTime());
    }

    private void initEvent() {
        tv_cancel.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        thumbnail.setOnClickListener(this);
        save.setOnClickListener(this);
        // Registers a static callback in FileUpload; refres closes this page when the upload
        // reports back, progress updates are ignored, and onDestroy clears the registration.
        FileUpload.setRefreshListData(new FileUpload.RefreshListData() {
            @Override
            public void refresProgress(long progress, int position) {
            }

            @Override
            public void refres() {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                DaoSession mSession = GreenDaoHelper.getDaoSession(this);
                QueryBuilder<Upload> qb = mSession.getUploadDao().queryBuilder();
                // Cancel looks the row up by id and, only if it exists, sets flag "3" and updates
                // it; the video file is deleted either way.
                Upload deldteItem = qb.where(UploadDao.Properties.Id.eq(upload.getId())).build().unique();
                if (deldteItem != null) {
                    deldteItem.setFlag("3");
                    mSession.getUploadDao().update(deldteItem);
                }
                // The boolean result of the delete is ignored, so a missing file still lets the
                // page close.
                deleteMyFile(upload.getPath());
                finish();
                break;
            case R.id.tv_send:
                DaoSession daoSession1 = GreenDaoHelper.getDaoSession(this);
                QueryBuilder<Upload> queryBuilder1 = daoSession1.getUploadDao().queryBuilder();
                Upload upload1 = queryBuilder1.where(UploadDao.Properties.Id.eq(upload.getId())).build().unique();
                if (upload1 != null) {
                    // The stored name is the edited text plus ".mp4"; an empty field yields just
                    // ".mp4".
                    upload1.setFilename(name.getText().toString() + ".mp4");
                    daoSession1.getUploadDao().update(upload1);
                }
                // The page stays open here and only finishes when FileUpload calls refres; the
                // in-memory upload, not the reloaded upload1, is passed along with the new name
                // and -1.
                FileUpload.fileUpload_updateName(this, upload, name.getText().toString() + ".mp4", -1);


                break;
            case R.id.thumbnail:
                startActivity(new Intent(this, VideoPlayerActivity.class).putExtra("path", videoPath));
                break;
            case R.id.save:
                DaoSession daoSession2 = GreenDaoHelper.getDaoSession(this);
                QueryBuilder<Upload> queryBuilder2 = daoSession2.getUploadDao().queryBuilder();
                Upload upload2 = queryBuilder2.where(UploadDao.Properties.Id.eq(upload.getId())).build().unique();
                // Same rename as send, but the page closes at once and no upload is started.
                if (upload2 != null) {
                    upload2.setFilename(name.getText().toString() + ".mp4");
                    daoSession2.getUploadDao().update(upload2);
                }
                finish();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Back only finishes: unlike cancel, the inserted row and the video file are left in
        // place.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭后不再由上传回调持有本页面
        FileUpload.setRefreshListData(null);
    }

    //将视频信息存入数据库
    private void saveVideoToDb(File video) {
        // Fills the object held in ComponentActivity.u in place rather than creating a new Upload,
        // so that class sees the same changes.
        upload = ComponentActivity.u;
        String username = (String) SharedPreferencesUtils.get(this, "SAVE_LOGIN", "");
        String path = videoPath;
        // Holds null if the screenshot can't be read, since fileToByte returns null on failure.
        byte[] photoBytes = fileToByte(new File(thumbnailPath));
        // Built before setSaveTime below, so the shooting time inside the JSON is whatever
        // saveTime the object already carried.
        String jsonparms = getJsonparms();
        Long filelength = video.length();
        String saveDate = getDate();
        String saveTime = getTime();

        upload.setUsername(username);
        upload.setPath(path);
        upload.setPhotoBytes(photoBytes);
        upload.setJsonparms(jsonparms);
        upload.setFilelength(filelength);
        upload.setSaveDate(saveDate);
        upload.setSaveTime(saveTime);

        DaoSession session = GreenDaoHelper.getDaoSession(this);
        // The id assigned by this insert is what every onClick branch queries by.
        session.getUploadDao().insert(upload);
    }

    /**
     * Double.toString keeps the decimal text, so 2.675 becomes "2.675" and rounds HALF_UP to 2.68,
     * whereas the binary value would sit just below and give 2.67; dividing by 1 at the requested
     * scale does the rounding, a null input yields 0.0 and a negative scale throws.
     */
    public double round(Double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1;
        if (v == null) {
            b1 = new BigDecimal("0.0");
        } else {
            b1 = new BigDecimal(Double.toString(v));
        }
        BigDecimal b2 = new BigDecimal("1");
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Builds fourteen name/value JSON objects in a fixed order: the personnel fields from
     * preferences, device brand, model, SDK level, telephony identifiers, the thumbnail encoded by
     * FileUtils.encode, shooting time, mileage and resolution. The result is List.toString, so the
     * objects are joined by ", " inside square brackets.
     */
    private String getJsonparms() {
        String p = (String) SharedPreferencesUtils.get(this, "photographerContent", "");
        String s = (String) SharedPreferencesUtils.get(this, "supervisorContent", "");
        String t = (String) SharedPreferencesUtils.get(this, "technicianContent", "");
        String w = (String) SharedPreferencesUtils.get(this, "procedureContent", "");

        String brand = Build.BRAND;
        String model = Build.MODEL;
        int version = Build.VERSION.SDK_INT;

        TelephonyManager tm = (TelephonyManager) this.getSystemService(this.TELEPHONY_SERVICE);
        // Values are stored as returned; JSONObject.put with a null value removes the key, so a
        // null identifier leaves that object with only its "name".
        String imei = tm.getDeviceId();
        String number = tm.getLine1Number();
        String time = upload.getSaveTime();
        String mileage = upload.getMileage();

        int screenWidth = getScreenWidth(this);
        // The 1f factor forces float division so the recorder's width-to-height ratio is not
        // truncated; for a 4:3 ratio a 1080 px screen gives 1080 / 1.333 = 810, and the int cast
        // drops any fraction.
        int videoHight = (int) (screenWidth / (MediaRecorderBase.SMALL_VIDEO_WIDTH / (MediaRecorderBase.SMALL_VIDEO_HEIGHT * 1f)));
        String resolution = screenWidth + "x" + videoHight;

        List<JSONObject> list = new ArrayList<>();
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonObject3 = new JSONObject();
        JSONObject jsonObject4 = new JSONObject();
        JSONObject jsonObject5 = new JSONObject();
        JSONObject jsonObject6 = new JSONObject();
        JSONObject jsonObject7 = new JSONObject();
        JSONObject jsonObject8 = new JSONObject();
        JSONObject jsonObject9 = new JSONObject();
        JSONObject jsonObject10 = new JSONObject();
        JSONObject jsonObject11 = new JSONObject();
        JSONObject jsonObject12 = new JSONObject();
        JSONObject jsonObject13 = new JSONObject();
        JSONObject jsonObject14 = new JSONObject();

        try {
            jsonObject1.put("name", "检验人员");
            jsonObject1.put("value", p);
            jsonObject2.put("name", "监理人员");
            jsonObject2.put("value", s);
            jsonObject3.put("name", "施工人员");
            jsonObject3.put("value", t);
            jsonObject4.put("name", "技术人员");
            jsonObject4.put("value", t);
            jsonObject5.put("name", "检查内容");
            jsonObject5.put("value", w);
            jsonObject6.put("name", "手机品牌");
            jsonObject6.put("value", brand);
            jsonObject7.put("name", "手机型号");
            jsonObject7.put("value", model);
            jsonObject8.put("name", "系统版本");
            jsonObject8.put("value", version + "");
            jsonObject9.put("name", "唯一标识");
            jsonObject9.put("value", imei);
            jsonObject10.put("name", "电话号码");
            jsonObject10.put("value", number);
            jsonObject11.put("name", "缩略图");
            // The value is added only when the thumbnail path is a regular file; otherwise this
            // object carries only its "name".
            if (new File(thumbnailPath).isFile()) {
                jsonObject11.put("value", FileUtils.encode(thumbnailPath));
            }
            jsonObject12.put("name", "拍摄时间");
            jsonObject12.put("value", time);
            jsonObject13.put("name", "拍摄里程");
            jsonObject13.put("value", mileage);
            jsonObject14.put("name", "分辨率");
            jsonObject14.put("value", resolution);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        list.add(jsonObject1);
        list.add(jsonObject2);
        list.add(jsonObject3);
        list.add(jsonObject4);
        list.add(jsonObject5);
        list.add(jsonObject6);
        list.add(jsonObject7);
        list.add(jsonObject8);
        list.add(jsonObject9);
        list.add(jsonObject10);
        list.add(jsonObject11);
        list.add(jsonObject12);
        list.add(jsonObject13);
        list.add(jsonObject14);

        Log.e("getJsonparms", String.valueOf(list));
        return String.valueOf(list);

    }

    /**
     * Get screen width in px.
     *
     * @param context activity
     * @return screen width in px.
     */
    public int getScreenWidth(Activity context) {
        // Reports the default display's width in pixels for the current orientation, which feeds
        // the resolution string.
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        Display mDisplay = context.getWindowManager().getDefaultDisplay();
        mDisplay.getMetrics(mDisplayMetrics);
        return mDisplayMetrics.widthPixels;
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks; returns null when the file can't be
     * opened or a read fails.
     */
    public static byte[] fileToByte(File file) {
        FileInputStream fis;
        ByteArrayOutputStream bos;
        byte[] buffer = null;
        try {
            fis = new FileInputStream(file);
            bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    private String getDateName(File file) {
        // Formats the current time to the second as a digit string; the file argument is not read.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String nameDate = dateFormat.format(date);
        return nameDate;
    }

    /**
     * Day-only stamp stored as saveDate, while getTime gives minute precision for saveTime and the
     * time view.
     */
    private String getDate() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String datename = dateFormat.format(date);
        return datename;
    }

    private String getTime() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String timename = dateFormat.format(date);
        return timename;
    }

    public boolean deleteMyFile(String path) {
        File file = new File(path);
        // Returns false for directories or missing paths without deleting anything, and true only
        // when the delete succeeds.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }


}
