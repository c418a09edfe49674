// Substituto (stand-in) da biblioteca cliente NetGames, que nenhum repositório distribui.
package br.ufsc.inf.leobr.cliente;

import java.io.Serializable;

/**
 * Tipo do que um jogador envia ao outro pelo servidor NetGames.
 */
public interface Jogada extends Serializable {
}
