package BellaNix;

/**
 * Representa uma Posição dentro do jogo, necessário para verificar qual
 * peça está naquele ponto.
 * Corresponde a um espaço na matriz do Tabuleiro.
 *
 */
public class Posicao {

	protected Cor peca;
	
	
	public Posicao(){
		// A new position starts empty, so iniciar yields an all-grey board.
		peca = Cor.CINZA;
	}
	
	/**
	 * Retorno a peça que está alocada naquela posição no tabuleiro.
	 * 
	 * @return A peça contida em Posicao.
	 */
	public Cor getPeca() {
		return peca;
	}
	
	/**
	 * Define a peça que está em determinada posição do tabuleiro.
	 * 
	 * @param peca A cor da peça a ser inserida.
	 */
	public void setPeca(Cor peca) {
		this.peca = peca;
	}

	/**
	 * Remove a peça da posição.
	 */
	public void esvaziar(){
		peca = Cor.CINZA;
	}
}
