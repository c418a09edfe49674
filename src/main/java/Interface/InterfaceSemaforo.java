/*
 * Builds one player's Swing window and turns the player's actions into calls on AtorJogador. Each
 * menu item and each of the twelve board buttons calls an actor method, and the int code that
 * method returns is shown as text from MENSAGENS. informarEstado reads the board image from the
 * actor and repaints the squares. Every widget change is posted with SwingUtilities.invokeLater,
 * so these methods can also be called from threads other than the Swing event thread.
 */
package Interface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.function.IntSupplier;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import BellaNix.Cor;
import BellaNix.ImagemTabuleiro;

/**
 * A janela de um jogador: o menu, o tabuleiro de 3 x 4 casas e as mensagens do jogo.
 * É também o início do programa; cada execução é um jogador.
 */
public class InterfaceSemaforo {

	/**
	 * Mensagens dos códigos devolvidos por AtorJogador e Tabuleiro, na ordem dos códigos (0 a 14).
	 */
	protected static final String[] MENSAGENS = {
		"Conexão realizada com êxito.",
		"Você já está conectado.",
		"Não foi possível conectar ao servidor.",
		"Desconexão bem sucedida.",
		"Você está desconectado.",
		"Não foi possível desconectar.",
		"Início de partida requisitado.",
		"A partida já foi iniciada.",
		"A partida não está em andamento.",
		"Jogada inválida: essa casa não pode mais mudar.",
		"Jogada realizada.",
		"Não é a sua vez.",
		"Fim de jogo: você venceu!",
		"Pedido de reinício enviado ao outro jogador.",
		"O outro jogador não aceitou reiniciar a partida."
	};

	/**
	 * Created first in the constructor, because the method references built from it are bound when
	 * they are evaluated; a null field there would throw at once.
	 */
	protected AtorJogador atorJogador;
	protected JPanel painel = new JPanel(new BorderLayout());
	protected JMenuBar menu = new JMenuBar();
	/**
	 * Indexed [row][column], with 3 rows and 4 columns. The fill loop and informarEstado both use
	 * these same bounds.
	 */
	protected JButton[][] casas = new JButton[3][4];
	protected JLabel estado = new JLabel(" ");
	protected JLabel mensagem = new JLabel(" ");

	public InterfaceSemaforo() {
		this.atorJogador = new AtorJogador(this);
		JMenu jogo = new JMenu("Jogo");
		this.adicionarAoMenu(jogo, "Conectar", this.atorJogador::conectar);
		this.adicionarAoMenu(jogo, "Desconectar", this.atorJogador::desconectar);
		this.adicionarAoMenu(jogo, "Iniciar partida", this.atorJogador::iniciarPartida);
		this.adicionarAoMenu(jogo, "Reiniciar partida", this.atorJogador::reiniciarPartida);
		this.menu.add(jogo);
		JPanel grade = new JPanel(new GridLayout(3, 4, 4, 4));
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 4; j++) {
				// The loop counters change, so each button's lambda captures its own effectively
				// final copy. For example, the button at row 2, column 3 always calls click(2, 3).
				int linha = i;
				int coluna = j;
				JButton casa = new JButton();
				casa.setBackground(this.cor(Cor.CINZA));
				casa.setPreferredSize(new Dimension(90, 90));
				casa.addActionListener(e -> this.notificarResultado(this.atorJogador.click(linha, coluna)));
				this.casas[i][j] = casa;
				grade.add(casa);
			}
		}
		this.painel.add(this.estado, BorderLayout.NORTH);
		this.painel.add(grade, BorderLayout.CENTER);
		this.painel.add(this.mensagem, BorderLayout.SOUTH);
	}

	/**
	 * Any action that returns a message code can become a menu item; the code goes through
	 * notificarResultado like a board click.
	 */
	private void adicionarAoMenu(JMenu jogo, String nome, IntSupplier acao) {
		JMenuItem item = new JMenuItem(nome);
		item.addActionListener(e -> this.notificarResultado(acao.getAsInt()));
		jogo.add(item);
	}

	public String obterServidor() {
		// The suggested value is "localhost". showInputDialog returns null if the user cancels.
		return JOptionPane.showInputDialog(this.painel, "Servidor (máquina ou máquina:porta):", "localhost");
	}

	public String obterIdJogador() {
		return JOptionPane.showInputDialog(this.painel, "Nome do jogador:");
	}

	public boolean perguntar(String pergunta) {
		// Only an explicit Yes counts as true; No or closing the dialog gives false.
		return JOptionPane.showConfirmDialog(this.painel, pergunta, "Semáforo", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

	public void notificarResultado(int codigo) {
		// codigo must be a valid index, 0 to 14. Any other value makes the posted task throw on
		// the event thread, and the label keeps its old text.
		SwingUtilities.invokeLater(() -> this.mensagem.setText(MENSAGENS[codigo]));
	}

	/**
	 * Pinta cada casa com a cor da sua peça e mostra o jogador da vez e o vencedor.
	 */
	public void informarEstado() {
		// The image is read on the calling thread. Only the widget updates are deferred to the
		// event thread.
		ImagemTabuleiro imagem = this.atorJogador.informarEstado();
		SwingUtilities.invokeLater(() -> {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 4; j++) {
					this.casas[i][j].setBackground(this.cor(imagem.informarCor(i, j)));
				}
			}
			this.estado.setText("Vez: " + imagem.informarJogadorDaVez() + "    Vencedor: " + imagem.informarVencedor());
		});
	}

	/**
	 * CINZA and any other colour not listed fall back to gray, the same colour a new button starts
	 * with.
	 */
	protected Color cor(Cor peca) {
		switch (peca) {
			case VERDE: return Color.GREEN;
			case AMARELO: return Color.YELLOW;
			case VERMELHO: return Color.RED;
			default: return Color.GRAY;
		}
	}

	public static void main(String[] args) {
		// The window is built and shown on the event thread. Closing it ends the whole process.
		SwingUtilities.invokeLater(() -> {
			InterfaceSemaforo janela = new InterfaceSemaforo();
			JFrame quadro = new JFrame("Semáforo");
			quadro.setJMenuBar(janela.menu);
			quadro.setContentPane(janela.painel);
			quadro.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			quadro.pack();
			quadro.setVisible(true);
		});
	}
}
