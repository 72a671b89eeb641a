package com.wellelor.map;

final class WalkTrackThread extends Thread{
	final Boy_MarkWalkMessage activity;
	WalkTrackThread(Boy_MarkWalkMessage activity) {
		this.activity = activity;
	}
	/**
	 * While calibrating is set, checks the passed points if a location
	 * is known, sleeps one second and then clears the flag.
	 */
	@Override
	public final void run() {
		// calibrating is cleared after one pass, so the loop body runs at most once per start.
		while (activity.calibrating) {
			if (activity.currentPoint != null) {
				activity.checkPoints();
			}
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			activity.calibrating = false;
		}
	}
}
