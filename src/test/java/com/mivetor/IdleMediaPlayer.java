package com.mivetor;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A player not yet given any media reports a duration of 0, as a device's does, where Robolectric's
 * would throw.
 */
@Implements(MediaPlayer.class)
public class IdleMediaPlayer extends ShadowMediaPlayer {
	@Implementation
	@Override
	protected int getDuration() {
		return getMediaInfo() == null ? 0 : super.getDuration();
	}
}
