/*
 * Lays out an invoice slip that prints the current time, the business name and the formatted
 * invoice total, then a divider and a QR code for the invoice URL, then five line feeds. Both
 * constructors hand the printer type, paper width and font size to BaseFormat, then call init to
 * pick column widths for item, quantity and price.
 */
package com.valmezo.android.ggsj.print.dataformat;

import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.command.QNPrintCommand;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

public class FormatInvoice extends BaseFormat {
	private int dishItem_width=0;
	private int dishAmount_width=0;
	private int dishSumPrice_width=0;
	public FormatInvoice(int printerType, int usePaper,PrintData printData) {
		super(printerType, usePaper,printData,0);
		init();
	}
	public FormatInvoice(int printerType, int usePaper,PrintData printData,int fontSize) {
		super(printerType, usePaper, printData, fontSize);
		init();
	}
	/**
	 * Reads the inherited usePaper and fontSize, so it must run after the super call. For each
	 * known paper width the three widths add up to usePaper, e.g. 20+4+8=32, or 12+8+12=32 when
	 * fontSize is 4. Any other paper width leaves all three at zero.
	 */
	private void init(){
		if(usePaper==32){
			dishItem_width=20;
			dishAmount_width=4;
			dishSumPrice_width=8;
			
			if(fontSize==4){
				dishItem_width=12;
				dishAmount_width=8;
				dishSumPrice_width=12;
			}
		}else if(usePaper==48){
			dishItem_width=36;
			dishAmount_width=4;
			dishSumPrice_width=8;
			
			if(fontSize==4){
				dishItem_width=24;
				dishAmount_width=8;
				dishSumPrice_width=16;
			}
		}else if(usePaper==42){
			dishItem_width=30;
			dishAmount_width=4;
			dishSumPrice_width=8;
			
			if(fontSize==4){
				dishItem_width=18;
				dishAmount_width=8;
				dishSumPrice_width=16;
			}
		}
	}
	@Override
	public void formatContent() {
		writeLine("",2,4);
		writeEnter();
		writeLine(""+DateUtils.getCurrentDateMinute());
		writeLine(""+printData.getEntName());
		// printData and its invoice info are dereferenced without checks, so both must be non-null
		// before formatContent runs.
		writeLine("开票金额：￥"+OrderHelpUtils.formatTotal(printData.getInvoivePrintInfo().getTotalPrice()));
		writeDividerLine("-");
		writeLine("",2,3);
		// The QR code is written between control commands 3 and 4; keep that order when moving
		// lines around it.
		add(QNPrintCommand.getControlCommand(3));
		writeQRCode(printData.getInvoivePrintInfo().getUrl(),"",3);
		
		add(QNPrintCommand.getControlCommand(4));
		
		writeEnter();
		writeEnter();
		writeEnter();
		writeEnter();
		writeEnter();
	}

}
