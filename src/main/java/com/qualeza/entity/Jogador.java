/*
 * Holds one participant's state: name, points, hand, captured pile and whether it holds the turn.
 * The end-of-game counters read only the captured pile. The whole object travels inside a Lance
 * between peers.
 */
package com.qualeza.entity;

import br.ufsc.inf.leobr.cliente.Jogada;

import java.util.ArrayList;
import java.util.List;

public class Jogador implements Jogada {

	private static final long serialVersionUID = 1L;

	private String nome;

	/**
	 * Goes up by one per qualeza and per end-of-game category won.
	 */
	private int pontos = 0;
	private List<CartasEnum> cartasMao;
	private List<CartasEnum> cartasPontuadas;
	private boolean minhaVez;

	/**
	 * Both constructors start with an empty hand and pile. This one also sets the name; the
	 * no-argument one leaves it null.
	 */
	public Jogador(String nome) {
		this.cartasMao = new ArrayList<CartasEnum>();
		this.cartasPontuadas = new ArrayList<CartasEnum>();
		this.nome = nome;
	}

	public Jogador() {
		this.cartasMao = new ArrayList<CartasEnum>();
		this.cartasPontuadas = new ArrayList<CartasEnum>();
	}

	public void setNome(String n) {
		this.nome = n;
	}

	public String getNome() {
		return nome;
	}

	public int getPontos() {
		return pontos;
	}

	public void setPontos(int pontos) {
		this.pontos = pontos;
	}

	public boolean isMinhaVez() {
		return minhaVez;
	}

	public void setMinhaVez(boolean minhaVez) {
		this.minhaVez = minhaVez;
	}

	public void pontua() {
		this.pontos++;
	}

	public List<CartasEnum> getCartasPontuadas() {
		return cartasPontuadas;
	}

	public void setCartasPontuadas(List<CartasEnum> cartasPontuadas) {
		this.cartasPontuadas = cartasPontuadas;
	}

	public List<CartasEnum> getCartasMao() {
		return cartasMao;
	}

	public void setCartasMao(List<CartasEnum> cartasMao) {
		this.cartasMao = cartasMao;
	}

	

	public boolean maoVazia() {
		return cartasMao.isEmpty();
	}

	public void recebeCarta(CartasEnum carta) {
		cartasMao.add(carta);
	}
	
	public boolean contemSeteDeOuro() {
		return this.cartasPontuadas.contains(CartasEnum.SETE_OURO);		
	}
	

	/**
	 * Counts distinct sevens in the pile, from 0 to 4. contains only checks presence, so a
	 * repeated seven would count once.
	 */
	public int contagemDeSetes() {
		int qtdSete = 0;

		if (this.cartasPontuadas.contains(CartasEnum.SETE_COPAS))
			qtdSete++;
		if (this.cartasPontuadas.contains(CartasEnum.SETE_OURO))
			qtdSete++;
		if (this.cartasPontuadas.contains(CartasEnum.SETE_PAUS))
			qtdSete++;
		if (this.cartasPontuadas.contains(CartasEnum.SETE_ESPADA))
			qtdSete++;
		return qtdSete;

	}

	/**
	 * Counts the cards in the pile, including any table leftovers added at game end.
	 */
	public int qtdCartasPontuadas() {
		return this.cartasPontuadas.size();
	}

	/**
	 * Matches the suit string "ouro". For example, a pile of SETE_OURO, DEZ_OURO and UM_PAUS gives
	 * 2.
	 */
	public int qtdCartasOuro() {
		int ouroJogador = 0;
		for (CartasEnum carta : cartasPontuadas) {
			if (carta.getNipe().equals("ouro")) {
				ouroJogador++;
			}
		}
		
		return ouroJogador;
	}
	
	public void adicionaCartaPontuada(CartasEnum carta) {
		cartasPontuadas.add(carta);
	}
	
	/**
	 * Appends the given cards to this pile; the caller's list itself is not altered.
	 */
	public void adicionaCartasPontuadas(List<CartasEnum> cartas) {
		
		cartasPontuadas.addAll(cartas);
	}

	
}
