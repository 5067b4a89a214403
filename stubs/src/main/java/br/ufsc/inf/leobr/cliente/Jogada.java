/*
 * Stand-in for the NetGames client library (not served by any registry here): a move that the
 * server hands from one player of a match to the others, as a serialized object.
 */
package br.ufsc.inf.leobr.cliente;

import java.io.Serializable;

public interface Jogada extends Serializable {
}
