/*
 * Stand-in for the NetGames client library (not served by any registry here).
 */
package br.ufsc.inf.leobr.cliente.exception;

public class NaoJogandoException extends Exception {

	private static final long serialVersionUID = 1L;
}
