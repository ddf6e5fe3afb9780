/*
 * Lists failed print jobs as one row per order, each holding a nested list with one row per
 * printer and a reprint action. The outer getView fills the desk, order id and meal time, then
 * builds a fresh ItemAdapter from that order's records. ItemAdapter groups the records by printer
 * id and labels each group with the printer name and a summary from getShowData. It shows the
 * print button or the error label based on the status QNPrinterManager reports for that printer. A
 * tap on the button passes the group's distinct print-out-line ids from getRecords to
 * QNPrintManager.printRecordData one by one.
 */
package com.valmezo.android.ggsj.print.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.print.QNPrintManager;
import com.valmezo.android.ggsj.print.QNPrinterManager;
import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.bean.PrintFailedRecord;
import com.valmezo.android.ggsj.print.bean.PrintFailedRecordData;
import com.valmezo.android.ggsj.print.bean.PrintSetting;
import com.valmezo.android.ggsj.print.db.PrinterConfigData;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 打印失败记录Adapter
 */
public class PrintFailedRecordAdapter extends BaseAdapter {

    private List<PrintFailedRecordData> mData = null;
    private Context mContext = null;
    /**
     * Taken once from the QNPrinterManager singleton at construction; the nested adapters read
     * printer status from it on every row bind.
     */
    private QNPrinterManager mService=null;

    public PrintFailedRecordAdapter(Context context) {
        mContext = context;
        mService=QNPrinterManager.getInstance();
    }

    public void setData(List<PrintFailedRecordData> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Has no null check and is reached only for positions below getCount, which is zero while
        // mData is null.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_print_failed, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PrintFailedRecordData item = (PrintFailedRecordData) getItem(position);
        String deskNo=item.getDeskNo();
        String deskRoom=item.getDeskType();
        String orderId = item.getOrderId();
        String orderTime = item.getOrderTime();
        List<PrintFailedRecord> records = item.getRecords();
        // When the product version id equals "3" the desk text is hidden. Otherwise
        // OrderHelpUtils.getDesk builds it from the desk type and number and makes it visible
        // again, in case a recycled row had hidden it.
        if("3".equals(new LoginValueUtils().getProductVersionId())) {
            holder.deskTv.setVisibility(View.GONE);
        }else{
            String desk = OrderHelpUtils.getDesk(deskRoom, deskNo);
            holder.deskTv.setText(desk);
            holder.deskTv.setVisibility(View.VISIBLE);
        }

        holder.orderIdTv.setText("订单号："+orderId);
        holder.orderTimeTv.setText(DateUtils.getMealTime(orderTime));

        // A new ItemAdapter on every bind means a recycled row never shows the previous order's
        // printer groups. setData runs after setAdapter, and its notifyDataSetChanged makes the
        // list draw the grouped records.
        ItemAdapter adapter = new ItemAdapter();
        holder.recordLv.setAdapter(adapter);
        adapter.setData(records);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_desk)
        TextView deskTv;
        @BindView(R.id.tv_order_id)
        TextView orderIdTv;
        @BindView(R.id.tv_order_time)
        TextView orderTimeTv;
        @BindView(R.id.lv_record)
        NoScrollListView recordLv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Nested adapter for one order's failed records, with one row per distinct getPrinterId
     * value.
     */
    class ItemAdapter extends BaseAdapter {
        private List<PrintFailedRecord> mRecords = null;
        /**
         * A HashMap keyed by printer id. Row order follows the map's iteration order, not the
         * order the records arrived in.
         */
        private Map<String, List<PrintFailedRecord>> printerRecord = null;

        public void setData(List<PrintFailedRecord> records) {
            mRecords = records;
            createPrinterRecord();
            notifyDataSetChanged();
        }

        /**
         * Groups records by getPrinterId and keeps input order within each group. For
         * example, ids A, B, A give A→[r1, r3] and B→[r2]. Null or empty input leaves
         * printerRecord null, so the list shows zero rows.
         */
        private void createPrinterRecord() {
            if (mRecords == null || mRecords.size() == 0) {
                return;
            }
            printerRecord = new HashMap<>();
            for (PrintFailedRecord record : mRecords) {
                String printerId = record.getPrinterId();
                if (printerRecord.containsKey(printerId)) {
                    printerRecord.get(printerId).add(record);
                } else {
                    List<PrintFailedRecord> records = new ArrayList<>();
                    records.add(record);
                    printerRecord.put(printerId, records);
                }
            }
        }

        @Override
        public int getCount() {
            return printerRecord == null ? 0 : printerRecord.size();
        }

        @Override
        public List<PrintFailedRecord> getItem(int position) {
            // Walks the key set, counting until the count equals position. For example, if the
            // keys iterate as B then A, position 1 returns A's list. This relies on the iteration
            // order staying the same between getCount and getView while the map is unchanged; a
            // position past the end returns null.
            int index = 0;
            Set<String> keySet = printerRecord.keySet();
            for (String key : keySet) {
                if (position == index) {
                    return printerRecord.get(key);
                }
                index++;
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_print_failed_item, null);
                holder = new ItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            final List<PrintFailedRecord> records = getItem(position);
            // Each group list is created holding its first record, so it is never empty, and
            // get(0) gives the printer id shared by the whole group.
            final String printerId = records.get(0).getPrinterId();
            String printData = getShowData(records);
            // When no printer config is found for this id, the row shows only the summary, without
            // a printer-name prefix.
            PrinterConfigData configData = QNPrinterSetting.getPrinterConfigById(printerId);
            if(configData != null) {
                String printerName = configData.getPrinterName();
                holder.infoTv.setText(printerName + ":" + printData);
            } else {
                holder.infoTv.setText(printData);
            }
            // Computed at bind time and captured by the click listener, so a tap reprints the ids
            // this row showed when it was bound.
            final List<String> recordIds=getRecords(records);

            int status = mService.getPrinterStatusById(printerId);
            // Status 3 shows the print button and hides the error label; any other status does the
            // reverse. Both views are set every time because rows are recycled.
            if (status == 3) {
                holder.printTv.setVisibility(View.VISIBLE);
                holder.errorTv.setVisibility(View.GONE);
            } else {
                holder.printTv.setVisibility(View.GONE);
                holder.errorTv.setVisibility(View.VISIBLE);
            }

            // The group key is getPrinterId, so recordIds here holds each distinct print-out-line
            // id of the group. The tap reprints each id once.
            holder.printTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    for(String id:recordIds){
                        QNPrintManager.printRecordData(id);
                    }
                }
            });
            return convertView;
        }

        class ItemViewHolder {
            @BindView(R.id.tv_info)
            TextView infoTv;
            @BindView(R.id.tv_error)
            TextView errorTv;
            @BindView(R.id.tv_print)
            TextView printTv;

            public ItemViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Builds the row summary from a printer's records. Type 1 sets the receipt label and type 3
     * the payment-voucher label. Every other type parses the record's JSON into PrintData, passes
     * it through parsePrintDataNew with the record's PrintSetting, and sets the kitchen-order
     * label, adding the dish summary in full-width parentheses when parsing gives non-null. A
     * later record of the same kind overwrites the earlier one, so only the last receipt or
     * voucher label survives.
     */
    private String getShowData(List<PrintFailedRecord> records) {
        if (records == null) {
            return "";
        }
        String billTitile = "";
        String orderTitle = "";
        Gson gson = new Gson();
        for (PrintFailedRecord record : records) {
            int type = record.getType();
            if (type == 1) {
                billTitile = "小票";
            } else if(type==3){
                billTitile = "支付凭证";
            }else {
                PrintData printData = gson.fromJson(record.getData(), PrintData.class);
                PrintSetting printConfig = record.getPrintSetting();
                printData = QNPrintManager.parsePrintDataNew(printData, printConfig);
                if (printData != null) {
                    orderTitle = CartingToDeliveryUtils.getInstance(null).kitchenOrder + "（" + printData.getShowDishData() + "）";
                } else {
                    orderTitle = CartingToDeliveryUtils.getInstance(null).kitchenOrder;
                }
            }
        }

        // Joins the two labels with a comma when both are set, otherwise returns whichever one is
        // set. For example, types 1 then 2 give the receipt label, a comma, then the kitchen-order
        // label. A null list or one with no records gives the empty string.
        if (!TextUtils.isEmpty(billTitile) && !TextUtils.isEmpty(orderTitle)) {
            return billTitile + "," + orderTitle;
        } else if (!TextUtils.isEmpty(orderTitle)) {
            return orderTitle;
        } else if (!TextUtils.isEmpty(billTitile)) {
            return billTitile;
        } else {
            return "";
        }
    }

    /**
     * Collects print-out-line ids without duplicates, keeping the order in which they were first
     * seen; ids x, y, x give [x, y]. List.contains makes this quadratic in the group size.
     */
    private List<String> getRecords(List<PrintFailedRecord> records){
        List<String> ids=new ArrayList<>();
        for(PrintFailedRecord record:records){
            String id=record.getPrintOutLineId();
            if(!ids.contains(id)){
                ids.add(id);
            }
        }
        return ids;
    }


}
