/*
 * Saves a downloaded tree of categories, groups and resources into the local database on a worker
 * thread, then reports success or failure to a listener. doInBackground first makes sure the three
 * tables exist, then walks each category, each of its groups, and each group's resources. A
 * category is inserted only when its id is absent. Groups and resources replace any existing row
 * by deleting it and saving again. A database error inside one category marks the whole run as
 * failed, but the loop carries on with the remaining categories.
 */
package com.valmezo.android.ggsj.asyn;

import android.content.Context;
import android.os.AsyncTask;

import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.DownLoadAllResourceInfo;
import com.valmezo.android.ggsj.bean.DownLoadCategoryInfo;
import com.valmezo.android.ggsj.bean.DownLoadGroupInfo;
import com.valmezo.android.ggsj.bean.DownLoadResourceInfo;
import com.valmezo.android.ggsj.listener.DownOrderRecordListener;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 将下载的资源数据保存到本地数据库
 */
public class InsertAllResourceAsyncTask extends AsyncTask<String, String, Integer> {

    private DbUtils mdbUtils;
    private Context context = null;
    private DownOrderRecordListener listener = null;
    private DownLoadAllResourceInfo upInfo = null;
    private List<DownLoadCategoryInfo> cateList = new ArrayList<DownLoadCategoryInfo>();

    public InsertAllResourceAsyncTask(Context context, List<DownLoadCategoryInfo> cateList, DownOrderRecordListener downOrderRecordListener) {
        this.context = context;
        this.cateList = cateList;
        this.listener = downOrderRecordListener;
        // The database handle comes from the application singleton, not from the context passed
        // in.
        mdbUtils = GlobalContext.getInstance().getDbUtils();
    }

    @Override
    protected Integer doInBackground(String... params) {
        // 先创建三张表
        try {
            // A failure here is only logged and the loop below still runs; a save into a missing
            // table then fails inside the per-category catch, which sets failed.
            mdbUtils.createTableIfNotExist(DownLoadCategoryInfo.class);
            mdbUtils.createTableIfNotExist(DownLoadGroupInfo.class);
            mdbUtils.createTableIfNotExist(DownLoadResourceInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }

        boolean failed = false;
        for (DownLoadCategoryInfo item : cateList) {
            try {
                // 插入category表（不存在时）
                DownLoadCategoryInfo oldCategory = mdbUtils.findFirst(Selector.from(DownLoadCategoryInfo.class).where("categoryId", "=", item.getCategoryId()));
                if (oldCategory == null) {
                    mdbUtils.save(item);
                }
                // 插入group表
                List<DownLoadGroupInfo> groupList = item.getGroupList();
                for (DownLoadGroupInfo groupinfo : groupList) {

                    DownLoadGroupInfo oldGroup = mdbUtils.findFirst(Selector.from(DownLoadGroupInfo.class).where("groupId", "=", groupinfo.getGroupId()));
                    // Delete followed by save replaces the stored group with the downloaded one.
                    // For example, a groupId that is already present loses its old row and gets a
                    // fresh row built from the new data.
                    if (oldGroup != null) {
                        mdbUtils.delete(DownLoadGroupInfo.class, WhereBuilder.b("groupId", "=", groupinfo.getGroupId()));
                    }
                    // 如果group不存在（或者删除后重新创建）保存群组
                    mdbUtils.save(groupinfo);

                    // 存resource表
                    List<DownLoadResourceInfo> resourceList = groupinfo.getResourceList();
                    for (DownLoadResourceInfo downLoadResourceInfo : resourceList) {
                        // 如果该条数据存在则删除
                        DownLoadResourceInfo existingResource = mdbUtils.findById(DownLoadResourceInfo.class, downLoadResourceInfo.getId());
                        if (existingResource != null) {
                            mdbUtils.deleteById(DownLoadResourceInfo.class, downLoadResourceInfo.getId());
                        }
                        mdbUtils.save(downLoadResourceInfo);
                    }
                }
            } catch (DbException e) {
                // The catch is per category: the exception skips the rest of that category's
                // groups and resources, saves already made are kept, and later categories are
                // still processed.
                e.printStackTrace();
                failed = true;
            }
        }
        // Returns 0 when any save failed, so the listener is told false in that case.
        return failed ? 0 : 1;
    }

    @Override
    protected void onPostExecute(Integer resultInfo) {
        if (listener != null) {
            // The listener receives true only when no category raised a DbException.
            listener.downOrderRecordListener(resultInfo == 1);
        }
    }


}
