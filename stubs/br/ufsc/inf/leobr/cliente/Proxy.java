// Substituto (stand-in) da biblioteca cliente NetGames, que nenhum repositório distribui: conversa por
// um socket TCP com o servidor substituto de stubs/ (br.ufsc.inf.leobr.servidor.ServidorNetGames).
package br.ufsc.inf.leobr.cliente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import br.ufsc.inf.leobr.cliente.exception.JahConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoJogandoException;
import br.ufsc.inf.leobr.cliente.exception.NaoPossivelConectarException;

/**
 * Acesso do jogador ao servidor NetGames, um por processo.
 * As mensagens são vetores de objetos: o comando e os seus argumentos.
 */
public class Proxy {

	/**
	 * Porta usada quando o texto do servidor não a informa ("maquina" ou "maquina:porta").
	 */
	public static final int PORTA_PADRAO = 7777;

	private static Proxy instancia;

	protected List<OuvidorProxy> ouvintes = new CopyOnWriteArrayList<>();
	protected Socket socket;
	protected ObjectOutputStream saida;
	/**
	 * Nomes dos jogadores da partida, na ordem das posições; null fora de partida.
	 */
	protected volatile String[] nomes;

	public static synchronized Proxy getInstance() {
		if (instancia == null) instancia = new Proxy();
		return instancia;
	}

	public void addOuvinte(OuvidorProxy ouvinte) {
		this.ouvintes.add(ouvinte);
	}

	public synchronized void conectar(String servidor, String nome) throws JahConectadoException, NaoPossivelConectarException {
		if (this.socket != null) throw new JahConectadoException();
		String[] partes = servidor.split(":");
		int porta = partes.length > 1 ? Integer.parseInt(partes[1]) : PORTA_PADRAO;
		try {
			Socket novo = new Socket(partes[0], porta);
			this.saida = new ObjectOutputStream(novo.getOutputStream());
			ObjectInputStream entrada = new ObjectInputStream(novo.getInputStream());
			this.enviar("CONECTAR", nome);
			// O servidor responde quando já conta com este jogador.
			entrada.readObject();
			this.socket = novo;
			this.nomes = null;
			Thread leitor = new Thread(() -> this.receber(novo, entrada));
			leitor.setDaemon(true);
			leitor.start();
		} catch (IOException | ClassNotFoundException e) {
			throw new NaoPossivelConectarException();
		}
	}

	public synchronized void desconectar() throws NaoConectadoException {
		if (this.socket == null) throw new NaoConectadoException();
		Socket antigo = this.socket;
		this.socket = null;
		this.nomes = null;
		try {
			antigo.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public synchronized void iniciarPartida(Integer numeroDeJogadores) throws NaoConectadoException {
		if (this.socket == null) throw new NaoConectadoException();
		this.enviar("INICIAR");
	}

	public synchronized void enviaJogada(Jogada jogada) throws NaoJogandoException {
		if (this.nomes == null) throw new NaoJogandoException();
		this.enviar("JOGADA", jogada);
	}

	public synchronized void reiniciarPartida() throws NaoConectadoException, NaoJogandoException {
		if (this.socket == null) throw new NaoConectadoException();
		if (this.nomes == null) throw new NaoJogandoException();
		this.enviar("REINICIAR");
	}

	/**
	 * @param posicao 1 ou 2.
	 * @return O nome do jogador que está nessa posição da partida.
	 */
	public String obterNomeAdversario(Integer posicao) {
		return this.nomes[posicao - 1];
	}

	private void enviar(Object... mensagem) {
		try {
			this.saida.writeObject(mensagem);
			this.saida.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lê o que o servidor envia até a conexão cair ou ser fechada, e avisa os ouvintes.
	 */
	private void receber(Socket origem, ObjectInputStream entrada) {
		try {
			while (true) {
				Object[] mensagem = (Object[]) entrada.readObject();
				if ("PARTIDA".equals(mensagem[0])) {
					this.nomes = (String[]) mensagem[2];
					for (OuvidorProxy ouvinte : this.ouvintes) ouvinte.iniciarNovaPartida((Integer) mensagem[1]);
				}
				else for (OuvidorProxy ouvinte : this.ouvintes) ouvinte.receberJogada((Jogada) mensagem[1]);
			}
		} catch (IOException | ClassNotFoundException e) {
			synchronized (this) {
				if (this.socket == origem) {
					this.socket = null;
					this.nomes = null;
				}
			}
		}
	}
}
