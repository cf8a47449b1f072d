/*
 * An immutable pair of strings that the app list shows as one row: the app label and its package
 * name.
 */
package com.ln.iphoneios9;

/**
 * One installed app: its label as the name and its package name as the description.
 */
public class AppInfo {
	private final String name;
	private final String description;

	public AppInfo(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
