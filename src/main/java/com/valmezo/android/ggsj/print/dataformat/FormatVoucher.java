/*
 * Prints a payment voucher from a PrintData order: the enterprise name, order id, optional desk,
 * arrival time, an optional subtotal and discount pair, the amount paid, the payment way, and the
 * enterprise address and phone. The constructors pass paper width and font size to BaseFormat and
 * then call init, which picks dish name, quantity and amount column widths for that width.
 * formatContent writes everything in one pass in print order.
 */
package com.valmezo.android.ggsj.print.dataformat;

import android.text.TextUtils;

import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

public class FormatVoucher extends BaseFormat {

    /**
     * Column widths in characters; they stay 0 when the paper width is not 32, 42 or 48.
     */
    private int dishItem_width = 0;
    private int dishAmount_width = 0;
    private int dishSumPrice_width = 0;
    /**
     * This class keeps its own printer type, which formatContent passes to Format.wrapString; it
     * is set only by the four-argument constructor.
     */
    private int printerType = 0;
    /**
     * Passes printer type 0 to the base class and leaves this class's printerType at 0.
     */
    public FormatVoucher(int fontSize, int usePaper,PrintData printData) {
        super(fontSize, usePaper, printData,0);
        init();
    }

    public FormatVoucher(int fontSize, int usePaper,PrintData printData,int printerType) {
        super(fontSize, usePaper, printData,printerType);
        this.printerType = printerType;
        init();
    }

    /**
     * Each width set sums to the paper width: on 32 columns 16+8+8 or, at font size 4, 12+8+12; on
     * 48 columns 32+8+8 or 24+8+16; on 42 columns 30+4+8 or 18+8+16.
     */
    private void init(){
        /*菜品名	数量	金额*/
        if( usePaper == 32) {
            dishItem_width = 16;
            dishAmount_width = 8;
            dishSumPrice_width = 8;
            if(fontSize == 4){
                dishItem_width = 12;
                dishAmount_width = 8;
                dishSumPrice_width = 12;
            }
        }else if(usePaper == 48){
            dishItem_width = 32;
            dishAmount_width = 8;
            dishSumPrice_width = 8;
            if(fontSize == 4){
                dishItem_width = 24;
                dishAmount_width = 8;
                dishSumPrice_width = 16;
            }
        } else if(usePaper == 42){
            dishItem_width = 30;
            dishAmount_width = 4;
            dishSumPrice_width = 8;
            if(fontSize == 4){
                dishItem_width = 18;
                dishAmount_width = 8;
                dishSumPrice_width = 16;
            }
        }
    }


    /**
     * A null or empty payment way prints nothing, so no blank line is left.
     */
    private void writePayWay(String payWay){
        if(!TextUtils.isEmpty(payWay)){
            //支付方式
            writeLine(""+payWay, 1,	3);
        }
    }




    @Override
    public void formatContent() {
        //商户名称
        writeLine(Format.wrapString(printData.getEntName(),
                usePaper, "", 4,printerType), 2, 4);
        writeEnter(); // write a blank line
        //订单编号（短）
        writeLine(Format.wrapString(""+printData.getOrderId(),
                usePaper, "", 3,printerType));
        // The desk line is printed only when both desk type and desk number are non-empty.
        if(!TextUtils.isEmpty(printData.getDeskType()) && !TextUtils.isEmpty(printData.getDeskNo())){
            writeLine(""+ OrderHelpUtils.getDesk(printData.getDeskType(),printData.getDeskNo()));
        }
        writeLine(""+printData.getArrivedTime());
        // With a positive discount the subtotal and the discount are printed first; the amount
        // paid is printed below in every case.
        if(printData.getPayDiscount()>0){
            writeLine(""+ OrderHelpUtils.formatTotal(printData.getSummaryPriceByFen()),
                1, 3);
            writeLine(""+ OrderHelpUtils.formatTotal(printData.getPayDiscount()),
                    1, 3);
        }

        writeLine(""+ OrderHelpUtils.formatTotal(printData.getPayAmount()),
                1, 13);
        writePayWay( CommonUtils.getPayWays(printData.getOrderPayWay()) );
        writeDividerLine( "=" );
        writeLine(Format.wrapString(""+printData.getEntAddress(),
                usePaper, "", 3,printerType));
        writeLine(""+printData.getEntPhone());
        writeDividerLine("-");
        writeLine("",2,3);
        writeEnter();
        writeEnter();
        writeEnter();
    }
}
