/*
 * Holds two fixed tables of printer command bytes and the int constants that index them.
 * getPrintType reads printCommands by a QNPrintCommand.PrintType value, and getControlCommand
 * reads controlCommands by GET_PRINTER_STATE through OPEN_MONEY_BOX. Each constant is a row
 * position, so reordering rows or renumbering constants must be done together. Both getters return
 * the stored row itself, so a caller that writes into the returned array changes what every later
 * caller sends.
 */
package com.valmezo.android.ggsj.print.command;

/**
 * ESC/POS 打印指令表
 */
public class QNPrintCommand {

    /**
     * Row i answers PrintType value i, with 14 rows for indexes 0 to 13; Format reads row 3 as the
     * normal-size command and row 4 as the double-size one.
     */
    private static final byte[][] printCommands = new byte[][]{
            {0x1B, 0x40},
            {0x1B, 0x21, 0x00},
            {0x1B, 0x21, 0x01},
            {0x1D, 0x21, 0x00},
            {0x1D, 0x21, (byte) 0x11},
            {0x1D, 0x21, (byte) 0x22},
            {0x1D, 0x21, (byte) 0x33},
            {0x1D, 0x21, (byte) 0x44},
            {0x1D, 0x21, (byte) 0x55},
            {0x1D, 0x21, (byte) 0x66},
            {0x1D, 0x21, (byte) 0x77},
            {0x1B, 0x21, 0x08},
            {0x0A, 0x0D, 0x0},
            {0x1D, 0x21, 0x1}
    };

    public static class PrintType{
        public static final int TYPE_DEFAULT = 0 ;
        public static final int TYPE_STANDARD_ASCII = 1;
        public static final int TYPE_COMPRESSION_ASCII = 2;

        public static final int FONTSIZE_NORMALX1 = 3 ;
        public static final int FONTSIZE_NORMALX2 = 4 ;
        public static final int FONYSIZE_NORMALX3 = 5 ;
        public static final int FONYSIZE_NORMALX4 = 6 ;
        public static final int FONYSIZE_NORMALX5 = 7 ;
        public static final int FONYSIZE_NORMALX6 = 8 ;
        public static final int FONYSIZE_NORMALX7 = 9 ;
        public static final int FONYSIZE_NORMALX8 = 10 ;

        public static final int TYPE_BOLD = 11 ;

        public static final int COMMAND_PRINT = 12 ;
        public static final int FONTSIZE_NORMALX2_HEIGHT = 13 ;
    }

    /**
     * There is no range check, so an index outside 0 to 13 throws ArrayIndexOutOfBoundsException.
     */
    public static byte[] getPrintType(int index){
        return printCommands[index];
    }

    /**
     * 0获取打印机状态 1-2切纸 3-4排版 5开钱箱
     */
    public static final byte[][] controlCommands = new byte[][]{
            //获取打印机状态
            {0x10,0x04,0x02},
            //1-2切纸
            {0x1D,0x56,0x31},
            {0x1D,0x56,0x30},
            //3-4把文字居中/居左
            {0x1B,0x61,0x01},
            {0x1B,0x61,0x00},
            //5开钱箱的命令
            {0x1B,0x70,0x01,0x02,0x19}
    };



    /**
     * Valid indexes are 0 to 5; anything else throws ArrayIndexOutOfBoundsException, and the
     * public array can also be read directly.
     */
    public static byte[] getControlCommand(int index){
        return controlCommands[index];
    }

    //获取打印机状态
    public static final int GET_PRINTER_STATE = 0;
    //切纸
    public static final int ALL_PAPER_CUT = 2;
    /**
     * PART_PAPER_CUT is row 1 and ALL_PAPER_CUT is row 2, the reverse of the order in which the
     * two are declared.
     */
    public static final int PART_PAPER_CUT = 1;
    //排版
    public static final int LAYOUT_CENTER = 3;
    public static final int LAYOUT_LEFT = 4;
    //开钱箱
    public static final int OPEN_MONEY_BOX = 5;
}
