// Substituto (stand-in) simples do servidor de jogos NetGames, para o Proxy de stubs/. Escuta numa porta
// desta máquina (o primeiro argumento, ou Proxy.PORTA_PADRAO), junta o jogador que pede uma partida ao
// outro jogador conectado e repassa as jogadas de um ao outro; nada mais.
package br.ufsc.inf.leobr.servidor;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import br.ufsc.inf.leobr.cliente.Proxy;

/**
 * Servidor que junta dois jogadores numa partida e repassa as jogadas entre eles.
 */
public class ServidorNetGames {

	protected ServerSocket servidor;
	/**
	 * Jogadores que já informaram o nome.
	 */
	protected List<Conexao> conexoes = new CopyOnWriteArrayList<>();

	public ServidorNetGames(int porta) throws IOException {
		this.servidor = new ServerSocket(porta);
	}

	public int getPorta() {
		return this.servidor.getLocalPort();
	}

	/**
	 * Aceita jogadores até o socket do servidor ser fechado.
	 */
	public void atender() {
		try {
			while (true) {
				Thread leitor = new Thread(new Conexao(this.servidor.accept()));
				leitor.setDaemon(true);
				leitor.start();
			}
		} catch (IOException e) {
			System.out.println("Servidor encerrado: " + e.getMessage());
		}
	}

	/**
	 * Começa uma partida entre os dois; quem pediu é o jogador 1.
	 */
	protected synchronized void novaPartida(Conexao primeiro, Conexao segundo) {
		if (segundo == null) return;
		primeiro.parceiro = segundo;
		segundo.parceiro = primeiro;
		String[] nomes = { primeiro.nome, segundo.nome };
		primeiro.enviar("PARTIDA", 1, nomes);
		segundo.enviar("PARTIDA", 2, nomes);
	}

	/**
	 * A conexão de um jogador, lida na sua própria thread.
	 */
	protected class Conexao implements Runnable {

		protected Socket socket;
		protected ObjectOutputStream saida;
		protected String nome;
		protected volatile Conexao parceiro;

		public Conexao(Socket socket) throws IOException {
			this.socket = socket;
			this.saida = new ObjectOutputStream(socket.getOutputStream());
		}

		public void run() {
			try (Socket fechar = this.socket) {
				ObjectInputStream entrada = new ObjectInputStream(this.socket.getInputStream());
				while (true) {
					Object[] mensagem = (Object[]) entrada.readObject();
					switch ((String) mensagem[0]) {
						case "CONECTAR":
							this.nome = (String) mensagem[1];
							conexoes.add(this);
							this.enviar("CONECTADO");
							break;
						case "INICIAR":
							novaPartida(this, conexoes.stream().filter(outra -> outra != this).findFirst().orElse(null));
							break;
						case "REINICIAR":
							novaPartida(this, this.parceiro);
							break;
						default:
							// Uma jogada, nula ou não, vai ao parceiro tal como chegou.
							if (this.parceiro != null) this.parceiro.enviar(mensagem);
					}
				}
			} catch (IOException | ClassNotFoundException e) {
				conexoes.remove(this);
			}
		}

		public synchronized void enviar(Object... mensagem) {
			try {
				this.saida.writeObject(mensagem);
				this.saida.flush();
			} catch (IOException e) {
				System.out.println("Jogador " + this.nome + " inalcançável: " + e.getMessage());
			}
		}
	}

	public static void main(String[] args) throws IOException {
		int porta = args.length > 0 ? Integer.parseInt(args[0]) : Proxy.PORTA_PADRAO;
		ServidorNetGames servidor = new ServidorNetGames(porta);
		System.out.println("Servidor NetGames na porta " + servidor.getPorta());
		servidor.atender();
	}
}
