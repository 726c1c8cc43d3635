/*
 * Generic response envelope: an error code and message, a success flag, a page count and a list of
 * result items of type T.
 */
package com.obvelio.netarrangecar.bean;

import java.util.List;

/**
 * @param <T> 为ResultInfo的数据类型
 */
public class Resp<T> {

	/*--------------------------------Resp属性--------------------------------------------*/
	private String ErrorCode;
	private String ErrorInfo;
	/**
	 * Defaults to false, and PageCount to 0, until a setter runs.
	 */
	private boolean ExecuteResult;
	private int PageCount;
	/**
	 * Null until set, so callers must handle a null list as well as an empty one.
	 */
	private List<T> ResultInfo;
	public String getErrorCode() {
		return ErrorCode;
	}
	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}
	public String getErrorInfo() {
		return ErrorInfo;
	}
	public void setErrorInfo(String errorInfo) {
		ErrorInfo = errorInfo;
	}
	public boolean isExecuteResult() {
		return ExecuteResult;
	}
	public void setExecuteResult(boolean executeResult) {
		ExecuteResult = executeResult;
	}
	public int getPageCount() {
		return PageCount;
	}
	public void setPageCount(int pageCount) {
		PageCount = pageCount;
	}
	public List<T> getResultInfo() {
		return ResultInfo;
	}
	public void setResultInfo(List<T> resultInfo) {
		ResultInfo = resultInfo;
	}
	
	
}
