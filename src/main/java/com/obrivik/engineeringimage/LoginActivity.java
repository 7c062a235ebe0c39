/*
 * A single progress dialog stays open across two requests: the login POST and then the section
 * download through NetWorkData. Each outcome handled in their callbacks calls closeDialog.
 * MainActivity opens only after both requests succeed, and the login page then finishes.
 */
package com.obrivik.engineeringimage;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obrivik.engineeringimage.common.Constants;
import com.obrivik.engineeringimage.daohelp.GreenDaoHelper;
import com.obrivik.engineeringimage.datamodel.DaoSession;
import com.obrivik.engineeringimage.datamodel.User;
import com.obrivik.engineeringimage.datamodel.UserDao;
import com.obrivik.engineeringimage.parsejson.NetWorkData;
import com.obrivik.engineeringimage.utils.CustomProgressDialog;
import com.obrivik.engineeringimage.utils.SharedPreferencesUtils;
import com.obrivik.engineeringimage.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面（应用入口）。
 * 账号密码由文档服务器校验，成功后保存账号（SAVE_LOGIN）和 token（SAVE_TOKEN），
 * 下载标段数据后进入 MainActivity。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText mAccount;
    private EditText mPassword;
    private Button mLogin;
    // 声明 自定义的加载对话框
    private CustomProgressDialog mProgressDialog;

    @Override
    public void initView() {
        setContentView(R.layout.activity_login);
        mAccount = (EditText) findViewById(R.id.et_account);
        mPassword = (EditText) findViewById(R.id.et_password);
        mLogin = (Button) findViewById(R.id.bt_login);
    }

    @Override
    public void initData() {
        mLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_login) {
            login();
        }
    }

    // 登录：空账号或空密码只提示，不发请求
    private void login() {
        final String account = mAccount.getText().toString().trim();
        // Unlike the account, the password is not trimmed, so spaces are sent as part of it.
        String password = mPassword.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtils.showToast(this, "账号或密码不能为空");
            return;
        }
        // The dialog is kept in a field so the asynchronous callbacks can dismiss it.
        mProgressDialog = CustomProgressDialog.createDialog(this);
        mProgressDialog.setMessage("正在登录...");
        mProgressDialog.show();
        OkHttpUtils
                .post()
                .url(Constants.LOGIN_URL)
                .addParams("account", account)
                .addParams("password", password)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        ToastUtils.showToast(LoginActivity.this, "网络错误,请检查网络！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("Result") == 0) {
                                SharedPreferencesUtils.put(LoginActivity.this, "SAVE_LOGIN", account);
                                // A reply without token makes getString throw into the catch
                                // below.
                                SharedPreferencesUtils.put(LoginActivity.this, "SAVE_TOKEN", jsonObject.getString("token"));
                                saveUser(account);
                                loadSections();
                            } else {
                                // 登录被拒绝，显示服务器返回的信息
                                closeDialog();
                                // optString falls back to the generic text when the reply has no
                                // message.
                                ToastUtils.showToast(LoginActivity.this, jsonObject.optString("message", "登录失败"));
                            }
                        } catch (JSONException e) {
                            // Reached for a reply that isn't JSON or has no Result.
                            closeDialog();
                            ToastUtils.showToast(LoginActivity.this, "网络错误,请检查网络！");
                        }
                    }
                });
    }

    // 账号没有用户记录时新增一条
    private void saveUser(String account) {
        DaoSession session = GreenDaoHelper.getDaoSession(this);
        // A new row is added only when no user with this name exists, so logging in again does not
        // add duplicates.
        if (session.getUserDao().queryBuilder().where(UserDao.Properties.UserName.eq(account)).count() == 0) {
            session.getUserDao().insert(new User(null, account));
        }
    }

    // 按 MainActivity.updateSite 的方式下载标段数据，成功后进入主界面
    private void loadSections() {
        NetWorkData netWorkData = new NetWorkData(this, Constants.GETITEMS_URL, "", "", "", "");
        netWorkData.setonLoadDataFinsh(new NetWorkData.LoadDataFinsh() {
            @Override
            public void refresh(String str) {
                // The dialog is closed before the outcome is checked, so every branch below runs
                // with it gone.
                closeDialog();
                if (str.equals(Constants.RESULT_OK)) {
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // Finishing removes the login page, so Back from MainActivity does not return
                    // to it.
                    finish();
                } else if (str.equals(Constants.DATA_NULL)) {
                    ToastUtils.showToast(LoginActivity.this, "此标段下无工点数据！");
                } else {
                    ToastUtils.showToast(LoginActivity.this, "网络错误,请检查网络！");
                }
            }
        });
        netWorkData.startRequest("4", "", "");
    }

    private void closeDialog() {
        // Setting the field back to null makes a second call do nothing.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
