/*
 * Stand-in for the NetGames client library (not served by any registry here): the callbacks that
 * the Proxy makes, on its reading thread, to each listener added with addOuvinte.
 */
package br.ufsc.inf.leobr.cliente;

public interface OuvidorProxy {

	void iniciarNovaPartida(Integer posicao);

	void finalizarPartidaComErro(String message);

	void receberMensagem(String msg);

	void receberJogada(Jogada jogada);

	void tratarConexaoPerdida();

	void tratarPartidaNaoIniciada(String message);
}
