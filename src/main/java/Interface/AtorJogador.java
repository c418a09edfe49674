package Interface;

import BellaNix.ImagemTabuleiro;
import BellaNix.Lance;
import BellaNix.Tabuleiro;

import br.ufsc.inf.leobr.cliente.exception.NaoJogandoException;

import rede.AtorNetGames;

/**
 * Essa classe e responsavel por gerir de todo o fluxo de informacoes
 * entre o servidor do jogo e ator rede 
 */
public class AtorJogador {

	protected Tabuleiro tabuleiro;
	protected AtorNetGames rede;
	protected InterfaceSemaforo interfa;
	protected String nomeUsuario;
	protected boolean conectado;
	protected boolean reiniciar;
	
	public AtorJogador(InterfaceSemaforo inter) {
		// Created before the board because Tabuleiro takes this actor and asks it for player
		// names.
		this.rede = new AtorNetGames(this);
		this.interfa = inter;
		this.tabuleiro = new Tabuleiro(this);
		// Positions must exist before any click or incoming move.
		this.tabuleiro.iniciar();
		}
	
	public String getNomeUsuario(){
		return this.nomeUsuario;
	}
	
	
	public String getNomeAdversario(){
		// Depends on nomeUsuario, which is only set by conectar.
		return this.rede.getNomeAdversario(this.nomeUsuario);
	}
	
	
	public InterfaceSemaforo informarInterface(){
		return this.interfa;
	}
	
	/* Caso a conexão ainda não esteja ativa, ele tenta conectar.
	 * nomeUsuario recebe o nome de usuário fornecido pela interface.
	 * Caso a conexão seja bem sucedida, retorna o código 0
	 * (CONEXAO_REALIZADA_COM_EXITO). Caso contrário, 2 (CONEXAO_MALSUCEDIDA).
	 * Se a conexão já esta ativa, retorna o code 1 (JA_CONECTADO).
	 */
	public int conectar(){
		if (!this.conectado){
			String servidor = this.interfa.obterServidor();
			// The name is overwritten on every attempt, even one that fails.
			this.nomeUsuario = this.interfa.obterIdJogador();
			boolean exito = this.rede.conectar(servidor, nomeUsuario);
			if (exito){
				this.conectado = true;
				return 0;
			}
			else return 2;
		}
		else return 1;
	}
	
	
	/* Caso a conexão seja ativa, ele tenta se desconectar.
	 * Se bem sucedido, retorna o código 3 (DESCONEXAO_BEM_SUCEDIDA).
	 * Se mal sucedido retorna 5 (DESCONEXAOA_MALSUCEDIDA).
	 * Se a conexão já estiver inativa, retorna 4 (JA_DESCONECTADO).
	 * 
	 */
	public int desconectar(){
		if (conectado){
			boolean exito = rede.desconectar();
			if (exito) {
				this.conectado = false;
				return 3;
			}
			else
				return 5;
		}
		else 
			return 4; 
	}

	
	/* Caso a partida do Tabuleiro esteja em andamento, retorna o código 7 (PARTIDA_JA_INICIALIZADA).
	 * Caso não esteja, e estiver conectado na rede, requisita o início da partida e retorna
	 * o código 6 (REQUISITOU_INICIO_DE_PARTIDA).
	 * Caso contrário, retorna 4 (JA_DESCONECTADO).
	 */
	public int iniciarPartida(){
		boolean emAndamento = this.tabuleiro.informarEmAndamento();
		// A running match is checked before the connection, so it wins over code 4.
		if (emAndamento) return 7;
		else {
			if (conectado){
			this.rede.iniciarPartida();
			return 6;
			}
			else return 4;
		}
	}

	
	/* Caso a partida esteja em andamento, envia ao adversário um pedido de reinício
	 * (jogada nula) e retorna o código 13.
	 * Retorna o código 8 no caso da partida não estar em andamento.
	 */
	
	public int reiniciarPartida(){
			boolean emAndamento = this.tabuleiro.informarEmAndamento();
			if (emAndamento){
				// The flag lets receberJogada tell the opponent's null reply from a fresh request.
				this.reiniciar = true;
				// A null lance travels as the restart signal rather than as a move.
				this.enviarJogada(null);
				return 13;
			}
			else return 8;
		}
	
	
		
	public void criarNovaPartida(int ordem){
		// Clears any pending restart request before the new board is built.
		this.reiniciar = false;
		this.tabuleiro.criarPartida(ordem);
		this.interfa.informarEstado();
		
	}
	
	
	/* Quando uma posição é clicada e o jogador está conectado,
	 * a mensagem deve ser encaminhada ao tabuleiro.
	 */
	public int click(int linha, int coluna){
		if (this.conectado) {
			int resultado = tabuleiro.click(linha, coluna);
			// Only codes 10 and 12 change the board; the others leave the screen as it is.
			if (resultado == 10 || resultado == 12) this.interfa.informarEstado();
			return resultado;
		}
		else 
			return 4;
	}
	
	
	
	public void enviarJogada(Lance lance){
		try {
			this.rede.enviarJogada(lance);
		} catch (NaoJogandoException e) {
			// A send while not playing is only logged; the local board has already changed.
			e.printStackTrace();
		}
	}
	
	public void receberJogada(Lance jogada){
		// Uma jogada nula representa um pedido (ou resposta) de reinício da partida.
		if (jogada == null){
			// A null arriving while we are waiting means the opponent refused, so 14 is shown and
			// the request ends.
			if (reiniciar) {
				this.interfa.notificarResultado(14);
				reiniciar = false;
			}
			else{
			boolean resposta = this.interfa.perguntar("O outro jogador deseja reiniciar a partida. Você aceita?");
			// Accepting starts a new match through the network; refusing answers with a null.
			if (resposta) this.rede.reiniciarPartida();
			else
			this.enviarJogada(null);
			}
		}
		else tabuleiro.atualizaPosicao(jogada);
		this.interfa.informarEstado();
		}
	
	public ImagemTabuleiro informarEstado(){
		return this.tabuleiro.informarEstado();
	}
	
}
