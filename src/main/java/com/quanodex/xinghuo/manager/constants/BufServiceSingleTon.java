/*
 * Holds the sole BufService, created when the enum class initialises.
 */
package com.quanodex.xinghuo.manager.constants;

enum BufServiceSingleTon {
	INSTANCE;

	BufService bufService;

	BufServiceSingleTon() {
		this.bufService = new BufService();
	}
}
