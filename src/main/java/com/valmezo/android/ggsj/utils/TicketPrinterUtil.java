/*
 * Sends printer operations to TicketPrinterService.workThread, the static worker shared by every
 * method. Each method packs its arguments into a new Bundle under positional keys (strparaN,
 * intparaN, bytesparaN) and calls handleCmd with an integer code that identifies the operation to
 * the worker. workThread must be set before any method is called. Only printQrcode checks the
 * connection before it sends.
 */
package com.valmezo.android.ggsj.utils;

import android.os.Bundle;

import com.valmezo.android.ggsj.service.TicketPrinterService;
import com.lvrenyang.utils.DataUtils;

/**
 * 外置打印机工具类
 */
public class TicketPrinterUtil {

   /*
    *设置打印对齐方式
    */
   void setPrinterAlign(int align){
	   // Package-private, so it is callable only from this package.
	   Bundle dataAlign=new Bundle();
	   dataAlign.putInt("intpara1",align);
	   TicketPrinterService.workThread.handleCmd(100112,dataAlign);
      }
   
   /*
    *打印内容信息
    */
    public void printFormatText(String pszString,String encoding,int nOrgx,int  nWidthTimes,int  nHeightTimes,int nFontType,int  nFontStyle){
    	// The arguments map in declaration order: the text and encoding go to strpara1-2, and the
    	// five ints go to intpara1-5.
    	Bundle dataTextOut=new Bundle();
    	dataTextOut.putString("strpara1",pszString);
    	dataTextOut.putString("strpara2",encoding);
    	dataTextOut.putInt("intpara1",nOrgx);
    	dataTextOut.putInt("intpara2",nWidthTimes);
    	dataTextOut.putInt("intpara3",nHeightTimes);
    	dataTextOut.putInt("intpara4",nFontType);
    	dataTextOut.putInt("intpara5",nFontStyle);
    	TicketPrinterService.workThread.handleCmd(100110,dataTextOut);
    }

    /*
     * 设置打印机字符集和代码页
     */
    public void setPrinterCharsetandcodepage(int charset,int codepage){
	   	Bundle dataCP=new Bundle();
	   	dataCP.putInt("intpara1",charset);
	   	dataCP.putInt("intpara2",codepage);
	   	TicketPrinterService.workThread.handleCmd(100118,dataCP);
       }
    public void setPrinterRightSpacing(int nRightSpace){
    	Bundle dataRightSpace=new Bundle();
    	dataRightSpace.putInt("intpara1",nRightSpace);
    	TicketPrinterService.workThread.handleCmd(100116,dataRightSpace);
    }    
    public void setPrinterLineHeight(int nLineHeight){
    	Bundle dataLineHeight=new Bundle();
    	dataLineHeight.putInt("intpara1",nLineHeight);
    	TicketPrinterService.workThread.handleCmd(100114,dataLineHeight);
    } 
   
     public void printerWriteByte(byte[] addBytes){
    	// 在数据前加上打印机初始化指令前缀
    	byte[] buffer = DataUtils.byteArraysToBytes(new byte[][]{new byte[]{0x1b,0x40,0x1c,0x26,0x1b,0x39,0},addBytes});
    	// The offset of 0 and the full buffer length make the worker send the whole buffer,
    	// including the prefix.
    	Bundle dataWrite=new Bundle();
        dataWrite.putByteArray("bytespara1",buffer);
        dataWrite.putInt("intpara1", 0);
        dataWrite.putInt("intpara2", buffer.length);
        TicketPrinterService.workThread.handleCmd(100100, dataWrite );    
     }   
     public void printQrcode(String linkStr,int nQrcodeWidth,int nErrorCorrectionLevel)
     {
    	
    	// An empty link sends nothing. A null link would throw here.
    	if(linkStr.length()==0)
    	{
    		return ;
    	}
    	
    	// The width is sent two larger than requested; for example, 4 becomes 6.
    	int nWidthX = nQrcodeWidth+2;//变形宽度
    	int nHeight = 10;
    	// The level is shifted up by one, so 0 is sent as 1.
    	int necl = nErrorCorrectionLevel+1;
    	// When the printer is not connected, the request is dropped without any error.
    	if(TicketPrinterService.workThread.isConnected())
		{
			Bundle data = new Bundle();
			data.putString("strpara1", linkStr);
			data.putInt("intpara1", nWidthX);
			data.putInt("intpara2", nHeight);
			data.putInt("intpara3", necl);
			TicketPrinterService.workThread.handleCmd(100127, data);
		}
    }
}
