package rede;

import java.util.Objects;

import BellaNix.Lance;
import Interface.AtorJogador;

import br.ufsc.inf.leobr.cliente.Jogada;
import br.ufsc.inf.leobr.cliente.OuvidorProxy;
import br.ufsc.inf.leobr.cliente.Proxy;
import br.ufsc.inf.leobr.cliente.exception.JahConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoJogandoException;
import br.ufsc.inf.leobr.cliente.exception.NaoPossivelConectarException;

/**
 * Essa classe faz a ponte entre o AtorJogador e o servidor NetGames:
 * leva ao Proxy os pedidos do jogador e entrega ao jogador o que chega da rede.
 */
public class AtorNetGames implements OuvidorProxy {

	protected AtorJogador atorJogador;
	protected Proxy proxy;

	public AtorNetGames(AtorJogador ator) {
		this.atorJogador = ator;
		// This object registers itself so that game starts and moves coming from the Proxy reach
		// atorJogador.
		this.proxy = Proxy.getInstance();
		this.proxy.addOuvinte(this);
	}

	/**
	 * @return True se a conexão foi realizada. False caso contrário.
	 */
	public boolean conectar(String servidor, String nome) {
		try {
			this.proxy.conectar(servidor, nome);
			return true;
		} catch (JahConectadoException | NaoPossivelConectarException e) {
			// Both "already connected" and "unreachable" give false, so the caller cannot tell
			// them apart here.
			return false;
		}
	}

	/**
	 * @return True se a desconexão foi realizada. False caso contrário.
	 */
	public boolean desconectar() {
		try {
			this.proxy.desconectar();
			return true;
		} catch (NaoConectadoException e) {
			return false;
		}
	}

	public void iniciarPartida() {
		try {
			// Asks for a match of two players.
			this.proxy.iniciarPartida(2);
		} catch (NaoConectadoException e) {
			// A failure is only printed; the caller gets no result.
			e.printStackTrace();
		}
	}

	public void enviarJogada(Lance lance) throws NaoJogandoException {
		this.proxy.enviaJogada(lance);
	}

	public void reiniciarPartida() {
		try {
			this.proxy.reiniciarPartida();
		} catch (NaoConectadoException | NaoJogandoException e) {
			e.printStackTrace();
		}
	}

	/**
	 * O servidor informa os nomes pelas posições 1 e 2; o adversário é o que não tem o nome do usuário.
	 */
	public String getNomeAdversario(String nomeUsuario) {
		String nome = this.proxy.obterNomeAdversario(1);
		// If position 1 holds the user's name, the opponent is at position 2.
		if (Objects.equals(nome, nomeUsuario)) nome = this.proxy.obterNomeAdversario(2);
		return nome;
	}

	public void iniciarNovaPartida(Integer posicao) {
		this.atorJogador.criarNovaPartida(posicao);
	}

	public void receberJogada(Jogada jogada) {
		// A null move arrives as a null Lance. Any other Jogada type throws ClassCastException.
		this.atorJogador.receberJogada((Lance) jogada);
	}
}
