package BellaNix;

import Interface.AtorJogador;

/**
 * A classe Tabuleiro implementa as regras de funcionamento do jogo.
 * Dentro de Tabuleiro há um array de Posições que funciona como a base para 
 * manipular o estado do jogo, efetuar movimentos e verificar vitórias.
 *
 */
public class Tabuleiro {

	/**
	 * Must be filled by iniciar before any other method runs; every slot is dereferenced without a
	 * null check.
	 */
	protected Posicao[][] posicoes = new Posicao[3][4];
	protected Jogador jogador1;
	protected Jogador jogador2;
	protected boolean partidaEmAndamento; 
	protected AtorJogador atorJogador;
	
	public Tabuleiro(AtorJogador ator){
		this.atorJogador = ator;
	}
	
	public boolean informarEmAndamento(){
		return this.partidaEmAndamento;
	}
	
	/**
	 * Instancia o array de Posicoes.
	 */
	public void iniciar(){
		for (int i=0; i<3; i++){
			for (int j=0; j<4; j++){
				this.posicoes[i][j] = new Posicao();
			}
		}
	}
	
	
	/**
	 * Esvazia todas as posições no array posicoes.
	 */
	public void esvaziarPosicoes(){
		for (int j=0; j<4;j++){
			for (int i=0; i<3; i++){
				Posicao p = this.posicoes[i][j];
				p.setPeca(Cor.CINZA);
			}
		}
		this.jogador1 = null;
		this.jogador2 = null;
		this.partidaEmAndamento = false;
	}
	
	/**
	 * CriaPartida recria o jogo e prepara a base para receber os cliques do Tabuleiro.
	 * Caso a ordem for de Jogador 1, ele já começa o jogo. Caso contrário, o Jogador 2 começa.
	 * 
	 * @param ordem Ordem da partida. 1 = Jogador 1, qualquer outro = Jogador 2.
	 */
	public void criarPartida(int ordem){
		// This clears the players and the running flag first, and they are rebuilt right after.
		esvaziarPosicoes();
		this.jogador1 = new Jogador(this.atorJogador.getNomeUsuario());
		this.jogador2 = new Jogador(this.atorJogador.getNomeAdversario());
		boolean daVez = false;
		// Example: ordem 1 makes jogador1 (the local user) move first; 2 gives the first move to
		// the opponent.
		if (ordem == 1){
			daVez = true;
		}
		this.jogador1.setDaVez(daVez);
		this.jogador2.setDaVez(!daVez);
		this.partidaEmAndamento = true;
	}
	
	
	/**
	 * atualizaPosicao recebe um lance da rede e altera o estado do tabuleiro.
	 * Procedimento realizado após receber uma jogada do adversário.
	 * O lance só é aplicado se a posição existir e a peça avançar conforme as regras;
	 * o fim de jogo é verificado no próprio tabuleiro.
	 * 
	 * @param lance Lance que foi recebido pela rede.
	 * @return 0 se o lance foi aplicado. 9 se o lance é inválido. 
	 */
	public int atualizaPosicao(Lance lance){
		// Runs before anything else, so a move arriving after the match ended or before it started
		// is ignored with code 9.
		if (!this.partidaEmAndamento || this.jogador1 == null || this.jogador2 == null) return 9;
		int linha = lance.getLinha();
		int coluna = lance.getColuna();
		if (linha < 0 || linha >= 3 || coluna < 0 || coluna >= 4) return 9;
		Posicao posicao = this.posicoes[linha][coluna];
		Cor proxima = proximaCor(posicao.getPeca());
		// The sender's colour must equal our own next step for that cell; a red cell or a mismatch
		// means the boards have diverged, and the move is rejected.
		if (proxima == null || !proxima.equals(lance.getPecaLance())) return 9;
		posicao.setPeca(proxima);
		// The winner is recomputed locally instead of trusting the lance's fimJogo flag.
		if (verificaFinalJogo(linha, coluna)){
				// A remote move can only be won by the opponent, jogador2.
				jogador2.vencedor=true;
				this.partidaEmAndamento = false;
				return 0;
		}
		// After a received move the turn always returns to the local player.
		this.jogador1.daVez=true;
		this.jogador2.daVez = false;
		return 0;
	}
	
	/**
	 * Returns null for VERMELHO, and for anything else outside the grey-green-yellow chain.
	 */
	private Cor proximaCor(Cor atual){
		if (Cor.CINZA.equals(atual)) return Cor.VERDE;
		if (Cor.VERDE.equals(atual)) return Cor.AMARELO;
		if (Cor.AMARELO.equals(atual)) return Cor.VERMELHO;
		return null;
	}
	

	/**
	 * Chegada do click na posição linha x coluna. O jogo verifica se está em andamento e 
	 * se a posição é válida. Caso seja, cria o Lance e o envia pela rede.
	 * 
	 * @param linha
	 * @param coluna
	 * @return Código de retorno esperado pelo Jogador. 9 = posição inválida. 
	 * 10 = alteração válida. 11 = não é a vez do jogador. 12 = fim de jogo. 8 = partida não está em andamento.
	 */
	public int click(int linha, int coluna){
		// Order matters: the piece is changed and the win checked before the move is sent, so the
		// turn is kept when tratarClick returns null.
		if (this.partidaEmAndamento) {
			if (this.jogador1.daVez()){
				Lance lance = tratarClick(linha,coluna);
				if (lance != null) {
					if (lance.getFimJogo()) {
						// On a win the turn flags are not changed; partidaEmAndamento false alone
						// blocks further clicks.
						jogador1.vencedor = true;
						this.partidaEmAndamento = false;
						atorJogador.enviarJogada(lance);
						return 12;
					}
					this.jogador1.setDaVez(false);
					this.jogador2.setDaVez(true);
					atorJogador.enviarJogada(lance);
					return 10;
				} else return 9;
				}
			else {
				return 11;
			}
		}
		else {
			return 8;
		}
	}

	/**
	 * O método tratarClick verifica se a peça da posição pode ser alterada no tabuleiro.
	 * A peça avança de cinza para verde, de verde para amarelo e de amarelo para vermelho;
	 * uma peça vermelha não pode mais ser alterada.
	 * 
	 * @param linha
	 * @param coluna
	 * @return Se alteração é válida, retorna o lance a ser enviado. Caso contrário, retorna null.
	 */
	public Lance tratarClick(int linha, int coluna){
		// No bounds check: an out-of-range click throws instead of returning null.
		Posicao posicao = this.posicoes[linha][coluna];
		Cor corPosicao = posicao.getPeca();
		if (corPosicao.equals(Cor.CINZA)){
			posicao.setPeca(Cor.VERDE);
		}
		else if (corPosicao.equals(Cor.VERDE)) {
			posicao.setPeca(Cor.AMARELO);
		}
		else if (corPosicao.equals(Cor.AMARELO)) posicao.setPeca(Cor.VERMELHO);
		else
			return null;
		boolean fimJogo = verificaFinalJogo(linha, coluna);
		Lance lance = new Lance(linha,coluna,fimJogo,posicao.getPeca());
		return lance;
	}
	

	/**
	 * Depois da peça ser atualizada, o método verificaFinalJogo trabalha com a ajuda 
	 * dos demais métodos, a fim de verificar se a rodada atual ganhou a partida.
	 * A linha, coluna e as diagonais a serem verificadas são dadas pela posição
	 * alterada na rodada.
	 * 
	 * @param linha
	 * @param coluna
	 * @return Retorna verdadeiro se o jogador fechou alguma linha, coluna ou diagonal.
	 * Caso contrário, False.
	 */
	public boolean verificaFinalJogo(int linha, int coluna){
		if (verificaLinha(linha)) return true;
		else if (verificaColuna(coluna)) return true; 
		else { 
			// On a 3x4 board a diagonal of three cells starts in row 0 at column 0 or 1
			// (descending right) or at column 2 or 3 (descending left); each branch maps the
			// changed cell back to that row-0 start.
			if (linha == 0) { 
				if (coluna < 2) {
					if (verificaDiagonal(coluna)){ 
						return true;
						}
				}
				else if (verificaDiagonalInversa(coluna)) return true;
			}
			else if (linha == 1) {
				// Columns 0 and 3 of the middle row lie on no three-cell diagonal.
				if (coluna == 1 || coluna == 2) {
					// Example: cell (1,2) lies on the diagonal from (0,1) and on the inverse one
					// from (0,3).
					if (verificaDiagonal(coluna - 1)) return true;
					else if (verificaDiagonalInversa(coluna+1 )) return true;
				}
			}
			else {
				// Example: (2,0) belongs to the inverse diagonal from (0,2); (2,3) to the diagonal
				// from (0,1).
				if (coluna < 2) {
					if (verificaDiagonalInversa(coluna + 2)) return true;
				}
				else if (verificaDiagonal(coluna - 2)) return true;
			}
		}
		return false;
	}
	
	/**
	 * A linha x alterada é buscada, comparando três posições consecutivas a partir
	 * da peça da coluna 1.
	 * 
	 * @param linha
	 * @return Retorna true se a linha contiver três peças consecutivas da mesma cor. Caso contrário, false.
	 */
	public boolean verificaLinha(int linha){
		// Three in a row out of four cells always include columns 1 and 2, so those are matched
		// first and then either column 0 or column 3.
		Cor pecaComparada = this.posicoes[linha][1].getPeca();
		if (verificaCorIgual(pecaComparada, linha, 2)){ 
			// The empty statements mean "matched"; control falls through to return true.
			if (verificaCorIgual(pecaComparada, linha, 0))  ;
			else if (verificaCorIgual(pecaComparada, linha, 3)); 
			else return false;
		}
		else  return false;
		return true;
	}
	
	/**
	 * @param coluna
	 * @return Retorna true se a coluna tiver peças diferentes de cinza e se todas as peças tiverem
	 * a mesma cor. Caso contrário, False.
	 */
	public boolean verificaColuna(int coluna){
		// A column has exactly three cells, so all must match row 0.
		Cor pecaComparada = this.posicoes[0][coluna].getPeca();
			if (verificaCorIgual(pecaComparada, 1, coluna)){ 
				if (verificaCorIgual(pecaComparada,2,coluna)); 
				else return false;
			}
			else return false;
		return true;
	}
	
	/**
	 * @param coluna
	 * @return True se a diagonal tiver peças diferentes de cinza e se todas forem da mesma cor.
	 * Caso contrário, False.
	 */
	public boolean verificaDiagonal(int coluna){
		// coluna is the row-0 start and must be 0 or 1, or coluna+2 overflows the 4 columns.
		Cor pecaComparada = this.posicoes[0][coluna].getPeca();
			if (verificaCorIgual(pecaComparada,1,coluna+1)){ 
				if (verificaCorIgual(pecaComparada,2,coluna+2)); 
				else return false;
	  	    }
			else return false;
		return true;
	}
	

	/**
	 * @param coluna
	 * @return Retorna true se a diagonal tiver peças diferentes de cinza e se todas forem da mesma cor.
	 * Caso contrário, False.
	 */
	public boolean verificaDiagonalInversa(int coluna){
		// coluna must be 2 or 3 so that coluna-2 stays non-negative.
		Cor pecaComparada = this.posicoes[0][coluna].getPeca();
			if (verificaCorIgual(pecaComparada,1,coluna-1)){ 
			 	if (verificaCorIgual(pecaComparada,2,coluna-2)); 
			 	else return false;
		  	    }
			else return false;
		return true;
		}
	
	
	/**
	 * Método de auxilio para verificação da condição de vitória. 
	 * Retorna verdadeiro se a cor da peça do tabuleiro for igual a cor passada como argumento
	 * e se não for cinza (padrão de quando a posição está vazia).
	 * 
	 * @param pecaComparadora Cor para ser comparada ao objeto peca.
	 * @param linha
	 * @param coluna
	 * @return True, caso Posicao alocada na linha x coluna contenha a mesma cor do parâmetro
	 * de cor. Caso contrário, False.
	 */
	public boolean verificaCorIgual(Cor pecaComparadora, int linha, int coluna){
		Cor peca = this.posicoes[linha][coluna].getPeca();
		// Grey never matches, so an empty triple is never a win even though its colours are equal.
		if (!peca.equals(Cor.CINZA) && pecaComparadora.equals(peca)) return true;
		else return false;
		}
	
	
	
	/**
	 * Retorna o estado atual do Tabuleiro, recebendo o conteúdo de cada Posição, o jogador da vez e
	 * o vencedor.
	 * 
	 * @return O estado atual do Tabuleiro.
	 */
	public ImagemTabuleiro informarEstado(){
		ImagemTabuleiro retorno = new ImagemTabuleiro();
		// Throws if called before criarPartida, because both players are null until then.
		if (this.jogador1.vencedor)retorno.assumirVencedor("jogador 1: " + jogador1.nome);
		else if (this.jogador2.vencedor) retorno.assumirVencedor("jogador 2: " + jogador2.nome);
		else retorno.assumirVencedor(" ");
		if (this.jogador1.daVez) retorno.assumirJogadorDaVez("jogador 1: " + jogador1.nome);
		else if(this.jogador2.daVez) retorno.assumirJogadorDaVez("jogador 2: " + jogador2.nome);
		else retorno.assumirJogadorDaVez(" ");
		
		for (int i=0; i<3; i++){
			for (int j=0; j<4; j++){
				Posicao posicao = this.posicoes[i][j];
				Cor peca = posicao.getPeca();
				retorno.assumirValor(i, j, peca);
			}
		}
		return retorno;
	}
	
	
}
