package com.obrivik.engineeringimage;

import android.content.Context;
import android.widget.TextView;

import com.obrivik.engineeringimage.daohelp.GreenDaoHelper;
import com.obrivik.engineeringimage.datamodel.DaoSession;
import com.obrivik.engineeringimage.datamodel.Upload;
import com.obrivik.engineeringimage.datamodel.UploadDao;
import com.obrivik.engineeringimage.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览: every photo and video record of the logged-in user for the current site
 * (TreeUploadActivity.SITEID), from every day; the rows behave as in HistoryActivity.
 */
public class ScanActivity extends HistoryActivity {

    @Override
    public void getToolBar() {
        super.getToolBar();
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("siteName"));
    }

    @Override
    public List<Upload> getList(Context context) {
        String username = (String) SharedPreferencesUtils.get(context, "SAVE_LOGIN", "");
        DaoSession mSession = GreenDaoHelper.getDaoSession(context);
        List<Upload> list = new ArrayList<>();
        // Photos (flag "1") first, then videos (flag "2"); deleted rows (flag "3") are left out.
        for (String flag : new String[]{"1", "2"}) {
            list.addAll(mSession.getUploadDao().queryBuilder().where(UploadDao.Properties.Username.eq(username),
                    UploadDao.Properties.Flag.eq(flag),
                    UploadDao.Properties.SiteId.eq(TreeUploadActivity.SITEID)).list());
        }
        return list;
    }
}
