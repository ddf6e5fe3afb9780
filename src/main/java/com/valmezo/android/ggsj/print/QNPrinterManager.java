/*
 * Keeps a process-wide registry of imported printers keyed by printer id and drives their
 * connection lifecycle. Persisted connection and config records live in `QNPrinterSetting`. This
 * class builds `QNPrinter` objects from those records through `PrinterFactory`, stores them in
 * printerMap, and connects, checks, closes or removes them. autoConnect walks the saved records:
 * unseen printers are created and connected, or only registered when more than one USB printer is
 * saved, while known ones go through checkConnected. Status lookups return -1 for ids not in the
 * map.
 */
package com.valmezo.android.ggsj.print;

import android.content.Intent;

import com.valmezo.android.ggsj.print.db.PrinterConfigData;
import com.valmezo.android.ggsj.print.db.PrinterConnectData;
import com.valmezo.android.ggsj.print.db.PrinterConnectDataList;
import com.valmezo.android.ggsj.print.printer.PrinterFactory;
import com.valmezo.android.ggsj.print.printer.QNPrinter;
import com.valmezo.android.ggsj.print.utils.PrinterUtils;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 打印机管理类
 * 
 */
public class QNPrinterManager {
	/**
	 * Eager singleton. printerMap maps printer id to the imported printer, and the HashMap has no
	 * synchronization.
	 */
	private static final String TAG = "QNPrinterManager";
	private static QNPrinterManager instance = new QNPrinterManager();

	/**
	 * 当前已导入的打印机列表
	 */
	private Map<String, QNPrinter> printerMap;
	private QNPrinterManager() {
		printerMap = new HashMap<String, QNPrinter>();
	}
	
	public static QNPrinterManager getInstance(){
		return instance;
	}
	
	// 获取所有已连接的打印机
	public Map<String,QNPrinter> getAllConnectedPrinter() {
		// Returns the live map rather than a copy, so callers that modify it change the registry
		// itself.
		return printerMap;
	}
	
	/**
	 * 是否存在连接的打印机
	 * @return
	 */
	public boolean hasConnectedPrinter() {
		return (printerMap != null && printerMap.size() > 0);
	}
	
	// 获取未连接的打印机数量
	public int getDisConnectedPrinter() {
		int count = 0;
		if (printerMap == null || printerMap.size() == 0) {
			return 0;
		}
		PrinterConnectDataList connectData = QNPrinterSetting.getPrinterConnectData();
		if (connectData == null || !connectData.hasData()) {
			return 0;
		}

		for (String printerId : printerMap.keySet()) {
			if (connectData.hasPrinterDataById(printerId)) {
				int status = getPrinterStatusById(printerId);
				int state = getPrinterStateById(printerId);
				if (status != QNPrinter.STATUS_CONNECTED || state != QNPrinter.STATE_NORMAL) {
					count++;
				}
			}
		}
		
		return count;
	}
	/**
	 * 打印机配对
	 * 
	 * @param connectData 打印机连接数据
	 * @return
	 */
	public QNPrinter pairedDevice(PrinterConnectData connectData) {
		// The created printer is not added to printerMap; a caller must pass it to savePrinter to
		// register it.
		QNPrinter printer = PrinterFactory.creator(connectData);

		if (printer == null) {
			return null;
		}

		printer.setConnectType(QNPrinter.START_BY_USER);

		if (printer.isCanConnect()) {
			printer.connect();
		}

		return printer;
	}

	/**
	 * 去连接一个打印机
	 * 
	 * @param connectData 打印机连接数据
	 */
	public void connectPrinter(PrinterConnectData connectData) {
		connectPrinter(connectData, QNPrinter.START_BY_USER);
	}

	/**
	 * 去连接一个打印机，未导入时先创建并加入打印机列表
	 * 
	 * @param connectData 打印机连接数据
	 * @param connectType 连接类型
	 */
	public void connectPrinter(PrinterConnectData connectData, int connectType) {
		// A printer already in the map is reused as is, and its connect type is not overwritten by
		// the argument.
		String printerId = connectData.getPrinterId();
		
		QNPrinter printer = getPrinterById(printerId);
		
		if (printer == null) {
			printer = PrinterFactory.creator(connectData);
			if (printer == null) {
				return;
			}

			printer.setConnectType(connectType);

			if (!printerMap.containsKey(printerId)) {
				printerMap.put(printerId, printer);
			}
		}

		// New and existing printers alike connect only when isCanConnect allows it.
		if (printer.isCanConnect()) {
			printer.connect();
		}
	}

	/**
	 * 保存连接数据
	 * @param connectData
	 */
	public void savePrinterData(PrinterConnectData connectData) {
		QNPrinterSetting.savePrinterConnectData(connectData);
	}
	/**
	 * 初始化Config数据
	 * @param printId
	 * 默认三种单据的数量为 0
	 */
	public void savePrinterConfig(String printId) {
		PrinterConfigData configData = new PrinterConfigData();
		configData.setPrinterId(printId);
		configData.setCustomCount(0);
		configData.setKitchenCount(0);
		configData.setVoucherCount(0);

		QNPrinterSetting.savePrinterConfigData(configData);
	}
	/**
	 * 把打印机放到导入的打印机队列中
	 * @param printer
	 */
	public void savePrinter(QNPrinter printer) {
		
		String printerId = printer.getPrinterId();
		// Replacing an existing id first closes the old printer and removes it, so the stale
		// instance is not left open.
		if (printerMap.containsKey(printerId)) {
			closePrinter(printerId);
		}
		printerMap.put(printerId, printer);
	}
	/**
	 * 关闭打印机
	 * @param printerId
	 * 从导入的打印机队列中移除该打印机
	 */
	public void closePrinter(String printerId){
		QNPrinter printer = getPrinterById(printerId);

		if (printer != null) {
			printer.close();
		}

		if (printerMap.containsKey(printerId)) {
			printerMap.remove(printerId);
		}
	}
	/**
	 * 从打印机列表及Config列表删除打印机(id为索引)
	 * @param printerId
	 */
	public void deletePrinterById(String printerId) {
		// Closes the in-memory printer first, then deletes both persisted records for the id.
		closePrinter(printerId);
		QNPrinterSetting.deletePrinterConnectDataById(printerId);
		QNPrinterSetting.deletePrinterConfigById(printerId);
	}
	/**
	 * 关闭所有打印机，并清空打印机列表
	 * 
	 */
	public void closeAll() {
		if (printerMap == null || printerMap.size() == 0) {
			return;
		}
		
		// Each printer is closed inside the loop and the map is cleared afterwards, because
		// removing entries while iterating keySet would throw ConcurrentModificationException.
		for (String printerId : printerMap.keySet()) {
			QNPrinter printer = getPrinterById(printerId);
			if (printer != null) {
				printer.close();
			}
		}
		printerMap.clear();
	}

	/**
	 * 根据打印机id，获取打印机连接状态。若未导入则为-1
	 * @param printerId
	 * @return
	 */
	public int getPrinterStatusById(String printerId) {
		QNPrinter printer = getPrinterById(printerId);
		
		// -1 marks an id that is not imported, distinct from any status the printer itself
		// reports.
		return printer != null ? printer.getConnectStatus() : -1;
	}

	/**
	 * 根据打印机id，获取打印机状态。若未导入则为-1
	 * @param printerId
	 * @return
	 */
	public int getPrinterStateById(String printerId) {
		QNPrinter printer = getPrinterById(printerId);
		
		return printer != null ? printer.getPrinterState() : -1;
	}

	/**
	 * 获取打印机对象
	 * @param printerId
	 * @return
	 */
	public QNPrinter getPrinterById(String printerId) {
		return printerMap.containsKey(printerId) ? printerMap.get(printerId) : null;
	}

	/**
	 * 自动连接已配对的打印机
	 */
	public void autoConnect() {
		// Broadcasts a stop action when nothing is saved and a start action otherwise, before any
		// printer is processed.
		PrinterConnectDataList connectData = QNPrinterSetting.getPrinterConnectData();

		if (connectData == null || !connectData.hasData()) {
			LogUtils.e(TAG, "无打印机，关闭自动连接...");
			PrinterUtils.sendBroadcast(new Intent("action.printer.connection.stop"));
			return;
		}

		PrinterUtils.sendBroadcast(new Intent("action.printer.connection.start"));
		for (PrinterConnectData data : connectData.getConnectDataList()) {
			if (!printerMap.containsKey(data.getPrinterId())) {
				// 存在多台USB打印机时只加入列表，不自动连接
				if (data.getPrinterType() == QNPrinter.USB && connectData.getUsbPrinterCount() > 1) {
					QNPrinter printer = PrinterFactory.creator(data);
					if (printer == null) {
						continue;
					}
					
					printer.setConnectType(QNPrinter.START_BY_AUTO);
					printerMap.put(data.getPrinterId(), printer);
				} else {
					LogUtils.e(TAG, "开始自动连接...printerId = " + data.getPrinterId());
					connectPrinter(data, QNPrinter.START_BY_AUTO);
				}
			} else {
				// Printers already imported are only health-checked or reconnected, never
				// recreated.
				checkConnected(data.getPrinterId());
			}
		}
	}
	
	/**
	 * 检查打印机是否正常
	 * @param printerId 打印机id
	 */
	public void checkConnected(String printerId) {
		if (printerMap.size() <= 0) {
			return;
		}
		QNPrinter printer = printerMap.get(printerId);
		if (printer == null) {
			return;
		}
		
		// A connected printer runs a self check; otherwise it reconnects with START_BY_RECONN when
		// isCanConnect allows it. A USB printer reconnects only when exactly one USB printer is
		// saved, so with two saved neither reconnects here.
		if (printer.getConnectStatus() == QNPrinter.STATUS_CONNECTED) {
			LogUtils.e(TAG, "打印机自检， mPrinterId = " + printerId);
			
			printer.checkSelfState();
		}
		else {
			if (printer.isCanConnect()) {
				printer.setConnectType(QNPrinter.START_BY_RECONN);
				int printerType = QNPrinterSetting.getPrinterTypeById(printerId);
				
				// USB打印机只在仅有一台时重连
				if (printerType == QNPrinter.USB) {
					if (QNPrinterSetting.getUsbPrinterCount() == 1) {
						printer.connect();
					}
				} else {
					LogUtils.e(TAG, "重连打印机， mPrinterId = " + printerId);
					
					printer.connect();
				}
			}
		}
	}
}
