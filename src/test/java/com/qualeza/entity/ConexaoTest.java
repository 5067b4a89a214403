/*
 * Checks that connecting fails while nothing listens on the server's port and succeeds once
 * Servidor.main has opened it, with the dialogs read through Avisos.
 */
package com.qualeza.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.ufsc.inf.leobr.servidor.Servidor;

import com.qualeza.Avisos;

import java.util.List;

import org.junit.jupiter.api.Test;

class ConexaoTest {

	@Test
	void conectarSoQuandoOServidorResponde() throws Exception {
		Avisos.observar();
		GerenciadorDeMesa mesa = new GerenciadorDeMesa();
		assertFalse(mesa.conexao.desconectarNetGames());

		// Nothing listens on the server's port yet.
		assertFalse(mesa.conectar("Ana", "localhost"));
		// Returns once the port is open, so the next attempt can reach it.
		Servidor.main(new String[0]);
		assertTrue(mesa.conectar("Ana", "localhost"));
		assertEquals(List.of("Erro de conexão!!", "Conectado!!"), Avisos.mensagens);

		assertTrue(mesa.conexao.desconectarNetGames());
	}
}
