package com.brivevik.kingscupderby.Unt;

public interface MDrawLoadingListener {
	/**
	 * Single callback. The flag tells the implementer whether loading finished.
	 */
	public void onLoadingFinished(boolean finished);
}
