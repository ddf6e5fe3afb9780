/*
 * Builds a fixed test page for a 32-column printer from the logged-in merchant's values, read
 * through a new LoginValueUtils. The page holds the short name and the current time, then the
 * merchant address and phone between dividers. It ends with six pairs of encoded text and raw
 * bytes, an asset image and a QR bitmap, with blank lines around them. No PrintData is passed, so
 * formatContent reads nothing from printData.
 */
package com.valmezo.android.ggsj.print.dataformat;

import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.QRCodeUtils;

import java.io.UnsupportedEncodingException;

public class FormatTest58 extends BaseFormat{
	

	public FormatTest58() {
		// Printer type 3, 32 columns, null PrintData and font size 0 are fixed here, so every
		// instance formats with the same settings.
		super(3, 32, null,0);
	}

	@Override
	public void formatContent() {
		LoginValueUtils loginValueUtil=new LoginValueUtils();
		// The short name is wrapped to usePaper columns before it is written, so a long name
		// breaks across lines instead of running past the paper edge.
		writeLine(Format.wrapString(loginValueUtil.getEntShortName(), usePaper,
				"", 4, printerType),2,4);
		writeLine("");
		writeLine("");
		writeLine(""+DateUtils.getCurrentDateMinute());
		writeLine("");
		writeDividerLine("");
		writeLine("");
		writeDividerLine("");
		writeLine("");
		writeLine("");
		writeLine("");
		writeLine("");
		writeLine("");
		writeLine("");
		writeDividerLine("");
		writeLine("");
		writeDividerLine("");
		writeLine("");
		writeLine("");
		writeLine("");
		writeDividerLine("");
		writeLine("");
		writeLine("");
		writeLine("",1,4);
		writeLine("",1,4);
		writeDividerLine("");
		writeLine("",3,3);
		
		writeDividerLine("");
		// String concatenation turns a null address into the text "null" rather than throwing; the
		// same holds for the phone number on the next line.
		writeLine(Format.wrapString(""+loginValueUtil.getMerchantAddress(), usePaper, "", 3, printerType));
		writeLine(""+loginValueUtil.getTel());
		writeDividerLine("");
		writeLine("",2,3);
		writeLine("");
		writeLine("");
		writeDividerLine("");
		writeLine("");
		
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
		// bs is created once and added again by the fourth and sixth pairs, while the other pairs
		// each get a new array.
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
		writeBitmap(CommonUtils.getImageFromAssetsFile(""));
		// The QR image is generated at 192 by 192 pixels and then sent as a bitmap, like the asset
		// image before it.
		writeBitmap(QRCodeUtils.createQRImage("", 192, 192));
		writeLine("");
		writeLine("");
		writeLine("");
		writeLine("");
		writeLine("");
		writeLine("");
		writeLine("");
	}

}
