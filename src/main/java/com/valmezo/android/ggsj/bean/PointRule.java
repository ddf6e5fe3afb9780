/*
 * Holds two int settings and a list of per-level rules, each rule being a level id with two int
 * factors, and sends the whole tree through an Android Parcel. writeToParcel writes the two ints,
 * then the list via writeList, which writes each RulesInfo as its class name followed by that
 * rule's own writeToParcel output. The Parcel constructor reverses this, using RulesInfo's class
 * loader so the nested CREATOR can be found.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PointRule implements Parcelable {


    /**
     * accumulatType : 0
     * autoAccumnlat : 0
     * rules : [{"levelId":"1","pointDivisor":1,"pointMultiple":1},{"levelId":"2","pointDivisor":1,"pointMultiple":1},{"levelId":"3","pointDivisor":1,"pointMultiple":1}]
     */

    private int accumulatType;
    private int autoAccumnlat;
    /**
     * Null on a no-argument instance until setRules is called, so callers of getRules must handle
     * null; an unparceled instance always gets a list.
     */
    private List<RulesInfo> rules;

    public PointRule() {
    }

    /**
     * Reads in writeToParcel's order: accumulatType, then autoAccumnlat, then the list.
     */
    protected PointRule(Parcel in) {
        this.accumulatType = in.readInt();
        this.autoAccumnlat = in.readInt();
        // readList appends into an existing list rather than returning one, so a fresh ArrayList
        // must be assigned first; without it, readList would be handed null.
        this.rules = new ArrayList<RulesInfo>();
        in.readList(this.rules, RulesInfo.class.getClassLoader());
    }

    public int getAccumulatType() {
        return accumulatType;
    }

    public void setAccumulatType(int accumulatType) {
        this.accumulatType = accumulatType;
    }

    public int getAutoAccumnlat() {
        return autoAccumnlat;
    }

    public void setAutoAccumnlat(int autoAccumnlat) {
        this.autoAccumnlat = autoAccumnlat;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<RulesInfo> getRules() {
        return rules;
    }

    public void setRules(List<RulesInfo> rules) {
        this.rules = rules;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.accumulatType);
        dest.writeInt(this.autoAccumnlat);
        dest.writeList(this.rules);
    }

    public static final Creator<PointRule> CREATOR = new Creator<PointRule>() {
        @Override
        public PointRule createFromParcel(Parcel source) {
            return new PointRule(source);
        }

        @Override
        public PointRule[] newArray(int size) {
            return new PointRule[size];
        }
    };

    /**
     * Static nested, so it can be created and unparceled without a PointRule instance; its CREATOR
     * is what readList locates through the class loader.
     */
    public static class RulesInfo implements Parcelable {
        /**
         * levelId : 1
         * pointDivisor : 1
         * pointMultiple : 1
         */

        private String levelId;
        private int pointDivisor;
        private int pointMultiple;

        public RulesInfo() {
        }

        /**
         * Reads levelId, pointDivisor and pointMultiple in writeToParcel's order.
         */
        protected RulesInfo(Parcel in) {
            this.levelId = in.readString();
            this.pointDivisor = in.readInt();
            this.pointMultiple = in.readInt();
        }

        public String getLevelId() {
            return levelId;
        }

        public void setLevelId(String levelId) {
            this.levelId = levelId;
        }

        public int getPointDivisor() {
            return pointDivisor;
        }

        public void setPointDivisor(int pointDivisor) {
            this.pointDivisor = pointDivisor;
        }

        public int getPointMultiple() {
            return pointMultiple;
        }

        public void setPointMultiple(int pointMultiple) {
            this.pointMultiple = pointMultiple;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.levelId);
            dest.writeInt(this.pointDivisor);
            dest.writeInt(this.pointMultiple);
        }

        public static final Parcelable.Creator<RulesInfo> CREATOR = new Parcelable.Creator<RulesInfo>() {
            @Override
            public RulesInfo createFromParcel(Parcel source) {
                return new RulesInfo(source);
            }

            @Override
            public RulesInfo[] newArray(int size) {
                return new RulesInfo[size];
            }
        };
    }
}
