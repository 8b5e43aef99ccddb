// Stand-in for the CPF lookup web service that the app names at a fixed address (SOAP 1.1, method
// ConsultaCPF): it reads the CPF from the request and answers from the data file, lines CPF;NOME;SITUACAO,
// with a Table for a known CPF and none for an unknown one. USUARIO and SENHA are ignored.
// Start: java -cp target/classes consulta.ServicoConsultaCpf [porta] [arquivo]
package consulta;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.xml.parsers.DocumentBuilderFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ServicoConsultaCpf {

	public static void main(String[] args) throws IOException {
		int porta = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		String arquivo = args.length > 1 ? args[1] : "stubs/consulta/cpfs.txt";
		System.out.println("ConsultaCPF em http://127.0.0.1:" + iniciar(porta, arquivo).getAddress().getPort() + "/cons.asmx");
	}

	/**
	 * Starts the service on the loopback port, a free one for 0, and returns it running.
	 */
	public static HttpServer iniciar(int porta, String arquivo) throws IOException {
		HttpServer servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
		servidor.createContext("/", troca -> responder(troca, arquivo));
		servidor.start();
		return servidor;
	}

	private static void responder(HttpExchange troca, String arquivo) throws IOException {
		int codigo = 200;
		String resposta;
		try {
			DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
			fabrica.setNamespaceAware(true);
			String cpf = fabrica.newDocumentBuilder().parse(troca.getRequestBody()).getElementsByTagNameNS("*", "CPF").item(0).getTextContent();
			String tabela = "";
			for (String linha : Files.readAllLines(Paths.get(arquivo), UTF_8)) {
				String[] campos = linha.split(";");
				if (campos[0].equals(cpf)) {
					tabela = "<Table><CPF>" + campos[0] + "</CPF><NOME>" + campos[1] + "</NOME><SITUACAO>" + campos[2] + "</SITUACAO></Table>";
				}
			}
			resposta = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
					+ "<ConsultaCPFResponse xmlns=\"http://tempuri.org/\"><ConsultaCPFResult><NewDataSet>" + tabela
					+ "</NewDataSet></ConsultaCPFResult></ConsultaCPFResponse></soap:Body></soap:Envelope>";
		} catch (Exception e) {
			codigo = 500;
			resposta = e.toString();
		}
		byte[] corpo = resposta.getBytes(UTF_8);
		troca.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		troca.sendResponseHeaders(codigo, corpo.length);
		troca.getResponseBody().write(corpo);
		troca.close();
	}
}
