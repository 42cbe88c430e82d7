/*
 * Callback receiving a chosen price range and star range as left and right bounds.
 */
package com.velralio.interfaces;

public interface IChangePrice {
	public void callback(int leftPrice, int rightPrice, int leftStar,
			int rightStar);
}
