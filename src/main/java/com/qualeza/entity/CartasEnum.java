/*
 * Defines the 40-card deck as constants: four suits, each with values 1 to 10, and for each card a
 * suit string, a numeric value and an image key. GerenciadorDeMesa sums the value toward 15, and
 * Jogador compares the suit string when it counts ouro cards.
 */
package com.qualeza.entity;

public enum CartasEnum {
	
	UM_COPAS("copas", 1, "copas1"),
	DOIS_COPAS("copas", 2, "copas2"),
	TRES_COPAS("copas", 3, "copas3"),
	QUATRO_COPAS("copas", 4, "copas4"),
	CINCO_COPAS("copas", 5, "copas5"),
	SEIS_COPAS("copas", 6, "copas6"),
	SETE_COPAS("copas", 7,"copas7"),
	OITO_COPAS("copas", 8, "copas8"),
	NOVE_COPAS("copas", 9, "copas9"),
	DEZ_COPAS("copas", 10, "copas10"),
	
	UM_OURO("ouro", 1, "ouro1"),
	DOIS_OURO("ouro", 2, "ouro2"),
	TRES_OURO("ouro", 3, "ouro3"),
	QUATRO_OURO("ouro", 4, "ouro4"),
	CINCO_OURO("ouro", 5, "ouro5"),
	SEIS_OURO("ouro", 6, "ouro6"),
	SETE_OURO("ouro", 7, "ouro7"),
	OITO_OURO("ouro", 8, "ouro8"),
	NOVE_OURO("ouro", 9, "ouro9"),
	DEZ_OURO("ouro", 10, "ouro10"),
	
	UM_PAUS("paus", 1, "paus1"),
	DOIS_PAUS("paus", 2, "paus2"),
	TRES_PAUS("paus", 3, "paus3"),
	QUATRO_PAUS("paus", 4, "paus4"),
	CINCO_PAUS("paus", 5, "paus5"),
	SEIS_PAUS("paus", 6, "paus6"),
	SETE_PAUS("paus", 7, "paus7"),
	OITO_PAUS("paus", 8, "paus8"),
	NOVE_PAUS("paus", 9, "paus9"),
	DEZ_PAUS("paus", 10, "paus10"),
	
	/**
	 * The suit string here is "espada", while the image key starts with "espadas". Code that
	 * matches suits must use the suit string, not the image key.
	 */
	UM_ESPADA("espada", 1, "espadas1"),
	DOIS_ESPADA("espada", 2, "espadas2"),
	TRES_ESPADA("espada", 3, "espadas3"),
	QUATRO_ESPADA("espada", 4, "espadas4"),
	CINCO_ESPADA("espada", 5, "espadas5"),
	SEIS_ESPADA("espada", 6, "espadas6"),
	SETE_ESPADA("espada", 7, "espadas7"),
	OITO_ESPADA("espada", 8, "espadas8"),
	NOVE_ESPADA("espada", 9, "espadas9"),
	DEZ_ESPADA("espada", 10, "espadas10");


	/**
	 * Runs once per constant. The three fields are private and have no setters, so they keep these
	 * values.
	 */
	private CartasEnum(String nipe, Integer valor, String imagem) {
		this.nipe = nipe;
		this.valor = valor;
		this.imagem = imagem;
	}
	
	private String nipe;
	private String imagem;
	private Integer valor;
	
	public String getNipe() {
		return nipe;
	}
	
	public String getImagem() {
		return imagem;
	}
	
	public Integer getValor() {
		return valor;
	}
}
