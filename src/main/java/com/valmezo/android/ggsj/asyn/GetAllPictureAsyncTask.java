/*
 * Loads every stored picture record from the local database on a worker thread and hands the list
 * to a listener on the UI thread. The constructor builds the helper, doInBackground fills images,
 * and onPostExecute reads images, so the listener only receives the list after the query has
 * finished.
 */
package com.valmezo.android.ggsj.asyn;

import android.content.Context;
import android.os.AsyncTask;

import com.valmezo.android.ggsj.bean.PicInfo;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.listener.GetAllPictureListener;

import java.util.List;

/**
 * 异步获取本地图片信息
 */
public class GetAllPictureAsyncTask extends AsyncTask<String,Void,Integer>{
    private DBHelper helper;
    private List<PicInfo> images;
    private GetAllPictureListener getAllPictureListener;
    public GetAllPictureAsyncTask(Context context,GetAllPictureListener getAllPictureListener){
        helper = new DBHelper(context);
        this.getAllPictureListener=getAllPictureListener;
    }
    @Override
    protected Integer doInBackground(String... params) {
        images =helper.queryAllImage();
        // The return value carries no meaning, and onPostExecute never checks it, so returning
        // null still leads to the listener call.
        return null;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        // Passes on whatever queryAllImage produced, unchanged.
        getAllPictureListener.getAllPictureComplete(images);
    }
}
