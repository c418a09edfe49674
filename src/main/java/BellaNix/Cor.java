package BellaNix;

/**
 * Representa as possíveis cores das peças.
 */
public enum Cor {
	/**
	 * CINZA marks an empty position; a piece only advances VERDE, AMARELO, VERMELHO from there.
	 */
	VERDE,AMARELO,VERMELHO,CINZA;
}
