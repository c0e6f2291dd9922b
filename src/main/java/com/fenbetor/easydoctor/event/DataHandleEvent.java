/*
 * Carries an event code and an optional typed result through EventBus; setters return the event so
 * calls chain in one expression.
 */
package com.fenbetor.easydoctor.event;

/** 用于EventBus 传递的实体类 */
public class DataHandleEvent<T> {
	/** 事件码 */
	private String eventCode;
	/** 结果 */
	private T result;

	public String getEventCode() {
		return eventCode;
	}

	public DataHandleEvent setEventCode(String eventCode) {
		this.eventCode = eventCode;
		return this;
	}

	public T getResult() {
		return result;
	}

	public DataHandleEvent setResult(T result) {
		this.result = result;
		return this;
	}

}
