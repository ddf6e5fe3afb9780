package com.valmezo.android.ggsj.listener;

/**
 * Values 0 and 1 each cover two button meanings, depending on the dialog.
 */
public interface SimpleDialogListener {
    /**
     *  点击类型回调
     * @param clickType  -1关闭，0 确定或存备注，1取消或现在扫码，2扫码
     */
     void simpleBtn(int clickType);
}
