/*
 * Drives MainActivity through each screen and the menu under Robolectric, with a fresh activity
 * set up before every test. The helpers click views, idle the main looper and read the content
 * frame's fragment, its generated value, or the latest dialog or toast. The tests cover
 * generating, copying, validating, the side drawer, outward intents, the interstitial on back, ads
 * per orientation and the state kept across recreation.
 */
package br.com.evtevik;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.DrawerLayout;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import br.com.evtevik.activities.MainActivity;
import br.com.evtevik.controller.ControllerCNPJ;
import br.com.evtevik.controller.ControllerCPF;
import br.com.evtevik.fragments.FragmentUiButtonBar;
import br.com.evtevik.interfaces.IFragment;
import br.com.evtevik.utils.Constantes;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Each screen and the side menu, run from MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class TelasTest {

	/**
	 * Kept alongside the activity so tests can change configuration or recreate it.
	 */
	private ActivityController<MainActivity> controlador;
	private MainActivity activity;

	@Before
	public void abrir() {
		controlador = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controlador.get();
	}

	private static void esperar() {
		// Runs everything queued on the main looper now, such as pending fragment commits, so
		// their views exist before they are read.
		shadowOf(getMainLooper()).idle();
	}

	private FragmentUiButtonBar tela() {
		// Every screen loaded into content_frame is cast to FragmentUiButtonBar; any other
		// fragment there makes this throw.
		return (FragmentUiButtonBar) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private FragmentUiButtonBar abrirTela(int codigo) {
		activity.carregarFragment(codigo);
		// The fragment transaction commits asynchronously, so without this tela would still return
		// the previous screen.
		esperar();
		return tela();
	}

	private String valorGerado() {
		return ((TextView) activity.findViewById(R.id.textViewValorGerado)).getText().toString();
	}

	private void clicar(int id) {
		activity.findViewById(id).performClick();
		esperar();
	}

	private String validar(String valor) {
		((EditText) activity.findViewById(R.id.editTextValor)).setText(valor);
		clicar(R.id.buttonGerar);
		// With no dialog shown yet this fails, and a click that opens none returns the previous
		// message.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void gerarCpfMostraCpfValidoComMascaraEGerarTroca() {
		String primeiro = valorGerado();
		// The generator's button draws a new CPF, so both the first and the second are checked
		// below.
		clicar(R.id.buttonGerar);

		for (String cpf : new String[] { primeiro, valorGerado() }) {
			assertTrue(cpf, cpf.matches("\\d{3}\\.\\d{3}\\.\\d{3}-\\d{2}"));
			assertTrue(cpf, new ControllerCPF().validar(cpf.replaceAll("\\D", "")));
		}
		assertNotEquals(primeiro, valorGerado());
	}

	@Test
	public void gerarCnpjMostraCnpjValidoComMascara() {
		abrirTela(Constantes.CNPJ_GERAR);

		String cnpj = valorGerado();
		assertTrue(cnpj, cnpj.matches("\\d{2}\\.\\d{3}\\.\\d{3}/\\d{4}-\\d{2}"));
		assertTrue(cnpj, new ControllerCNPJ().validar(cnpj.replaceAll("\\D", "")));
	}

	@Test
	public void copiarPoeOValorSemMascaraNaAreaDeTransferencia() {
		ClipboardManager areaDeTransferencia = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// Mask removed because the clipboard is expected to hold bare digits.
		String cpf = valorGerado().replaceAll("\\D", "");
		clicar(R.id.buttonCopiar);
		assertEquals(cpf, areaDeTransferencia.getText().toString());
		assertEquals("O CPF " + cpf + " copiado com sucesso.", ShadowToast.getTextOfLatestToast());

		abrirTela(Constantes.CNPJ_VALIDAR);
		validar("11222333000181");
		clicar(R.id.buttonCopiar);
		assertEquals("11222333000181", areaDeTransferencia.getText().toString());
		assertEquals("O CNPJ 11222333000181 copiado com sucesso.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void validarCpfDizValidoOuInvalidoEContaOsDigitosQueFaltam() {
		abrirTela(Constantes.CPF_VALIDAR);

		assertEquals("\nO CPF 12345678909 é válido.\n", validar("12345678909"));
		// Same base as the valid CPF with the first check digit 1 instead of 0.
		assertEquals("\nO CPF 12345678919 é inválido.\n", validar("12345678919"));
		validar("123456789");
		// Nine digits typed out of eleven gives two missing.
		assertEquals("Faltam 2 dígitos.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void validarCnpjDizValidoOuInvalidoEContaOsDigitosQueFaltam() {
		abrirTela(Constantes.CNPJ_VALIDAR);

		assertEquals("\nO CNPJ 11222333000181 é válido.\n", validar("11222333000181"));
		// Same base as the valid CNPJ with the first check digit 9 instead of 8.
		assertEquals("\nO CNPJ 11222333000191 é inválido.\n", validar("11222333000191"));
		validar("12345678909");
		// An eleven-digit CPF on the CNPJ screen is three short of fourteen.
		assertEquals("Faltam 3 dígitos.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void consultarCnpjAbreAPaginaDaReceita() {
		activity.carregarFragment(Constantes.CNPJ_CONSULTAR);

		// The shadow records startActivity as it is called, so no looper idle is needed before
		// reading it.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.receita.fazenda.gov.br/pessoajuridica/defaultconsultas.htm", intent.getDataString());
	}

	private boolean gavetaAberta() {
		DrawerLayout gaveta = (DrawerLayout) activity.findViewById(R.id.mDrawerLayout);
		// DrawerLayout animates through a scroller the test has to pump: 40 steps of 20 ms, 800 ms
		// in all, each advancing the clock and calling computeScroll so the drawer settles before
		// isDrawerOpen is read.
		for (int passo = 0; passo < 40; passo++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
			gaveta.computeScroll();
		}
		return gaveta.isDrawerOpen(activity.findViewById(R.id.mRelativeLayoutMenuEsquerdo));
	}

	@Test
	public void menuLateralCarregaCadaTelaEFechaAGaveta() {
		int[] entradas = { R.id.gerarCPF, R.id.consultaCPF, R.id.validarCPF, R.id.gerarCNPJ, R.id.validarCNPJ };
		String[] telas = { "FragmentGerarCPF", "FragmentConsultarCpfOnline", "FragmentValidarCPF", "FragmentGerarCNPJ", "FragmentValidarCNPJ" };

		for (int i = 0; i < entradas.length; i++) {
			// The action bar's home button is expected to open the drawer, which the next
			// assertion checks.
			shadowOf(activity).clickMenuItem(android.R.id.home);
			assertTrue(gavetaAberta());
			clicar(entradas[i]);
			assertFalse(gavetaAberta());
			// Tags are matched on their ending only, so whatever comes before the screen name is
			// allowed.
			assertTrue(((IFragment) tela()).getTagFragment().endsWith(telas[i]));
		}

		clicar(R.id.consultaCNPJ);
		// This entry opens no screen in the content frame; it starts a view intent instead.
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void duvidasOuSugestoesEnviaOEmailComOTextoDigitado() {
		// Nenhum app trata o envio; o seletor do sistema existe em todo aparelho
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// With checkActivities on, startActivity throws for any intent nothing resolves, so a
		// chooser entry is registered for ACTION_CHOOSER.
		ResolveInfo seletor = new ResolveInfo();
		seletor.activityInfo = new ActivityInfo();
		seletor.activityInfo.packageName = "android";
		seletor.activityInfo.name = "ChooserActivity";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), seletor);

		shadowOf(activity).clickMenuItem(R.id.duvidasousugestoes);
		esperar();
		// The contact dialog is found by its tag; the idle above lets its view be created first.
		View dialogo = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(Constantes.DIALOG_CONTATO)).getView();
		((EditText) dialogo.findViewById(R.id.editTextValor)).setText("Sugestão");
		dialogo.findViewById(R.id.enviar).performClick();

		// The started intent is the chooser, and the email travels inside it as EXTRA_INTENT.
		Intent intent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertArrayEquals(new String[] { "suporte@example.com" }, intent.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Dúvidas ou sugestões", intent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Sugestão", intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void avaliarAbreAPaginaDoAppNaLoja() {
		shadowOf(activity).clickMenuItem(R.id.avaliarapp);

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=br.com.evtevik", intent.getDataString());
	}

	@Test
	public void voltarNoGeradorMostraOIntersticialEVolta() {
		InterstitialAd intersticial = ReflectionHelpers.getField(activity, "interstitial");
		assertTrue(intersticial.isLoaded());

		activity.onBackPressed();
		// show() clears the loaded flag in the InterstitialAd used here, so false means back
		// showed the interstitial before the activity finished.
		assertFalse(intersticial.isLoaded());
		assertTrue(activity.isFinishing());
	}

	private AdView anuncio() {
		LinearLayout container = tela().linearLayoutDoAnuncio;
		// Each screen's ad container must hold exactly one child, checked before the cast to
		// AdView.
		assertEquals(1, container.getChildCount());
		return (AdView) container.getChildAt(0);
	}

	@Test
	public void cadaTelaTemUmAnuncioTrocadoAoGirar() {
		for (int codigo : new int[] { Constantes.CPF_CONSULTAR, Constantes.CPF_VALIDAR, Constantes.CNPJ_GERAR, Constantes.CNPJ_VALIDAR, Constantes.CPF_GERAR }) {
			abrirTela(codigo);
			// tamanho is the private field that setAdSize fills; assertSame works because each
			// AdSize is one shared constant.
			assertSame(AdSize.MEDIUM_RECTANGLE, ReflectionHelpers.getField(anuncio(), "tamanho"));
		}
		AdView vertical = anuncio();

		RuntimeEnvironment.setQualifiers("+land");
		controlador.configurationChange();
		// The same instance after the change means the activity handles the rotation itself, yet
		// the screen still puts in a new AdView, sized BANNER.
		assertSame(activity, controlador.get());
		assertNotSame(vertical, anuncio());
		assertSame(AdSize.BANNER, ReflectionHelpers.getField(anuncio(), "tamanho"));
	}

	@Test
	public void recriarMantemATelaEOValor() {
		abrirTela(Constantes.CNPJ_GERAR);
		String cnpj = valorGerado().replaceAll("\\D", "");

		// recreate destroys the activity and builds a new one from saved state, so the old
		// reference has to be replaced.
		activity = controlador.recreate().get();
		esperar();
		assertTrue(((IFragment) tela()).getTagFragment().endsWith("FragmentGerarCNPJ"));
		// Digits only: the CNPJ restored from state must be the same one, not a new draw.
		assertEquals(cnpj, valorGerado().replaceAll("\\D", ""));
	}
}
