/*
 * Holds the printer configurations in a list that is created lazily by the first add, and finds
 * entries by printer id with a linear scan that returns the first match. add does not reject
 * duplicate ids, so lookup, modify and remove act only on the earliest entry with a given id.
 */
package com.valmezo.android.ggsj.print.db;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class PrinterConfigDataList {
    private List<PrinterConfigData> configList;

    public List<PrinterConfigData> getConfigList() {
        return configList;
    }

    public void setConfigList(List<PrinterConfigData> configList) {
        this.configList = configList;
    }

    public boolean hasPrinterConfigById(String printerId){
        return  getPrinterConfigDataById(printerId) != null;
    }

    /**
     * The id must already be present: otherwise pc is null when modifyData is called.
     */
    public void modifyConfig(@NonNull PrinterConfigData config){
        PrinterConfigData pc = getPrinterConfigDataById(config.getPrinterId());
        pc.modifyData(config);
    }

    public void add(@NonNull PrinterConfigData config){
        if(this.configList == null){
            this.configList = new ArrayList<>();
        }
        this.configList.add(config);
    }

    /**
     * Returns null when the list was never created or no entry has the id.
     */
    public PrinterConfigData getPrinterConfigDataById(String printerId){
        if(configList == null){
            return null;
        }
        PrinterConfigData ret = null;
        for(PrinterConfigData cd : configList){
            if(cd.getPrinterId().equals(printerId)){
                ret = cd;
                break;
            }
        }
        return ret;
    }

    /**
     * Returns false for a null id, an empty or absent list, or an unknown id; otherwise removes
     * the first matching entry and returns true.
     */
    public boolean remove(String printerId){
        if(printerId == null){
            return false;
        }
        if(configList == null || configList.size() == 0){
            return false;
        }
        PrinterConfigData cd = getPrinterConfigDataById(printerId);
        if(cd == null){
            return false;
        }
        configList.remove(cd);
        return true;
    }
}
