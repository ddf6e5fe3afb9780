/*
 * Declares no fields or methods, so an instance carries only what Object provides.
 */
package com.valmezo.android.ggsj.bean;

public class MembershipTypeInfo {
}
