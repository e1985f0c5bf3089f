/*
 * Stores three lists of DateValueEntity points with a date string and a min/max pair; the class
 * never computes min or max from the lists itself.
 */
package com.jalvirel.mtsy.mvp.model.bean;

import com.jalvirel.mtsy.chart.entity.DateValueEntity;

import java.util.ArrayList;
import java.util.List;

public class FutureTrendVO {
	
	/**
	 * Until set, minValue (1000000) exceeds maxValue (0), so a first point anywhere in 0..1000000
	 * lies below the one and above the other.
	 */
	private float minValue = 1000000;
	private float maxValue = 0;
	private String date = "";
	
	private List<DateValueEntity> dv1 = new ArrayList<DateValueEntity>();
	private List<DateValueEntity> dv2 = new ArrayList<DateValueEntity>();
	private List<DateValueEntity> dv3 = new ArrayList<DateValueEntity>();
	
	public List<DateValueEntity> getDv1() {
		return dv1;
	}
	public void setDv1(List<DateValueEntity> dv1) {
		this.dv1 = dv1;
	}
	public List<DateValueEntity> getDv2() {
		return dv2;
	}
	public void setDv2(List<DateValueEntity> dv2) {
		this.dv2 = dv2;
	}
	public List<DateValueEntity> getDv3() {
		return dv3;
	}
	
	public void setDv3(List<DateValueEntity> dv3) {
		this.dv3 = dv3;
	}
	public float getMinValue() {
		return minValue;
	}
	public void setMinValue(float minValue) {
		this.minValue = minValue;
	}
	public float getMaxValue() {
		return maxValue;
	}
	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
	
}
