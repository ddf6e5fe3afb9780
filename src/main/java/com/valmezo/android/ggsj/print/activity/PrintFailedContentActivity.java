/*
 * Shows the stored print records whose PrintStatus is 2, grouped by order id, in a list with a
 * "清空" action that deletes all such records. update re-queries the database and rebuilds the list.
 * It runs on creation, after clearing, and on each "action.print.done" broadcast. Each group
 * becomes one PrintFailedRecordData whose header comes from the group's first record. Its rows are
 * built from the JSON print settings of all of the group's records.
 */
package com.valmezo.android.ggsj.print.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.PrintRecordInfo;
import com.valmezo.android.ggsj.greendao.PrintRecordInfoDao;
import com.valmezo.android.ggsj.print.adapter.PrintFailedRecordAdapter;
import com.valmezo.android.ggsj.print.bean.PrintFailedRecord;
import com.valmezo.android.ggsj.print.bean.PrintFailedRecordData;
import com.valmezo.android.ggsj.print.bean.PrintSetting;
import com.valmezo.android.ggsj.receiver.PrintDoneReceiver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintFailedContentActivity extends BaseActivity {
    @BindView(R.id.lv_print_failed)
    NoScrollListView lv_print_failed;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    private PrintFailedRecordAdapter adapter = null;
    private PrintDoneReceiver printReceiver = null;

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), PrintFailedContentActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_failed_content);
        ButterKnife.bind(this);

        // The receiver is registered before the first load, so a print that finishes during setup
        // still triggers a refresh; onDestroy unregisters it.
        register();
        initView();
    }

    private void register() {
        printReceiver = new PrintDoneReceiver();
        printReceiver.setOnPrintDoneListener(new PrintDoneReceiver.OnPrintDoneListener() {
            @Override
            public void onPrint() {
                update();
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.print.done");
        registerReceiver(printReceiver, filter);
    }

    private void unRegister() {
        if (printReceiver != null)
            unregisterReceiver(printReceiver);
    }

    private void initView() {
        setTitle(getString(R.string.print_failed_content));
        // tv_ensure is inherited from BaseActivity and is reused here as the clear button; update
        // hides it when there is nothing to clear.
        tv_ensure.setText("清空");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrintRecordInfoDao printRecordInfoDao = GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao();
                // Deletes every record with status 2, one by one, then reloads, which shows the
                // empty state.
                List<PrintRecordInfo> list = printRecordInfoDao.queryBuilder()
                        .where(PrintRecordInfoDao.Properties.PrintStatus.eq(2)).list();
                for (PrintRecordInfo info : list)
                    printRecordInfoDao.delete(info);
                update();
            }
        });
        adapter = new PrintFailedRecordAdapter(this);
        lv_print_failed.setAdapter(adapter);
        update();
    }

    private void update() {
        PrintRecordInfoDao dao = GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao();
        List<PrintRecordInfo> list = dao.queryBuilder().where(PrintRecordInfoDao.Properties.PrintStatus.eq(2)).list();
        // With no records the adapter gets null and the no-data layout is shown in place of the
        // list.
        if (list == null || list.size() == 0) {
            tv_ensure.setVisibility(View.GONE);
            adapter.setData(null);
            ll_no_data.setVisibility(View.VISIBLE);
        } else {
            tv_ensure.setVisibility(View.VISIBLE);
            Map<String, List<PrintRecordInfo>> printRecordInfoMap = createData(list);
            List<PrintFailedRecordData> data = getPrintFailedRecordData(printRecordInfoMap);
            adapter.setData(data);
            ll_no_data.setVisibility(View.GONE);
        }
    }

    /**
     * Groups records by order id while keeping each group in query order. For example, records for
     * orders A, B, A give A with two entries and B with one. Records with a null order id share
     * one group.
     */
    private Map<String, List<PrintRecordInfo>> createData(List<PrintRecordInfo> printRecordInfos) {
        if (printRecordInfos == null || printRecordInfos.size() == 0) {
            return null;
        } else {
            Map<String, List<PrintRecordInfo>> printRecordInfoMap = new HashMap<String, List<PrintRecordInfo>>();
            for (PrintRecordInfo printRecordInfo : printRecordInfos) {
                String orderId = printRecordInfo.getOrderId();
                if (printRecordInfoMap.containsKey(orderId)) {
                    List<PrintRecordInfo> list = printRecordInfoMap.get(orderId);
                    list.add(printRecordInfo);
                } else {
                    List<PrintRecordInfo> list = new ArrayList<PrintRecordInfo>();
                    list.add(printRecordInfo);
                    printRecordInfoMap.put(orderId, list);
                }
            }
            return printRecordInfoMap;
        }
    }

    private List<PrintFailedRecordData> getPrintFailedRecordData(Map<String, List<PrintRecordInfo>> map) {
        if (map == null || map.size() <= 0) {
            return null;
        } else {
            List<PrintFailedRecordData> dataList = new ArrayList<PrintFailedRecordData>();
            // Groups are visited in HashMap order, so the displayed order of orders is not tied to
            // query order.
            for (String key : map.keySet()) {
                PrintFailedRecordData data = new PrintFailedRecordData();
                List<PrintRecordInfo> infoList = map.get(key);
                // Never empty, since createData only creates a group when adding a record to it.
                PrintRecordInfo info = infoList.get(0);
                data.setOrderId(info.getOrderId());
                data.setDeskNo(info.getDeskNo());
                data.setDeskType(info.getDeskType());
                data.setOrderTime(info.getOrderCreateTime());

                List<PrintFailedRecord> list = new ArrayList<PrintFailedRecord>();
                Gson gson = new Gson();
                for (PrintRecordInfo recordInfo : infoList) {
                    // Each record's printSettingList is a JSON array of PrintSetting, and every
                    // setting becomes its own row. An order with two records holding two settings
                    // each yields four rows.
                    List<PrintSetting> printSettingList = gson.fromJson(recordInfo.getPrintSettingList(),
                            new TypeToken<List<PrintSetting>>() {
                            }.getType());
                    for (PrintSetting setting : printSettingList) {
                        PrintFailedRecord record = new PrintFailedRecord();
                        record.setData(recordInfo.getData());
                        // Formats 10 and 1 map to type 1, format 16 maps to type 3, and any other
                        // format maps to type 0.
                        if (setting.getFormat() == 10 || setting.getFormat() == 1) {
                            record.setType(1);
                        } else if (setting.getFormat() == 16) {
                            record.setType(3);
                        } else {
                            record.setType(0);
                        }
                        record.setPrinterId(recordInfo.getPrinterId());
                        record.setPrintOutLineId(recordInfo.getPrintOutlineId());
                        record.setPrintSetting(setting);
                        list.add(record);
                    }
                }
                data.setRecords(list);
                dataList.add(data);
            }
            return dataList;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegister();
    }
}
