// Stand-in for ksoap2's SoapObject (not served by a registry): an element of a SOAP body with its properties
// in order, each a text or a nested SoapObject.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	String namespace;
	String name;
	List<String> nomes = new ArrayList<String>();
	List<Object> valores = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String nome, Object valor) {
		nomes.add(nome);
		valores.add(valor);
		return this;
	}

	public Object getProperty(int indice) {
		return valores.get(indice);
	}

	// Um elemento aninhado aparece como anyType{NOME=valor; NOME=valor; }
	@Override
	public String toString() {
		StringBuilder texto = new StringBuilder(name).append("{");
		for (int i = 0; i < nomes.size(); i++) {
			texto.append(nomes.get(i)).append("=").append(valores.get(i)).append("; ");
		}
		return texto.append("}").toString();
	}
}
