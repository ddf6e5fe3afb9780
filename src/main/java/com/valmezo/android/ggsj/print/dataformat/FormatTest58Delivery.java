/*
 * Prints a sample delivery receipt for a 32-column printer. Its content is the merchant short name
 * and current time from LoginValueUtils, address rows written as label and value, two hard-coded
 * item lines, a payment channel and the merchant address and phone. It ends with a mixed-script
 * line, six pairs of encoded text and raw bytes, a logo from the app assets and a QR bitmap. Null
 * PrintData is passed, so all content is either literal or taken from the login values.
 */
package com.valmezo.android.ggsj.print.dataformat;

import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.QRCodeUtils;

import java.io.UnsupportedEncodingException;

public class FormatTest58Delivery extends BaseFormat {
	

	public FormatTest58Delivery() {
		super(3, 32, null,0);
	}

	@Override
	public void formatContent() {
		LoginValueUtils loginValueUtil=new LoginValueUtils();
		writeLine(Format.wrapString("", usePaper, "", 4, printerType),4);
		writeEnter();
		writeLine(loginValueUtil.getEntShortName(),2,4);
		writeLine("");
		writeLine("");
		writeLine(""+DateUtils.getCurrentDateMinute());
		
		writeDividerLine("-");
		// Each label is written without a line end, and the following wrapString call gets the
		// same 13, so the value follows the label on one line; change both numbers together.
		writeLineNoEnterforDelivery("",1,13);
		writeLine(Format.wrapString("测试市测试区测试路1号测试大厦", usePaper, "", 4, 13, printerType,false),4);
		writeLineNoEnterforDelivery("",1,13);
		writeLine(Format.wrapString("", usePaper, "", 4, 13, printerType,false),4);
		
		writeLineNoEnterforDelivery("",1,13);
		writeLine("",4);
		
		
		writeDividerLine("=");
		writeLine("");
		writeDividerLine("=");
		
		writeLine("康师傅方便面(红烧牛肉味 桶装)");
		// The quantity and price are padded by hand: 23 spaces, quantity 1, 4 spaces and 4.00 give
		// 23+1+4+4=32 columns.
		writeLine("                       1    4.00");
		writeLine("");
		writeLine("");
		// The name takes 19 columns if each CJK character counts as two (8×2 plus 3 single-width
		// characters), so 19+4+1+4+4 again reaches 32.
		writeLine("可口可乐(听装 零度)    1    3.00");
		writeLine("");
		
		writeDividerLine("=");
		writeLine("");
		writeLine("");
		writeLine("","",4);
		writeLine("","",4);
		
		writeDividerLine("-");
		writeLine("支付渠道:微信支付",3,3);
		
		writeDividerLine("=");
		writeLineNoEnterforDelivery("",1,13);
		writeLine(Format.wrapString("", usePaper, "", 4, 13, printerType,false),4);
		
		writeDividerLine("=");
		// Concatenating with "" prints a null address or phone as the text "null" instead of
		// throwing.
		writeLine(Format.wrapString("" + loginValueUtil.getMerchantAddress(), usePaper, "", 3, printerType));
		writeLine("" + loginValueUtil.getTel());
		writeDividerLine("-");
		writeLine("",2,3);
		writeLine("");
		writeLine("");
		writeDividerLine("=");
		// One writeLine call carries text with embedded line breaks in three scripts.
		String langText="English test\n日本語テスト\n繁體字測試";
		writeLine(langText);

		// encoded text (platform charset as fallback), each followed by a raw command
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
		// bs is created once and added again by the fourth and sixth pairs.
		byte[] bs = {};
		add(bs);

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
		add(bs);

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
		add(bs);

		writeLine("");
		writeLine("");
		writeLine("");
		writeLine("");
		writeLine("");
		writeBitmap(CommonUtils.getImageFromAssetsFile("gugu_logo.png"));
		
		// The QR code is generated from a fixed address at 192 by 192 pixels.
		writeBitmap(QRCodeUtils.createQRImage("http://www.qrdemo.example", 192, 192));
		writeLine("");
		writeLine("");
		writeLine("");
		writeLine("");
		writeLine("");
		writeLine("");
		writeLine("");
	}

}
