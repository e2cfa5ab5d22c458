/*
 * Keeps per-printer settings in a SharedPreferences file named "printerData:" plus the printer id,
 * so id 7 uses "printerData:7"; it holds only paperadd, loaded once in the constructor and
 * committed by setPaperadd.
 */
package com.norbetro.print.bean;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App 打印机数据配置信息
 */
public class PrinterDataBean {
	private Context context;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private Integer printerid;
	
	private Integer paperadd;

	

	public PrinterDataBean(Context c,Integer id) {
		context = c;
		printerid=id;
		preferences = context.getSharedPreferences("printerData:" + printerid,Context.MODE_PRIVATE);
		//默认240
		paperadd=preferences.getInt("paperadd", 240);
		editor = preferences.edit();		
	}

	
	public Integer getPaperadd() {
		return paperadd;
	}

	public void setPaperadd(Integer printerId,Integer paperadd) {
		editor.putInt("paperadd", paperadd);
		editor.commit();
		this.paperadd = paperadd;
	}
	
	
}
