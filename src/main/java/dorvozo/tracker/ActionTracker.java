/*
 * Records each ShipListener callback (left, right, up, down, fire) as one line of text in the file
 * named at construction. FileWriter opens that file in overwrite mode, so an existing file is
 * truncated. Each line is flushed right away, and a write failure is printed to standard output
 * instead of being thrown.
 */
package dorvozo.tracker;

import dorvozo.agents.ShipListener;

import java.io.File;
import java.io.FileWriter;

/**
 * Records player actions to a file
 */
public class ActionTracker implements ShipListener {

	private File trackerFile;
	private FileWriter writer;

	public ActionTracker(String filename) throws Exception {
		trackerFile = new File(filename);
		writer = new FileWriter(trackerFile);
	}

	public void left() {
		writeAction("left");
	}

	public void right() {
		writeAction("right");
	}

	public void up() {
		writeAction("up");
	}

	public void down() {
		writeAction("down");
	}

	public void fire() {
		writeAction("fire");
	}

	private void writeAction(String action) {
		try {
			writer.write(action + "\n");
			writer.flush();
		} catch (Exception ex) {
			System.out.println("Action Tracker Exception: " + ex.toString());
		}
	}
}
