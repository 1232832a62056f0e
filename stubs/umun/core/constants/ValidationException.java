// Stand-in for umun.core's ValidationException (umun.core is not here): a checked error with its HTTP status.
package umun.core.constants;

import org.springframework.http.HttpStatus;

public class ValidationException extends Exception {

	private final HttpStatus httpStatus;

	public ValidationException(String message, HttpStatus httpStatus) {
		super(message);
		this.httpStatus = httpStatus;
	}

	public HttpStatus getHttpStatus() {
		return httpStatus;
	}
}
