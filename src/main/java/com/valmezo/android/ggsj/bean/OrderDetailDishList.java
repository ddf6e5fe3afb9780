/*
 * A dish row of an order, shown in an expandable list, carried between Android components as a
 * Parcelable and copied with clone. Rows nest: subDishList and setMealDishList hold child rows of
 * the same type, and a child can point back through parentDish. writeToParcel and the Parcel
 * constructor must walk the fields in the same order, nested lists included, and the writing flag
 * breaks the parent-child loop during a write. The counters get starting values in every
 * constructor, and setCancellNum stores a value derived from totalNum, so totalNum must be set
 * first.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailDishList extends AbstractExpandableItem<OrderDetailDishList> implements Parcelable {


    private String dishListId;
    private String classificationSort;
    private String classificationName;
    private int classificationId;
    private String orderId;
    private String dishName;
    private int groupType;
    private int dishGroupSort;
    private int sort;
    private String dishGroupName;
    private String dishNo;
    private int dishType;
    private int num;
    private double dishPriceByFen;
    private int totalPrice;
    private int mainAndCurrentSubPrice;
    private String attrCombo;
    /**
     * Child rows of this row; each is a full OrderDetailDishList, written with writeTypedList and
     * read back through CREATOR.
     */
    private List<OrderDetailDishList> subDishList;
    private String orderDishListId;
    private int type;
    private String dishId;
    public int chargeType;
    public int timeUnit;


    /**
     * Child rows of a set meal; parceled right after subDishList, and deep-copied by clone in the
     * same way.
     */
    private List<OrderDetailDishList> setMealDishList;
    /**
     * Every constructor assigns totalNum from num while num is still its default 0, so totalNum is
     * 0 until setTotalNum or a Parcel read sets it.
     */
    private int totalNum;
    /**
     * Holds what setCancellNum derives (totalNum minus its argument), not the argument itself.
     */
    private int cancellNum;
    private int currentNum;
    /**
     * Not parceled and not cloned; a row rebuilt from a Parcel or made by clone has oldNum 1.
     */
    private int oldNum;
    private boolean showTitle;
    private boolean isParent;
    /**
     * Back link to the row whose list holds this one. clone leaves it null, and after a Parcel
     * round trip a child read inside its parent's list gets null here.
     */
    private OrderDetailDishList parentDish;
    // true while writeToParcel runs, so the rows in its lists write no parent back
    private transient boolean writing;
    private boolean isCanDelete;

    private int isSpecial;
    private int specialNum;
    private int privilageType;
    private String discount;
    private String reduceReason;

    public double weight;
    public int weighable;
    private int subtotal_price;
    public int unitPrice;
    public int saleMode;
    public int deposit;


    public String rentEndTime;
    public String rentStartTime;

    public String value;

    /**
     * Not parceled and not copied by clone, so a copy holds null.
     */
    public String valueSumBySec;
    public String dishUnit;

    /**
     * isOpen, reletNum, oldRentComboName, remainTime, isShowRelet, isReletDish and isTimeOut are
     * neither parceled nor copied by clone; they come back as Java defaults in any copy.
     */
    private boolean isOpen;

    private int reletNum;

    private String oldRentComboName;

    private String remainTime;

    private boolean isShowRelet;

    private boolean isReletDish;

    private boolean isTimeOut;

    /**
     * currentNum starts at -1 and oldNum at 1; cancellNum starts at 0.
     */
    public OrderDetailDishList() {
        totalNum = num;
        cancellNum = 0;
        currentNum = -1;
        oldNum = 1;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added to one side alone
     * shifts every later read, and the values come out wrong or the read fails.
     */
    protected OrderDetailDishList(Parcel in) {
        totalNum = num;
        cancellNum = 0;
        currentNum = -1;
        oldNum = 1;
        // dishId, valueSumBySec and the relet and display flags are never read here, so they keep
        // Java defaults after unparceling.
        dishListId = in.readString();
        classificationSort = in.readString();
        classificationName = in.readString();
        classificationId = in.readInt();
        orderId = in.readString();
        dishName = in.readString();
        groupType = in.readInt();
        dishGroupSort = in.readInt();
        sort = in.readInt();
        dishGroupName = in.readString();
        dishNo = in.readString();
        dishType = in.readInt();
        num = in.readInt();
        dishPriceByFen = in.readDouble();
        totalPrice = in.readInt();
        mainAndCurrentSubPrice = in.readInt();
        attrCombo = in.readString();
        // Nested rows are rebuilt through this same CREATOR, so each child passes through this
        // constructor recursively; a list written as null comes back null.
        subDishList = in.createTypedArrayList(CREATOR);
        setMealDishList = in.createTypedArrayList(CREATOR);
        orderDishListId = in.readString();
        type = in.readInt();
        // Booleans travel as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        isParent = in.readByte() != 0;
        reduceReason = in.readString();
        isSpecial = in.readInt();
        specialNum = in.readInt();
        discount = in.readString();
        isCanDelete = in.readByte() != 0;
        // These three reads replace the starting counters set at the top of this constructor; only
        // oldNum keeps its starting 1.
        totalNum = in.readInt();
        cancellNum = in.readInt();
        currentNum = in.readInt();
        // Uses this class's class loader to rebuild the parent row; a null written for a parent
        // that was mid-write reads back as null.
        parentDish = in.readParcelable(OrderDetailDishList.class.getClassLoader());
        showTitle = in.readByte() != 0;
        weighable = in.readInt();
        weight = in.readDouble();
        unitPrice = in.readInt();
        dishUnit = in.readString();
        privilageType = in.readInt();
        subtotal_price = in.readInt();
        saleMode = in.readInt();
        deposit = in.readInt();
        rentStartTime = in.readString();
        rentEndTime = in.readString();
        value = in.readString();
        timeUnit = in.readInt();
        chargeType = in.readInt();
    }

    /**
     * Required by Parcelable; createTypedArrayList above also uses it to build each nested row.
     */
    public static final Creator<OrderDetailDishList> CREATOR = new Creator<OrderDetailDishList>() {
        @Override
        public OrderDetailDishList createFromParcel(Parcel in) {
            return new OrderDetailDishList(in);
        }

        @Override
        public OrderDetailDishList[] newArray(int size) {
            return new OrderDetailDishList[size];
        }
    };

    public int getSubtotal_price() {

        return subtotal_price;
    }

    public void setSubtotal_price(int subtotal_price) {
        this.subtotal_price = subtotal_price;
    }

    /**
     * Writes every parceled field in the fixed order the Parcel constructor reads, so a new field
     * must go into both at the same position. writing is set first so child rows reached through
     * the two lists see this row as mid-write.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writing = true;
        dest.writeString(dishListId);
        dest.writeString(classificationSort);
        dest.writeString(classificationName);
        dest.writeInt(classificationId);
        dest.writeString(orderId);
        dest.writeString(dishName);
        dest.writeInt(groupType);
        dest.writeInt(dishGroupSort);
        dest.writeInt(sort);
        dest.writeString(dishGroupName);
        dest.writeString(dishNo);
        dest.writeInt(dishType);
        dest.writeInt(num);
        dest.writeDouble(dishPriceByFen);
        dest.writeInt(totalPrice);
        dest.writeInt(mainAndCurrentSubPrice);
        dest.writeString(attrCombo);
        // Each child's writeToParcel runs here while this row's writing flag is still true.
        dest.writeTypedList(subDishList);
        dest.writeTypedList(setMealDishList);
        dest.writeString(orderDishListId);
        dest.writeInt(type);
        dest.writeByte((byte) (isParent ? 1 : 0));
        dest.writeString(reduceReason);
        dest.writeInt(isSpecial);
        dest.writeInt(specialNum);
        dest.writeString(discount);
        dest.writeByte((byte) (isCanDelete ? 1 : 0));
        dest.writeInt(totalNum);
        dest.writeInt(cancellNum);
        dest.writeInt(currentNum);
        // parentDish may be null, and is written as null while the parent itself is being written
        // (this row is then inside its lists); writeParcelable records the null and the reader
        // returns null.
        dest.writeParcelable(parentDish != null && parentDish.writing ? null : parentDish, flags);
        dest.writeByte((byte) (showTitle ? 1 : 0));
        dest.writeInt(weighable);
        dest.writeDouble(weight);
        dest.writeInt(unitPrice);
        dest.writeString(dishUnit);
        dest.writeInt(privilageType);
        dest.writeInt(subtotal_price);
        dest.writeInt(saleMode);
        dest.writeInt(deposit);
        dest.writeString(rentStartTime);
        dest.writeString(rentEndTime);
        dest.writeString(value);
        dest.writeInt(timeUnit);
        dest.writeInt(chargeType);
        // Reset after the last write, so a later writeToParcel of a child on its own writes this
        // row as its parent in full.
        writing = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Sets the same starting counters as the no-arg constructor.
     */
    public OrderDetailDishList(MenuDishBean dishBean) {
        totalNum = num;
        cancellNum = 0;
        currentNum = -1;
        oldNum = 1;
    }

    public int getSaleMode() {
        return saleMode;
    }

    public void setSaleMode(int saleMode) {
        this.saleMode = saleMode;
    }

    public int getDeposit() {
        return deposit;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRentStartTime() {
        return rentStartTime;
    }

    public void setRentStartTime(String rentStartTime) {
        this.rentStartTime = rentStartTime;
    }

    public String getRentEndTime() {
        return rentEndTime;
    }

    public void setRentEndTime(String rentEndTime) {
        this.rentEndTime = rentEndTime;
    }

    public int getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(int timeUnit) {
        this.timeUnit = timeUnit;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public String getValueSumBySec() {
        return valueSumBySec;
    }

    public void setValueSumBySec(String valueSumBySec) {
        this.valueSumBySec = valueSumBySec;
    }

    public int getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(int isSpecial) {
        this.isSpecial = isSpecial;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getReduceReason() {
        return reduceReason;
    }

    public void setReduceReason(String reduceReason) {
        this.reduceReason = reduceReason;
    }

    /**
     * Parceled as one byte but not copied by clone, so a cloned row reports false.
     */
    public boolean isParent() {
        return isParent;
    }

    public void setParent(boolean parent) {
        isParent = parent;
    }

    public OrderDetailDishList getParentDish() {
        return parentDish;
    }

    public void setParentDish(OrderDetailDishList parentDish) {
        this.parentDish = parentDish;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    /**
     * Every row reports level 0 to the expandable adapter library, whatever its parentDish or
     * nesting.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    public int getSpecialNum() {
        return specialNum;
    }

    public void setSpecialNum(int specialNum) {
        this.specialNum = specialNum;
    }

    public int getPrivilageType() {
        return privilageType;
    }

    public void setPrivilageType(int privilageType) {
        this.privilageType = privilageType;
    }

    /**
     * Builds a new row through the no-arg constructor and setters rather than Object.clone, so no
     * Cloneable is involved. It copies ids, names, sort keys, prices, counts, weight and discount
     * fields, then deep-copies both child lists. isParent, showTitle, reduceReason, dishId,
     * parentDish, and the rent, sale mode, deposit, value, charge type, time unit and relet fields
     * are not copied and keep their defaults.
     */
    public OrderDetailDishList clone() {
        OrderDetailDishList dishListInfo = new OrderDetailDishList();
        dishListInfo.setDishListId(dishListId);
        dishListInfo.setClassificationName(classificationName);
        dishListInfo.setClassificationId(classificationId);
        dishListInfo.setClassificationSort(classificationSort);
        dishListInfo.setIsSpecial(isSpecial);
        dishListInfo.setDiscount(discount);
        dishListInfo.setOrderId(orderId);
        dishListInfo.setDishName(dishName);
        dishListInfo.setGroupType(groupType);
        dishListInfo.setDishType(dishType);
        dishListInfo.setNum(num);
        dishListInfo.setDishPriceByFen(dishPriceByFen);
        dishListInfo.setTotalPrice(totalPrice);
        dishListInfo.setMainAndCurrentSubPrice(mainAndCurrentSubPrice);
        dishListInfo.setAttrCombo(attrCombo);
        dishListInfo.setOrderDishListId(orderDishListId);
        dishListInfo.setSort(sort);
        dishListInfo.setDishGroupName(dishGroupName);
        dishListInfo.setDishGroupSort(dishGroupSort);
        dishListInfo.setDishNo(dishNo);
        dishListInfo.setType(type);
        dishListInfo.setIsCanDelete(isCanDelete);
        // setTotalNum must run before setCancellNum, which subtracts its argument from totalNum;
        // passing totalNum - cancellNum restores the original. Example: totalNum 5 and cancellNum
        // 2 give setCancellNum(3), stored as 5 - 3 = 2.
        dishListInfo.setTotalNum(totalNum);
        dishListInfo.setCancellNum(totalNum - cancellNum);
        dishListInfo.setCurrentNum(currentNum);
        dishListInfo.setSpecialNum(specialNum);
        dishListInfo.setWeighable(weighable);
        dishListInfo.setWeight(weight);
        dishListInfo.setUnit_price(unitPrice);
        dishListInfo.setDishUnit(dishUnit);
        dishListInfo.setPrivilageType(privilageType);
        dishListInfo.setSubtotal_price(subtotal_price);

        // A null or empty source list leaves the copy's list null, not empty. Each child is cloned
        // recursively, so the copy shares no row objects with this one, and the cloned children
        // have a null parentDish.
        if (null != subDishList && subDishList.size() > 0) {
            List<OrderDetailDishList> subIsntances = new ArrayList<>();
            for (OrderDetailDishList subDish : subDishList) {
                subIsntances.add(subDish.clone());
            }
            dishListInfo.setSubDishList(subIsntances);
        }

        if (null != setMealDishList && setMealDishList.size() > 0) {
            List<OrderDetailDishList> setMealIsntances = new ArrayList<>();
            for (OrderDetailDishList menuDish : setMealDishList) {
                setMealIsntances.add(menuDish.clone());
            }
            dishListInfo.setSetMealDishList(setMealIsntances);
        }

        return dishListInfo;
    }

    public String getDishId() {
        return dishId;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        // Changing num later leaves totalNum as it is; the two are set separately.
        this.num = num;
    }

    public int getTotalNum() {
        return totalNum;
    }

    /**
     * Call this before setCancellNum, which reads totalNum at call time.
     */
    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * Returns the stored value as it is; after setCancellNum(x) that is totalNum - x, not x.
     */
    public int getCancellNum() {
        return cancellNum;
    }

    /**
     * The result depends on the totalNum at call time: with totalNum 5, setCancellNum(3) stores 2,
     * and with the constructor's totalNum of 0, setCancellNum(2) stores -2.
     */
    public void setCancellNum(int cancellNum) {
        this.cancellNum = totalNum - cancellNum;
    }

    public double getDishPriceByFen() {
        return dishPriceByFen;
    }

    public void setDishPriceByFen(double dishPriceByFen) {
        this.dishPriceByFen = dishPriceByFen;
    }

    public String getDishListId() {
        return dishListId;
    }

    public void setDishListId(String dishListId) {
        this.dishListId = dishListId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isCanDelete() {
        return isCanDelete;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    public void setIsCanDelete(boolean canDelete) {
        isCanDelete = canDelete;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getAttrCombo() {
        return attrCombo;
    }

    public void setAttrCombo(String attrCombo) {
        this.attrCombo = attrCombo;
    }

    public List<OrderDetailDishList> getSubDishList() {
        return subDishList;
    }

    public void setSubDishList(List<OrderDetailDishList> subDishList) {
        this.subDishList = subDishList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrderDishListId() {
        return orderDishListId;
    }

    public void setOrderDishListId(String orderDishListId) {
        this.orderDishListId = orderDishListId;
    }

    public int getMainAndCurrentSubPrice() {
        return mainAndCurrentSubPrice;
    }

    public void setMainAndCurrentSubPrice(int mainAndCurrentSubPrice) {
        this.mainAndCurrentSubPrice = mainAndCurrentSubPrice;
    }

    public int getDishType() {
        return dishType;
    }

    public void setDishType(int dishType) {
        this.dishType = dishType;
    }

    public List<OrderDetailDishList> getSetMealDishList() {
        return setMealDishList;
    }

    public void setSetMealDishList(List<OrderDetailDishList> setMealDishList) {
        this.setMealDishList = setMealDishList;
    }

    public int getDishGroupSort() {
        return dishGroupSort;
    }

    public void setDishGroupSort(int dishGroupSort) {
        this.dishGroupSort = dishGroupSort;
    }

    public String getDishGroupName() {
        return dishGroupName;
    }

    public void setDishGroupName(String dishGroupName) {
        this.dishGroupName = dishGroupName;
    }

    public String getDishNo() {
        return dishNo;
    }

    public void setDishNo(String dishNo) {
        this.dishNo = dishNo;
    }

    public String getClassificationSort() {
        return classificationSort;
    }

    public void setClassificationSort(String classificationSort) {
        this.classificationSort = classificationSort;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    public int getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(int classificationId) {
        this.classificationId = classificationId;
    }

    public int getWeighable() {
        return weighable;
    }

    public void setWeighable(int weighable) {
        this.weighable = weighable;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    /**
     * The getter and setter names say unit_price, but they read and write the unitPrice field,
     * which is also public.
     */
    public int getUnit_price() {
        return unitPrice;
    }

    public void setUnit_price(int unit_price) {
        this.unitPrice = unit_price;
    }

    public String getDishUnit() {
        return dishUnit;
    }

    public void setDishUnit(String dishUnit) {
        this.dishUnit = dishUnit;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getReletNum() {
        return reletNum;
    }

    public void setReletNum(int reletNum) {
        this.reletNum = reletNum;
    }

    public String getOldRentComboName() {
        return oldRentComboName;
    }

    public void setOldRentComboName(String oldRentComboName) {
        this.oldRentComboName = oldRentComboName;
    }

    public int getOldNum() {
        return oldNum;
    }

    public void setOldNum(int oldNum) {
        this.oldNum = oldNum;
    }

    public boolean isShowRelet() {
        return isShowRelet;
    }

    public void setShowRelet(boolean showRelet) {
        isShowRelet = showRelet;
    }

    public boolean isReletDish() {
        return isReletDish;
    }

    public void setReletDish(boolean reletDish) {
        isReletDish = reletDish;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public boolean isTimeOut() {
        return isTimeOut;
    }

    public void setTimeOut(boolean timeOut) {
        isTimeOut = timeOut;
    }

    /**
     * Precondition: obj is a non-null OrderDetailDishList and this row's dishName is non-null,
     * since the cast and dishName.equals run without checks.
     */
    @Override
    public boolean equals(Object obj) {
        OrderDetailDishList instance = (OrderDetailDishList) obj;
        // && binds tighter than ||. Rows match when dish names are equal and either the other
        // row's attrCombo is empty, or both attrCombos are non-empty and equal. The result depends
        // on direction: this "A" against another row's "" matches, while this "" against "A" does
        // not.
        if (dishName.equals(instance.getDishName())
                && (TextUtils.isEmpty(instance.getAttrCombo())
                || !TextUtils.isEmpty(instance.getAttrCombo()) && !TextUtils.isEmpty(attrCombo) && attrCombo.equals(instance.getAttrCombo()))) {
            return true;
        }
        return false;
    }
}
