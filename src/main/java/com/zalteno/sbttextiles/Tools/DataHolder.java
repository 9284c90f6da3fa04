/*
 * Keeps a customer list and one customer in a single shared instance, created when the class loads
 * and reached through getInstance; both start null, and the setters store the references they are
 * given.
 */
package com.zalteno.sbttextiles.Tools;

import com.zalteno.sbttextiles.Model.CustomerBean;

import java.util.ArrayList;

public class DataHolder {

	private ArrayList<CustomerBean> data;
	private CustomerBean bean;
	private static final DataHolder holder = new DataHolder();

	public ArrayList<CustomerBean> getData() {
		return data;
	}

	public void setData(ArrayList<CustomerBean> data) {
		this.data = data;
	}
	
	public CustomerBean getDataBean() {
		return bean;
	}

	public void setDataBean(CustomerBean bean) {
		this.bean = bean;
	}


	public static DataHolder getInstance() {return holder;}


}
