/*
 * Tests the receipt and kitchen-slip formatters by building an OrderInfo from JSON with Gson,
 * turning it into PrintData through QNPrintManager.parsePrintRecordDataByOrder, and running a
 * FormatD, FormatDDelivery, FormatF or FormatG over it. The output bytes are then checked in two
 * ways: by lines, after the ESC/POS commands are stripped and the rest is decoded as GBK, or by
 * counting raw byte sequences such as the cut command. All prices in the JSON are in fen, so 1800
 * prints as 18.00.
 */
package com.valmezo.android.ggsj.print.dataformat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.print.QNPrintManager;
import com.valmezo.android.ggsj.print.bean.PrintData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

/**
 * Receipt formats: the customer receipt's lines for an order (dish, quantity and amount columns
 * filling 58 mm and 80 mm paper, total, discount, amount due) and its ESC/POS framing; the
 * kitchen slips of an added order, one per dish or one per portion, parted by the cut command.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptFormatTest {
    /**
     * GBK encodes each Chinese character in two bytes and ASCII in one, so a line's GBK byte
     * length is its printed width in columns.
     */
    private static final Charset GBK = Charset.forName("GBK");
    /**
     * GS V 1, the partial cut that separates kitchen slips; counting it counts the gaps between
     * slips.
     */
    private static final byte[] PART_CUT = {0x1D, 0x56, 0x31};

    /**
     * Both totalPrice and mainAndCurrentSubPrice are num times the unit price, so dish("D1",
     * "宫保鸡丁", 2, 1800) carries 3600 and is expected to print as 36.00.
     */
    private static String dish(String id, String name, int num, int priceByFen) {
        return "{\"orderDishListId\":\"L" + id + "\",\"dishListId\":\"" + id + "\",\"dishName\":\"" + name + "\",\"num\":" + num
                + ",\"dishPriceByFen\":" + priceByFen + ",\"totalPrice\":" + num * priceByFen + ",\"mainAndCurrentSubPrice\":"
                + num * priceByFen + ",\"discount\":\"0\",\"subDishList\":[],\"setMealDishList\":[]}";
    }

    /**
     * summaryPriceByFen is fixed at 4600 whatever the dishes are, so every receipt's total reads
     * 46.00; the discount is in fen, so 500 prints as -5.00.
     */
    private static PrintData order(String dishes, String added, int discountByFen) {
        String json = "{\"orderId\":\"O1\",\"orderNo\":\"3001\",\"deskType\":\"1\",\"deskNo\":\"5\",\"summaryPriceByFen\":4600,"
                + "\"payDiscount\":" + discountByFen + ",\"payAmount\":0,\"createTime\":\"2026-12-16 12:30:00\",\"reduceDishList\":[],"
                + "\"dishList\":[" + dishes + "],\"subOrderList\":[" + added + "]}";
        return QNPrintManager.parsePrintRecordDataByOrder(new Gson().fromJson(json, OrderInfo.class), "");
    }

    /** The printed text lines, with the ESC/POS commands (ESC x y, GS x y) taken out. */
    private static List<String> lines(byte[] out) {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        // ESC @ is two bytes and every other ESC or GS command is taken as three; for a start of
        // 1B 40 1D 21 00, i moves 0 to 2 to 5, so text begins after the fifth byte.
        for (int i = 0; i < out.length; i++) {
            if (out[i] == 0x1B && i + 1 < out.length && out[i + 1] == 0x40) {
                i += 1;
            } else if (out[i] == 0x1B || out[i] == 0x1D) {
                i += 2;
            } else {
                text.write(out[i]);
            }
        }
        // split drops trailing empty strings, so a final newline leaves no blank line.
        return Arrays.asList(new String(text.toByteArray(), GBK).split("\n"));
    }

    /**
     * Returns the first matching line; a miss fails the test and lists every line in the message.
     */
    private static String lineWith(List<String> lines, String part) {
        for (String l : lines) {
            if (l.contains(part)) {
                return l;
            }
        }
        throw new AssertionError("no line with " + part + " in " + lines);
    }

    @Test
    public void customerReceiptFillsThePaperWithDishLinesAndTotals() {
        String dishes = dish("D1", "宫保鸡丁", 2, 1800) + "," + dish("D2", "米饭", 5, 200);
        for (int paper : new int[]{BaseFormat.PAPER_58, BaseFormat.PAPER_80}) {
            byte[] out = new FormatD(3, paper, order(dishes, "", 500)).format();
            // ESC @ resets the printer, GS ! 0 sets the normal font size the receipt starts in.
            assertArrayEquals(new byte[]{0x1B, 0x40, 0x1D, 0x21, 0x00}, Arrays.copyOf(out, 5));
            List<String> lines = lines(out);
            String chicken = lineWith(lines, "宫保鸡丁");
            String rice = lineWith(lines, "米饭");
            // Each dish line must be padded out to exactly the paper's column count.
            assertEquals(paper, chicken.getBytes(GBK).length);
            assertEquals(paper, rice.getBytes(GBK).length);
            // 2 × 18.00 = 36.00 and 5 × 2.00 = 10.00; the whitespace between columns may be any
            // length.
            assertTrue(chicken, chicken.trim().matches("宫保鸡丁\\s+2\\s+36\\.00"));
            assertTrue(rice, rice.trim().matches("米饭\\s+5\\s+10\\.00"));
            assertEquals(paper, lineWith(lines, "合计").getBytes(GBK).length);
            assertTrue(lineWith(lines, "合计").endsWith("￥46.00"));
            assertTrue(lineWith(lines, "优惠").endsWith("￥-5.00"));
            // Amount due is 46.00 − 5.00 = 41.00.
            assertTrue(lineWith(lines, "应付").endsWith("￥41.00"));
            // The order number's line also carries desk number 5.
            assertTrue(lineWith(lines, "3001").contains("5"));
        }
    }

    @Test
    public void aShopReceiptOfAnOrderWithoutDeliveryInfoIsPrinted() {
        byte[] out = new FormatDDelivery(3, BaseFormat.PAPER_58, order(dish("D1", "宫保鸡丁", 2, 1800), "", 0)).format();
        List<String> lines = lines(out);
        assertTrue(lineWith(lines, "宫保鸡丁").trim().matches("宫保鸡丁\\s+2\\s+36\\.00"));
        // 46.00 comes from summaryPriceByFen, not the single dish's 36.00.
        assertTrue(lineWith(lines, "合计").endsWith("￥46.00"));
    }

    @Test
    public void kitchenSlipsOfAnAddedOrderArePartedByTheCutCommand() {
        String added = "{\"orderId\":\"S1\",\"orderNo\":\"3001-1\",\"createTime\":\"2026-12-16 12:40:00\",\"subOrderList\":[],"
                + "\"reduceDishList\":[],\"dishList\":[" + dish("D3", "鱼香肉丝", 2, 2200) + "," + dish("D4", "紫菜汤", 1, 800) + "]}";
        PrintData data = order(dish("D1", "宫保鸡丁", 1, 1800), added, 0);

        // With true, one slip per dish: two added dishes give two slips and one cut, and the main
        // order's dish does not appear.
        byte[] perDish = new FormatG(3, 32, data.copyBean(), true).format();
        assertEquals(1, count(perDish, PART_CUT));
        assertEquals(1, count(perDish, "鱼香肉丝".getBytes(GBK)));
        assertTrue(lineWith(lines(perDish), "鱼香肉丝").trim().endsWith("x2"));
        assertEquals(0, count(perDish, "宫保鸡丁".getBytes(GBK)));

        // With false, one slip per portion: 2 + 1 = 3 slips and two cuts.
        byte[] perPortion = new FormatG(3, 32, data.copyBean(), false).format();
        assertEquals(2, count(perPortion, PART_CUT));
        assertEquals(2, count(perPortion, "鱼香肉丝".getBytes(GBK)));
        assertEquals(1, count(perPortion, "紫菜汤".getBytes(GBK)));
    }

    @Test
    public void anAddedDishTicketOn58mmPaperPrintsADeskNameWrappedIntoTwoLinesWhole() {
        String added = "{\"orderId\":\"S1\",\"orderNo\":\"3001-1\",\"createTime\":\"2026-12-16 12:40:00\",\"subOrderList\":[],"
                + "\"reduceDishList\":[],\"dishList\":[" + dish("D3", "鱼香肉丝", 1, 2200) + "]}";
        PrintData data = order("", added, 0);
        // The desk number is replaced after parsing, so only the PrintData carries the long name.
        data.setDeskNo("东区靠窗第十二号大圆桌");

        byte[] out = new FormatF(3, BaseFormat.PAPER_58, data, false).format();
        // the desk "包间 - 东区靠窗第十二号大圆桌" is wrapped at 22 columns into two lines
        assertEquals(1, count(out, "包间 - 东区靠窗第十二".getBytes(GBK)));
        assertEquals(1, count(out, "号大圆桌".getBytes(GBK)));
    }

    @Test
    public void kitchenSlipsFollowTheDishClassesWhenADishHasNoClassSort() {
        String added = "{\"orderId\":\"S1\",\"orderNo\":\"3001-1\",\"createTime\":\"2026-12-16 12:40:00\",\"subOrderList\":[],"
                + "\"reduceDishList\":[],\"dishList\":[" + classed(dish("D3", "鱼香肉丝", 1, 2200), "2", "热菜") + ","
                + dish("D4", "紫菜汤", 1, 800) + "," + classed(dish("D5", "拍黄瓜", 1, 1200), "1", "凉菜") + "]}";
        // The whole output, commands included, is decoded, since only the order of the dish names
        // is checked.
        String slips = new String(new FormatG(3, 32, order(dish("D1", "宫保鸡丁", 1, 1800), added, 0).copyBean(), true).format(), GBK);
        // the cold dish (class sort 1) comes before the hot one (class sort 2)
        assertTrue(slips, slips.indexOf("拍黄瓜") >= 0 && slips.indexOf("拍黄瓜") < slips.indexOf("鱼香肉丝"));
    }

    private static String classed(String dish, String classSort, String className) {
        // Inserts the class fields right after the first opening brace of the dish JSON.
        return dish.replaceFirst("\\{", "{\"classificationSort\":\"" + classSort + "\",\"classificationName\":\"" + className + "\",");
    }

    private static int count(byte[] in, byte[] part) {
        int n = 0;
        outer:
        for (int i = 0; i + part.length <= in.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (in[i + j] != part[j]) {
                    continue outer;
                }
            }
            n++;
        }
        return n;
    }
}
