/*
 * Holds one printer's settings as a bean that can be passed between Android components as a
 * Parcelable. The connection parameters are kept as JSON text: setConnectParam turns a
 * ConnectParam object into that text, getConnectParams parses it back, and getConnectParam returns
 * the raw JSON. writeToParcel and CREATOR move the fields in one fixed sequence, so the two must
 * always be edited together. getKitchenType turns the pipe-separated category string into a list
 * for callers that need the ids one by one.
 */
package com.valmezo.android.ggsj.print.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;

//打印机配置映射
public class PrinterConfig implements Parcelable{

	/**
	 * Stored as JSON text rather than as an object, because setConnectParam serializes its
	 * ConnectParam argument; this is why the getter returns a String while the setter takes a
	 * ConnectParam.
	 */
	private String connectParam;  //打印机连接参数
	private int connectType;//连接类型
	private String createTime;
	private String deviceId;
	private String dishGroups;
	private String id;
	private int kitchenCouplet;//商品小票打印联数
	private String name;
	private String deviceName;//设备名称
	/**
	 * Category ids joined by "|"; getKitchenType splits this value, and a null or empty value
	 * makes that method return null.
	 */
	private String printKitchenDishType;//打印分类id
	private int receiptCouplet;//小记打印联数
	private int payVoucherCouplet;//付款凭证打印联数
	private int status;//打印机状态
	private String deviceStatus;//打印机的所在设备id
	private String kitchenPrintStyle;//商品行打印格式 -->title:商品标题=单价×数量 price:商品标题 单价 数量....
	private String kitchenFontSize;//字体大小
	private String printOutlineId;//打印模板主键id
	private int isFullPrint;//是否整单打印
	private int kitchenCoupletSnapshot;//商品小票打印联数
	private int receiptCoupletSnapshot;//小记打印联数
	private int printerPaper;//小票纸类型（）1：80mm票据打印机纸；2：58mm票据打印机纸；）
	private String mainOrderId;//父单
	private String orderIdList;//子单（逗号分隔，老板端接收格式为JSONArray）
	private String printKitchenDishTypeSnapshot;//商品分类id集合（逗号分隔，为null或者空表示全品类，非null表示部分品类）
	private String printType;//(打印类型1.商品行2.前台小记3.付款凭证）
	private String printerId;//打印机主键
	private String printerType;//打印端类型(1.普通商户打印端2.自助机打印端3.前台打印端）
	
	private int needBroadcast; //是否需要广播 状态 0 需要 1 不需要
	public int getPrinterPaper() {
		return printerPaper;
	}
	public void setPrinterPaper(int printerPaper) {
		this.printerPaper = printerPaper;
	}
	public String getPrintOutlineId() {
		return printOutlineId;
	}
	public void setPrintOutlineId(String printOutlineId) {
		this.printOutlineId = printOutlineId;
	}
	
	public String getConnectParam() {
		return connectParam;
	}
	/**
	 * Serializes with a new Gson on each call; a null argument is stored as the JSON text null
	 * rather than leaving the field null.
	 */
	public void setConnectParam(ConnectParam connectParam) {
		Gson gson = new Gson();
		this.connectParam = gson.toJson(connectParam);
	}
	/**
	 * Parses the stored JSON into a new ConnectParam on every call, so changes made to the
	 * returned object are not kept unless it is passed back through setConnectParam; a null field
	 * gives null.
	 */
	public ConnectParam getConnectParams(){
		Gson gson = new Gson();
		return gson.fromJson(this.connectParam, ConnectParam.class);
	}
	public int getConnectType() {
		return connectType;
	}
	public void setConnectType(int connectType) {
		this.connectType = connectType;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getDishGroups() {
		return dishGroups;
	}
	public void setDishGroups(String dishGroups) {
		this.dishGroups = dishGroups;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getKitchenCouplet() {
		return kitchenCouplet;
	}
	public void setKitchenCouplet(int kitchenCouplet) {
		this.kitchenCouplet = kitchenCouplet;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getKitchenPrintStyle() {
		return kitchenPrintStyle;
	}
	public void setKitchenPrintStyle(String kitchenPrintStyle) {
		this.kitchenPrintStyle = kitchenPrintStyle;
	}
	public String getKitchenFontSize() {
		return kitchenFontSize;
	}
	public void setKitchenFontSize(String kitchenFontSize) {
		this.kitchenFontSize = kitchenFontSize;
	}
	public String getPrintKitchenDishType() {
		return printKitchenDishType;
	}
	public void setPrintKitchenDishType(String printKitchenDishType) {
		this.printKitchenDishType = printKitchenDishType;
	}
	/**
	 * Splits on a literal "|", which is escaped because split takes a regular expression, so
	 * "12|34" gives ["12", "34"]; split drops trailing empty pieces, so "12|" gives ["12"] while
	 * "|12" gives ["", "12"]. A null or empty field returns null rather than an empty list, so
	 * callers have to check for null.
	 */
	public ArrayList<String> getKitchenType(){
		if(TextUtils.isEmpty(printKitchenDishType)){
			return null;
		}
		String[] strs = printKitchenDishType.split("\\|");
		ArrayList<String> lists = new ArrayList<String>();
		for (String s : strs) {
			lists.add(s);
		}
		return lists;
		
	}
	public int getReceiptCouplet() {
		return receiptCouplet;
	}
	public void setReceiptCouplet(int receiptCouplet) {
		this.receiptCouplet = receiptCouplet;
	}
	public int getPayVoucherCouplet() {
		return payVoucherCouplet;
	}
	public void setPayVoucherCouplet(int payVoucherCouplet) {
		this.payVoucherCouplet = payVoucherCouplet;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public String getDeviceStatus() {
		return deviceStatus;
	}
	public void setDeviceStatus(String deviceStatus) {
		this.deviceStatus = deviceStatus;
	}
	public int getIsFullPrint() {
		return isFullPrint;
	}
	public void setIsFullPrint(int isFullPrint) {
		this.isFullPrint = isFullPrint;
	}
	public int getKitchenCoupletSnapshot() {
		return kitchenCoupletSnapshot;
	}
	public void setKitchenCoupletSnapshot(int kitchenCoupletSnapshot) {
		this.kitchenCoupletSnapshot = kitchenCoupletSnapshot;
	}

	public String getMainOrderId() {
		return mainOrderId;
	}
	public void setMainOrderId(String mainOrderId) {
		this.mainOrderId = mainOrderId;
	}
	public String getOrderIdList() {
		return orderIdList;
	}
	public void setOrderIdList(String orderIdList) {
		this.orderIdList = orderIdList;
	}
	public String getPrintKitchenDishTypeSnapshot() {
		return printKitchenDishTypeSnapshot;
	}
	public void setPrintKitchenDishTypeSnapshot(String printKitchenDishTypeSnapshot) {
		this.printKitchenDishTypeSnapshot = printKitchenDishTypeSnapshot;
	}
	public String getPrintType() {
		return printType;
	}
	public void setPrintType(String printType) {
		this.printType = printType;
	}
	public String getPrinterId() {
		return printerId;
	}
	public void setPrinterId(String printerId) {
		this.printerId = printerId;
	}
	public String getPrinterType() {
		return printerType;
	}
	public void setPrinterType(String printerType) {
		this.printerType = printerType;
	}
	public int getReceiptCoupletSnapshot() {
		return receiptCoupletSnapshot;
	}
	public void setReceiptCoupletSnapshot(int receiptCoupletSnapshot) {
		this.receiptCoupletSnapshot = receiptCoupletSnapshot;
	}
	@Override
	public int describeContents() {
		// No file descriptors are written, so there are no special contents to report.
		return 0;
	}
	/**
	 * Writes the fields in a fixed sequence that createFromParcel reads back one for one; a String
	 * or int added, removed or moved here must change at the same spot there, or every later value
	 * lands in the wrong member.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// connectParam already holds JSON; write it as is so createFromParcel restores the same value
		dest.writeString(connectParam);
		dest.writeInt(connectType);
		dest.writeString(createTime);
		dest.writeString(deviceId);
		dest.writeString(dishGroups);
		dest.writeString(id);
		dest.writeInt(kitchenCouplet);
		dest.writeString(name);
		dest.writeString(deviceName);
		dest.writeString(printKitchenDishType);
		dest.writeInt(receiptCouplet);
		dest.writeInt(payVoucherCouplet);
		dest.writeInt(status);
		dest.writeString(kitchenPrintStyle);
		dest.writeString(kitchenFontSize);
		dest.writeString(printOutlineId);
		dest.writeInt(isFullPrint);
		dest.writeInt(kitchenCoupletSnapshot);
		dest.writeString(mainOrderId);
		dest.writeString(orderIdList);
		dest.writeString(printKitchenDishTypeSnapshot);
		dest.writeString(printType);
		dest.writeString(printerId);
		dest.writeString(printerType);
		dest.writeInt(printerPaper);
		dest.writeInt(receiptCoupletSnapshot);
		dest.writeInt(needBroadcast);
		
	}
	
	/**
	 * Android finds this field by name to rebuild instances from a Parcel, so it has to stay
	 * public, static, final and named CREATOR.
	 */
	public static final Creator<PrinterConfig> CREATOR = new Creator<PrinterConfig>() {

		@Override
		public PrinterConfig createFromParcel(Parcel source) {
			// Fields are assigned directly rather than through setters, because setConnectParam
			// expects a ConnectParam object while the Parcel holds the JSON string that was
			// written.
			PrinterConfig config = new PrinterConfig();
			Gson gson = new Gson();
			config.connectParam = source.readString();
			config.connectType = source.readInt();
			config.createTime = source.readString();
			config.deviceId = source.readString();
			config.dishGroups = source.readString();
			config.id = source.readString();
			config.kitchenCouplet = source.readInt();
			config.name = source.readString();
			config.deviceName = source.readString();
			config.printKitchenDishType = source.readString();
			config.receiptCouplet = source.readInt();
			config.payVoucherCouplet = source.readInt();
			config.status = source.readInt();
			config.kitchenPrintStyle = source.readString();
			config.kitchenFontSize = source.readString();
			config.printOutlineId = source.readString();
			config.isFullPrint = source.readInt();
			config.kitchenCoupletSnapshot = source.readInt();
			config.mainOrderId = source.readString();
			config.orderIdList = source.readString();
			config.printKitchenDishTypeSnapshot = source.readString();
			config.printType = source.readString();
			config.printerId = source.readString();
			config.printerType = source.readString();
			config.printerPaper = source.readInt();
			config.receiptCoupletSnapshot = source.readInt();
			config.needBroadcast = source.readInt();
			return config;
		}

		@Override
		public PrinterConfig[] newArray(int size) {
			return new PrinterConfig[size];
		}
	};
	
	public int getNeedBroadcast() {
		return needBroadcast;
	}
	public void setNeedBroadcast(int needBroadcast) {
		this.needBroadcast = needBroadcast;
	}

}
