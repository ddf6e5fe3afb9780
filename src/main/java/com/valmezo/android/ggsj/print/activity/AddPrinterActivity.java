/*
 * Shows a menu of printer connection types (Bluetooth, network, USB, cloud) and passes an optional
 * printer id to whichever connection screen the user picks. onCreate inflates the layout, binds
 * the click handlers, then reads the id from the launching intent. Each click handler forwards
 * that id and calls finish, so this menu does not stay on the back stack.
 */
package com.valmezo.android.ggsj.print.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.activity.CloudConnectionActivity;
import com.valmezo.android.ggsj.application.GlobalContext;

public class AddPrinterActivity extends BaseActivity {

    private static final String TAG = "AddPrinterActivity";

    private static final String DATA_PRINTER_ID = "data_printer_id";

    private String mPrinterId;

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), AddPrinterActivity.class);
    }

    /**
     * When a printer id is attached, the chosen connection screen receives it; when launched
     * through the no-argument factory, mPrinterId stays null and null is forwarded.
     */
    public static Intent newIntent(String printerId) {
        Intent intent = newIntent();
        intent.putExtra(DATA_PRINTER_ID, printerId);
        return intent;
    }

    @OnClick(R.id.rl_blue)
    void onAddBlueClicked() {
        startActivity(BluetoothConnectionActivity.newIntent(mPrinterId));
        // finish removes this menu, so pressing Back on the Bluetooth screen returns to the screen
        // that opened the menu rather than to the menu itself.
        finish();
    }

    @OnClick(R.id.rl_net)
    void onAddNetClicked() {
        startActivity(NetConnectionActivity.newIntent(mPrinterId));
        finish();
    }

    @OnClick(R.id.rl_usb)
    void onAddUsbClicked() {
        startActivity(UsbConnectionActivity.newIntent(mPrinterId));
        finish();
    }

    @OnClick(R.id.rl_cloud)
    void onAddCloudClicked(){
        startActivity(CloudConnectionActivity.newIntent(mPrinterId));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_add_new);

        ButterKnife.bind(this);

        getIntentData();

        initView();

    }
    private void getIntentData() {
        if (getIntent().hasExtra(DATA_PRINTER_ID)) {
            mPrinterId = getIntent().getStringExtra(DATA_PRINTER_ID);
        }
    }

    private void initView(){
        setTitle(getString(R.string.add_printer));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
