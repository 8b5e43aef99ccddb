// Stand-in for ksoap2's SoapSerializationEnvelope (not served by a registry): writes bodyOut as a SOAP 1.1
// request and reads the body of the answer into bodyIn as nested SoapObjects.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/**
	 * As a .NET service wants it: the method's namespace is the default one, so its parameters are in
	 * it too. Otherwise only the method element is qualified.
	 */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public String escreverRequisicao() {
		SoapObject metodo = (SoapObject) bodyOut;
		String elemento = dotNet ? metodo.name : "n0:" + metodo.name;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"" + ENV + "\"><v:Body><");
		xml.append(elemento).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(metodo.namespace).append("\">");
		for (int i = 0; i < metodo.nomes.size(); i++) {
			String valor = String.valueOf(metodo.valores.get(i)).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
			xml.append("<" + metodo.nomes.get(i) + ">").append(valor).append("</" + metodo.nomes.get(i) + ">");
		}
		return xml.append("</" + elemento + "></v:Body></v:Envelope>").toString();
	}

	public void lerResposta(InputStream entrada) throws IOException {
		try {
			DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
			fabrica.setNamespaceAware(true);
			Element corpo = (Element) fabrica.newDocumentBuilder().parse(entrada).getElementsByTagNameNS(ENV, "Body").item(0);
			Element resposta = filhos(corpo).get(0);
			bodyIn = ler(resposta, resposta.getLocalName());
		} catch (Exception e) {
			throw new IOException("Resposta SOAP ilegivel", e);
		}
	}

	// Um elemento com outros dentro vira SoapObject; os demais, o seu texto
	private static Object ler(Element elemento, String nome) {
		List<Element> filhos = filhos(elemento);
		if (filhos.isEmpty()) {
			// A String here, where ksoap2 gives a SoapPrimitive with the same text.
			return elemento.getTextContent();
		}
		SoapObject objeto = new SoapObject(elemento.getNamespaceURI(), nome);
		for (Element filho : filhos) {
			objeto.addProperty(filho.getLocalName(), ler(filho, "anyType"));
		}
		return objeto;
	}

	private static List<Element> filhos(Element elemento) {
		List<Element> filhos = new ArrayList<Element>();
		for (Node no = elemento.getFirstChild(); no != null; no = no.getNextSibling()) {
			if (no instanceof Element) {
				filhos.add((Element) no);
			}
		}
		return filhos;
	}
}
