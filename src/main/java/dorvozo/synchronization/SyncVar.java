/*
 * Three semaphores start with zero permits, so each acquire blocks until another thread releases.
 */
package dorvozo.synchronization;

import java.util.concurrent.Semaphore;

public final class SyncVar {
	public static final Semaphore GAMESTART = new Semaphore(0);
	public static final Semaphore GAMESHIPLOADED = new Semaphore(0);
	public static final Semaphore GAMEINITIALIZED = new Semaphore(0);
}
