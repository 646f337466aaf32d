/*
 * getInstance is an instance method that returns a brand-new DataBase on every call, never a
 * shared one.
 */
package com.gr.bean;

public class DataBase {
	public DataBase getInstance() {
		return new DataBase();
	}
}
