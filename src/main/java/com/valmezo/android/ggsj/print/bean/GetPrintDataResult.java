/*
 * Pairs one PrintData with its list of PrintSetting entries; toString prints both and writes null
 * for any field that is unset.
 */
package com.valmezo.android.ggsj.print.bean;

import java.util.List;

public class GetPrintDataResult {

    private PrintData printData;

    private List<PrintSetting> printSetting;

    public PrintData getPrintData() {
        return printData;
    }

    public void setPrintData(PrintData printData) {
        this.printData = printData;
    }

    public List<PrintSetting> getPrintSetting() {
        return printSetting;
    }

    public void setPrintSetting(List<PrintSetting> printSetting) {
        this.printSetting = printSetting;
    }


    @Override
    public String toString() {
        // The explicit null checks avoid calling toString on a missing field; for example, with no
        // settings the output ends with printSetting=null}.
        return "GetPrintDataResult{" +
                "printData=" + (printData == null ? null : printData.toString()) +
                ", printSetting=" + (printSetting != null ? printSetting.toString() : null) +
                '}';
    }
}
