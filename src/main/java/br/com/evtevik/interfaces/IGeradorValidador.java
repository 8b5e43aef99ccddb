package br.com.evtevik.interfaces;

/**
 * Contract for a document controller: generate, mask and validate.
 */
public interface IGeradorValidador {

	public String gerar();

	public String adicionarMascara(String valor);

	public boolean validar(String valor);

}
