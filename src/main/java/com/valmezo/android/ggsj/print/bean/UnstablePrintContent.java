/*
 * Plain holder for a list of PrinterConfig objects, read and replaced through its getter and
 * setter with no other logic.
 */
package com.valmezo.android.ggsj.print.bean;

import java.util.List;

public class UnstablePrintContent {
    private List<PrinterConfig> printerConfig;


    public List<PrinterConfig> getPrinterConfig() {
        return printerConfig;
    }

    public void setPrinterConfig(List<PrinterConfig> printerConfig) {
        this.printerConfig = printerConfig;
    }

}
