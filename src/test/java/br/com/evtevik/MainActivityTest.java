/*
 * Boots MainActivity as the launcher would and checks its starting state: the title, the generator
 * screen in the content frame, the side menu fragment, a freshly generated CPF that is masked and
 * valid, and an interstitial already loaded.
 */
package br.com.evtevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import br.com.evtevik.activities.MainActivity;
import br.com.evtevik.controller.ControllerCPF;
import br.com.evtevik.fragments.FragmentGerar;
import br.com.evtevik.fragments.FragmentMenuLateral;

import com.google.android.gms.ads.InterstitialAd;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void abreComGeradorDeCpfEMenuLateral() {
		Intent lancador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup runs create, start, resume and making the activity visible, so the first CPF is
		// already shown when it returns.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, lancador).setup().get();

		assertEquals("Gerador e Validador de CPF e CNPJ", activity.getSupportActionBar().getTitle().toString());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FragmentGerar);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentMenuLateral) instanceof FragmentMenuLateral);

		String cpf = ((TextView) activity.findViewById(R.id.textViewValorGerado)).getText().toString();
		System.out.println("Titulo: " + activity.getSupportActionBar().getTitle() + "; CPF gerado: " + cpf);
		assertTrue(cpf, cpf.matches("\\d{3}\\.\\d{3}\\.\\d{3}-\\d{2}"));
		// Stripping non-digits undoes the mask, since validar accepts only eleven bare digits.
		assertTrue(new ControllerCPF().validar(cpf.replaceAll("\\D", "")));
		// Reads the private interstitial field by name; with the InterstitialAd used here,
		// isLoaded turns true as soon as loadAd is called.
		assertTrue(((InterstitialAd) ReflectionHelpers.getField(activity, "interstitial")).isLoaded());
	}
}
