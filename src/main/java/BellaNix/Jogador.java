package BellaNix;

/**
 * Representa um jogador dentro do jogo. 
 *
 */
public class Jogador {

	protected String nome;
	protected boolean daVez;
	protected boolean vencedor;
	
	
	/**
	 * Construtor da classe Jogador. Quando é criada uma nova instância
	 * de Jogador, vencedor já é preenchido como false.
	 * @param nome
	 */
	public Jogador(String nome){
		this.nome = nome;
		// daVez is left false until criarPartida assigns the turn.
		this.vencedor = false;
	}

	/**
	 * Informa se é a vez do Jogador.
	 * 
	 * @return True, caso for a vez dele. False, caso contrário.
	 */
	public boolean daVez() {
		return daVez;
	}

	/**
	 * Define que está (ou não) na vez do Jogador.
	 * 
	 * @param daVez
	 */
	public void setDaVez(boolean daVez) {
		this.daVez = daVez;
	}
	
	/**
	 * Informa se o jogador ganou o jogo.
	 * 
	 * @return True, se ganhou, False, caso contrário.
	 */
	public boolean vencedor() {
		return vencedor;
	}
	
	/**
	 * Define o Jogador como vencedor do jogo.
	 * 
	 * @param vencedor
	 */
	public void setVencedor(boolean vencedor) {
		// Both players can be flagged at once; informarEstado then reports jogador 1 as the
		// winner.
		this.vencedor = vencedor;
	}
}
