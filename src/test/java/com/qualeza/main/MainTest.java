/*
 * Starts the program through Main.main and checks its table window's Opções menu: Conectar is
 * enabled, the next two items are not, and the fourth is Sair.
 */
package com.qualeza.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JMenu;

import org.junit.jupiter.api.Test;

class MainTest {

	@Test
	void abreAJanelaDaMesaComOMenu() throws Exception {
		Main.main(new String[0]);

		// Found by title among the showing frames; orElseThrow fails the test if Main opened no
		// such window.
		JFrame janela = (JFrame) Arrays.stream(Frame.getFrames())
				.filter(f -> f.isShowing() && "Qualeza de 15".equals(f.getTitle())).findFirst().orElseThrow();
		// Drawing the table needs its background image.
		janela.paint(new BufferedImage(1000, 680, BufferedImage.TYPE_INT_RGB).getGraphics());
		JMenu opcoes = janela.getJMenuBar().getMenu(0);
		assertEquals("Opções", opcoes.getText());
		assertEquals("Conectar", opcoes.getItem(0).getText());
		assertTrue(opcoes.getItem(0).isEnabled());
		assertFalse(opcoes.getItem(1).isEnabled());
		assertFalse(opcoes.getItem(2).isEnabled());
		assertEquals("Sair", opcoes.getItem(3).getText());
	}
}
