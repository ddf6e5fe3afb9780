package com.valmezo.android.ggsj.bean;

/**
 * One call record: its time as a string, with the call count, call type and answered flag as ints.
 */
public class CallRecordInfo {
	private String callTime;
	private int callTimes;
	private int callType;
	private int isAnswer;

	public String getCallTime() {
		return callTime;
	}

	public int getCallTimes() {
		return callTimes;
	}

	public int getCallType() {
		return callType;
	}

	public int getIsAnswer() {
		return isAnswer;
	}
}
