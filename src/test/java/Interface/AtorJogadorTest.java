/*
 * Integration tests that run two players against a NetGames server listening on a free port. Each
 * player loads the game and network classes through its own class loader. That gives each player a
 * separate Proxy singleton, as if they were separate processes. Because those classes differ from
 * the test's own, every call goes through reflection. Results are checked by the message codes
 * returned and by polling each player's board until the network has carried the change.
 */
package Interface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;

import br.ufsc.inf.leobr.servidor.ServidorNetGames;

/**
 * Os trabalhos do jogo entre dois jogadores ligados pelo servidor substituto de stubs/.
 */
public class AtorJogadorTest {

	private Jogador ana;
	private Jogador bruno;

	/**
	 * Um jogador com o seu próprio carregador de classes, como se fosse outro processo:
	 * o Proxy do NetGames é um só por processo.
	 */
	static class Jogador {

		final Object janela;
		final Object ator;

		Jogador(String servidor, String nome) throws Exception {
			URL[] classes = { InterfaceSemaforo.class.getProtectionDomain().getCodeSource().getLocation(),
					AtorJogadorTest.class.getProtectionDomain().getCodeSource().getLocation() };
			// The parent is the platform loader, not the application loader. So Interface,
			// BellaNix and the NetGames client classes are loaded again from these URLs, and each
			// player has its own static Proxy instance.
			ClassLoader carregador = new URLClassLoader(classes, ClassLoader.getPlatformClassLoader());
			this.janela = carregador.loadClass("Interface.JanelaDeTeste").getConstructor(String.class, String.class)
					.newInstance(servidor, nome);
			this.ator = chamar(this.janela, "ator");
		}

		/**
		 * This calls the first public method with a matching name and argument count. An exception
		 * thrown by the target arrives wrapped in InvocationTargetException.
		 */
		static Object chamar(Object alvo, String metodo, Object... argumentos) throws Exception {
			for (Method m : alvo.getClass().getMethods()) {
				if (m.getName().equals(metodo) && m.getParameterCount() == argumentos.length) return m.invoke(alvo, argumentos);
			}
			throw new NoSuchMethodException(metodo);
		}

		/**
		 * Chama um método do AtorJogador e devolve o código.
		 */
		int fazer(String metodo, Object... argumentos) throws Exception {
			return (Integer) chamar(this.ator, metodo, argumentos);
		}

		/**
		 * Lê a ImagemTabuleiro que o AtorJogador informa.
		 */
		String estado(String metodo, Object... argumentos) throws Exception {
			// String.valueOf turns the result into text, such as the colour name "VERDE" or a
			// player string like "jogador 1: Ana".
			return String.valueOf(chamar(chamar(this.ator, "informarEstado"), metodo, argumentos));
		}

		void aceitar(boolean aceita) throws Exception {
			// perguntar in JanelaDeTeste returns this field, so it decides the answer to the next
			// restart request.
			this.janela.getClass().getField("aceita").setBoolean(this.janela, aceita);
		}

		@SuppressWarnings("unchecked")
		List<Integer> codigos() throws Exception {
			return (List<Integer>) this.janela.getClass().getField("codigos").get(this.janela);
		}
	}

	/**
	 * Espera, por 5 s no máximo, que a condição se cumpra; sem partida ainda, não se cumpre.
	 */
	private static void esperar(Callable<Boolean> condicao) throws Exception {
		// The condition is polled every 10 ms. After 5000 ms, fail throws an AssertionError, which
		// ends the loop.
		long limite = System.currentTimeMillis() + 5000;
		while (true) {
			try {
				if (condicao.call()) return;
			} catch (InvocationTargetException e) {
				// O tabuleiro só informa o estado depois de criada a partida.
			}
			if (System.currentTimeMillis() > limite) fail("a condição não se cumpriu em 5 s");
			Thread.sleep(10);
		}
	}

	@Before
	public void iniciarServidor() throws Exception {
		// Port 0 lets the system choose a free port. The daemon thread does not keep the test JVM
		// alive.
		ServidorNetGames netGames = new ServidorNetGames(0);
		Thread atendimento = new Thread(netGames::atender);
		atendimento.setDaemon(true);
		atendimento.start();
		String servidor = "localhost:" + netGames.getPorta();
		this.ana = new Jogador(servidor, "Ana");
		this.bruno = new Jogador(servidor, "Bruno");
	}

	private void conectarAmbos() throws Exception {
		assertEquals(0, this.ana.fazer("conectar"));
		assertEquals(0, this.bruno.fazer("conectar"));
	}

	/**
	 * Ana pede a partida, e os dois tabuleiros mostram que é a vez dela.
	 */
	private void iniciarPartida() throws Exception {
		// Code 6 means the start was requested. Each board labels the turn from its own view, so
		// Ana sees position 1 and Bruno sees position 2, both naming Ana.
		assertEquals(6, this.ana.fazer("iniciarPartida"));
		esperar(() -> "jogador 1: Ana".equals(this.ana.estado("informarJogadorDaVez"))
				&& "jogador 2: Ana".equals(this.bruno.estado("informarJogadorDaVez")));
	}

	/**
	 * Joga na casa e espera o adversário ver a mesma cor nela e receber a vez.
	 */
	private void jogar(Jogador jogador, Jogador adversario, int linha, int coluna) throws Exception {
		// Code 10 means the move was made. The mover's colour at that cell is what the opponent's
		// board must show before its player has the turn.
		assertEquals(10, jogador.fazer("click", linha, coluna));
		String cor = jogador.estado("informarCor", linha, coluna);
		// On each board, a turn label starting with "jogador 1" means it is that board's player's
		// turn.
		esperar(() -> cor.equals(adversario.estado("informarCor", linha, coluna))
				&& adversario.estado("informarJogadorDaVez").startsWith("jogador 1"));
	}

	@Test
	public void conectar() throws Exception {
		assertEquals(0, this.ana.fazer("conectar"));
		assertEquals(1, this.ana.fazer("conectar"));
		// The socket is bound and then closed, leaving a port with no listener, so connecting
		// there returns code 2.
		ServerSocket fechado = new ServerSocket(0);
		fechado.close();
		assertEquals(2, new Jogador("localhost:" + fechado.getLocalPort(), "Carla").fazer("conectar"));
	}

	@Test
	public void desconectarEPedidosSemConexao() throws Exception {
		// Without a connection, starting a match and clicking both return code 4. Disconnecting
		// gives 3 the first time and 4 the second.
		assertEquals(4, this.ana.fazer("iniciarPartida"));
		assertEquals(4, this.ana.fazer("click", 0, 0));
		assertEquals(0, this.ana.fazer("conectar"));
		assertEquals(3, this.ana.fazer("desconectar"));
		assertEquals(4, this.ana.fazer("desconectar"));
	}

	@Test
	public void iniciarPartidaQuemPedeJogaPrimeiro() throws Exception {
		this.conectarAmbos();
		this.iniciarPartida();
		assertEquals(7, this.ana.fazer("iniciarPartida"));
	}

	@Test
	public void jogarPassaACorEAVez() throws Exception {
		this.conectarAmbos();
		// Connected but without a match, a click returns code 8.
		assertEquals(8, this.ana.fazer("click", 1, 1));
		this.iniciarPartida();
		this.jogar(this.ana, this.bruno, 1, 1);
		assertEquals("VERDE", this.bruno.estado("informarCor", 1, 1));
		assertEquals("jogador 1: Bruno", this.bruno.estado("informarJogadorDaVez"));
		// After moving, Ana clicking again returns code 11.
		assertEquals(11, this.ana.fazer("click", 0, 0));
	}

	@Test
	public void casaVermelhaELanceQueNaoEOProximoSaoInvalidos() throws Exception {
		this.conectarAmbos();
		this.iniciarPartida();
		this.jogar(this.ana, this.bruno, 1, 1);
		// A red move is injected straight into Bruno's board while (1,1) is green. It is rejected
		// with code 9, yet Bruno's next click still advances that cell normally.
		assertEquals(9, Jogador.chamar(this.bruno.janela, "receber", 1, 1, "VERMELHO"));
		this.jogar(this.bruno, this.ana, 1, 1);
		this.jogar(this.ana, this.bruno, 1, 1);
		// After three changes, (1,1) can no longer change, so the click returns code 9.
		assertEquals(9, this.bruno.fazer("click", 1, 1));
	}

	@Test
	public void vencerEncerraAPartidaNosDoisTabuleiros() throws Exception {
		this.conectarAmbos();
		this.iniciarPartida();
		this.jogar(this.ana, this.bruno, 0, 0);
		this.jogar(this.bruno, this.ana, 0, 1);
		// Ana's third click completes row 0 across columns 0 to 2 and returns code 12. Each board
		// then names Ana as winner from its own view.
		assertEquals(12, this.ana.fazer("click", 0, 2));
		esperar(() -> "jogador 2: Ana".equals(this.bruno.estado("informarVencedor")));
		assertEquals("jogador 1: Ana", this.ana.estado("informarVencedor"));
		// After the win, a click on either board returns code 8.
		assertEquals(8, this.ana.fazer("click", 1, 1));
		assertEquals(8, this.bruno.fazer("click", 1, 1));
	}

	@Test
	public void reiniciarPartidaAceitoOuRecusado() throws Exception {
		this.conectarAmbos();
		assertEquals(8, this.ana.fazer("reiniciarPartida"));
		this.iniciarPartida();
		this.jogar(this.ana, this.bruno, 0, 0);
		// Bruno accepts, so after code 13 both boards return to gray at (0,0).
		this.bruno.aceitar(true);
		assertEquals(13, this.ana.fazer("reiniciarPartida"));
		esperar(() -> "CINZA".equals(this.ana.estado("informarCor", 0, 0))
				&& "CINZA".equals(this.bruno.estado("informarCor", 0, 0)));
		// Bruno refuses. The refusal reaches Ana later, so the test waits for code 14 to appear
		// among the codes her window recorded.
		this.bruno.aceitar(false);
		assertEquals(13, this.ana.fazer("reiniciarPartida"));
		esperar(() -> this.ana.codigos().contains(14));
	}
}
