/*
 * Stand-in for the NetGames client library (not served by any registry here): nothing answered at
 * the server given.
 */
package br.ufsc.inf.leobr.cliente.exception;

public class NaoPossivelConectarException extends Exception {

	private static final long serialVersionUID = 1L;

	public NaoPossivelConectarException(Throwable causa) {
		super(causa);
	}
}
