/*
 * Stand-in for the Baidu search SDK's MKSearch: computes each answer from the request and the data
 * of stubs/resources/baidu/places.txt (see PlaceData) and gives it to the listener later, on the main
 * looper. Not the SDK, and no network. Errors: 0 success, 100 nothing found, 4 a route end that
 * names no place of the data.
 */
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MKSearch {
	static final int PAGE_SIZE = 10;
	static final int ERROR_NOT_FOUND = 100;
	static final int ERROR_ROUTE_ADDR = 4;
	/** onGetPoiResult type of a search in a city, and of a search near a point. */
	static final int TYPE_CITY_POI = 11;
	static final int TYPE_NEARBY_POI = 21;
	/** Reverse geocode lists the places within this many metres. */
	static final int ADDR_POI_RADIUS = 500;
	/** Transit: a stop serves a route end within this many metres. */
	static final int STOP_RADIUS = 1000;
	/** Transit: a change walks at most this many metres between two lines' stops. */
	static final int CHANGE_RADIUS = 500;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile MKSearchListener listener;
	private volatile int transitPolicy = 3;
	/** The last POI search, for goToPoiPage. */
	private volatile List<MKPoiInfo> lastPois;
	private volatile int lastPoiType;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	// ---- addresses

	/** Nearest place: its address, the city, and the places around the point. */
	public void reverseGeocode(final GeoPoint point) {
		PlaceData.Place nearest = point == null ? null : PlaceData.nearest(point.getLatitudeE6(), point.getLongitudeE6());
		if (nearest == null) {
			sendAddr(null, ERROR_NOT_FOUND);
			return;
		}
		List<PlaceData.Place> around = new ArrayList<PlaceData.Place>();
		for (PlaceData.Place place : PlaceData.places) {
			if (PlaceData.distance(point, place.latE6, place.lonE6) <= ADDR_POI_RADIUS) {
				around.add(place);
			}
		}
		if (around.isEmpty()) {
			around.add(nearest);
		}
		sortByDistance(around, point);
		sendAddr(addrInfo(point, nearest, around), 0);
	}

	/** The place the address text names (the city is the data's one). */
	public void geocode(String address, String city) {
		PlaceData.Place place = PlaceData.find(address);
		if (place == null) {
			sendAddr(null, ERROR_NOT_FOUND);
			return;
		}
		sendAddr(addrInfo(place.point(), place, Collections.singletonList(place)), 0);
	}

	private static MKAddrInfo addrInfo(GeoPoint point, PlaceData.Place place, List<PlaceData.Place> around) {
		MKAddrInfo info = new MKAddrInfo();
		info.geoPt = point;
		info.strAddr = place.address;
		info.addressComponents = new MKGeocoderAddressComponent();
		info.addressComponents.city = PlaceData.city;
		info.poiList = new ArrayList<MKPoiInfo>();
		for (PlaceData.Place p : around) {
			info.poiList.add(p.toPoi());
		}
		return info;
	}

	// ---- places

	/** Lines, then places and stations, whose name or category words contain the keyword. */
	public void poiSearchInCity(String city, String keyword) {
		List<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		if (PlaceData.isCity(city)) {
			for (PlaceData.Line line : PlaceData.lines) {
				if (line.matches(keyword)) {
					found.add(line.toPoi());
				}
			}
			for (PlaceData.Place place : PlaceData.places) {
				if (place.matches(keyword)) {
					found.add(place.toPoi());
				}
			}
		}
		sendPois(found, TYPE_CITY_POI);
	}

	/** Places and stations matching the keyword within radius metres of the centre, nearest first. */
	public void poiSearchNearBy(String keyword, GeoPoint center, int radius) {
		List<PlaceData.Place> found = new ArrayList<PlaceData.Place>();
		if (center != null) {
			for (PlaceData.Place place : PlaceData.places) {
				if (place.matches(keyword) && PlaceData.distance(center, place.latE6, place.lonE6) <= radius) {
					found.add(place);
				}
			}
			sortByDistance(found, center);
		}
		List<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();
		for (PlaceData.Place place : found) {
			pois.add(place.toPoi());
		}
		sendPois(pois, TYPE_NEARBY_POI);
	}

	/** Page pageIndex (from 0) of the last POI search. */
	public void goToPoiPage(int pageIndex) {
		List<MKPoiInfo> pois = lastPois;
		if (pois == null || pageIndex < 0 || pageIndex * PAGE_SIZE >= pois.size()) {
			sendNoPois(lastPoiType);
			return;
		}
		sendPage(pois, pageIndex, lastPoiType);
	}

	private void sendPois(List<MKPoiInfo> pois, int type) {
		lastPoiType = type;
		if (pois.isEmpty()) {
			lastPois = null;
			sendNoPois(type);
			return;
		}
		lastPois = pois;
		sendPage(pois, 0, type);
	}

	private void sendNoPois(final int type) {
		final MKSearchListener l = listener;
		post(new Runnable() {
			public void run() {
				l.onGetPoiResult(null, type, ERROR_NOT_FOUND);
			}
		}, l);
	}

	private void sendPage(List<MKPoiInfo> pois, int pageIndex, final int type) {
		final MKPoiResult result = new MKPoiResult(pois, pageIndex, PAGE_SIZE);
		final MKSearchListener l = listener;
		post(new Runnable() {
			public void run() {
				l.onGetPoiResult(result, type, 0);
			}
		}, l);
	}

	/** error 0 when the uid is a place, station or line of the data. */
	public void poiDetailSearch(String uid) {
		boolean known = PlaceData.line(uid) != null;
		for (PlaceData.Place place : PlaceData.places) {
			known |= place.uid.equals(uid);
		}
		final int error = known ? 0 : ERROR_NOT_FOUND;
		final MKSearchListener l = listener;
		post(new Runnable() {
			public void run() {
				l.onGetPoiDetailSearchResult(0, error);
			}
		}, l);
	}

	/** One direction of a line (the uid of a line POI): its stations in riding order. */
	public void busLineSearch(String city, String uid) {
		PlaceData.Line line = PlaceData.line(uid);
		MKBusLineResult result = null;
		if (line != null) {
			List<MKStep> stations = new ArrayList<MKStep>();
			for (PlaceData.Place station : line.stations) {
				stations.add(new MKStep(station.name, station.point()));
			}
			result = new MKBusLineResult(line.name, line.company, line.startTime, line.endTime, new MKRoute(stations));
		}
		final MKBusLineResult r = result;
		final int error = result == null ? ERROR_NOT_FOUND : 0;
		final MKSearchListener l = listener;
		post(new Runnable() {
			public void run() {
				l.onGetBusDetailResult(r, error);
			}
		}, l);
	}

	// ---- routes

	/** 3 quickest, 4 fewest changes, 5 least walking, 6 no subway; used by the next transitSearch. */
	public void setTransitPolicy(int policy) {
		transitPolicy = policy;
	}

	/**
	 * Plans of one ride (a line direction with a stop near the start and a later stop near the end)
	 * and of two rides (a first line that does not reach the end, from a stop near the start to a stop
	 * within CHANGE_RADIUS of a stop of another line, which goes on to a stop near the end), ranked
	 * together under the policy.
	 */
	public void transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		final GeoPoint from = resolve(start);
		final GeoPoint to = resolve(end);
		if (from == null || to == null) {
			sendTransit(null, ERROR_ROUTE_ADDR);
			return;
		}
		final int policy = transitPolicy;
		List<Ride> rides = new ArrayList<Ride>();
		for (PlaceData.Line first : PlaceData.lines) {
			int on = nearestStop(first, from);
			double walkTo = walk(from, first, on);
			if (policy == 6 && first.type == 4 || walkTo > STOP_RADIUS) {
				continue;
			}
			int off = nearestStop(first, to);
			double walkFrom = walk(to, first, off);
			if (on < off && walkFrom <= STOP_RADIUS) {
				rides.add(new Ride(policy, from, walkTo + walkFrom, first, on, off, null, 0, 0));
				continue;
			}
			for (PlaceData.Line second : PlaceData.lines) {
				int last = nearestStop(second, to);
				walkFrom = walk(to, second, last);
				if (second.title.equals(first.title) || policy == 6 && second.type == 4 || walkFrom > STOP_RADIUS) {
					continue;
				}
				// the change that walks least: a later stop of the first line, an earlier one of the second
				int changeOff = -1;
				int changeOn = -1;
				double change = CHANGE_RADIUS;
				for (int i = on + 1; i < first.stations.size(); i++) {
					for (int j = 0; j < last; j++) {
						PlaceData.Place a = first.stations.get(i);
						PlaceData.Place b = second.stations.get(j);
						double d = PlaceData.distance(a.latE6, a.lonE6, b.latE6, b.lonE6);
						if (d <= change) {
							changeOff = i;
							changeOn = j;
							change = d;
						}
					}
				}
				if (changeOff >= 0) {
					rides.add(new Ride(policy, from, walkTo + change + walkFrom, first, on, changeOff, second, changeOn, last));
				}
			}
		}
		Collections.sort(rides, new Comparator<Ride>() {
			public int compare(Ride a, Ride b) {
				return Double.compare(a.key, b.key);
			}
		});
		List<MKTransitRoutePlan> plans = new ArrayList<MKTransitRoutePlan>();
		for (Ride ride : rides) {
			plans.add(ride.plan);
		}
		sendTransit(plans.isEmpty() ? null : new MKTransitRouteResult(plans), plans.isEmpty() ? ERROR_NOT_FOUND : 0);
	}

	/** A plan of one ride, or two with second not null, and its rank under the policy (smaller first). */
	private static final class Ride {
		final double key;
		final MKTransitRoutePlan plan;

		Ride(int policy, GeoPoint from, double walked, PlaceData.Line first, int on, int off,
				PlaceData.Line second, int secondOn, int secondOff) {
			List<MKLine> lines = new ArrayList<MKLine>();
			// walking 1.2 m/s, bus 5 m/s, subway 10 m/s, and half a minute a stop
			double seconds = walked / 1.2 + ride(first, on, off, lines);
			int stops = off - on;
			if (second != null) {
				seconds += ride(second, secondOn, secondOff, lines);
				stops += secondOff - secondOn;
			}
			double metres = 0;
			for (MKLine line : lines) {
				metres += line.getDistance();
			}
			key = policy == 5 ? walked : policy == 4 ? 1000 * (lines.size() - 1) + stops + metres / 1E6 : seconds;
			plan = new MKTransitRoutePlan(from, lines);
		}

		/** Adds the ride from stop on to stop off to the plan's lines and gives its seconds. */
		private static double ride(PlaceData.Line line, int on, int off, List<MKLine> lines) {
			double metres = 0;
			for (int i = on; i < off; i++) {
				PlaceData.Place a = line.stations.get(i);
				PlaceData.Place b = line.stations.get(i + 1);
				metres += PlaceData.distance(a.latE6, a.lonE6, b.latE6, b.lonE6);
			}
			lines.add(new MKLine(line.title, line.stations.get(on).toPoi(), line.stations.get(off).toPoi(),
					(int) Math.round(metres)));
			return metres / (line.type == 4 ? 10 : 5) + 30 * (off - on);
		}
	}

	/** Metres from the point to a stop of the line. */
	private static double walk(GeoPoint point, PlaceData.Line line, int stop) {
		PlaceData.Place s = line.stations.get(stop);
		return PlaceData.distance(point, s.latE6, s.lonE6);
	}

	private static int nearestStop(PlaceData.Line line, GeoPoint point) {
		int best = 0;
		for (int i = 1; i < line.stations.size(); i++) {
			PlaceData.Place s = line.stations.get(i);
			PlaceData.Place b = line.stations.get(best);
			if (PlaceData.distance(point, s.latE6, s.lonE6) < PlaceData.distance(point, b.latE6, b.lonE6)) {
				best = i;
			}
		}
		return best;
	}

	private void sendTransit(final MKTransitRouteResult result, final int error) {
		final MKSearchListener l = listener;
		post(new Runnable() {
			public void run() {
				l.onGetTransitRouteResult(result, error);
			}
		}, l);
	}

	/**
	 * One plan of one route: along the start's latitude east or west, then along the end's longitude
	 * north or south, then arrival. The plan's distance is the sum of the steps' metres.
	 */
	public void walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		GeoPoint from = resolve(start);
		GeoPoint to = resolve(end);
		MKWalkingRouteResult result = null;
		if (from != null && to != null) {
			GeoPoint corner = new GeoPoint(from.getLatitudeE6(), to.getLongitudeE6());
			int eastWest = (int) Math.round(PlaceData.distance(from, corner.getLatitudeE6(), corner.getLongitudeE6()));
			int northSouth = (int) Math.round(PlaceData.distance(corner, to.getLatitudeE6(), to.getLongitudeE6()));
			String across = to.getLongitudeE6() >= from.getLongitudeE6() ? "东" : "西";
			String along = to.getLatitudeE6() >= from.getLatitudeE6() ? "北" : "南";
			List<MKStep> steps = new ArrayList<MKStep>();
			if (eastWest == 0 || northSouth == 0) {
				// a straight way: two halves, so that the route still has two walking steps
				GeoPoint middle = new GeoPoint((from.getLatitudeE6() + to.getLatitudeE6()) / 2,
						(from.getLongitudeE6() + to.getLongitudeE6()) / 2);
				String way = eastWest == 0 ? along : across;
				int first = (int) Math.round(PlaceData.distance(from, middle.getLatitudeE6(), middle.getLongitudeE6()));
				int second = eastWest + northSouth - first;
				steps.add(new MKStep("从起点向" + way + "步行" + first + "米", from));
				steps.add(new MKStep("继续向" + way + "步行" + second + "米", middle));
			} else {
				steps.add(new MKStep("从起点向" + across + "步行" + eastWest + "米", from));
				steps.add(new MKStep("向" + along + "步行" + northSouth + "米", corner));
			}
			steps.add(new MKStep("到达终点", to));
			List<MKRoute> routes = new ArrayList<MKRoute>();
			routes.add(new MKRoute(steps));
			List<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();
			plans.add(new MKRoutePlan(routes, eastWest + northSouth));
			result = new MKWalkingRouteResult(plans);
		}
		final MKWalkingRouteResult r = result;
		final int error = result == null ? ERROR_ROUTE_ADDR : 0;
		final MKSearchListener l = listener;
		post(new Runnable() {
			public void run() {
				l.onGetWalkingRouteResult(r, error);
			}
		}, l);
	}

	/** A route end: its point, else the point of the place its name stands for. */
	private static GeoPoint resolve(MKPlanNode node) {
		if (node == null) {
			return null;
		}
		if (node.pt != null) {
			return node.pt;
		}
		PlaceData.Place place = PlaceData.find(node.name);
		return place == null ? null : place.point();
	}

	// ---- helpers

	private void sendAddr(final MKAddrInfo info, final int error) {
		final MKSearchListener l = listener;
		post(new Runnable() {
			public void run() {
				l.onGetAddrResult(info, error);
			}
		}, l);
	}

	private void post(Runnable answer, MKSearchListener l) {
		if (l != null) {
			handler.post(answer);
		}
	}

	private static void sortByDistance(List<PlaceData.Place> places, final GeoPoint center) {
		Collections.sort(places, new Comparator<PlaceData.Place>() {
			public int compare(PlaceData.Place a, PlaceData.Place b) {
				return Double.compare(PlaceData.distance(center, a.latE6, a.lonE6), PlaceData.distance(center, b.latE6, b.lonE6));
			}
		});
	}
}
