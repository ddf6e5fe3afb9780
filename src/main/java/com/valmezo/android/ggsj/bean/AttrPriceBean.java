/*
 * Stores one row of a dish attribute and price listing. It holds a title, the last attribute, a
 * price kept as text, and two booleans for whether the title and a bottom line are shown.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 功能说明:菜品属性和价钱组合
 */

public class AttrPriceBean {

    private String title ;

    private boolean titleShow;

    private boolean bottomLineShow;

    private String lastAttr ;

    /**
     * The price is kept as a String, so any formatting happens before it is set, and arithmetic on
     * it needs parsing first.
     */
    private String price ;



    public boolean isBottomLineShow() {
        return bottomLineShow;
    }

    public void setBottomLineShow(boolean bottomLineShow) {
        this.bottomLineShow = bottomLineShow;
    }

    public boolean isTitleShow() {
        return titleShow;
    }

    public void setTitleShow(boolean titleShow) {
        this.titleShow = titleShow;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLastAttr() {
        return lastAttr;
    }

    public void setLastAttr(String lastAttr) {
        this.lastAttr = lastAttr;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
