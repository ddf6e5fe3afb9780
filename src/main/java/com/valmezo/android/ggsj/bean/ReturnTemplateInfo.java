/*
 * Holds a merchant's theme template as plain string fields, each with a getter and setter.
 * Implementing Serializable lets a whole instance be passed wherever Java serialization is used.
 * No field is checked or defaulted, so every value is null until it is set.
 */
package com.valmezo.android.ggsj.bean;

import java.io.Serializable;

// 商家模板信息
public class ReturnTemplateInfo implements Serializable {

    /**
     * Colors are kept as text and nothing here parses them. Code that turns them into color values
     * must handle null or malformed strings itself.
     */
    private String fontColor;  // 顶部字体颜色
    private String editTextColor;  // edittext内字体颜色
    private String activityRuleIconUrl; // 活动规则图标地址
    private String baseColor; // 主题色
    private String id; // 模板id
    private String themeName; // 模板名称
    /**
     * The image and icon addresses are stored as given, with no validation. Empty or null values
     * reach the caller unchanged.
     */
    private String templateImageUrl; // 模板图片地址
    private String iconImageUrl; // 图标地址
    private String headImageUrl; // 头部图片地址

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getEditTextColor() {
        return editTextColor;
    }

    public void setEditTextColor(String editTextColor) {
        this.editTextColor = editTextColor;
    }

    public String getActivityRuleIconUrl() {
        return activityRuleIconUrl;
    }

    public void setActivityRuleIconUrl(String activityRuleIconUrl) {
        this.activityRuleIconUrl = activityRuleIconUrl;
    }

    public String getBaseColor() {
        return baseColor;
    }

    public void setBaseColor(String baseColor) {
        this.baseColor = baseColor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getTemplateImageUrl() {
        return templateImageUrl;
    }

    public void setTemplateImageUrl(String templateImageUrl) {
        this.templateImageUrl = templateImageUrl;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }
}
