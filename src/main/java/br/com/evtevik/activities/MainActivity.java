/*
 * Hosts a drawer layout whose side panel holds FragmentMenuLateral and whose main frame shows the
 * fragment picked by a numeric code from Constantes. The menu calls back through IMenuLateral:
 * carregarFragment builds the fragment, records the code and shows it through Navegacao, and
 * fecharMenuLateral closes the drawer. The last code and a first-opening flag go into the saved
 * state, so a rebuilt activity does not load its content again. An interstitial ad is loaded at
 * creation on SDK 9 and above, and it is shown on back when the current code is CPF_GERAR.
 */
package br.com.evtevik.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import br.com.evtevik.R;
import br.com.evtevik.dialogs.DialogContato;
import br.com.evtevik.fragments.FragmentConsultarCpfOnline;
import br.com.evtevik.fragments.FragmentGerar;
import br.com.evtevik.fragments.FragmentMenuLateral;
import br.com.evtevik.fragments.FragmentValidar;
import br.com.evtevik.interfaces.IFragment;
import br.com.evtevik.interfaces.IMenuLateral;
import br.com.evtevik.utils.Constantes;
import br.com.evtevik.utils.Navegacao;
import br.com.evtevik.utils.Utils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends ActionBarActivity implements IMenuLateral {

	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private RelativeLayout mRelativeLayoutMenuEsquerdo;

	/**
	 * Code of the fragment last requested. It starts at 0, is saved in onSaveInstanceState and
	 * decides whether back offers the interstitial.
	 */
	private int codigoFragmentoParaSalvarInstancia;
	/**
	 * True only until the first carregarFragment call in onCreate. It is saved so that a recreated
	 * activity skips the initial load and keeps the fragments that the fragment manager restores.
	 */
	private boolean primeiraAbertura = true;

	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_main);

		configActionBar();
		configMenuLateral();

		if (savedInstanceState != null) {
			primeiraAbertura = savedInstanceState.getBoolean("primeiraAbertura");
			codigoFragmentoParaSalvarInstancia = savedInstanceState.getInt("codigoFragmento");
		}

		if (primeiraAbertura) {
			mDrawerLayout.closeDrawer(mRelativeLayoutMenuEsquerdo);
			// On a fresh start the field still holds its starting value 0, so the fragment for
			// code 0 is shown.
			carregarFragment(codigoFragmentoParaSalvarInstancia);
			primeiraAbertura = false;
		}

		// The interstitial is built only on SDK 9 and above. Below that the field stays null,
		// which displayInterstitial checks.
		if (Utils.getVersionSDK() >= 9) {
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(Constantes.ADMOB_CHAVE);
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("primeiraAbertura", primeiraAbertura);
		outState.putInt("codigoFragmento", codigoFragmentoParaSalvarInstancia);
	}

	private void configMenuLateral() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.mDrawerLayout);
		mRelativeLayoutMenuEsquerdo = (RelativeLayout) findViewById(R.id.mRelativeLayoutMenuEsquerdo);

		// The toggle ties the home icon to the drawer. Opening or closing the drawer invalidates
		// the options menu so onCreateOptionsMenu runs again.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_navigation_drawer, android.R.string.ok, android.R.string.cancel) {
			public void onDrawerClosed(View view) {
				supportInvalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {
				supportInvalidateOptionsMenu();
			}
		};

		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}

	private void configActionBar() {
		SpannableString appNameStyled = new SpannableString(getString(R.string.app_name));
		appNameStyled.setSpan(new TypefaceSpan("sans-serif-light"), 0, appNameStyled.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		getSupportActionBar().setTitle(appNameStyled);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncing here, after the drawer state has been restored, keeps the home indicator
		// matching an open or closed drawer.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void fecharMenuLateral() {
		mDrawerLayout.closeDrawer(mRelativeLayoutMenuEsquerdo);
	}

	@Override
	public void carregarFragment(int numeroFragmentoSelecionado) {
		// frag stays null for CNPJ_CONSULTAR, which opens a web page in a browser instead, so
		// nothing is placed in the frame.
		Fragment frag = null;
		Bundle args = new Bundle();

		switch (numeroFragmentoSelecionado) {
		case Constantes.CPF_CONSULTAR:
			frag = new FragmentConsultarCpfOnline();
			break;
		case Constantes.CPF_VALIDAR:
			frag = new FragmentValidar();
			break;

		case Constantes.CNPJ_GERAR:
			frag = new FragmentGerar();
			break;

		case Constantes.CNPJ_CONSULTAR:
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("http://www.receita.fazenda.gov.br/pessoajuridica/defaultconsultas.htm"));
			startActivity(i);
			break;

		case Constantes.CNPJ_VALIDAR:
			frag = new FragmentValidar();
			break;

		default:
			frag = new FragmentGerar();
			break;
		}

		// The code is recorded even when no fragment is built, as with CNPJ_CONSULTAR.
		codigoFragmentoParaSalvarInstancia = numeroFragmentoSelecionado;

		if (frag != null) {
			args.putInt("codigoFragmentoParaSalvarInstancia", codigoFragmentoParaSalvarInstancia);
			frag.setArguments(args);

			// The cast to IFragment throws if the chosen fragment does not implement it. For
			// CPF_GERAR, showFragmentInicial fills both the main frame and the side-menu slot, and
			// the menu is placed under the generator's tag. Every other code uses showFragment for
			// the main frame only.
			if (numeroFragmentoSelecionado != Constantes.CPF_GERAR) {
				Navegacao.showFragment(frag, getSupportFragmentManager(), ((IFragment) frag).getTagFragment(), R.id.content_frame);

			} else {
				Navegacao.showFragmentInicial(frag, getSupportFragmentManager(), ((IFragment) frag).getTagFragment(), R.id.content_frame);
				Navegacao.showFragmentInicial(new FragmentMenuLateral(), getSupportFragmentManager(), ((IFragment) frag).getTagFragment(),
						R.id.fragmentMenuLateral);
			}
		}
	}

	private void displayInterstitial() {
		if (Utils.getVersionSDK() >= 9 && interstitial != null && interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retorno = true;

		// The drawer toggle gets the item first so the home icon opens and closes the drawer. Only
		// items it does not consume reach the switch.
		if (!mDrawerToggle.onOptionsItemSelected(item)) {
			switch (item.getItemId()) {
			case R.id.duvidasousugestoes:
				new DialogContato().show(getSupportFragmentManager(), Constantes.DIALOG_CONTATO);
				break;
			case R.id.avaliarapp:
				Utils.rate(this);
				break;
			default:
				retorno = super.onOptionsItemSelected(item);
				break;
			}
		}

		return retorno;
	}

	@Override
	public void onBackPressed() {
		// The interstitial is offered only when leaving the CPF_GERAR screen, and
		// displayInterstitial skips it while the ad is not loaded.
		if (codigoFragmentoParaSalvarInstancia == Constantes.CPF_GERAR) {
			displayInterstitial();

		}

		super.onBackPressed();
	}

}
