/*
 * Holds one print order's fields as strings and turns its print settings into readable text, using
 * string resources from the stored Context. getSettingInfo joins the sides, layout, page-count and
 * copies texts with semicolons. The sides and layout helpers compare or parse their fields
 * directly, so those fields must be set before the helpers are called. The price, page and copy
 * helpers only add a fixed unit to the stored text.
 */
package com.norbetro.print.bean;

import android.content.Context;

import com.norbetro.print.activities.R;

public class OrderBean {
	
	private String orderid;
	private String fileName;
	private String address;
	private String pagecount;
	private String copies;
	private String balance;
	private String isNeedPay;
	private String neeToPay;
	
	private String sinOrDouPage; //单双面 1：单面 0：双面
	private String platetype; //拼板方式
	private String price; 
	private String orderCreateTime ;
	private String balanceRMB;
	private String balanceLeB;
	/**
	 * Used only to look up localized strings in the info helpers, and the bean keeps this
	 * reference for as long as it lives.
	 */
	private Context context;

	public OrderBean(Context context) {
		this.context = context;
	}

	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getPagecount() {
		return pagecount;
	}
	public void setPagecount(String pagecount) {
		this.pagecount = pagecount;
	}
	public String getCopies() {
		return copies;
	}
	public void setCopies(String copies) {
		this.copies = copies;
	}
	public String getPlatetype() {
		return platetype;
	}
	public void setPlatetype(String platetype) {
		this.platetype = platetype;
	}
	
	public String getSinOrDouPage() {
		return sinOrDouPage;
	}
	public void setSinOrDouPage(String sinOrDouPage) {
		this.sinOrDouPage = sinOrDouPage;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	
	public String getIsNeedPay() {
		return isNeedPay;
	}
	public void setIsNeedPay(String isNeedPay) {
		this.isNeedPay = isNeedPay;
	}
	
	public String getNeeToPay() {
		return neeToPay;
	}
	public void setNeeToPay(String neeToPay) {
		this.neeToPay = neeToPay;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getBalanceLeB() {
		return balanceLeB;
	}
	public void setBalanceLeB(String balanceLeB) {
		this.balanceLeB = balanceLeB;
	}

	public String getBalanceRMB() {
		return balanceRMB;
	}

	public void setBalanceRMB(String balanceRMB) {
		this.balanceRMB = balanceRMB;
	}

	public String getOrderCreateTime() {
		return orderCreateTime;
	}
	public void setOrderCreateTime(String orderCreateTime) {
		this.orderCreateTime = orderCreateTime;
	}

	/**
	 * For example sinOrDouPage 1, platetype 1, pagecount 10 and copies 2 give the single_page_info
	 * text, the set_page_1 text, 10张 and 2份, joined in that order with semicolons.
	 */
	public String getSettingInfo(){
		String sinOrDoublePage = getSingOrDouPageInfo();
		String plateTypeInfo = getPlateInfo();
		String pageCountInfo = getPageCountInfo();
		String copies = getCopiesInfo() ;
		return sinOrDoublePage + ";" + plateTypeInfo + ";" + pageCountInfo + ";" + copies ;
	}
	
	/**
	 * Returns the single-sided text for 1, the double-sided text for 0 and an empty string for
	 * anything else, including an empty field; a null field makes equals throw.
	 */
	public String getSingOrDouPageInfo(){
		String sinOrDouIndo = "";
		if(!sinOrDouPage.equals("")){
			if(sinOrDouPage.equals("1")){
				sinOrDouIndo = context.getString(R.string.single_page_info);
			}else if(sinOrDouPage.equals("0")){
				sinOrDouIndo = context.getString(R.string.double_page_info);
			}else {
				sinOrDouIndo = "";
			}
		}
		return sinOrDouIndo;
	}
	
	/**
	 * Codes 1 to 3 map to set_page_1 through set_page_3, 4 to 6 to set_hro_4_page, set_hro_6_page
	 * and set_hro_9_page, and 7 to 9 to the matching set_ver resources. Other numbers give an
	 * empty string, and non-numeric text makes parseInt throw NumberFormatException.
	 */
	public String getPlateInfo(){
		String plateTypeInfo = "";
		if(!platetype.equals("")){
			switch (Integer.parseInt(platetype)) {
			case 1:
				plateTypeInfo = context.getString(R.string.set_page_1);
				break;
			case 2:
				plateTypeInfo = context.getString(R.string.set_page_2);
				break;
			case 3:
				plateTypeInfo = context.getString(R.string.set_page_3);
				break;
			case 4:
				plateTypeInfo = context.getString(R.string.set_hro_4_page);
				break;
			case 5:
				plateTypeInfo = context.getString(R.string.set_hro_6_page);
				break;
			case 6:
				plateTypeInfo = context.getString(R.string.set_hro_9_page);
				break;
			case 7:
				plateTypeInfo = context.getString(R.string.set_ver_4_page);
				break;
			case 8:
				plateTypeInfo = context.getString(R.string.set_ver_6_page);
				break;
			case 9:
				plateTypeInfo = context.getString(R.string.set_ver_9_page);
				break;
			
			
			default:
				break;
			}
		}
		return plateTypeInfo;
	}
	
	public String getCopiesInfo(){
		// Appends the copies unit; a null field yields null份, since string concatenation prints
		// null.
		return copies + "份" ;
	}
	
	public String getPageCountInfo(){
		return pagecount + "张" ;
	}
	
	/**
	 * Prefixes the yuan sign, so a price of 3.5 reads ￥3.5.
	 */
	public String getPriceInfo(){
		return "￥" + price ;
	}
}
