/*
 * Posts the trimmed feedback text through OkHttpUtils as a form with the stored token. The
 * callback closes the page only on Result 0; otherwise the page stays open with the text still in
 * the box, so the user can send it again.
 */
package com.obrivik.engineeringimage;

import android.view.View;
import android.widget.EditText;

import com.obrivik.engineeringimage.common.Constants;
import com.obrivik.engineeringimage.utils.SharedPreferencesUtils;
import com.obrivik.engineeringimage.utils.TitleBuilder;
import com.obrivik.engineeringimage.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * 意见反馈: sends the typed text with the login token to the document server (action Feedback).
 */
public class FeedBackActivity extends BaseActivity {

    private EditText et_feedback;

    @Override
    public void initView() {
        setContentView(R.layout.activity_feedback);
        et_feedback = (EditText) findViewById(R.id.et_feedback);
    }

    @Override
    public void initData() {
        // The back arrow only finishes the page. Nothing typed is kept.
        new TitleBuilder(this).setTitleText("意见反馈")
                .setLeftImage(R.mipmap.ic_back_arrow)
                .setLeftOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

        findViewById(R.id.bt_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });
    }

    /**
     * Empty (or blank) text is not sent; otherwise Result 0 closes the page.
     */
    private void send() {
        // The trimmed text is also what gets sent.
        String content = et_feedback.getText().toString().trim();
        if (content.length() == 0) {
            ToastUtils.showToast(this, "请输入反馈内容");
            return;
        }
        OkHttpUtils
                .post()
                .url(Constants.BASE_URL + "Feedback")
                .addParams("token", (String) SharedPreferencesUtils.get(this, "SAVE_TOKEN", ""))
                .addParams("content", content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Covers transport errors; server replies are judged in onResponse.
                        ToastUtils.showToast(FeedBackActivity.this, "反馈失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Only Result 0 counts as success. Any other value, a missing Result
                            // or a reply that isn't JSON falls through to the failure toast below.
                            if (new JSONObject(response).getInt("Result") == 0) {
                                ToastUtils.showToast(FeedBackActivity.this, "反馈成功");
                                finish();
                                // The return keeps the failure toast from also showing.
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ToastUtils.showToast(FeedBackActivity.this, "反馈失败");
                    }
                });
    }
}
