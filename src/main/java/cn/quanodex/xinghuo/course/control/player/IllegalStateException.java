/*
 * Checked exception with only a message, separate from java.lang.IllegalStateException.
 */
package cn.quanodex.xinghuo.course.control.player;

public class IllegalStateException extends Exception {
	private static final long serialVersionUID = 1L;
	
	public IllegalStateException(String msg){
		super(msg);
	}
}
