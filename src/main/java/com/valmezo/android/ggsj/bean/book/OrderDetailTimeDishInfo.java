/*
 * Holds one time slot of an order's detail: its time name, booking date, a block list of
 * partitions and time ranges, and two dish lists, one for ordered dishes and one for reduced
 * dishes. The field names match the keys in the class comment.
 */
package com.valmezo.android.ggsj.bean.book;

import com.valmezo.android.ggsj.bean.OrderBlock;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;

import java.util.List;

/**
 * "timeName": "早餐",
 * "bookDate": "20160905",
 * "block": [
 * {
 * "partition": "",
 * "startTime": "",
 * "endTime": ""
 * }
 * ],
 * "dishInfo": [],
 * "reduceDishList": []
 */
public class OrderDetailTimeDishInfo {

    private String timeName;
    private String bookDate;
    private List<OrderDetailDishList> dishInfo;
    private List<OrderDetailDishList> reduceDishList;
    private List<OrderBlock> block;

    public List<OrderBlock> getBlock() {
        return block;
    }

    /**
     * Each setter here stores the list it is given, and each getter returns that same reference. A
     * caller that edits a returned list therefore changes this object. Every list stays null until
     * it is set.
     */
    public void setBlock(List<OrderBlock> block) {
        this.block = block;
    }

    public String getTimeName() {
        return timeName;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public String getBookDate() {
        return bookDate;
    }

    public void setBookDate(String bookDate) {
        this.bookDate = bookDate;
    }

    public List<OrderDetailDishList> getDishInfo() {
        return dishInfo;
    }

    public void setDishInfo(List<OrderDetailDishList> dishInfo) {
        this.dishInfo = dishInfo;
    }

    public List<OrderDetailDishList> getReduceDishList() {
        return reduceDishList;
    }

    public void setReduceDishList(List<OrderDetailDishList> reduceDishList) {
        this.reduceDishList = reduceDishList;
    }
}
