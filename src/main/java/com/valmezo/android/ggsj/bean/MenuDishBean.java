/*
 * Holds one dish of a menu as a row of a sectioned list: one constructor makes a header row that
 * carries only a title, the others make item rows, and the fields carry the dish's prices,
 * attribute maps, stock and cart counts, and its time and booking rules. Fields marked Expose are
 * the ones Gson reads and writes when it is built to skip unmarked fields, and the JSON key
 * specialNum fills the special cart count. A dish can own garnish dishes, each of which can hold a
 * parent reference, and it can list the MenuGroupBean groups whose dish lists hold MenuDishBean
 * again. copyBean builds a new item row from most fields and copies the garnish tree deeply, and
 * toString runs most fields together into one string.
 */
package com.valmezo.android.ggsj.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Extends SectionEntity with no type argument, so the item handed to the one-argument constructor
 * is a plain Object; the header flag and title live in the superclass and are not carried by
 * copyBean or toString.
 */
public class MenuDishBean extends SectionEntity implements java.io.Serializable {
    @Expose
    private String dishId;
    @Expose
    private String name;
    @Expose
    private String unit;
    @Expose
    private String price;
    /**
     * 1时标准分量;2时市场价
     */
    private String weight;
    /**
     * Unlike price and weight, lowestPrice is not marked Expose and its getter has no null
     * default.
     */
    private String lowestPrice;
    @Expose
    private int type;//1-标准分量；2-市场价；3-斤价
    private Map<String, String> attrPriceMap;// <String,String> <"属性ID(组合);"规格名"> 1：S,2:L,
    private Map<String, String> attrVipPriceMap;// <String,String> <"属性ID(组合);"vip规格名-价格"> 1：S,2:L,
    private Map<String, String> attrWeightMap;// <String,String> <"属性ID(组合);"规格名"> 1：S,2:L,
    private Map<String, PropsBean> attributes;//属性
    /**
     * Gson fills this field from the JSON key specialNum rather than from the field name; it
     * starts at 0 and, unlike special_count_in_view, is marked Expose and so is serialized.
     */
    @SerializedName("specialNum")
    @Expose
    private int special_count_in_cart = 0;
    /**
     * 属性map<"attrCombo","list<map<属性ID,attrPrice>>"
     */
    @Expose
    private String attrCombo;
    /**
     * 调味属性组合
     */
    @Expose
    private String extraAttrCombo;
    /**
     * Marked Expose, so the garnish list is serialized with the dish, each entry in the same form
     * as this class; groupList and parent below are not marked.
     */
    @Expose
    private List<MenuDishBean> garnish;//配菜菜品列表
    private List<MenuGroupBean> groupList;//分组列表
    private boolean isSubDish = false;//是否为配菜
    private String note;//备注
    private int showType = 0;//点菜项显示类型 0- 正常  1-右边滑动删除按钮  2-右角标  3-右边修改删除按钮
    /**
     * toString does not write this reference and copyBean shares it, so a copy points at the same
     * parent object as the original, and each copied garnish keeps the original garnish's parent
     * rather than the new copy.
     */
    private MenuDishBean parent;//如果是配菜，它的父菜品的引用对象
    /**
     * MenuGroupBean.selDishCount adds this count only when it is positive; it has no
     * SerializedName, so its JSON key is count_in_cart.
     */
    @Expose
    private int count_in_cart;//菜品的点菜数
    /**
     * MenuGroupBean.selDishCount counts this instead of count_in_cart for groups named as
     * special-price groups; it has no Expose mark, so Gson leaves it out when it skips unmarked
     * fields.
     */
    private int special_count_in_view = 0;//菜品的点菜数
    private String sortLetters;
    @Expose
    private int sort = 0; // 排序字段
    private boolean isChosse;// 是否已经选择(特价菜选择用)
    @Expose
    private int dishType;//菜品类型(0普通菜,1限量 3每天添加数量)
    @Expose
    private int isLimit;//是否限量(0不限制，1限制)
    private int residualQuantity;// 当前剩余量[当天的限量-当天售出量]
    @Expose
    private String specialId;//该菜品为特价菜的特价规则表的id
    private int remainderNumber;// 剩余菜品包括当天添加剩余的菜品
    private int dailySupplies;//限量菜品，每天有的供应量
    private int todayAddSupplies;//限量菜品，每天当天添加的量
    private int sales;//当天菜品销量
    private String dishPic;//图片路径
    private String intro;//菜品的介绍
    private String dishListId;//菜品所在的分类ID
    private int isScale;//0否，1是，是否允许打折
    private String isSoldOut;// 是否沽清0:否  1：是
    private String dishNo;// 菜品编号
    private int originalPrice;// 特价菜原价
    private int presentPrice;// 特价菜特价

    private int timeType;// 菜品在那个时间段内可点(1-不限制 2-区间限制 3-固定时间)
    private String startTime;// 区间开始时间
    private String endTime;// 区间结束时间
    private int maxSalesNum;// 每份特价对应限量
    private int isShare;// 代表是否分享 0,不分享 1可分享
    private List<SpecialAttrCombo> specialAttrCombos;// 套餐规则
    private List<SpecialDish> specialDishes;// 套餐规则
    private List<Map<String, String>> sAttributesList;// 包含的属性规则
    private Map<String, MenuAttrPriceBean> sAttrPriceMap;// 包含的属性价格
    private Map<String, PropsBean> sAttributes;//特价菜包含属性

    private int isHolidayUse;// 假日是否可用 0不可用  1可用
    private int isWeekendUse;// 工作日是否可用 0不可用  1可用
    private int isCurrentUsable;// 1未到时间
    private boolean isSpecialPriceDish;
    private String servingInfo; // 加菜需要 自定义提示语
    @Expose
    private int weighable; // 0:不可称重 1：可称重
    private int menuKey;// 菜品menuKey
    private int unavailableType;// 是否可下单

    @Expose
    private String bookDate;  //forDingdanxiangqing

    private String omnivorous; //0-肉   1-全素  2-蛋奶素

    private String classificationId;
    private String classificationName;


    public int getIsBelongCombo() {
        return isBelongCombo;
    }

    public void setIsBelongCombo(int isBelongCombo) {
        this.isBelongCombo = isBelongCombo;
    }

    private int isBelongCombo; //是否属于组合商品;0-否;1-是

    public int getIsSpecialty() {
        return isSpecialty;
    }

    public void setIsSpecialty(int isSpecialty) {
        this.isSpecialty = isSpecialty;
    }

    private int isSpecialty;

    public int getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(int vipPrice) {
        this.vipPrice = vipPrice;
    }

    /**
     * Held as an int, whereas price and lowestPrice are Strings; originalPrice and presentPrice
     * are ints as well.
     */
    private int vipPrice;

    /**
     * 新的属性规格
     */
    private Map<String, String> mainOption;
    private Map<String, String> extraOptions;


    public Map<String, String> getMainOption() {
        return mainOption;
    }

    public void setMainOption(Map<String, String> mainOption) {
        this.mainOption = mainOption;
    }

    public Map<String, String> getExtraOptions() {
        return extraOptions;
    }

    public void setExtraOptions(Map<String, String> extraOptions) {
        this.extraOptions = extraOptions;
    }

    public String getOmnivorous() {
        return omnivorous;
    }

    public void setOmnivorous(String omnivorous) {
        this.omnivorous = omnivorous;
    }

    public String getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(String classificationId) {
        this.classificationId = classificationId;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    public String getServingInfo() {
        return servingInfo;
    }

    public void setServingInfo(String servingInfo) {
        this.servingInfo = servingInfo;
    }

    public String getDishListId() {
        return dishListId;
    }

    public void setDishListId(String dishListId) {
        this.dishListId = dishListId;
    }

    public String getAttrCombo() {
        return attrCombo;
    }

    public void setAttrCombo(String attrCombo) {
        this.attrCombo = attrCombo;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public int getCount_in_cart() {
        return count_in_cart;
    }

    public void setCount_in_cart(int count_in_cart) {
        this.count_in_cart = count_in_cart;
    }

    public String getDishId() {
        return dishId;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Returns "0" when no price is set; copyBean reads through here, so a copy's price is "0"
     * rather than null, while toString reads the field itself and writes "null".
     */
    public String getPrice() {
        return price == null ? "0" : price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Follows the same null-to-"0" rule as getPrice, and copyBean passes that value on to the
     * copy.
     */
    public String getWeight() {
        return weight == null ? "0" : weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Map<String, String> getAttrPriceMap() {
        return attrPriceMap;
    }

    public void setAttrPriceMap(Map<String, String> attrPriceMap) {
        this.attrPriceMap = attrPriceMap;
    }

    public Map<String, String> getAttrWeightMap() {
        return attrWeightMap;
    }

    public void setAttrWeightMap(Map<String, String> attrWeightMap) {
        this.attrWeightMap = attrWeightMap;
    }

    public Map<String, PropsBean> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, PropsBean> attributes) {
        this.attributes = attributes;
    }


    public List<MenuDishBean> getGarnish() {
        return garnish;
    }

    public void setGarnish(List<MenuDishBean> garnish) {
        this.garnish = garnish;
    }

    public List<MenuGroupBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<MenuGroupBean> groupList) {
        this.groupList = groupList;
    }

    public boolean isSubDish() {
        return isSubDish;
    }

    public void setSubDish(boolean subDish) {
        isSubDish = subDish;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public MenuDishBean getParent() {
        return parent;
    }

    public void setParent(MenuDishBean parent) {
        this.parent = parent;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isChosse() {
        return isChosse;
    }

    public void setIsChosse(boolean isChosse) {
        this.isChosse = isChosse;
    }

    public String getDishPic() {
        return dishPic;
    }

    public void setDishPic(String dishPic) {
        this.dishPic = dishPic;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getDishType() {
        return dishType;
    }

    public void setDishType(int dishType) {
        this.dishType = dishType;
    }

    public int getIsLimit() {
        return isLimit;
    }

    public void setIsLimit(int isLimit) {
        this.isLimit = isLimit;
    }

    public int getResidualQuantity() {
        return residualQuantity;
    }

    public void setResidualQuantity(int residualQuantity) {
        this.residualQuantity = residualQuantity;
    }

    public int getRemainderNumber() {
        return remainderNumber;
    }

    public void setRemainderNumber(int remainderNumber) {
        this.remainderNumber = remainderNumber;
    }

    public int getDailySupplies() {
        return dailySupplies;
    }

    public void setDailySupplies(int dailySupplies) {
        this.dailySupplies = dailySupplies;
    }

    public int getTodayAddSupplies() {
        return todayAddSupplies;
    }

    public void setTodayAddSupplies(int todayAddSupplies) {
        this.todayAddSupplies = todayAddSupplies;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public String getDishNo() {
        return dishNo;
    }

    public void setDishNo(String dishNo) {
        this.dishNo = dishNo;
    }

    public int getIsScale() {
        return isScale;
    }

    public void setIsScale(int isScale) {
        this.isScale = isScale;
    }

    public String getIsSoldOut() {
        return isSoldOut;
    }

    public void setIsSoldOut(String isSoldOut) {
        this.isSoldOut = isSoldOut;
    }

    /**
     * Item-row constructor: it hands the object to SectionEntity as the row's item, which makes a
     * non-header entry; copyBean calls it with null.
     */
    public MenuDishBean(Object object) {
        super(object);
    }

    public String getExtraAttrCombo() {
        return extraAttrCombo;
    }

    public void setExtraAttrCombo(String extraAttrCombo) {
        this.extraAttrCombo = extraAttrCombo;
    }

    /**
     * Header-row constructor: the row carries only the header title, and the dish fields keep
     * their defaults, such as bookable true and the counts 0.
     */
    public MenuDishBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Same as passing a null item, so the bean is a non-header row with no item; because this
     * no-argument constructor exists, Gson builds the bean through it and the field initializers
     * run.
     */
    public MenuDishBean() {
        super(null);
    }

    /**
     * toString writes this value right after attrCombo; like extraAttrComboMap below, it has no
     * Expose mark.
     */
    private String attrComboMap;

    public String getAttrComboMap() {
        return attrComboMap;
    }

    public void setAttrComboMap(String attrComboMap) {
        this.attrComboMap = attrComboMap;
    }

    public String getExtraAttrComboMap() {
        return extraAttrComboMap;
    }

    public void setExtraAttrComboMap(String extraAttrComboMap) {
        this.extraAttrComboMap = extraAttrComboMap;
    }

    private String extraAttrComboMap;


    public List<SpecialDish> getSpecialDishes() {
        return specialDishes;
    }

    public void setSpecialDishes(List<SpecialDish> specialDishes) {
        this.specialDishes = specialDishes;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getPresentPrice() {
        return presentPrice;
    }

    public void setPresentPrice(int presentPrice) {
        this.presentPrice = presentPrice;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getMaxSalesNum() {
        return maxSalesNum;
    }

    public void setMaxSalesNum(int maxSalesNum) {
        this.maxSalesNum = maxSalesNum;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public int getIsWeekendUse() {
        return isWeekendUse;
    }

    public void setIsWeekendUse(int isWeekendUse) {
        this.isWeekendUse = isWeekendUse;
    }

    public int getIsHolidayUse() {
        return isHolidayUse;
    }

    public void setIsHolidayUse(int isHolidayUse) {
        this.isHolidayUse = isHolidayUse;
    }

    public List<SpecialAttrCombo> getSpecialAttrCombos() {
        return specialAttrCombos;
    }

    public void setSpecialAttrCombos(List<SpecialAttrCombo> specialAttrCombos) {
        this.specialAttrCombos = specialAttrCombos;
    }

    public int getIsCurrentUsable() {
        return isCurrentUsable;
    }

    public void setIsCurrentUsable(int isCurrentUsable) {
        this.isCurrentUsable = isCurrentUsable;
    }

    /**
     * copyBean carries both of these values, but toString leaves them out, whereas it does write
     * advanceDay.
     */
    private int sAdvanceDay;
    private int eAdvanceDay;

    public String getDishUnit() {
        return dishUnit;
    }

    public void setDishUnit(String dishUnit) {
        this.dishUnit = dishUnit;
    }

    private String dishUnit;


    public boolean isSpecialPriceDish() {
        return isSpecialPriceDish;
    }

    public void setIsSpecialPriceDish(boolean isSpecialPriceDish) {
        this.isSpecialPriceDish = isSpecialPriceDish;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }


    public Map<String, MenuAttrPriceBean> getsAttrPriceMap() {
        return sAttrPriceMap;
    }

    public void setsAttrPriceMap(Map<String, MenuAttrPriceBean> sAttrPriceMap) {
        this.sAttrPriceMap = sAttrPriceMap;
    }

    public Map<String, PropsBean> getsAttributes() {
        return sAttributes;
    }

    public void setsAttributes(Map<String, PropsBean> sAttributes) {
        this.sAttributes = sAttributes;
    }

    public List<Map<String, String>> getsAttributesList() {
        return sAttributesList;
    }

    public void setsAttributesList(List<Map<String, String>> sAttributesList) {
        this.sAttributesList = sAttributesList;
    }

    public int getSpecial_count_in_cart() {
        return special_count_in_cart;
    }

    public void setSpecial_count_in_cart(int special_count_in_cart) {
        this.special_count_in_cart = special_count_in_cart;
    }

    public int getSpecial_count_in_view() {
        return special_count_in_view;
    }

    public void setSpecial_count_in_view(int special_count_in_view) {
        this.special_count_in_view = special_count_in_view;
    }

    public int getUnavailableType() {
        return unavailableType;
    }

    public void setUnavailableType(int unavailableType) {
        this.unavailableType = unavailableType;
    }

    private int specialSort;

    public int getSpecialSort() {
        return specialSort;
    }

    public void setSpecialSort(int specialSort) {
        this.specialSort = specialSort;
    }

    public int getWeighable() {
        return weighable;
    }

    public void setWeighable(int weighable) {
        this.weighable = weighable;
    }

    public Map<String, String> getAttrVipPriceMap() {
        return attrVipPriceMap;
    }

    public void setAttrVipPriceMap(Map<String, String> attrVipPriceMap) {
        this.attrVipPriceMap = attrVipPriceMap;
    }

    public int getMenuKey() {
        return menuKey;
    }

    public void setMenuKey(int menuKey) {
        this.menuKey = menuKey;
    }

    public int getAdvanceDay() {
        return advanceDay;
    }

    public void setAdvanceDay(int advanceDay) {
        this.advanceDay = advanceDay;
    }

    public String getBookDate() {
        return bookDate;
    }

    public void setBookDate(String bookDate) {
        this.bookDate = bookDate;
    }

    public int getMealDay() {
        return mealDay;
    }

    public void setMealDay(int mealDay) {
        this.mealDay = mealDay;
    }

    private int advanceDay;

    private int mealDay;

    public boolean getBookable() {
        return bookable;
    }

    public void setBookable(boolean bookable) {
        this.bookable = bookable;
    }

    /**
     * Defaults to true, and because Gson builds the bean through the no-argument constructor, JSON
     * that lacks this key leaves the dish bookable.
     */
    private boolean bookable = true;


    public int getsAdvanceDay() {
        return sAdvanceDay;
    }

    public void setsAdvanceDay(int sAdvanceDay) {
        this.sAdvanceDay = sAdvanceDay;
    }

    public int geteAdvanceDay() {
        return eAdvanceDay;
    }

    public void seteAdvanceDay(int eAdvanceDay) {
        this.eAdvanceDay = eAdvanceDay;
    }

    /**
     * 复制
     */
    public MenuDishBean copyBean() {
        // The copy is always an item row with a null item, whatever kind of row this is, so a
        // header row's flag and title do not carry over.
        MenuDishBean dishBean = new MenuDishBean(null);
        dishBean.setDishId(getDishId());
        // The cart count and, further down, both special counts are copied, so the copy starts
        // with the same quantities as the original.
        dishBean.setCount_in_cart(getCount_in_cart());
        dishBean.setIsLimit(getIsLimit());
        dishBean.setResidualQuantity(getResidualQuantity());
        dishBean.setRemainderNumber(getRemainderNumber());
        dishBean.setUnit(getUnit());
        dishBean.setIsBelongCombo(getIsBelongCombo());
        dishBean.setIsSpecialty(getIsSpecialty());
        dishBean.setType(getType());
        dishBean.setAttrCombo(getAttrCombo());
        dishBean.setExtraAttrCombo(getExtraAttrCombo());
        dishBean.setAttributes(getAttributes());
        dishBean.setAttrPriceMap(getAttrPriceMap());
        dishBean.setAttrWeightMap(getAttrWeightMap());
        dishBean.setDishListId(getDishListId());
        // Garnish is the only list copied deeply: each garnish dish goes through its own copyBean,
        // recursively down its own garnish. A null or empty garnish leaves the copy's garnish
        // null, so an empty list in the original becomes null in the copy.
        if (null != getGarnish() && getGarnish().size() > 0) {
            List<MenuDishBean> dishBeans = new ArrayList<>();
            for (MenuDishBean dish : getGarnish()) {
                dishBeans.add(dish.copyBean());
            }
            dishBean.setGarnish(dishBeans);
        }
        // groupList and the lists and maps after it are handed over by reference, like attributes
        // and the price and weight maps above, so a change to groupList, specialDishes,
        // specialAttrCombos, sAttributes, sAttributesList, sAttrPriceMap or attrVipPriceMap shows
        // on both beans.
        dishBean.setGroupList(getGroupList());
        dishBean.setPrice(getPrice());
        dishBean.setWeight(getWeight());
        dishBean.setLowestPrice(getLowestPrice());
        dishBean.setName(getName());
        dishBean.setParent(getParent());
        dishBean.setNote(getNote());
        dishBean.setShowType(getShowType());
        dishBean.setSortLetters(getSortLetters());
        dishBean.setSubDish(isSubDish());
        dishBean.setServingInfo(getServingInfo());
        dishBean.setSort(getSort());
        dishBean.setIsChosse(isChosse());
        dishBean.setDishType(getDishType());
        dishBean.setIsLimit(getIsLimit());
        dishBean.setResidualQuantity(getResidualQuantity());
        dishBean.setDailySupplies(getDailySupplies());
        dishBean.setTodayAddSupplies(getTodayAddSupplies());
        dishBean.setSales(getSales());
        dishBean.setDishPic(getDishPic());
        dishBean.setIsScale(getIsScale());
        dishBean.setIsSoldOut(getIsSoldOut());
        dishBean.setSpecialDishes(getSpecialDishes());
        dishBean.setOriginalPrice(getOriginalPrice());
        dishBean.setPresentPrice(getPresentPrice());
        dishBean.setIsShare(getIsShare());
        dishBean.setSpecialAttrCombos(getSpecialAttrCombos());
        dishBean.setTimeType(getTimeType());
        dishBean.setStartTime(getStartTime());
        dishBean.setEndTime(getEndTime());
        dishBean.setIsHolidayUse(getIsHolidayUse());
        dishBean.setIsWeekendUse(getIsWeekendUse());
        dishBean.setMaxSalesNum(getMaxSalesNum());
        dishBean.setIsCurrentUsable(getIsCurrentUsable());
        dishBean.setIsSpecialPriceDish(isSpecialPriceDish());
        dishBean.setSpecialId(getSpecialId());
        dishBean.setsAttributes(getsAttributes());
        dishBean.setsAttributesList(getsAttributesList());
        dishBean.setsAttrPriceMap(getsAttrPriceMap());
        dishBean.setSpecial_count_in_cart(getSpecial_count_in_cart());
        dishBean.setSpecial_count_in_view(getSpecial_count_in_view());
        dishBean.setUnavailableType(getUnavailableType());
        dishBean.setSpecialSort(getSpecialSort());
        dishBean.setWeighable(getWeighable());
        dishBean.setAttrVipPriceMap(getAttrVipPriceMap());
        dishBean.setMenuKey(getMenuKey());
        dishBean.setAdvanceDay(getAdvanceDay());
        dishBean.setBookDate(getBookDate());
        dishBean.setMealDay(getMealDay());
        dishBean.setBookable(getBookable());
        dishBean.setsAdvanceDay(getsAdvanceDay());
        dishBean.seteAdvanceDay(geteAdvanceDay());

        // Fields not set above keep the defaults of a new bean in the returned copy, among them
        // intro, dishNo, vipPrice, omnivorous, classificationId, classificationName, attrComboMap,
        // extraAttrComboMap, dishUnit, mainOption and extraOptions.
        return dishBean;
    }

    @Override
    public String toString() {

        // Appends values one after another with no separators, so the borders between fields are
        // lost: dishId "12", name "Tea" and unit "cup" start the string as "12Teacup". Null fields
        // appear as the text "null" and booleans as "true" or "false".
        StringBuffer sb = new StringBuffer();
        sb.append(dishId);
        sb.append(name);
        sb.append(unit);
        sb.append(isBelongCombo);
        sb.append(isSpecialty);
        sb.append(price);
        sb.append(weight);
        sb.append(lowestPrice);
        sb.append(type);
        sb.append(count_in_cart);
        // Each entry adds its key followed by its value with nothing between. The order follows
        // the map's own iteration order, so two maps with the same entries can yield different
        // strings, and a null or empty map adds nothing.
        if (null != attrPriceMap && attrPriceMap.size() > 0) {
            for (String key : attrPriceMap.keySet()) {
                sb.append(key + attrPriceMap.get(key));
            }
        }
        if (null != attrWeightMap && attrWeightMap.size() > 0) {
            for (String key : attrWeightMap.keySet()) {
                sb.append(key + attrWeightMap.get(key));
            }
        }
        // Only the values of attributes are written, through each PropsBean's toString; the keys
        // are left out.
        if (null != attributes && attributes.size() > 0) {
            Collection<PropsBean> cl = attributes.values();
            for (PropsBean bean : cl) {
                sb.append(bean.toString());
            }
        }
        // Each garnish dish is written through its own toString, recursively, so the string covers
        // the whole garnish tree.
        if (null != garnish && garnish.size() > 0) {
            for (MenuDishBean m : garnish) {
                sb.append(m.toString());
            }
        }
        // Only each group's id is written, not its dish list; a group whose id is null makes
        // toString throw a NullPointerException.
        if (null != groupList && groupList.size() > 0) {
            for (MenuGroupBean m : groupList) {
                sb.append(m.getId().toString());
            }
        }
        sb.append(this.attrCombo);
        sb.append(this.attrComboMap);
        sb.append(this.extraAttrCombo);
        sb.append(this.extraAttrComboMap);
        sb.append(this.isSubDish);
        sb.append(this.showType);
        sb.append(this.note);
        sb.append(this.dishNo);
        sb.append(this.isScale);
        sb.append(this.isSoldOut);
        sb.append(this.weighable);
        sb.append(this.dishType);
        sb.append(this.isLimit);
        sb.append(this.residualQuantity);
        sb.append(this.remainderNumber);
        sb.append(this.dailySupplies);
        sb.append(this.todayAddSupplies);
        sb.append(this.sales);
        sb.append(this.dishPic);
        sb.append(this.intro);
        sb.append(this.dishListId);
        sb.append(this.sortLetters);
        sb.append(this.sort);
        sb.append(this.isChosse);
        sb.append(this.omnivorous);
        sb.append(this.classificationId);
        sb.append(this.classificationName);
        sb.append(this.menuKey);
        sb.append(this.advanceDay);
        sb.append(this.bookDate);
        sb.append(this.mealDay);
        sb.append(this.bookable);
        // Fields that are never appended, such as parent, the special-price fields and counts, the
        // time window fields, vipPrice, attrVipPriceMap, mainOption, extraOptions, servingInfo,
        // dishUnit, sAdvanceDay and eAdvanceDay, do not change the result, so two dishes that
        // differ only there give the same string.
        return sb.toString();
    }
}
