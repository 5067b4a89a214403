/*
 * Builds and runs the Swing table for a two-player card game and passes every user action to the
 * GerenciadorDeMesa it is given. init must run once to create the window, the menu and a fixed set
 * of labels: three hand slots and ten table slots. Clicking a label toggles a highlighted border
 * and records its card in cartasMaoSelected or cartasMesaSelected, and the "Jogar" button sends
 * both maps to fazerJogada. The public methods initMaoJogador, initCartasNaMesa, atualizaMesa,
 * limpa and the setters let the manager redraw the hand, the table, the scores and the deck count.
 */
package com.qualeza.gui;

import com.qualeza.entity.CartasEnum;
import com.qualeza.entity.GerenciadorDeMesa;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class InterfaceMesa {

	private JFrame janela;

	private JPanel painelPrincipal;

	private JMenuBar menubar;

	/**
	 * Receives every menu action and play, and the hand cards handed back by atualizaMesa.
	 */
	GerenciadorDeMesa mesa;
	
	private JLabel baralho;
	/**
	 * Its default font name is reused to build the 20-point font of the score and name labels.
	 */
	public JLabel qtdCartas;
	
	private JLabel monteJogador;
	public JLabel pontuacaoJogador;
	public JLabel nomeJogador;
	
	private JLabel monteAdversario;
	public JLabel pontuacaoAdversario;
	public JLabel nomeAdversario;
	
	private JLabel mao1;
	private JLabel mao2;
	private JLabel mao3;
	/**
	 * True while one hand card is selected. The hand listeners refuse a second selection while it
	 * is set, and the "Jogar" button refuses to play while it is false.
	 */
	private Boolean cartaMaoSelected = false;

	private JLabel carta1;
	private JLabel carta2;
	private JLabel carta3;
	private JLabel carta4;
	private JLabel carta5;
	private JLabel carta6;
	private JLabel carta7;
	private JLabel carta8;
	private JLabel carta9;
	private JLabel carta10;

	/**
	 * Table slots in fill order: the top row left to right, then the bottom row. getCampoLivre
	 * walks this order to find a slot.
	 */
	private List<JLabel> cartasMesa = new ArrayList<JLabel>();
	private List<JLabel> cartasMao = new ArrayList<JLabel>();

	private JButton proceder;

	/**
	 * Maps each selected label to its card. The table map can hold any number of entries, but the
	 * hand map holds at most one because of cartaMaoSelected.
	 */
	private Map<JLabel, CartasEnum> cartasMesaSelected = new HashMap<JLabel, CartasEnum>();
	private Map<JLabel, CartasEnum> cartasMaoSelected = new HashMap<JLabel, CartasEnum>();

	private JMenuItem iniciar;
	private JMenuItem reiniciar;
	private JMenuItem conectar;
	private JMenuItem sair;

	public boolean minhaVez;

	public InterfaceMesa(GerenciadorDeMesa qualeza) {
		this.mesa = qualeza;
	}

	/**
	 * The order matters. preparaPainelPrincipal adds to janela and wires the menu items, so
	 * preparaJanela and initMenu must run first or it hits null fields.
	 */
	public void init() {
		preparaJanela();
		initMenu();
		preparaPainelPrincipal();
		mostraJanela();
	}

	/**
	 * Iniciar and Reiniciar start disabled, and only the Conectar handler turns them on.
	 */
	private void initMenu() {
		this.iniciar = new JMenuItem("Iniciar partida");
		this.conectar = new JMenuItem("Conectar");
		this.iniciar.setEnabled(false);
		this.reiniciar = new JMenuItem("Reiniciar partida");
		this.reiniciar.setEnabled(false);
		this.sair = new JMenuItem("Sair");
	}

	public void preparaJanela() {
		janela = new JFrame("Qualeza de 15");
		janela.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	private void preparaPainelPrincipal() {
		// Draws the table background at the origin and loads the image again on every repaint.
		painelPrincipal = new JPanel() {

			private static final long serialVersionUID = 1L;

			@Override
			protected void paintComponent(Graphics g) {
				ImageIcon imageIcon = new ImageIcon(getClass().getResource("/com/qualeza/imagem/mesa.png"));
				Image mesa = imageIcon.getImage();
				g.drawImage(mesa, 0, 0, null);
			}
		};

		this.menubar = new JMenuBar();

		JMenu file = new JMenu("Opções");
		conectar.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				// Asks for the player's name, then the server, with a preset default. The result
				// of mesa.conectar flips the menu: on success Conectar is disabled and Iniciar and
				// Reiniciar are enabled, and on failure it is the reverse.
				String nome = JOptionPane.showInputDialog("Informe seu Nome: ");
				String ipServidorPadrao = "servidor-jogos.example";
				String ip = JOptionPane.showInputDialog("Informe Servidor(IP, URL): ", ipServidorPadrao);
				boolean conexao = mesa.conectar(nome, ip);
				conectar.setEnabled(!conexao);
				iniciar.setEnabled(conexao);
				reiniciar.setEnabled(conexao);
			}
		});
		file.add(this.conectar);

		this.iniciar.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				mesa.iniciarPartida();
			}
		});
		file.add(this.iniciar);

		this.reiniciar.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				mesa.reiniciarPartida();
			}
		});
		file.add(this.reiniciar);

		this.sair.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				mesa.sair();
			}
		});
		file.add(this.sair);

		this.menubar.add(file);
		this.janela.setJMenuBar(menubar);

		this.baralho = new JLabel();
		this.baralho.setIcon(new ImageIcon(getClass().getResource("/com/qualeza/imagem/baralho.png")));
		this.baralho.setBounds(70, 180, 99, 139);
		janela.add(this.baralho);

		this.qtdCartas = new JLabel();
		this.qtdCartas.setBounds(90, 320, 50, 50);
		this.qtdCartas.setText("0");
		// Uses a plain 20-point font in the label's default family. The labels below copy this
		// family from qtdCartas.
		this.qtdCartas.setFont(new Font(this.qtdCartas.getFont().getName(), Font.PLAIN, 20));
		this.qtdCartas.setForeground(Color.WHITE);
		janela.add(this.qtdCartas);
		
		mao1 = new JLabel();
		mao1.setBounds(280, 460, 71, 96);
		this.cartasMao.add(mao1);
		janela.add(mao1);

		mao2 = new JLabel();
		mao2.setBounds(430, 460, 71, 96);
		this.cartasMao.add(mao2);
		janela.add(mao2);

		mao3 = new JLabel();
		mao3.setBounds(580, 460, 71, 96);
		this.cartasMao.add(mao3);
		janela.add(mao3);

		this.monteAdversario = new JLabel();
		this.monteAdversario.setIcon(new ImageIcon(getClass().getResource("/com/qualeza/imagem/monte.png")));
		this.monteAdversario.setBounds(780, 80, 139, 99);
		janela.add(this.monteAdversario);
		
		this.pontuacaoAdversario = new JLabel();
		this.pontuacaoAdversario.setBounds(820, 170, 50, 50);
		this.pontuacaoAdversario.setText("0");
		this.pontuacaoAdversario.setFont(new Font(this.qtdCartas.getFont().getName(), Font.PLAIN, 20));
		this.pontuacaoAdversario.setForeground(Color.WHITE);
		janela.add(this.pontuacaoAdversario);
		
		this.nomeAdversario = new JLabel();
		this.nomeAdversario.setBounds(820, 30, 150, 50);
		this.nomeAdversario.setFont(new Font(this.qtdCartas.getFont().getName(), Font.PLAIN, 20));
		this.nomeAdversario.setForeground(Color.WHITE);
		janela.add(this.nomeAdversario);

		this.monteJogador = new JLabel();
		this.monteJogador.setIcon(new ImageIcon(getClass().getResource("/com/qualeza/imagem/monte.png")));
		this.monteJogador.setBounds(780, 400, 139, 99);
		janela.add(this.monteJogador);
		
		this.pontuacaoJogador = new JLabel();
		this.pontuacaoJogador.setBounds(820, 490, 50, 50);
		this.pontuacaoJogador.setFont(new Font(this.qtdCartas.getFont().getName(), Font.PLAIN, 20));
		this.pontuacaoJogador.setForeground(Color.WHITE);
		janela.add(this.pontuacaoJogador);
		
		this.nomeJogador = new JLabel();
		this.nomeJogador.setBounds(820, 350, 150, 50);
		this.nomeJogador.setFont(new Font(this.qtdCartas.getFont().getName(), Font.PLAIN, 20));
		this.nomeJogador.setForeground(Color.WHITE);
		janela.add(this.nomeJogador);

		// Ten table slots in two rows of five: x runs from 230 to 630 in steps of 100, and y is
		// 130 or 280.
		carta1 = new JLabel();
		carta1.setBounds(230, 130, 71, 96);
		this.cartasMesa.add(carta1);
		janela.add(carta1);

		carta2 = new JLabel();
		carta2.setBounds(330, 130, 71, 96);
		this.cartasMesa.add(carta2);
		janela.add(carta2);

		carta3 = new JLabel();
		carta3.setBounds(430, 130, 71, 96);
		this.cartasMesa.add(carta3);
		janela.add(carta3);

		carta4 = new JLabel();
		carta4.setBounds(530, 130, 71, 96);
		this.cartasMesa.add(carta4);
		janela.add(carta4);

		carta5 = new JLabel();
		carta5.setBounds(630, 130, 71, 96);
		this.cartasMesa.add(carta5);
		janela.add(carta5);

		carta6 = new JLabel();
		carta6.setBounds(230, 280, 71, 96);
		this.cartasMesa.add(carta6);
		janela.add(carta6);

		carta7 = new JLabel();
		carta7.setBounds(330, 280, 71, 96);
		this.cartasMesa.add(carta7);
		janela.add(carta7);

		carta8 = new JLabel();
		carta8.setBounds(430, 280, 71, 96);
		this.cartasMesa.add(carta8);
		janela.add(carta8);

		carta9 = new JLabel();
		carta9.setBounds(530, 280, 71, 96);
		this.cartasMesa.add(carta9);
		janela.add(carta9);

		carta10 = new JLabel();
		carta10.setBounds(630, 280, 71, 96);
		this.cartasMesa.add(carta10);
		janela.add(carta10);

		proceder = new JButton();
		proceder.setText("Jogar");
		proceder.setBounds(750, 550, 100, 35);
		proceder.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {

				// Only a hand card is required. The table selection may be empty, in which case
				// fazerJogada receives an empty table map.
				if (!cartaMaoSelected) {
					JOptionPane.showMessageDialog(new JLabel(), "Selecione um carta de sua mão!");
					return;
				}
				mesa.fazerJogada(cartasMesaSelected, cartasMaoSelected);
			}
		});
		janela.add(proceder);

		janela.add(painelPrincipal);
	}

	/**
	 * Gathers the selected hand card, blanks its label's icon and border, hands the card list to
	 * mesa.atualizaMesa, then resets the hand selection. The table selection is left as it is;
	 * limpa resets both.
	 */
	public void atualizaMesa() {

		List<CartasEnum> cartas = new ArrayList<CartasEnum>();
		for (JLabel mao : cartasMaoSelected.keySet()) {
			CartasEnum carta = cartasMaoSelected.get(mao);
			cartas.add(carta);
			this.clear(cartasMaoSelected);
		}
		mesa.atualizaMesa(cartas);
		cartasMaoSelected.clear();
		cartaMaoSelected = false;
	}

	/**
	 * Blanks the labels before emptying the maps, because clear finds the labels through the map
	 * keys. Clearing the maps first would leave the icons showing.
	 */
	public void limpa() {
		this.clear(cartasMesaSelected);
		this.clear(cartasMaoSelected);
		cartasMesaSelected.clear();
		cartasMaoSelected.clear();
		cartaMaoSelected = false;
	}

	/**
	 * Blanks only the icon and border. Mouse listeners stay attached, and the map itself is not
	 * emptied.
	 */
	private void clear(Map<JLabel, CartasEnum> cartasSelected) {
		for (JLabel cartaLabel : cartasSelected.keySet()) {
			cartaLabel.setIcon(null);
			cartaLabel.setBorder(null);
		}
	}

	/**
	 * Sets a fixed 1000x680 size after pack and centres the window. For example, a 1920x1080
	 * screen puts it at (460, 200).
	 */
	private void mostraJanela() {
		janela.pack();
		janela.setSize(1000, 680);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		janela.setLocation(dim.width / 2 - janela.getSize().width / 2, dim.height / 2 - janela.getSize().height / 2);
		janela.setVisible(true);
	}

	/**
	 * Strips the old listeners before adding new ones. Otherwise a slot would keep the handler
	 * from the previous hand as well and toggle twice per click. If fewer than three cards are
	 * given, the remaining slots stay blank.
	 */
	public void initMaoJogador(List<CartasEnum> cartas) {
		
		cartaMaoSelected = false;
		cartasMaoSelected.clear();
		limpaMao();

		CartasEnum carta1 = getCarta(cartas, 0);
		this.mao1.addMouseListener(initField(carta1, this.mao1));

		CartasEnum carta2 = getCarta(cartas, 1);
		this.mao2.addMouseListener(initField(carta2, this.mao2));

		CartasEnum carta3 = getCarta(cartas, 2);
		this.mao3.addMouseListener(initField(carta3, this.mao3));

	}

	/**
	 * Any failure of get, such as position 2 in a two-card list, yields null. initField treats
	 * null as an empty slot.
	 */
	private CartasEnum getCarta(List<CartasEnum> cartas, int posicao) {
		try {
			return cartas.get(posicao);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * With a card, it shows the image named by carta.getImagem() and returns a selection toggle.
	 * With null, it blanks the label and returns null, and Component.addMouseListener ignores a
	 * null listener.
	 */
	private MouseAdapter initField(final CartasEnum carta, final JLabel mao) {

		if (carta != null) {

			mao.setIcon(new ImageIcon(getClass().getResource("/com/qualeza/imagem/" + carta.getImagem() + ".png")));
			return new MouseAdapter() {
				@Override
				public void mouseReleased(MouseEvent e) {

					// Clicking the selected card deselects it. Clicking a different card while one
					// is already selected does nothing, so at most one hand card is ever selected.
					if (cartasMaoSelected.get(mao) != null) {
						mao.setBorder(null);
						cartasMaoSelected.remove(mao);
						cartaMaoSelected = false;
					} else {
						if (cartaMaoSelected) {
							return;
						}
						mao.setBorder(new LineBorder(new Color(135, 136, 32), 5, true));
						cartasMaoSelected.put(mao, carta);
						cartaMaoSelected = true;
					}

				}
			};
		}
		mao.setIcon(null);
		return null;
	}

	/**
	 * Clears all ten slots first, so each card goes into the first slot with no icon. Card i
	 * therefore lands in cartasMesa slot i.
	 */
	public void initCartasNaMesa(List<CartasEnum> cartas) {

		limpaMesa();

		for (int i = 0; i < cartas.size(); i++) {
			JLabel jLabel = getCampoLivre(i);
			initCartaMesa(cartas.get(i), jLabel, i);
		}
	}

	/**
	 * Also removes the slot listeners and drops the table selection. A reused slot would otherwise
	 * still answer with the card it showed before.
	 */
	private void limpaMesa() {

		for (JLabel jLabel : this.cartasMesa) {
			jLabel.setIcon(null);
			jLabel.setBorder(null);
			this.cleanListener(jLabel);
		}
		cartasMesaSelected.clear();

	}

	private void cleanListener(JLabel jLabel) {
		MouseListener[] listeners = jLabel.getListeners(MouseListener.class);
		for (int i = 0; i < listeners.length; i++) {
			jLabel.removeMouseListener(listeners[i]);
		}
	}

	private void limpaMao() {

		for (JLabel jLabel : this.cartasMao) {
			jLabel.setIcon(null);
			jLabel.setBorder(null);
			this.cleanListener(jLabel);
		}
	}

	// Primeiro campo da mesa ainda sem carta, ou null se todos estiverem ocupados
	private JLabel getCampoLivre(int i) {
	
		for (JLabel campoCarta : this.cartasMesa) {
	
			if (campoCarta != null && campoCarta.getIcon() == null) {
	
				return campoCarta;
			}
		}
		return null;
	}

	/**
	 * Unlike the hand, table cards toggle freely, so several can be selected at once for a single
	 * play.
	 */
	private void initCartaMesa(final CartasEnum carta, final JLabel jLabel, final int index) {

		jLabel.setIcon(new ImageIcon(getClass().getResource("/com/qualeza/imagem/" + carta.getImagem() + ".png")));
		jLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {

				if (cartasMesaSelected.get(jLabel) != null) {
					cartasMesaSelected.remove(jLabel);
					jLabel.setBorder(null);

				} else {
					cartasMesaSelected.put(jLabel, carta);
					jLabel.setBorder(new LineBorder(new Color(135, 136, 32), 5, true));
				}
			}
		});
	}

	/**
	 * Closes the frame through dispose. EXIT_ON_CLOSE applies only when the user closes the
	 * window.
	 */
	public void finish() {

		janela.dispose();
	}

	/**
	 * Passing a null parent centres the dialog on the screen. It blocks the calling thread until
	 * the user dismisses it.
	 */
	public void notificar(String mensagem) {

		JOptionPane.showMessageDialog(null, mensagem);
	}
	
	/**
	 * The setters take text as given, so the caller formats scores and counts as strings.
	 */
	public void setNomeJogador(String nome) {
		this.nomeJogador.setText(nome);
	}
	
	public void setNomeOponente(String nome) {
		this.nomeAdversario.setText(nome);
	}

	public void setPontuacaoJogador(String pontuacao) {
		this.pontuacaoJogador.setText(pontuacao);
	}
	
	public void setPontuacaoOponente(String pontuacao) {
		this.pontuacaoAdversario.setText(pontuacao);
	}
	
	public void setQtdCartasBaralho(String qtd) {
		this.qtdCartas.setText(qtd);
	}
}
