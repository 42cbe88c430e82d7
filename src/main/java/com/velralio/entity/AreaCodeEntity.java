/*
 * Holds one area-code record (code, description, language, regRule and length), filled by fastjson
 * through the annotated setters. The getters carry no annotation, but their property names equal
 * the keys, so output uses the same keys. Missing ints stay 0 and missing strings null.
 */
package com.velralio.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 地区代码
 */
public class AreaCodeEntity {
	
	private String acCode;
	private String acDsc;
	private int language;
	private String regRule;
	private int length;
	public String getAcCode() {
		return acCode;
	}
	@JSONField(name="acCode")
	public void setAcCode(String acCode) {
		this.acCode = acCode;
	}
	public String getAcDsc() {
		return acDsc;
	}
	@JSONField(name="acDsc")
	public void setAcDsc(String acDsc) {
		this.acDsc = acDsc;
	}
	public int getLanguage() {
		return language;
	}
	@JSONField(name="language")
	public void setLanguage(int language) {
		this.language = language;
	}
	public String getRegRule() {
		return regRule;
	}
	@JSONField(name="regRule")
	public void setRegRule(String regRule) {
		this.regRule = regRule;
	}
	public int getLength() {
		return length;
	}
	@JSONField(name="length")
	public void setLength(int length) {
		this.length = length;
	}
	
}
