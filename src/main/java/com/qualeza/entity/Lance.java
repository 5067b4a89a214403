/*
 * Carries one turn's full game state between peers: the deck, the table, both players and the last
 * player to clear the table. The end flag and winner are set only by fimDeJogo or the setters.
 */
package com.qualeza.entity;

import br.ufsc.inf.leobr.cliente.Jogada;

import java.util.List;

public class Lance implements Jogada {
	
	private static final long serialVersionUID = 1L;
	private List<CartasEnum> baralho;
	private List<CartasEnum> cartasMesa;
	private Jogador jogador;
	private Jogador oponente;
	private Jogador ultimoAFazerQualeza;
	private Jogador vencedor;
	private boolean jogoFinalizado;
	
	/**
	 * Stores the lists and players as given, without copying them. GerenciadorDeMesa passes its
	 * players in swapped order.
	 */
	public Lance(List<CartasEnum> baralhos, List<CartasEnum> mesa, Jogador jogador, Jogador oponente, Jogador ultimoAfazerQualeza) {
		this.baralho = baralhos;
		this.jogador = jogador;
		this.oponente = oponente;
		this.cartasMesa = mesa;
		this.ultimoAFazerQualeza = ultimoAfazerQualeza;
	}
	
	public List<CartasEnum> getBaralho() {
		return baralho;
	}
	public List<CartasEnum> getCartasMesa() {
		return cartasMesa;
	}

	public Jogador getUltimoAFazerQualeza() {
		return ultimoAFazerQualeza;
	}
	public Jogador getJogador() {
		return jogador;
	}
	public Jogador getOponente() {
		return oponente;
	}

	public Jogador getVencedor() {
		return this.vencedor;
	}
	
	public void setVencedor(Jogador vencedor) {
		this.vencedor = vencedor;
	}
	public boolean isJogoFinalizado() {
		return jogoFinalizado;
	}
	public void setJogoFinalizado(boolean jogoFinalizado) {
		this.jogoFinalizado = jogoFinalizado;
	}

	/**
	 * Marks the move as final. recebeJogada then only shows the winner and ignores the rest of the
	 * state.
	 */
	public void fimDeJogo(Jogador vencedor) {
		this.vencedor = vencedor;
		jogoFinalizado = true;
	}
	
	
	

}
