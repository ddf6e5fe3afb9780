/*
 * A class with no fields or methods of its own.
 */
package com.valmezo.android.ggsj.print.bean;

public class PrintControlDevice {
}
