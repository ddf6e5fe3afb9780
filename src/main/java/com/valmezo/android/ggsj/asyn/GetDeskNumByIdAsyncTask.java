/*
 * Looks up a desk name by desk id on a worker thread and writes it into the view it was given. The
 * view passed to the constructor must be a TextView.
 */
package com.valmezo.android.ggsj.asyn;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.dboperation.DBHelper;

/**
 * 根据桌号ID查询桌号名(异步)
 */
public class GetDeskNumByIdAsyncTask extends AsyncTask<String,String,String> {
    private TextView Textview = null;
    private String data;

    public GetDeskNumByIdAsyncTask(View tv) {
        // The cast throws ClassCastException at construction if the view is not a TextView.
        this.Textview = (TextView) tv;
    }

    @Override
    protected String doInBackground(String... params) {
        DBHelper helper=new DBHelper(GlobalContext.getInstance());
        // Only params[0] is read, so execute must be given at least one argument or the indexing
        // throws.
        data=helper.getDeskNoById(params[0]);
        return "1";
    }

    @Override
    protected void onPostExecute(String s) {
        // doInBackground returns "1" on every path that completes, so the text is set to whatever
        // getDeskNoById returned.
        if("1".equals(s)){
            Textview.setText(data);
        }
        else{
           Textview.setVisibility(View.GONE);
        }
        super.onPostExecute(s);
    }
}
