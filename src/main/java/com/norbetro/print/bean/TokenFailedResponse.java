/*
 * Holds a failure response's fields in two letter cases: ret and Ret, Msg and msg, Version and
 * version. Each is a separate field with its own accessor pair, so the value sits only in the
 * field whose accessor was used to set it.
 */
package com.norbetro.print.bean;

public class TokenFailedResponse {

	/**
	 * ret is a String and Ret is an int; getret/setret use the first, and getRet/setRet use the
	 * second.
	 */
	private String ret;
	private int Ret;
	private boolean result;
	private String data;
	private String Msg;
	private String Version;
	
	private String msg;
	private String version;

	public String getret() {
		return ret;
	}

	public void setret(String ret) {
		this.ret = ret;
	}

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	/**
	 * Returns the capitalised Msg field, so a value stored with setmsg is not seen here.
	 */
	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}
	
	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		this.Version = version;
	}

	public int getRet() {
		return Ret;
	}

	public void setRet(int ret) {
		this.Ret = ret;
	}

	/**
	 * Reads the lower-case msg field, which only setmsg writes.
	 */
	public String getmsg() {
		return msg;
	}

	public void setmsg(String msg) {
		this.msg = msg;
	}
	
	/**
	 * Reads the lower-case version field, which is separate from the one that getVersion returns.
	 */
	public String getversion() {
		return version;
	}

	public void setversion(String version) {
		this.version = version;
	}
}
