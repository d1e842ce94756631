/*
 * Pay calls exactly one of these per billing result.
 */
package com.dorronix.sdk;

/**
 * The result of one purchase.
 */
public interface PayInterface {
	void success();
	
	void fail();
	
	void cancel();
}
