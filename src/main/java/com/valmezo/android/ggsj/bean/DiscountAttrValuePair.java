/*
 * Groups an attribute name, an option name and two int flags, set once through the constructor;
 * with no accessors, only code in the same package can read them.
 */
package com.valmezo.android.ggsj.bean;

public class DiscountAttrValuePair {
    String attrName;
    String optionName;
    int multiSelect;
    int influencePrice;

    public DiscountAttrValuePair(String attrName, String optionName, int multiSelect, int influencePrice) {
        this.attrName = attrName;
        this.optionName = optionName;
        this.multiSelect = multiSelect;
        this.influencePrice = influencePrice;
    }
}
