/*
 * Hosts a photo tab and a video tab in a FragmentTabHost, switched by a radio group. onCreate
 * locks the screen to portrait and copies the site fields from the launching intent into static
 * fields. initView then adds one tab for each class in fragments and links each radio button to a
 * tab index and a background color pair.
 */
package com.obrivik.engineeringimage;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.obrivik.engineeringimage.fragment.PhotoFragment;
import com.obrivik.engineeringimage.fragment.VideoFragment;

//树形上传（照片和视频）

public class TreeUploadActivity extends FragmentActivity {

    private FragmentTabHost mTabHost;
    /**
     * The order sets the tab indexes: PhotoFragment is tab 0 and VideoFragment tab 1, matching the
     * setCurrentTab calls below.
     */
    private final Class[] fragments = {PhotoFragment.class, VideoFragment.class};
    private RadioGroup mTabRg;
    private RadioButton tab_rb_1;
    private RadioButton tab_rb_2;

    /**
     * Static, so they can be read without a reference to the activity; each launch overwrites them
     * with its intent's values, and any missing extra becomes null.
     */
    public static String SITEID;
    public static String SITENAME;
    public static String SITETYPE;
    public static String ROOTID;


    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_upload);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Intent intent = getIntent();
        SITEID = intent.getStringExtra("siteId");
        SITENAME = intent.getStringExtra("siteName");
        SITETYPE = intent.getStringExtra("siteType");
        ROOTID = intent.getStringExtra("rootId");

        initView();
    }

    //初始化
    private void initView() {

        mTabHost = (FragmentTabHost) this.findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        // 得到fragment的个数
        int count = fragments.length;

        for (int i = 0; i < count; i++) {
            // 为每一个Tab按钮设置文字
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(i + "").setIndicator(i + "");
            // 将Tab按钮添加进Tab选项卡中，后两个参数表示上面放置的fragment和需要传值的Bundle对象
            mTabHost.addTab(tabSpec, fragments[i], null);
        }

        //Tab切换
        tab_rb_1 = (RadioButton) findViewById(R.id.tab_rb_1);
        tab_rb_2 = (RadioButton) findViewById(R.id.tab_rb_2);
        mTabRg = (RadioGroup) findViewById(R.id.tab_rg_menu);

        mTabRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // The checked button gets one color and the other button the other color, so
                    // the two always show opposite states.
                    case R.id.tab_rb_1:
                        mTabHost.setCurrentTab(0);
                        tab_rb_1.setBackgroundColor(Color.parseColor("#3680BF"));
                        tab_rb_2.setBackgroundColor(Color.parseColor("#CACDCD"));
                        break;

                    case R.id.tab_rb_2:
                        mTabHost.setCurrentTab(1);
                        tab_rb_1.setBackgroundColor(Color.parseColor("#CACDCD"));
                        tab_rb_2.setBackgroundColor(Color.parseColor("#3680BF"));
                        break;
                }
            }
        });

        // Starts on the photo tab; this does not trigger the radio listener, so the button colors
        // are not set here.
        mTabHost.setCurrentTab(0);
    }
}
