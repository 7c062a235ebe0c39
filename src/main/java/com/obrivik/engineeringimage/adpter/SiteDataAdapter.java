/*
 * Backs an expandable list in which each group is a SiteType and its children are the Site entries
 * at the same index of childList, so fatherList and childList must have the same length and order.
 * Group rows show the type name, or a fixed label for type "0", with a file count appended. Child
 * rows show the site name and count plus a star that toggles the site's common flag in the
 * database through SqlUtils and then asks the RefreshDataCallBack to reload. Tapping a child's
 * name opens TreeUploadActivity with the site's identifiers.
 */
package com.obrivik.engineeringimage.adpter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrivik.engineeringimage.R;
import com.obrivik.engineeringimage.TreeUploadActivity;
import com.obrivik.engineeringimage.daohelp.GreenDaoHelper;
import com.obrivik.engineeringimage.datamodel.DaoSession;
import com.obrivik.engineeringimage.datamodel.Site;
import com.obrivik.engineeringimage.datamodel.SiteType;
import com.obrivik.engineeringimage.utils.SqlUtils;
import com.ditclear.swipelayout.SwipeDragLayout;

import java.util.List;

public class SiteDataAdapter extends BaseExpandableListAdapter {

    /**
     * Read on every call rather than copied, so replacing or changing these public lists changes
     * what the adapter reports from the next redraw on.
     */
    public List<SiteType> fatherList;
    /**
     * childList.get(i) holds the sites of fatherList.get(i).
     */
    public List<List<Site>> childList;
    public Context mContext;
    private DaoSession mSession;
    /**
     * Must be set through setRefreshDataCallBack before a star can be tapped, since both branches
     * of the star's click handler call it.
     */
    RefreshDataCallBack mRefreshDataCallBack = null;

    public SiteDataAdapter(Context mContext, List<SiteType> fatherList, List<List<Site>> childList) {
        this.mContext = mContext;
        this.fatherList = fatherList;
        this.childList = childList;
        mSession = GreenDaoHelper.getDaoSession(mContext);
    }

    @Override
    public int getGroupCount() {
        return fatherList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return fatherList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewGroupHolder vgh;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.group_item, null);
            vgh = new ViewGroupHolder();
            vgh.mTextView = (TextView) convertView.findViewById(R.id.tv_group);
            convertView.setTag(vgh);
        } else {
            vgh = (ViewGroupHolder) convertView.getTag();
        }
        // Type "0" gets a fixed label in place of its type name and never shows a file count.
        if (fatherList.get(groupPosition).getSiteType().equals("0")) {
            vgh.mTextView.setText("常用工点");
        } else {
            // A count of "0/0" is left off; any other value is appended, so type "A" with "2/7"
            // reads "A (2/7)".
            if (fatherList.get(groupPosition).getFileNum().equals("0/0")) {
                vgh.mTextView.setText(fatherList.get(groupPosition).getSiteType());
            } else {
                vgh.mTextView.setText(fatherList.get(groupPosition).getSiteType() + " (" + fatherList.get(groupPosition).getFileNum() + ")");
            }
        }
        return convertView;
    }

    public void setRefreshDataCallBack(RefreshDataCallBack callBack) {
        mRefreshDataCallBack = callBack;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        final Site site = childList.get(groupPosition).get(childPosition);
        final ViewChildHolder vch;
        if (convertView == null) {
            vch = new ViewChildHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.child_item, null);
            vch.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            vch.iv_common = (ImageView) convertView.findViewById(R.id.iv_common);
            vch.tv_child = (TextView) convertView.findViewById(R.id.tv_child);
            vch.tv_isCommon = (TextView) convertView.findViewById(R.id.tv_iscommon);
            vch.swip_layout = (SwipeDragLayout) convertView.findViewById(R.id.swip_layout);
            convertView.setTag(vch);
        } else {
            vch = (ViewChildHolder) convertView.getTag();
        }
        // Same rule as the group rows: "0/0" shows the name alone, while "3/5" gives "name (3/5)".
        if (childList.get(groupPosition).get(childPosition).getFileNum().equals("0/0")) {
            vch.tv_child.setText(childList.get(groupPosition).get(childPosition).getSiteName());
        } else {
            vch.tv_child.setText(childList.get(groupPosition).get(childPosition).getSiteName() + " (" + childList.get(groupPosition).get(childPosition).getFileNum() + ")");
        }
        // Tag "0" shows the empty star and any other value the filled one; the hidden tv_isCommon
        // mirrors this as "0" or "1" so the click handler can read the row's current state.
        if (childList.get(groupPosition).get(childPosition).getTag().equals("0")) {
            vch.iv_common.setImageResource(R.mipmap.nostar);
            vch.tv_isCommon.setText("0");
        } else {
            vch.tv_isCommon.setText("1");
            vch.iv_common.setImageResource(R.mipmap.star);
        }
        // Listeners are reassigned on every bind so a recycled row acts on the site it now shows,
        // held in the final local site.
        vch.iv_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the text mirror rather than from site.getTag(); flipping the text
                // first means a second tap before the reload toggles back again.
                if (vch.tv_isCommon.getText().equals("1")) {
                    vch.tv_isCommon.setText("0");
                    // Writes the new flag to the database, then the callback lets the list's owner
                    // reload the groups and children with the new state.
                    SqlUtils.updateSiteCommon(mContext, site.getSiteId(), "0");
                    mRefreshDataCallBack.refres();
                    Toast.makeText(mContext, "取消成功！", Toast.LENGTH_SHORT).show();
                } else {
                    vch.tv_isCommon.setText("1");
                    SqlUtils.updateSiteCommon(mContext, site.getSiteId(), "1");
                    mRefreshDataCallBack.refres();
                    Toast.makeText(mContext, "收藏成功！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        vch.tv_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The site's four strings travel as Bundle extras under these keys, which the
                // receiving activity has to use to read them back.
                Intent intent = new Intent(mContext, TreeUploadActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("siteId", site.getSiteId());
                bundle.putString("siteName", site.getSiteName());
                bundle.putString("rootId", site.getRootId());
                bundle.putString("siteType", site.getSiteType());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewGroupHolder {
        TextView mTextView;
    }

    static class ViewChildHolder {
        CardView mCardView;
        ImageView iv_common;
        LinearLayout ll_item;
        TextView tv_child;
        TextView tv_isCommon;
        TextView tv_photoNum;
        SwipeDragLayout swip_layout;
    }

    /**
     * Implemented by the list's owner to reload its data after a site's common flag changes.
     */
    public interface RefreshDataCallBack {
        void refres();
    }
}
