/*
 * Mutable holder of a class id and name plus two omnivorous values. omnivorousFlag can be set but
 * has no getter, so only reflection-based code can read it back.
 */
package com.valmezo.android.ggsj.bean;

public class ClassAndOmnivorousInfo {
	private String classId;
	private String className;
	private String omnivorous;
	/**
	 * Set through setOmnivorousFlag but never read by this class.
	 */
	private String omnivorousFlag;

	public String getClassId() {
		return classId;
	}

	public String getClassName() {
		return className;
	}

	public String getOmnivorous() {
		return omnivorous;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setOmnivorous(String omnivorous) {
		this.omnivorous = omnivorous;
	}

	public void setOmnivorousFlag(String omnivorousFlag) {
		this.omnivorousFlag = omnivorousFlag;
	}
}
