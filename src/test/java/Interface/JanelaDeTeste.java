package Interface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import BellaNix.Cor;
import BellaNix.Lance;

/**
 * A janela de um jogador nos testes: responde ela mesma aos diálogos e guarda os códigos que mostra.
 */
public class JanelaDeTeste extends InterfaceSemaforo {

	/**
	 * Codes are added from the game's threads and read by the test thread.
	 */
	public final List<Integer> codigos = new CopyOnWriteArrayList<>();
	public boolean aceita;
	protected String servidor;
	protected String nome;

	/**
	 * The superclass constructor runs first and builds the actor; servidor and nome are only read
	 * later, in the dialogs.
	 */
	public JanelaDeTeste(String servidor, String nome) {
		this.servidor = servidor;
		this.nome = nome;
	}

	public String obterServidor() {
		return this.servidor;
	}

	public String obterIdJogador() {
		return this.nome;
	}

	public boolean perguntar(String pergunta) {
		return this.aceita;
	}

	public void notificarResultado(int codigo) {
		// The superclass is still called, so the label is updated as well.
		super.notificarResultado(codigo);
		this.codigos.add(codigo);
	}

	public AtorJogador ator() {
		return this.atorJogador;
	}

	/**
	 * Entrega ao tabuleiro um lance como se tivesse chegado da rede.
	 */
	public int receber(int linha, int coluna, String cor) {
		// The move goes straight to the board, without going through the network.
		return this.atorJogador.tabuleiro.atualizaPosicao(new Lance(linha, coluna, false, Cor.valueOf(cor)));
	}
}
