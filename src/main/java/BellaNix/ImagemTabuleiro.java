package BellaNix;

/**
 * Objeto usado para representar os aspectos mais essências da partida.
 * A Interface o usa para montar a exibição do estado do jogo.
 *
 */
public class ImagemTabuleiro {

	protected String vencedor;
	protected String jogadorDaVez;
	/**
	 * Same 3x4 shape as the board's positions; cells stay null until informarEstado fills them.
	 */
	protected Cor[][] mapa_tabuleiro = new Cor[3][4];

	
	public void assumirVencedor(String vencedor){
		this.vencedor = vencedor;
	}
	
	public void assumirJogadorDaVez(String jogadorDaVez){
		this.jogadorDaVez = jogadorDaVez;
	}
	
	/**
	 * No bounds check here; linha must be 0..2 and coluna 0..3 or the array access throws.
	 */
	public void assumirValor(int linha,int coluna,Cor peca){
		this.mapa_tabuleiro[linha][coluna] = peca;
	}
	
	public String informarVencedor(){
		return this.vencedor;
	}
	
	public String informarJogadorDaVez(){
		return this.jogadorDaVez;
	}
	
	public Cor informarCor(int linha,int coluna){
		return this.mapa_tabuleiro[linha][coluna];
	}
	
	
	
	
	
}
