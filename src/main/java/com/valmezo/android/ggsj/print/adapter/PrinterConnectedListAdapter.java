/*
 * Feeds a list of saved printers. setData swaps in the rows and refreshes the list, and getView
 * fills each recycled row from a PrinterDataToShow. A row shows a print-type icon, the printer
 * name, a connection icon and a status text. The status comes from the status and state that
 * QNPrinterManager reports for the printer id. A tap on a row goes to the registered
 * OnDeviceClickedListener. Cloud rows pass a PrinterConfig rebuilt from the stored config, and
 * other rows pass only the printer id. The divider is hidden on the last row.
 */
package com.valmezo.android.ggsj.print.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.print.QNPrinterManager;
import com.valmezo.android.ggsj.print.bean.PrinterConfig;
import com.valmezo.android.ggsj.print.bean.PrinterDataToShow;
import com.valmezo.android.ggsj.print.db.PrinterConfigData;
import com.valmezo.android.ggsj.print.db.PrinterConnectData;
import com.valmezo.android.ggsj.print.printer.QNPrinter;

import java.util.List;

public class PrinterConnectedListAdapter extends BaseAdapter {
    private static final String TAG = "PrinterConnectedListAdapter";

    /**
     * The rows as passed to setData, held by reference. It is null until the first call.
     */
    private List<PrinterDataToShow> mShowList;
    private Context mContext;
    /**
     * Source of live printer status for every row, taken once from QNPrinterManager.getInstance()
     * at construction.
     */
    private QNPrinterManager service = null;
    /**
     * Stays null until setOnDeviceClickedListener is called, and row taps are ignored while it is
     * null.
     */
    private OnDeviceClickedListener mListener = null;

    public PrinterConnectedListAdapter(Context context) {
        mContext = context;
        service = QNPrinterManager.getInstance();
    }

    /**
     * Passing null empties the list, because getCount treats a null list as zero rows.
     */
    public void setData(List<PrinterDataToShow> connectedList) {
        this.mShowList = connectedList;
        notifyDataSetChanged();
    }

    public void setOnDeviceClickedListener(OnDeviceClickedListener listener){
        this.mListener = listener;
    }
    @Override
    public int getCount() {
        return mShowList == null ? 0 : mShowList.size();
    }

    @Override
    public Object getItem(int position) {
        // Relies on getCount. With a null list the count is zero, so no position should reach this
        // line.
        return mShowList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when setData reorders or replaces rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row gets a new holder stored as its tag. A recycled row takes its holder back
        // from the tag, so the view lookups run only once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_connected_printer_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PrinterDataToShow dataToShow = (PrinterDataToShow) getItem(position);
        final PrinterConnectData connectData = dataToShow.getConnectData();
        final PrinterConfigData configData = dataToShow.getConfig();
        // This id keys the status lookup below and is the value the click listener reports.
        final String printerId = dataToShow.getConnectData().getPrinterId();

        //获取打印方式
        int printType = configData.getPrintType();
        //设置图标
        setPrintType(holder,printType);

        //获取打印机名称
        String printerName = configData.getPrinterName();
        holder.printerNameTv.setText(printerName);

        //获取图标，设置图标
        final int printerType = connectData.getPrinterType();
        setPrinterType(holder,printerType);

        //获取打印状态
        int devStatus = service.getPrinterStatusById(printerId);
        // devStatus decides whether the printer counts as connected, and printerState is the
        // condition shown once it is connected (see setPrinterStatus).
        int printerState = service.getPrinterStateById(printerId);

        // 云打印机始终显示为已连接、状态正常
        if (printerType == QNPrinter.CLOUD) {
            // These overrides replace whatever the manager returned for this cloud id before the
            // status text is chosen.
            devStatus = QNPrinter.STATUS_CONNECTED;
            printerState = QNPrinter.STATE_NORMAL;
        }

        //获取设备状态
        setPrinterStatus(holder, devStatus, printerState);

        // A new listener is attached on every bind, so it captures this row's printer and not one
        // from an earlier use of a recycled view.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    if (printerType == QNPrinter.CLOUD) {
                        // Cloud rows pass a PrinterConfig filled from the stored config. Its
                        // connect type is fixed at CLOUD to match printerType.
                        PrinterConfig config = new PrinterConfig();
                        config.setDeviceId(connectData.getDeviceId());
                        config.setId(configData.getPrinterId());
                        config.setNeedBroadcast(configData.getNeedBroadcast());
                        config.setPrintKitchenDishType(configData.getStringKitchenType());
                        config.setReceiptCouplet(configData.getCustomCount());
                        config.setPayVoucherCouplet(configData.getVoucherCount());
                        config.setName(configData.getPrinterName());
                        config.setKitchenCouplet(configData.getKitchenCount());
                        config.setConnectType(QNPrinter.CLOUD);
                        config.setPrinterPaper(configData.getPaper());
                        mListener.onCloudClicked(printerId, config);
                    } else {
                        mListener.onClicked(printerId);
                    }
                }
            }
        });

        // The else branch is needed because a recycled view may come from a row that used to be
        // last and had its divider hidden.
        if(position==getCount()-1){
            holder.lineV.setVisibility(View.GONE);
        }else{
            holder.lineV.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    /**
     * A disconnected status wins over any state, so an unconnected printer shows red 已断开 even with
     * STATE_NORMAL. Only connected plus STATE_NORMAL shows 已连接 in bg_56. Any other state while
     * connected shows QNPrinter's text for that state in red.
     */
    private void setPrinterStatus(ViewHolder holder, int devStatus, int printerState) {
       if (devStatus != QNPrinter.STATUS_CONNECTED) {
            holder.statusTv.setText("已断开");
            holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_unprint_red));
        } else {
            if (printerState == QNPrinter.STATE_NORMAL) {
                holder.statusTv.setText("已连接");
                holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.bg_56));
            } else {
                String stateToShow = QNPrinter.getPrinterStateToShow(printerState);
                holder.statusTv.setText(stateToShow);
                holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_unprint_red));
            }
        }
    }

    /**
     * Maps the configured print type to an icon: 1 and 5 share one icon, 3 and 6 share another,
     * and 2 and 4 both use the kitchen icon. Any other value sets no image, so the view keeps what
     * it showed before.
     */
    private void setPrintType(ViewHolder holder, int printType) {
        switch (printType){
            case 1:
            case 5:
                holder.printTypeIv.setImageResource(R.mipmap.print_type_custom);
                break;
            case 2:
                holder.printTypeIv.setImageResource(R.mipmap.print_type_kitchen);
                break;
            case 3:
            case 6:
                holder.printTypeIv.setImageResource(R.mipmap.print_type_kitchen_custom);
                break;
            case 4:
                holder.printTypeIv.setImageResource(R.mipmap.print_type_kitchen);
                break;
        }
    }

    /**
     * Picks the connection icon from the printer's connect type. A type outside the four cases
     * leaves the icon as it was.
     */
    private void setPrinterType(ViewHolder holder,int printerType) {
        switch (printerType){
            case QNPrinter.BLUETOOTH:
                holder.printerTypeIv.setImageResource(R.mipmap.printer_type_blue);
                break;
            case QNPrinter.ETHERNET:
                holder.printerTypeIv.setImageResource(R.mipmap.printer_type_net);
                break;
            case QNPrinter.USB:
                holder.printerTypeIv.setImageResource(R.mipmap.printer_type_usb);
                break;
            case QNPrinter.CLOUD:
                holder.printerTypeIv.setImageResource(R.mipmap.printer_add_cloud);
                break;
        }
    }


    /**
     * Holds one row's views, which ButterKnife.bind fills from the annotated ids. The fields are
     * package-visible so the binding class can assign them directly.
     */
    public class ViewHolder {

        @BindView(R.id.ll_item)
        LinearLayout ll_item;
        @BindView(R.id.iv_print_type)
        ImageView printTypeIv;
        @BindView(R.id.tv_printer_name)
        TextView printerNameTv;
        @BindView(R.id.tv_status)
        TextView statusTv;
        @BindView(R.id.iv_printer_type)
        ImageView printerTypeIv;
        @BindView(R.id.v_line)
        View lineV;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * onClicked receives only the id for non-cloud printers. onCloudClicked also receives the
     * config that getView assembles from the stored printer config.
     */
    public interface OnDeviceClickedListener{
        void onClicked(String printerId);
        void onCloudClicked(String printerId, PrinterConfig config);
    }
}
