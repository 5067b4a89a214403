/*
 * Connects the table manager to the Proxy network service. The constructor registers this object
 * as the proxy's listener, so incoming callbacks reach it. Connect and disconnect calls keep the
 * conectado flag up to date. A started match and received moves are passed to the
 * GerenciadorDeMesa, and moves leave through enviarJogada. The handlers for errors, messages, lost
 * connections and matches that never started do nothing.
 */
package com.qualeza.netGames;

import br.ufsc.inf.leobr.cliente.Jogada;
import br.ufsc.inf.leobr.cliente.OuvidorProxy;
import br.ufsc.inf.leobr.cliente.Proxy;
import br.ufsc.inf.leobr.cliente.exception.ArquivoMultiplayerException;
import br.ufsc.inf.leobr.cliente.exception.JahConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoJogandoException;
import br.ufsc.inf.leobr.cliente.exception.NaoPossivelConectarException;

import com.qualeza.entity.GerenciadorDeMesa;

import javax.swing.JOptionPane;

public class GerenciadorNetGames implements OuvidorProxy {

	protected static final long serialVersionUID = 1L;
	protected Proxy proxy;
	protected GerenciadorDeMesa mesa;
	protected boolean conectado;
	protected String nome;
	

	public GerenciadorNetGames(GerenciadorDeMesa m) {
		mesa= m;
		proxy = Proxy.getInstance();
        proxy.addOuvinte(this);
	}
	
	/**
	 * Only the first non-empty name is kept in the field, but the proxy is always called with the
	 * name passed in this time.
	 */
	public boolean conectarNetGames(String nome, String ip) {
		if(this.nome == null || this.nome.isEmpty()) 
			this.nome = nome;
		// Reset first so every failure path, including errors caught by the outer catch,
		// reports not connected.
		conectado = false;
		
		try { 
			try {
				proxy.conectar(ip, nome);
				conectado = true;
			} catch (JahConectadoException e) {
	            // Being already connected counts as success, so the method returns true.
	            conectado = true;
				e.printStackTrace();
			} catch (NaoPossivelConectarException e) {
				conectado = false;
				e.printStackTrace();
			} catch (ArquivoMultiplayerException e) {
				conectado = false;
				e.printStackTrace();
			}	
		} catch(Throwable e) {
			e.printStackTrace();
		}
		return conectado;
	}
	
	public boolean desconectarNetGames() {
		try {
			proxy.desconectar();
			conectado = false;
			return true;
		} catch (NaoConectadoException e) {
			// If there was no connection, false is returned and conectado keeps its old value.
			return false;
		}
	}

	public void iniciarPartidaRede() {
		try {
			// Requests a match with two players.
			proxy.iniciarPartida(2);
        } catch (NaoConectadoException e) {
            JOptionPane.showMessageDialog(null, "Verifique sua conexão com o servidor!");
        	e.printStackTrace();
        }
		
	}

	public boolean isConectado() {
		return conectado;
	}

	@Override
	public void iniciarNovaPartida(Integer posicao) {
		// Position 1 plays first. Position 2, or any other value, waits for the opponent's move.
		if (posicao== 1)
            mesa.getJogador().setMinhaVez(true); 
		else
             mesa.getJogador().setMinhaVez(false);
		
		// The turn is set before the table starts its match, so the table sees whose turn it is.
		mesa.iniciarPartidaRede();
		
	}

	@Override
	public void finalizarPartidaComErro(String message) {
		}
	@Override
	public void receberMensagem(String msg) {
		
	}

	@Override
	public void receberJogada(Jogada jogada) {
		mesa.recebeJogada(jogada);
	}

	@Override
	public void tratarConexaoPerdida() {
		
	}

	@Override
	public void tratarPartidaNaoIniciada(String message) {
		
	}
	
	/**
	 * A NaoJogandoException from the proxy goes straight to the caller.
	 */
	public void enviarJogada(Jogada jogada) throws NaoJogandoException {
		proxy.enviaJogada(jogada);
	}
}
