/*
 * Stand-in for the NetGames game server (not served by any registry here): it listens on
 * Proxy.PORTA, starts a match for a player who asks for one while enough others are connected,
 * and hands each Jogada of a match on, whole, to the other players of that match.
 */
package br.ufsc.inf.leobr.servidor;

import br.ufsc.inf.leobr.cliente.Proxy;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class Servidor {

	private static final List<Cliente> clientes = new ArrayList<Cliente>();

	/**
	 * Returns once the port is open; players are then taken on a thread of their own.
	 */
	public static void main(String[] args) throws IOException {
		ServerSocket servidor = new ServerSocket(Proxy.PORTA);
		System.out.println("Servidor aguardando jogadores na porta " + Proxy.PORTA);
		new Thread(() -> {
			while (true) {
				try {
					new Cliente(servidor.accept()).start();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}, "Servidor").start();
	}

	private static class Cliente extends Thread {

		private final Socket socket;
		private ObjectOutputStream saida;
		private List<Cliente> partida = new ArrayList<Cliente>();

		Cliente(Socket socket) {
			this.socket = socket;
		}

		@Override
		public void run() {
			try (Socket s = socket) {
				saida = new ObjectOutputStream(s.getOutputStream());
				saida.flush();
				ObjectInputStream entrada = new ObjectInputStream(s.getInputStream());
				synchronized (clientes) {
					clientes.add(this);
				}
				while (true) {
					Object mensagem = entrada.readObject();
					synchronized (clientes) {
						if (mensagem instanceof Integer) {
							iniciarPartida((Integer) mensagem);
						} else {
							for (Cliente outro : partida) {
								if (outro != this) {
									outro.enviar(mensagem);
								}
							}
						}
					}
				}
			} catch (IOException | ClassNotFoundException e) {
				// The player left.
			} finally {
				synchronized (clientes) {
					clientes.remove(this);
				}
			}
		}

		/**
		 * The asking player is position 1; the others are taken from the last to connect.
		 */
		private void iniciarPartida(int jogadores) {
			List<Cliente> nova = new ArrayList<Cliente>();
			nova.add(this);
			for (int i = clientes.size() - 1; i >= 0 && nova.size() < jogadores; i--) {
				if (clientes.get(i) != this) {
					nova.add(clientes.get(i));
				}
			}
			if (nova.size() < jogadores) {
				enviar("Não há jogadores suficientes conectados para iniciar a partida");
				return;
			}
			for (int i = 0; i < nova.size(); i++) {
				nova.get(i).partida = nova;
				nova.get(i).enviar(i + 1);
			}
		}

		private void enviar(Object mensagem) {
			try {
				saida.writeObject(mensagem);
				saida.reset();
				saida.flush();
			} catch (IOException e) {
				// That player's own thread sees the closed connection and removes it.
			}
		}
	}
}
