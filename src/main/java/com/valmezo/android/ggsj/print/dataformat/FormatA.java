/*
 * Builds a pre-settlement receipt through the inherited BaseFormat writers. The constructor runs
 * init to split the line width (usePaper columns) into item, quantity and amount columns, choosing
 * the split by the inherited fontSize. formatContent then writes, in order: the title, order and
 * desk line, order time, column headers, dish rows, totals and a QR code block. writeColumnName
 * and writeDishField pass the same three widths, so headers and rows line up.
 */
package com.valmezo.android.ggsj.print.dataformat;

import com.valmezo.android.ggsj.print.bean.DishDetail;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.command.QNPrintCommand.PrintType;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

/**
 * Format A的实现类
 */

public class FormatA extends BaseFormat {
    /**
     * The three widths always add up to usePaper: 20+4+8 and 12+8+12 make 32, 30+4+8 and 18+8+16
     * make 42, 36+4+8 and 24+8+16 make 48. Any other usePaper leaves all three at 0.
     */
    private int dishItem_width = 0;
    private int dishAmount_width = 0;
    private int dishSumPrice_width = 0;

    public FormatA(int usePaper, int fontSizeStyle, PrintData printData) {
        // This overload passes 0 as textSizeStyle.
        super(usePaper, fontSizeStyle, printData, 0);
        // init reads the inherited usePaper and fontSize, so it needs the super constructor to
        // have set them first.
        init();
    }

    public FormatA(int usePaper, int fontSizeStyle, PrintData printData, int textSizeStyle) {
        super(usePaper, fontSizeStyle, printData, textSizeStyle);
        init();
    }


    private void init() {
        if (usePaper == 32) {
            dishItem_width = 20;
            dishAmount_width = 4;
            dishSumPrice_width = 8;

            // At double size the item column shrinks, while quantity and amount grow to fit the
            // wider digits.
            if (fontSize == PrintType.FONTSIZE_NORMALX2) {
                dishItem_width = 12;
                dishAmount_width = 8;
                dishSumPrice_width = 12;
            }
        } else if (usePaper == 48) {
            dishItem_width = 36;
            dishAmount_width = 4;
            dishSumPrice_width = 8;

            if (fontSize == PrintType.FONTSIZE_NORMALX2) {
                dishItem_width = 24;
                dishAmount_width = 8;
                dishSumPrice_width = 16;
            }
        } else if (usePaper == 42) {
            dishItem_width = 30;
            dishAmount_width = 4;
            dishSumPrice_width = 8;

            if (fontSize == PrintType.FONTSIZE_NORMALX2) {
                dishItem_width = 18;
                dishAmount_width = 8;
                dishSumPrice_width = 16;
            }
        }
    }

    @Override
    public void formatContent() {

        writeLine(printData.getEntName() + "预结单", 2, 4);

        writeEnter();

        writeLine("订单号：" + printData.getOrderNo() + "  桌号：" + printData.getDeskNo());
        // substring(0, 16) keeps the first 16 characters and throws
        // StringIndexOutOfBoundsException if createTime is shorter.
        writeLine("下单时间：" + printData.getFirstOrder().getCreateTime().substring(0, 16));

        writeDividerLine("=");  //按宽度写入分割线
        writeColumnName();
        writeDividerLine("=");  //按宽度写入分割线
        writeDishField();
        writeDividerLine("=");  //按宽度写入分割线

        // The subtotal and discount lines are printed only for a nonzero discount; otherwise only
        // the payable line appears.
        if (0 != printData.getPayDiscount()) {
            writeLine("合计：", "￥" + OrderHelpUtils.formatTotal(printData.getSummaryPriceByFen()));
            writeLine("优惠：", "￥-" + OrderHelpUtils.formatTotal(printData.getPayDiscount()));
        }
        // Amounts are in fen, so a total of 5000 with discount 500 gives 4500 before formatTotal
        // formats it.
        writeLine("应付：", "￥" + OrderHelpUtils.formatTotal(printData.getSummaryPriceByFen() - printData.getPayDiscount()), 4);

        writeDividerLine("=");  //按宽度写入分割线
        writeEnter();
        writeQRCode("www.pay-portal.example", "打开微信、咕咕、支付宝扫描二维码支付", 3);
        writeEnter();
        writeEnter();
        writeEnter();

        // 48-column paper gets two more blank lines than the other widths.
        if (usePaper == 48) {
            // 48的纸加两 换行
            writeEnter();
            writeEnter();
        }
    }

    /**
     * 打印列名
     */
    public void writeColumnName() {
        //项目/数量/金额
        String last = fillSpaceByPos("项目", 1, dishItem_width) +
                fillSpaceByPos("数量", 2, dishAmount_width) +
                fillSpaceByPos("金额", 3, dishSumPrice_width);
        // Positions 1, 2 and 3 with the same column widths that writeDish receives, so the headers
        // align with the dish rows.
        writeLine(last);
    }

    public void writeDishField() {
        /**打印菜品字段*/
        List<DishDetail> dishDetailList = printData.getFirstOrder().getOrderDishList();
        // Dishes of the first order come first, then each added order's dishes in list order.
        for (DishDetail dish : dishDetailList) {
            writeDish(dish, dishItem_width, dishAmount_width, dishSumPrice_width);
        }

        //加菜打印 先打标记加菜 然后打印详情
        if (printData.getAddOrderList() != null && printData.getAddOrderList().size() > 0) {

            // getAddOrderList is called on every pass, so it must keep returning the same list
            // while the loop runs.
            for (int i = 0; i < printData.getAddOrderList().size(); i++) {
                writeDividerLine("-");  //分割线
                writeLine("加菜");
                writeDividerLine("-");  //分割线
                // Each added order gets its own 加菜 header between dividers.
                List<DishDetail> dishDetails = printData.getAddOrderList().get(i).getOrderDishList();
                for (DishDetail dish : dishDetails) {
                    writeDish(dish, dishItem_width, dishAmount_width, dishSumPrice_width);
                }
            }
        }
    }
}
