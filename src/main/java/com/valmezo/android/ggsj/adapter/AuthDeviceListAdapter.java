/*
 * Lists the devices authorized on the merchant account, showing each device's name, icons for its
 * five rights, and buttons to remove or edit the authorization. Removing goes through a
 * confirmation CommonDialog and then HttpRequestNew.CancelAuth; on success the device leaves the
 * shared list, the list redraws, and AuthDeviceListActivity.noData is called once the list is
 * empty. Editing opens ChangeAuthDeviceDialog with the current values, and its success callback
 * writes the new name and rights into the same AuthDevice object that the rows read.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.AuthDeviceListActivity;
import com.valmezo.android.ggsj.bean.AuthDevice;
import com.valmezo.android.ggsj.dialog.ChangeAuthDeviceDialog;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CancelAuthListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.List;

public class AuthDeviceListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and changed in place by the remove and edit callbacks; it must be non-null
     * for getCount.
     */
    private List<AuthDevice> authDevices;

    public AuthDeviceListAdapter(Context context, List<AuthDevice> authDevices) {
        this.context = context;
        this.authDevices = authDevices;
    }

    @Override
    public int getCount() {
        return (authDevices.size());
    }

    @Override
    public Object getItem(int i) {
        return (authDevices.get(i));
    }

    @Override
    public long getItemId(int i) {
        return (i);
    }

    @Override
    public View getView(final int position, View converView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Row views are found once per inflated layout and cached in a ViewHolder tag for recycled
        // rows.
        if (converView == null) {
            holder = new ViewHolder();
            converView = LayoutInflater.from(this.context).inflate(R.layout.item_auth_device, null);
            holder.name = (TextView) converView.findViewById(R.id.tv_device_name);
            holder.changeAuth = (TextView) converView.findViewById(R.id.tv_change_auth);
            holder.cancelAuth = (TextView) converView.findViewById(R.id.tv_cancel_auth);
            holder.iv1 = (ImageView) converView.findViewById(R.id.iv1);
            holder.iv2 = (ImageView) converView.findViewById(R.id.iv2);
            holder.iv3 = (ImageView) converView.findViewById(R.id.iv3);
            holder.iv4 = (ImageView) converView.findViewById(R.id.iv4);
            holder.iv5 = (ImageView) converView.findViewById(R.id.iv5);
            holder.llFunctionButton = (LinearLayout) converView.findViewById(R.id.ll_function_button);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }
        final AuthDevice authDevice = authDevices.get(position);
        holder.name.setText(authDevice.getDeviceName());
        // Product version "3" hides the whole button area, so neither removing nor editing is
        // offered.
        if ("3".equals(new LoginValueUtils().getProductVersionId())) {
            holder.llFunctionButton.setVisibility(View.GONE);
        } else {
            holder.llFunctionButton.setVisibility(View.VISIBLE);
        }
        // Each right flag shows its icon only when it is exactly "1"; null or any other value
        // hides it. Both branches are set so that recycled rows don't keep the icons of an earlier
        // device.
        if (authDevice.getReturnCouponRight()!=null&&authDevice.getReturnCouponRight().equals("1"))
            holder.iv1.setVisibility(View.VISIBLE);
        else
            holder.iv1.setVisibility(View.GONE);
        if (authDevice.getVerifyCouponRight()!=null&&authDevice.getVerifyCouponRight().equals("1"))
            holder.iv2.setVisibility(View.VISIBLE);
        else
            holder.iv2.setVisibility(View.GONE);
        if (authDevice.getOrderRight()!=null&&authDevice.getOrderRight().equals("1"))
            holder.iv3.setVisibility(View.VISIBLE);
        else
            holder.iv3.setVisibility(View.GONE);
        if (authDevice.getMemberController()!=null&&authDevice.getMemberController().equals("1"))
             holder.iv4.setVisibility(View.VISIBLE);
        else
            holder.iv4.setVisibility(View.GONE);
        if (authDevice.getInvoiceRight()!=null&&authDevice.getInvoiceRight().equals("1"))
             holder.iv5.setVisibility(View.VISIBLE);
        else
            holder.iv5.setVisibility(View.GONE);
        // The merchant-type check runs after the flag checks so that it hides iv3 even when the
        // device's order right is "1".
        LoginValueUtils util = new LoginValueUtils();
        // merchant type "10" never shows the order right icon
        if (!TextUtils.isEmpty(util.getMerchantType())&&"10".equals(util.getMerchantType())){
            holder.iv3.setVisibility(View.GONE);
        }

        holder.cancelAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialog dialog = new CommonDialog(context, new CommonDialog.clickListener() {
                    @Override
                    public void clickSure(String text) {
                        // Only the text "1" from the dialog counts as confirmation and sends the
                        // request.
                        if (text.equals("1")) {
                            HttpRequestNew.CancelAuth(authDevice.getId(), new CancelAuthListener() {
                                @Override
                                public void result(boolean success) {
                                    if (success) {
                                        UITools.Toast("踢出成功！");
                                        // The device itself is removed rather than the position
                                        // captured at bind time, since the list may have changed
                                        // since then.
                                        authDevices.remove(authDevice);
                                        AuthDeviceListAdapter.this.notifyDataSetChanged();
                                        if (authDevices.size() == 0) {//无授权设备时
                                            // Called statically on the activity to switch it to
                                            // its empty state when the last device has been
                                            // removed.
                                            AuthDeviceListActivity.noData();
                                        
                                        }
                                    } else {
                                        UITools.Toast("踢出失败！");
                                    }
                                }
                            });
                        }
                    }
                }, "踢出", "踢出后，该设备将不能使用咕咕商家，您确定要踢出吗？", "取消", "踢出", 0xFFF25555);
                dialog.show();
            }
        });

        holder.changeAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog gets the device id and current values so it can start from them; its
                // results come back through two callbacks on the listener.
                ChangeAuthDeviceDialog dialog = new ChangeAuthDeviceDialog(context, authDevice.getId(),
                        authDevice.getDeviceName(), authDevice.getReturnCouponRight(),authDevice.getVerifyCouponRight(),
                        authDevice.getOrderRight(),authDevice.getMemberController(),
                        authDevice.getInvoiceRight(), new ChangeAuthDeviceDialog.ChangeAuthDeviceClickListener() {
                    @Override
                    public void clickSure(int result) {
                        // A result of 1 means success; the refresh redraws every row from the
                        // AuthDevice objects, which success() updates in place.
                        if (result == 1) {
                            UITools.Toast("修改成功！");
                            AuthDeviceListAdapter.this.notifyDataSetChanged();
                        } else {
                            UITools.Toast("修改失败！");
                        }
                    }

                    @Override
                    public void success(String deviceName, String returnCouponRight, String verifyCouponRight, String orderRight, String memberController,String invoiceRight) {//成功返回到本页面后修改对应设备信息
                        // Writing into the same object held in authDevices is what makes the new
                        // name and rights appear on the next redraw; no copy is kept.
                        authDevice.setDeviceName(deviceName);
                        authDevice.setReturnCouponRight(returnCouponRight);
                        authDevice.setVerifyCouponRight(verifyCouponRight);
                        authDevice.setOrderRight(orderRight);
                        authDevice.setMemberController(memberController);
                        authDevice.setInvoiceRight(invoiceRight);
                    }
                });
                dialog.show();
            }
        });

        return converView;
    }

    /**
     * Caches the row views; iv1 to iv5 hold the right icons in the order the flags are checked in
     * getView.
     */
    class ViewHolder {
        private TextView name;
        private TextView changeAuth;
        private TextView cancelAuth;
        private ImageView
                iv1,//退款
                iv2,//验券
                iv3,//菜单
                iv4,//会员管理
                iv5;//发票
        private LinearLayout llFunctionButton;


    }
}
