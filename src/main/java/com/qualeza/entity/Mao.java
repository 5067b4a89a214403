/*
 * Pairs a hand with a captured pile so both can be sent as one Jogada.
 */
package com.qualeza.entity;

import br.ufsc.inf.leobr.cliente.Jogada;

import java.util.List;

public class Mao implements Jogada {

	private static final long serialVersionUID = 1L;
	List<CartasEnum> cartasMao;
	List<CartasEnum> cartasPontuadas;
	
	/**
	 * The second argument is stored in cartasPontuadas, and getCartasMonte and setCartasMonte read
	 * and write that same field.
	 */
	public Mao(List<CartasEnum> cartasMao, List<CartasEnum> cartasMonte) {
		this.cartasMao = cartasMao;
		this.cartasPontuadas = cartasMonte;
	}

	public List<CartasEnum> getCartasMao() {
		return cartasMao;
	}

	public void setCartasMao(List<CartasEnum> cartasMao) {
		this.cartasMao = cartasMao;
	}

	public List<CartasEnum> getCartasMonte() {
		return cartasPontuadas;
	}

	public void setCartasMonte(List<CartasEnum> cartasMonte) {
		this.cartasPontuadas = cartasMonte;
	}

	


	
	
}
