/*
 * Wraps either a MenuDishBean as a list item or a title string as a section header, for the
 * adapter library's sectioned lists.
 */
package com.valmezo.android.ggsj.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class DishSection extends SectionEntity<MenuDishBean> {
    public DishSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public DishSection(MenuDishBean menuDishBean) {
        super(menuDishBean);
    }
}
