// Substituto (stand-in) da biblioteca cliente NetGames, que nenhum repositório distribui.
package br.ufsc.inf.leobr.cliente;

/**
 * Recebe do Proxy o que chega do servidor NetGames.
 */
public interface OuvidorProxy {

	/**
	 * Uma nova partida começou.
	 * 
	 * @param posicao Posição deste jogador na partida; 1 joga primeiro.
	 */
	void iniciarNovaPartida(Integer posicao);

	/**
	 * Chegou a jogada do adversário (null incluído).
	 * 
	 * @param jogada
	 */
	void receberJogada(Jogada jogada);
}
