/*
 * Tests the CPF online lookup screen end to end under Robolectric, against a local HTTP server
 * that answers from a data file and whose address goes into the consulta.url system property.
 * AsyncTask work waits in a paused executor and the main looper is idled by hand, so each test
 * decides when the background request and its UI update run.
 */
package br.com.evtevik;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import br.com.evtevik.activities.MainActivity;
import br.com.evtevik.tasks.ThreadConsultaOnline;
import br.com.evtevik.utils.Constantes;
import consulta.ServicoConsultaCpf;

/**
 * The online lookup against the stand-in of the service, started on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultaCpfTest {

	/**
	 * Shared by all tests in the class: started once before the first and stopped after the last.
	 */
	private static HttpServer servico;
	private PausedExecutorService segundoPlano = new PausedExecutorService();
	private MainActivity activity;

	@BeforeClass
	public static void iniciarServico() throws IOException {
		// Port 0 lets the system pick a free port, which is read back from getAddress to build the
		// URL.
		servico = ServicoConsultaCpf.iniciar(0, "stubs/consulta/cpfs.txt");
		System.setProperty("consulta.url", "http://127.0.0.1:" + servico.getAddress().getPort() + "/cons.asmx?WSDL");
	}

	@AfterClass
	public static void pararServico() {
		servico.stop(0);
	}

	@Before
	public void abrirConsulta() {
		// Set before the activity exists, so any AsyncTask it starts waits in segundoPlano until
		// runAll.
		ShadowPausedAsyncTask.overrideExecutor(segundoPlano);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.carregarFragment(Constantes.CPF_CONSULTAR);
		shadowOf(getMainLooper()).idle();
	}

	private String consultar(String cpf) {
		((EditText) activity.findViewById(R.id.editTextValor)).setText(cpf);
		activity.findViewById(R.id.buttonGerar).performClick();
		// Order matters: runAll performs the queued request, then idling the looper delivers its
		// result to the UI, and only after that can the dialog be read.
		segundoPlano.runAll();
		shadowOf(getMainLooper()).idle();
		// Returns the newest dialog's message, which can be one left from an earlier call if this
		// one opened none.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void cpfConhecidoMostraNomeCpfESituacaoEDesconhecidoAvisa() {
		assertEquals("Nome: MARIA DE SOUZA\nCPF: 11144477735\nSituação: PENDENTE DE REGULARIZACAO", consultar("11144477735"));
		// 52998224725 passes the check digits (remainders 9 and 6 give 2 and 5), so this message
		// comes from the lookup, not from validation.
		assertEquals("CPF desconhecido ou inexistente.", consultar("52998224725"));
	}

	@Test
	public void cpfInvalidoOuIncompletoNaoConsulta() {
		assertEquals("\nO CPF 12345678900 é inválido.\n", consultar("12345678900"));
		// runAll returns how many tasks it ran; zero means nothing was left queued after the
		// invalid CPF.
		assertEquals(0, segundoPlano.runAll());

		consultar("123456789");
		// Nine of eleven digits, so the toast counts two missing.
		assertEquals("Faltam 2 dígitos.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void threadConsultaOnlineRegistraCpfNomeESituacao() {
		ShadowLog.clear();
		// run is called directly on the test thread, so the request has finished before the log is
		// read.
		new ThreadConsultaOnline().run();

		List<String> registros = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("teste")) {
			registros.add(item.msg);
		}
		// The test passes no CPF, so these lines mean the thread queries 12345678909 itself and
		// logs each field under the tag teste.
		assertEquals(List.of("CPF 12345678909", "NOME JOSE DA SILVA", "SITUAÇÃO REGULAR"), registros);
	}
}
