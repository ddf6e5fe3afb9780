/*
 * Pairs an attribute group name with one option name and a multi-select flag string. It can be
 * passed as either Parcelable or Serializable. Two instances count as equal when attrName and
 * optionName both match, so lists and hash-based collections find a chosen combination whatever
 * its multiSelect value.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecialAttrCombo implements Parcelable, java.io.Serializable {

    private String attrName;
    /**
     * Kept as a string rather than a boolean. No value is checked here.
     */
    private String multiSelect;  // 该组下属性是否可以多选
    private String optionName;

    public static final Creator<SpecialAttrCombo> CREATOR = new Creator<SpecialAttrCombo>() {
        @Override
        public SpecialAttrCombo createFromParcel(Parcel in) {
            return new SpecialAttrCombo(in);
        }

        @Override
        public SpecialAttrCombo[] newArray(int size) {
            return new SpecialAttrCombo[size];
        }
    };

    public SpecialAttrCombo() {

    }

    /**
     * Reads attrName, optionName, then multiSelect. This matches writeToParcel, whose order
     * differs from the field declarations.
     */
    protected SpecialAttrCombo(Parcel in) {
        attrName = in.readString();
        optionName = in.readString();
        multiSelect = in.readString();
    }

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public String getMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(String multiSelect) {
        this.multiSelect = multiSelect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attrName);
        dest.writeString(optionName);
        dest.writeString(multiSelect);
    }

    // 属性名与选项名都相同即视为相等
    @Override
    public boolean equals(Object obj) {
        // Only attrName and optionName are compared. For example, ("Size","Large","1") equals
        // ("Size","Large","0") because multiSelect is ignored.
        if (attrName != null && attrName.equals(((SpecialAttrCombo) obj).getAttrName()) &&
                optionName != null && optionName.equals(((SpecialAttrCombo) obj).getOptionName())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Built from the same two names that equals uses, so equal combos hash alike. The result
        // is attrName's hash times 31 plus optionName's hash, with a null name counted as 0.
        int result = attrName != null ? attrName.hashCode() : 0;
        return 31 * result + (optionName != null ? optionName.hashCode() : 0);
    }
}
