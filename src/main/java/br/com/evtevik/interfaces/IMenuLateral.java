package br.com.evtevik.interfaces;

/**
 * Host callbacks: load a fragment by code and close the side menu.
 */
public interface IMenuLateral {

	public void carregarFragment(int codigoFragmento);

	public void fecharMenuLateral();

}
