package com.qualeza.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.ufsc.inf.leobr.cliente.Proxy;
import br.ufsc.inf.leobr.servidor.Servidor;

import com.qualeza.Avisos;
import com.qualeza.gui.InterfaceMesa;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Two players, Ana and Bruno, each with a game and a Proxy of its own, play through the server
 * stand-in. Ana asks for the match, so she is position 1 and deals.
 */
class PartidaTest {

	private GerenciadorDeMesa ana;
	private GerenciadorDeMesa bruno;

	@BeforeAll
	static void iniciarServidor() throws Exception {
		Servidor.main(new String[0]);
		Avisos.observar();
	}

	@BeforeEach
	void iniciarPartida() throws Exception {
		ana = novoJogo("Ana");
		bruno = novoJogo("Bruno");
		Avisos.mensagens.clear();
		ana.iniciarPartida();
		esperar(() -> Avisos.mensagens.contains("Aguarde oponente iniciar rodada!"));
		esperar(() -> "33".equals(tela(ana).qtdCartas.getText()));
	}

	@AfterEach
	void desconectar() {
		ana.conexao.desconectarNetGames();
		bruno.conexao.desconectarNetGames();
	}

	@Test
	void quemPedeAPartidaDistribui() throws Exception {
		assertEquals(4, lista(ana, "cartasNaMesa").size());
		assertEquals(3, ana.getJogador().getCartasMao().size());
		assertTrue(ana.getJogador().isMinhaVez());
		assertFalse(bruno.getJogador().isMinhaVez());
	}

	@Test
	void jogadaChegaAoOponenteEPassaAVez() throws Exception {
		clicar(botaoJogar(ana));
		assertTrue(Avisos.mensagens.contains("Selecione um carta de sua mão!"));

		primeiraJogada();
		assertEquals(5, lista(bruno, "cartasNaMesa").size());
		assertEquals(3, bruno.getJogador().getCartasMao().size());
		assertTrue(bruno.getJogador().isMinhaVez());

		jogar(ana, 1);
		assertTrue(Avisos.mensagens.contains("Não é sua vez"));
	}

	@Test
	void selecaoDaJogadaAnteriorNaoConta() throws Exception {
		lista(ana, "cartasNaMesa").set(0, CartasEnum.DEZ_ESPADA);
		tela(ana).initCartasNaMesa(lista(ana, "cartasNaMesa"));
		ana.getJogador().getCartasMao().set(0, CartasEnum.UM_COPAS);
		ana.getJogador().getCartasMao().set(1, CartasEnum.CINCO_OURO);
		tela(ana).initMaoJogador(ana.getJogador().getCartasMao());

		// 10 + 1 is not 15: the one goes to the table.
		jogar(ana, 0, 0);
		esperar(() -> "30".equals(tela(bruno).qtdCartas.getText()));
		jogar(bruno, 0);
		esperar(() -> "30".equals(tela(ana).qtdCartas.getText()));

		// 10 + 5 on the next turn captures both.
		jogar(ana, 0, lista(ana, "cartasNaMesa").indexOf(CartasEnum.DEZ_ESPADA));
		assertEquals(List.of(CartasEnum.DEZ_ESPADA, CartasEnum.CINCO_OURO), ana.getJogador().getCartasPontuadas());
	}

	@Test
	void jogadaQueNaoSaiNaoDeixaCartaDaMaoEscolhida() throws Exception {
		// With the connection gone the move is not sent, and the turn stays with Ana.
		ana.conexao.desconectarNetGames();
		jogar(ana, 0);
		assertTrue(Avisos.mensagens.contains("Erro de conexão!"));
		clicar(botaoJogar(ana));
		assertTrue(Avisos.mensagens.contains("Selecione um carta de sua mão!"));
	}

	@Test
	void fimDoJogoAnunciaOVencedorEReiniciarDaUmJogoNovo() throws Exception {
		primeiraJogada();
		ana.reiniciarPartida();
		bruno.reiniciarPartida();
		assertEquals(2, Collections.frequency(Avisos.mensagens, "Espere o fim do jogo!!"));

		terminarJogo();
		esperar(() -> "2".equals(tela(bruno).pontuacaoJogador.getText()));
		assertEquals("2", tela(bruno).pontuacaoAdversario.getText());

		// Bruno counted the points and sent the final move; Ana received it. Both may restart.
		ana.reiniciarPartida();
		bruno.reiniciarPartida();
		assertEquals(2, Collections.frequency(Avisos.mensagens, "Espere o fim do jogo!!"));
		assertNovoJogo(ana);
		jogar(ana, 0);
		esperar(() -> "30".equals(tela(bruno).qtdCartas.getText()));
	}

	@Test
	void novaPartidaDepoisDoFimDistribuiUmJogoNovo() throws Exception {
		primeiraJogada();
		terminarJogo();
		ana.iniciarPartida();
		esperar(() -> "33".equals(tela(ana).qtdCartas.getText()));
		assertNovoJogo(ana);
		esperar(() -> Collections.frequency(Avisos.mensagens, "Aguarde oponente iniciar rodada!") == 2);
	}

	@Test
	void sairDuranteOJogoDaAVitoriaAoOponente() throws Exception {
		primeiraJogada();
		bruno.sair();
		esperar(() -> Avisos.mensagens.contains("Jogador Ana venceu"));
	}

	/**
	 * Ana plays one hand card with no table card, which cannot make 15; Bruno gets the move and
	 * three cards.
	 */
	private void primeiraJogada() throws Exception {
		jogar(ana, 0);
		esperar(() -> "30".equals(tela(bruno).qtdCartas.getText()));
	}

	/**
	 * Bruno plays once; the deck and both hands then run out with Ana's next card, the one of paus,
	 * beside the one of ouro on the table. Bruno, who counts the points, has taken three sevens and
	 * made no qualeza, so the table goes to Ana: Bruno scores for the most cards and the sevens,
	 * Ana for the seven of ouro (Bruno lacks it) and the most ouro. The tie goes to the opponent.
	 */
	private void terminarJogo() throws Exception {
		jogar(bruno, 0);
		esperar(() -> "30".equals(tela(ana).qtdCartas.getText()));
		lista(ana, "cartasBaralho").clear();
		lista(ana, "cartasNaMesa").clear();
		lista(ana, "cartasNaMesa").add(CartasEnum.UM_OURO);
		ana.getJogador().getCartasMao().clear();
		ana.getJogador().recebeCarta(CartasEnum.UM_PAUS);
		tela(ana).initMaoJogador(ana.getJogador().getCartasMao());
		Jogador oponente = (Jogador) campo(ana, "oponente");
		oponente.getCartasMao().clear();
		oponente.adicionaCartasPontuadas(List.of(CartasEnum.SETE_COPAS, CartasEnum.SETE_PAUS, CartasEnum.SETE_ESPADA));
		jogar(ana, 0);
		esperar(() -> Collections.frequency(Avisos.mensagens, "Jogador Ana venceu") == 2);
	}

	private void assertNovoJogo(GerenciadorDeMesa mesa) throws Exception {
		assertEquals(4, lista(mesa, "cartasNaMesa").size());
		assertEquals(3, mesa.getJogador().getCartasMao().size());
		assertEquals("33", tela(mesa).qtdCartas.getText());
		assertEquals("Ana", mesa.getJogador().getNome());
		assertEquals(0, mesa.getJogador().getPontos());
		assertEquals(0, mesa.getJogador().qtdCartasPontuadas());
		assertTrue(mesa.getJogador().isMinhaVez());
	}

	private static GerenciadorDeMesa novoJogo(String nome) throws Exception {
		// Each player runs the program on a machine of its own, so each gets a Proxy of its own.
		Field instancia = Proxy.class.getDeclaredField("instancia");
		instancia.setAccessible(true);
		instancia.set(null, null);
		GerenciadorDeMesa mesa = new GerenciadorDeMesa();
		assertTrue(mesa.conectar(nome, "localhost"));
		return mesa;
	}

	/**
	 * Selects a hand card and the table cards in the given slots, then presses Jogar.
	 */
	@SuppressWarnings("unchecked")
	private static void jogar(GerenciadorDeMesa mesa, int mao, int... mesaSlots) throws Exception {
		clicar(((List<JLabel>) campo(tela(mesa), "cartasMao")).get(mao));
		for (int slot : mesaSlots) {
			clicar(((List<JLabel>) campo(tela(mesa), "cartasMesa")).get(slot));
		}
		clicar(botaoJogar(mesa));
	}

	private static void clicar(Component componente) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			componente.dispatchEvent(new MouseEvent(componente, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
			componente.dispatchEvent(new MouseEvent(componente, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		});
	}

	private static Component botaoJogar(GerenciadorDeMesa mesa) {
		return (Component) campo(tela(mesa), "proceder");
	}

	private static InterfaceMesa tela(GerenciadorDeMesa mesa) {
		return (InterfaceMesa) campo(mesa, "interfaceMesa");
	}

	@SuppressWarnings("unchecked")
	private static List<CartasEnum> lista(GerenciadorDeMesa mesa, String nome) {
		return (List<CartasEnum>) campo(mesa, nome);
	}

	private static Object campo(Object objeto, String nome) {
		try {
			Field campo = objeto.getClass().getDeclaredField(nome);
			campo.setAccessible(true);
			return campo.get(objeto);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void esperar(BooleanSupplier condicao) throws InterruptedException {
		long limite = System.currentTimeMillis() + 10000;
		while (!condicao.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < limite, "não aconteceu a tempo");
			Thread.sleep(20);
		}
	}
}
