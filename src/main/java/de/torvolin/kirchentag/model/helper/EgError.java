/*
 * An immutable value holder. The constructor sets all three strings once, and afterwards they are
 * only read, so an instance can be passed around and stored as is.
 */
package de.torvolin.kirchentag.model.helper;

/**
 * Failure of a server request: the code and message the server or the connection gave, and the
 * kind of failure (e.g. "NetworkError").
 */
public class EgError {

	private final String _errorCode;
	private final String _errorMessage;
	private final String _errorType;

	public EgError(String errorCode, String errorMessage, String errorType) {
		_errorCode = errorCode;
		_errorMessage = errorMessage;
		_errorType = errorType;
	}

	public String getErrorCode() {
		return _errorCode;
	}

	public String getErrorMessage() {
		return _errorMessage;
	}
}
