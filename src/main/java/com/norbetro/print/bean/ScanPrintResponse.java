/*
 * Response envelope for a scan-to-print request: a result flag, a message, a version and a data
 * block that groups the file, the printer and the user. Every class in the tree implements
 * Serializable, so the whole response can be serialized together. The printer and file beans use
 * Gson's @SerializedName so that the JSON key "id" fills printerId in one and fileId in the other.
 * Money amounts are held as BigDecimal.
 */
package com.norbetro.print.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class ScanPrintResponse implements Serializable {

	/**
	 * Null when the response carries no data block, so callers must check it before calling
	 * getFile, getPrinter or getUser.
	 */
	private DataBean data;
	private String msg;
	/**
	 * A primitive boolean, so a response without this key reads as false.
	 */
	private boolean result;
	private String version;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Groups the three parts of a successful response; any of them is null if its JSON object is
	 * absent.
	 */
	public static class DataBean implements Serializable{
		private FileBean file;
		private PrinterBean printer;
		private UserBean user;

		public FileBean getFile() {
			return file;
		}

		public void setFile(FileBean file) {
			this.file = file;
		}

		public PrinterBean getPrinter() {
			return printer;
		}

		public void setPrinter(PrinterBean printer) {
			this.printer = printer;
		}

		public UserBean getUser() {
			return user;
		}

		public void setUser(UserBean user) {
			this.user = user;
		}

		/**
		 * The user's name, nickname and two balances.
		 */
		public static class UserBean implements Serializable{

			/**
			 * BigDecimal keeps the decimal amounts exact, so sums and comparisons avoid binary
			 * floating-point rounding.
			 */
			private BigDecimal rmb;
			private BigDecimal sysCash;
			private String userName;
			private String userNick;

			public BigDecimal getRmb() {
				return rmb;
			}

			public void setRmb(BigDecimal rmb) {
				this.rmb = rmb;
			}

			public BigDecimal getSysCash() {
				return sysCash;
			}

			public void setSysCash(BigDecimal sysCash) {
				this.sysCash = sysCash;
			}

			public String getUserName() {
				return userName;
			}

			public void setUserName(String userName) {
				this.userName = userName;
			}

			public String getUserNick() {
				return userNick;
			}

			public void setUserNick(String userNick) {
				this.userNick = userNick;
			}
		}

		/**
		 * Printer state and pricing as reported in the response.
		 */
		public static class PrinterBean implements Serializable{

			/**
			 * Held as an int rather than a boolean, so the values it carries come from the server.
			 */
			private int canDouble;
			/**
			 * Gson reads the JSON key "id" into this field and writes it back out as "id", so a
			 * JSON key named "printerId" is not used.
			 */
			@SerializedName(value ="id")
			private int printerId;
			private int inkPercentage;
			private int paperWarn1;
			private int paperWarn2;
			/**
			 * The double-sided and single-sided prices are BigDecimal and stay null when absent,
			 * unlike the int fields, which default to 0.
			 */
			private BigDecimal printPriceDouble;
			private BigDecimal printPriceSingle;
			private String printerName;
			private int printerPageCount;
			private int printerPageCountB;
			private int printerStatus;

			public int getCanDouble() {
				return canDouble;
			}

			public void setCanDouble(int canDouble) {
				this.canDouble = canDouble;
			}

			public int getPrinterId() {
				return printerId;
			}

			public void setPrinterId(int printerId) {
				this.printerId = printerId;
			}

			public int getInkPercentage() {
				return inkPercentage;
			}

			public void setInkPercentage(int inkPercentage) {
				this.inkPercentage = inkPercentage;
			}

			public int getPaperWarn1() {
				return paperWarn1;
			}

			public void setPaperWarn1(int paperWarn1) {
				this.paperWarn1 = paperWarn1;
			}

			public int getPaperWarn2() {
				return paperWarn2;
			}

			public void setPaperWarn2(int paperWarn2) {
				this.paperWarn2 = paperWarn2;
			}

			public BigDecimal getPrintPriceDouble() {
				return printPriceDouble;
			}

			public void setPrintPriceDouble(BigDecimal printPriceDouble) {
				this.printPriceDouble = printPriceDouble;
			}

			public BigDecimal getPrintPriceSingle() {
				return printPriceSingle;
			}

			public void setPrintPriceSingle(BigDecimal printPriceSingle) {
				this.printPriceSingle = printPriceSingle;
			}

			public String getPrinterName() {
				return printerName;
			}

			public void setPrinterName(String printerName) {
				this.printerName = printerName;
			}

			public int getPrinterPageCount() {
				return printerPageCount;
			}

			public void setPrinterPageCount(int printerPageCount) {
				this.printerPageCount = printerPageCount;
			}

			public int getPrinterPageCountB() {
				return printerPageCountB;
			}

			public void setPrinterPageCountB(int printerPageCountB) {
				this.printerPageCountB = printerPageCountB;
			}

			public int getPrinterStatus() {
				return printerStatus;
			}

			public void setPrinterStatus(int printerStatus) {
				this.printerStatus = printerStatus;
			}
		}

		/**
		 * The file to be printed: its name, page count, owner id, file id and mode.
		 */
		public static class FileBean implements Serializable{

			private String fileName;
			private int filePageCount;
			private int fileUserId;
			/**
			 * Also mapped from "id". It is separate from the printer's id because the two fields
			 * belong to different nested objects.
			 */
			@SerializedName(value ="id")
			private int fileId;
			/**
			 * Set to 0 explicitly, the same value an int has by default, so it reads 0 unless the
			 * JSON or setFileMode supplies another value.
			 */
			private int fileMode = 0;

			public String getFileName() {
				return fileName;
			}

			public void setFileName(String fileName) {
				this.fileName = fileName;
			}

			public int getFilePageCount() {
				return filePageCount;
			}

			public void setFilePageCount(int filePageCount) {
				this.filePageCount = filePageCount;
			}

			public int getFileUserId() {
				return fileUserId;
			}

			public void setFileUserId(int fileUserId) {
				this.fileUserId = fileUserId;
			}

			public int getFileId() {
				return fileId;
			}

			public void setFileId(int fileId) {
				this.fileId = fileId;
			}

			public int getFileMode() {
				return fileMode;
			}

			public void setFileMode(int fileMode) {
				this.fileMode = fileMode;
			}
		}
	}
}
