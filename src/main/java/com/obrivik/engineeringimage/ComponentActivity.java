/*
 * Shows the components under one node and lets the user capture a photo or video of the chosen
 * target or open its history. initData reads the node from the intent extras, loads its components
 * and binds four dictionary spinners whose choices are kept in SharedPreferences. capture records
 * the output file in mFile, which onActivityResult later relies on. A photo becomes an Upload row
 * here, with a thumbnail and JSON parameters built from those stored choices. A video only gets a
 * screenshot here, and its Upload is left in the static u.
 */
package com.obrivik.engineeringimage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.obrivik.engineeringimage.adpter.ComponentDataAdapter;
import com.obrivik.engineeringimage.adpter.SpinnerDictionaryAdapter;
import com.obrivik.engineeringimage.daohelp.GreenDaoHelper;
import com.obrivik.engineeringimage.datamodel.Dictionary;
import com.obrivik.engineeringimage.datamodel.DictionaryDao;
import com.obrivik.engineeringimage.datamodel.GouJianEntity;
import com.obrivik.engineeringimage.datamodel.Upload;
import com.obrivik.engineeringimage.utils.SharedPreferencesUtils;
import com.obrivik.engineeringimage.utils.SqlUtils;
import com.obrivik.engineeringimage.utils.TitleBuilder;
import com.obrivik.engineeringimage.utils.ToastUtils;
import com.obrivik.engineeringimage.video.ShowVideoActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构件页面：显示节点下的构件，选择构件后拍照、录像或查看历史。
 * 节点没有构件时（如部位节点，类型 "6"）以节点本身为拍摄对象。
 */
public class ComponentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The request code tells onActivityResult which kind of capture is answering.
     */
    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_VIDEO = 2;

    /** 正在拍摄的记录，ShowVideoActivity 从这里取得视频记录。 */
    public static Upload u;

    /**
     * These extras come from the starting intent. siteId and rootId are copied into every Upload,
     * and siteId is also passed to the history page.
     */
    private String id;
    private String type;
    private String siteId;
    private String rootId;
    // 拍摄对象的 id：选中的构件，或没有构件时的节点本身
    private String targetId;

    private List<GouJianEntity> mGouJianList;
    private ComponentDataAdapter mAdapter;
    private ListView mListView;
    private EditText mMileage;
    // 相机写入的文件
    private File mFile;

    @Override
    public void initView() {
        setContentView(R.layout.activity_component);
        mListView = (ListView) findViewById(R.id.lv_component);
        mMileage = (EditText) findViewById(R.id.et_mileage);
        findViewById(R.id.bt_photo).setOnClickListener(this);
        findViewById(R.id.bt_video).setOnClickListener(this);
        findViewById(R.id.bt_history).setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        type = intent.getStringExtra("type");
        siteId = intent.getStringExtra("siteId");
        rootId = intent.getStringExtra("rootId");

        new TitleBuilder(this)
                .setTitleText(intent.getStringExtra("name"))
                .setLeftImage(R.mipmap.ic_back_arrow)
                .setLeftOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // An empty list makes the node itself the target, so the buttons work at once. Otherwise
        // targetId stays null until an item is tapped.
        mGouJianList = SqlUtils.getAllComponent(this, id, type);
        if (mGouJianList.isEmpty()) {
            targetId = id;
        }
        mAdapter = new ComponentDataAdapter(this, mGouJianList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // The tapped row is highlighted and becomes the target, replacing any earlier
                // choice.
                mAdapter.setSeclection(position);
                mAdapter.notifyDataSetChanged();
                targetId = mGouJianList.get(position).getGoujianEntityId();
            }
        });

        // Each spinner pairs a dictionary category with a preference key. getJsonparms reads the
        // same keys back when a photo is saved.
        bindSpinner((Spinner) findViewById(R.id.sp_photographer), "检验人员", "photographerContent");
        bindSpinner((Spinner) findViewById(R.id.sp_supervisor), "监理人员", "supervisorContent");
        bindSpinner((Spinner) findViewById(R.id.sp_technician), "技术人员", "technicianContent");
        bindSpinner((Spinner) findViewById(R.id.sp_procedure), "检查内容", "procedureContent");
    }

    // 字典中某一类的名称绑定到 spinner，选中的名称存入 key，并选中上次存入的名称
    private void bindSpinner(Spinner spinner, String parentName, final String key) {
        // All dictionary rows whose ParentName equals the category are loaded, in the order the
        // query returns them.
        final List<Dictionary> list = GreenDaoHelper.getDaoSession(this).getDictionaryDao().queryBuilder()
                .where(DictionaryDao.Properties.ParentName.eq(parentName)).list();
        spinner.setAdapter(new SpinnerDictionaryAdapter(this, list));
        // The last choice is restored by matching names. If nothing matches, including the empty
        // default, the spinner keeps its own initial position.
        String stored = (String) SharedPreferencesUtils.get(this, key, "");
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals(stored)) {
                spinner.setSelection(i);
                break;
            }
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // Stores the name rather than the position, so the restore above still finds it if
                // the dictionary order changes.
                SharedPreferencesUtils.put(ComponentActivity.this, key, list.get(position).getName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // This guard covers all three buttons, including history.
        if (targetId == null) {
            ToastUtils.showToast(this, "请先选择构件！");
            return;
        }
        switch (v.getId()) {
            case R.id.bt_photo:
                capture(MediaStore.ACTION_IMAGE_CAPTURE, Environment.DIRECTORY_PICTURES, ".jpg", REQUEST_PHOTO);
                break;
            case R.id.bt_video:
                capture(MediaStore.ACTION_VIDEO_CAPTURE, Environment.DIRECTORY_MOVIES, ".mp4", REQUEST_VIDEO);
                break;
            case R.id.bt_history:
                startActivity(new Intent(this, HistoryActivity.class)
                        .putExtra("id", targetId)
                        .putExtra("siteId", siteId));
                break;
        }
    }

    // 打开相机，拍摄结果写入新文件 mFile
    private void capture(String action, String folder, String suffix, int requestCode) {
        // The name is a timestamp to the second, which is 14 digits before the suffix. Two
        // captures started in the same second get the same file name.
        mFile = new File(getExternalFilesDir(folder), format("yyyyMMddHHmmss") + suffix);
        Intent intent = new Intent(action);
        // EXTRA_OUTPUT makes the camera write the full result into mFile, so the returned data
        // intent is not used.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 取消拍摄时什么也不保存
        if (resultCode != RESULT_OK) {
            return;
        }
        // Any other request code is ignored.
        if (requestCode == REQUEST_PHOTO) {
            savePhoto();
        } else if (requestCode == REQUEST_VIDEO) {
            showVideo();
        }
    }

    // 照片存入数据库后打开 ShowPhotoActivity
    private void savePhoto() {
        // The flag is "1" for a photo and "2" for a video.
        Upload upload = newUpload("1");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without loading pixels. The same
        // options object then goes to getThumbnail, which depends on these sizes being set first.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mFile.getPath(), options);
        byte[] thumbnail = getThumbnail(options);

        upload.setPath(mFile.getPath());
        upload.setFilelength(mFile.length());
        upload.setPhotoBytes(thumbnail);
        upload.setSaveDate(format("yyyy-MM-dd"));
        // The resolution uses the bounds decoded above, for example "4000x3000".
        upload.setJsonparms(getJsonparms(upload, thumbnail, options.outWidth + "x" + options.outHeight));
        GreenDaoHelper.getDaoSession(this).getUploadDao().insert(upload);
        // The inserted record is published in u as well as passed to ShowPhotoActivity in the bean
        // extra.
        u = upload;
        startActivity(new Intent(this, ShowPhotoActivity.class).putExtra("bean", upload));
    }

    // 视频记录交给 ShowVideoActivity 保存，这里只写截图
    private void showVideo() {
        // The record is built but not inserted here.
        u = newUpload("2");
        // The screenshot is named after the video, so X.mp4 becomes X.jpg in the pictures folder.
        File screenshot = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                mFile.getName().replace(".mp4", ".jpg"));
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(mFile.getPath());
            // getFrameAtTime without arguments returns a representative frame chosen by the
            // retriever.
            Bitmap frame = retriever.getFrameAtTime();
            retriever.release();
            // Without a frame no file is written, but its path is still passed on.
            if (frame != null) {
                FileOutputStream out = new FileOutputStream(screenshot);
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.close();
            }
        } catch (Exception e) {
            // 取不到画面时没有截图
            e.printStackTrace();
        }
        // The video path and screenshot path are passed as extras; the record itself travels
        // through u.
        startActivity(new Intent(this, ShowVideoActivity.class)
                .putExtra("video_uri", mFile.getPath())
                .putExtra("video_screenshot", screenshot.getPath()));
    }

    // 照片和视频共有的字段
    private Upload newUpload(String flag) {
        Upload upload = new Upload();
        // This is the account LoginActivity saved under SAVE_LOGIN, or "" if there is none.
        upload.setUsername((String) SharedPreferencesUtils.get(this, "SAVE_LOGIN", ""));
        upload.setFlag(flag);
        upload.setTag("0");
        // Both ids are set to the same target, whether that is a component or the node.
        upload.setFatherId(targetId);
        upload.setTypeId(targetId);
        upload.setSiteId(siteId);
        upload.setRootId(rootId);
        upload.setFilename(mFile.getName());
        upload.setSaveTime(format("yyyy-MM-dd HH:mm"));
        upload.setMileage(mMileage.getText().toString());
        upload.setLoacal(getLocation());
        return upload;
    }

    // 缩小到约 200 像素的 JPEG 缩略图，options 中是照片的尺寸
    private byte[] getThumbnail(BitmapFactory.Options options) {
        // The sample size is the longer side divided by 200, and at least 1. For 4000x3000 this
        // gives 20, which BitmapFactory rounds down to the power of two 16, giving about 250x187.
        // A side of 150 gives 0, which becomes 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 200);
        // This must be turned off again, or decodeFile would return null instead of a bitmap.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(mFile.getPath(), options);
        // A file the decoder can't read gives no thumbnail, and getJsonparms then stores a null
        // thumbnail.
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        return bos.toByteArray();
    }

    // 最后已知位置 "纬度,经度"，没有时为 ""
    private String getLocation() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // Only enabled providers are tried, and the first one with a last known location wins.
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null) {
                    return location.getLatitude() + "," + location.getLongitude();
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return "";
    }

    // 照片的参数，格式同 ShowVideoActivity.getJsonparms：name/value 对的 JSON 数组
    private String getJsonparms(Upload upload, byte[] thumbnail, String resolution) {
        // The technician choice is used for two entries below.
        String t = (String) SharedPreferencesUtils.get(this, "technicianContent", "");
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        JSONArray array = new JSONArray();
        try {
            array.put(pair("检验人员", SharedPreferencesUtils.get(this, "photographerContent", "")));
            array.put(pair("监理人员", SharedPreferencesUtils.get(this, "supervisorContent", "")));
            array.put(pair("施工人员", t));
            array.put(pair("技术人员", t));
            array.put(pair("检查内容", SharedPreferencesUtils.get(this, "procedureContent", "")));
            array.put(pair("手机品牌", Build.BRAND));
            array.put(pair("手机型号", Build.MODEL));
            array.put(pair("系统版本", Build.VERSION.SDK_INT + ""));
            array.put(pair("唯一标识", tm.getDeviceId()));
            array.put(pair("电话号码", tm.getLine1Number()));
            // NO_WRAP keeps the Base64 on one line. A null value makes JSONObject.put drop the
            // value key, so that pair carries only its name.
            array.put(pair("缩略图", thumbnail == null ? null : Base64.encodeToString(thumbnail, Base64.NO_WRAP)));
            array.put(pair("拍摄时间", upload.getSaveTime()));
            array.put(pair("拍摄里程", upload.getMileage()));
            array.put(pair("分辨率", resolution));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    private static JSONObject pair(String name, Object value) throws JSONException {
        return new JSONObject().put("name", name).put("value", value);
    }

    private static String format(String pattern) {
        // A new formatter is made on each call, using the default locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis()));
    }
}
