/*
 * Stand-in for the Baidu map SDK's MKOfflineMap: the cities of stubs/resources/baidu/places.txt, and
 * each city's download state in memory for as long as the application lives. A started download
 * fetches the city's current package version: it grows by 10 per cent every 100 ms on the main
 * looper, each step reported as type 0. scan imports the package files copied to the folder
 * IMPORT_DIR of external storage, named cityID_version.dat: each file of a city of the data becomes
 * that city's downloaded package (flagged for update when older than the current version) and is
 * taken out of the folder; the count is reported as type 6. Nothing is downloaded. Not the SDK.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.PlaceData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MKOfflineMap {
	static final int TYPE_DOWNLOAD_UPDATE = 0;
	static final int TYPE_NEW_OFFLINE = 6;
	static final int STEP = 10;
	static final long STEP_MS = 100;
	static final String IMPORT_DIR = "BaiduMapOffline";
	static final Pattern PACKAGE_FILE = Pattern.compile("(\\d{1,9})_(\\d{1,9})\\.dat");

	/** Download states by application. */
	private static final Map<Context, Map<Integer, MKOLUpdateElement>> STATES =
			new WeakHashMap<Context, Map<Integer, MKOLUpdateElement>>();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<Integer, Runnable> running = new HashMap<Integer, Runnable>();
	private Map<Integer, MKOLUpdateElement> states = new LinkedHashMap<Integer, MKOLUpdateElement>();
	private MKOfflineMapListener listener;

	public boolean init(MapController controller, MKOfflineMapListener listener) {
		this.listener = listener;
		Context app = controller.mapView.getContext().getApplicationContext();
		synchronized (STATES) {
			states = STATES.get(app);
			if (states == null) {
				states = new LinkedHashMap<Integer, MKOLUpdateElement>();
				STATES.put(app, states);
			}
		}
		return true;
	}

	/** Lets go of the listener; downloads go on. */
	public void destroy() {
		listener = null;
	}

	/** Cities whose name contains the text (or is contained in it); null when none. */
	public ArrayList<MKOLSearchRecord> searchCity(String text) {
		ArrayList<MKOLSearchRecord> found = new ArrayList<MKOLSearchRecord>();
		for (PlaceData.City city : PlaceData.cities) {
			if (text != null && text.length() > 0 && (city.name.contains(text) || text.contains(city.name.replace("市", "")))) {
				MKOLSearchRecord record = new MKOLSearchRecord();
				record.cityID = city.id;
				record.cityName = city.name;
				record.size = city.size;
				found.add(record);
			}
		}
		return found.isEmpty() ? null : found;
	}

	/** Starts or resumes a city's download; false for an unknown city. */
	public boolean start(final int cityId) {
		PlaceData.City city = city(cityId);
		if (city == null) {
			return false;
		}
		MKOLUpdateElement element = states.get(cityId);
		if (element == null || element.update) {
			element = newElement(city);
		}
		if (running.containsKey(cityId)) {
			return true;
		}
		final MKOLUpdateElement downloading = element;
		Runnable step = new Runnable() {
			public void run() {
				downloading.ratio = Math.min(100, downloading.ratio + STEP);
				if (downloading.ratio < 100) {
					handler.postDelayed(this, STEP_MS);
				} else {
					running.remove(cityId);
				}
				if (listener != null) {
					listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityId);
				}
			}
		};
		running.put(cityId, step);
		handler.postDelayed(step, STEP_MS);
		return true;
	}

	/** Stops a running download; false when the city is not downloading. */
	public boolean pause(int cityId) {
		Runnable step = running.remove(cityId);
		if (step == null) {
			return false;
		}
		handler.removeCallbacks(step);
		return true;
	}

	/** Forgets a city's download; false when there is none. */
	public boolean remove(int cityId) {
		pause(cityId);
		return states.remove(cityId) != null;
	}

	public MKOLUpdateElement getUpdateInfo(int cityId) {
		return states.get(cityId);
	}

	/** Every city started here so far; null when none. */
	public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
		return states.isEmpty() ? null : new ArrayList<MKOLUpdateElement>(states.values());
	}

	/** Imports the packages copied to IMPORT_DIR and reports how many. */
	public void scan() {
		int count = 0;
		File[] files = new File(Environment.getExternalStorageDirectory(), IMPORT_DIR).listFiles();
		if (files != null) {
			Arrays.sort(files); // by name
		}
		for (int i = 0; files != null && i < files.length; i++) {
			Matcher name = PACKAGE_FILE.matcher(files[i].getName());
			PlaceData.City city = name.matches() ? city(Integer.parseInt(name.group(1))) : null;
			if (city != null && files[i].delete()) {
				pause(city.id);
				MKOLUpdateElement element = newElement(city);
				element.ratio = 100;
				element.update = Integer.parseInt(name.group(2)) < city.version;
				count++;
			}
		}
		final int imported = count;
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetOfflineMapState(TYPE_NEW_OFFLINE, imported);
				}
			}
		});
	}

	private static PlaceData.City city(int cityId) {
		for (PlaceData.City city : PlaceData.cities) {
			if (city.id == cityId) {
				return city;
			}
		}
		return null;
	}

	/** A city's package, not downloaded yet, in place of any it had. */
	private MKOLUpdateElement newElement(PlaceData.City city) {
		MKOLUpdateElement element = new MKOLUpdateElement();
		element.cityID = city.id;
		element.cityName = city.name;
		element.size = city.size;
		states.put(city.id, element);
		return element;
	}
}
