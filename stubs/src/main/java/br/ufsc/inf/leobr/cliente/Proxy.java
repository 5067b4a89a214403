/*
 * Stand-in for the NetGames client library (not served by any registry here): the connection of
 * one player to the server stand-in (br.ufsc.inf.leobr.servidor.Servidor). Each message is one
 * serialized object: an Integer asks for a match of that many players; from the server, an Integer
 * is this player's position in a new match and a String says why no match was started. A Jogada
 * travels whole, so the references shared inside it stay shared on arrival.
 */
package br.ufsc.inf.leobr.cliente;

import br.ufsc.inf.leobr.cliente.exception.ArquivoMultiplayerException;
import br.ufsc.inf.leobr.cliente.exception.JahConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoJogandoException;
import br.ufsc.inf.leobr.cliente.exception.NaoPossivelConectarException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Proxy {

	/** The TCP port on which the server stand-in listens. */
	public static final int PORTA = 7015;

	private static Proxy instancia;

	private final List<OuvidorProxy> ouvintes = new CopyOnWriteArrayList<OuvidorProxy>();
	private Socket socket;
	private ObjectOutputStream saida;
	private volatile boolean jogando;

	public static synchronized Proxy getInstance() {
		if (instancia == null) {
			instancia = new Proxy();
		}
		return instancia;
	}

	public void addOuvinte(OuvidorProxy ouvinte) {
		ouvintes.add(ouvinte);
	}

	public synchronized void conectar(String servidor, String nome)
			throws JahConectadoException, NaoPossivelConectarException, ArquivoMultiplayerException {
		if (socket != null) {
			throw new JahConectadoException();
		}
		try {
			Socket novo = new Socket();
			novo.connect(new InetSocketAddress(servidor, PORTA), 5000);
			saida = new ObjectOutputStream(novo.getOutputStream());
			saida.flush();
			ObjectInputStream entrada = new ObjectInputStream(novo.getInputStream());
			socket = novo;
			Thread leitor = new Thread(() -> ler(novo, entrada), "NetGames");
			leitor.setDaemon(true);
			leitor.start();
		} catch (IOException e) {
			throw new NaoPossivelConectarException(e);
		}
	}

	public synchronized void desconectar() throws NaoConectadoException {
		if (socket == null) {
			throw new NaoConectadoException();
		}
		try {
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		socket = null;
		jogando = false;
	}

	public synchronized void iniciarPartida(Integer numeroJogadores) throws NaoConectadoException {
		if (socket == null || !enviar(numeroJogadores)) {
			throw new NaoConectadoException();
		}
	}

	public synchronized void enviaJogada(Jogada jogada) throws NaoJogandoException {
		if (!jogando || !enviar(jogada)) {
			throw new NaoJogandoException();
		}
	}

	private boolean enviar(Object mensagem) {
		try {
			saida.writeObject(mensagem);
			// Forget what was written, so that a list sent again goes with its new contents.
			saida.reset();
			saida.flush();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private void ler(Socket origem, ObjectInputStream entrada) {
		try {
			while (true) {
				Object mensagem = entrada.readObject();
				if (mensagem instanceof Integer) {
					jogando = true;
				}
				for (OuvidorProxy ouvinte : ouvintes) {
					if (mensagem instanceof Integer) {
						ouvinte.iniciarNovaPartida((Integer) mensagem);
					} else if (mensagem instanceof Jogada) {
						ouvinte.receberJogada((Jogada) mensagem);
					} else {
						ouvinte.tratarPartidaNaoIniciada((String) mensagem);
					}
				}
			}
		} catch (IOException | ClassNotFoundException e) {
			synchronized (this) {
				// Closed by desconectar, or by a later connection: nothing was lost.
				if (socket != origem) {
					return;
				}
				socket = null;
				jogando = false;
			}
			for (OuvidorProxy ouvinte : ouvintes) {
				ouvinte.tratarConexaoPerdida();
			}
		}
	}
}
