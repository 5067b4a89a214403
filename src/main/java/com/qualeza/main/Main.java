/*
 * Starts the program by constructing a GerenciadorDeMesa and doing nothing else.
 */
package com.qualeza.main;

import com.qualeza.entity.GerenciadorDeMesa;

import java.text.ParseException;

public class Main {
	
	public static void main(String[] args) throws ParseException{
		new GerenciadorDeMesa();
	}
}
