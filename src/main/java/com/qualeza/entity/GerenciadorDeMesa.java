/*
 * Runs one side of a two-player network card game. It owns the deck, the table cards, both players
 * and the window and connection. fazerJogada sums the selected cards and captures them on exactly
 * 15. enviarJogada then packs the state into a Lance and passes the turn. The peer's recebeJogada
 * unpacks it with the players swapped and calls procederJogada, which deals or finishes. Scoring
 * happens once, in finalizarJogo, on the side that finds the deck and both hands empty.
 */
package com.qualeza.entity;

import br.ufsc.inf.leobr.cliente.Jogada;
import br.ufsc.inf.leobr.cliente.exception.NaoJogandoException;

import com.qualeza.gui.InterfaceMesa;
import com.qualeza.netGames.GerenciadorNetGames;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class GerenciadorDeMesa {

	private InterfaceMesa interfaceMesa;
	protected GerenciadorNetGames conexao;

	private Jogador jogador;
	private Jogador oponente;
	private Jogador vencedor;
	private boolean emAndamento;

	private List<CartasEnum> cartasNaMesa;
	private List<CartasEnum> cartasBaralho;
	private boolean jogoFinalizado;
	/**
	 * Compared by reference in setCartasMesaParaUltimoAfazerQualeza. Only the very object held in
	 * jogador sends the leftover table cards to the local player; any other object sends them to
	 * oponente.
	 */
	private Jogador ultimoAFazerQualeza;

	public GerenciadorDeMesa() {
		cartasNaMesa = new ArrayList<CartasEnum>();
		ultimoAFazerQualeza = new Jogador();
		vencedor = new Jogador();
		jogador = new Jogador();
		oponente = new Jogador();
		// Both collaborators receive this manager. The window is initialised only after the
		// connection object exists.
		interfaceMesa = new InterfaceMesa(this);
		conexao = new GerenciadorNetGames(this);
		cartasBaralho = new ArrayList<CartasEnum>(Arrays.asList(CartasEnum.values()));
		interfaceMesa.init();
	}
	
	
	public Jogador getJogador() {
		return jogador;
	}
	
	public void iniciarPartidaRede() {
		// Only the peer holding the turn may deal; the other peer just gets a message.
		if(this.jogador.isMinhaVez()) {
			iniciarNovoJogo();
		} else {
			JOptionPane.showMessageDialog(null, "Aguarde oponente iniciar rodada!");
		}
	}
	
	/**
	 * A fresh deck, shuffled, then four table cards. procederJogada then deals the hand, or ends the
	 * game when nothing is left. The player who deals has the turn.
	 */
	public void iniciarNovoJogo() {
		// The fresh players keep only their names and drop the previous game's hands, piles and
		// points.
		jogador = new Jogador(this.jogador.getNome());
		oponente = new Jogador(this.oponente.getNome());
		jogador.setMinhaVez(true);
		cartasNaMesa = new ArrayList<CartasEnum>();
		cartasBaralho = new ArrayList<CartasEnum>(Arrays.asList(CartasEnum.values()));
		embaralharBaralho();
		sortearCartasMesa();
		emAndamento = true;
		procederJogada();
	}


	private void embaralharBaralho() {
		Collections.shuffle(cartasBaralho);
	}

	public void iniciarPartida() {
			conexao.iniciarPartidaRede();
	}


	private void procederJogada() {
		// The game ends only when the deck and both hands are empty. Otherwise the local hand is
		// refilled if it is empty.
		jogoFinalizado = verificaFimDoJogo();
		if(jogoFinalizado) {
			finalizarJogo();
		} else {
			distribuirBaralho();
		}
		
		atualizaInterface();
		
	}


	private void atualizaInterface() {

		interfaceMesa.setQtdCartasBaralho(cartasBaralho.size() + "");
		interfaceMesa.setNomeJogador(jogador.getNome());
		interfaceMesa.setNomeOponente(oponente.getNome());
		interfaceMesa.setPontuacaoJogador(jogador.getPontos() + "");
		interfaceMesa.setPontuacaoOponente(oponente.getPontos() + "");

	}


	/**
	 * Deals only to the local player, and only when its hand is empty. The peer refills its own
	 * hand here after recebeJogada.
	 */
	private void distribuirBaralho() {
			if (jogador.maoVazia()) {
				sorteiaCartasJogadores();
			} 

		interfaceMesa.initMaoJogador(jogador.getCartasMao());
		interfaceMesa.initCartasNaMesa(cartasNaMesa);
	}

	private void finalizarJogo() {
		
			// Leftover table cards go to ultimoAFazerQualeza before scoring, so they count toward
			// card, seven and ouro totals.
			setCartasMesaParaUltimoAfazerQualeza();
			calculaPontuacaoFinal();
			vencedor = getVencedor();
			notificaVencedor(vencedor);
		// jogoFinalizado is already true, so the Lance sent here carries the winner to the peer.
		enviarJogada();

	}
	

	public void reiniciarPartida() {
		if(emAndamento) {
			interfaceMesa.notificar("Espere o fim do jogo!!");
		} else {
			iniciarNovoJogo();
		}
	}
	
	private void calculaPontuacaoFinal() {
		pontuaMaisCartas();
		pontuaMaisSetes();
		pontuaSeteDeOuro();
		pontuaMaisOuro();
	}


	private void pontuaMaisOuro() {
		int ouroJogador = this.jogador.qtdCartasOuro();
		int ouroOponente = this.oponente.qtdCartasOuro();

		if (ouroJogador > ouroOponente) {
			this.jogador.pontua();
		} else if (ouroOponente > ouroJogador) {
			this.oponente.pontua();
		} 
	}


	/**
	 * This always gives one side a point: if jogador's pile lacks SETE_OURO, oponente scores.
	 */
	private void pontuaSeteDeOuro() {
		if (jogador.contemSeteDeOuro()) {
			jogador.pontua();
		} else {
			oponente.pontua();
		}
	}

	private void pontuaMaisSetes() {
		int qtdSeteJogador = this.jogador.contagemDeSetes();
		int qtdSeteOponente = this.oponente.contagemDeSetes();

		// More than two sevens means at least three of the four. jogador is checked first, and
		// with two sevens each, nobody scores.
		if (qtdSeteJogador > 2) {
			this.jogador.pontua();
		} else if (qtdSeteOponente > 2) {
			this.oponente.pontua();
		} 

	}

	private void pontuaMaisCartas() {
		int qtdCartasJogador = this.jogador.qtdCartasPontuadas();
		int qtdCartasOponente = this.oponente.qtdCartasPontuadas();

		if (qtdCartasJogador > qtdCartasOponente) {
			this.jogador.pontua(); 
		} else if (qtdCartasOponente > qtdCartasJogador) {
			this.oponente.pontua();
		}

	}

	private Jogador getVencedor() {
		// On equal points the ternary returns oponente, so a 3 to 3 game names oponente the
		// winner.
		return (jogador.getPontos() > oponente.getPontos()) ? jogador : oponente;
	}

	

	private void setCartasMesaParaUltimoAfazerQualeza() {
		if (this.ultimoAFazerQualeza == this.jogador) {
			this.jogador.adicionaCartasPontuadas(cartasNaMesa);
		} else {
			oponente.adicionaCartasPontuadas(cartasNaMesa);
		}

	}

	private boolean verificaFimDoJogo() {
		if (cartasBaralho.size() == 0 && jogador.maoVazia() && oponente.maoVazia()) {
			return true;
		}

		return false;
	}

	public void sorteiaCartasJogadores() {

		try {
			// Moves the top three deck cards into the local hand. If the deck holds fewer, get(0)
			// throws IndexOutOfBoundsException, which is printed, and the partial hand is kept.
			for (int i = 0; i < 3; i++) {
				CartasEnum carta = cartasBaralho.get(0);
				jogador.recebeCarta(carta);
				cartasBaralho.remove(carta);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sortearCartasMesa() {
		for (int i = 0; i < 4; i++) {
			jogarCartaNaMesa();
		}

		interfaceMesa.initCartasNaMesa(cartasNaMesa);
	}

	private void jogarCartaNaMesa() {
		// Always takes index 0, so the shuffled order decides the four table cards. An empty deck
		// makes get(0) throw here, uncaught.
		cartasNaMesa.add(cartasBaralho.get(0));
		cartasBaralho.remove(0);
	}

	public boolean conectar(String nome, String ip) {
		boolean conectado;
		// If already connected, it returns true at once, without setting the name or notifying.
		conectado = conexao.isConectado();
		
		if (!conectado) {
			conectado = this.conexao.conectarNetGames(nome, ip);
			if(conectado) {
				this.jogador.setNome(nome);
				notificarExito();
			} else {
				notificarFalha();
			}
		}
		
		return conectado;
	}

	private void notificarExito() {
		this.interfaceMesa.notificar("Conectado!!");
	}

	private void notificarFalha() {
		this.interfaceMesa.notificar("Erro de conexão!!");
	}

	public void fazerJogada(Map<JLabel, CartasEnum> cartasMesa, Map<JLabel, CartasEnum> cartaMao) {
		// Example: table cards 7 and 5 plus hand card 3 sum to 15 and are captured. Any other
		// total goes to interfaceMesa.atualizaMesa instead. Either way, enviarJogada passes the
		// turn.
		if (jogador.isMinhaVez()) {
			int valor = somarCartas(cartasMesa, cartaMao);
			boolean is15Pontos = is15Pontos(valor);
			
			finalizaJogada(is15Pontos, cartasMesa, cartaMao);
		} else {
			interfaceMesa.notificar("Não é sua vez");
		}

	}

	private boolean is15Pontos(int valor) {
		return (valor == 15);
	}


	private int somarCartas(Map<JLabel, CartasEnum> cartasMesa, Map<JLabel, CartasEnum> cartaMao) {

		int valor = 0;
		for (JLabel carta : cartasMesa.keySet()) {
			CartasEnum cartasEnum = cartasMesa.get(carta);
			valor += cartasEnum.getValor();
		}

		for (JLabel carta : cartaMao.keySet()) {
			CartasEnum cartasEnum = cartaMao.get(carta);
			valor += cartasEnum.getValor();
		}
		
		return valor;
	}


	private void finalizaJogada(Boolean is15pontos, Map<JLabel, CartasEnum> cartasMesa,
			Map<JLabel, CartasEnum> cartaMao) {

		if (is15pontos) {
			procedeJogada15Pontos(cartasMesa, cartaMao);
			interfaceMesa.limpa();
		} else {
			interfaceMesa.atualizaMesa();
		}
		
		enviarJogada();
	}

	private void addCartasPontuadas(Map<JLabel, CartasEnum> cartasMesa, Map<JLabel, CartasEnum> cartaMao) {
		
		// Captured cards leave the table list and the hand list and join the local pile. remove
		// matches by equality, and each enum constant is unique, so each card leaves once.
		for (JLabel carta : cartasMesa.keySet()) {
			CartasEnum cartasEnum = cartasMesa.get(carta);
			jogador.adicionaCartaPontuada(cartasEnum);
			cartasNaMesa.remove(cartasEnum);
		}

		for (JLabel carta : cartaMao.keySet()) {
			CartasEnum cartasEnum = cartaMao.get(carta);
			jogador.adicionaCartaPontuada(cartasEnum);
			jogador.getCartasMao().remove(cartasEnum);
		}
	}

	public void procedeJogada15Pontos(Map<JLabel, CartasEnum> cartasMesa, Map<JLabel, CartasEnum> cartaMao) {

		addCartasPontuadas(cartasMesa, cartaMao);

		// Clearing the table is an qualeza: one point, and this player becomes ultimoAFazerQualeza.
		if (cartasNaMesa.size() == 0) {
			pontua();
		}

	}

	public void recebeJogada(Jogada jogada) {	
		// The sender built this Lance with the roles swapped, so its jogador is this side's player
		// and its oponente is the sender.
		Lance lance = (Lance) jogada;

		emAndamento = !lance.isJogoFinalizado();
		if (lance.isJogoFinalizado()) {
			vencedor = lance.getVencedor();
			notificaVencedor(vencedor);
		} else {
			cartasBaralho = lance.getBaralho();
			
			// The local name is reapplied over the received player object, and receiving a move
			// gives this side the turn.
			String nomeJogador = jogador.getNome();
			jogador = lance.getJogador();
			jogador.setNome(nomeJogador);
			jogador.setMinhaVez(true);
			
			oponente = lance.getOponente();
			cartasNaMesa = lance.getCartasMesa();
			ultimoAFazerQualeza = lance.getUltimoAFazerQualeza();
			
			procederJogada();
		}
	}


	public void enviarJogada() {
		try {
			// The arguments go in as (oponente, jogador) against Lance's (jogador, oponente), so
			// the receiver reads itself as jogador.
			Lance jogada = new Lance(cartasBaralho, cartasNaMesa, oponente, jogador, ultimoAFazerQualeza);

			
			if(jogoFinalizado) {
				jogada.fimDeJogo(vencedor);
				emAndamento = false;
			} 
			conexao.enviarJogada(jogada);
			// Reached only if sending succeeded. On NaoJogandoException the turn stays here.
			jogador.setMinhaVez(false);
		} catch (NaoJogandoException e) {
			JOptionPane.showMessageDialog(null, "Erro de conexão!");
			e.printStackTrace();
		}
	
	}



	private void notificaVencedor(Jogador vencedor) {
		interfaceMesa.notificar("Jogador " + vencedor.getNome() + " venceu");
	}


	public void atualizaMesa(List<CartasEnum> cartas) {
		// Moves the given cards from the local hand onto the table, then redraws the table.
		cartasNaMesa.addAll(cartas);
		jogador.getCartasMao().removeAll(cartas);
		
		interfaceMesa.initCartasNaMesa(cartasNaMesa);
		
	}
	
	public void pontua() {
		jogador.pontua();
		ultimoAFazerQualeza = jogador;
		interfaceMesa.setPontuacaoJogador(jogador.getPontos() + "");
	}
	
	public void sair() {
		// Leaving mid-game concedes: the opponent is named winner, and a final Lance is sent
		// before the window closes.
		if(emAndamento) {
			vencedor = oponente;
			jogoFinalizado = true;
			enviarJogada();
		}
		interfaceMesa.finish();
	}
	
	
}
