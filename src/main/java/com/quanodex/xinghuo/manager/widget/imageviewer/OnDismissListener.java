/*
 * A package-private callback with one method, called with no arguments to signal a dismissal.
 */
package com.quanodex.xinghuo.manager.widget.imageviewer;

interface OnDismissListener {
	public void onDismiss();
}
