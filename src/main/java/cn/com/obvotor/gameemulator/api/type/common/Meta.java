/*
 * Holds a code and message; with no setters or constructor, reflection such as Gson has to fill
 * them.
 */
package cn.com.obvotor.gameemulator.api.type.common;

public class Meta extends BaseType {
	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
