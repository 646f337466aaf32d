/*
 * Holds no state; getInstance builds and returns a new DataBase on every call.
 */
package com.gr.model.bean;

public class DataBase {
	public DataBase getInstance() {
		return new DataBase();
	}
}
