/*
 * Holds the fields of one dish classification record as strings and ints, with plain getters and
 * setters that do no checking or conversion. It implements neither Parcelable nor Serializable, so
 * unlike the discount beans in this package it is not written into a Parcel.
 */
package com.valmezo.android.ggsj.bean;

public class DishClassInfo {
    /**
     * String fields default to null, not an empty string, when never set.
     */
    private String className;
    private String classificationName;
    /**
     * Held as an int, so sorting by it compares numbers, unlike the string sort value in DishSort.
     */
    private int classificationSort;
    private String entityDescription;
    /**
     * Int fields default to 0 when never set, so an id of 0 cannot be told apart from a missing
     * one.
     */
    private int id;
    private int industryId;
    private String industryName;
    private String objectDescription;
    private int objectID;
    private int omnivorousFlag;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    public int getClassificationSort() {
        return classificationSort;
    }

    public void setClassificationSort(int classificationSort) {
        this.classificationSort = classificationSort;
    }

    public String getEntityDescription() {
        return entityDescription;
    }

    public void setEntityDescription(String entityDescription) {
        this.entityDescription = entityDescription;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndustryId() {
        return industryId;
    }

    public void setIndustryId(int industryId) {
        this.industryId = industryId;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getObjectDescription() {
        return objectDescription;
    }

    public void setObjectDescription(String objectDescription) {
        this.objectDescription = objectDescription;
    }

    public int getObjectID() {
        return objectID;
    }

    public void setObjectID(int objectID) {
        this.objectID = objectID;
    }

    public int getOmnivorousFlag() {
        return omnivorousFlag;
    }

    public void setOmnivorousFlag(int omnivorousFlag) {
        this.omnivorousFlag = omnivorousFlag;
    }

}
