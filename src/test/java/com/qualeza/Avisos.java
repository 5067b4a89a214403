package com.qualeza;

import java.awt.Window;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Plays the part of the player who reads each message the game shows and presses OK: the message
 * is kept in mensagens and its dialog is closed.
 */
public class Avisos {

	public static final List<String> mensagens = new CopyOnWriteArrayList<String>();

	public static void observar() {
		Thread observador = new Thread(() -> {
			Set<Window> vistas = new HashSet<Window>();
			while (true) {
				Set<Window> abertas = new HashSet<Window>();
				for (Window janela : Window.getWindows()) {
					if (!(janela instanceof JDialog) || !janela.isShowing()) {
						continue;
					}
					// Closed only once it has been shown for a while, as a player would: closed at
					// once, the thread that opened it could miss that and wait for ever.
					if (vistas.contains(janela)) {
						JOptionPane painel = (JOptionPane) ((JDialog) janela).getContentPane().getComponent(0);
						mensagens.add(String.valueOf(painel.getMessage()));
						janela.dispose();
					} else {
						abertas.add(janela);
					}
				}
				vistas = abertas;
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		observador.setDaemon(true);
		observador.start();
	}
}
