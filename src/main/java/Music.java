/*
 * Wraps one MIDP media Player built from an in-memory copy of an audio file. setSound loads the
 * bytes either from the pool cache or directly, picks the MIME type from the file extension, then
 * realizes and prefetches the player set to loop. Play, stop, loop count, volume and listener
 * calls do nothing while no player exists. close releases the player and drops the reference so
 * the next setSound starts fresh.
 */
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class Music {

	public String musicURL;

	private Player player;

	private VolumeControl vc;

	private byte volume = 100;

	private boolean soundPlaying = false;

	public void setSound(String musicURL) {
		try {
			// Any previous player is stopped and released first, so only one is held at a time.
			if (player != null) {
				stopSound();
				close();
			}
			InputStream is;
			byte[] msc = null;
			if (Config.cacheMusic) {
				msc = Pool.getFileBytesFromPool(musicURL, Config.cacheMusicGroup);
			} else {
				msc = Tools.getBytesFromFileEx(musicURL);
			}
			if (msc != null) {
				ByteArrayInputStream baos = new ByteArrayInputStream(msc);
				is = baos;

				this.musicURL = musicURL;
				if (musicURL.toLowerCase().endsWith(".mid")) {
					player = Manager.createPlayer(is, "audio/midi");
				} else if (musicURL.toLowerCase().endsWith(".wav")) {
					player = Manager.createPlayer(is, "audio/x-wav");
				} else if (musicURL.toLowerCase().endsWith(".amr")) {
					player = Manager.createPlayer(is, "audio/amr");
				}

				player.realize();
				// A count of -1 loops until the player is stopped or setLoopCount changes it.
				player.setLoopCount(-1);
				player.prefetch();
			}

		} catch (IOException e) {
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setLoopCount(int loopCount) {
		if (player != null) {
			player.setLoopCount(loopCount);
		}
	}

	public void setVolume(int v) {
		// The level is stored even without a player, but it is only applied here, and only when
		// the player exposes a VolumeControl.
		volume = (byte) v;
		if (player != null) {
			vc = (VolumeControl) player.getControl("VolumeControl");
		}
		if (vc != null) {
			vc.setLevel(volume);
		}
	}

	public void playSound() {
		
		if (player != null) {
			try {
				player.start();
			} catch (MediaException e) {
				e.printStackTrace();
			}
		}
	}

	public void stopSound() {
		if (player != null ) {
			try {
				player.stop();
			} catch (MediaException e) {
				e.printStackTrace();
			}
		}
	}

	public void close() {
		

		if (player != null) {
			player.deallocate();
			// When Config.notUseMusicClose is set, the player is deallocated but not closed.
			if(!Config.notUseMusicClose){
				player.close();
			}
			
			player = null;
		}
		// Each release is followed by a garbage-collection request and a 20 ms pause.
		System.gc();
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void addPlayerListener(PlayerListener playerListener) {
		if (player != null) {
			player.addPlayerListener(playerListener);
		}
	}
}
