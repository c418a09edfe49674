// Substituto (stand-in) da biblioteca cliente NetGames, que nenhum repositório distribui.
package br.ufsc.inf.leobr.cliente.exception;

public class NaoConectadoException extends Exception {
}
