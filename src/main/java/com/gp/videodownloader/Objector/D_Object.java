/*
 * Holds one video's title and id, plus four parallel lists of stream URL, resolution label, size
 * text and type. Add appends to all four together, so the same index across the getters describes
 * one stream. The getters return the field lists themselves, so changes callers make to them show
 * up here.
 */
package com.gp.videodownloader.Objector;

import android.view.View;

import java.util.ArrayList;

public class D_Object {
	ArrayList<String> Urls = new ArrayList<String>();
	ArrayList<String> Resolution = new ArrayList<String>();
	ArrayList<String> Type = new ArrayList<String>();
	ArrayList<String> Sizes = new ArrayList<String>();

	String Title = "";
	String id = "";

	/**
	 * The parameter order (Url, Resolutions, Size, Type) differs from the field order; the lists
	 * stay aligned as long as entries are added only through here.
	 */
	public void Add(String Url, String Resolutions, String Size, String Type) {
		Urls.add(Url);
		Resolution.add(Resolutions);
		Sizes.add(Size);
		this.Type.add(Type);
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setID(String id) {
		this.id = id;
	}

	public String getID() {
		return id;
	}

	public ArrayList<String> get_Urls() {
		return Urls;
	}

	public ArrayList<String> get_Resolutions() {
		return Resolution;
	}

	public ArrayList<String> get_Sizes() {
		return Sizes;
	}

	public ArrayList<String> get_Type() {
		return Type;
	}

	public String getTitle() {
		return Title;
	}

	/**
	 * Empties every list and the title but keeps id.
	 */
	public void clear_All() {
		Urls.clear();
		Resolution.clear();
		Title = "";
		Sizes.clear();
		Type.clear();
	}

	public void openveg(View view) {
		String a = "Joke SMS";
		int b = 1;
		int c = 6;
		create_List(a, b, c);

	}

	public void openshr(View view) {
		String a = "Shayari SMS";
		int b = 4;
		int c = 2;
		create_List(a, b, c);

	}

	public void create_List(String data, int data1, int data2) {

	}

	public void opengd(View v) {
		String a = "Good Morning SMS";
		int b = 3;
		int c = 3;
		create_List(a, b, c);

	}

	public void openhtbk(View v) {
		String a = "Heart Broken SMS";
		int b = 2;
		int c = 3;
		create_List(a, b, c);

	}

	public void opengdnt(View v) {
		String a = "Good Night SMS";
		int b = 1;
		int c = 7;
		create_List(a, b, c);

	}

}
