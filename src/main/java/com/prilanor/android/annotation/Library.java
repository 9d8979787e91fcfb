/*
 * Keeps a static registry, keyed by name, of libraries with a path and a shell class name, and
 * tracks whether each has been loaded. The three register overloads differ in how the path is
 * formed: the name-only and Plugin forms build "asset:<name>.apk", while the explicit form takes
 * it as given. getApkName and getTableName turn a path into a file name by dropping the "asset:"
 * prefix or by asking StringUtils for it.
 */
package com.prilanor.android.annotation;

import app.util.strings.MessageFormatter;
import com.prilanor.android.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class Library {

	public final String name;
	public final String path;
	public final String shellClass;
	public static final Map<String, Library> LIBRARIES = new HashMap<>();
	private String classRef;
	private boolean loaded;
	
	public Library(String name, String path, String shellClass) {
		this.name = name;
		this.path = path;
		this.shellClass = shellClass;
		// classRef is private and assigned only here, so getTableName returns the same value as
		// getApkName.
		this.classRef = path;
	}

	public static Library get(String name) {
		return LIBRARIES.get(name);
	}

	public static void register(String name) {
		// Example: register("pay") stores path "asset:pay.apk" with an empty shellClass, and
		// getApkName() then returns "pay.apk".
		Library library = new Library(name, MessageFormatter.concatThreeStrings("asset:", name, ".apk"), "");
		// A repeat name replaces the earlier entry, which also resets its loaded flag.
		LIBRARIES.put(name, library);
	}

	public String getApkName() {
		if (path.startsWith("asset:")) {
			// 6 is the length of "asset:".
			return path.substring(6);
		}
		return StringUtils.getFileName(path);
	}

	public String getTableName() {
		if (classRef.startsWith("asset:")) {
			return classRef.substring(6);
		}
		return StringUtils.getFileName(classRef);
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void load() {
		// A one-way flag: nothing here resets it except registering a new Library under the same
		// name.
		this.loaded = true;
	}

	public static void register(String name, String path, String shellClass) {
		Library library = new Library(name, path, shellClass);
		LIBRARIES.put(name, library);
	}

	public static class Plugin {
		public final String name;
		public final String shell;
		
		public Plugin(String name, String shell) {
			this.name = name;
			this.shell = shell;
		}
	}

	public static void register(Plugin... plugins) {
		for (Plugin plugin :plugins) {
			Library library = new Library(plugin.name
					, MessageFormatter.appendTwoStrings(MessageFormatter.newBuilderWith("asset:"), plugin.name, ".apk")
					, plugin.shell);
			LIBRARIES.put(plugin.name, library);
		}
	}
}
