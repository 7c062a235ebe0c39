/*
 * Uploads a stored photo record to the server in 512 KB chunks and updates local state when it
 * finishes. Each fileUpload method reads the file length, then builds an Observable whose body
 * runs on an io thread. That body posts one Base64 chunk per blocking Retrofit call and emits each
 * server reply. The subscriber runs on the main thread and parses each reply, either updating a
 * progress dialog or stopping on a login timeout. Completion marks the upload and its component in
 * the database through SqlUtils and notifies the static RefreshListData listener. The static
 * progress field carries the latest byte offset from the io thread to the percentage shown in the
 * dialog.
 */
package com.obrivik.engineeringimage.utils;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.obrivik.engineeringimage.common.Constants;
import com.obrivik.engineeringimage.datamodel.Upload;
import com.socks.library.KLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FileUpload {
    /**
     * Byte offset reached by the latest chunk. It is written on the io thread after each onNext
     * and read by onNext on the main thread to compute the percentage. One value is shared by
     * every upload.
     */
    public static long progress = 0;
    /**
     * The screen that refreshes when an upload completes; null after that screen is destroyed.
     */
    static RefreshListData mRefreshListData = null;

    /**
     * Callback for the screen that lists uploads; refres is invoked from onCompleted after the
     * database flags have been set.
     */
    public interface RefreshListData {
        void refres();

        void refresProgress(long progress, int position);
    }

    /**
     * Replaces the single static listener; passing null stops completion refreshes.
     */
    public static void setRefreshListData(RefreshListData mRefreshDataCallBack) {
        mRefreshListData = mRefreshDataCallBack;
    }

    //计算文件大小
    private static long getFileSize(File file) throws IOException {
        // Returns the byte count that FileInputStream.available reports, or 0 when the file does
        // not exist or opening it throws.
        long size = 0;
        if (file.exists()) {
            try {
                FileInputStream fis = null;
                fis = new FileInputStream(file);
                size = fis.available();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * 文件上传
     *
     * @param context  上下文
     * @param upload   上传的内容
     * @param position 位置
     */
    public static void fileUpload(final Context context, final Upload upload, final int position) {
        // The dialog is created here and shown in onStart, before any chunk is sent. It is closed
        // again by the login-timeout branch, onCompleted or onError.
        final CustomProgressDialog progressDialog = CustomProgressDialog.createDialog(context);
        final File file = new File(upload.getPath());
        final String filename = upload.getFilename();
        // The extension is taken only for logging. The filename needs a '.', because lastIndexOf
        // returns -1 otherwise and substring(-1) throws.
        String name = filename.substring(filename.lastIndexOf("."));
        KLog.e("name" + name);
        //文件的长度
        final long length = file.length();
        // File.length() is 0 both for a missing file and for an empty one, so either case shows
        // the retake toast and starts no upload.
        if (length == 0) {
            ToastUtils.showToast(context, "文件不存在，请重新拍摄！");
        } else {
            rx.Observable.create(new rx.Observable.OnSubscribe<ResponseBody>() {

                @Override
                public void call(Subscriber<? super ResponseBody> subscriber) {
                    // offset is the start of the next chunk; everytime is the chunk size, 524288
                    // bytes, trimmed for the final piece.
                    long offset = 0;
                    //分片尺寸=512k
                    long everytime = 512 * 1024;
                    KLog.e("length::" + length);
                    KLog.e("path:" + upload.getPath());
                    // Example with length 1200000: chunks start at 0, 524288 and 1048576, and the
                    // last is trimmed to 1200000 - 1048576 = 151424 bytes. After that chunk,
                    // offset equals length and the loop ends. The do-while always sends at least
                    // one chunk, which is fine because length is above 0 on this branch.
                    do {
                        if (everytime > length - offset) {
                            everytime = length - offset;
                        }

                        // Reads everytime bytes starting at offset and Base64-encodes them; both
                        // long values are cast to int for the read.
                        String strbytes = Base64.encodeToString(com.valnevex.util.FileUtils.getFileBytes(file.getAbsolutePath(), (int) offset, (int) everytime), Base64.DEFAULT);
                        // The token is read again before every chunk, so a token saved while the
                        // upload is running is used for the chunks that follow.
                        String token = (String) SharedPreferencesUtils.get(context, "SAVE_TOKEN", "");
                        // Every request carries the total length and this chunk's offset, which
                        // together place the chunk within the file. The remaining fields repeat
                        // the Upload record's ids and parameters.
                        Call<ResponseBody> call = HttpHelper.getInstance().initService().upload(token, filename, strbytes, length + "", offset + "", upload.getTypeId(), upload.getRootId(), Constants.TYPE_CODE, "UploadFile", upload.getJsonparms() + "");
                        Log.e("filename", filename);
                        Log.e("filelength", length + "");
                        Log.e("offset", offset + "");
                        Log.e("itemid", upload.getTypeId());
                        Log.e("rootId", upload.getRootId());
                        Log.e("typecode", Constants.TYPE_CODE);
                        Log.e("action", "UploadFile");
                        Log.e("jsonparms", upload.getJsonparms());
                        Response<ResponseBody> response = null;
                        try {
                            // execute blocks this io thread until the reply arrives, so chunks go
                            // strictly one after another. A network failure ends the stream
                            // through onError, and no later chunk is sent.
                            response = call.execute();
                        } catch (IOException e) {
                            e.printStackTrace();
                            KLog.e(e.toString());
                            subscriber.onError(e);
                            return;
                        }
                        // onNext runs for every reply, including one whose HTTP status is not
                        // successful, before that failure is reported.
                        subscriber.onNext(response.body());
                        offset += everytime;
                        progress = offset;
                        KLog.e("offset::" + offset);
                        // A status outside 200–299 sends a bare IOException, which onError reports
                        // with the generic failure toast.
                        if (!response.isSuccessful()) {
                            subscriber.onError(new IOException());
                            return;
                        }
                    } while (offset < length && !subscriber.isUnsubscribed());
                    // Reached when every chunk got a successful HTTP status, or early after onNext
                    // unsubscribed, in which case onCompleted is not delivered.
                    subscriber.onCompleted();
                }

            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody>() {

                        // onStart runs during subscribe, on the thread that called fileUpload and
                        // before the io work begins. The dialog is shown there, so the caller has
                        // to be on the main thread.
                        @Override
                        public void onStart() {
                            super.onStart();
                            progressDialog.setMessage("正在上传…");
                            progressDialog.show();

                        }

                        // Each reply is parsed as JSON with a Result field. Result 0 updates the
                        // percentage; any value other than 0 or 1000 changes nothing.
                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseBody.string());
                                // Result "1000" shows the login-timeout toast and closes the
                                // dialog. Unsubscribing stops the chunk loop and drops onCompleted,
                                // so the file is not marked as uploaded.
                                if (jsonObject.getString("Result").equals("1000")) {
                                    ToastUtils.showToast(context, "登录超时，请重新登录！");
                                    progressDialog.dismiss();
                                    unsubscribe();
                                } else if (jsonObject.getString("Result").equals("0")) {
                                    // Example: progress 524288 of length 1200000 gives 43.69,
                                    // which Math.ceil shows as 44%; the final chunk gives 100%.
                                    int pro = (int) Math.ceil((double) progress / (double) length * 100);
                                    progressDialog.setMessage("正在上传。。。  " + pro + "%");

                                }
                                KLog.e(responseBody.string());
                            } catch (IOException e) {
                                // An unreadable body is only printed, and the loop goes on with
                                // the next chunk.
                                e.printStackTrace();

                            } catch (JSONException e) {
                                // A reply that is not JSON, or has no Result field, makes
                                // getString or the constructor throw. The handler stops the chunk
                                // loop through unsubscribe, then reports the failure by calling
                                // this subscriber's own onError.
                                e.printStackTrace();
                                unsubscribe();
                                onError(e);
                            }
                        }

                        // Runs when the io loop ends without an early error return while still
                        // subscribed. It sets the Upload row's tag to 1 and refreshes the
                        // listener. It then closes the dialog and sets flag 1 on the component
                        // whose GoujianEntityId equals the upload's type id.
                        @Override
                        public void onCompleted() {
                            SqlUtils.updateUploadFlag(context, upload.getId());
                            if (mRefreshListData != null) {
                                mRefreshListData.refres();
                            }
                            if (progressDialog != null) {
                                progressDialog.setMessage("上传成功!");
                                progressDialog.dismiss();
                                progressDialog.clearDialog();
                            }
                            SqlUtils.updateGoujianFlag(context, upload.getTypeId(), "1");

                            ToastUtils.showToast(context, "上传成功");
                        }

                        // Chooses the toast by searching the exception's text: connection failures
                        // and socket timeouts get their own messages. Everything else gets the
                        // generic one, including the bare IOException for a bad status and a
                        // JSONException.
                        @Override
                        public void onError(Throwable e) {

                            if (progressDialog != null) {
                                progressDialog.setMessage("上传失败!");
                                progressDialog.dismiss();
                                progressDialog.clearDialog();
                            }

                            if (e.toString().contains("ConnectException")) {
                                ToastUtils.showToast(context, "上传失败，请检查网络！");
                            } else if (e.toString().contains("SocketTimeoutException")) {
                                ToastUtils.showToast(context, "上传超时！！");
                            } else {
                                ToastUtils.showToast(context, "上传失败");
                            }

                        }
                    });
        }

    }


    /**
     * 文件上传(更改名字)
     *
     * @param context    上下文
     * @param upload     上传的内容
     * @param myFileName 名字
     * @param position   位置
     */
    public static void fileUpload_updateName(final Context context, final Upload upload, String myFileName, final int position) {
        // Performs the same chunked upload as fileUpload, except that the server receives
        // myFileName instead of the record's filename and the per-field request logging is left
        // out. Completion and error handling are the same.
        final CustomProgressDialog progressDialog = CustomProgressDialog.createDialog(context);
        final File file = new File(upload.getPath());
        final String filename = myFileName;
        String name = filename.substring(filename.lastIndexOf("."));
        KLog.e("name" + name);
        //文件的长度
        final long length = file.length();
        if (length == 0) {
            ToastUtils.showToast(context, "文件不存在，请重新拍摄！");
        } else {
            rx.Observable.create(new rx.Observable.OnSubscribe<ResponseBody>() {

                @Override
                public void call(Subscriber<? super ResponseBody> subscriber) {
                    long offset = 0;
                    //分片尺寸=512k
                    long everytime = 512 * 1024;
                    KLog.e("length::" + length);
                    KLog.e("path:" + upload.getPath());
                    do {
                        if (everytime > length - offset) {
                            everytime = length - offset;
                        }

                        String strbytes = Base64.encodeToString(com.valnevex.util.FileUtils.getFileBytes(file.getAbsolutePath(), (int) offset, (int) everytime), Base64.DEFAULT);
                        String token = (String) SharedPreferencesUtils.get(context, "SAVE_TOKEN", "");
                        // myFileName is sent as filename for every chunk, while the bytes are
                        // still read from upload.getPath().
                        Call<ResponseBody> call = HttpHelper.getInstance().initService().upload(token, filename, strbytes, length + "", offset + "", upload.getTypeId(), upload.getRootId(), Constants.TYPE_CODE, "UploadFile", upload.getJsonparms() + "");
                        Response<ResponseBody> response = null;

                        try {
                            response = call.execute();
                        } catch (IOException e) {
                            e.printStackTrace();
                            KLog.e(e.toString());
                            subscriber.onError(e);
                            return;
                        }
                        subscriber.onNext(response.body());
                        offset += everytime;
                        progress = offset;
                        KLog.e("offset::" + offset);
                        if (!response.isSuccessful()) {
                            subscriber.onError(new IOException());
                            return;
                        }
                    } while (offset < length && !subscriber.isUnsubscribed());
                    subscriber.onCompleted();
                }

            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            progressDialog.setMessage("正在上传…");
                            progressDialog.show();

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseBody.string());
                                if (jsonObject.getString("Result").equals("1000")) {
                                    ToastUtils.showToast(context, "登录超时，请重新登录！");
                                    progressDialog.dismiss();
                                    unsubscribe();
                                } else if (jsonObject.getString("Result").equals("0")) {
                                    int pro = (int) Math.ceil((double) progress / (double) length * 100);
                                    progressDialog.setMessage("正在上传。。。  " + pro + "%");

                                }
                                KLog.e(responseBody.string());
                            } catch (IOException e) {
                                e.printStackTrace();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                unsubscribe();
                                onError(e);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            SqlUtils.updateUploadFlag(context, upload.getId());
                            if (mRefreshListData != null) {
                                mRefreshListData.refres();
                            }
                            if (progressDialog != null) {
                                progressDialog.setMessage("上传成功!");
                                progressDialog.dismiss();
                                progressDialog.clearDialog();
                            }
                            SqlUtils.updateGoujianFlag(context, upload.getTypeId(), "1");

                            ToastUtils.showToast(context, "上传成功");
                        }

                        @Override
                        public void onError(Throwable e) {

                            if (progressDialog != null) {
                                progressDialog.setMessage("上传失败!");
                                progressDialog.dismiss();
                                progressDialog.clearDialog();
                            }

                            if (e.toString().contains("ConnectException")) {
                                ToastUtils.showToast(context, "上传失败，请检查网络！");
                            } else if (e.toString().contains("SocketTimeoutException")) {
                                ToastUtils.showToast(context, "上传超时！！");
                            } else {
                                ToastUtils.showToast(context, "上传失败");
                            }

                        }
                    });
        }

    }

}
