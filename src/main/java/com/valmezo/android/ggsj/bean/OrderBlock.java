/*
 * Holds a block name and a count, and can travel between Android components as a Parcelable,
 * written and read field by field.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderBlock implements Parcelable{

    private String blockName;
    private int blockCount;

    /**
     * Leaves the name null and the count 0 until the setters run.
     */
    public OrderBlock(){}

    /**
     * Reads blockName, then blockCount, the order writeToParcel writes them; changing one side
     * alone shifts every later read.
     */
    private OrderBlock(Parcel in){
        blockName = in.readString();
        blockCount = in.readInt();
    }
    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public int getBlockCount() {
        return blockCount;
    }

    public void setBlockCount(int blockCount) {
        this.blockCount = blockCount;
    }

    public static final Creator<OrderBlock> CREATOR = new Creator<OrderBlock>() {
        @Override
        public OrderBlock createFromParcel(Parcel in) {
            return new OrderBlock(in);
        }

        @Override
        public OrderBlock[] newArray(int size) {
            return new OrderBlock[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(blockName);
        dest.writeInt(blockCount);
    }
}
