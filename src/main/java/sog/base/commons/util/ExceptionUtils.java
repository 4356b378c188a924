package sog.base.commons.util;

public class ExceptionUtils {

	/**
	 * The message of the innermost cause of the exception, or its own message where it has no cause.
	 */
	public static String getOriginalExMsg(Throwable e) {
		// A null e throws NullPointerException, and the innermost message may itself be null.
		while (e.getCause() != null) {
			e = e.getCause();
		}
		return e.getMessage();
	}

}
