/*
 * Holds two independent sets of parallel lists: ids and titles of clips found on a page, and
 * quality, URL and size text for one clip's streams. clear_Qualities_Urls empties only the stream
 * lists, so the clip list and title survive while another clip's streams are loaded into the same
 * object.
 */
package com.gp.videodownloader.Objector;

import java.util.ArrayList;

public class Vimeo_Object {

	ArrayList<String> IDs = new ArrayList<String>();
	ArrayList<String> Titles = new ArrayList<String>();
	ArrayList<String> Urls = new ArrayList<String>();
	ArrayList<String> Qualities = new ArrayList<String>();
	ArrayList<String> Sizes = new ArrayList<String>();

	String Title = "";

	public void add_IDs_And_Titles(String Title, String ID) {
		Titles.add(Title);
		IDs.add(ID);
	}

	/**
	 * Arguments arrive as (Quality, Urls, Size) but URL is stored first; each call adds one
	 * aligned entry to all three lists.
	 */
	public void add_Urls_And_Qualities(String Quality, String Urls, String Size) {
		this.Urls.add(Urls);
		Qualities.add(Quality);
		Sizes.add(Size);
	}

	public ArrayList<String> get_IDs() {
		return IDs;
	}

	public ArrayList<String> get_Titles() {
		return Titles;
	}

	public ArrayList<String> get_Urls() {
		return Urls;
	}

	public ArrayList<String> get_Qualities() {
		return Qualities;
	}

	public ArrayList<String> get_Sizes() {
		return Sizes;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getTitle() {
		return Title;
	}

	public void clear_Qualities_Urls() {
		if (Qualities != null)
			Qualities.clear();

		if (Urls != null)
			Urls.clear();

		if (Sizes != null)
			Sizes.clear();
	}
}
