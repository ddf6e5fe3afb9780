/*
 * Builds a fixed sample delivery receipt for 48-column paper: a header with the enterprise short
 * name and current minute, labelled address rows, two hard-coded item rows, the payment channel,
 * the merchant address and phone, a multilingual text line, raw byte chunks, and finally a logo
 * bitmap and a QR code image. Every piece goes through the BaseFormat writer methods, so the order
 * of calls is exactly the order of printed output. No print data is supplied, so all variable text
 * comes from LoginValueUtils or DateUtils.
 */
package com.valmezo.android.ggsj.print.dataformat;

import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.QRCodeUtils;

import java.io.UnsupportedEncodingException;

/**
 * Test delivery receipt layout for 48-column paper.
 */
public class FormatTest80Delivery extends BaseFormat {

    public FormatTest80Delivery() {
        // Font size 3, 48 columns, null print data and printer type 0; because printData is null
        // here, formatContent takes every value from LoginValueUtils, DateUtils or literals.
        super(3, 48, null, 0);
    }

    @Override
    public void formatContent() {
        // Holds the logged-in merchant values, which supply the header name, address and phone
        // below.
        LoginValueUtils loginValueUtils = new LoginValueUtils();

        writeLine(Format.wrapString("", usePaper, "", 4, printerType), 4);

        writeLine(loginValueUtils.getEntShortName(), 2,
                4);

        writeLine("");
        writeLine("");
        writeLine(""+ DateUtils.getCurrentDateMinute());
        writeDividerLine("-");
        // Each label/value pair writes its label without a line break and then the wrapped value,
        // both using 13, so the value continues on the label's row.
        writeLineNoEnterforDelivery("", 1, 13);
        writeLine(Format.wrapString("示例市示例区示例路示例大厦", usePaper, "", 4, 13, printerType, false),
                4);
        writeLineNoEnterforDelivery("", 1, 13);
        writeLine(Format.wrapString("", usePaper, "", 4, 13, printerType, false),
                4);
        writeLineNoEnterforDelivery("", 1, 13);
        writeLine(Format.wrapString("", usePaper, "", 4, 13, printerType, false),
                4);
        writeDividerLine("=");
        writeLine("");
        writeDividerLine("=");
        // Item rows are literal strings whose spaces line up name, quantity and price columns;
        // nothing measures widths, so editing the text shifts the alignment.
        writeLine("康师傅方便面(红烧牛肉味 桶装)     1        4.00");
        writeLine("");
        writeLine("");
        writeLine("可口可乐(听装 零度)               1        3.00");
        writeLine("");
        writeDividerLine("=");
        writeLine("");
        writeLine("");
        writeLine("", "", 4);
        writeLine("", "", 4);

        writeDividerLine("-");
        writeLine("支付渠道:微信支付", 3, 3);
        writeDividerLine("=");
        writeLineNoEnterforDelivery("", 1, 13);
        writeLine(Format.wrapString("", usePaper, "", 4, 13, printerType, false),
                4);
        writeDividerLine("=");
        // The empty-string prefix turns a null address into the text "null" rather than a null
        // argument.
        writeLine(Format.wrapString(""+loginValueUtils.getMerchantAddress(), usePaper, "",
                3, printerType));
        writeLine(""+loginValueUtils.getTel());
        writeDividerLine("-");
        writeLine("", 2, 3);
        writeLine("");
        writeLine("");
        writeDividerLine("=");
        // One call prints three scripts on separate lines through embedded newlines, exercising
        // the encoding of each.
        writeLine("English test\n日本語テスト\n繁體字測試");
        // Each block tries a named charset and falls back to the platform default charset when
        // that name is rejected; each block is followed by an empty byte array.
        try {
            add("".getBytes(""));
        } catch (UnsupportedEncodingException e) {
            add("".getBytes());
        }
        add(new byte[]{});
        try {
            add("".getBytes(""));
        } catch (UnsupportedEncodingException e) {
            add("".getBytes());
        }
        add(new byte[]{});
        try {
            add("".getBytes(""));
        } catch (UnsupportedEncodingException e) {
            add("".getBytes());
        }
        add(new byte[]{});
        try {
            add("".getBytes(""));
        } catch (UnsupportedEncodingException e) {
            add("".getBytes());
        }
        add(new byte[]{});
        try {
            add("".getBytes(""));
        } catch (UnsupportedEncodingException e) {
            add("".getBytes());
        }
        add(new byte[]{});
        try {
            add("".getBytes(""));
        } catch (UnsupportedEncodingException e) {
            add("".getBytes());
        }
        add(new byte[]{});
        writeLine("");
        writeLine("");
        writeLine("");
        writeLine("");
        writeLine("");
        // The logo is loaded from the app's assets and printed before the QR code, which is
        // rendered at 192 by 192 pixels.
        writeBitmap(CommonUtils.getImageFromAssetsFile("gugu_logo.png"));
        writeBitmap(QRCodeUtils.createQRImage("http://www.qrsample.example",
                192, 192));
        // Seven blank lines advance the paper after the images.
        writeLine("");
        writeLine("");
        writeLine("");
        writeLine("");
        writeLine("");
        writeLine("");
        writeLine("");
    }
}
