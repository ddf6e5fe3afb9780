package com.valmezo.android.ggsj.print.bean;

/**
 * 
 * <Pre>
 * 厨打数据
 * </Pre>
 *
 */
public class GetPrintContentKichen {

}
