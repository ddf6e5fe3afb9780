/*
 * Groups the print module's shared constants into nested holder classes: job types, receipt format
 * codes, auto-print flags, result status codes, broadcast action names, intent extra keys and text
 * size levels. There is no behaviour here; the values only matter as codes compared elsewhere.
 * Several holders reuse the same numbers with different meanings, so a code from one holder must
 * not be checked against another.
 */
package com.valmezo.android.ggsj.print.constant;

public class PrintConstant {
    
	public static final String KEY_PW = "channelsoftggsj";
	
    /** 打印类型 */
    public static class PrintType{
        /**
         * 仅厨打
         */
        public static final int PRINT_TYPE_KITCHEN = 0x2;
        /**
         * 仅客打
         */
        public static final int PRINT_TYPE_CUSTOM = 0x1;
        /**
         * 两种 都打印
         */
        public static final int PRINT_TYPE_BOTH = 0x3;
        /**
         * 不用打印
         */
        public static final int PRINT_TYPE_NO = 0x4;
        /**
         * 打印预结单
         */
        public static final int PRINT_TYPE_VOUCHER = 0x5;
        /**
         * 预结打印和厨打
         */
        public static final int PRINT_TYPE_VANDK = 0x6;
        
    }
    
    /**
     * PRINT_TYPE_VOUCHER is 0x3 here but 0x5 in PrintType, where 0x3 means PRINT_TYPE_BOTH. In
     * PrintType, 0x3 equals CUSTOM | KITCHEN, yet 0x5 and 0x6 also set low bits, so a test such as
     * value & 0x1 would match PRINT_TYPE_VOUCHER as well.
     */
    public static class PrintCustomOrKitchen{
    	public static final int PRINT_TYPE_CUSTOM = 0x1;
        public static final int PRINT_TYPE_KITCHEN = 0x2;
        public static final int PRINT_TYPE_VOUCHER = 0x3;
     }

    /** 打印格式标识，用以区分各种不同的打印格式样式 */
    public static class Printformat{
        /**
         * The 58 paper codes sit at 0x01 to 0x02 and the 80 paper codes at 0x11 to 0x12, so the
         * high nibble separates the two paper widths.
         */
        public static final int PRINT_FORMAT_58_DEFAULT = 0x01;  //58纸小份默认格式
        public static final int PRINT_FORMAT_58_BIG = 0x02; //58纸大份格式
        
        public static final int PRINT_FORMAT_80_DEFAULT = 0x11;  //80纸默认格式
        /**
         * Follows the 0x1_ pattern of the other 80 paper codes.
         */
        public static final int PRINT_FORMAT_80_NEW     = 0x12;
    }
    
    /**
     * Flags are strings, so compare them with equals. The kitchen and custom pairs share the same
     * "0" and "1" values and cannot be told apart by value alone.
     */
    public static class AutoPrint{
    	/**自动打印 厨打不打印*/
    	 public static final String AUTO_PRINT_KITCHEN_NO = "0";
         /**
          * Same literal as AUTO_PRINT_CUSTOM_OK.
          */
         public static final String AUTO_PRINT_KITCHEN_OK = "1";
         /**自动打印 客打不打印*/
         public static final String AUTO_PRINT_CUSTOM_NO = "0";
         public static final String AUTO_PRINT_CUSTOM_OK = "1";
    }
    
    /**打印状态*/
    public static class PrintStatus{
        /** 默认值 */
        public static final int PRINT_STATUS_DEFAULT = 0;
        /** 打印成功 */
        public static final int PRINT_STATUS_SUCCESS = 1;
        /** 打印失败 */
        public static final int PRINT_STATUS_FAILED = 2;
        /** 本地无打印设备 */
        public static final int NO_LOCAL_PRINTER = 3;
        /** 打印数量不匹配 */
        public static final int PRINT_NUM_NO_MATCHING = 4;
        /** 打印机丢失 */
        public static final int PRINTER_LOST=5;
        /**订单已过期**/
        public static final int TASK_EXPIRED = 6;
        /** 打印任务错误*/
        public static final int ERROR_TASK = 7 ;
        /**  解析打印数据异常 */
        public static final int ANALYZE_PRINT_DATA_ERROR = 8;
    }
    
    /**
     * These are the module's own broadcast action names, in dotted lowercase form.
     */
    public static class Action{
        public static final String ACTION_PRINTER_CONNECTION_START = "action.printer.connection.start";
        public static final String ACTION_PRINTER_CONNECTION_STOP = "action.printer.connection.stop";
        public static final String ACTION_PRINTER_CONNECTION_AUTO = "action.printer.connection.auto";
        public static final String ACTION_PRINTER_CONNECTION_AUTO_DONE = "action.printer.connection.auto.done";
    	public static final String ACTION_PRINTER_CONNECTION_USER = "action.printer.connection.user";
    	public static final String ACTION_PRINTER_CONNECTION_RECONN = "action.printer.connection.reconn";
    	public static final String ACTION_PRINTER_CONNECTION_DEFAULT = "action.printer.connection.default";
    	public static final String ACTION_PRINTER_CONNECTION_CHECK = "action.printer.connection.check";
    	
    	/**
    	 * This name sits in the Android platform's USB namespace rather than the module's
    	 * "action.printer" prefix.
    	 */
    	public static final String USB_STATE = "android.hardware.usb.action.USB_STATE";
    	
        /**
         * Uses underscores instead of dots, unlike the other module actions.
         */
        public static final String ACTION_PRINTER_RETURN_DATA = "action_printer_return_data";

    }
    
    /**
     * Extra keys, all using the "extra_printer_" prefix.
     */
    public static class Extra{
    	public static final String EXTRA_PRINTER_ID = "extra_printer_id";
    	public static final String EXTRA_PRINTER_RETURN_DATA = "extra_printer_return_data";
    	public static final String EXTRA_PRINTER_STATUS = "extra_printer_status";

    }
    
    /**
     * 打印字体大小
     */
    public static class PrintTextSize{
        /**标准大小*/
        public static final int PRINT_STANDARD_SIZT = 0;
        /**两倍宽字符*/
        public static final int PRINT_2W_SIZE=1;
        /**两倍高字符*/
        public static final int PRINT_2H_SIZE=2;
        /**大字体*/
        public static final int PRINT_LARGE_SIZE=3;
    }



}
