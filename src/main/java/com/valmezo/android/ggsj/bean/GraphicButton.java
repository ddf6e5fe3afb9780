/*
 * Describes one icon button by its title, its icon Drawable and whether to show a red dot. The
 * constructor sets the title and icon, and the dot flag starts false.
 */
package com.valmezo.android.ggsj.bean;

import android.graphics.drawable.Drawable;

/**
 * 该类的功能描述：图形按钮
 */
public class GraphicButton {
	// 按钮图标
	private Drawable icoSrc;
	// 按钮标题
	private String title;
	// 是否显示小红点
	private boolean isShowRedHot;

	/**
	 * Arguments come title first, then icon, the reverse of the order the fields are declared in.
	 */
	public GraphicButton(String title, Drawable icoSrc) {
		this.title = title;
		this.icoSrc = icoSrc;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Drawable getIcoSrc() {
		return icoSrc;
	}

	public void setIcoSrc(Drawable icoSrc) {
		this.icoSrc = icoSrc;
	}

	public boolean isShowRedHot() {
		return isShowRedHot;
	}

	public void setIsShowRedHot(boolean isShowRedHot) {
		this.isShowRedHot = isShowRedHot;
	}
}
