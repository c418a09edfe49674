/*
 * Unit tests for win detection on a Tabuleiro built without a player actor. Each case clicks cells
 * in order on a fresh board and checks whether the last click ends the game.
 */
package BellaNix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TabuleiroTest {

	/**
	 * Muda cada casa dada, em ordem, num tabuleiro vazio.
	 * 
	 * @return Se a última mudança fechou três peças da mesma cor.
	 */
	private boolean fecha(int[]... casas) {
		Tabuleiro tabuleiro = new Tabuleiro(null);
		tabuleiro.iniciar();
		Lance lance = null;
		// At least one cell must be given, or lance stays null and getFimJogo throws.
		for (int[] casa : casas) lance = tabuleiro.tratarClick(casa[0], casa[1]);
		return lance.getFimJogo();
	}

	@Test
	public void tresDaMesmaCorNaLinhaColunaOuDiagonalVencem() {
		// Each cell is clicked once, so the three share a colour; the third click closes row 0
		// through columns 1 to 3.
		assertTrue("linha", fecha(new int[] {0, 1}, new int[] {0, 3}, new int[] {0, 2}));
		assertTrue("coluna", fecha(new int[] {0, 2}, new int[] {2, 2}, new int[] {1, 2}));
		assertTrue("diagonal", fecha(new int[] {0, 1}, new int[] {1, 2}, new int[] {2, 3}));
		assertTrue("diagonal inversa", fecha(new int[] {0, 3}, new int[] {1, 2}, new int[] {2, 1}));
	}

	@Test
	public void casasCinzentasOuDeCoresDiferentesNaoVencem() {
		Tabuleiro tabuleiro = new Tabuleiro(null);
		tabuleiro.iniciar();
		assertFalse("cinza", tabuleiro.verificaFinalJogo(0, 0));
		// The fourth click changes (1,2) a second time, so it no longer matches (1,0) and (1,1).
		assertFalse("verde, verde, amarelo", fecha(new int[] {1, 0}, new int[] {1, 1}, new int[] {1, 2}, new int[] {1, 2}));
	}
}
