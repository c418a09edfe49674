package BellaNix;

import br.ufsc.inf.leobr.cliente.Jogada;

/**
 * Representa a jogada efetuada pelo jogador.
 * Não possui muita utilidade para o Jogador, apenas para a rede.
 *
 */
public class Lance implements Jogada{

	/**
	 * Row 0..2 and column 0..3 of the changed position, checked again on the receiving side.
	 */
	protected int linha;
	protected int coluna;
	/**
	 * True when the sender's move closed a line, so the match is over on its side.
	 */
	protected boolean fimJogo;
	/**
	 * The colour after the move, which the receiver uses to reject a move that does not match its
	 * own next colour.
	 */
	protected Cor pecaLance;
	
	public Lance(int linha,int coluna,boolean fimJogo,Cor pecaLance){
		this.linha = linha;
		this.coluna = coluna;
		this.fimJogo = fimJogo;
		this.pecaLance = pecaLance;
	}
	
	
	public int getLinha(){
		return this.linha;
	}
	
	public int getColuna(){
		return this.coluna;
	}
	
	public boolean getFimJogo(){
		return this.fimJogo;
	}
	
	public Cor getPecaLance(){
		return this.pecaLance;
	}

}
