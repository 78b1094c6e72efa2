package com.brivevik.kingscupderby.Unt;

public interface MDrawLoadingListener {
	/**
	 * Single callback. The flag tells the implementer whether the purchase went through.
	 */
	public void onIabPurchaseFinished(boolean purchased);
}
