/*
 * Stand-in for library xUtils 2 (com.lidroid.xutils), written from this project's calls;
 * marks the field that DbUtils uses as the primary key (an integer one is given out by SQLite).
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
}
