/*
 * Builds a printable receipt in two parallel forms: a byte stream of printer commands and GBK text
 * collected in byteData, and, for the smart POS printer type, a template string collected in
 * posStrData through UnionPaymentUtils. format and formatForString reset byteData and write the
 * base font-size command, then call the subclass's formatContent, which lays out the receipt with
 * the write helpers. Those helpers switch size for a single line and restore fontSize afterwards,
 * pad text to column positions counted against usePaper, and wrap long dish names. Bitmaps and QR
 * codes are turned into packed raster image commands. byteData must be set by format or
 * formatForString before any helper calls add.
 */
package com.valmezo.android.ggsj.print.dataformat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.valmezo.android.ggsj.print.bean.DishDetail;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.command.QNPrintCommand;
import com.valmezo.android.ggsj.utils.ImageProcessing;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.QRCodeUtils;
import com.valmezo.android.ggsj.utils.UnionPaymentUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

public abstract class BaseFormat {

	/**
	 * Line widths in columns: the fill, wrap and divider code treat usePaper as the number of
	 * columns per line, and writeQRCode and writeBitmap choose image sizes only for PAPER_58 and
	 * PAPER_80.
	 */
	public static final int PAPER_58 = 32;
	public static final int PAPER_80 = 48;
	public static final int PAPER_801 = 42;

	public static final int NORMAL_PRINTER = 0; // 普通打印机
	public static final int SMART_POS_PRINTER = 1; // 银联一体机小票打印机

	public static final int LAYOUT_LEFT = 1; // 居左，右空格补空x
	public static final int LAYOUT_CENTER = 2; // 居中 空格补空x/2,x为剩余
	public static final int LAYOUT_RIGHT = 3; // 居右 前空格补空x，x为剩余

	/**
	 * Weights for pixel bits 7 down to 1, indexed by a pixel value of 0 or 1. Bit 0 is added as
	 * the raw pixel value, so every pixel byte must be 0 or 1, or the lookup goes out of bounds.
	 */
	private static int[] bit7Weight = { 0, 128 };
	private static int[] bit6Weight = { 0, 64 };
	private static int[] bit5Weight = { 0, 32 };
	private static int[] bit4Weight = { 0, 16 };
	private static int[] bit3Weight = { 0, 8 };
	private static int[] bit2Weight = { 0, 4 };
	private static int[] bit1Weight = { 0, 2 };

	/**
	 * Column count per line for padding and wrapping, usually one of the PAPER_ constants.
	 */
	public int usePaper;
	public PrintData printData;
	public int fontSize;
	/**
	 * Command buffer returned by format. It is null until format or formatForString resets it, and
	 * add replaces it with a longer copy on each call.
	 */
	byte[] byteData;

	public int printerType;
	/**
	 * Template text for the smart POS printer, built up through UnionPaymentUtils.setPrnTplText;
	 * format passes it to startPrint and formatForString returns it.
	 */
	String posStrData = "";

	/**
	 * Stores settings only; the output buffer is not created until format or formatForString runs.
	 */
	public BaseFormat(int fontSize, int paper, PrintData printData, int printerType) {
		this.printData = printData;
		this.fontSize = fontSize;
		this.usePaper = paper;
		this.printerType = printerType;
	}

	/**
	 * 传入位图返回每像素一个字节的黑白点阵数据
	 */
	public static byte[] bitmapToBWPix(Bitmap pBitmap) {
		// Pixels are read row-major into an ARGB array, and data is sized at one byte per pixel
		// for the dither to fill, so both arrays hold width times height entries.
		int[] pixels = new int[pBitmap.getWidth() * pBitmap.getHeight()];
		byte[] data = new byte[pBitmap.getWidth() * pBitmap.getHeight()];
		pBitmap.getPixels(pixels, 0, pBitmap.getWidth(), 0, 0, pBitmap.getWidth(), pBitmap.getHeight());
		ImageProcessing.format_K_dither16x16(pixels, pBitmap.getWidth(), pBitmap.getHeight(), data);

		return data;

	}

	/**
	 * 解析点阵打印
	 */
	private static byte[] eachLinePixToCmd(byte[] data, int w, int mode) {
		// Example: a 240-pixel-wide QR image of 57600 pixels gives k = 240 rows and zipsize = 30
		// bytes per row, so code is 8 + 7200 = 7208 bytes. w must be a multiple of 8, otherwise
		// each row's trailing pixels are read as the start of the next row.
		int k = data.length / w;// 行数
		int zipsize = w / 8;// 每行字节数

		byte[] code = new byte[8 + k * zipsize];
		// Header of the ESC/POS GS v 0 raster image command. Byte 3 is the mode, taken from the
		// low bit of mode; bytes 4-5 are the bytes per row and bytes 6-7 the row count, each low
		// byte first. For 240 rows that gives 240, then 0.
		code[0] = 0x1d;
		code[1] = 0x76;
		code[2] = 0x30;
		code[3] = (byte) (mode & 0x01);
		code[4] = (byte) (zipsize % 0x100);
		code[5] = (byte) (zipsize / 0x100);
		code[6] = (byte) (k % 0x100);
		code[7] = (byte) (k / 0x100);
		// 每8个像素打包成一个字节
		int offset = 0;
		int temp = 8;
		for (int i = 0; i < k; ++i) {
			for (int j = 0; j < zipsize; ++j) {
				// Packs eight consecutive pixels into one byte, with the first pixel in the high
				// bit: pixels 1,0,1,0,0,0,0,1 give 128 + 32 + 1 = 161. Java evaluates the operands
				// left to right, so offset advances in pixel order.
				code[temp++] = (byte) ((bit7Weight[data[offset++]] + bit6Weight[data[offset++]] + bit5Weight[data[offset++]]
						+ bit4Weight[data[offset++]] + bit3Weight[data[offset++]] + bit2Weight[data[offset++]]
						+ bit1Weight[data[offset++]] + data[offset++]));
			}
		}
		return code;
	}

	/**
	 * 打印凭条
	 */
	public byte[] format() {
		// On the smart POS printer, the printer is initialised and the template's base text size
		// is set before any content. Size code 3 gets one command pair and every other code gets
		// the other pair.
		if (printerType == SMART_POS_PRINTER) {
			UnionPaymentUtils.initPrinter();
			if (fontSize == 3) {
				posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz n");
				posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc n");
			} else {
				posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz l");
				posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc l");
			}
		}
		// Starting a new buffer with the size-0 command, then the current fontSize command,
		// discards any earlier bytes, so each call yields a complete job. posStrData, by contrast,
		// is appended to as it stands.
		byteData = QNPrintCommand.getPrintType(0);
		add(QNPrintCommand.getPrintType(fontSize));
		formatContent();
		// posStrData is handed to the POS print routine only after formatContent has filled it;
		// other printer types just get the returned bytes.
		if (printerType == SMART_POS_PRINTER) {
			UnionPaymentUtils.startPrint(posStrData);
		}
		return byteData;
	}

	/**
	 * Runs the same layout as format but returns the template text, without initialising or
	 * starting the POS printer. byteData is still rebuilt as a side effect.
	 */
	public String formatForString() {
		if (printerType == SMART_POS_PRINTER) {
			if (fontSize == 3) {
				posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz n");
				posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc n");
			} else {
				posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz l");
				posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc l");
			}
		}
		byteData = QNPrintCommand.getPrintType(0);
		add(QNPrintCommand.getPrintType(fontSize));
		formatContent();
		return posStrData;
	}

	public void writeLine(String str) {
		// Left-aligned at the base size, so the byte stream and, on the POS printer, the template
		// both receive the line.
		writeLine(str, LAYOUT_LEFT, fontSize);
	}

	/**
	 * Writes to the byte stream only, ending with a space instead of a newline so further text
	 * continues on the same printed line. posStrData is left unchanged.
	 */
	public void writeLineNoEnter(String str, int size) {

		// fontSize itself never changes here. The size command is sent only when size differs, and
		// the original size is restored afterwards, so later writes stay at the receipt's base
		// size.
		int orginFontSize = fontSize;
		if (orginFontSize != size) {
			byte[] cmd = QNPrintCommand.getPrintType(size);
			add(cmd);
		}
		str = str + " ";
		try {
			// Text is encoded as GBK for the printer; if that charset is unavailable, the platform
			// default encoding is used.
			add(str.getBytes("GBK"));
		} catch (UnsupportedEncodingException e) {
			add(str.getBytes());
		}
		if (orginFontSize != size) {
			byte[] cmd = QNPrintCommand.getPrintType(orginFontSize);
			add(cmd);
		}
	}

	/**
	 * Same size switching and template output as writeLine(str, type, size), but the byte-stream
	 * text is neither padded to the line width nor ended with a newline.
	 */
	public void writeLineNoEnterforDelivery(String str, int type, int size) {
		int orginFontSize = fontSize;
		if (orginFontSize != size) {

			if (printerType == SMART_POS_PRINTER) {
				// Only size codes 3, 4 and 13 have template commands. Any other size leaves the
				// POS template's size unchanged while the byte stream still switches.
				if (size == 3) {
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz n");
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc n");
				} else if (size == 4) {
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz l");
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc l");
				} else if (size == 13) {
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz nl");
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc nl");
				}
			}

			byte[] cmd = QNPrintCommand.getPrintType(size);
			add(cmd);
		}
		if (printerType == SMART_POS_PRINTER) {
			// Maps the layout constant to the alignment letter of the template's text command;
			// unknown layouts fall back to left.
			String textAttr = "l ";
			if (type == LAYOUT_RIGHT) {
				textAttr = "r ";
			} else if (type == LAYOUT_CENTER) {
				textAttr = "c ";
			} else if (type == LAYOUT_LEFT) {
				textAttr = "l ";
			}
			posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "*text " + textAttr + str);
		}
		str = "" + str;
		try {
			add(str.getBytes("GBK"));
		} catch (UnsupportedEncodingException e) {
			add(str.getBytes());
		}

		if (orginFontSize != size) {
			if (printerType == SMART_POS_PRINTER) {
				if (orginFontSize == 3) {
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz n");
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc n");
				} else if (orginFontSize == 4) {
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz l");
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc l");
				} else if (orginFontSize == 13) {
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz nl");
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc nl");
				}
			}

			byte[] cmd = QNPrintCommand.getPrintType(orginFontSize);
			add(cmd);
		}
	}

	/**
	 * Byte-stream only: writes the text at the given size with a newline, but with no padding and
	 * no POS template entry.
	 */
	public void writeLine(String str, int size) {

		int orginFontSize = fontSize;
		if (orginFontSize != size) {
			byte[] cmd = QNPrintCommand.getPrintType(size);
			add(cmd);
		}
		str = str + '\n';
		try {
			add(str.getBytes("GBK"));
		} catch (UnsupportedEncodingException e) {
			add(str.getBytes());
		}
		if (orginFontSize != size) {
			byte[] cmd = QNPrintCommand.getPrintType(orginFontSize);
			add(cmd);
		}
	}

	/**
	 * Main line writer. The POS template gets the raw text plus an alignment letter and leaves
	 * alignment to the printer. The byte stream gets the text padded by fillSpaceByPos to usePaper
	 * columns, so alignment there is done with fill.
	 */
	public void writeLine(String str, int type, int size) {

		int orginFontSize = fontSize;
		if (orginFontSize != size) {

			if (printerType == SMART_POS_PRINTER) {
				if (size == 3) {
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz n");
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc n");
				} else if (size == 4) {
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz l");
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc l");
				} else if (size == 13) {
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz nl");
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc nl");
				}
			}

			byte[] cmd = QNPrintCommand.getPrintType(size);
			add(cmd);
		}
		if (printerType == SMART_POS_PRINTER) {
			String textAttr = "l ";
			if (type == LAYOUT_RIGHT) {
				textAttr = "r ";
			} else if (type == LAYOUT_CENTER) {
				textAttr = "c ";
			} else if (type == LAYOUT_LEFT) {
				textAttr = "l ";
			}
			posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "*text " + textAttr + str);
		}
		str = fillSpaceByPos(str, type, usePaper, size) + '\n';
		try {
			add(str.getBytes("GBK"));
		} catch (UnsupportedEncodingException e) {
			add(str.getBytes());
		}

		// Restores the template and byte-stream size to the base fontSize, mirroring the switch
		// above, so callers can change size for one line without tracking state.
		if (orginFontSize != size) {
			if (printerType == SMART_POS_PRINTER) {
				if (orginFontSize == 3) {
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz n");
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc n");
				} else if (orginFontSize == 4) {
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz l");
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc l");
				} else if (orginFontSize == 13) {
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz nl");
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc nl");
				}
			}

			byte[] cmd = QNPrintCommand.getPrintType(orginFontSize);
			add(cmd);
		}
	}

	/**
	 * Byte-stream only: wraps the text at usePaper and pads its last line through
	 * fillSpaceWhenVeryLong before the newline.
	 */
	public void writeLineWhenVeryLong(String str, int size) {

		int orginFontSize = fontSize;
		if (orginFontSize != size) {
			byte[] cmd = QNPrintCommand.getPrintType(size);
			add(cmd);
		}

		str = fillSpaceWhenVeryLong(str, usePaper, size) + '\n';
		try {
			add(str.getBytes("GBK"));
		} catch (UnsupportedEncodingException e) {
			add(str.getBytes());
		}
		if (orginFontSize != size) {
			byte[] cmd = QNPrintCommand.getPrintType(orginFontSize);
			add(cmd);
		}
	}

	public String fillSpaceByPos(String str, int type, int paper) {
		return fillSpaceByPos(str, type, paper, fontSize);
	}

	/**
	 * Returns str padded to paper columns, with width measured by Format.getByteCount at the given
	 * size. A paper of zero or less returns an empty string and drops str; an unknown type also
	 * returns empty. Centre example: paper 32 and width 9 give (32 - 9) >> 1 = 11 columns before
	 * and 32 - 11 - 9 = 12 after, so an odd remainder puts the extra column on the right.
	 */
	public String fillSpaceByPos(String str, int type, int paper, int fontSize) {

		if (paper <= 0) {
			return "";
		}
		int strLen = Format.getByteCount(str, fontSize);
		StringBuffer sb = new StringBuffer();
		if (type == LAYOUT_RIGHT) {
			sb.append(Format.getFillString(paper - strLen, fontSize));
			sb.append(str);
		} else if (type == LAYOUT_LEFT) {
			sb.append(str);
			sb.append(Format.getFillString(paper - strLen, fontSize));
		} else if (type == LAYOUT_CENTER) {
			int samllFill = (paper - strLen) >> 1;
			sb.append(Format.getFillString(samllFill, fontSize));
			sb.append(str);
			sb.append(Format.getFillString(paper - samllFill - strLen, fontSize));
		}
		return sb.toString();
	}

	/**
	 * Puts left at the start and right at the end of a usePaper-wide line. Example: usePaper 32
	 * and a combined width of 20 put 12 columns of fill between them.
	 */
	public void writeLine(String left, String right) {
		int leftLen = Format.getByteCount(left + right, fontSize);
		writeLine(left + Format.getFillString(usePaper - leftLen, fontSize) + right);
	}

	/**
	 * Like writeLine(left, right), but measured and printed at size instead of the base fontSize.
	 */
	public void writeLine(String left, String right, int size) {
		int leftLen = Format.getByteCount(left + right, size);
		int paper = usePaper;

		// 一体机大字体时按48列计算
		if (size == 4 && printerType == SMART_POS_PRINTER) {
			paper = 48;
		}

		writeLine(left + Format.getFillString(paper - leftLen, size) + right, LAYOUT_LEFT, size);
	}

	/**
	 * Repeats divider usePaper times, so a one-column divider fills exactly one line; a longer
	 * divider string gives a proportionally longer line.
	 */
	public void writeDividerLine(String divider) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < usePaper; ++i) {
			sb.append(divider);
		}

		// On the POS printer, the divider goes into the template as left-aligned text; when the
		// base size is 4, the template switches to the size-3 pair around it and back. The byte
		// stream then gets no newline.
		if (printerType == SMART_POS_PRINTER) {
			if (fontSize == 4) {
				posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz n");
				posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc n");
			}
			posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "*text l " + sb.toString());
			if (fontSize == 4) {
				posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz l");
				posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc l");
			}
		} else {
			sb.append("\n");
		}

		// The byte-stream divider is always printed at size code 3, and the base fontSize is
		// restored after it.
		byte[] cmd = QNPrintCommand.getPrintType(3);
		add(cmd);
		try {
			add(sb.toString().getBytes("GBK"));
		} catch (UnsupportedEncodingException e) {
			add(sb.toString().getBytes());
		}
		cmd = QNPrintCommand.getPrintType(fontSize);
		add(cmd);
	}

	/**
	 * On the POS printer, this adds a feed-line template command only and no bytes. Other printers
	 * get writeLine of an empty string, which pads a full blank line of usePaper columns plus a
	 * newline.
	 */
	public void writeEnter() {
		if (printerType == SMART_POS_PRINTER) {
			String textAttr = "*feedline 1";
			posStrData = UnionPaymentUtils.setPrnTplText(posStrData, textAttr);
		} else {
			writeLine("");
		}

	}

	protected String fillSpaceDishName(String left, int endPos) {
		return fillSpaceDishName(left, endPos, "");
	}

	/**
	 * Wraps a name to usePaper and pads its last line to column endPos so the next column starts
	 * there. If the last line already reaches past endPos, it is ended and a new line of endPos
	 * fill columns is started; on the POS printer that new line opens with a left-aligned template
	 * text command. Example: usePaper 32 and endPos 20 with a 24-wide last line give a break plus
	 * 20 columns, while a width of 15 gives 5 columns of fill.
	 */
	protected String fillSpaceDishName(String left, int endPos, String fillStringToNext) {
		if (endPos <= 0) {
			return "";
		}
		StringBuffer sb = new StringBuffer();

		left = Format.wrapString(left, usePaper, fillStringToNext, fontSize, printerType);

		int divNameEnter = left.lastIndexOf("\n");
		int leftLen = 1;
		if (divNameEnter == -1) {
			leftLen = Format.getByteCount(left, fontSize);
		} else {
			leftLen = Format.getByteCount(left.substring(divNameEnter + 1), fontSize);
		}

		boolean nextLine = false;

		if (leftLen % usePaper > endPos) {
			nextLine = true;
		}

		if (nextLine) {
			if (printerType == SMART_POS_PRINTER) {
				sb.append(left + "\n" + "*text l ");
			} else {
				sb.append(left + "\n");
			}
			sb.append(Format.getFillString(endPos, fontSize));
		} else {
			sb.append(left);
			sb.append(Format.getFillString(endPos - leftLen, fontSize));
		}
		return sb.toString();
	}

	/**
	 * The usePaper parameter is the target column and shadows the field, while this.usePaper is
	 * the wrap and modulo width. When writeLineWhenVeryLong passes the field itself, the remainder
	 * is always below it, so the last line is always padded to the full width.
	 */
	public String fillSpaceWhenVeryLong(String left, int usePaper, int fontSize) {
		if (usePaper <= 0) {
			return "";
		}
		StringBuffer sb = new StringBuffer();

		left = Format.wrapString(left, this.usePaper, "", fontSize, printerType);

		int divNameEnter = left.lastIndexOf("\n");
		int leftLen = 1;
		if (divNameEnter == -1) {
			leftLen = Format.getByteCount(left, fontSize);
		} else {
			leftLen = Format.getByteCount(left.substring(divNameEnter + 1), fontSize);
		}

		boolean nextLine = false;

		if (leftLen % this.usePaper > usePaper) {
			nextLine = true;
		}

		if (nextLine) {
			if (printerType == SMART_POS_PRINTER) {
				sb.append(left + "\n" + "*text l ");
			} else {
				sb.append(left + "\n");
			}
			sb.append(Format.getFillString(usePaper, fontSize));
		} else {
			sb.append(left);
			sb.append(Format.getFillString(usePaper - leftLen, fontSize));
		}
		return sb.toString();
	}

	/**
	 * 当字符串长度 大于等于 后面前面补空 长度时，添加到下个字符串开始
	 */
	protected String fillSpaceToLeftToRight(String left, int numLength, int endPos) {
		// Handles three cases by measured width. Text narrower than endPos is padded to endPos.
		// Text from endPos up to just below usePaper moves to its own line, with endPos fill
		// columns after it. Text of usePaper or more is cut into usePaper-wide pieces; each piece
		// after the first is prefixed with numLength and two fill columns, and the joined text is
		// finished by fillSpaceDishName.
		String result;
		int strLen = Format.getByteCount(left, fontSize);
		if (strLen >= endPos) {
			if (strLen < usePaper) {
				result = left + "\n";
				result += Format.getFillString(endPos, fontSize);
			} else {
				StringBuffer sb = new StringBuffer();
				int start = 0;
				for (int currline = 0; start < left.length(); ++currline) {
					if (currline != 0) {
						sb.append((numLength + Format.getFillString(2, fontSize)));
					}
					int end = charEndByWidth(left, start, usePaper);
					sb.append(left.substring(start, end));
					start = end;
				}
				result = fillSpaceDishName(sb.toString(), endPos);
			}

		} else {
			result = left + Format.getFillString(endPos - strLen, fontSize);
		}
		return result;

	}

	/**
	 * Returns the end index of the longest run from start that fits in width columns, measuring
	 * one character at a time. It always advances by at least one character, so a character wider
	 * than width still moves fillSpaceToLeftToRight forward. Example: widths 2,2,1 from start 0
	 * with width 4 give end 2.
	 */
	private int charEndByWidth(String str, int start, int width) {
		int end = start;
		int used = 0;
		while (end < str.length()) {
			int w = Format.getByteCount(str.substring(end, end + 1), fontSize);
			if (used + w > width) {
				break;
			}
			used += w;
			++end;
		}
		return Math.max(end, start + 1);
	}

	/**
	 * Appends by copying both arrays into a new one, so each call costs the full buffer length;
	 * byteData must already be set.
	 */
	public void add(byte[] data) {
		byte[] temp = new byte[byteData.length + data.length];
		System.arraycopy(byteData, 0, temp, 0, byteData.length);
		System.arraycopy(data, 0, temp, byteData.length, data.length);
		byteData = temp;
	}

	/**
	 * QR images are made only for PAPER_58 (240 pixels) and PAPER_80 (320 pixels), both multiples
	 * of 8 as eachLinePixToCmd needs. Any other width writes nothing, not even the hint line, and
	 * on the POS printer only the feed and hint text reach the template.
	 */
	public void writeQRCode(String data, String hintString, int size) {
		Bitmap bitmap = null;

		if (usePaper == PAPER_58) {
			bitmap = QRCodeUtils.createQRImage(data, 240, 240);// 适合58mm纸的二维码
		} else if (usePaper == PAPER_80) {
			bitmap = QRCodeUtils.createQRImage(data, 320, 320);// 适合80mm纸的二维码
		}

		if (bitmap != null) {
			byte[] qrCodeData = eachLinePixToCmd(BaseFormat.bitmapToBWPix(bitmap), bitmap.getWidth(), 0);
			add(qrCodeData);

			writeEnter();
			writeLine(hintString, LAYOUT_CENTER, size);
		}

	}

	/**
	 * Writes one dish as name, quantity and price columns of firstEnter, midEnter and lastEnter
	 * widths, followed by set-meal items or side dishes on indented lines.
	 */
	public void writeDish(DishDetail dishDetail, int firstEnter, int midEnter, int lastEnter) {
		String currString = dishDetail.getDishName();
		// Side-dish prices are summed and taken off the main line's price; in the non-set-meal
		// branch, each side dish then prints its own price.
		int subDishTotalPrice = 0;
		if (dishDetail.getSubDishList() != null) {
			for (DishDetail subDish : dishDetail.getSubDishList()) {
				subDishTotalPrice += subDish.getMainAndCurrentSubPrice();
			}
		}
		if (!TextUtils.isEmpty(dishDetail.getAttrCombo())) {
			currString += "(" + dishDetail.getAttrCombo() + ")";
		}
		String lineString = fillSpaceDishName(currString, firstEnter);

		// A weighable dish with weight 0 shows a pending-weight label in the quantity column and a
		// blank price column.
		if (dishDetail.getWeighable() == 1 && dishDetail.getWeight() == 0) {
			lineString += fillSpaceByPos("待称重", LAYOUT_RIGHT, midEnter);
			lineString += fillSpaceByPos("", LAYOUT_RIGHT, lastEnter);
		} else {
			lineString += fillSpaceByPos(String.valueOf(dishDetail.getNum()), LAYOUT_RIGHT, midEnter);
			// Main price is getMainAndCurrentSubPrice minus the parsed discount minus the
			// side-dish total; for example, 30 - 2 - 8 = 20 is passed to formatTotal. The discount
			// string must parse as a number here, since Double.valueOf is applied without an empty
			// check.
			lineString += fillSpaceByPos(
					OrderHelpUtils.formatTotal(dishDetail.getMainAndCurrentSubPrice()
							- Double.valueOf(dishDetail.getDiscount()) - subDishTotalPrice),
					LAYOUT_RIGHT, lastEnter);
		}

		writeLine(lineString);
		// dishType 1 is handled as a set meal whose item list must be non-null. Each item spans
		// all three columns with its count appended and a continuation prefix passed to the
		// wrapper.
		if (dishDetail.dishType == 1) {
			List<DishDetail> setMealDishList = dishDetail.getSetMealDishList();
			for (int p = 0; p < setMealDishList.size(); ++p) {
				currString = setMealDishList.get(p).getDishName();
				if (!TextUtils.isEmpty(setMealDishList.get(p).getAttrCombo())) {
					currString += "(" + setMealDishList.get(p).getAttrCombo() + ")";
				}
				currString = currString + Format.getFillString(1, fontSize)
						+ setMealDishList.get(p).getNum() + "份";
				lineString = fillSpaceDishName(currString, firstEnter + midEnter + lastEnter,
						Format.getFillString(2, fontSize) + "|_");
				writeLine(lineString);
				if (setMealDishList.get(p).getSubDishList() != null
						&& setMealDishList.get(p).getSubDishList().size() > 0) {
					List<DishDetail> subDishlist = setMealDishList.get(p).getSubDishList();
					// All side dishes of one item go on a single line, with a count shown only
					// when it exceeds 1.
					currString = "配菜：";
					for (int k = 0; k < subDishlist.size(); ++k) {
						currString += subDishlist.get(k).getDishName() + Format.getFillString(1, fontSize)
								+ (subDishlist.get(k).getNum() > 1 ? subDishlist.get(k).getNum() + "份" : "")
								+ Format.getFillString(1, fontSize);
					}
					lineString = fillSpaceDishName(currString, firstEnter + midEnter + lastEnter,
							Format.getFillString(6, fontSize) + "|_");
					writeLine(lineString);
				}

			}
		} else if (dishDetail.getSubDishList() != null && dishDetail.getSubDishList().size() > 0) {
			for (DishDetail subDish : dishDetail.getSubDishList()) {
				lineString = fillSpaceDishName(subDish.getDishName(), firstEnter,
						Format.getFillString(2, fontSize) + "|_");
				lineString += fillSpaceByPos(String.valueOf(subDish.getNum()), LAYOUT_RIGHT, midEnter);
				// An empty sub-dish discount counts as zero; otherwise it is parsed with
				// Double.valueOf, as for the main dish.
				lineString += fillSpaceByPos(
						OrderHelpUtils.formatTotal(subDish.getMainAndCurrentSubPrice()
								- (TextUtils.isEmpty(subDish.getDiscount()) ? 0 : Double.valueOf(subDish.getDiscount()))),
						LAYOUT_RIGHT, lastEnter);
				writeLine(lineString);
			}
		}

	}

	/**
	 * Quantity-only variant with no prices. The name gets the whole line unless the quantity
	 * exceeds 1; then the name is limited to firstEnter and an xN marker fills the midEnter
	 * column.
	 */
	public void writeDish(DishDetail dishDetail, int firstEnter, int midEnter) {
		String currString = dishDetail.getDishName();
		String price = "";
		if (!TextUtils.isEmpty(dishDetail.getAttrCombo())) {
			currString += "(" + dishDetail.getAttrCombo() + ")";
		}
		int fist = usePaper;
		if (dishDetail.getNum() > 1) {
			price = fillSpaceByPos("x" + dishDetail.getNum(), LAYOUT_RIGHT, midEnter);
			fist = firstEnter;
		}
		writeLine(fillSpaceDishName(currString, fist) + price);
		// A non-empty dish number is printed on its own line beneath the name.
		if (!TextUtils.isEmpty(dishDetail.getDishNo())) {
			writeLine(dishDetail.getDishNo());
		}
		if (dishDetail.dishType == 1) {
			List<DishDetail> setMealDishList = dishDetail.getSetMealDishList();
			for (int p = 0; p < setMealDishList.size(); ++p) {
				currString = setMealDishList.get(p).getDishName();
				if (!TextUtils.isEmpty(setMealDishList.get(p).getAttrCombo())) {
					currString += "(" + setMealDishList.get(p).getAttrCombo() + ")";
				}
				currString = currString + Format.getFillString(2, fontSize);
				if (setMealDishList.get(p).getNum() > 1) {
					writeLine(fillSpaceDishName(currString, firstEnter, Format.getFillString(2, fontSize) + "|_")
							+ fillSpaceByPos("x" + setMealDishList.get(p).getNum(), LAYOUT_RIGHT, midEnter));
				} else {
					writeLine(fillSpaceDishName(currString, usePaper, Format.getFillString(2, fontSize) + "|_"));
				}
				if (setMealDishList.get(p).getSubDishList() != null
						&& setMealDishList.get(p).getSubDishList().size() > 0) {
					List<DishDetail> subDishlist = setMealDishList.get(p).getSubDishList();
					for (int k = 0; k < subDishlist.size(); ++k) {
						if (subDishlist.get(k).getNum() > 1) {
							writeLine(fillSpaceDishName(subDishlist.get(k).getDishName(), firstEnter,
									Format.getFillString(6, fontSize) + "|_")
									+ fillSpaceByPos("x" + subDishlist.get(k).getNum(), LAYOUT_RIGHT, midEnter));
						} else {
							writeLine(fillSpaceDishName(subDishlist.get(k).getDishName(), usePaper,
									Format.getFillString(6, fontSize) + "|_"));
						}
					}
				}
			}
		} else if (dishDetail.getSubDishList() != null && dishDetail.getSubDishList().size() > 0) {
			// Side dishes follow the same rule: a full-width name when the count is 1, otherwise
			// the name plus xN. price is reset for each side dish so a marker never carries over.
			for (DishDetail subDish : dishDetail.getSubDishList()) {
				int lineNum = usePaper;
				price = "";
				if (subDish.getNum() > 1) {
					price = fillSpaceByPos("x" + subDish.getNum(), LAYOUT_RIGHT, midEnter);
					lineNum = firstEnter;
				}
				writeLine(
						fillSpaceDishName(subDish.getDishName(), lineNum, Format.getFillString(2, fontSize) + "|_")
								+ price);

			}
		}

	}

	/**
	 * Centres the bitmap by drawing it onto a white canvas with left padding only, then scales it
	 * to 8-aligned sizes and appends a raster command. 384 and 576 are treated as the full line
	 * width in pixels for PAPER_58 and PAPER_80; other widths print the bitmap unpadded.
	 */
	public void writeBitmap(Bitmap bitmap) {
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		Bitmap paddedBitmap;
		if (usePaper == PAPER_58) {
			// Example: a 200-pixel-wide image gets offset (384 - 200) / 2 = 92, giving a 292-pixel
			// canvas with the image at its right edge.
			int offset = (384 - bitmapWidth) / 2;
			paddedBitmap = Bitmap.createBitmap(bitmapWidth + offset, bitmapHeight, Bitmap.Config.ARGB_8888);
			// 左侧补白使图片居中
			Canvas canvas = new Canvas(paddedBitmap);
			Paint paint = new Paint();
			canvas.drawColor(Color.WHITE);
			canvas.drawBitmap(bitmap, offset, 0, paint);
		} else if (usePaper == PAPER_80) {
			int offset = (576 - bitmapWidth) / 2;
			paddedBitmap = Bitmap.createBitmap(bitmapWidth + offset, bitmapHeight, Bitmap.Config.ARGB_8888);
			// 左侧补白使图片居中
			Canvas canvas = new Canvas(paddedBitmap);
			Paint paint = new Paint();
			canvas.drawColor(Color.WHITE);
			canvas.drawBitmap(bitmap, offset, 0, paint);
		} else {
			paddedBitmap = bitmap;
		}
		if (paddedBitmap != null) {
			// 宽高对齐到8的倍数
			int neww = (paddedBitmap.getWidth() + 7) / 8 * 8;
			// Height is scaled by the same ratio as the width before rounding: 292 wide and 100
			// high becomes 296 wide and (100 * 296 / 292 + 7) / 8 * 8 = 104 high.
			Bitmap newBitmap = ImageProcessing.resizeImage(paddedBitmap, neww,
					(paddedBitmap.getHeight() * neww / paddedBitmap.getWidth() + 7) / 8 * 8);

			byte[] bitmapData = eachLinePixToCmd(BaseFormat.bitmapToBWPix(newBitmap), newBitmap.getWidth(), 0);
			add(bitmapData);
		}

	}

	/**
	 * Subclasses lay out the receipt here with the write helpers; it runs after byteData has been
	 * reset and the base size command written.
	 */
	public abstract void formatContent();
}
