/*
 * Names the two photo sources a caller can pick from: camera or gallery.
 */
package com.quanodex.xinghuo.manager.utils;

public enum PhotoType {
	CAMERA,
	GALLARY;
}
