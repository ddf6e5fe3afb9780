package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * Carries one message's payload as string fields covering order, payment, desk, device rights,
 * print settings, display text and URLs, plus a nested sound configuration. Most fields are
 * read-only: only bizType, status and messageId have setters, and status has no getter.
 * SoundConfigBean holds a play flag and a list of sound entries. Each SoundListBean is Parcelable,
 * so the list can be written to and rebuilt from a Parcel.
 */
public class AuthMiMsg {
	private String amount;
	private String appNodeUrl;
	private String autoPrintKitchenOrder;
	private String autoPrintReceipt;
	private String batchId;
	private String bizType;
	/**
	 * Desk number and type are strings here, with no parsing or checks in this class.
	 */
	private String deskNo;
	private String deskSwitchStatus;
	private String deskType;
	private String deviceName;
	private String dialogContent;
	private String entId;
	private String fontSize;
	private String invoiceRight;
	private String isRisk;
	private String kitchenPrintStyle;
	private String memberController;
	private String messageId;
	private String microwebUrl;
	private String notifyTitle;
	private String npsUrl;
	private String num;
	private String orderId;
	private String orderNo;
	private String orderRight;
	private String orderType;
	private String payType;
	private String paymentId;
	private String receiveStatus;
	private String returnCouponRight;
	/**
	 * The only field that is a nested object rather than a string.
	 */
	private SoundConfigBean soundConfig;
	private String totalPrice;
	private String verifyCouponRight;
	private String weighableFlag;
	/**
	 * Only written, through setStatus; nothing in this class reads it.
	 */
	private String status;

	public String getAmount() {
		return amount;
	}

	public String getAppNodeUrl() {
		return appNodeUrl;
	}

	public String getAutoPrintKitchenOrder() {
		return autoPrintKitchenOrder;
	}

	public String getAutoPrintReceipt() {
		return autoPrintReceipt;
	}

	public String getBatchId() {
		return batchId;
	}

	public String getBizType() {
		return bizType;
	}

	public String getDeskNo() {
		return deskNo;
	}

	public String getDeskSwitchStatus() {
		return deskSwitchStatus;
	}

	public String getDeskType() {
		return deskType;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getDialogContent() {
		return dialogContent;
	}

	public String getEntId() {
		return entId;
	}

	public String getFontSize() {
		return fontSize;
	}

	public String getInvoiceRight() {
		return invoiceRight;
	}

	public String getIsRisk() {
		return isRisk;
	}

	public String getKitchenPrintStyle() {
		return kitchenPrintStyle;
	}

	public String getMemberController() {
		return memberController;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getMicrowebUrl() {
		return microwebUrl;
	}

	public String getNotifyTitle() {
		return notifyTitle;
	}

	public String getNpsUrl() {
		return npsUrl;
	}

	public String getNum() {
		return num;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getOrderRight() {
		return orderRight;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getPayType() {
		return payType;
	}

	public String getPaymentId() {
		return paymentId;
	}

	public String getReceiveStatus() {
		return receiveStatus;
	}

	public String getReturnCouponRight() {
		return returnCouponRight;
	}

	public SoundConfigBean getSoundConfig() {
		return soundConfig;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public String getVerifyCouponRight() {
		return verifyCouponRight;
	}

	public String getWeighableFlag() {
		return weighableFlag;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public static class SoundConfigBean {
		/**
		 * An int flag; this class does not interpret its values.
		 */
		private int isPlay;
		/**
		 * Declared as ArrayList rather than List, which is the type Bundle's
		 * putParcelableArrayList takes.
		 */
		private ArrayList<SoundListBean> soundList;

		public int getIsPlay() {
			return isPlay;
		}

		public ArrayList<SoundListBean> getSoundList() {
			return soundList;
		}

		public static class SoundListBean implements Parcelable {
			private String interruptable;
			private String resourceName;

			public String getInterruptable() {
				return interruptable;
			}

			public String getResourceName() {
				return resourceName;
			}

			public void setInterruptable(String interruptable) {
				this.interruptable = interruptable;
			}

			public void setResourceName(String resourceName) {
				this.resourceName = resourceName;
			}

			/**
			 * Needed next to the Parcel constructor, because declaring any constructor removes
			 * Java's implicit no-argument one.
			 */
			public SoundListBean() {
			}

			/**
			 * Reads in the same order writeToParcel writes, interruptable then resourceName.
			 * Changing one order without the other swaps the two fields.
			 */
			protected SoundListBean(Parcel in) {
				this.interruptable = in.readString();
				this.resourceName = in.readString();
			}

			@Override
			public int describeContents() {
				// The contents hold no file descriptors, so no flags are reported.
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeString(this.interruptable);
				dest.writeString(this.resourceName);
			}

			/**
			 * Android finds this field by name when unparcelling, so it must stay public, static,
			 * final and named CREATOR.
			 */
			public static final Creator<SoundListBean> CREATOR = new Creator<SoundListBean>() {
				@Override
				public SoundListBean createFromParcel(Parcel source) {
					return new SoundListBean(source);
				}

				@Override
				public SoundListBean[] newArray(int size) {
					return new SoundListBean[size];
				}
			};
		}
	}
}
